/*
 * Fills ActivityLaporanBaruCompatBinding from an inflated root. mapBindings puts the toolbar, tab
 * layout and pager into slots 1, 2 and 3 of a 4-element array. The private constructor hands them
 * to the superclass as slots 2, 1 and 3, matching its parameter order. The dirty flag starts set,
 * and executeBindings only clears it.
 */
package eu.pelnemex.conversations.databinding;

import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityLaporanBaruCompatBindingImpl extends ActivityLaporanBaruCompatBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Unlike the other layouts here, the toolbar id is R.id.toolbar rather than
        // R.id.toolbarParent, so a view without that id leaves slot 1 null.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityLaporanBaruCompatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityLaporanBaruCompatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked; the casts fail with ClassCastException if
        // a slot holds a different widget type.
        super(bindingComponent, root, 0
            , (android.support.design.widget.TabLayout) bindings[2]
            , (android.view.View) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x1, leaving one pending rebind.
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
