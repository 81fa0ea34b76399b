/*
 * Resolves the views for ActivityTransfer2Binding. mapBindings fills a 7-slot array, with slot 0
 * the root LinearLayout and slots 1 to 6 taken from sViewsWithIds. The private constructor casts
 * those slots into the parent's fields. Dirty flags mark a pending rebind, and the rebind only
 * resets them.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.R;

public class ActivityTransfer2BindingImpl extends ActivityTransfer2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.relativeLayout2, 2);
        sViewsWithIds.put(R.id.iv_saldo, 3);
        // textview_saldo_rp takes slot 4, ahead of textview_saldo at slot 5. The constructor reads
        // them in reverse order, bindings[5] for textviewSaldo and bindings[4] for
        // textviewSaldoRp.
        sViewsWithIds.put(R.id.textview_saldo_rp, 4);
        sViewsWithIds.put(R.id.textview_saldo, 5);
        sViewsWithIds.put(R.id.list_transfer, 6);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityTransfer2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityTransfer2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is cast to LinearLayout to match the parent's relativeLayout2 parameter; if
        // the view with that id were a RelativeLayout, this cast would throw ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3]
            , (android.widget.ListView) bindings[6], (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This is the last step, so the first rebind is scheduled only after every field and the
        // root tag are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
