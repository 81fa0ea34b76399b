/*
 * Exposes twenty-seven identified views of one layout as public final fields, each assigned once
 * in the constructor. The constructor forwards the binding component, the root and the
 * observed-field count to ViewDataBinding, then stores each view parameter in the field of the
 * same name. A concrete subclass finds the views in the inflated tree and passes them in. This
 * type itself has no binding logic and keeps no state beyond those references.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ActivityInquiryTagihanBinding extends ViewDataBinding {
  /**
   * Each field is fixed after construction and holds the view passed in its matching parameter
   * position.
   */
  public final Button buttonBuy;

  public final Button buttonCekCashback;

  public final EditText edittextKodeCashback;

  public final ImageView ivSaldo;

  public final TextView judulFck;

  public final TextView kolomHarga;

  public final LinearLayout lay1;

  /**
   * linearLayout2, linearLayout4, linearLayout6 and linearlayoutCashback are all LinearLayout.
   * Only their position in the constructor tells them apart.
   */
  public final LinearLayout linearLayout2;

  public final LinearLayout linearLayout4;

  public final LinearLayout linearLayout6;

  public final LinearLayout linearlayoutCashback;

  public final TextView textError;

  public final TextView textIsiSaldo;

  public final TextView textView1;

  public final TextView textviewAdmin;

  public final TextView textviewBalance;

  public final TextView textviewBalanceTitle;

  public final TextView textviewBillNumber;

  public final TextView textviewBillNumber2;

  public final TextView textviewBulan;

  public final TextView textviewBulan2;

  public final TextView textviewCustomer;

  public final TextView textviewKeteranganCashback;

  public final TextView textviewNominal;

  public final TextView textviewTitle;

  public final TextView textviewTotal;

  /**
   * The field is declared as View, so any view type at this id passes the subclass cast.
   */
  public final View toolbarParent;

  /**
   * Views arrive by position. Long runs of same-typed parameters, such as the four LinearLayouts
   * and the TextViews from textError to textviewTotal, mean that a swap compiles but binds the
   * wrong view.
   */
  protected ActivityInquiryTagihanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonBuy, Button buttonCekCashback, EditText edittextKodeCashback, ImageView ivSaldo,
      TextView judulFck, TextView kolomHarga, LinearLayout lay1, LinearLayout linearLayout2,
      LinearLayout linearLayout4, LinearLayout linearLayout6, LinearLayout linearlayoutCashback,
      TextView textError, TextView textIsiSaldo, TextView textView1, TextView textviewAdmin,
      TextView textviewBalance, TextView textviewBalanceTitle, TextView textviewBillNumber,
      TextView textviewBillNumber2, TextView textviewBulan, TextView textviewBulan2,
      TextView textviewCustomer, TextView textviewKeteranganCashback, TextView textviewNominal,
      TextView textviewTitle, TextView textviewTotal, View toolbarParent) {
    // The field count passed here sizes the base class's observer table. The concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBuy = buttonBuy;
    this.buttonCekCashback = buttonCekCashback;
    this.edittextKodeCashback = edittextKodeCashback;
    this.ivSaldo = ivSaldo;
    this.judulFck = judulFck;
    this.kolomHarga = kolomHarga;
    this.lay1 = lay1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout4 = linearLayout4;
    this.linearLayout6 = linearLayout6;
    this.linearlayoutCashback = linearlayoutCashback;
    this.textError = textError;
    this.textIsiSaldo = textIsiSaldo;
    this.textView1 = textView1;
    this.textviewAdmin = textviewAdmin;
    this.textviewBalance = textviewBalance;
    this.textviewBalanceTitle = textviewBalanceTitle;
    this.textviewBillNumber = textviewBillNumber;
    this.textviewBillNumber2 = textviewBillNumber2;
    this.textviewBulan = textviewBulan;
    this.textviewBulan2 = textviewBulan2;
    this.textviewCustomer = textviewCustomer;
    this.textviewKeteranganCashback = textviewKeteranganCashback;
    this.textviewNominal = textviewNominal;
    this.textviewTitle = textviewTitle;
    this.textviewTotal = textviewTotal;
    this.toolbarParent = toolbarParent;
  }
}
