/*
 * Fills ActivityLampirkanFotoBinding from an inflated root view. mapBindings uses sViewsWithIds to
 * place sixteen identified views into slots 1 to 16 of a 17-element array, with the root
 * LinearLayout in slot 0. The private constructor casts the slots into the superclass's
 * alphabetical parameter order. invalidateAll sets mDirtyFlags, hasPendingBindings reads it, and
 * executeBindings clears it without touching any view.
 */
package eu.pelnemex.conversations.databinding;

import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;

import eu.pelnemex.conversations.R;

public class ActivityLampirkanFotoBindingImpl extends ActivityLampirkanFotoBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.ly_relativeLayout, 2);
        sViewsWithIds.put(R.id.linLytKtp, 3);
        sViewsWithIds.put(R.id.imgKtp, 4);
        sViewsWithIds.put(R.id.txtKtp, 5);
        sViewsWithIds.put(R.id.linLytDiri, 6);
        sViewsWithIds.put(R.id.imgDiri, 7);
        sViewsWithIds.put(R.id.txtDiri, 8);
        sViewsWithIds.put(R.id.linLytDiriKtp, 9);
        sViewsWithIds.put(R.id.imgDiriKtp, 10);
        sViewsWithIds.put(R.id.txtDiriKtp, 11);
        sViewsWithIds.put(R.id.ly_upgradeAkun, 12);
        sViewsWithIds.put(R.id.linLytPersetujuan, 13);
        sViewsWithIds.put(R.id.boxPersetujuan, 14);
        sViewsWithIds.put(R.id.txtPersetujuan, 15);
        // Slot 16 is the highest, hence the array size of 17 passed to mapBindings.
        sViewsWithIds.put(R.id.btnDaftar, 16);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityLampirkanFotoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLampirkanFotoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As an example of the reordering, boxPersetujuan is the first parameter but sits in slot
        // 14, and the three RoundedImageViews come from slots 7, 10 and 4. A slot pointing at a
        // view of another type fails with ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.Button) bindings[16]
            , (RoundedImageView) bindings[7]
            , (RoundedImageView) bindings[10]
            , (RoundedImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag used during mapping, now that slot 0 has been read.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 after every field is assigned, so the first rebind request follows
        // full construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // all bindings start dirty
    private long mDirtyFlags = -1L;
}
