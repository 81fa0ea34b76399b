/*
 * Binds a LinearLayout root, an included toolbar_tabbed binding and seven views found by id, with
 * no variables or observed fields. mapBindings fills a nine-slot array that the private
 * constructor casts into the base's fields before tagging the root and scheduling the first
 * rebind. Invalidation, pending checks and execution are passed on to the included toolbar, so it
 * refreshes with the parent; the parent itself writes nothing into its views.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import eu.pelnemex.conversations.R;

public class ActivityTimelineBindingImpl extends ActivityTimelineBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // There are nine slots: root 0, included toolbar 1, and the ids progressBar 2,
        // lytBelumAdaPostingan 3, swipeRefreshLayout 4, listTimelineView 5, fabMenu 6, fabJual 7
        // and fabPosting 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[] {"toolbar_tabbed"},
                new int[] {1},
                new int[] {R.layout.toolbar_tabbed});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.lytBelumAdaPostingan, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.listTimelineView, 5);
        sViewsWithIds.put(R.id.fabMenu, 6);
        sViewsWithIds.put(R.id.fabJual, 7);
        sViewsWithIds.put(R.id.fabPosting, 8);
    }

    public ActivityTimelineBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slots are read as 7, 6, 8, 5, 3, 2, 4,
        // 1. Adding a view means updating the size, the id table and this list together.
        super(bindingComponent, root, 0
                , (FloatingActionButton) bindings[7]
                , (FloatingActionMenu) bindings[6]
                , (FloatingActionButton) bindings[8]
                , (RecyclerView) bindings[5]
                , (LinearLayout) bindings[3]
                , (ProgressBar) bindings[2]
                , (SwipeRefreshLayout) bindings[4]
                , (ToolbarTabbedBinding) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Invalidating the nested toolbar too keeps a full refresh from skipping the included
        // layout.
        this.toolbarParent.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbarParent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the included toolbar's pending bindings within this pass.
        executeBindingsOn(this.toolbarParent);
    }
}
