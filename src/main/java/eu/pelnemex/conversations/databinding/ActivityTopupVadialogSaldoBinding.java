/*
 * Holds typed, final references to the views of one screen layout, so callers reach them as fields
 * instead of looking them up by id. The constructor receives every view already resolved and
 * stores each one in a public final field. ActivityTopupVadialogSaldoBindingImpl is the subclass
 * that finds the views by id and passes them in. Most fields come in eleven numbered rows, each
 * with a RelativeLayout (layoutNtab1), a TextNo TextView and a text TextView, alongside the
 * toolbar, copy and button views.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Abstract, so instances come only from a subclass that resolves the views; the base
 * ViewDataBinding supplies root handling and rebind scheduling.
 */
public abstract class ActivityTopupVadialogSaldoBinding extends ViewDataBinding {
    /**
     * Views are passed by position, so the subclass must follow this exact order. Swapping two
     * parameters of the same type, such as two TextViews, still compiles but wires the wrong view
     * to a field.
     */
    protected ActivityTopupVadialogSaldoBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , TextView TextNo10Tab1, TextView TextNo11Tab1, TextView TextNo1Tab1, TextView TextNo2Tab1
        , TextView TextNo3Tab1, TextView TextNo4Tab1, TextView TextNo5Tab1, TextView TextNo6Tab1
        , TextView TextNo7Tab1, TextView TextNo8Tab1, TextView TextNo9Tab1, Button btnGanti
        , Button buttonBel1, RelativeLayout layout10tab1, RelativeLayout layout11tab1, RelativeLayout layout1tab1
        , RelativeLayout layout2tab1, RelativeLayout layout3tab1, RelativeLayout layout4tab1, RelativeLayout layout5tab1
        , RelativeLayout layout6tab1, RelativeLayout layout7tab1, RelativeLayout layout8tab1, RelativeLayout layout9tab1
        , LinearLayout linearLayoutCopyIsiTopup, LinearLayout linearLayoutCopyKodeTopup, LinearLayout tab1, LinearLayout tab11
        , LinearLayout tab12, TextView text10Tab1, TextView text11Tab1, TextView text1Tab1
        , TextView text2Tab1, TextView text3Tab1, TextView text4Tab1, TextView text5Tab1
        , TextView text6Tab1, TextView text7Tab1, TextView text8Tab1, TextView text8tab1
        , TextView text9Tab1, TextView text9tab1, TextView textTab1, TextView textViewRincianPembayaran
        , View toolbarParent) {
        // Java requires this call first; localFieldCount is handed through so the base class can
        // size its tracking of observable fields.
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

    /**
     * TextNo1Tab1 to TextNo11Tab1 are the TextNo TextViews of the numbered rows; each is set once
     * in the constructor and, being final, never reassigned.
     */
    public final TextView TextNo10Tab1;

    public final TextView TextNo11Tab1;

    public final TextView TextNo1Tab1;

    public final TextView TextNo2Tab1;

    public final TextView TextNo3Tab1;

    public final TextView TextNo4Tab1;

    public final TextView TextNo5Tab1;

    public final TextView TextNo6Tab1;

    public final TextView TextNo7Tab1;

    public final TextView TextNo8Tab1;

    public final TextView TextNo9Tab1;

    /**
     * Both Buttons are exposed like the other views; no click listener is attached in this class.
     */
    public final Button btnGanti;

    public final Button buttonBel1;

    /**
     * layout1tab1 to layout11tab1 are the RelativeLayout containers of the numbered rows.
     */
    public final RelativeLayout layout10tab1;

    public final RelativeLayout layout11tab1;

    public final RelativeLayout layout1tab1;

    public final RelativeLayout layout2tab1;

    public final RelativeLayout layout3tab1;

    public final RelativeLayout layout4tab1;

    public final RelativeLayout layout5tab1;

    public final RelativeLayout layout6tab1;

    public final RelativeLayout layout7tab1;

    public final RelativeLayout layout8tab1;

    public final RelativeLayout layout9tab1;

    public final LinearLayout linearLayoutCopyIsiTopup;

    public final LinearLayout linearLayoutCopyKodeTopup;

    public final LinearLayout tab1;

    public final LinearLayout tab11;

    public final LinearLayout tab12;

    public final TextView text10Tab1;

    public final TextView text11Tab1;

    public final TextView text1Tab1;

    public final TextView text2Tab1;

    public final TextView text3Tab1;

    public final TextView text4Tab1;

    public final TextView text5Tab1;

    public final TextView text6Tab1;

    public final TextView text7Tab1;

    /**
     * text8Tab1 and text8tab1 differ only in the case of one letter, yet they are two separate
     * views with separate ids; text9Tab1 and text9tab1 are the same kind of pair, so pick the
     * field carefully.
     */
    public final TextView text8Tab1;

    public final TextView text8tab1;

    public final TextView text9Tab1;

    public final TextView text9tab1;

    public final TextView textTab1;

    public final TextView textViewRincianPembayaran;

    /**
     * Typed as plain View, so the field accepts whatever view type holds that id; cast it before
     * using type-specific methods.
     */
    public final View toolbarParent;
}
