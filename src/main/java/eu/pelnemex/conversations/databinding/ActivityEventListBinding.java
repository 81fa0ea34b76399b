/*
 * Holds final references to the event list's ListView and its toolbar container, a plain View; the
 * protected constructor initialises ViewDataBinding first, and the subclass must pass the two
 * views in this order.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;

public abstract class ActivityEventListBinding extends ViewDataBinding {

    public final ListView listEvent;

    public final View toolbarParent;

    protected ActivityEventListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ListView listEvent, View toolbarParent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listEvent = listEvent;
        this.toolbarParent = toolbarParent;
    }
}
