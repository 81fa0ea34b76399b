/*
 * Binds a layout with seventeen views found by id and two included layouts, and has no variables
 * of its own. mapBindings fills a twenty-slot array. Slot 0 is the root, slots 1 to 17 follow the
 * id table, and slots 18 and 19 receive the included bindings. Invalidation, the pending check and
 * execution each pass through to both included bindings. So one rebind request on this object
 * keeps the whole screen consistent.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

public class ActivityRincianPembayaranBindingImpl extends ActivityRincianPembayaranBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // The size 20 matches the array length passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The includes are declared under slot 0, the root. custom_loading goes to slot 18 and
        // custom_no_connection to slot 19, which the constructor casts to their binding types.
        sIncludes.setIncludes(0,
                new String[] {"custom_loading", "custom_no_connection"},
                new int[] {18, 19},
                new int[] {R.layout.custom_loading, R.layout.custom_no_connection});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.txtLabelNamaDonasi, 2);
        sViewsWithIds.put(R.id.txtNamaDonasi, 3);
        sViewsWithIds.put(R.id.txtMetodePembayaran, 4);
        sViewsWithIds.put(R.id.txtLabelVirtualAccount, 5);
        sViewsWithIds.put(R.id.txtKodeVirtualAccount, 6);
        sViewsWithIds.put(R.id.txtSalinKodeVirtual, 7);
        sViewsWithIds.put(R.id.txtNominal, 8);
        sViewsWithIds.put(R.id.labelBiayaKenyamanan, 9);
        sViewsWithIds.put(R.id.txtBiayaKenyamanan, 10);
        sViewsWithIds.put(R.id.txtTotalPembayaran, 11);
        sViewsWithIds.put(R.id.txtSalinTotalPembayaran, 12);
        sViewsWithIds.put(R.id.txtExpired, 13);
        sViewsWithIds.put(R.id.txtCaraIsiSaldo, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
        sViewsWithIds.put(R.id.btnGantiMetode, 16);
        sViewsWithIds.put(R.id.btnSelesai, 17);
    }

    public ActivityRincianPembayaranBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 slots = 1 root + 17 ids (slots 1 to 17) + 2 included bindings (slots 18 and 19).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityRincianPembayaranBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's alphabetical parameter order. For example,
        // btnGantiMetode comes first but is slot 16, and the toolbar is slot 1.
        super(bindingComponent, root, 0
                , (Button) bindings[16]
                , (Button) bindings[17]
                , (TextView) bindings[9]
                , (CustomLoadingBinding) bindings[18]
                , (CustomNoConnectionBinding) bindings[19]
                , (RecyclerView) bindings[15]
                , (View) bindings[1]
                , (TextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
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
        // Each included binding is marked dirty too, so a full invalidation also redraws the
        // loading and no-connection layouts.
        this.lytLoading.invalidateAll();
        this.lytNoConnection.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // The screen counts as pending if either included binding still has work, even when this
        // binding's own flag is 0L.
        if (this.lytLoading.hasPendingBindings()) {
            return true;
        }
        if (this.lytNoConnection.hasPendingBindings()) {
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
        // Runs the included bindings' pending work in the same pass, after this binding's flag is
        // cleared.
        executeBindingsOn(this.lytLoading);
        executeBindingsOn(this.lytNoConnection);
    }
}
