/*
 * Fills ActivityAllNewsBinding by mapping eight slots from an inflated layout and casting each
 * into the parent's fields. The root takes slot 0 and the seven views with ids take slots 1 to 7.
 * There are no variables, no observed fields and no included layouts. The dirty flag therefore
 * only records that a rebind was asked for; executeBindings clears it and updates no view.
 */
package eu.pelnemex.conversations.databinding;

import android.view.View;

public class ActivityAllNewsBindingImpl extends ActivityAllNewsBinding   {

    /**
     * Null because no included layouts take slots in this layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.toolbarParent, 1);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.linear_layout_all_news, 2);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.list_news, 3);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.rlNotifKosong, 4);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.imgNotifKosong, 5);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.relative_layout_tidak_ada_jaringan, 6);
        // For example, buton_coba_lagi maps to slot 7, and the constructor passes bindings[7] as
        // the butonCobaLagi argument.
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.buton_coba_lagi, 7);
    }
    // views
    private final android.widget.LinearLayout rootView;

    public ActivityAllNewsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is one more than the highest slot number above, because slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAllNewsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which fits onFieldChange handling no field id at all.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ListView) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.rootView.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for every id even though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is what makes hasPendingBindings return false after a
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
