/*
 * Concrete binding for a LinearLayout root with nineteen id'd views and one included layout,
 * mapped into twenty-one slots. The included layout's binding sits in slot 7 and is driven by this
 * one: invalidating, checking for pending work and executing all pass through to it. Only this
 * binding's own flags are cleared here, as it declares no variables.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;

import eu.pelnemex.conversations.R;

public class ActivityContactDetailBindingImpl extends ActivityContactDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // The includes table is sized for all twenty-one slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // Under the root (slot 0), the include named presence_template_emoji goes to slot 7, so
        // slot 7 is skipped in sViewsWithIds below, which jumps from 6 to 8.
        sIncludes.setIncludes(0,
                new String[] {"presence_template_emoji"},
                new int[] {7},
                new int[] {R.layout.presence_template_emoji});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.imgPhotoProfile, 2);
        sViewsWithIds.put(R.id.txtFullName, 3);
        sViewsWithIds.put(R.id.txtFocusFullName, 4);
        sViewsWithIds.put(R.id.imgEditFullName, 5);
        sViewsWithIds.put(R.id.imgDoneEditFullName, 6);
        sViewsWithIds.put(R.id.imgExpandable, 8);
        sViewsWithIds.put(R.id.imgMessage, 9);
        sViewsWithIds.put(R.id.imgCall, 10);
        sViewsWithIds.put(R.id.lytUsername, 11);
        sViewsWithIds.put(R.id.txtUsername, 12);
        sViewsWithIds.put(R.id.lytPhone, 13);
        sViewsWithIds.put(R.id.txtPhone, 14);
        sViewsWithIds.put(R.id.lytEmail, 15);
        sViewsWithIds.put(R.id.txtEmail, 16);
        sViewsWithIds.put(R.id.lytAddFriend, 17);
        sViewsWithIds.put(R.id.lytDeleteFriend, 18);
        sViewsWithIds.put(R.id.lytBlock, 19);
        sViewsWithIds.put(R.id.txtBlock, 20);
    }

    public ActivityContactDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 slots: the root at 0, ids at 1 to 6 and 8 to 20, and the include at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityContactDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots enter in the parent's parameter order, for example imgCall from slot 10 first and
        // the template binding from slot 7; each cast must match what sits at that slot.
        super(bindingComponent, root, 0
                , (ImageView) bindings[10]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (ImageView) bindings[8]
                , (ImageView) bindings[9]
                , (RoundedImageView) bindings[2]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[11]
                , (PresenceTemplateEmojiBinding) bindings[7]
                , (View) bindings[1]
                , (TextView) bindings[20]
                , (TextView) bindings[16]
                , (EditText) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[14]
                , (TextView) bindings[12]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Invalidates the included binding too, so its views are rebound in the next pass.
        this.template.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work pending only in the included binding also counts, so a caller waiting on this
        // binding waits for both.
        if (this.template.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the included binding's pending work as part of this pass; the flags above are
        // already cleared, so a new invalidateAll during this call schedules another pass.
        executeBindingsOn(this.template);
    }
}
