/*
 * Declares the typed view references a payment screen exposes to callers: a buy button, two
 * images, several layout containers, a run of text views, and the toolbar container as a plain
 * View. Every field is final and is set once by the protected constructor. A concrete subclass
 * calls that constructor with views it has already found in the inflated tree. The class itself
 * does no lookup and no binding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ActivityPaymentBeliBinding extends ViewDataBinding {
    public final Button buttonBuy;
    public final ImageView iconPulsa;
    public final ImageView ivSaldo;
    public final LinearLayout lay0;
    public final LinearLayout lay1;
    public final LinearLayout layo;
    public final LinearLayout linearLayoutDua;
    public final LinearLayout linearLayoutSatu;
    public final RelativeLayout relativeLayoutSaldo;
    public final TextView textError;
    public final TextView textView1;
    public final TextView textViewBerhasil;
    public final TextView textViewProduk;
    public final TextView textViewSalin;
    public final TextView textViewStrip;
    public final TextView textviewBalance;
    public final TextView textviewBalanceTitle;
    public final TextView textviewBillNumber;
    public final TextView textviewIdTransaksi;
    public final TextView textviewNominal;
    public final TextView textviewOperator;
    public final TextView textviewTimeStamp;
    public final TextView textviewTotal;
    /**
     * This field is typed only as View, so callers need a cast for anything beyond the View API.
     */
    public final View toolbarParent;
    /**
     * Parameters are positional and many share a type. Swapping two TextView arguments still
     * compiles but wires each field to the wrong view. ActivityPaymentBeliBindingImpl supplies
     * them in exactly this order, for example buttonBuy from its slot 24 and toolbarParent from
     * slot 1.
     */
    protected ActivityPaymentBeliBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonBuy
        , ImageView iconPulsa
        , ImageView ivSaldo
        , LinearLayout lay0
        , LinearLayout lay1
        , LinearLayout layo
        , LinearLayout linearLayoutDua
        , LinearLayout linearLayoutSatu
        , RelativeLayout relativeLayoutSaldo
        , TextView textError
        , TextView textView1
        , TextView textViewBerhasil
        , TextView textViewProduk
        , TextView textViewSalin
        , TextView textViewStrip
        , TextView textviewBalance
        , TextView textviewBalanceTitle
        , TextView textviewBillNumber
        , TextView textviewIdTransaksi
        , TextView textviewNominal
        , TextView textviewOperator
        , TextView textviewTimeStamp
        , TextView textviewTotal
        , View toolbarParent
    ) {
        // _localFieldCount goes to ViewDataBinding unchanged. ActivityPaymentBeliBindingImpl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // These assignments only store references. If the lookup left a slot empty, the matching
        // field stays null for callers.
        this.buttonBuy = buttonBuy;
        this.iconPulsa = iconPulsa;
        this.ivSaldo = ivSaldo;
        this.lay0 = lay0;
        this.lay1 = lay1;
        this.layo = layo;
        this.linearLayoutDua = linearLayoutDua;
        this.linearLayoutSatu = linearLayoutSatu;
        this.relativeLayoutSaldo = relativeLayoutSaldo;
        this.textError = textError;
        this.textView1 = textView1;
        this.textViewBerhasil = textViewBerhasil;
        this.textViewProduk = textViewProduk;
        this.textViewSalin = textViewSalin;
        this.textViewStrip = textViewStrip;
        this.textviewBalance = textviewBalance;
        this.textviewBalanceTitle = textviewBalanceTitle;
        this.textviewBillNumber = textviewBillNumber;
        this.textviewIdTransaksi = textviewIdTransaksi;
        this.textviewNominal = textviewNominal;
        this.textviewOperator = textviewOperator;
        this.textviewTimeStamp = textviewTimeStamp;
        this.textviewTotal = textviewTotal;
        this.toolbarParent = toolbarParent;
    }
}
