/*
 * Concrete binding for a layout with two date labels, a button, a warning label and a history
 * list, plus two included layouts. mapBindings fills an eight-slot array from the id table and the
 * include table, and the private constructor casts the slots into the parent's fields.
 * Invalidation, pending checks and rebinds are all passed on to the two included bindings, so the
 * parent and its children stay in step.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

public class FragmentLaporanTmoneyBindingImpl extends FragmentLaporanTmoneyBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Eight slots in all. Slot 0 is the root, slots 1 to 5 are the date labels, OK button,
        // warning label and history list registered below, and slots 6 and 7 hold the loading and
        // no-connection includes found inside the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[] {"custom_loading", "custom_no_connection"},
                new int[] {6, 7},
                new int[] {R.layout.custom_loading, R.layout.custom_no_connection});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtDate1, 1);
        sViewsWithIds.put(R.id.txtDate2, 2);
        sViewsWithIds.put(R.id.btnOk, 3);
        sViewsWithIds.put(R.id.warningtxt, 4);
        sViewsWithIds.put(R.id.listHistory, 5);
    }

    public FragmentLaporanTmoneyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLaporanTmoneyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, so slots are read out of sequence: 3 for
        // the OK button, 5 for the list, then 6, 7, 1, 2 and 4.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (ListView) bindings[5]
                , (CustomLoadingBinding) bindings[6]
                , (CustomNoConnectionBinding) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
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
        // Invalidating the parent also marks both included layouts dirty, so one call refreshes
        // all three bindings.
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
        // Flushes the included layouts' pending bindings. This binding's own pass has nothing to
        // apply once its flags are cleared.
        executeBindingsOn(this.lytLoading);
        executeBindingsOn(this.lytNoConnection);
    }
}
