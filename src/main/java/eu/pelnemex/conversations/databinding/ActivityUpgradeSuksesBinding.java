/*
 * Abstract binding that exposes the view under the toolbarParent id as a public final field,
 * assigned once by a subclass constructor.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityUpgradeSuksesBinding extends ViewDataBinding {
    public final View toolbarParent;

    protected ActivityUpgradeSuksesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View toolbarParent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarParent = toolbarParent;
    }
}
