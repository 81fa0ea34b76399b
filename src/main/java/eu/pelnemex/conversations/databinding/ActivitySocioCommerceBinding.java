/*
 * Abstract binding whose only exposed child is the binding of an included toolbar layout; the
 * constructor stores it and registers it as contained by this binding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivitySocioCommerceBinding extends ViewDataBinding {
    public final ToolbarTabbedBinding toolbarParent;

    protected ActivitySocioCommerceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ToolbarTabbedBinding toolbarParent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarParent = toolbarParent;
        setContainedBinding(this.toolbarParent);
    }
}
