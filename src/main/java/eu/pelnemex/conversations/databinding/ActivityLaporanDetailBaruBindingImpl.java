/*
 * Builds an ActivityLaporanDetailBaruBinding from an inflated root. Static tables tell mapBindings
 * which of 13 slots each id-tagged view and each included layout lands in, and the private
 * constructor casts those slots into the typed fields. The dirty-flag methods hand most of their
 * work to the two included bindings. No variables or observable fields are bound, so a rebind only
 * flushes pending work in the included layouts.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityLaporanDetailBaruBindingImpl extends ActivityLaporanDetailBaruBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds the RelativeLayout that contains the includes. custom_loading fills slot 3
        // and custom_no_connection fills slot 4, and the constructor casts these to lytLoading and
        // lytNoConnection.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"custom_loading", "custom_no_connection"},
            new int[] {3, 4},
            new int[] {R.layout.custom_loading, R.layout.custom_no_connection});
        // Slot 0 is the root and slot 1 the include host, so ids start at slot 2 and run to 12. A
        // new id needs a new slot and a larger count in the constructor's mapBindings call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.txtNominal, 5);
        sViewsWithIds.put(R.id.imgIcon, 6);
        sViewsWithIds.put(R.id.txtNamaDonasi, 7);
        sViewsWithIds.put(R.id.txtStatusTransaksi, 8);
        sViewsWithIds.put(R.id.txtTglTransaksi, 9);
        sViewsWithIds.put(R.id.recyclerDetailTransaksi, 10);
        sViewsWithIds.put(R.id.txtCaraIsiSaldo, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityLaporanDetailBaruBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLaporanDetailBaruBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the view at that slot in the layout changes type.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[6]
            , (eu.pelnemex.conversations.databinding.CustomLoadingBinding) bindings[3]
            , (eu.pelnemex.conversations.databinding.CustomNoConnectionBinding) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[12]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding as the root's tag so it can later be found from the view;
        // invalidateAll then queues the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, which marks a full rebind. The included bindings keep their
                // own flags and are invalidated separately below.
                mDirtyFlags = 0x4L;
        }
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
        // Reports pending work if this binding or either included binding still has unflushed
        // changes.
        if (lytLoading.hasPendingBindings()) {
            return true;
        }
        if (lytNoConnection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        executeBindingsOn(lytLoading);
        executeBindingsOn(lytNoConnection);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
