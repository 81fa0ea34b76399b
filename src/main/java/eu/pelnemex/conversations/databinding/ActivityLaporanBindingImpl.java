/*
 * Fills ActivityLaporanBinding from an inflated root. mapBindings uses sViewsWithIds to place
 * eighteen identified views in slots 1 to 18 of a 19-element array. The private constructor casts
 * them into the superclass's field order and keeps the root LinearLayout from slot 0 privately.
 * mDirtyFlags is set by invalidateAll, checked by hasPendingBindings and cleared by
 * executeBindings, which updates no views.
 */
package eu.pelnemex.conversations.databinding;

import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityLaporanBindingImpl extends ActivityLaporanBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarParent, 1);
        // activity_main is an inner RelativeLayout in slot 2, not the root; the root is the
        // LinearLayout read from slot 0.
        sViewsWithIds.put(R.id.activity_main, 2);
        sViewsWithIds.put(R.id.iv_saldo, 3);
        sViewsWithIds.put(R.id.textView1, 4);
        sViewsWithIds.put(R.id.TextView01, 5);
        sViewsWithIds.put(R.id.lvRadio, 6);
        sViewsWithIds.put(R.id.radioGp, 7);
        sViewsWithIds.put(R.id.radio1, 8);
        sViewsWithIds.put(R.id.radio2, 9);
        sViewsWithIds.put(R.id.imageDate, 10);
        sViewsWithIds.put(R.id.layDate, 11);
        sViewsWithIds.put(R.id.txtDate1, 12);
        sViewsWithIds.put(R.id.txtDate2, 13);
        sViewsWithIds.put(R.id.btnOk, 14);
        sViewsWithIds.put(R.id.textView2, 15);
        sViewsWithIds.put(R.id.search, 16);
        sViewsWithIds.put(R.id.warningtxt, 17);
        // listHistory in slot 18 is the highest index, matching the size of 19 requested from
        // mapBindings.
        sViewsWithIds.put(R.id.listHistory, 18);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityLaporanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityLaporanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, TextView01 is the first parameter and comes from slot 5, activityMain from
        // slot 2 and btnOk from slot 14. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ListView) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.SearchView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[1]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once slot 0 has been read, since the tag is no longer needed for
        // lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind request is made outside the lock, after the flag is set to 0x1.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // all bindings start dirty
    private long mDirtyFlags = -1L;
}
