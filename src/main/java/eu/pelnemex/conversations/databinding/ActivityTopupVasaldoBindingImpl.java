/*
 * Builds ActivityTopupVasaldoBinding from an inflated view tree. mapBindings fills a 10-slot array
 * using sViewsWithIds, and the private constructor casts the slots into fields. The dirty-flag
 * cycle is the same as in ActivityTopupVadialogSaldoBindingImpl.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.R;

public class ActivityTopupVasaldoBindingImpl extends ActivityTopupVasaldoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 hold the nine ids and slot 0 is the root, so mapBindings is given 10.
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.relative_layout_saldo, 2);
        sViewsWithIds.put(R.id.iv_saldo, 3);
        sViewsWithIds.put(R.id.textView1saldo, 4);
        sViewsWithIds.put(R.id.TextView01, 5);
        sViewsWithIds.put(R.id.button_isi_saldo, 6);
        sViewsWithIds.put(R.id.scrollView1, 7);
        sViewsWithIds.put(R.id.textView1, 8);
        sViewsWithIds.put(R.id.listView1, 9);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityTopupVasaldoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityTopupVasaldoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the id's slot in sViewsWithIds. TextView01 comes first in the
        // parameter list but reads slot 5, where R.id.TextView01 was put.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6], (android.widget.ImageView) bindings[3]
            , (android.widget.ListView) bindings[9], (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ScrollView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]);
        // The root must be a LinearLayout or this cast fails.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Runs outside the lock; the base class schedules the rebind.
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
        // Only copies and resets the flags under the lock; no view values are written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
