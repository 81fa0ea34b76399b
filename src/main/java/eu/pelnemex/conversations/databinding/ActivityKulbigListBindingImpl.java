/*
 * Fills ActivityKulbigListBinding from an inflated root. mapBindings places the views named in
 * sViewsWithIds into a 3-slot array, and the private constructor casts slots 2 and 1 into the list
 * and toolbar fields. invalidateAll sets mDirtyFlags and executeBindings clears it; no bound
 * expressions are applied.
 */
package eu.pelnemex.conversations.databinding;

import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityKulbigListBindingImpl extends ActivityKulbigListBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.list_kulbig, 2);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityKulbigListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size of 3 covers the root at slot 0 plus the two mapped ids at slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityKulbigListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order with the ListView first, so slot 2 is
        // passed before slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Moves the flags from their initial -1 to 0x1, so hasPendingBindings is true until the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // all bindings start dirty
    private long mDirtyFlags = -1L;
}
