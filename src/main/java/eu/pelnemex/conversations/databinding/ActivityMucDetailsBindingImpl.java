/*
 * Finds the thirty id-bearing views of one layout plus its root LinearLayout, casts them to their
 * widget types, and hands them to the ActivityMucDetailsBinding superclass as typed references.
 * The public constructor runs mapBindings with the static id-to-slot table. The private
 * constructor spreads the resulting array over the superclass parameters, tags the root and calls
 * invalidateAll. There are no variables or observable fields, so the rebind cycle started by
 * requestRebind only sets and clears mDirtyFlags under the object's lock.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.ui.widget.EmojiWrapperEditText;

public class ActivityMucDetailsBindingImpl extends ActivityMucDetailsBinding{
    /**
     * Null because the layout has no included layouts that carry their own bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the bindings array. Slot 0 is taken by the root,
     * so the ids use slots 1 to 30.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set at construction. The constructor's invalidateAll narrows it to 1, and any
     * nonzero value counts as a pending rebind.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.muc_main_layout, 2);
        sViewsWithIds.put(R.id.your_photo, 3);
        sViewsWithIds.put(R.id.muc_display, 4);
        sViewsWithIds.put(R.id.muc_title, 5);
        sViewsWithIds.put(R.id.muc_subject, 6);
        sViewsWithIds.put(R.id.muc_editor, 7);
        sViewsWithIds.put(R.id.muc_edit_title, 8);
        sViewsWithIds.put(R.id.muc_edit_subject, 9);
        sViewsWithIds.put(R.id.edit_muc_name_button, 10);
        sViewsWithIds.put(R.id.muc_settings, 11);
        sViewsWithIds.put(R.id.muc_conference_type, 12);
        sViewsWithIds.put(R.id.change_conference_button, 13);
        sViewsWithIds.put(R.id.muc_info_more, 14);
        sViewsWithIds.put(R.id.muc_info_mam, 15);
        sViewsWithIds.put(R.id.jid, 16);
        sViewsWithIds.put(R.id.users_wrapper, 17);
        sViewsWithIds.put(R.id.no_users_hints, 18);
        sViewsWithIds.put(R.id.users, 19);
        sViewsWithIds.put(R.id.invite, 20);
        sViewsWithIds.put(R.id.show_users, 21);
        sViewsWithIds.put(R.id.muc_your_nick, 22);
        sViewsWithIds.put(R.id.muc_role, 23);
        sViewsWithIds.put(R.id.edit_nick_button, 24);
        sViewsWithIds.put(R.id.notification_status_text, 25);
        sViewsWithIds.put(R.id.notification_status_button, 26);
        sViewsWithIds.put(R.id.details_account, 27);
        sViewsWithIds.put(R.id.media_wrapper, 28);
        sViewsWithIds.put(R.id.media, 29);
        sViewsWithIds.put(R.id.show_media, 30);
    }

    public ActivityMucDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 31 is the array length: thirty mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityMucDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so the first view is
        // slot 13, the change_conference_button id. The 0 means no observable fields are tracked.
        // Each cast throws ClassCastException if the layout holds a different widget type.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[13]
                , (TextView) bindings[27]
                , (ImageButton) bindings[10]
                , (ImageButton) bindings[24]
                , (Button) bindings[20]
                , (TextView) bindings[16]
                , (RecyclerView) bindings[29]
                , (CardView) bindings[28]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[4]
                , (EmojiWrapperEditText) bindings[9]
                , (EmojiWrapperEditText) bindings[8]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[15]
                , (TableLayout) bindings[14]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[23]
                , (RelativeLayout) bindings[11]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[22]
                , (TextView) bindings[18]
                , (ImageButton) bindings[26]
                , (TextView) bindings[25]
                , (Button) bindings[30]
                , (Button) bindings[21]
                , (View) bindings[1]
                , (RecyclerView) bindings[19]
                , (CardView) bindings[17]
                , (RoundedImageView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Called last, after every field is assigned, because it schedules executeBindings.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Schedules executeBindings for later instead of running it now.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no change ever triggers a rebind here.
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id, although nothing is stored.
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot and the clear happen under one lock. An invalidateAll that lands after
            // this block sets the flag again and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
