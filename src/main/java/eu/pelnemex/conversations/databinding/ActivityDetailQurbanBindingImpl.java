/*
 * Builds the concrete binding for the same layout. A static table assigns each view id a slot from
 * 1 to 25, and mapBindings fills a 26-slot array from the inflated tree. The private constructor
 * casts every slot into the parent's fields and keeps slot 0 as the root LinearLayout. It then
 * registers this binding on the root and calls invalidateAll. executeBindings writes nothing to
 * any view, so the dirty flags only record whether a rebind is pending between invalidateAll and
 * the next executeBindings.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityDetailQurbanBindingImpl extends ActivityDetailQurbanBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null sIncludes means no child layout is bound as an included binding.
        sIncludes = null;
        // Each R.id maps to a unique slot from 1 to 25, and slot 0 belongs to the root. A new view
        // needs a free slot here, a larger count for mapBindings and a matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.relativelayout_rel, 2);
        sViewsWithIds.put(R.id.scrollView2, 3);
        sViewsWithIds.put(R.id.edittext_username, 4);
        sViewsWithIds.put(R.id.garis_nama, 5);
        sViewsWithIds.put(R.id.edittext_norekening, 6);
        sViewsWithIds.put(R.id.garis_nama_pengqurban, 7);
        sViewsWithIds.put(R.id.edittext_email, 8);
        sViewsWithIds.put(R.id.garis_email, 9);
        sViewsWithIds.put(R.id.edittext_jumlah, 10);
        sViewsWithIds.put(R.id.garis_jumlah, 11);
        sViewsWithIds.put(R.id.textview_total, 12);
        sViewsWithIds.put(R.id.text_total, 13);
        sViewsWithIds.put(R.id.relo_biaya_admin_qurban, 14);
        sViewsWithIds.put(R.id.textView_biaya, 15);
        sViewsWithIds.put(R.id.text_biayatransaksi, 16);
        sViewsWithIds.put(R.id.textview_bayar, 17);
        sViewsWithIds.put(R.id.text_bayar, 18);
        sViewsWithIds.put(R.id.iv_saldo, 19);
        sViewsWithIds.put(R.id.textView1, 20);
        sViewsWithIds.put(R.id.textIsiSaldo, 21);
        sViewsWithIds.put(R.id.textview_balance_title, 22);
        sViewsWithIds.put(R.id.textview_balance, 23);
        sViewsWithIds.put(R.id.textError, 24);
        sViewsWithIds.put(R.id.button_bayar, 25);
    }
    /**
     * Holds the root LinearLayout from slot 0 so its tag can be cleared.
     */
    private final android.widget.LinearLayout mboundView0;

    public ActivityDetailQurbanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 26 covers slots 0 to 25 and must exceed the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityDetailQurbanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, hence 0. For example, R.id.button_bayar maps to 25, so
        // bindings[25] becomes buttonBayar. R.id.edittext_email maps to 8 and becomes
        // edittextEmail. A view of another class at that id makes the cast throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[25]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[1]
            );
        // The layout's root must be a LinearLayout for this cast. Its plain tag is cleared because
        // mapping is done.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so it can be found again from that view.
        setRootTag(root);
        // Called after every field is assigned, so a scheduled rebind never sees a partly built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is set under the instance lock because callers on other threads may
                // read or clear it. The single bit 0x1 marks a pending rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value, including the initial all-ones value, reports pending work.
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
            // Clearing the flags under the lock makes hasPendingBindings return false once this
            // runs. No view is changed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
