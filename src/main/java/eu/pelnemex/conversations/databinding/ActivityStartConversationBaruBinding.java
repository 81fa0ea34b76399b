/*
 * Abstract binding exposing a RecyclerView named list, a TextView named tvNoresult and the binding
 * of an included toolbar. The constructor stores all three and registers the toolbar binding as
 * contained by this one, tying the nested binding to this layout.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityStartConversationBaruBinding extends ViewDataBinding {
    public final android.support.v7.widget.RecyclerView list;
    public final ToolbarTabbedBinding toolbarParent;
    public final android.widget.TextView tvNoresult;

    protected ActivityStartConversationBaruBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.support.v7.widget.RecyclerView list
            , ToolbarTabbedBinding toolbarParent
            , android.widget.TextView tvNoresult
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.toolbarParent = toolbarParent;
        this.tvNoresult = tvNoresult;
        setContainedBinding(this.toolbarParent);
    }
}
