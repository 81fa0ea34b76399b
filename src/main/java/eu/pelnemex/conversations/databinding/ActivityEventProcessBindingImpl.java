/*
 * Binds one inflated layout to typed view references and holds no data variables. The static table
 * gives each view id a slot, and the public constructor has mapBindings fill a 52-slot array from
 * the root view. The private constructor then casts slots 1 to 51 into the superclass fields and
 * keeps slot 0 as the root LinearLayout. After that, invalidateAll sets mDirtyFlags,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

public class ActivityEventProcessBindingImpl extends ActivityEventProcessBinding {
    /**
     * Null because no included layouts are mapped; mapBindings receives it as is.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array; the indices run from 1 to 51 because
     * index 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, and the constructor's call to invalidateAll then sets it to 1. Any
     * nonzero value means a rebind is pending, and executeBindings returns it to 0.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root LinearLayout from slot 0, kept so that its tag can be cleared.
     */
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Each index put here must match the index the private constructor casts. For example,
        // buttonCancel is put at 2, so bindings[2] is cast to Button and passed as the second view
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_bayar, 1);
        sViewsWithIds.put(R.id.buttonCancel, 2);
        sViewsWithIds.put(R.id.buttonConfirm, 3);
        sViewsWithIds.put(R.id.buttonDate, 4);
        sViewsWithIds.put(R.id.button_ganti, 5);
        sViewsWithIds.put(R.id.button_ganti2, 6);
        sViewsWithIds.put(R.id.buttonJoin, 7);
        sViewsWithIds.put(R.id.buttonPayment, 8);
        sViewsWithIds.put(R.id.editText_date, 9);
        sViewsWithIds.put(R.id.edittext_bank, 10);
        sViewsWithIds.put(R.id.edittext_email, 11);
        sViewsWithIds.put(R.id.edittext_nama, 12);
        sViewsWithIds.put(R.id.edittext_norek, 13);
        sViewsWithIds.put(R.id.edittext_username, 14);
        sViewsWithIds.put(R.id.imageDate, 15);
        sViewsWithIds.put(R.id.imgSuccess, 16);
        sViewsWithIds.put(R.id.linearLayoutStep1, 17);
        sViewsWithIds.put(R.id.linearLayoutStep2, 18);
        sViewsWithIds.put(R.id.linearLayoutStep21, 19);
        sViewsWithIds.put(R.id.linearLayoutStep22, 20);
        sViewsWithIds.put(R.id.linearLayoutStep23, 21);
        sViewsWithIds.put(R.id.linearLayoutStep3, 22);
        sViewsWithIds.put(R.id.linearLayoutStep4, 23);
        sViewsWithIds.put(R.id.list_pembayaran, 24);
        sViewsWithIds.put(R.id.namabank, 25);
        sViewsWithIds.put(R.id.step1, 26);
        sViewsWithIds.put(R.id.step2, 27);
        sViewsWithIds.put(R.id.step3, 28);
        sViewsWithIds.put(R.id.step4, 29);
        sViewsWithIds.put(R.id.text, 30);
        sViewsWithIds.put(R.id.text_bayar, 31);
        sViewsWithIds.put(R.id.text_biayatransaksi, 32);
        sViewsWithIds.put(R.id.text_copyrekening, 33);
        sViewsWithIds.put(R.id.textError, 34);
        sViewsWithIds.put(R.id.textError_bayar, 35);
        sViewsWithIds.put(R.id.text_harga, 36);
        sViewsWithIds.put(R.id.text_total, 37);
        sViewsWithIds.put(R.id.textViewBiaya, 38);
        sViewsWithIds.put(R.id.textview1, 39);
        sViewsWithIds.put(R.id.textview2, 40);
        sViewsWithIds.put(R.id.textviewBayar, 41);
        sViewsWithIds.put(R.id.textview_biaya, 42);
        sViewsWithIds.put(R.id.textview_date, 43);
        sViewsWithIds.put(R.id.textview_kelas, 44);
        sViewsWithIds.put(R.id.textview_namakelas, 45);
        sViewsWithIds.put(R.id.textview_name, 46);
        sViewsWithIds.put(R.id.textview_title, 47);
        sViewsWithIds.put(R.id.textviewTotal, 48);
        sViewsWithIds.put(R.id.title, 49);
        sViewsWithIds.put(R.id.toolbarParent, 50);
        sViewsWithIds.put(R.id.web_view, 51);
    }

    public ActivityEventProcessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 52 is the array size: one slot for the root plus the 51 ids in sViewsWithIds. A smaller
        // size would leave the highest slots out of range for the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private ActivityEventProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, and the views follow in slot order 1 to 51.
        // Each cast must match the view's type in the inflated layout, or a ClassCastException is
        // thrown here. Slot 50 is passed as a plain View.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (LinearLayout) bindings[4]
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (Button) bindings[7]
                , (Button) bindings[8]
                , (TextView) bindings[9]
                , (EditText) bindings[10]
                , (EditText) bindings[11]
                , (EditText) bindings[12]
                , (EditText) bindings[13]
                , (EditText) bindings[14]
                , (ImageButton) bindings[15]
                , (ImageView) bindings[16]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[23]
                , (ListView) bindings[24]
                , (EditText) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (TextView) bindings[29]
                , (TextView) bindings[30]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[33]
                , (TextView) bindings[34]
                , (TextView) bindings[35]
                , (TextView) bindings[36]
                , (TextView) bindings[37]
                , (TextView) bindings[38]
                , (TextView) bindings[39]
                , (TextView) bindings[40]
                , (TextView) bindings[41]
                , (TextView) bindings[42]
                , (TextView) bindings[43]
                , (TextView) bindings[44]
                , (TextView) bindings[45]
                , (TextView) bindings[46]
                , (TextView) bindings[47]
                , (TextView) bindings[48]
                , (TextView) bindings[49]
                , (View) bindings[50]
                , (WebView) bindings[51]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root, once the root is in slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can later be found from the view.
        this.setRootTag(root);
        // Schedules the first rebind, so hasPendingBindings reports true until executeBindings
        // runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        // The lock guards mDirtyFlags against a thread that runs executeBindings at the same time.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Called after the lock is released, so scheduling does not hold this object's monitor.
        this.requestRebind();
    }

    /**
     * True while any dirty bit is set; with no included layouts there are no child bindings to
     * check.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * The local field count is 0, so no observable is registered and every change notice is
     * reported as not handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables are held, so the id and the value are discarded, and every call returns true,
     * including one with null.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Reads and zeroes the flags in one locked step, which ends the pending state that
     * hasPendingBindings reports. No view is written, because the class binds no expressions.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
