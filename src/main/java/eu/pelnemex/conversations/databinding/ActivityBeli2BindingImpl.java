/*
 * Fills ActivityBeli2Binding from an inflated layout through one mapBindings walk over 15 slots.
 * The root LinearLayout takes slot 0 and fourteen id'd views take slots 1 to 14. The private
 * constructor casts each slot into the matching parent field, clears the root's tag, marks the
 * root with this binding and schedules the first rebind. With no variables, observed fields or
 * includes, a rebind pass only clears the dirty flag.
 */
package eu.pelnemex.conversations.databinding;

import android.view.View;

public class ActivityBeli2BindingImpl extends ActivityBeli2Binding   {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the ids below in order from 1 to 14; slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.toolbarParent, 1);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.relative_layout_saldo, 2);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.iv_saldo, 3);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.textView1, 4);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.textview_balance, 5);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.edittext_nomor, 6);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.imageView_logo_kontak, 7);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.imageView_logo_hapus, 8);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.imageView_logo_operator, 9);
        // txtError takes slot 10 and textError takes slot 13. The constructor must keep these two
        // apart, since both are TextViews.
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtError, 10);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.spinner, 11);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.gridView, 12);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.textError, 13);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.button_buy, 14);
    }
    // views
    private final android.widget.LinearLayout rootView;

    public ActivityBeli2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root plus the fourteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityBeli2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. The first argument is
        // bindings[14] for buttonBuy and the last is bindings[10] for txtError.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.EditText) bindings[6]
            , (android.widget.GridView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit marks a rebind as pending. requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that executeBindings uses to clear them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored, and every variable id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty and false is always returned, so no field change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a request made during the pass marks
        // a new rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
