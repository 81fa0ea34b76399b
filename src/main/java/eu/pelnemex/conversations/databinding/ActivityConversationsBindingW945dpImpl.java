/*
 * Binds a layout with a root LinearLayout, a Toolbar and a FrameLayout found by id, and no
 * variables or includes. Its id-to-slot table, 3-slot mapping and constructor argument order match
 * ActivityConversationsBindingImpl, so both fill the same base fields. mDirtyFlags, guarded by the
 * object's lock, carries the pending state between invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.R;

public class ActivityConversationsBindingW945dpImpl extends ActivityConversationsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so the binding reads as pending until the constructor's invalidateAll
     * stores 1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because mapBindings puts the root in slot 0.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.main_fragment, 2);
    }

    public ActivityConversationsBindingW945dpImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 3 covers the root, the toolbar and the main fragment container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityConversationsBindingW945dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (FrameLayout) goes before slot 1 (Toolbar) to match the base constructor's
        // parameter order.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[2]
                , (Toolbar) bindings[1]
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
        this.requestRebind();
    }

    /**
     * Example: 1 after construction gives true; 0 after executeBindings gives false.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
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

    /**
     * Clearing the flags is the only work, because nothing is bound from variables.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
