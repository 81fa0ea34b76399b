/*
 * Holds final, public references to the 52 views of one inflated form layout: text inputs,
 * spinners, a list, labels and the containers around them. Activity code reads and fills the form
 * through these fields rather than through id lookups. Being abstract, the class only stores what
 * a concrete subclass finds and casts; it binds no variables and sets no adapters, text or
 * listeners itself.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Fields are declared in alphabetical order of name, the same order as the constructor parameters,
 * which makes the positional subclass call easy to check.
 */
public abstract class ActivityKulbigFormBinding extends ViewDataBinding {
  /**
   * The only Button in the layout. This class attaches no click listener, so outside code must add
   * one.
   */
  @NonNull
  public final Button buttonRegister;

  /**
   * The EditText fields hold entered text. getText() returns the widget's live Editable, so
   * convert it to a String before keeping it past the view's life.
   */
  @NonNull
  public final EditText edittextAlamat;

  @NonNull
  public final EditText edittextEmail;

  @NonNull
  public final EditText edittextJeniskelamin;

  @NonNull
  public final EditText edittextKab;

  @NonNull
  public final EditText edittextNoStr;

  @NonNull
  public final EditText edittextPhoneNumber;

  @NonNull
  public final EditText edittextUniv;

  @NonNull
  public final EditText edittextUsername;

  @NonNull
  public final EditText edittextUsia;

  @NonNull
  public final EditText edtBidangBisnis;

  @NonNull
  public final EditText edtKotaManual;

  @NonNull
  public final EditText edtNamaBisnis;

  /**
   * A ListView shows nothing until outside code gives it an adapter.
   */
  @NonNull
  public final ListView listViewKulbig;

  /**
   * Each container field gives callers one handle for a group of child views; changing the
   * container's visibility affects all of its children at once.
   */
  @NonNull
  public final LinearLayout lyAlamat;

  @NonNull
  public final LinearLayout lyBidangBisnis;

  @NonNull
  public final LinearLayout lyButton;

  @NonNull
  public final LinearLayout lyEmail;

  @NonNull
  public final LinearLayout lyIdentitas;

  @NonNull
  public final LinearLayout lyJenisKelamin;

  @NonNull
  public final LinearLayout lyKota;

  @NonNull
  public final LinearLayout lyKotaManual;

  @NonNull
  public final LinearLayout lyLinearLayout;

  @NonNull
  public final LinearLayout lyNamaBisnis;

  @NonNull
  public final LinearLayout lyPhoneNumber;

  @NonNull
  public final LinearLayout lyProvinsi;

  /**
   * lyRelativeLayout and lyScrollView are the containers not typed as LinearLayout. Each field
   * type must match the widget in the layout, or the subclass cast fails.
   */
  @NonNull
  public final RelativeLayout lyRelativeLayout;

  @NonNull
  public final ScrollView lyScrollView;

  @NonNull
  public final LinearLayout lyStr;

  @NonNull
  public final LinearLayout lyUniv;

  @NonNull
  public final LinearLayout lyUsername;

  @NonNull
  public final LinearLayout lyUsia;

  /**
   * Spinners stay empty until an adapter is set, and getSelectedItem returns null while no item is
   * selected.
   */
  @NonNull
  public final Spinner spinnerKota;

  @NonNull
  public final Spinner spinnerPriawanita;

  @NonNull
  public final Spinner spinnerProvinsi;

  /**
   * Declared as View, so any widget carrying this id fits.
   */
  @NonNull
  public final View toolbarParent;

  @NonNull
  public final TextView txtAlamat;

  @NonNull
  public final TextView txtBidangBisnis;

  @NonNull
  public final TextView txtEmail;

  /**
   * This class sets no text on the TextView fields, so each starts with whatever the layout gives
   * it.
   */
  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtIdentitas;

  @NonNull
  public final TextView txtJenisKelamin;

  @NonNull
  public final TextView txtKota;

  @NonNull
  public final TextView txtKotaManual;

  @NonNull
  public final TextView txtLayanan;

  @NonNull
  public final TextView txtNamaBisnis;

  @NonNull
  public final TextView txtPhoneNumber;

  @NonNull
  public final TextView txtProvinsi;

  @NonNull
  public final TextView txtStr;

  @NonNull
  public final TextView txtUniv;

  @NonNull
  public final TextView txtUsername;

  @NonNull
  public final TextView txtUsia;

  /**
   * Takes all 52 views by position in field order. Adding or removing a view changes this
   * signature, and two same-typed parameters swapped in a subclass call would compile yet fill the
   * wrong fields.
   */
  protected ActivityKulbigFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonRegister, EditText edittextAlamat, EditText edittextEmail,
      EditText edittextJeniskelamin, EditText edittextKab, EditText edittextNoStr,
      EditText edittextPhoneNumber, EditText edittextUniv, EditText edittextUsername,
      EditText edittextUsia, EditText edtBidangBisnis, EditText edtKotaManual,
      EditText edtNamaBisnis, ListView listViewKulbig, LinearLayout lyAlamat,
      LinearLayout lyBidangBisnis, LinearLayout lyButton, LinearLayout lyEmail,
      LinearLayout lyIdentitas, LinearLayout lyJenisKelamin, LinearLayout lyKota,
      LinearLayout lyKotaManual, LinearLayout lyLinearLayout, LinearLayout lyNamaBisnis,
      LinearLayout lyPhoneNumber, LinearLayout lyProvinsi, RelativeLayout lyRelativeLayout,
      ScrollView lyScrollView, LinearLayout lyStr, LinearLayout lyUniv, LinearLayout lyUsername,
      LinearLayout lyUsia, Spinner spinnerKota, Spinner spinnerPriawanita, Spinner spinnerProvinsi,
      View toolbarParent, TextView txtAlamat, TextView txtBidangBisnis, TextView txtEmail,
      TextView txtError, TextView txtIdentitas, TextView txtJenisKelamin, TextView txtKota,
      TextView txtKotaManual, TextView txtLayanan, TextView txtNamaBisnis, TextView txtPhoneNumber,
      TextView txtProvinsi, TextView txtStr, TextView txtUniv, TextView txtUsername,
      TextView txtUsia) {
    // ViewDataBinding must be initialised before any field is set; _localFieldCount sizes its
    // table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRegister = buttonRegister;
    this.edittextAlamat = edittextAlamat;
    this.edittextEmail = edittextEmail;
    this.edittextJeniskelamin = edittextJeniskelamin;
    this.edittextKab = edittextKab;
    this.edittextNoStr = edittextNoStr;
    this.edittextPhoneNumber = edittextPhoneNumber;
    this.edittextUniv = edittextUniv;
    this.edittextUsername = edittextUsername;
    this.edittextUsia = edittextUsia;
    this.edtBidangBisnis = edtBidangBisnis;
    this.edtKotaManual = edtKotaManual;
    this.edtNamaBisnis = edtNamaBisnis;
    this.listViewKulbig = listViewKulbig;
    this.lyAlamat = lyAlamat;
    this.lyBidangBisnis = lyBidangBisnis;
    this.lyButton = lyButton;
    this.lyEmail = lyEmail;
    this.lyIdentitas = lyIdentitas;
    this.lyJenisKelamin = lyJenisKelamin;
    this.lyKota = lyKota;
    this.lyKotaManual = lyKotaManual;
    this.lyLinearLayout = lyLinearLayout;
    this.lyNamaBisnis = lyNamaBisnis;
    this.lyPhoneNumber = lyPhoneNumber;
    this.lyProvinsi = lyProvinsi;
    this.lyRelativeLayout = lyRelativeLayout;
    this.lyScrollView = lyScrollView;
    this.lyStr = lyStr;
    this.lyUniv = lyUniv;
    this.lyUsername = lyUsername;
    this.lyUsia = lyUsia;
    this.spinnerKota = spinnerKota;
    this.spinnerPriawanita = spinnerPriawanita;
    this.spinnerProvinsi = spinnerProvinsi;
    this.toolbarParent = toolbarParent;
    this.txtAlamat = txtAlamat;
    this.txtBidangBisnis = txtBidangBisnis;
    this.txtEmail = txtEmail;
    this.txtError = txtError;
    this.txtIdentitas = txtIdentitas;
    this.txtJenisKelamin = txtJenisKelamin;
    this.txtKota = txtKota;
    this.txtKotaManual = txtKotaManual;
    this.txtLayanan = txtLayanan;
    this.txtNamaBisnis = txtNamaBisnis;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtProvinsi = txtProvinsi;
    this.txtStr = txtStr;
    this.txtUniv = txtUniv;
    this.txtUsername = txtUsername;
    // @NonNull only documents that the subclass must supply every view; nothing here checks it, so
    // a missing view shows up later as a NullPointerException at its first use.
    this.txtUsia = txtUsia;
  }
}
