/*
 * Binds a LinearLayout-rooted layout that holds eight views with ids. The static table numbers the
 * ids 1 to 8 in the order listed, mapBindings collects the matching views into a nine-slot array
 * with the root at slot 0, and the private constructor casts each slot to the type its base field
 * expects. After tagging the root it invalidates, and executeBindings later only clears the dirty
 * flags under the instance lock, since there are no variables or observed fields.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

public class AdapterIpayMetodePembayaranBindingImpl extends AdapterIpayMetodePembayaranBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lytContainer, 1);
        sViewsWithIds.put(R.id.txtMetode, 2);
        sViewsWithIds.put(R.id.imgArrow, 3);
        sViewsWithIds.put(R.id.lytCaraPembayaran, 4);
        sViewsWithIds.put(R.id.btnSatu, 5);
        sViewsWithIds.put(R.id.btnTwo, 6);
        sViewsWithIds.put(R.id.btnThree, 7);
        sViewsWithIds.put(R.id.btnFour, 8);
    }

    public AdapterIpayMetodePembayaranBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: eight mapped ids plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterIpayMetodePembayaranBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, so btnFour reads bindings[8]
        // and btnSatu reads bindings[5]. A cast type that does not match the actual view in a slot
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0
                , (Button) bindings[8]
                , (Button) bindings[5]
                , (Button) bindings[7]
                , (Button) bindings[6]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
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

    /**
     * Accepts every variable id and stores nothing, because this class has no variable fields to
     * assign.
     */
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
