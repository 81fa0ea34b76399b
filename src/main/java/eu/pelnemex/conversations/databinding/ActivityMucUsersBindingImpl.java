/*
 * Finds the toolbar, coordinator and list views of a layout plus its root LinearLayout, and passes
 * the first three, typed, to the ActivityMucUsersBinding superclass. There are no variables, so
 * the rebind cycle only tracks a dirty flag that the constructor raises and executeBindings
 * clears.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.R;

public class ActivityMucUsersBindingImpl extends ActivityMucUsersBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.list, 3);
    }

    public ActivityMucUsersBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has four entries: the root in slot 0 and the three mapped ids in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMucUsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is coordinator (slot 2), list (slot 3), toolbar (slot 1), matching the
        // superclass parameters rather than the slots.
        super(bindingComponent, root, 0
                , (CoordinatorLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (View) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Runs after the fields are set because it queues the first rebind.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Read and reset together under the lock, so hasPendingBindings reports false
            // afterwards until the next invalidateAll.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
