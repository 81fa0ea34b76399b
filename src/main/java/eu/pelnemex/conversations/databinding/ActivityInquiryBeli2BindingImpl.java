/*
 * Connects the views of an inflated layout to the eighteen fields of ActivityInquiryBeli2Binding.
 * The static table assigns each view id a slot from 1 to 18, and mapBindings fills an array of
 * that layout's views by slot, with the root at slot 0. The private constructor casts each slot to
 * its field type and passes it to the base constructor in parameter order. invalidateAll then
 * schedules a binding pass. No variables or observable fields exist, so a pass only resets the
 * dirty flag.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

public class ActivityInquiryBeli2BindingImpl extends ActivityInquiryBeli2Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is an array slot. For example, R.id.button_buy maps to 18, so the buy button
        // appears as bindings[18].
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.lay1, 2);
        sViewsWithIds.put(R.id.textview_billNumber, 3);
        sViewsWithIds.put(R.id.textview_operator, 4);
        sViewsWithIds.put(R.id.textview_nominal, 5);
        sViewsWithIds.put(R.id.kolom_harga, 6);
        sViewsWithIds.put(R.id.textview_total, 7);
        sViewsWithIds.put(R.id.linearlayout_cashback, 8);
        sViewsWithIds.put(R.id.button_cek_cashback, 9);
        sViewsWithIds.put(R.id.edittext_kode_cashback, 10);
        sViewsWithIds.put(R.id.textview_keterangan_cashback, 11);
        sViewsWithIds.put(R.id.iv_saldo, 12);
        sViewsWithIds.put(R.id.textView1, 13);
        sViewsWithIds.put(R.id.textIsiSaldo, 14);
        sViewsWithIds.put(R.id.textview_balance_title, 15);
        sViewsWithIds.put(R.id.textview_balance, 16);
        sViewsWithIds.put(R.id.textError, 17);
        sViewsWithIds.put(R.id.button_buy, 18);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityInquiryBeli2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the array length: slot 0 for the root plus slots 1 to 18. A table value of 19 or
        // more would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityInquiryBeli2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so indexes jump around.
        // buttonBuy comes first but reads bindings[18], and toolbarParent comes last but reads
        // bindings[1]. A view of a different type at any id makes its cast throw
        // ClassCastException. The leading 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (Button) bindings[18]
            , (Button) bindings[9]
            , (EditText) bindings[10]
            , (ImageView) bindings[12]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[17]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (View) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value makes hasPendingBindings report true until the next
                // executeBindings call.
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

    /**
     * Returns true for every id and stores nothing.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so this returns false for any change and never asks
        // for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The swap happens under the lock, so an invalidateAll racing with this pass is not
            // lost. No view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
