/*
 * Binds the layout behind ActivityDonasiPilihMetodePembayaranBinding, which embeds two included
 * layouts, using the Android data binding library. The static tables place five views and the two
 * included bindings into a 9-slot array. The private constructor casts them into the superclass
 * fields while keeping the root LinearLayout (slot 0) and a RelativeLayout (slot 1) private.
 * invalidateAll, hasPendingBindings and executeBindings each handle this binding's own flag first,
 * then pass the same call on to lytLoading and lytNoConnection.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityDonasiPilihMetodePembayaranBindingImpl extends ActivityDonasiPilihMetodePembayaranBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both included layouts sit inside the view at slot 1, and their bindings land in slots 3
        // and 4. custom_loading at slot 3 becomes lytLoading, and custom_no_connection at slot 4
        // becomes lytNoConnection. The 9 given to IncludedLayouts equals the array size passed to
        // mapBindings.
        sIncludes.setIncludes(1, 
            new String[] {"custom_loading", "custom_no_connection"},
            new int[] {3, 4},
            new int[] { R.layout.custom_loading,
                        R.layout.custom_no_connection});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.txtNamaDonasi, 5);
        sViewsWithIds.put(R.id.txtNominal, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.btnSelanjutnya, 8);
    }
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.RelativeLayout mboundView1;

    public ActivityDonasiPilihMetodePembayaranBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDonasiPilihMetodePembayaranBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count. This binding's own flag, 0x4, is 1 << 2, the first bit
        // past those two local field slots.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[8]
            , (eu.pelnemex.conversations.databinding.CustomLoadingBinding) bindings[3]
            , (eu.pelnemex.conversations.databinding.CustomNoConnectionBinding) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone marks this binding's own rebind; the included bindings keep
                // separate flags.
                mDirtyFlags = 0x4L;
        }
        // The included bindings are invalidated here as well, so they are rebound together with
        // the parent.
        lytLoading.invalidateAll();
        lytNoConnection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for the parent.
        if (lytLoading.hasPendingBindings()) {
            return true;
        }
        if (lytNoConnection.hasPendingBindings()) {
            return true;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each included binding applies its own pending flags in this same pass, after the
        // parent's flags are cleared.
        executeBindingsOn(lytLoading);
        executeBindingsOn(lytNoConnection);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
