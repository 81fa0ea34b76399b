/*
 * Holds unchangeable references to sixteen views of one layout so screen code can use them without
 * lookups. A subclass resolves the views and passes them to the protected constructor, which
 * assigns each to its field exactly once; the fields are final, so they cannot be reassigned. The
 * three image fields use RoundedImageView from the makeramen library rather than a platform
 * ImageView.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityLampirkanFotoBinding extends ViewDataBinding {
    public final CheckBox boxPersetujuan;
    public final Button btnDaftar;
    /**
     * imgDiri, imgDiriKtp and imgKtp are typed as RoundedImageView, so callers reach that class's
     * rounding settings directly without a cast.
     */
    public final RoundedImageView imgDiri;
    public final RoundedImageView imgDiriKtp;
    public final RoundedImageView imgKtp;
    public final LinearLayout linLytDiri;
    public final LinearLayout linLytDiriKtp;
    public final LinearLayout linLytKtp;
    public final LinearLayout linLytPersetujuan;
    public final RelativeLayout lyRelativeLayout;
    public final LinearLayout lyUpgradeAkun;
    /**
     * Typed as plain View, so code that needs a more specific toolbar API must cast it.
     */
    public final View toolbarParent;
    public final TextView txtDiri;
    public final TextView txtDiriKtp;
    public final TextView txtKtp;
    public final TextView txtPersetujuan;
    /**
     * Parameters arrive in alphabetical field order, not layout order. A subclass must pass views
     * in exactly this sequence, because several share a type and the compiler would not catch them
     * being swapped.
     */
    protected ActivityLampirkanFotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox boxPersetujuan
        , Button btnDaftar
        , RoundedImageView imgDiri
        , RoundedImageView imgDiriKtp
        , RoundedImageView imgKtp
        , LinearLayout linLytDiri
        , LinearLayout linLytDiriKtp
        , LinearLayout linLytKtp
        , LinearLayout linLytPersetujuan
        , RelativeLayout lyRelativeLayout
        , LinearLayout lyUpgradeAkun
        , View toolbarParent
        , TextView txtDiri
        , TextView txtDiriKtp
        , TextView txtKtp
        , TextView txtPersetujuan
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.boxPersetujuan = boxPersetujuan;
        this.btnDaftar = btnDaftar;
        this.imgDiri = imgDiri;
        this.imgDiriKtp = imgDiriKtp;
        this.imgKtp = imgKtp;
        this.linLytDiri = linLytDiri;
        this.linLytDiriKtp = linLytDiriKtp;
        this.linLytKtp = linLytKtp;
        this.linLytPersetujuan = linLytPersetujuan;
        this.lyRelativeLayout = lyRelativeLayout;
        this.lyUpgradeAkun = lyUpgradeAkun;
        this.toolbarParent = toolbarParent;
        this.txtDiri = txtDiri;
        this.txtDiriKtp = txtDiriKtp;
        this.txtKtp = txtKtp;
        this.txtPersetujuan = txtPersetujuan;
    }
}
