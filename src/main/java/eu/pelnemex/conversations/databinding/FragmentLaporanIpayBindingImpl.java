/*
 * Concrete binding for a layout made of a RecyclerView plus three included layouts. The static
 * tables tell mapBindings where to put each piece in one five-slot array: slot 0 holds the root, 1
 * the info include, 2 the RecyclerView, 3 the loading include and 4 the no-connection include.
 * Every dirty-state operation is forwarded to the three child bindings, so invalidating, polling
 * or rebinding the parent also covers the included layouts.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.R;

public class FragmentLaporanIpayBindingImpl extends FragmentLaporanIpayBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // The table is sized to the full slot count. setIncludes says the includes sit inside the
        // view in slot 0, lists their layout names and resources, and assigns them slots 1, 3 and
        // 4. That leaves slot 2 for the RecyclerView registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[] {"custom_info", "custom_loading", "custom_no_connection"},
                new int[] {1, 3, 4},
                new int[] {R.layout.custom_info, R.layout.custom_loading, R.layout.custom_no_connection});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public FragmentLaporanIpayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLaporanIpayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CustomInfoBinding) bindings[1]
                , (CustomLoadingBinding) bindings[3]
                , (CustomNoConnectionBinding) bindings[4]
                , (RecyclerView) bindings[2]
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
        // The children are marked dirty along with the parent, so the next executeBindings pass
        // refreshes the whole tree.
        this.lytInfo.invalidateAll();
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
        // Pending work in any included layout counts as pending for the parent. The checks stop at
        // the first child that reports true.
        if (this.lytInfo.hasPendingBindings()) {
            return true;
        }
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
        // Runs each child's pending bindings after the parent's flags are cleared, in a fixed
        // order: info, then loading, then no-connection.
        executeBindingsOn(this.lytInfo);
        executeBindingsOn(this.lytLoading);
        executeBindingsOn(this.lytNoConnection);
    }
}
