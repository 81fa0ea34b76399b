/*
 * Holds final references to eighteen views of one layout, set once by the protected constructor,
 * for screen code to use directly. The fields mix list, search, radio-group, image, button and
 * text widgets. Their declared types, not their names, decide which methods callers get.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

public abstract class ActivityLaporanBinding extends ViewDataBinding {
    /**
     * Capitalized to match its resource id R.id.TextView01; it is a separate field from textView1
     * and textView2.
     */
    public final TextView TextView01;
    public final RelativeLayout activityMain;
    public final Button btnOk;
    public final ImageView imageDate;
    public final ImageView ivSaldo;
    public final LinearLayout layDate;
    public final ListView listHistory;
    public final LinearLayout lvRadio;
    public final RadioButton radio1;
    public final RadioButton radio2;
    public final RadioGroup radioGp;
    public final SearchView search;
    public final TextView textView1;
    public final TextView textView2;
    public final View toolbarParent;
    /**
     * txtDate1 and txtDate2 are Buttons despite their prefix. Code treating them as TextViews
     * still works, since Button extends TextView.
     */
    public final Button txtDate1;
    public final Button txtDate2;
    public final TextView warningtxt;
    /**
     * Parameters run in field order, with TextView01 first because uppercase sorts before
     * lowercase. The four TextViews, three Buttons and two RadioButtons must each be passed in
     * place, because swapping same-typed views still compiles.
     */
    protected ActivityLaporanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView TextView01
        , RelativeLayout activityMain
        , Button btnOk
        , ImageView imageDate
        , ImageView ivSaldo
        , LinearLayout layDate
        , ListView listHistory
        , LinearLayout lvRadio
        , RadioButton radio1
        , RadioButton radio2
        , RadioGroup radioGp
        , SearchView search
        , TextView textView1
        , TextView textView2
        , View toolbarParent
        , Button txtDate1
        , Button txtDate2
        , TextView warningtxt
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.TextView01 = TextView01;
        this.activityMain = activityMain;
        this.btnOk = btnOk;
        this.imageDate = imageDate;
        this.ivSaldo = ivSaldo;
        this.layDate = layDate;
        this.listHistory = listHistory;
        this.lvRadio = lvRadio;
        this.radio1 = radio1;
        this.radio2 = radio2;
        this.radioGp = radioGp;
        this.search = search;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.toolbarParent = toolbarParent;
        this.txtDate1 = txtDate1;
        this.txtDate2 = txtDate2;
        this.warningtxt = warningtxt;
    }
}
