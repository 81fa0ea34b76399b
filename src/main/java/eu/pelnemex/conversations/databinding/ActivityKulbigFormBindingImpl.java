/*
 * Connects an inflated view tree to the typed view fields declared by ActivityKulbigFormBinding.
 * The public constructor has mapBindings scan the root once. It uses sViewsWithIds to drop each
 * identified view into a numbered slot of a 53-element array, and the private constructor casts
 * those slots and passes them in the superclass's parameter order. mDirtyFlags carries the rebind
 * state: invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it
 * without evaluating any expression.
 */
package eu.pelnemex.conversations.databinding;

import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityKulbigFormBindingImpl extends ActivityKulbigFormBinding {

    /**
     * Null, so mapBindings builds no nested bindings for included layouts, and every slot holds a
     * plain view.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array that mapBindings fills, and the slot
     * numbers must match the indices the private constructor reads. Slot 0 is absent because the
     * constructor reads it as the root LinearLayout. Example: R.id.button_register maps to 49, and
     * bindings[49] becomes the first superclass argument, cast to Button.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.ly_scrollView, 2);
        sViewsWithIds.put(R.id.ly_identitas, 3);
        sViewsWithIds.put(R.id.txt_identitas, 4);
        sViewsWithIds.put(R.id.ly_relativeLayout, 5);
        sViewsWithIds.put(R.id.ly_username, 6);
        sViewsWithIds.put(R.id.txt_username, 7);
        sViewsWithIds.put(R.id.edittext_username, 8);
        sViewsWithIds.put(R.id.ly_phoneNumber, 9);
        sViewsWithIds.put(R.id.txt_phoneNumber, 10);
        sViewsWithIds.put(R.id.edittext_phone_number, 11);
        sViewsWithIds.put(R.id.ly_email, 12);
        sViewsWithIds.put(R.id.txt_email, 13);
        sViewsWithIds.put(R.id.edittext_email, 14);
        sViewsWithIds.put(R.id.ly_alamat, 15);
        sViewsWithIds.put(R.id.txt_alamat, 16);
        sViewsWithIds.put(R.id.edittext_alamat, 17);
        sViewsWithIds.put(R.id.ly_str, 18);
        sViewsWithIds.put(R.id.txt_str, 19);
        sViewsWithIds.put(R.id.edittext_noStr, 20);
        sViewsWithIds.put(R.id.ly_provinsi, 21);
        sViewsWithIds.put(R.id.txt_provinsi, 22);
        sViewsWithIds.put(R.id.spinner_provinsi, 23);
        sViewsWithIds.put(R.id.ly_kota, 24);
        sViewsWithIds.put(R.id.txt_kota, 25);
        sViewsWithIds.put(R.id.spinner_kota, 26);
        sViewsWithIds.put(R.id.edittext_kab, 27);
        sViewsWithIds.put(R.id.ly_univ, 28);
        sViewsWithIds.put(R.id.txt_univ, 29);
        sViewsWithIds.put(R.id.edittext_univ, 30);
        sViewsWithIds.put(R.id.ly_jenisKelamin, 31);
        sViewsWithIds.put(R.id.txt_jenisKelamin, 32);
        sViewsWithIds.put(R.id.spinner_priawanita, 33);
        sViewsWithIds.put(R.id.edittext_jeniskelamin, 34);
        sViewsWithIds.put(R.id.ly_usia, 35);
        sViewsWithIds.put(R.id.txt_usia, 36);
        sViewsWithIds.put(R.id.edittext_usia, 37);
        sViewsWithIds.put(R.id.lyNamaBisnis, 38);
        sViewsWithIds.put(R.id.txt_nama_bisnis, 39);
        sViewsWithIds.put(R.id.edtNamaBisnis, 40);
        sViewsWithIds.put(R.id.lyBidangBisnis, 41);
        sViewsWithIds.put(R.id.txt_bidang_bisnis, 42);
        sViewsWithIds.put(R.id.edtBidangBisnis, 43);
        sViewsWithIds.put(R.id.lyKotaManual, 44);
        sViewsWithIds.put(R.id.txt_kota_manual, 45);
        sViewsWithIds.put(R.id.edtKotaManual, 46);
        sViewsWithIds.put(R.id.ly_button, 47);
        sViewsWithIds.put(R.id.txt_error, 48);
        sViewsWithIds.put(R.id.button_register, 49);
        sViewsWithIds.put(R.id.ly_LinearLayout, 50);
        sViewsWithIds.put(R.id.txt_layanan, 51);
        // 52 is the highest slot, which is why mapBindings is asked for 53 entries. A new id
        // numbered past 52 needs that size raised, or its slot falls outside the array.
        sViewsWithIds.put(R.id.listViewKulbig, 52);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityKulbigFormBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // An id missing from the inflated layout leaves its slot, and so its field, null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private ActivityKulbigFormBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. A slot holding a view
        // of another type throws ClassCastException here. Swapping two same-typed slots, such as
        // the EditTexts at 17 and 14, compiles and binds the wrong field silently. The 0 says no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[49]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[34]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[37]
            , (android.widget.EditText) bindings[43]
            , (android.widget.EditText) bindings[46]
            , (android.widget.EditText) bindings[40]
            , (android.widget.ListView) bindings[52]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.Spinner) bindings[33]
            , (android.widget.Spinner) bindings[23]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[36]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which the data binding library uses to locate bound views during
        // mapBindings; slot 0 has already been read.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the data binding library can return it for that view
        // later, for example through DataBindingUtil.getBinding.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to -1. This call replaces it with 0x1
        // and requests a rebind only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes happen under this object's lock, like the reads in hasPendingBindings and
        // executeBindings; requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until the next executeBindings resets the
            // value to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. With no expressions to evaluate, that
        // reset is the whole effect of a rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // all bindings start dirty
    private long mDirtyFlags = -1L;
}
