/*
 * Holds typed references to every identified view of the home screen layout, plus the binding
 * object of the included toolbar, so activity code can reach each view without searching the tree.
 * A subclass hands all views to the single protected constructor by position. The constructor
 * stores them in final fields and then registers the toolbar binding as a contained child. Because
 * the fields are final and set only there, the set of views is fixed for the binding's lifetime.
 * Any value a view shows is set by outside code through these references, not by this class.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Abstract so that the concrete subclass decides where each view comes from; this class only fixes
 * the field names and types that callers rely on.
 */
public abstract class ActivityHomeLiteCashBinding extends ViewDataBinding {
  public final LinearLayout asuransiLy;

  public final LinearLayout bpjsLy;

  public final LinearLayout donasiLy;

  public final LinearLayout eventLy;

  public final LinearLayout helpLy;

  public final LinearLayout historyLy;

  public final ImageView imageViewAsuransi;

  public final ImageView imageViewBlanja;

  public final ImageView imageViewBpjs;

  public final ImageView imageViewDonasi;

  public final ImageView imageViewEvent;

  public final ImageView imageViewHelp;

  public final ImageView imageViewKadokado;

  public final ImageView imageViewKulbig;

  public final ImageView imageViewListrik;

  public final ImageView imageViewMerchant;

  public final ImageView imageViewNasa;

  public final ImageView imageViewPaketdata;

  public final ImageView imageViewPam;

  public final ImageView imageViewPaybyqr;

  public final ImageView imageViewPulsa;

  public final ImageView imageViewQurban;

  public final ImageView imageViewRefresh;

  public final ImageView imageViewTelepon;

  public final ImageView imageViewTopup;

  public final ImageView imageViewTransfer;

  /**
   * Typed as RoundedImageView from the makeramen library rather than ImageView, so callers get
   * that type directly without a cast.
   */
  public final RoundedImageView ivBadge;

  public final LinearLayout kulbigLy;

  public final LinearLayout layoutIdentitas;

  public final LinearLayout linearLayoutAtas;

  public final LinearLayout linearLayoutMenu1;

  public final LinearLayout linearLayoutMenu2;

  public final LinearLayout linearLayoutMenu3;

  public final LinearLayout linearLayoutMenu4;

  public final LinearLayout linearLayoutMenu5;

  public final LinearLayout linearLayoutSaldoklik;

  public final LinearLayout linearLayoutVerify;

  public final LinearLayout listrikLy;

  public final LinearLayout lyBlanja;

  public final LinearLayout merchantLy;

  public final LinearLayout nasaLy;

  public final LinearLayout paketdataLy;

  public final LinearLayout pamLy;

  public final LinearLayout paybyqrLy;

  public final LinearLayout pointLy;

  public final LinearLayout pulsaLy;

  public final LinearLayout qurbanLy;

  public final RelativeLayout relativeLayoutAbout;

  public final RelativeLayout relativeLayoutSaldotitleklik;

  public final RelativeLayout rlRefresh;

  public final LinearLayout saldoLy;

  public final ScrollView scrollView;

  public final LinearLayout settingLy;

  public final LinearLayout teleponLy;

  public final TextView textViewEmail;

  public final TextView textViewHistory;

  public final TextView textViewNoTelp;

  public final TextView textViewPoint;

  public final TextView textViewPulsa;

  public final TextView textViewRefresh;

  public final TextView textViewRefreshTitle;

  public final TextView textViewSaldo;

  public final TextView textViewUsername;

  public final TextView textViewWelcome;

  public final TextView textViewWelcomeTitle;

  /**
   * Unlike every other field this is a nested binding for the included toolbar layout, not a View.
   * Its own views are reached through it, and the subclass invalidates it and runs its pending
   * bindings together with this one.
   */
  public final ToolbarTabbedBinding toolbarParent;

  public final LinearLayout topupLy;

  public final LinearLayout transferLy;

  public final TextView tvSaldoText;

  public final TextView tvVerify;

  public final RelativeLayout warningVerify;

  /**
   * Parameter order is a contract with the subclass, which passes views by position. Swapping two
   * parameters of the same type, for example two LinearLayouts, still compiles but wires each
   * field to the wrong view. _localFieldCount sizes the base class's table of observed local
   * fields; the subclass passes 1, the slot used for toolbarParent.
   */
  protected ActivityHomeLiteCashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout asuransiLy, LinearLayout bpjsLy, LinearLayout donasiLy, LinearLayout eventLy,
      LinearLayout helpLy, LinearLayout historyLy, ImageView imageViewAsuransi,
      ImageView imageViewBlanja, ImageView imageViewBpjs, ImageView imageViewDonasi,
      ImageView imageViewEvent, ImageView imageViewHelp, ImageView imageViewKadokado,
      ImageView imageViewKulbig, ImageView imageViewListrik, ImageView imageViewMerchant,
      ImageView imageViewNasa, ImageView imageViewPaketdata, ImageView imageViewPam,
      ImageView imageViewPaybyqr, ImageView imageViewPulsa, ImageView imageViewQurban,
      ImageView imageViewRefresh, ImageView imageViewTelepon, ImageView imageViewTopup,
      ImageView imageViewTransfer, RoundedImageView ivBadge, LinearLayout kulbigLy,
      LinearLayout layoutIdentitas, LinearLayout linearLayoutAtas, LinearLayout linearLayoutMenu1,
      LinearLayout linearLayoutMenu2, LinearLayout linearLayoutMenu3, LinearLayout linearLayoutMenu4,
      LinearLayout linearLayoutMenu5, LinearLayout linearLayoutSaldoklik,
      LinearLayout linearLayoutVerify, LinearLayout listrikLy, LinearLayout lyBlanja,
      LinearLayout merchantLy, LinearLayout nasaLy, LinearLayout paketdataLy, LinearLayout pamLy,
      LinearLayout paybyqrLy, LinearLayout pointLy, LinearLayout pulsaLy, LinearLayout qurbanLy,
      RelativeLayout relativeLayoutAbout, RelativeLayout relativeLayoutSaldotitleklik,
      RelativeLayout rlRefresh, LinearLayout saldoLy, ScrollView scrollView,
      LinearLayout settingLy, LinearLayout teleponLy, TextView textViewEmail,
      TextView textViewHistory, TextView textViewNoTelp, TextView textViewPoint,
      TextView textViewPulsa, TextView textViewRefresh, TextView textViewRefreshTitle,
      TextView textViewSaldo, TextView textViewUsername, TextView textViewWelcome,
      TextView textViewWelcomeTitle, ToolbarTabbedBinding toolbarParent, LinearLayout topupLy,
      LinearLayout transferLy, TextView tvSaldoText, TextView tvVerify,
      RelativeLayout warningVerify) {
    // The base constructor must run first; it records the binding component, the root view and the
    // observed field table before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Nothing here checks for null, so whatever the subclass passes, null included, is stored as
    // is.
    this.asuransiLy = asuransiLy;
    this.bpjsLy = bpjsLy;
    this.donasiLy = donasiLy;
    this.eventLy = eventLy;
    this.helpLy = helpLy;
    this.historyLy = historyLy;
    this.imageViewAsuransi = imageViewAsuransi;
    this.imageViewBlanja = imageViewBlanja;
    this.imageViewBpjs = imageViewBpjs;
    this.imageViewDonasi = imageViewDonasi;
    this.imageViewEvent = imageViewEvent;
    this.imageViewHelp = imageViewHelp;
    this.imageViewKadokado = imageViewKadokado;
    this.imageViewKulbig = imageViewKulbig;
    this.imageViewListrik = imageViewListrik;
    this.imageViewMerchant = imageViewMerchant;
    this.imageViewNasa = imageViewNasa;
    this.imageViewPaketdata = imageViewPaketdata;
    this.imageViewPam = imageViewPam;
    this.imageViewPaybyqr = imageViewPaybyqr;
    this.imageViewPulsa = imageViewPulsa;
    this.imageViewQurban = imageViewQurban;
    this.imageViewRefresh = imageViewRefresh;
    this.imageViewTelepon = imageViewTelepon;
    this.imageViewTopup = imageViewTopup;
    this.imageViewTransfer = imageViewTransfer;
    this.ivBadge = ivBadge;
    this.kulbigLy = kulbigLy;
    this.layoutIdentitas = layoutIdentitas;
    this.linearLayoutAtas = linearLayoutAtas;
    this.linearLayoutMenu1 = linearLayoutMenu1;
    this.linearLayoutMenu2 = linearLayoutMenu2;
    this.linearLayoutMenu3 = linearLayoutMenu3;
    this.linearLayoutMenu4 = linearLayoutMenu4;
    this.linearLayoutMenu5 = linearLayoutMenu5;
    this.linearLayoutSaldoklik = linearLayoutSaldoklik;
    this.linearLayoutVerify = linearLayoutVerify;
    this.listrikLy = listrikLy;
    this.lyBlanja = lyBlanja;
    this.merchantLy = merchantLy;
    this.nasaLy = nasaLy;
    this.paketdataLy = paketdataLy;
    this.pamLy = pamLy;
    this.paybyqrLy = paybyqrLy;
    this.pointLy = pointLy;
    this.pulsaLy = pulsaLy;
    this.qurbanLy = qurbanLy;
    this.relativeLayoutAbout = relativeLayoutAbout;
    this.relativeLayoutSaldotitleklik = relativeLayoutSaldotitleklik;
    this.rlRefresh = rlRefresh;
    this.saldoLy = saldoLy;
    this.scrollView = scrollView;
    this.settingLy = settingLy;
    this.teleponLy = teleponLy;
    this.textViewEmail = textViewEmail;
    this.textViewHistory = textViewHistory;
    this.textViewNoTelp = textViewNoTelp;
    this.textViewPoint = textViewPoint;
    this.textViewPulsa = textViewPulsa;
    this.textViewRefresh = textViewRefresh;
    this.textViewRefreshTitle = textViewRefreshTitle;
    this.textViewSaldo = textViewSaldo;
    this.textViewUsername = textViewUsername;
    this.textViewWelcome = textViewWelcome;
    this.textViewWelcomeTitle = textViewWelcomeTitle;
    this.toolbarParent = toolbarParent;
    // Must come after toolbarParent is assigned, because it reads that field and the field is
    // unset before then. Linking the child makes the toolbar binding send its rebind requests
    // through this binding, so a change in the toolbar schedules a pass on the parent rather than
    // on the child alone.
    setContainedBinding(this.toolbarParent);
    // The remaining assignments can follow the contained-binding call, since that call reads none
    // of them.
    this.topupLy = topupLy;
    this.transferLy = transferLy;
    this.tvSaldoText = tvSaldoText;
    this.tvVerify = tvVerify;
    this.warningVerify = warningVerify;
  }
}
