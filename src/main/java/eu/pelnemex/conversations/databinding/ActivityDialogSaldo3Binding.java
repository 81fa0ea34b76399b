/*
 * Declares typed view references for a layout as public final fields, which a subclass fills once
 * through the protected constructor. In the subclass shown, ActivityDialogSaldo3BindingImpl, the
 * inflated views are mapped into a 46-slot array and passed here in this constructor's parameter
 * order. The class binds no data and only exposes the views. These include eleven numbered groups,
 * each made of a RelativeLayout and two TextViews, plus two buttons and the LinearLayouts tab1,
 * tab11 and tab12.
 */
package eu.pelnemex.conversations.databinding;

import android.view.View;

public abstract class ActivityDialogSaldo3Binding extends android.databinding.ViewDataBinding  {

    /**
     * TextNo1Tab1 to TextNo11Tab1 form one series. In the subclass each one sits in the slot right
     * after its layoutNtab1; for example, layout1tab1 is at 11 and TextNo1Tab1 is at 12.
     */
    public final android.widget.TextView TextNo10Tab1;
    public final android.widget.TextView TextNo11Tab1;
    public final android.widget.TextView TextNo1Tab1;
    public final android.widget.TextView TextNo2Tab1;
    public final android.widget.TextView TextNo3Tab1;
    public final android.widget.TextView TextNo4Tab1;
    public final android.widget.TextView TextNo5Tab1;
    public final android.widget.TextView TextNo6Tab1;
    public final android.widget.TextView TextNo7Tab1;
    public final android.widget.TextView TextNo8Tab1;
    public final android.widget.TextView TextNo9Tab1;
    public final android.widget.Button btnGanti;
    public final android.widget.Button buttonBel1;
    /**
     * The layoutNtab1 fields are declared in string order, so 10 and 11 come before 1. In the
     * subclass their slots run 11, 14 and so on up to 38 and 41, in steps of three.
     */
    public final android.widget.RelativeLayout layout10tab1;
    public final android.widget.RelativeLayout layout11tab1;
    public final android.widget.RelativeLayout layout1tab1;
    public final android.widget.RelativeLayout layout2tab1;
    public final android.widget.RelativeLayout layout3tab1;
    public final android.widget.RelativeLayout layout4tab1;
    public final android.widget.RelativeLayout layout5tab1;
    public final android.widget.RelativeLayout layout6tab1;
    public final android.widget.RelativeLayout layout7tab1;
    public final android.widget.RelativeLayout layout8tab1;
    public final android.widget.RelativeLayout layout9tab1;
    /**
     * In the subclass these two LinearLayouts are held at slots 5 and 7. They are interleaved in
     * the id table with text8tab1 at slot 4 and text9tab1 at slot 6.
     */
    public final android.widget.LinearLayout linearLayoutCopyIsiTopup;
    public final android.widget.LinearLayout linearLayoutCopyKodeTopup;
    public final android.widget.LinearLayout tab1;
    public final android.widget.LinearLayout tab11;
    public final android.widget.LinearLayout tab12;
    /**
     * The textNTab1 series fills the third slot of each group in the subclass: 13, 16 and so on up
     * to 40 and 43.
     */
    public final android.widget.TextView text10Tab1;
    public final android.widget.TextView text11Tab1;
    public final android.widget.TextView text1Tab1;
    public final android.widget.TextView text2Tab1;
    public final android.widget.TextView text3Tab1;
    public final android.widget.TextView text4Tab1;
    public final android.widget.TextView text5Tab1;
    public final android.widget.TextView text6Tab1;
    public final android.widget.TextView text7Tab1;
    public final android.widget.TextView text8Tab1;
    /**
     * text8tab1 differs from text8Tab1 only by letter case, but it is a separate view: it uses
     * slot 4, while text8Tab1 uses slot 34. Likewise, text9tab1 uses slot 6 and text9Tab1 uses
     * slot 37. Mixing them up compiles without error and points at the wrong view.
     */
    public final android.widget.TextView text8tab1;
    public final android.widget.TextView text9Tab1;
    public final android.widget.TextView text9tab1;
    public final android.widget.TextView textTab1;
    public final android.widget.TextView textViewRincianPembayaran;
    /**
     * Declared as a plain View rather than a widget type; the subclass takes it from slot 1.
     */
    public final android.view.View toolbarParent;
    /**
     * Parameters of the same widget type are interchangeable at compile time. A subclass that
     * passes views in the wrong order still compiles and silently swaps the fields, so the
     * argument list in ActivityDialogSaldo3BindingImpl must stay aligned with this one.
     * localFieldCount is handed to ViewDataBinding; the subclass passes 0.
     */
    protected ActivityDialogSaldo3Binding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView TextNo10Tab1
        , android.widget.TextView TextNo11Tab1
        , android.widget.TextView TextNo1Tab1
        , android.widget.TextView TextNo2Tab1
        , android.widget.TextView TextNo3Tab1
        , android.widget.TextView TextNo4Tab1
        , android.widget.TextView TextNo5Tab1
        , android.widget.TextView TextNo6Tab1
        , android.widget.TextView TextNo7Tab1
        , android.widget.TextView TextNo8Tab1
        , android.widget.TextView TextNo9Tab1
        , android.widget.Button btnGanti
        , android.widget.Button buttonBel1
        , android.widget.RelativeLayout layout10tab1
        , android.widget.RelativeLayout layout11tab1
        , android.widget.RelativeLayout layout1tab1
        , android.widget.RelativeLayout layout2tab1
        , android.widget.RelativeLayout layout3tab1
        , android.widget.RelativeLayout layout4tab1
        , android.widget.RelativeLayout layout5tab1
        , android.widget.RelativeLayout layout6tab1
        , android.widget.RelativeLayout layout7tab1
        , android.widget.RelativeLayout layout8tab1
        , android.widget.RelativeLayout layout9tab1
        , android.widget.LinearLayout linearLayoutCopyIsiTopup
        , android.widget.LinearLayout linearLayoutCopyKodeTopup
        , android.widget.LinearLayout tab1
        , android.widget.LinearLayout tab11
        , android.widget.LinearLayout tab12
        , android.widget.TextView text10Tab1
        , android.widget.TextView text11Tab1
        , android.widget.TextView text1Tab1
        , android.widget.TextView text2Tab1
        , android.widget.TextView text3Tab1
        , android.widget.TextView text4Tab1
        , android.widget.TextView text5Tab1
        , android.widget.TextView text6Tab1
        , android.widget.TextView text7Tab1
        , android.widget.TextView text8Tab1
        , android.widget.TextView text8tab1
        , android.widget.TextView text9Tab1
        , android.widget.TextView text9tab1
        , android.widget.TextView textTab1
        , android.widget.TextView textViewRincianPembayaran
        , android.view.View toolbarParent
    ) {
        // The superclass is set up first. The assignments below only copy the given references
        // into final fields, which never change afterwards.
        super(bindingComponent, root, localFieldCount);
        this.TextNo10Tab1 = TextNo10Tab1;
        this.TextNo11Tab1 = TextNo11Tab1;
        this.TextNo1Tab1 = TextNo1Tab1;
        this.TextNo2Tab1 = TextNo2Tab1;
        this.TextNo3Tab1 = TextNo3Tab1;
        this.TextNo4Tab1 = TextNo4Tab1;
        this.TextNo5Tab1 = TextNo5Tab1;
        this.TextNo6Tab1 = TextNo6Tab1;
        this.TextNo7Tab1 = TextNo7Tab1;
        this.TextNo8Tab1 = TextNo8Tab1;
        this.TextNo9Tab1 = TextNo9Tab1;
        this.btnGanti = btnGanti;
        this.buttonBel1 = buttonBel1;
        this.layout10tab1 = layout10tab1;
        this.layout11tab1 = layout11tab1;
        this.layout1tab1 = layout1tab1;
        this.layout2tab1 = layout2tab1;
        this.layout3tab1 = layout3tab1;
        this.layout4tab1 = layout4tab1;
        this.layout5tab1 = layout5tab1;
        this.layout6tab1 = layout6tab1;
        this.layout7tab1 = layout7tab1;
        this.layout8tab1 = layout8tab1;
        this.layout9tab1 = layout9tab1;
        this.linearLayoutCopyIsiTopup = linearLayoutCopyIsiTopup;
        this.linearLayoutCopyKodeTopup = linearLayoutCopyKodeTopup;
        this.tab1 = tab1;
        this.tab11 = tab11;
        this.tab12 = tab12;
        this.text10Tab1 = text10Tab1;
        this.text11Tab1 = text11Tab1;
        this.text1Tab1 = text1Tab1;
        this.text2Tab1 = text2Tab1;
        this.text3Tab1 = text3Tab1;
        this.text4Tab1 = text4Tab1;
        this.text5Tab1 = text5Tab1;
        this.text6Tab1 = text6Tab1;
        this.text7Tab1 = text7Tab1;
        this.text8Tab1 = text8Tab1;
        this.text8tab1 = text8tab1;
        this.text9Tab1 = text9Tab1;
        this.text9tab1 = text9tab1;
        this.textTab1 = textTab1;
        this.textViewRincianPembayaran = textViewRincianPembayaran;
        this.toolbarParent = toolbarParent;
    }
}
