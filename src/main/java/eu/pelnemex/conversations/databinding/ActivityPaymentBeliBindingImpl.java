/*
 * Fills every field of ActivityPaymentBeliBinding from an inflated layout. The static id table
 * tells ViewDataBinding.mapBindings which views to collect and where to store them in a 25-slot
 * array. The private constructor casts those slots into the superclass fields and tags the root.
 * The dirty flag follows the usual cycle: set by invalidateAll, reported by hasPendingBindings,
 * cleared by executeBindings. No view content is written, because the layout declares no
 * variables.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityPaymentBeliBindingImpl extends ActivityPaymentBeliBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry sends a view id to a slot. For example, textview_total maps to 8, and bindings[8]
     * is later cast to TextView and passed as textviewTotal.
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

    public ActivityPaymentBeliBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 25 is the array length: slot 0 plus ids 1 to 24. Adding a view needs a new table
        // entry, a larger count and an argument in the right place below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentBeliBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. A view whose type
        // in the layout no longer matches its cast throws ClassCastException here.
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
        // The root is slot 0 and is not listed in sViewsWithIds. Its tag is reset before
        // setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the rebind it schedules cannot see a half-built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 1 is the whole flag set for this layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from invalidateAll until executeBindings clears the word.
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
            // The copy and the reset share the lock, so no invalidation is lost between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
