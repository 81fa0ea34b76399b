/*
 * Concrete binding for the conversation layout. The public constructor scans the inflated tree
 * once with mapBindings, using a table from view id to array slot, and the private constructor
 * casts each slot into the parent's fields. One dirty-flag word, guarded by the instance lock,
 * records whether a rebind is pending. invalidateAll sets that word and schedules a rebind, and
 * executeBindings clears it. No variables or observable fields are bound, so a rebind updates no
 * views.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

public class FragmentConversationBindingImpl extends FragmentConversationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slot numbers for the array that mapBindings fills. Slot 0 is kept for the root, so ids
        // start at 1, and the highest slot, 5, gives the array size of 6 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messages_view, 1);
        sViewsWithIds.put(R.id.attach_button, 2);
        sViewsWithIds.put(R.id.textinput, 3);
        sViewsWithIds.put(R.id.text_send_button, 4);
        sViewsWithIds.put(R.id.muc_error, 5);
    }

    public FragmentConversationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order: slot 2 (the
        // attach button) is passed first and slot 1 (the list) second. A view whose id is absent
        // from the layout leaves its slot, and so its field, null.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (ListView) bindings[1]
                , (TextView) bindings[5]
                , (Button) bindings[4]
                , (EditText) bindings[3]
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
