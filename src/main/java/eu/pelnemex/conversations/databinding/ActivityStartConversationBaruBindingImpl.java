/*
 * Binds a LinearLayout root holding an included toolbar_tabbed layout, a RecyclerView and a
 * TextView, with no variables. mapBindings fills a four-slot array: root at 0, the included
 * toolbar binding at 1, list at 2 and tv_noresult at 3. The private constructor casts each slot
 * into the base's fields. Dirty marking, pending checks and execution also pass through the nested
 * toolbar binding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityStartConversationBaruBindingImpl extends ActivityStartConversationBaruBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"toolbar_tabbed"},
                new int[] {1},
                new int[] {R.layout.toolbar_tabbed});
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 are taken by the root and the include, so the id-mapped views start at 2;
        // the total of 4 must match the size given to mapBindings.
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.tv_noresult, 3);
    }

    public ActivityStartConversationBaruBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityStartConversationBaruBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, list, toolbarParent, tvNoresult, so slots
        // are read as 2, 1, 3.
        super(bindingComponent, root, 0
                , (android.support.v7.widget.RecyclerView) bindings[2]
                , (ToolbarTabbedBinding) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Propagates the invalidation to the toolbar so it rebinds too.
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
        executeBindingsOn(this.toolbarParent);
    }
}
