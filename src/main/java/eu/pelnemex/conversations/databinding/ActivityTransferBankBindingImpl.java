/*
 * Binds one inflated layout tree to typed view references and tracks whether a rebind is pending.
 * The static id table assigns fourteen child ids to array slots, mapBindings fills a 15-slot array
 * from the tree, and the private constructor casts each slot to the type the parent class expects.
 * mDirtyFlags, guarded by this object's lock, is set by invalidateAll, read by hasPendingBindings
 * and cleared by executeBindings.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

public class ActivityTransferBankBindingImpl extends ActivityTransferBankBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as -1L, all 64 bits set, so hasPendingBindings is true from the moment of creation;
     * the constructor's invalidateAll then narrows it to 1L, which is still nonzero.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the child's slot in the bindings array. Slot 0 is reserved for the root
        // LinearLayout, so numbering runs from 1 to 14.
        sViewsWithIds.put(R.id.button_transfer, 1);
        sViewsWithIds.put(R.id.edittext_bank, 2);
        sViewsWithIds.put(R.id.edittext_emailreceiver, 3);
        sViewsWithIds.put(R.id.edittext_nominal, 4);
        sViewsWithIds.put(R.id.edittext_norek, 5);
        sViewsWithIds.put(R.id.edittext_note, 6);
        sViewsWithIds.put(R.id.ivSaldo, 7);
        sViewsWithIds.put(R.id.llWarning, 8);
        sViewsWithIds.put(R.id.relativeLayout2, 9);
        sViewsWithIds.put(R.id.scrollView1, 10);
        sViewsWithIds.put(R.id.textview_saldo, 11);
        sViewsWithIds.put(R.id.textviewSaldoRp, 12);
        sViewsWithIds.put(R.id.textviewWarning, 13);
        sViewsWithIds.put(R.id.toolbarParent, 14);
    }

    public ActivityTransferBankBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 15 is the highest slot, 14, plus one. A smaller count would leave no room for
        // the toolbarParent slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityTransferBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the parent constructor's parameter order. For example, bindings[1] is
        // the Button under button_transfer, bindings[2] the AutoCompleteTextView under
        // edittext_bank, and bindings[14] the plain View under toolbarParent.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (AutoCompleteTextView) bindings[2]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (View) bindings[14]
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
