/*
 * Builds the concrete binding by walking the inflated view tree once. The static table maps 24
 * view ids to slots 1 to 24, mapBindings fills a 25-slot array with the root in slot 0, and the
 * private constructor casts each slot into a parent field. With no variables or observed fields,
 * the rebind cycle only moves a dirty flag: invalidateAll sets it, requestRebind schedules
 * executeBindings, and executeBindings clears it.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityInquiryTransferBankBindingImpl extends ActivityInquiryTransferBankBinding  {

    /**
     * Null because mapBindings has no included layouts to resolve here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; slot 0 is kept for the
        // root, so numbering starts at 1. For example, R.id.button_transfer maps to 24, so
        // bindings[24] becomes buttonTransfer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.judul_fck, 2);
        sViewsWithIds.put(R.id.lay2, 3);
        sViewsWithIds.put(R.id.textview_status, 4);
        sViewsWithIds.put(R.id.lay3, 5);
        sViewsWithIds.put(R.id.textview_reff, 6);
        sViewsWithIds.put(R.id.lay1, 7);
        sViewsWithIds.put(R.id.textview_time, 8);
        sViewsWithIds.put(R.id.kolom_harga, 9);
        sViewsWithIds.put(R.id.textview_pengirim, 10);
        sViewsWithIds.put(R.id.textview_tmoney, 11);
        sViewsWithIds.put(R.id.linearLayout6, 12);
        sViewsWithIds.put(R.id.textview_name, 13);
        sViewsWithIds.put(R.id.textview_norek, 14);
        sViewsWithIds.put(R.id.textview_nominal, 15);
        sViewsWithIds.put(R.id.textview_admin, 16);
        sViewsWithIds.put(R.id.textview_total, 17);
        sViewsWithIds.put(R.id.iv_saldo, 18);
        sViewsWithIds.put(R.id.textView1, 19);
        sViewsWithIds.put(R.id.textIsiSaldo, 20);
        sViewsWithIds.put(R.id.textview_balance_title, 21);
        sViewsWithIds.put(R.id.textview_saldo, 22);
        sViewsWithIds.put(R.id.textError, 23);
        sViewsWithIds.put(R.id.button_transfer, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityInquiryTransferBankBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 25 is one more than the highest slot, 24, so every mapped view has a
        // place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityInquiryTransferBankBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which matches onFieldChange observing nothing. The casts must
        // follow the parent constructor's parameter order, and a cast throws ClassCastException if
        // the widget under that id has another type.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root LinearLayout. Its plain tag is cleared, and then setRootTag attaches
        // this binding to the root so the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after mDirtyFlags' field initializer, so the all-ones start value is replaced by
        // 0x1 and one rebind is queued.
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
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, stores nothing and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the same lock invalidateAll uses, so a mark made
        // during the swap is either seen here or kept for the next pass. No view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
