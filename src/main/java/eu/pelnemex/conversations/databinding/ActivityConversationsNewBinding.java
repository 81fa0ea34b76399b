/*
 * Abstract binding base whose one field is a nested ToolbarTabbedBinding; the constructor stores
 * it, then registers this binding as the child's container through setContainedBinding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityConversationsNewBinding extends ViewDataBinding {
    public final ToolbarTabbedBinding toolbarParent;

    protected ActivityConversationsNewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ToolbarTabbedBinding toolbarParent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarParent = toolbarParent;
        setContainedBinding(this.toolbarParent);
    }
}
