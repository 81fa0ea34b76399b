/*
 * Binds a row layout's views by id to typed fields and tracks whether a rebind is pending. No
 * variables or observed fields take part, so a rebind pass only clears the dirty flags. The public
 * constructor walks the view tree once through mapBindings. The private one casts the resulting
 * slots into the parent's fields, marks the root with this binding and schedules the first rebind.
 */
package eu.pelnemex.conversations.databinding;

import android.view.View;

public class AccountRowBindingImpl extends AccountRowBinding   {

    /**
     * Null because this layout includes no other binding layouts, so no slots are reserved for
     * nested bindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the array that mapBindings returns. Slot 0 is the root, so the four
        // ids take 1 to 4 and the array size passed below is 5.
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.account_image, 1);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.account_jid, 2);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.account_status, 3);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.tgl_account_status, 4);
    }
    // views
    private final android.widget.RelativeLayout rootView;

    public AccountRowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AccountRowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.support.v7.widget.SwitchCompat) bindings[4]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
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
        boolean variableSet = true;
            // Stores nothing and reports true for every variable id.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
