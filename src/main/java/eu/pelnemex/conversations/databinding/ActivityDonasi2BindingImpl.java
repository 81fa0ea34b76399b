/*
 * Fills the five view fields of ActivityDonasi2Binding from an inflated root using the Android
 * data binding library. mapBindings builds a 6-slot array from the id table, with slot 0 as the
 * root LinearLayout, and the private constructor casts the other slots into the superclass fields.
 * The layout has no variables or observable fields, so the only state is one dirty flag.
 * invalidateAll sets it and executeBindings clears it, both under the binding's monitor.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityDonasi2BindingImpl extends ActivityDonasi2Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: buton_coba_lagi maps to slot 5. The constructor passes that slot first, as the
        // Button, because the superclass declares butonCobaLagi first.
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.list_donasi, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.relative_layout_tidak_ada_jaringan, 4);
        sViewsWithIds.put(R.id.buton_coba_lagi, 5);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityDonasi2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDonasi2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local fields match onFieldChange, which handles none.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ListView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and schedules the first pass.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag so hasPendingBindings turns false; no views receive values.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
