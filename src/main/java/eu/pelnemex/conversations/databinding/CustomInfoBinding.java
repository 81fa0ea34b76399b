/*
 * Exposes the txtInfo TextView as a public final field, after passing the binding component, root
 * view and local field count to ViewDataBinding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class CustomInfoBinding extends ViewDataBinding {
    public final TextView txtInfo;

    protected CustomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView txtInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtInfo = txtInfo;
    }
}
