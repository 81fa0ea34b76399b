/*
 * Builds the concrete binding for the same layout. A static table maps each view id to a slot
 * number, and the public constructor has ViewDataBinding.mapBindings walk the inflated tree and
 * fill a 57-slot array. The private constructor casts each slot into the matching parent field,
 * keeps slot 0 as the root LinearLayout and registers this binding on the root. executeBindings
 * writes nothing to any view, so the dirty-flag cycle only records whether a rebind is pending:
 * invalidateAll sets the flag, requestRebind schedules executeBindings, and executeBindings clears
 * it.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityDetailKulbigBindingImpl extends ActivityDetailKulbigBinding  {

    /**
     * With sIncludes null, mapBindings treats no child of the layout as an included layout with
     * its own binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are R.id values and values are slots in the bindings array. Slots 1 through 56 are
        // each used once, and slot 0 is left for the root. A new view needs an unused slot here, a
        // larger count passed to mapBindings and a cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.step1, 2);
        sViewsWithIds.put(R.id.step2, 3);
        sViewsWithIds.put(R.id.step3, 4);
        sViewsWithIds.put(R.id.step4, 5);
        sViewsWithIds.put(R.id.linearLayoutStep1, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.text, 8);
        sViewsWithIds.put(R.id.textCatatan, 9);
        sViewsWithIds.put(R.id.buttonJoin, 10);
        sViewsWithIds.put(R.id.linearLayoutStep2, 11);
        sViewsWithIds.put(R.id.button_ganti2, 12);
        sViewsWithIds.put(R.id.textview_name, 13);
        sViewsWithIds.put(R.id.textview_title, 14);
        sViewsWithIds.put(R.id.textview_date, 15);
        sViewsWithIds.put(R.id.text_copyrekening, 16);
        sViewsWithIds.put(R.id.textview_biaya, 17);
        sViewsWithIds.put(R.id.buttonCancel, 18);
        sViewsWithIds.put(R.id.buttonPayment, 19);
        sViewsWithIds.put(R.id.linearLayoutStep21, 20);
        sViewsWithIds.put(R.id.lytCaraBayar, 21);
        sViewsWithIds.put(R.id.textview_namakelas, 22);
        sViewsWithIds.put(R.id.text_harga, 23);
        sViewsWithIds.put(R.id.list_pembayaran, 24);
        sViewsWithIds.put(R.id.recyclerView, 25);
        sViewsWithIds.put(R.id.btnSelanjutnya, 26);
        sViewsWithIds.put(R.id.linearLayoutStep22, 27);
        sViewsWithIds.put(R.id.button_ganti, 28);
        sViewsWithIds.put(R.id.edittext_username, 29);
        sViewsWithIds.put(R.id.namabank, 30);
        sViewsWithIds.put(R.id.edittext_email, 31);
        sViewsWithIds.put(R.id.iv_kulbig, 32);
        sViewsWithIds.put(R.id.textview_kelas, 33);
        sViewsWithIds.put(R.id.textview_total, 34);
        sViewsWithIds.put(R.id.text_total, 35);
        sViewsWithIds.put(R.id.textView_biaya, 36);
        sViewsWithIds.put(R.id.text_biayatransaksi, 37);
        sViewsWithIds.put(R.id.textview_bayar, 38);
        sViewsWithIds.put(R.id.text_bayar, 39);
        sViewsWithIds.put(R.id.textError_bayar, 40);
        sViewsWithIds.put(R.id.button_bayar, 41);
        sViewsWithIds.put(R.id.linearLayoutStep23, 42);
        sViewsWithIds.put(R.id.web_view, 43);
        sViewsWithIds.put(R.id.linearLayoutStep3, 44);
        sViewsWithIds.put(R.id.edittext_bank, 45);
        sViewsWithIds.put(R.id.edittext_norek, 46);
        sViewsWithIds.put(R.id.edittext_nama, 47);
        sViewsWithIds.put(R.id.buttonDate, 48);
        sViewsWithIds.put(R.id.editText_date, 49);
        sViewsWithIds.put(R.id.imageDate, 50);
        sViewsWithIds.put(R.id.textError, 51);
        sViewsWithIds.put(R.id.buttonConfirm, 52);
        sViewsWithIds.put(R.id.linearLayoutStep4, 53);
        sViewsWithIds.put(R.id.title2, 54);
        sViewsWithIds.put(R.id.text2, 55);
        sViewsWithIds.put(R.id.buttonKendala, 56);
    }
    /**
     * Holds the root LinearLayout taken from slot 0, the same view as bindings[0]. It is kept so
     * its tag can be cleared.
     */
    private final android.widget.LinearLayout mboundView0;

    public ActivityDetailKulbigBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 57 is the array length, covering slots 0 to 56. It must stay greater than the
        // highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    private ActivityDetailKulbigBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable values are tracked. For example,
        // R.id.btnSelanjutnya maps to 26, so bindings[26] is cast to Button and passed first,
        // landing in btnSelanjutnya. R.id.button_bayar maps to 41 and becomes buttonBayar. A cast
        // throws ClassCastException if the view with that id is of another class.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[41]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[52]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[56]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[49]
            , (android.widget.EditText) bindings[45]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[47]
            , (android.widget.EditText) bindings[46]
            , (android.widget.EditText) bindings[29]
            , (android.widget.ImageButton) bindings[50]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.ListView) bindings[24]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.EditText) bindings[30]
            , (android.support.v7.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[54]
            , (android.view.View) bindings[1]
            , (android.webkit.WebView) bindings[43]
            );
        // The root must be a LinearLayout or this cast fails. Its plain tag is cleared because
        // mapping is finished.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag attaches this binding to the root view, so the binding can later be retrieved
        // from that view, for example through DataBindingUtil.getBinding.
        setRootTag(root);
        // invalidateAll runs last, after every field is set, so any rebind it schedules sees a
        // fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under the instance lock because invalidateAll,
        // hasPendingBindings and executeBindings may run on different threads.
        synchronized(this) {
                // 0x1L is the single flag bit. Any nonzero value counts as a pending rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any flag bit is set, including the all-ones value the field
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means hasPendingBindings returns false once this
        // runs. No view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
