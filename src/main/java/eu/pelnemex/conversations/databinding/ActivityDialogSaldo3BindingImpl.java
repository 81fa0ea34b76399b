/*
 * Connects the views of a layout with no variables to the fields of ActivityDialogSaldo3Binding
 * through the Android data binding library. The static table gives each of 45 view ids a slot.
 * mapBindings walks the inflated root and fills a 46-slot array, and the private constructor casts
 * those slots into the superclass fields, keeping slot 0 as the root LinearLayout. After that only
 * a one-bit dirty flag changes: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it. Every flag access is synchronized on the binding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import eu.pelnemex.conversations.R;

public class ActivityDialogSaldo3BindingImpl extends ActivityDialogSaldo3Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so there are no nested bindings to invalidate or execute.
        sIncludes = null;
        // Slots 11 to 43 hold the eleven numbered groups in threes: layout, TextNo, then text. For
        // group n the layout slot is 8 + 3n. For example, group 4 gives layout4tab1 at 20,
        // TextNo4Tab1 at 21 and text4Tab1 at 22.
        sViewsWithIds = new android.util.SparseIntArray();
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
    private final android.widget.LinearLayout mboundView0;

    public ActivityDialogSaldo3BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 46 is the array size: slot 0 for the root plus slots 1 to 45 from the table. Every slot
        // in the table must stay below 46.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private ActivityDialogSaldo3BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example,
        // TextNo10Tab1 comes first, taken from slot 39. Zero local fields are declared, which
        // matches onFieldChange handling none.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.Button) bindings[44]
            , (android.widget.Button) bindings[45]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit of mDirtyFlags. This call narrows the
        // value to 0x1 and schedules the first binding pass.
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
        // Reads the flag under the same lock that executeBindings uses to clear it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for every
        // id.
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
        // Reading and zeroing the flags in one synchronized step means a later invalidateAll sets
        // a fresh flag rather than being cleared by this pass. There are no expressions to
        // evaluate afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
