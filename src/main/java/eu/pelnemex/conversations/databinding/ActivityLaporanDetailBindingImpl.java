/*
 * Turns an inflated detail layout into an ActivityLaporanDetailBinding. The static id table tells
 * mapBindings which of 45 slots each id-tagged view lands in. The private constructor casts slots
 * 1 to 44 into the typed fields and keeps slot 0 as the root LinearLayout, while the dirty-flag
 * methods track a single pending rebind. No variables, observable fields or included layouts are
 * bound, so executeBindings only clears the flag.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityLaporanDetailBindingImpl extends ActivityLaporanDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no include tags, so mapBindings fills no slot with a nested
        // binding.
        sIncludes = null;
        // Ids map to slots 1 through 44. Adding a view means adding an entry here, adding a
        // matching cast in the constructor, and raising the count of 45 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.relative_layout_saldo, 2);
        sViewsWithIds.put(R.id.iv_saldo, 3);
        sViewsWithIds.put(R.id.textView1, 4);
        sViewsWithIds.put(R.id.TextView01, 5);
        sViewsWithIds.put(R.id.scrollView1, 6);
        sViewsWithIds.put(R.id.linear_layout_satu, 7);
        sViewsWithIds.put(R.id.textview_balance_title, 8);
        sViewsWithIds.put(R.id.textDetail17, 9);
        sViewsWithIds.put(R.id.icon_pulsa, 10);
        sViewsWithIds.put(R.id.textDetail9, 11);
        sViewsWithIds.put(R.id.textDetail1, 12);
        sViewsWithIds.put(R.id.text_view_strip, 13);
        sViewsWithIds.put(R.id.textDetail7, 14);
        sViewsWithIds.put(R.id.linear_layout_dua, 15);
        sViewsWithIds.put(R.id.lay2, 16);
        sViewsWithIds.put(R.id.textDetail3, 17);
        sViewsWithIds.put(R.id.linear_layout_salin1, 18);
        sViewsWithIds.put(R.id.text_view_salin1, 19);
        sViewsWithIds.put(R.id.lay3, 20);
        sViewsWithIds.put(R.id.textDetail5, 21);
        sViewsWithIds.put(R.id.layPengirim, 22);
        sViewsWithIds.put(R.id.text_view_pengirim, 23);
        sViewsWithIds.put(R.id.lay6, 24);
        sViewsWithIds.put(R.id.textDetail10, 25);
        sViewsWithIds.put(R.id.textDetail11, 26);
        sViewsWithIds.put(R.id.linear_layout_salin3, 27);
        sViewsWithIds.put(R.id.text_view_salin3, 28);
        sViewsWithIds.put(R.id.lay7, 29);
        sViewsWithIds.put(R.id.textDetail14, 30);
        sViewsWithIds.put(R.id.textDetail16, 31);
        sViewsWithIds.put(R.id.linear_layout_salin2, 32);
        sViewsWithIds.put(R.id.text_view_salin2, 33);
        sViewsWithIds.put(R.id.namaLay, 34);
        sViewsWithIds.put(R.id.textDetail13, 35);
        sViewsWithIds.put(R.id.lay8, 36);
        sViewsWithIds.put(R.id.textDetail12, 37);
        sViewsWithIds.put(R.id.textDetail15, 38);
        sViewsWithIds.put(R.id.linear_footer, 39);
        sViewsWithIds.put(R.id.text_view_keterangan_pengiriman, 40);
        sViewsWithIds.put(R.id.rl_khusus_mp, 41);
        sViewsWithIds.put(R.id.image_view_chat_penjual, 42);
        sViewsWithIds.put(R.id.button_back_home, 43);
        sViewsWithIds.put(R.id.button_buy, 44);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLaporanDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 45 is one root slot plus the 44 id slots. With a smaller count, indexing
        // slot 44 would throw ArrayIndexOutOfBoundsException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private ActivityLaporanDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The casts follow the parent
        // constructor's alphabetical parameter order, not slot order, and each throws
        // ClassCastException if the view at that slot changes type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[44]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's binding tag that mapBindings read; setRootTag then stores this
        // binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit, 0x1, is enough because the initial rebind is the only thing to track;
                // it replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use, so the
        // 64-bit long is never read half-written.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing, and returns true in every case.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every change report returns false and triggers no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; no view is set from them afterward.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
