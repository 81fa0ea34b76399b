/*
 * Connects a map screen's views to ActivityMapBinding. The static table assigns sixteen view ids
 * to slots 1 to 16, and mapBindings fills a 17-slot array from the root. The private constructor
 * casts each slot to its widget type and passes them to the superclass in slot order, keeping slot
 * 0 as the root LinearLayout. invalidateAll, hasPendingBindings and executeBindings then share
 * mDirtyFlags under the instance lock.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.maps.MapView;
import com.makeramen.roundedimageview.RoundedImageView;

import eu.pelnemex.conversations.R;

public class ActivityMapBindingImpl extends ActivityMapBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Any nonzero value marks a pending rebind. It starts at -1, is set to 1 by the constructor's
     * invalidateAll, and is set to 0 by executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Each index here must equal the bindings index cast below. For example, map is put at 6,
        // so bindings[6] is cast to MapView and becomes the sixth view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonSearchMap, 1);
        sViewsWithIds.put(R.id.edittextSearchMap, 2);
        sViewsWithIds.put(R.id.linearlayoutRecplacedesc, 3);
        sViewsWithIds.put(R.id.linearlayoutRecplacedesc2, 4);
        sViewsWithIds.put(R.id.listviewRecommendationPlace, 5);
        sViewsWithIds.put(R.id.map, 6);
        sViewsWithIds.put(R.id.relLayout, 7);
        sViewsWithIds.put(R.id.relLayout2, 8);
        sViewsWithIds.put(R.id.relativelayoutSearchMap, 9);
        sViewsWithIds.put(R.id.roundedimageviewRecplace, 10);
        sViewsWithIds.put(R.id.roundedimageviewRecplace2, 11);
        sViewsWithIds.put(R.id.textViewAlamatTempat, 12);
        sViewsWithIds.put(R.id.textViewAlamatTempat2, 13);
        sViewsWithIds.put(R.id.textViewNamaTempat, 14);
        sViewsWithIds.put(R.id.textViewNamaTempat2, 15);
        sViewsWithIds.put(R.id.toolbarParent, 16);
    }

    public ActivityMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 equals the root slot plus the sixteen ids above; any id added to the table needs this
        // size raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts include the MapView and RoundedImageView library types. If a view in the
        // inflated layout has another type, a ClassCastException is thrown during construction.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (EditText) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (ListView) bindings[5]
                , (MapView) bindings[6]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[9]
                , (RoundedImageView) bindings[10]
                , (RoundedImageView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (View) bindings[16]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag on the root after mapBindings has matched it to slot 0.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so that it can later be found from that view.
        this.setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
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
     * Nothing is stored and true is returned for every id and value, since the class holds no
     * variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Swaps the flags to 0 under the lock, which makes hasPendingBindings false until the next
     * invalidateAll.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
