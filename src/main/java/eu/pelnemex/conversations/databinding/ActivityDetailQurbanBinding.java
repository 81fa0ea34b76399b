/*
 * Declares an abstract binding that exposes the views of one layout as public final fields. These
 * are four EditText inputs, four LinearLayout and two RelativeLayout containers, a ScrollView, an
 * ImageView, eleven TextViews, a Button and a plain View. A subclass maps and casts the views and
 * passes them in declared order to the protected constructor. The constructor hands the binding
 * component, root and local field count to ViewDataBinding, then stores each reference once.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The class only holds references and adds no behaviour. Scheduling and executing rebinds comes
 * from ViewDataBinding and the subclass.
 */
public abstract class ActivityDetailQurbanBinding extends ViewDataBinding {
    public final Button buttonBayar;
    public final EditText edittextEmail;
    public final EditText edittextJumlah;
    public final EditText edittextNorekening;
    public final EditText edittextUsername;
    public final LinearLayout garisEmail;
    public final LinearLayout garisJumlah;
    public final LinearLayout garisNama;
    public final LinearLayout garisNamaPengqurban;
    public final ImageView ivSaldo;
    public final RelativeLayout relativelayoutRel;
    public final RelativeLayout reloBiayaAdminQurban;
    public final ScrollView scrollView2;
    public final TextView textBayar;
    public final TextView textBiayatransaksi;
    public final TextView textError;
    public final TextView textIsiSaldo;
    public final TextView textTotal;
    public final TextView textView1;
    public final TextView textViewBiaya;
    public final TextView textviewBalance;
    public final TextView textviewBalanceTitle;
    public final TextView textviewBayar;
    public final TextView textviewTotal;
    /**
     * toolbarParent is typed only as View, so any class-specific method needs a cast.
     */
    public final View toolbarParent;

    /**
     * The subclass's super call must pass all 25 views in exactly this order. Swapping two
     * same-typed parameters, such as two TextViews or two EditTexts, still compiles but stores
     * each view in the wrong field.
     */
    protected ActivityDetailQurbanBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          Button buttonBayar, EditText edittextEmail, EditText edittextJumlah,
                                          EditText edittextNorekening, EditText edittextUsername, LinearLayout garisEmail,
                                          LinearLayout garisJumlah, LinearLayout garisNama, LinearLayout garisNamaPengqurban,
                                          ImageView ivSaldo, RelativeLayout relativelayoutRel, RelativeLayout reloBiayaAdminQurban,
                                          ScrollView scrollView2, TextView textBayar, TextView textBiayatransaksi,
                                          TextView textError, TextView textIsiSaldo, TextView textTotal, TextView textView1,
                                          TextView textViewBiaya, TextView textviewBalance, TextView textviewBalanceTitle,
                                          TextView textviewBayar, TextView textviewTotal, View toolbarParent) {
        // The super call must come first. ViewDataBinding keeps the component and root, and sizes
        // its observed-field table from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        // References are stored as passed with no null check, so a null argument stays null in the
        // field.
        this.buttonBayar = buttonBayar;
        this.edittextEmail = edittextEmail;
        this.edittextJumlah = edittextJumlah;
        this.edittextNorekening = edittextNorekening;
        this.edittextUsername = edittextUsername;
        this.garisEmail = garisEmail;
        this.garisJumlah = garisJumlah;
        this.garisNama = garisNama;
        this.garisNamaPengqurban = garisNamaPengqurban;
        this.ivSaldo = ivSaldo;
        this.relativelayoutRel = relativelayoutRel;
        this.reloBiayaAdminQurban = reloBiayaAdminQurban;
        this.scrollView2 = scrollView2;
        this.textBayar = textBayar;
        this.textBiayatransaksi = textBiayatransaksi;
        this.textError = textError;
        this.textIsiSaldo = textIsiSaldo;
        this.textTotal = textTotal;
        this.textView1 = textView1;
        this.textViewBiaya = textViewBiaya;
        this.textviewBalance = textviewBalance;
        this.textviewBalanceTitle = textviewBalanceTitle;
        this.textviewBayar = textviewBayar;
        this.textviewTotal = textviewTotal;
        this.toolbarParent = toolbarParent;
    }
}
