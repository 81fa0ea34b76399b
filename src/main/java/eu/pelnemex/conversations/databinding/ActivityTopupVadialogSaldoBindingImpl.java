/*
 * Resolves the views of the same screen layout by id and hands them to
 * ActivityTopupVadialogSaldoBinding. The public constructor asks ViewDataBinding.mapBindings to
 * walk the inflated tree into a 46-slot array, using sViewsWithIds to map each view id to its
 * slot. The private constructor then casts each slot to its field's type. Dirty flags record
 * whether a rebind is pending; a rebind writes no view values here, so executeBindings only resets
 * the flags.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.R;

public class ActivityTopupVadialogSaldoBindingImpl extends ActivityTopupVadialogSaldoBinding {

    /**
     * Null, so mapBindings handles no included sub-layouts for this binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is reserved for the root view, so
     * numbering starts at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 45 with no gaps, so the array size given to mapBindings must be the
        // highest slot plus one. For example, button_bel1 takes slot 45, giving a size of 46.
        sViewsWithIds.put(R.id.toolbarParent, 1);
        sViewsWithIds.put(R.id.text_view_rincian_pembayaran, 2);
        sViewsWithIds.put(R.id.tab1, 3);
        sViewsWithIds.put(R.id.text8tab1, 4);
        sViewsWithIds.put(R.id.linear_layout_copy_isi_topup, 5);
        sViewsWithIds.put(R.id.text9tab1, 6);
        sViewsWithIds.put(R.id.linear_layout_copy_kode_topup, 7);
        sViewsWithIds.put(R.id.tab11, 8);
        sViewsWithIds.put(R.id.tab12, 9);
        sViewsWithIds.put(R.id.textTab1, 10);
        sViewsWithIds.put(R.id.layout1tab1, 11);
        sViewsWithIds.put(R.id.TextNo1Tab1, 12);
        sViewsWithIds.put(R.id.text1Tab1, 13);
        sViewsWithIds.put(R.id.layout2tab1, 14);
        sViewsWithIds.put(R.id.TextNo2Tab1, 15);
        sViewsWithIds.put(R.id.text2Tab1, 16);
        sViewsWithIds.put(R.id.layout3tab1, 17);
        sViewsWithIds.put(R.id.TextNo3Tab1, 18);
        sViewsWithIds.put(R.id.text3Tab1, 19);
        sViewsWithIds.put(R.id.layout4tab1, 20);
        sViewsWithIds.put(R.id.TextNo4Tab1, 21);
        sViewsWithIds.put(R.id.text4Tab1, 22);
        sViewsWithIds.put(R.id.layout5tab1, 23);
        sViewsWithIds.put(R.id.TextNo5Tab1, 24);
        sViewsWithIds.put(R.id.text5Tab1, 25);
        sViewsWithIds.put(R.id.layout6tab1, 26);
        sViewsWithIds.put(R.id.TextNo6Tab1, 27);
        sViewsWithIds.put(R.id.text6Tab1, 28);
        sViewsWithIds.put(R.id.layout7tab1, 29);
        sViewsWithIds.put(R.id.TextNo7Tab1, 30);
        sViewsWithIds.put(R.id.text7Tab1, 31);
        sViewsWithIds.put(R.id.layout8tab1, 32);
        sViewsWithIds.put(R.id.TextNo8Tab1, 33);
        sViewsWithIds.put(R.id.text8Tab1, 34);
        sViewsWithIds.put(R.id.layout9tab1, 35);
        sViewsWithIds.put(R.id.TextNo9Tab1, 36);
        sViewsWithIds.put(R.id.text9Tab1, 37);
        sViewsWithIds.put(R.id.layout10tab1, 38);
        sViewsWithIds.put(R.id.TextNo10Tab1, 39);
        sViewsWithIds.put(R.id.text10Tab1, 40);
        sViewsWithIds.put(R.id.layout11tab1, 41);
        sViewsWithIds.put(R.id.TextNo11Tab1, 42);
        sViewsWithIds.put(R.id.text11Tab1, 43);
        sViewsWithIds.put(R.id.btnGanti, 44);
        sViewsWithIds.put(R.id.button_bel1, 45);
    }

    /**
     * The root LinearLayout taken from slot 0; it has no public field of its own.
     */
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor
     * reaches invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * 46 counts the root plus the 45 mapped ids; adding a view to sViewsWithIds means raising this
     * count so its slot stays inside the array.
     */
    public ActivityTopupVadialogSaldoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private ActivityTopupVadialogSaldoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot of the view named by the parameter in that position.
        // For example, TextNo10Tab1 takes slot 39, the slot of R.id.TextNo10Tab1. A cast fails
        // at runtime if the layout changes that view's type.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[42], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[24], (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[33], (android.widget.TextView) bindings[36], (android.widget.Button) bindings[44]
            , (android.widget.Button) bindings[45], (android.widget.RelativeLayout) bindings[38], (android.widget.RelativeLayout) bindings[41], (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[14], (android.widget.RelativeLayout) bindings[17], (android.widget.RelativeLayout) bindings[20], (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[26], (android.widget.RelativeLayout) bindings[29], (android.widget.RelativeLayout) bindings[32], (android.widget.RelativeLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9], (android.widget.TextView) bindings[40], (android.widget.TextView) bindings[43], (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[34], (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[37], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]);
        // This cast fails at runtime if the layout's root is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root view once mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so the binding can later be fetched back from that
        // view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind; this has to come after every
        // field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this object guards mDirtyFlags; hasPendingBindings and executeBindings take
        // the same lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the base class schedules executeBindings instead of running it
        // inline here.
        requestRebind();
    }

    /**
     * Reports true while any flag bit is set, that is, from invalidateAll until executeBindings
     * clears the flags.
     */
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
        // The snapshot and the reset happen under one lock, so an invalidateAll that lands
        // afterwards sets the flag again and triggers another rebind rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
