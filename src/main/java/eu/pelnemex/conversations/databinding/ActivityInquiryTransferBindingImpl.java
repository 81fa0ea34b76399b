/*
 * Creates the concrete binding from one pass over the view tree. The static id table assigns slots
 * 1 to 24, mapBindings fills a 25-entry array with the root at slot 0, and the private constructor
 * casts the slots into the parent's fields. Because nothing is bound, invalidateAll, requestRebind
 * and executeBindings only set and clear a dirty flag.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityInquiryTransferBindingImpl extends ActivityInquiryTransferBinding  {

    /**
     * Null: there are no included layouts for mapBindings to handle.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, starting at 1 because slot 0 holds
        // the root. For example, R.id.textview_email maps to 14, so bindings[14] becomes
        // textviewEmail.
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
        sViewsWithIds.put(R.id.textview_email, 14);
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

    public ActivityInquiryTransferBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 25 covers slots 0 through 24, one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityInquiryTransferBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: textviewEmail takes
        // bindings[14] before textviewName takes bindings[13]. A widget whose type differs from
        // its cast throws ClassCastException here.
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
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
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
        // Slot 0 is the root LinearLayout. Its plain tag is cleared before setRootTag stores this
        // binding on the root for later lookup from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set all bits, so it leaves exactly 0x1 and queues
        // one rebind.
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
            // True from construction until the first executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Takes any variable id, keeps nothing and returns true.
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
        // Reading and clearing the flags under the lock invalidateAll also takes means a
        // concurrent mark is either seen now or kept for the next pass. No view changes here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
