/*
 * Abstract binding type exposing three views, a CoordinatorLayout, a RecyclerView list and a
 * toolbar typed as plain View; the protected constructor stores them in final fields after the
 * ViewDataBinding super call.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ActivityMucUsersBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinator;
    public final RecyclerView list;
    public final View toolbar;

    protected ActivityMucUsersBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CoordinatorLayout coordinator
            , RecyclerView list
            , View toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinator = coordinator;
        this.list = list;
        this.toolbar = toolbar;
    }
}
