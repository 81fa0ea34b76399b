/*
 * Declares an abstract binding that holds twelve view references for one layout as public final
 * fields, each set once by the protected constructor. They are an EditText, a Button, three
 * ImageViews, a LinearLayout, a ScrollView, four TextViews and a plain View.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class ActivityDetailSaldoBinding extends ViewDataBinding {
    /**
     * TextView01 is a field, not the TextView class. It is separate from textView1 and textView9.
     */
    public final TextView TextView01;
    public final Button buttonBeli;
    public final EditText edittextMsisdn;
    public final ImageView imageView2;
    public final ImageView imgLogo;
    public final ImageView ivSaldo;
    public final LinearLayout layLogo;
    public final ScrollView scrollView1;
    public final TextView textView1;
    public final TextView textView9;
    /**
     * toolbarParent is typed only as View, so class-specific calls need a cast.
     */
    public final View toolbarParent;
    public final TextView tvrupiaj;

    /**
     * A subclass must pass the views in exactly this order. Swapping two same-typed arguments,
     * such as two ImageViews, compiles but fills the wrong fields.
     */
    protected ActivityDetailSaldoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         TextView TextView01, Button buttonBeli, EditText edittextMsisdn,
                                         ImageView imageView2, ImageView imgLogo, ImageView ivSaldo, LinearLayout layLogo,
                                         ScrollView scrollView1, TextView textView1, TextView textView9,
                                         View toolbarParent, TextView tvrupiaj) {
        // ViewDataBinding receives the component, root and local field count before any field is
        // stored. The references that follow are kept as passed, with no null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.TextView01 = TextView01;
        this.buttonBeli = buttonBeli;
        this.edittextMsisdn = edittextMsisdn;
        this.imageView2 = imageView2;
        this.imgLogo = imgLogo;
        this.ivSaldo = ivSaldo;
        this.layLogo = layLogo;
        this.scrollView1 = scrollView1;
        this.textView1 = textView1;
        this.textView9 = textView9;
        this.toolbarParent = toolbarParent;
        this.tvrupiaj = tvrupiaj;
    }
}
