/*
 * Fills ActivityNewAboutBinding. mapBindings collects the fifteen id-bearing views of the layout
 * plus its root, the private constructor casts each slot to its widget type for the superclass,
 * and invalidateAll then queues the first rebind. No variables are declared, so the rebind pass
 * only clears mDirtyFlags, and hasPendingBindings turns false after it runs.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

public class ActivityNewAboutBindingImpl extends ActivityNewAboutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 15 follow the order of these puts. Slot 0 holds the root, which is why
        // mapBindings is asked for 16.
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.imageview_img1, 2);
        sViewsWithIds.put(R.id.textview_txt_2, 3);
        sViewsWithIds.put(R.id.imageview_website, 4);
        sViewsWithIds.put(R.id.tv_www, 5);
        sViewsWithIds.put(R.id.imageview_fb, 6);
        sViewsWithIds.put(R.id.tv_fb, 7);
        sViewsWithIds.put(R.id.imageview_instagram, 8);
        sViewsWithIds.put(R.id.tv_instagram, 9);
        sViewsWithIds.put(R.id.imageview_twitter, 10);
        sViewsWithIds.put(R.id.tv_twitter, 11);
        sViewsWithIds.put(R.id.imageview_linkedin, 12);
        sViewsWithIds.put(R.id.tv_linkedin, 13);
        sViewsWithIds.put(R.id.textview_txt_3, 14);
        sViewsWithIds.put(R.id.textview_txt_4, 15);
    }

    public ActivityNewAboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityNewAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pair parameters with slots out of order: imageviewFb is slot 6 and imageviewImg1
        // is slot 2. Adding a view means updating this list, the id table and the array size
        // together.
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[8]
                , (ImageView) bindings[12]
                , (ImageView) bindings[10]
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (View) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[13]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be found from that view.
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
            return this.mDirtyFlags != 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Stays true for every id, so callers cannot tell an unknown variable from an accepted
        // one.
        boolean variableSet = true;

        return variableSet;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot and reset are one locked step, which keeps them consistent with an
            // invalidateAll on another thread.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
