/*
 * Concrete binding for the conversations overview layout. It maps seven id-bearing views plus the
 * root into an eight-slot array, then casts those slots into the parent's fields. The pending
 * state is a single long flag word read and written under the instance lock. invalidateAll sets
 * the flag and asks for a rebind, and executeBindings resets it to zero without touching any view.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

public class FragmentConversationsOverviewBindingImpl extends FragmentConversationsOverviewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit starts set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the word to the single bit 1. Zero means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // and the seven ids fill slots 1 through 7, which gives the size 8 passed below.
        sViewsWithIds.put(R.id.maincoorlayout, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.fab, 3);
        sViewsWithIds.put(R.id.rlNoChat, 4);
        sViewsWithIds.put(R.id.tvNoresult, 5);
        sViewsWithIds.put(R.id.linearLayoutIntroduction, 6);
        sViewsWithIds.put(R.id.button, 7);
    }

    public FragmentConversationsOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentConversationsOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[7]
                , (FloatingActionButton) bindings[3]
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[2]
                , (CoordinatorLayout) bindings[1]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root. setRootTag then stores this
        // binding on the root view so it can be looked up from the view later.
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
            this.mDirtyFlags = 0L;
        }
    }
}
