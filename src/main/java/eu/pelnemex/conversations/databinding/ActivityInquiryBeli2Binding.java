/*
 * Exposes each identified view of one layout as a public final field, so callers read views
 * directly instead of looking them up. The constructor takes the binding component, root,
 * observed-field count and one view per field. It hands the first three to ViewDataBinding and
 * assigns the rest once, and the type adds no binding logic of its own. A concrete subclass finds
 * the views in the inflated tree and passes them in.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ActivityInquiryBeli2Binding extends ViewDataBinding {
  /**
   * None of these fields is reassigned after construction. Each holds exactly the view that the
   * subclass passed in the matching parameter position.
   */
  public final Button buttonBuy;

  public final Button buttonCekCashback;

  public final EditText edittextKodeCashback;

  public final ImageView ivSaldo;

  public final TextView kolomHarga;

  public final LinearLayout lay1;

  public final LinearLayout linearlayoutCashback;

  public final TextView textError;

  public final TextView textIsiSaldo;

  public final TextView textView1;

  public final TextView textviewBalance;

  public final TextView textviewBalanceTitle;

  public final TextView textviewBillNumber;

  public final TextView textviewKeteranganCashback;

  public final TextView textviewNominal;

  public final TextView textviewOperator;

  public final TextView textviewTotal;

  /**
   * This field is typed as a plain View, so any view class at this id passes the subclass's cast.
   */
  public final View toolbarParent;

  /**
   * The subclass passes views by position. Swapping two parameters of the same type, such as two
   * TextViews, would still compile but would bind the wrong views.
   */
  protected ActivityInquiryBeli2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonBuy, Button buttonCekCashback, EditText edittextKodeCashback, ImageView ivSaldo,
      TextView kolomHarga, LinearLayout lay1, LinearLayout linearlayoutCashback, TextView textError,
      TextView textIsiSaldo, TextView textView1, TextView textviewBalance,
      TextView textviewBalanceTitle, TextView textviewBillNumber,
      TextView textviewKeteranganCashback, TextView textviewNominal, TextView textviewOperator,
      TextView textviewTotal, View toolbarParent) {
    // _localFieldCount sizes the base class's table of observed fields. The concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBuy = buttonBuy;
    this.buttonCekCashback = buttonCekCashback;
    this.edittextKodeCashback = edittextKodeCashback;
    this.ivSaldo = ivSaldo;
    this.kolomHarga = kolomHarga;
    this.lay1 = lay1;
    this.linearlayoutCashback = linearlayoutCashback;
    this.textError = textError;
    this.textIsiSaldo = textIsiSaldo;
    this.textView1 = textView1;
    this.textviewBalance = textviewBalance;
    this.textviewBalanceTitle = textviewBalanceTitle;
    this.textviewBillNumber = textviewBillNumber;
    this.textviewKeteranganCashback = textviewKeteranganCashback;
    this.textviewNominal = textviewNominal;
    this.textviewOperator = textviewOperator;
    this.textviewTotal = textviewTotal;
    this.toolbarParent = toolbarParent;
  }
}
