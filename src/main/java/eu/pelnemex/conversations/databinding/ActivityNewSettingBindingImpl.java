/*
 * Fills ActivityNewSettingBinding. The public constructor has mapBindings collect nineteen
 * id-bearing views plus the root LinearLayout into a twenty-slot array. The private constructor
 * casts each slot to the type the superclass expects, tags the root and queues a rebind through
 * invalidateAll. No variables exist, so setVariable accepts any id and executeBindings only resets
 * the dirty flag that hasPendingBindings reads.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import eu.pelnemex.conversations.R;

public class ActivityNewSettingBindingImpl extends ActivityNewSettingBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets all 64 bits. invalidateAll in the constructor replaces it with 1, the only flag this
     * binding uses.
     */
    private long mDirtyFlags = -1L;
    /**
     * The layout's root in slot 0, kept here because the superclass takes no parameter for it.
     */
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put reserves a slot, and the last is 19, so mapBindings needs an array of 20 to
        // leave slot 0 for the root.
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.relative_layout_setting_header, 2);
        sViewsWithIds.put(R.id.editor, 3);
        sViewsWithIds.put(R.id.avater, 4);
        sViewsWithIds.put(R.id.text_view_fullname_setting, 5);
        sViewsWithIds.put(R.id.text_view_fullname_status, 6);
        sViewsWithIds.put(R.id.relative_layout_setting_privasi, 7);
        sViewsWithIds.put(R.id.image_view_setting_privasi, 8);
        sViewsWithIds.put(R.id.relative_layout_setting_notifikasi, 9);
        sViewsWithIds.put(R.id.image_view_setting_notifikasi, 10);
        sViewsWithIds.put(R.id.relative_layout_setting_obrolan, 11);
        sViewsWithIds.put(R.id.image_view_setting_obrolan, 12);
        sViewsWithIds.put(R.id.relative_layout_setting_pembaharuan, 13);
        sViewsWithIds.put(R.id.image_view_setting_pembaharuan, 14);
        sViewsWithIds.put(R.id.relative_layout_setting_bantuan, 15);
        sViewsWithIds.put(R.id.image_view_setting_bantuan, 16);
        sViewsWithIds.put(R.id.relative_layout_setting_logout, 17);
        sViewsWithIds.put(R.id.image_view_setting_logout, 18);
        sViewsWithIds.put(R.id.loading_logout, 19);
    }

    public ActivityNewSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityNewSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers jump around because the superclass takes views in field-name order: avater
        // is slot 4, editor is slot 3, and the toolbar, slot 1, comes last.
        super(bindingComponent, root, 0
                , (RoundedImageView) bindings[4]
                , (RelativeLayout) bindings[3]
                , (ImageView) bindings[16]
                , (ImageView) bindings[18]
                , (ImageView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[14]
                , (ImageView) bindings[8]
                , (ProgressBar) bindings[19]
                , (RelativeLayout) bindings[15]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[17]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[13]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view back to this binding so it can be found from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Taken under the object's lock, matching the read in hasPendingBindings and the reset
            // in executeBindings.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every call, so no field change ever schedules a rebind.
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Because the clear happens inside the lock, an invalidateAll racing with this pass
            // either lands before it and is consumed, or lands after it and stays pending.
            this.mDirtyFlags = 0L;
        }

    }
}
