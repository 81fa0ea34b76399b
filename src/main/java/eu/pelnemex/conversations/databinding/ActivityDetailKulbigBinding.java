/*
 * Declares an abstract binding that exposes each view of one layout as a public final field, so
 * callers reach widgets directly instead of looking them up by id. A subclass finds the views in
 * the inflated tree and casts them. It then passes them to the protected constructor, which hands
 * the binding component, root view and local field count to ViewDataBinding and stores every view
 * reference once. The fields cover buttons, text inputs, an image, a list, a recycler, a web view,
 * a toolbar view and the step containers linearLayoutStep1 to linearLayoutStep4,
 * linearLayoutStep21, linearLayoutStep22 and linearLayoutStep23.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The class is abstract, so only a subclass that has mapped the layout can create an instance. It
 * adds no behaviour beyond holding references, and all rebind scheduling comes from
 * ViewDataBinding.
 */
public abstract class ActivityDetailKulbigBinding extends ViewDataBinding {
    public final Button btnSelanjutnya;
    public final Button buttonBayar;
    public final Button buttonCancel;
    public final Button buttonConfirm;
    /**
     * buttonDate is typed as a LinearLayout, not a Button, so code using it can only rely on View
     * and LinearLayout methods such as setOnClickListener.
     */
    public final LinearLayout buttonDate;
    public final Button buttonGanti;
    public final Button buttonGanti2;
    public final Button buttonJoin;
    public final Button buttonKendala;
    public final Button buttonPayment;
    /**
     * editTextDate is typed as a TextView, not an EditText, so getText on it returns a
     * CharSequence rather than an Editable.
     */
    public final TextView editTextDate;
    public final EditText edittextBank;
    public final EditText edittextEmail;
    public final EditText edittextNama;
    public final EditText edittextNorek;
    public final EditText edittextUsername;
    public final ImageButton imageDate;
    public final ImageView ivKulbig;
    public final LinearLayout linearLayoutStep1;
    public final LinearLayout linearLayoutStep2;
    /**
     * Although its name matches the LinearLayout step fields, linearLayoutStep21 is a
     * RelativeLayout. Casting it to LinearLayout would throw ClassCastException.
     */
    public final RelativeLayout linearLayoutStep21;
    public final LinearLayout linearLayoutStep22;
    public final LinearLayout linearLayoutStep23;
    public final LinearLayout linearLayoutStep3;
    public final LinearLayout linearLayoutStep4;
    public final ListView listPembayaran;
    public final LinearLayout lytCaraBayar;
    public final EditText namabank;
    public final RecyclerView recyclerView;
    public final TextView step1;
    public final TextView step2;
    public final TextView step3;
    public final TextView step4;
    public final TextView text;
    public final TextView text2;
    public final TextView textBayar;
    /**
     * textViewBiaya and textviewBiaya differ only in letter case yet hold two separate views.
     * Choosing the wrong one compiles and quietly updates the other view.
     */
    public final TextView textBiayatransaksi;
    public final TextView textCatatan;
    public final TextView textCopyrekening;
    public final TextView textError;
    public final TextView textErrorBayar;
    public final TextView textHarga;
    public final TextView textTotal;
    public final TextView textViewBiaya;
    public final TextView textviewBayar;
    public final TextView textviewBiaya;
    public final TextView textviewDate;
    public final TextView textviewKelas;
    public final TextView textviewNamakelas;
    public final TextView textviewName;
    public final TextView textviewTitle;
    public final TextView textviewTotal;
    public final TextView title;
    public final TextView title2;
    /**
     * toolbar is typed only as View, so toolbar-specific calls need a cast to whatever class the
     * layout uses there.
     */
    public final View toolbar;
    public final WebView webView;

    /**
     * The parameter order is a contract with the subclass's super call. Adding, removing or
     * reordering a parameter needs the same change there. Swapping two parameters of the same
     * type, such as two TextViews, still compiles but stores each view in the other's field.
     */
    protected ActivityDetailKulbigBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          Button btnSelanjutnya, Button buttonBayar, Button buttonCancel, Button buttonConfirm,
                                          LinearLayout buttonDate, Button buttonGanti, Button buttonGanti2, Button buttonJoin,
                                          Button buttonKendala, Button buttonPayment, TextView editTextDate, EditText edittextBank,
                                          EditText edittextEmail, EditText edittextNama, EditText edittextNorek,
                                          EditText edittextUsername, ImageButton imageDate, ImageView ivKulbig,
                                          LinearLayout linearLayoutStep1, LinearLayout linearLayoutStep2,
                                          RelativeLayout linearLayoutStep21, LinearLayout linearLayoutStep22,
                                          LinearLayout linearLayoutStep23, LinearLayout linearLayoutStep3,
                                          LinearLayout linearLayoutStep4, ListView listPembayaran, LinearLayout lytCaraBayar,
                                          EditText namabank, RecyclerView recyclerView, TextView step1, TextView step2,
                                          TextView step3, TextView step4, TextView text, TextView text2, TextView textBayar,
                                          TextView textBiayatransaksi, TextView textCatatan, TextView textCopyrekening,
                                          TextView textError, TextView textErrorBayar, TextView textHarga, TextView textTotal,
                                          TextView textViewBiaya, TextView textviewBayar, TextView textviewBiaya,
                                          TextView textviewDate, TextView textviewKelas, TextView textviewNamakelas,
                                          TextView textviewName, TextView textviewTitle, TextView textviewTotal,
                                          TextView title, TextView title2, View toolbar, WebView webView) {
        // Java requires super to run first. ViewDataBinding keeps the binding component and root,
        // and uses the local field count to size its table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment stores the reference as passed, with no null check here, so a null
        // argument leaves that field null for the binding's lifetime.
        this.btnSelanjutnya = btnSelanjutnya;
        this.buttonBayar = buttonBayar;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.buttonDate = buttonDate;
        this.buttonGanti = buttonGanti;
        this.buttonGanti2 = buttonGanti2;
        this.buttonJoin = buttonJoin;
        this.buttonKendala = buttonKendala;
        this.buttonPayment = buttonPayment;
        this.editTextDate = editTextDate;
        this.edittextBank = edittextBank;
        this.edittextEmail = edittextEmail;
        this.edittextNama = edittextNama;
        this.edittextNorek = edittextNorek;
        this.edittextUsername = edittextUsername;
        this.imageDate = imageDate;
        this.ivKulbig = ivKulbig;
        this.linearLayoutStep1 = linearLayoutStep1;
        this.linearLayoutStep2 = linearLayoutStep2;
        this.linearLayoutStep21 = linearLayoutStep21;
        this.linearLayoutStep22 = linearLayoutStep22;
        this.linearLayoutStep23 = linearLayoutStep23;
        this.linearLayoutStep3 = linearLayoutStep3;
        this.linearLayoutStep4 = linearLayoutStep4;
        this.listPembayaran = listPembayaran;
        this.lytCaraBayar = lytCaraBayar;
        this.namabank = namabank;
        this.recyclerView = recyclerView;
        this.step1 = step1;
        this.step2 = step2;
        this.step3 = step3;
        this.step4 = step4;
        this.text = text;
        this.text2 = text2;
        this.textBayar = textBayar;
        this.textBiayatransaksi = textBiayatransaksi;
        this.textCatatan = textCatatan;
        this.textCopyrekening = textCopyrekening;
        this.textError = textError;
        this.textErrorBayar = textErrorBayar;
        this.textHarga = textHarga;
        this.textTotal = textTotal;
        this.textViewBiaya = textViewBiaya;
        this.textviewBayar = textviewBayar;
        this.textviewBiaya = textviewBiaya;
        this.textviewDate = textviewDate;
        this.textviewKelas = textviewKelas;
        this.textviewNamakelas = textviewNamakelas;
        this.textviewName = textviewName;
        this.textviewTitle = textviewTitle;
        this.textviewTotal = textviewTotal;
        this.title = title;
        this.title2 = title2;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
