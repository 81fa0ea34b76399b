/*
 * Holds final references to the 24 views of one inflated layout, so activity code reaches each
 * widget through a field instead of an id lookup. The class is abstract: a concrete subclass finds
 * the views, casts them and passes them to the protected constructor, which stores each one once.
 * No binding variables or expressions live here.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Extending ViewDataBinding brings in the library's rebind scheduling and root tagging. The public
 * fields are read directly by callers and cannot be reassigned after construction.
 */
public abstract class ActivityInquiryTransferBankBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonTransfer;

  @NonNull
  public final ImageView ivSaldo;

  @NonNull
  public final TextView judulFck;

  @NonNull
  public final TextView kolomHarga;

  @NonNull
  public final LinearLayout lay1;

  @NonNull
  public final LinearLayout lay2;

  @NonNull
  public final LinearLayout lay3;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textIsiSaldo;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textviewAdmin;

  @NonNull
  public final TextView textviewBalanceTitle;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewNominal;

  @NonNull
  public final TextView textviewNorek;

  @NonNull
  public final TextView textviewPengirim;

  @NonNull
  public final TextView textviewReff;

  @NonNull
  public final TextView textviewSaldo;

  @NonNull
  public final TextView textviewStatus;

  @NonNull
  public final TextView textviewTime;

  @NonNull
  public final TextView textviewTmoney;

  @NonNull
  public final TextView textviewTotal;

  /**
   * Typed only as View, so any widget kind under this id fits, and callers get only View methods
   * unless they cast.
   */
  @NonNull
  public final View toolbarParent;

  /**
   * Parameters follow the fields' alphabetical order and are matched by position. Adding, removing
   * or renaming a view changes this signature, and every subclass call must change with it.
   * Swapping two TextView arguments would still compile but would store each view in the other's
   * field.
   */
  protected ActivityInquiryTransferBankBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonTransfer, ImageView ivSaldo, TextView judulFck,
      TextView kolomHarga, LinearLayout lay1, LinearLayout lay2, LinearLayout lay3,
      LinearLayout linearLayout6, TextView textError, TextView textIsiSaldo, TextView textView1,
      TextView textviewAdmin, TextView textviewBalanceTitle, TextView textviewName,
      TextView textviewNominal, TextView textviewNorek, TextView textviewPengirim,
      TextView textviewReff, TextView textviewSaldo, TextView textviewStatus, TextView textviewTime,
      TextView textviewTmoney, TextView textviewTotal, View toolbarParent) {
    // The super call has to run first. _localFieldCount tells ViewDataBinding how many observable
    // fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonTransfer = buttonTransfer;
    this.ivSaldo = ivSaldo;
    this.judulFck = judulFck;
    this.kolomHarga = kolomHarga;
    this.lay1 = lay1;
    this.lay2 = lay2;
    this.lay3 = lay3;
    this.linearLayout6 = linearLayout6;
    this.textError = textError;
    this.textIsiSaldo = textIsiSaldo;
    this.textView1 = textView1;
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
    this.textviewTmoney = textviewTmoney;
    this.textviewTotal = textviewTotal;
    this.toolbarParent = toolbarParent;
  }
}
