/*
 * Declares the view references of a bill payment layout that has more rows than the purchase
 * screens. It adds a ScrollView, extra LinearLayout rows, a token copy row, and paired text views
 * such as textviewBillNumber with textviewBillNumber2 and textviewBulan with textviewBulan2. All
 * fields are final and public. The protected constructor assigns them once from views a subclass
 * has already looked up, and it passes the local field count to ViewDataBinding. No binding logic
 * lives here.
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

public abstract class ActivityPaymentTagihanBinding extends ViewDataBinding {
    public final Button buttonBuy;
    public final ImageView iconPulsa;
    public final ImageView ivSaldo;
    public final LinearLayout lay0;
    public final LinearLayout layo;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout4;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayoutDua;
    public final LinearLayout linearLayoutSatu;
    public final LinearLayout linearlayoutSalinToken;
    public final RelativeLayout relativeLayoutSaldo;
    /**
     * Typed as ScrollView, so callers can control scrolling without a cast.
     */
    public final ScrollView scrollView1;
    public final TextView textError;
    public final TextView textView1;
    public final TextView textViewBerhasil;
    public final TextView textViewSalin;
    public final TextView textViewSalinToken;
    public final TextView textViewStrip;
    public final TextView textviewAdmin;
    public final TextView textviewBalance;
    public final TextView textviewBalanceTitle;
    public final TextView textviewBillNumber;
    public final TextView textviewBillNumber2;
    public final TextView textviewBulan;
    public final TextView textviewBulan2;
    public final TextView textviewCustomer;
    public final TextView textviewIdTransaksi;
    public final TextView textviewNoRef;
    public final TextView textviewNominal;
    public final TextView textviewTimeStamp;
    public final TextView textviewTitle;
    public final TextView textviewTotal;
    /**
     * Only the toolbar container is exposed as a plain View; every other field carries its widget
     * type.
     */
    public final View toolbarParent;
    public final TextView txtLine6;
    /**
     * The 34 view parameters are matched by position. The paired names sit next to each other with
     * the same type, so swapping textviewBulan and textviewBulan2 compiles silently. Note that
     * toolbarParent comes before txtLine6, breaking the run of TextView parameters.
     * ActivityPaymentTagihanBindingImpl passes txtLine6 last, from slot 26.
     */
    protected ActivityPaymentTagihanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonBuy
        , ImageView iconPulsa
        , ImageView ivSaldo
        , LinearLayout lay0
        , LinearLayout layo
        , LinearLayout linearLayout2
        , LinearLayout linearLayout4
        , LinearLayout linearLayout6
        , LinearLayout linearLayoutDua
        , LinearLayout linearLayoutSatu
        , LinearLayout linearlayoutSalinToken
        , RelativeLayout relativeLayoutSaldo
        , ScrollView scrollView1
        , TextView textError
        , TextView textView1
        , TextView textViewBerhasil
        , TextView textViewSalin
        , TextView textViewSalinToken
        , TextView textViewStrip
        , TextView textviewAdmin
        , TextView textviewBalance
        , TextView textviewBalanceTitle
        , TextView textviewBillNumber
        , TextView textviewBillNumber2
        , TextView textviewBulan
        , TextView textviewBulan2
        , TextView textviewCustomer
        , TextView textviewIdTransaksi
        , TextView textviewNoRef
        , TextView textviewNominal
        , TextView textviewTimeStamp
        , TextView textviewTitle
        , TextView textviewTotal
        , View toolbarParent
        , TextView txtLine6
    ) {
        // The superclass receives _localFieldCount unchanged. ActivityPaymentTagihanBindingImpl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // These are plain stores of the given references. A slot that mapBindings left empty
        // becomes a null field.
        this.buttonBuy = buttonBuy;
        this.iconPulsa = iconPulsa;
        this.ivSaldo = ivSaldo;
        this.lay0 = lay0;
        this.layo = layo;
        this.linearLayout2 = linearLayout2;
        this.linearLayout4 = linearLayout4;
        this.linearLayout6 = linearLayout6;
        this.linearLayoutDua = linearLayoutDua;
        this.linearLayoutSatu = linearLayoutSatu;
        this.linearlayoutSalinToken = linearlayoutSalinToken;
        this.relativeLayoutSaldo = relativeLayoutSaldo;
        this.scrollView1 = scrollView1;
        this.textError = textError;
        this.textView1 = textView1;
        this.textViewBerhasil = textViewBerhasil;
        this.textViewSalin = textViewSalin;
        this.textViewSalinToken = textViewSalinToken;
        this.textViewStrip = textViewStrip;
        this.textviewAdmin = textviewAdmin;
        this.textviewBalance = textviewBalance;
        this.textviewBalanceTitle = textviewBalanceTitle;
        this.textviewBillNumber = textviewBillNumber;
        this.textviewBillNumber2 = textviewBillNumber2;
        this.textviewBulan = textviewBulan;
        this.textviewBulan2 = textviewBulan2;
        this.textviewCustomer = textviewCustomer;
        this.textviewIdTransaksi = textviewIdTransaksi;
        this.textviewNoRef = textviewNoRef;
        this.textviewNominal = textviewNominal;
        this.textviewTimeStamp = textviewTimeStamp;
        this.textviewTitle = textviewTitle;
        this.textviewTotal = textviewTotal;
        this.toolbarParent = toolbarParent;
        this.txtLine6 = txtLine6;
    }
}
