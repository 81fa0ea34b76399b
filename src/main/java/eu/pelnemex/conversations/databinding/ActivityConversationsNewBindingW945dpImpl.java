/*
 * Binds a layout whose root LinearLayout includes toolbar_tabbed as a nested binding, with no
 * variables of its own. Its include table, 2-slot mapping and constructor match
 * ActivityConversationsNewBindingImpl. Its invalidateAll, hasPendingBindings and executeBindings
 * each forward to toolbarParent after handling mDirtyFlags, so the included toolbar is refreshed
 * and checked along with this binding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.R;

public class ActivityConversationsNewBindingW945dpImpl extends ActivityConversationsNewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // The include entry sits on the root, index 0, and places the child binding for
        // R.layout.toolbar_tabbed in slot 1 of the 2-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[] {"toolbar_tabbed"},
                new int[] {1},
                new int[] {R.layout.toolbar_tabbed});
        sViewsWithIds = null;
    }

    public ActivityConversationsNewBindingW945dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityConversationsNewBindingW945dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ToolbarTabbedBinding) bindings[1]
        );
        // Slot 0 is the root view itself; its tag is cleared before setRootTag links it to this
        // binding.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // The child is invalidated as well, so it also reports pending bindings afterward.
        this.toolbarParent.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checked only when this binding's own flags are 0, so a dirty parent answers true without
        // asking the child.
        if (this.toolbarParent.hasPendingBindings()) {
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
        // executeBindingsOn runs the included toolbar's bindings as part of this pass.
        executeBindingsOn(this.toolbarParent);
    }
}
