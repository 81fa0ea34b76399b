/*
 * Concrete binding for a LinearLayout root with nine id'd children mapped into ten slots. The
 * constructor casts each slot to its field type and passes the views to the parent in its
 * parameter order. It then links the root to this binding and schedules a first pass that only
 * clears the dirty flags.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityConferenceDetailBindingImpl extends ActivityConferenceDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run in the order the ids are put, from toolbarParent at 1 through lytLeave at 9;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.imgGroupPhoto, 2);
        sViewsWithIds.put(R.id.txtGroupName, 3);
        sViewsWithIds.put(R.id.txtGroupSubject, 4);
        sViewsWithIds.put(R.id.lytMembers, 5);
        sViewsWithIds.put(R.id.txtMemberCount, 6);
        sViewsWithIds.put(R.id.lytInvite, 7);
        sViewsWithIds.put(R.id.switchNotification, 8);
        sViewsWithIds.put(R.id.lytLeave, 9);
    }

    public ActivityConferenceDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityConferenceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slots arrive out of sequence; for
        // example, imgGroupPhoto is slot 2, lytInvite slot 7 and lytLeave slot 9. Same-typed
        // layouts and texts can be swapped without a compile error.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.Switch) bindings[8]
                , (android.support.v7.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
        );
        // A root that is not a LinearLayout would throw ClassCastException here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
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
            // The locked read-and-reset keeps invalidations from another thread from being
            // dropped.
            this.mDirtyFlags = 0L;
        }
    }
}
