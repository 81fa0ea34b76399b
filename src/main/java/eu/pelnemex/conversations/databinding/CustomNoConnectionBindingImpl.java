/*
 * Binds a layout with a FrameLayout root containing the lytParent LinearLayout and the
 * btnMuatUlang Button, both found by id and handed to CustomNoConnectionBinding. Construction tags
 * the root with this binding and marks a rebind pending. executeBindings clears the mark and sets
 * nothing on the views.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.R;

public class CustomNoConnectionBindingImpl extends CustomNoConnectionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lytParent, 1);
        // lytParent is slot 1, btnMuatUlang is slot 2 and the root is slot 0, which makes three
        // slots in all.
        sViewsWithIds.put(R.id.btnMuatUlang, 2);
    }

    public CustomNoConnectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CustomNoConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button comes first here because the superclass takes it first, though it sits in
        // slot 2.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (LinearLayout) bindings[1]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; setRootTag then puts this binding there for later lookup
        // from the view.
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

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Both steps share one lock, so an invalidateAll from another thread is not lost
            // between the read and the reset.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
