/*
 * Exposes the text TextView as a public final field, after passing the binding component, root
 * view and local field count to ViewDataBinding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class DialogBlockContactBinding extends ViewDataBinding {
    public final TextView text;

    protected DialogBlockContactBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }
}
