/*
 * Holds final typed references to the views of the event process layout, grouped under names such
 * as step1 to step4 and linearLayoutStep1, 2, 21, 22, 23, 3 and 4, together with edit texts, a
 * ListView, several buttons and a WebView. All 51 fields are set exactly once by the protected
 * constructor, after ViewDataBinding is initialised, so a subclass must supply every view in
 * parameter order. The class only stores references and binds no values itself.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Abstract with a protected constructor, so only a subclass can create it and choose which view
 * fills each field.
 */
public abstract class ActivityEventProcessBinding extends ViewDataBinding {

    public final Button buttonBayar;

    public final Button buttonCancel;

    public final Button buttonConfirm;

    /**
     * A LinearLayout, not a Button, despite its name; click listeners work on it as on any View,
     * but casting it to Button would throw ClassCastException.
     */
    public final LinearLayout buttonDate;

    public final Button buttonGanti;

    public final Button buttonGanti2;

    public final Button buttonJoin;

    public final Button buttonPayment;

    /**
     * A TextView, not an EditText, despite its name; code that expects an editable field must not
     * cast it to EditText.
     */
    public final TextView editTextDate;

    public final EditText edittextBank;

    public final EditText edittextEmail;

    public final EditText edittextNama;

    public final EditText edittextNorek;

    public final EditText edittextUsername;

    public final ImageButton imageDate;

    public final ImageView imgSuccess;

    public final LinearLayout linearLayoutStep1;

    public final LinearLayout linearLayoutStep2;

    public final LinearLayout linearLayoutStep21;

    public final LinearLayout linearLayoutStep22;

    public final LinearLayout linearLayoutStep23;

    public final LinearLayout linearLayoutStep3;

    public final LinearLayout linearLayoutStep4;

    public final ListView listPembayaran;

    /**
     * A separate EditText from edittextBank; the two are distinct views, so reading one never
     * returns what was typed into the other.
     */
    public final EditText namabank;

    public final TextView step1;

    public final TextView step2;

    public final TextView step3;

    public final TextView step4;

    public final TextView text;

    public final TextView textBayar;

    public final TextView textBiayatransaksi;

    public final TextView textCopyrekening;

    public final TextView textError;

    public final TextView textErrorBayar;

    public final TextView textHarga;

    public final TextView textTotal;

    /**
     * textViewBiaya and textviewBiaya differ only in the case of one letter and are two different
     * TextViews, so it is easy to update the wrong one.
     */
    public final TextView textViewBiaya;

    public final TextView textview1;

    public final TextView textview2;

    public final TextView textviewBayar;

    public final TextView textviewBiaya;

    public final TextView textviewDate;

    public final TextView textviewKelas;

    public final TextView textviewNamakelas;

    public final TextView textviewName;

    public final TextView textviewTitle;

    public final TextView textviewTotal;

    public final TextView title;

    /**
     * Typed as plain View, so any toolbar-specific call needs a cast or a child lookup.
     */
    public final View toolbarParent;

    public final WebView webView;

    /**
     * Views arrive by position and are stored in the same order; because most neighbouring
     * parameters share a type, such as the long run of TextViews, a shifted argument compiles and
     * puts views in the wrong fields without any error.
     */
    protected ActivityEventProcessBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button buttonBayar, Button buttonCancel, Button buttonConfirm,
            LinearLayout buttonDate, Button buttonGanti, Button buttonGanti2, Button buttonJoin,
            Button buttonPayment, TextView editTextDate, EditText edittextBank,
            EditText edittextEmail, EditText edittextNama, EditText edittextNorek,
            EditText edittextUsername, ImageButton imageDate, ImageView imgSuccess,
            LinearLayout linearLayoutStep1, LinearLayout linearLayoutStep2,
            LinearLayout linearLayoutStep21, LinearLayout linearLayoutStep22,
            LinearLayout linearLayoutStep23, LinearLayout linearLayoutStep3,
            LinearLayout linearLayoutStep4, ListView listPembayaran, EditText namabank,
            TextView step1, TextView step2, TextView step3, TextView step4, TextView text,
            TextView textBayar, TextView textBiayatransaksi, TextView textCopyrekening,
            TextView textError, TextView textErrorBayar, TextView textHarga, TextView textTotal,
            TextView textViewBiaya, TextView textview1, TextView textview2,
            TextView textviewBayar, TextView textviewBiaya, TextView textviewDate,
            TextView textviewKelas, TextView textviewNamakelas, TextView textviewName,
            TextView textviewTitle, TextView textviewTotal, TextView title, View toolbarParent,
            WebView webView) {
        // The superclass must be initialised before any field is assigned; _localFieldCount is the
        // number of observable variables it will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBayar = buttonBayar;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.buttonDate = buttonDate;
        this.buttonGanti = buttonGanti;
        this.buttonGanti2 = buttonGanti2;
        this.buttonJoin = buttonJoin;
        this.buttonPayment = buttonPayment;
        this.editTextDate = editTextDate;
        this.edittextBank = edittextBank;
        this.edittextEmail = edittextEmail;
        this.edittextNama = edittextNama;
        this.edittextNorek = edittextNorek;
        this.edittextUsername = edittextUsername;
        this.imageDate = imageDate;
        this.imgSuccess = imgSuccess;
        this.linearLayoutStep1 = linearLayoutStep1;
        this.linearLayoutStep2 = linearLayoutStep2;
        this.linearLayoutStep21 = linearLayoutStep21;
        this.linearLayoutStep22 = linearLayoutStep22;
        this.linearLayoutStep23 = linearLayoutStep23;
        this.linearLayoutStep3 = linearLayoutStep3;
        this.linearLayoutStep4 = linearLayoutStep4;
        this.listPembayaran = listPembayaran;
        this.namabank = namabank;
        this.step1 = step1;
        this.step2 = step2;
        this.step3 = step3;
        this.step4 = step4;
        this.text = text;
        this.textBayar = textBayar;
        this.textBiayatransaksi = textBiayatransaksi;
        this.textCopyrekening = textCopyrekening;
        this.textError = textError;
        this.textErrorBayar = textErrorBayar;
        this.textHarga = textHarga;
        this.textTotal = textTotal;
        this.textViewBiaya = textViewBiaya;
        this.textview1 = textview1;
        this.textview2 = textview2;
        this.textviewBayar = textviewBayar;
        this.textviewBiaya = textviewBiaya;
        this.textviewDate = textviewDate;
        this.textviewKelas = textviewKelas;
        this.textviewNamakelas = textviewNamakelas;
        this.textviewName = textviewName;
        this.textviewTitle = textviewTitle;
        this.textviewTotal = textviewTotal;
        this.title = title;
        this.toolbarParent = toolbarParent;
        this.webView = webView;
    }
}
