/*
 * Binds the event info layout: the static map gives its five view ids slots 1 to 5, mapBindings
 * fills a six-slot array from the inflated root, and the private constructor casts each slot to
 * the type ActivityEventInfoBinding expects. With no bound variables, the dirty flags only record
 * whether a rebind is pending.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.R;

public class ActivityEventInfoBindingImpl extends ActivityEventInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.button_button, 2);
        sViewsWithIds.put(R.id.imageview_share, 3);
        sViewsWithIds.put(R.id.button_lanjut, 4);
        sViewsWithIds.put(R.id.scroll_info, 5);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityEventInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is slot 0 for the root LinearLayout plus the five mapped ids; any new id must raise
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityEventInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: buttonButton reads slot 2
        // (R.id.button_button), while the next parameter, buttonLanjut, reads slot 4.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ScrollView) bindings[5]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole binding pass, because this layout binds no values.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
