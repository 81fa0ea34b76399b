/*
 * Declares typed view references for a detail screen, with one public final field per id-tagged
 * view in the layout. The protected constructor sets every field once, and no field is ever
 * rebound. There are no variables or contained bindings, so the class only holds views.
 * ActivityLaporanDetailBindingImpl fills it from a 45-slot array in which slot 0 is the root and
 * each field comes from one of slots 1 to 44.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class ActivityLaporanDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView TextView01;
    @NonNull
    public final Button buttonBackHome;
    @NonNull
    public final Button buttonBuy;
    @NonNull
    public final ImageView iconPulsa;
    @NonNull
    public final ImageView imageViewChatPenjual;
    @NonNull
    public final ImageView ivSaldo;
    @NonNull
    public final LinearLayout lay2;
    @NonNull
    public final LinearLayout lay3;
    @NonNull
    public final LinearLayout lay6;
    @NonNull
    public final LinearLayout lay7;
    @NonNull
    public final LinearLayout lay8;
    @NonNull
    public final LinearLayout layPengirim;
    @NonNull
    public final LinearLayout linearFooter;
    @NonNull
    public final LinearLayout linearLayoutDua;
    @NonNull
    public final LinearLayout linearLayoutSalin1;
    @NonNull
    public final LinearLayout linearLayoutSalin2;
    @NonNull
    public final LinearLayout linearLayoutSalin3;
    @NonNull
    public final LinearLayout linearLayoutSatu;
    @NonNull
    public final LinearLayout namaLay;
    @NonNull
    public final RelativeLayout relativeLayoutSaldo;
    @NonNull
    public final RelativeLayout rlKhususMp;
    @NonNull
    public final ScrollView scrollView1;
    @NonNull
    public final TextView textDetail1;
    @NonNull
    public final TextView textDetail10;
    @NonNull
    public final TextView textDetail11;
    @NonNull
    public final TextView textDetail12;
    @NonNull
    public final TextView textDetail13;
    @NonNull
    public final TextView textDetail14;
    @NonNull
    public final TextView textDetail15;
    @NonNull
    public final TextView textDetail16;
    @NonNull
    public final TextView textDetail17;
    @NonNull
    public final TextView textDetail3;
    @NonNull
    public final TextView textDetail5;
    @NonNull
    public final TextView textDetail7;
    @NonNull
    public final TextView textDetail9;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textViewKeteranganPengiriman;
    @NonNull
    public final TextView textViewPengirim;
    @NonNull
    public final TextView textViewSalin1;
    @NonNull
    public final TextView textViewSalin2;
    @NonNull
    public final TextView textViewSalin3;
    @NonNull
    public final TextView textViewStrip;
    @NonNull
    public final TextView textviewBalanceTitle;
    @NonNull
    public final View toolbarParent;
    /**
     * Parameters run in alphabetical field order, not layout order, and each is assigned to the
     * field of the same name. Callers must keep this order, because swapping two adjacent
     * arguments of the same type, such as lay2 and lay3, would compile without error.
     */
    protected ActivityLaporanDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
          TextView TextView01, Button buttonBackHome, Button buttonBuy, ImageView iconPulsa,
          ImageView imageViewChatPenjual, ImageView ivSaldo, LinearLayout lay2, LinearLayout lay3,
          LinearLayout lay6, LinearLayout lay7, LinearLayout lay8, LinearLayout layPengirim,
          LinearLayout linearFooter, LinearLayout linearLayoutDua, LinearLayout linearLayoutSalin1,
          LinearLayout linearLayoutSalin2, LinearLayout linearLayoutSalin3,
          LinearLayout linearLayoutSatu, LinearLayout namaLay, RelativeLayout relativeLayoutSaldo,
          RelativeLayout rlKhususMp, ScrollView scrollView1, TextView textDetail1,
          TextView textDetail10, TextView textDetail11, TextView textDetail12, TextView textDetail13,
          TextView textDetail14, TextView textDetail15, TextView textDetail16, TextView textDetail17,
          TextView textDetail3, TextView textDetail5, TextView textDetail7, TextView textDetail9,
          TextView textView1, TextView textViewKeteranganPengiriman, TextView textViewPengirim,
          TextView textViewSalin1, TextView textViewSalin2, TextView textViewSalin3,
          TextView textViewStrip, TextView textviewBalanceTitle, View toolbarParent) {
      // The local field count is passed straight to ViewDataBinding; the Impl passes 0 because
      // nothing here is observed.
      super(_bindingComponent, _root, _localFieldCount);
      this.TextView01 = TextView01;
      this.buttonBackHome = buttonBackHome;
      this.buttonBuy = buttonBuy;
      this.iconPulsa = iconPulsa;
      this.imageViewChatPenjual = imageViewChatPenjual;
      this.ivSaldo = ivSaldo;
      this.lay2 = lay2;
      this.lay3 = lay3;
      this.lay6 = lay6;
      this.lay7 = lay7;
      this.lay8 = lay8;
      this.layPengirim = layPengirim;
      this.linearFooter = linearFooter;
      this.linearLayoutDua = linearLayoutDua;
      this.linearLayoutSalin1 = linearLayoutSalin1;
      this.linearLayoutSalin2 = linearLayoutSalin2;
      this.linearLayoutSalin3 = linearLayoutSalin3;
      this.linearLayoutSatu = linearLayoutSatu;
      this.namaLay = namaLay;
      this.relativeLayoutSaldo = relativeLayoutSaldo;
      this.rlKhususMp = rlKhususMp;
      this.scrollView1 = scrollView1;
      this.textDetail1 = textDetail1;
      this.textDetail10 = textDetail10;
      this.textDetail11 = textDetail11;
      this.textDetail12 = textDetail12;
      this.textDetail13 = textDetail13;
      this.textDetail14 = textDetail14;
      this.textDetail15 = textDetail15;
      this.textDetail16 = textDetail16;
      this.textDetail17 = textDetail17;
      this.textDetail3 = textDetail3;
      this.textDetail5 = textDetail5;
      this.textDetail7 = textDetail7;
      this.textDetail9 = textDetail9;
      this.textView1 = textView1;
      this.textViewKeteranganPengiriman = textViewKeteranganPengiriman;
      this.textViewPengirim = textViewPengirim;
      this.textViewSalin1 = textViewSalin1;
      this.textViewSalin2 = textViewSalin2;
      this.textViewSalin3 = textViewSalin3;
      this.textViewStrip = textViewStrip;
      this.textviewBalanceTitle = textviewBalanceTitle;
      this.toolbarParent = toolbarParent;
    }
  }
