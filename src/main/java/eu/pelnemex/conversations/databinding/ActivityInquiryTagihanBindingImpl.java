/*
 * Connects an inflated layout's views to the twenty-seven fields of ActivityInquiryTagihanBinding.
 * A static table gives each view id a slot from 1 to 27. mapBindings walks the view tree and fills
 * an array by those slots, with the root LinearLayout at slot 0. The private constructor casts
 * every slot to its field type and hands it to the base constructor in parameter order.
 * invalidateAll then schedules a binding pass. No variables or observable fields exist, so a pass
 * only clears the dirty flag.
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

public class ActivityInquiryTagihanBindingImpl extends ActivityInquiryTagihanBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are array slots. R.id.textview_billNumber maps to 5 and R.id.textview_billNumber2
        // maps to 6, so they end up in bindings[5] and bindings[6].
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.judul_fck, 2);
        sViewsWithIds.put(R.id.lay1, 3);
        sViewsWithIds.put(R.id.textview_title, 4);
        sViewsWithIds.put(R.id.textview_billNumber, 5);
        sViewsWithIds.put(R.id.textview_billNumber2, 6);
        sViewsWithIds.put(R.id.linearLayout2, 7);
        sViewsWithIds.put(R.id.textview_customer, 8);
        sViewsWithIds.put(R.id.linearLayout4, 9);
        sViewsWithIds.put(R.id.kolom_harga, 10);
        sViewsWithIds.put(R.id.textview_bulan, 11);
        sViewsWithIds.put(R.id.linearLayout6, 12);
        sViewsWithIds.put(R.id.textview_bulan2, 13);
        sViewsWithIds.put(R.id.textview_nominal, 14);
        sViewsWithIds.put(R.id.textview_admin, 15);
        sViewsWithIds.put(R.id.textview_total, 16);
        sViewsWithIds.put(R.id.linearlayout_cashback, 17);
        sViewsWithIds.put(R.id.button_cek_cashback, 18);
        sViewsWithIds.put(R.id.edittext_kode_cashback, 19);
        sViewsWithIds.put(R.id.textview_keterangan_cashback, 20);
        sViewsWithIds.put(R.id.iv_saldo, 21);
        sViewsWithIds.put(R.id.textView1, 22);
        sViewsWithIds.put(R.id.textIsiSaldo, 23);
        sViewsWithIds.put(R.id.textview_balance_title, 24);
        sViewsWithIds.put(R.id.textview_balance, 25);
        sViewsWithIds.put(R.id.textError, 26);
        sViewsWithIds.put(R.id.button_buy, 27);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityInquiryTagihanBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The length of 28 covers slot 0 for the root plus slots 1 to 27. A table value of 28 or
        // more would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityInquiryTagihanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. buttonBuy reads
        // bindings[27], judulFck reads bindings[2] and toolbarParent reads bindings[1]. A view of
        // another type at an id makes its cast throw ClassCastException. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (Button) bindings[27]
            , (Button) bindings[18]
            , (EditText) bindings[19]
            , (ImageView) bindings[21]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[26]
            , (TextView) bindings[23]
            , (TextView) bindings[22]
            , (TextView) bindings[15]
            , (TextView) bindings[25]
            , (TextView) bindings[24]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            , (TextView) bindings[20]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[16]
            , (View) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and schedules executeBindings, so a fresh instance reports
        // pending bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings resets it.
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
     * Returns true for every variable id and stores nothing.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, every change returns false and no rebind is
        // requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock that invalidateAll also holds, so a
            // concurrent request survives. No view is written in this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
