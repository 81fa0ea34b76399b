/*
 * Binds a layout with a LinearLayout root and twenty-four id-mapped views, and declares no
 * variables or observed fields. The static table assigns each view id a slot, mapBindings fills a
 * twenty-five-slot array from the view tree, and the private constructor casts slots 1 to 24 into
 * the superclass constructor while keeping slot 0 as the root. mDirtyFlags, guarded by the
 * instance lock, records a pending rebind from invalidateAll until executeBindings clears it, and
 * no view is updated during that pass.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

public class ActivityPaymentTransferBankBindingImpl extends ActivityPaymentTransferBankBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slots run from 1 to 24 in the order the superclass constructor takes its views; slot 0
        // is left for the root, so the array size is 24 + 1 = 25.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_transfer, 1);
        sViewsWithIds.put(R.id.iconPulsa, 2);
        sViewsWithIds.put(R.id.lay3, 3);
        sViewsWithIds.put(R.id.linearLayoutDua, 4);
        sViewsWithIds.put(R.id.linearLayoutSatu, 5);
        sViewsWithIds.put(R.id.relativeLayoutSaldo, 6);
        sViewsWithIds.put(R.id.scrollView1, 7);
        sViewsWithIds.put(R.id.textView1, 8);
        sViewsWithIds.put(R.id.textViewStrip, 9);
        sViewsWithIds.put(R.id.textview_admin, 10);
        sViewsWithIds.put(R.id.textviewBalanceTitle, 11);
        sViewsWithIds.put(R.id.textview_name, 12);
        sViewsWithIds.put(R.id.textview_nominal, 13);
        sViewsWithIds.put(R.id.textview_norek, 14);
        sViewsWithIds.put(R.id.textview_pengirim, 15);
        sViewsWithIds.put(R.id.textview_reff, 16);
        // For example, R.id.textview_saldo lands in slot 17, which the constructor casts to
        // TextView and passes as the seventeenth view argument.
        sViewsWithIds.put(R.id.textview_saldo, 17);
        sViewsWithIds.put(R.id.textview_status, 18);
        sViewsWithIds.put(R.id.textview_time, 19);
        sViewsWithIds.put(R.id.textviewTitle, 20);
        sViewsWithIds.put(R.id.textview_tmoney, 21);
        sViewsWithIds.put(R.id.textview_total, 22);
        sViewsWithIds.put(R.id.toolbarParent, 23);
        sViewsWithIds.put(R.id.txtJudul, 24);
    }

    public ActivityPaymentTransferBankBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentTransferBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real class of the view in the layout, or building the binding
        // throws ClassCastException. Renumbering the table without reordering these arguments
        // shifts views into the wrong fields. Slot 23, toolbarParent, is cast only to View.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (RelativeLayout) bindings[6]
                , (ScrollView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (View) bindings[23]
                , (TextView) bindings[24]
        );
        // The root has no entry in the id table; it sits in slot 0 and is read only after the
        // superclass constructor has returned.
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
            // The read and the reset happen together under the lock, so an invalidateAll running
            // on another thread is not lost between them.
            this.mDirtyFlags = 0L;
        }
    }
}
