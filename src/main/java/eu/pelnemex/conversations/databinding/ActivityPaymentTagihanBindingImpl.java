/*
 * Binds the bill payment layout's views into the fields of ActivityPaymentTagihanBinding. The id
 * table assigns 35 views to slots 1 through 35, and ViewDataBinding.mapBindings fills a 36-entry
 * array from the inflated tree. The private constructor then casts each slot into the superclass
 * parameter order, tags the root, and requests the first rebind. The locked dirty-flag word is the
 * only shared state. invalidateAll sets it to 1, hasPendingBindings reports it as nonzero, and
 * executeBindings resets it to 0 without changing any view.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityPaymentTagihanBindingImpl extends ActivityPaymentTagihanBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots are numbered in the order the views appear in this table, not by type or field order.
     * For example, textview_admin maps to 33 and reaches the superclass as textviewAdmin.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.relative_layout_saldo, 2);
        sViewsWithIds.put(R.id.iv_saldo, 3);
        sViewsWithIds.put(R.id.textView1, 4);
        sViewsWithIds.put(R.id.textview_balance, 5);
        sViewsWithIds.put(R.id.scrollView1, 6);
        sViewsWithIds.put(R.id.linear_layout_satu, 7);
        sViewsWithIds.put(R.id.textview_balance_title, 8);
        sViewsWithIds.put(R.id.textview_total, 9);
        sViewsWithIds.put(R.id.icon_pulsa, 10);
        sViewsWithIds.put(R.id.textview_title, 11);
        sViewsWithIds.put(R.id.text_view_berhasil, 12);
        sViewsWithIds.put(R.id.text_view_strip, 13);
        sViewsWithIds.put(R.id.textview_timeStamp, 14);
        sViewsWithIds.put(R.id.linear_layout_dua, 15);
        sViewsWithIds.put(R.id.lay0, 16);
        sViewsWithIds.put(R.id.textview_idTransaksi, 17);
        sViewsWithIds.put(R.id.text_view_salin, 18);
        sViewsWithIds.put(R.id.layo, 19);
        sViewsWithIds.put(R.id.textview_noRef, 20);
        sViewsWithIds.put(R.id.textview_billNumber, 21);
        sViewsWithIds.put(R.id.textview_billNumber2, 22);
        sViewsWithIds.put(R.id.linearLayout2, 23);
        sViewsWithIds.put(R.id.textview_customer, 24);
        sViewsWithIds.put(R.id.linearLayout6, 25);
        sViewsWithIds.put(R.id.txtLine6, 26);
        sViewsWithIds.put(R.id.textview_bulan2, 27);
        sViewsWithIds.put(R.id.linearlayout_salin_token, 28);
        sViewsWithIds.put(R.id.text_view_salin_token, 29);
        sViewsWithIds.put(R.id.linearLayout4, 30);
        sViewsWithIds.put(R.id.textview_bulan, 31);
        sViewsWithIds.put(R.id.textview_nominal, 32);
        sViewsWithIds.put(R.id.textview_admin, 33);
        sViewsWithIds.put(R.id.textError, 34);
        sViewsWithIds.put(R.id.button_buy, 35);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityPaymentTagihanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 36 covers slot 0 for the root plus the highest mapped slot, 35. Any new id must get a
        // value below the count, and the count must grow with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentTagihanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is the superclass parameter list. buttonBuy comes first from slot 35, and
        // toolbarParent (slot 1) comes before txtLine6 (slot 26) at the end. If a layout view
        // changes type, its cast throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[35]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (View) bindings[1]
            , (android.widget.TextView) bindings[26]
            );
        // bindings[0] is the root LinearLayout. Clearing its tag before setRootTag leaves the
        // binding as the root's tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This comes after setRootTag and the field assignments so the scheduled rebind works on a
        // complete object. It also overwrites the all-ones initial flags with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variables are declared for this layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit stays visible to callers until executeBindings takes it.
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
            // The value is read and zeroed inside the same synchronized block. An invalidateAll
            // racing with this call is either consumed now or left set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
