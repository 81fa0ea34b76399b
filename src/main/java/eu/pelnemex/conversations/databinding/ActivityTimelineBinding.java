/*
 * Abstract binding that exposes eight children of one layout: two FloatingActionButtons and a
 * FloatingActionMenu from the com.github.clans.fab library, a RecyclerView, a LinearLayout, a
 * ProgressBar, a SwipeRefreshLayout and the binding of an included toolbar. The constructor stores
 * each reference as a final field and registers the toolbar binding as contained, tying the nested
 * binding to this one. The subclass supplies every view.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public abstract class ActivityTimelineBinding extends ViewDataBinding {
    public final FloatingActionButton fabJual;
    public final FloatingActionMenu fabMenu;
    public final FloatingActionButton fabPosting;
    public final RecyclerView listTimelineView;
    public final LinearLayout lytBelumAdaPostingan;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Unlike the other fields this is a binding rather than a View; its views are reached through
     * the binding, such as its getRoot.
     */
    public final ToolbarTabbedBinding toolbarParent;

    protected ActivityTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FloatingActionButton fabJual
            , FloatingActionMenu fabMenu
            , FloatingActionButton fabPosting
            , RecyclerView listTimelineView
            , LinearLayout lytBelumAdaPostingan
            , ProgressBar progressBar
            , SwipeRefreshLayout swipeRefreshLayout
            , ToolbarTabbedBinding toolbarParent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabJual = fabJual;
        this.fabMenu = fabMenu;
        this.fabPosting = fabPosting;
        this.listTimelineView = listTimelineView;
        this.lytBelumAdaPostingan = lytBelumAdaPostingan;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbarParent = toolbarParent;
        setContainedBinding(this.toolbarParent);
    }
}
