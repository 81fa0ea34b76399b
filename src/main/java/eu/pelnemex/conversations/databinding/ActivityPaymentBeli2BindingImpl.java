/*
 * Connects the views of a payment layout to the fields of its superclass binding. A static table
 * maps view ids to slots in a 25-entry array. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree and fill that array, and the private
 * constructor casts each slot and hands it on. Rebind state is one dirty-flag word guarded by the
 * instance lock: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it
 * without touching any view.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityPaymentBeli2BindingImpl extends ActivityPaymentBeli2Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are array slots. Slot 0 is kept for the root, so the ids take 1
     * to 24, and every value must stay below the 25 passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.relative_layout_saldo, 2);
        sViewsWithIds.put(R.id.iv_saldo, 3);
        sViewsWithIds.put(R.id.textView1, 4);
        sViewsWithIds.put(R.id.textview_balance, 5);
        sViewsWithIds.put(R.id.linear_layout_satu, 6);
        sViewsWithIds.put(R.id.textview_balance_title, 7);
        sViewsWithIds.put(R.id.textview_total, 8);
        sViewsWithIds.put(R.id.icon_pulsa, 9);
        sViewsWithIds.put(R.id.text_view_produk, 10);
        sViewsWithIds.put(R.id.text_view_berhasil, 11);
        sViewsWithIds.put(R.id.text_view_strip, 12);
        sViewsWithIds.put(R.id.textview_timeStamp, 13);
        sViewsWithIds.put(R.id.linear_layout_dua, 14);
        sViewsWithIds.put(R.id.lay0, 15);
        sViewsWithIds.put(R.id.textview_idTransaksi, 16);
        sViewsWithIds.put(R.id.layo, 17);
        sViewsWithIds.put(R.id.text_view_salin, 18);
        sViewsWithIds.put(R.id.lay1, 19);
        sViewsWithIds.put(R.id.textview_billNumber, 20);
        sViewsWithIds.put(R.id.textview_operator, 21);
        sViewsWithIds.put(R.id.textview_nominal, 22);
        sViewsWithIds.put(R.id.textError, 23);
        sViewsWithIds.put(R.id.button_buy, 24);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityPaymentBeli2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings must finish first because its array feeds the super call. For example,
        // button_buy is stored at slot 24 and comes back below as the Button argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentBeli2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing is observed. Slots are passed by position,
        // so their order must follow the superclass parameter list rather than slot number.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root LinearLayout. Its tag is cleared before setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last so the rebind it requests sees every field assigned. It also replaces the
        // all-ones start value of mDirtyFlags with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because the layout has no bound variables. Any nonzero value
                // means a rebind is pending.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen under one lock. A concurrent invalidateAll either lands
            // before this and is consumed here, or lands after and leaves the flag set for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
