/*
 * Binds the event form layout by giving each view id a fixed slot in an array and handing those
 * views to ActivityEventFormBinding. A static SparseIntArray maps 46 R.id values to slots 1
 * through 46, and slot 0 holds the root LinearLayout. The public constructor runs mapBindings over
 * the inflated root with that map and forwards the array to the private constructor, which casts
 * each slot to the widget type the parent expects. The layout has no bound variables, so the
 * dirty-flag methods only mark a rebind as pending and clear it again.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.R;

public class ActivityEventFormBindingImpl extends ActivityEventFormBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * bindings to set up.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Each key is an R.id and each value is the array slot that view is stored in; the private
     * constructor reads these same slot numbers, so changing one here means changing the matching
     * bindings[...] cast as well.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 1 because slot 0 is the root view, which has no entry in this map.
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
        sViewsWithIds.put(R.id.ly_update_usaha, 15);
        sViewsWithIds.put(R.id.txt_update_usaha, 16);
        sViewsWithIds.put(R.id.edittext_update_usaha, 17);
        sViewsWithIds.put(R.id.ly_alamat, 18);
        sViewsWithIds.put(R.id.txt_alamat, 19);
        sViewsWithIds.put(R.id.edittext_alamat, 20);
        sViewsWithIds.put(R.id.ly_provinsi, 21);
        sViewsWithIds.put(R.id.txt_provinsi, 22);
        sViewsWithIds.put(R.id.spinner_provinsi, 23);
        sViewsWithIds.put(R.id.edittext_provinsi, 24);
        sViewsWithIds.put(R.id.ly_kota, 25);
        sViewsWithIds.put(R.id.txt_kota, 26);
        sViewsWithIds.put(R.id.spinner_kota, 27);
        sViewsWithIds.put(R.id.edittext_kota, 28);
        sViewsWithIds.put(R.id.ly_sosial_media, 29);
        sViewsWithIds.put(R.id.txt_sosial_media, 30);
        sViewsWithIds.put(R.id.edittext_sosial_media, 31);
        sViewsWithIds.put(R.id.ly_kaos, 32);
        sViewsWithIds.put(R.id.txt_kaos, 33);
        sViewsWithIds.put(R.id.spinner_kaos, 34);
        sViewsWithIds.put(R.id.edittext_kaos, 35);
        sViewsWithIds.put(R.id.ly_button, 36);
        sViewsWithIds.put(R.id.txt_error, 37);
        sViewsWithIds.put(R.id.button_register, 38);
        sViewsWithIds.put(R.id.ly_LinearLayout, 39);
        sViewsWithIds.put(R.id.txt_layanan, 40);
        sViewsWithIds.put(R.id.listViewKulbig, 41);
        sViewsWithIds.put(R.id.rel1, 42);
        sViewsWithIds.put(R.id.viewSubEvent, 43);
        sViewsWithIds.put(R.id.txtSubEvent, 44);
        sViewsWithIds.put(R.id.imgStatus, 45);
        sViewsWithIds.put(R.id.txtStatus, 46);
    }
    // views
    private final LinearLayout mboundView0;

    /**
     * 47 is the array size: 46 id slots plus slot 0 for the root. An id added to sViewsWithIds
     * without raising this count would get a slot past the end of the array.
     */
    public ActivityEventFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private ActivityEventFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, the first
        // parameter, buttonRegister, reads bindings[38], the slot of R.id.button_register. A wrong
        // slot of a compatible type goes unnoticed, while a wrong type throws ClassCastException
        // here. The 0 means no observable variables are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[38]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[35]
            , (android.widget.EditText) bindings[28]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.Spinner) bindings[34]
            , (android.widget.Spinner) bindings[27]
            , (android.widget.Spinner) bindings[23]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[43]
            );
        // The root gets no public field, so it is kept privately; setTag(null) removes the tag it
        // carried in the inflated layout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the data binding library can find it from the
        // view later.
        setRootTag(root);
        // Marks the binding dirty and requests a first pass, so hasPendingBindings returns true
        // until executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as invalidateAll and executeBindings, so a flag set on another thread
        // is seen; since there are no included bindings, this object's own flags are the whole
        // answer.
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
        // Reads and resets the flags in one synchronized step; there are no expressions to apply,
        // so the only effect of the pass is that hasPendingBindings turns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
