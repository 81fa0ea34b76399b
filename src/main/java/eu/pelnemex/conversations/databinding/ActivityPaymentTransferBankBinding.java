/*
 * Declares the view references of a bank transfer payment screen: a transfer button, an icon,
 * layout containers, a ScrollView, a run of text views, and the toolbar container as a plain View.
 * Each field is final and is assigned once in the protected constructor from views a subclass
 * supplies. The class holds references only and does no lookup or binding of its own.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class ActivityPaymentTransferBankBinding extends ViewDataBinding {
    public final Button buttonTransfer;
    public final ImageView iconPulsa;
    public final LinearLayout lay3;
    public final LinearLayout linearLayoutDua;
    public final LinearLayout linearLayoutSatu;
    public final RelativeLayout relativeLayoutSaldo;
    public final ScrollView scrollView1;
    public final TextView textView1;
    public final TextView textViewStrip;
    public final TextView textviewAdmin;
    public final TextView textviewBalanceTitle;
    public final TextView textviewName;
    public final TextView textviewNominal;
    public final TextView textviewNorek;
    public final TextView textviewPengirim;
    public final TextView textviewReff;
    public final TextView textviewSaldo;
    public final TextView textviewStatus;
    public final TextView textviewTime;
    public final TextView textviewTitle;
    public final TextView textviewTmoney;
    public final TextView textviewTotal;
    /**
     * The toolbar container is typed as View, so callers must cast it for any layout-specific
     * calls.
     */
    public final View toolbarParent;
    public final TextView txtJudul;
    /**
     * All 24 view parameters are positional, and the 15 TextView parameters run back to back.
     * Passing textviewNominal and textviewTotal in each other's place compiles but shows each
     * value in the other's view. Note that txtJudul comes after toolbarParent, not with the other
     * TextView parameters.
     */
    protected ActivityPaymentTransferBankBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonTransfer
        , ImageView iconPulsa
        , LinearLayout lay3
        , LinearLayout linearLayoutDua
        , LinearLayout linearLayoutSatu
        , RelativeLayout relativeLayoutSaldo
        , ScrollView scrollView1
        , TextView textView1
        , TextView textViewStrip
        , TextView textviewAdmin
        , TextView textviewBalanceTitle
        , TextView textviewName
        , TextView textviewNominal
        , TextView textviewNorek
        , TextView textviewPengirim
        , TextView textviewReff
        , TextView textviewSaldo
        , TextView textviewStatus
        , TextView textviewTime
        , TextView textviewTitle
        , TextView textviewTmoney
        , TextView textviewTotal
        , View toolbarParent
        , TextView txtJudul
    ) {
        // _localFieldCount is handed to ViewDataBinding untouched.
        super(_bindingComponent, _root, _localFieldCount);
        // Each line stores a reference, so a missing view from the caller becomes a null field
        // here.
        this.buttonTransfer = buttonTransfer;
        this.iconPulsa = iconPulsa;
        this.lay3 = lay3;
        this.linearLayoutDua = linearLayoutDua;
        this.linearLayoutSatu = linearLayoutSatu;
        this.relativeLayoutSaldo = relativeLayoutSaldo;
        this.scrollView1 = scrollView1;
        this.textView1 = textView1;
        this.textViewStrip = textViewStrip;
        this.textviewAdmin = textviewAdmin;
        this.textviewBalanceTitle = textviewBalanceTitle;
        this.textviewName = textviewName;
        this.textviewNominal = textviewNominal;
        this.textviewNorek = textviewNorek;
        this.textviewPengirim = textviewPengirim;
        this.textviewReff = textviewReff;
        this.textviewSaldo = textviewSaldo;
        this.textviewStatus = textviewStatus;
        this.textviewTime = textviewTime;
        this.textviewTitle = textviewTitle;
        this.textviewTmoney = textviewTmoney;
        this.textviewTotal = textviewTotal;
        this.toolbarParent = toolbarParent;
        this.txtJudul = txtJudul;
    }
}
