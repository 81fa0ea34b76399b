/*
 * Lets a seller edit an existing marketplace product. The screen opens filled with values passed
 * as Intent extras, reformats price, weight and stock as dot-grouped numbers while typing, checks
 * weight and category, and sends the changes with a Base64 image to the server. onCreate runs
 * setFindView, setInit and setOnClick in that order: the category list and views must exist before
 * the initial values are filled in and the watchers attached. Each text watcher and afterGetImage
 * recompute one shared gate that enables the save button. That gate needs every field non-empty
 * and the usingImage, okBerat and okKategori flags set. The image comes either from the picker and
 * cropper through onActivityResult or from the server picture Picasso loaded, and imagePreparation
 * encodes whichever is present before editBarang posts it.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityUbahProdukBinding;
import eu.pelnemex.conversations.litebig.others.bean.DataClassMarketPlaceBarang;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.FileUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * Edit screen for one product identified by the barangid extra; all state lives in the fields
 * below and is changed only on the main thread, except the network call started in editBarang.
 */
public class UbahProdukActivity extends XmppActivity {

    /**
     * Original product values copied from the Intent extras in setInit; hargaProduk and
     * beratProduk must be plain integer strings because setInit parses them with Integer.parseInt.
     */
    private String namaProduk;
    private String hargaProduk;
    private String beratProduk;
    private String gambarProduk;
    private String deskripsiProduk;
    private String kategoriProduk;
    private EditText etNamaProduk, etHargaProduk, spBeratProduk, etDeskProduk, edtStockProduk;
    private AutoCompleteTextView etKatProduk;
    private TextView tvKeteranganKategori, tvKeteranganBerat;
    private Button btnAddProduk;
    private ImageView ivSilang, ivKamera, ivAddGambar;
    /**
     * Image to upload; set after a successful crop and compression, or taken from the ImageView's
     * drawable in imagePreparation and kept there for later taps.
     */
    private Bitmap bitmapImgProduct;
    private Context context = this;
    private String tokoId;
    private XmppActivity activity = this;
    /**
     * Three of the conditions for enabling the save button: an image is shown, the weight is in
     * range and the category matches the list exactly.
     */
    private boolean usingImage = false;
    private boolean okBerat = false;
    private boolean okKategori = false;
    private ProgressDialog loading = null;
    /**
     * df and df1 always show a decimal separator, so a fraction being typed stays visible; dfnd
     * and dfnd1 format whole numbers without one. df, dfnd and hasFractionalPart are shared by the
     * price and stock watchers; df1, dfnd1 and hasFractionalPart1 belong to the weight watcher.
     */
    private DecimalFormat df, df1, dfnd, dfnd1;
    /**
     * Set in onTextChanged and read in the following afterTextChanged to choose between the two
     * formats.
     */
    private boolean hasFractionalPart, hasFractionalPart1;
    private String produkId;
    private String barangId;
    /**
     * Filled once by prepareSubKategori; it feeds the category suggestions and is also the
     * exact-match list that decides okKategori.
     */
    private ArrayList<String> subkategori = new ArrayList<>();
    private ActivityUbahProdukBinding binding;
    private Bundle bundle;
    private String stokProduk;
    /**
     * True once an image is really shown, either after Picasso loads the server picture or after a
     * crop; imagePreparation refuses to upload without it when no new bitmap exists.
     */
    private boolean gambarTersedia = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_produk);

        //to setup data binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ubah_produk);

        // The toolbar comes from the data binding; the home arrow is routed to onBackPressed by
        // onOptionsItemSelected.
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Ubah Produk");

        // Order matters: setInit writes into views found by setFindView, and it runs before
        // setOnClick so its setText calls trigger none of the formatting or validation watchers.
        setFindView();
        setInit();
        setOnClick();

    }

    private void setFindView() {
        etNamaProduk = (EditText) findViewById(R.id.edtNamaProduk);
        etHargaProduk = (EditText) findViewById(R.id.edtHargaProduk);
        spBeratProduk = (EditText) findViewById(R.id.spBeratProduk);
        etDeskProduk = (EditText) findViewById(R.id.edtDescProduk);
        edtStockProduk = (EditText) findViewById(R.id.edtStockProduk);

        tvKeteranganKategori = (TextView) findViewById(R.id.textview_keterangan_kategori_produk);
        tvKeteranganBerat = (TextView) findViewById(R.id.textview_keterangan_berat_produk);

        btnAddProduk = (Button) findViewById(R.id.btnTambahkanProduk);
        ivSilang = (ImageView) findViewById(R.id.imgSilang);
        ivKamera = (ImageView) findViewById(R.id.imgCamera);
        ivAddGambar = (ImageView) findViewById(R.id.imgStatus);
        etKatProduk = (AutoCompleteTextView) findViewById(R.id.edtKatProduk);
        etKatProduk.setTextColor(Color.BLACK);
        // tokoid is read and logged only; the save request uses barangId instead.
        tokoId = getIntent().getStringExtra("tokoid");
        Log.d("zzzxctoko", "id = "+tokoId);

        bundle = getIntent().getExtras();

        // The category list is built here so it is complete before setOnClick hands it to the
        // autocomplete adapter.
        prepareSubKategori();
    }

    private void setInit() {
        // Reads every product value from the extras and shows it, then sets the screen into the
        // state it has after an image is chosen, with the save button enabled.
        namaProduk = getIntent().getStringExtra("namaproduk");
        hargaProduk = getIntent().getStringExtra("hargaproduk");
        beratProduk = getIntent().getStringExtra("beratproduk");
        deskripsiProduk = getIntent().getStringExtra("deskripsiproduk");
        stokProduk = getIntent().getStringExtra("stokproduk");
        kategoriProduk = getIntent().getStringExtra("kategoriproduk");
        produkId = getIntent().getStringExtra("produkid");
        gambarProduk = getIntent().getStringExtra("gambarproduk");
        barangId = getIntent().getStringExtra("barangid");

        //format rp string
        int x = Integer.parseInt(hargaProduk);
        // Groups thousands and turns commas into dots; with comma grouping, a price of 1500000
        // formats as "1,500,000" and is shown as "1.500.000".
        DecimalFormat formatter = new DecimalFormat("#,###");
        String formattedString = formatter.format(x).replace(',', '.');
        etHargaProduk.setText(formattedString);

        // Same formatting for weight, so 1200 is shown as "1.200"; the save handler strips the
        // dots again.
        int w = Integer.parseInt(beratProduk);
        DecimalFormat formatter2 = new DecimalFormat("#,###");
        String formattedString2 = formatter2.format(w).replace(',', '.');
        spBeratProduk.setText(formattedString2);

        etNamaProduk.setText(namaProduk);
        // The description is stored Java-escaped (editBarang escapes it), so a stored "\n" becomes
        // a real line break here.
        etDeskProduk.setText(StringEscapeUtils.unescapeJava(deskripsiProduk));
        edtStockProduk.setText(stokProduk);

        etKatProduk.setText(kategoriProduk);
        // The picture is loaded from the API base URL plus a fixed folder and the file name from
        // the gambarproduk extra; the placeholder shows until loading finishes.
        RequestCreator requestCreator = Picasso.with(context).load(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/market/" + gambarProduk);
        requestCreator.placeholder(R.drawable.ic_imago);
        // Only a successful load sets gambarTersedia; on error the placeholder stays and
        // imagePreparation will refuse to save without a newly picked image.
        requestCreator.into(ivAddGambar, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                gambarTersedia = true;
            }

            @Override
            public void onError() {
            }
        });

        // Mirror of afterGetImage for the prefilled image: the remove icon is shown, tapping the
        // picture does nothing and the camera hint is hidden.
        ivSilang.setVisibility(View.VISIBLE);
        ivAddGambar.setClickable(false);
        btnAddProduk.setClickable(true);
        ivKamera.setVisibility(View.GONE);
        btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
        btnAddProduk.setEnabled(true);
        // All three flags start true because the existing weight, category and image are taken as
        // valid until the user edits them.
        okBerat=true;
        usingImage=true;
        okKategori=true;
    }

    private void setOnClick() {

        // The picker is offered only while a connection is reported; otherwise a toast explains
        // that uploading is not possible.
        ivAddGambar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cekConnection()) {
                    settingUploadMedia();
                } else {
                    Toast.makeText(activity,getResources().getString(R.string.tidak_ada_koneksi_upload),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Removing the image clears the view and turns the save button off; only the view and
        // usingImage are reset, while bitmapImgProduct and gambarTersedia keep their values.
        ivSilang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivAddGambar.setImageBitmap(null);
                ivAddGambar.setBackgroundColor(getResources().getColor(R.color.grey_300));
                beforeGetImage();
                usingImage = false;
            }
        });

        etNamaProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Save gate used by every watcher: all six fields must be non-empty after trimming
                // and all three flags true; otherwise the button gets the off background and is
                // disabled.
                if (etNamaProduk.getText().toString().trim().length() > 0
                        && etHargaProduk.getText().toString().trim().length() > 0
                        && etKatProduk.getText().toString().trim().length() > 0
                        && spBeratProduk.getText().toString().trim().length() > 0
                        && etDeskProduk.getText().toString().trim().length() > 0
                        && usingImage && okBerat && okKategori && edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }
            }
        });

        // Formats for price and stock; they use the default locale's symbols, so the watchers
        // below strip both "." and the locale grouping character before parsing.
        df = new DecimalFormat("#,###");
        df.setDecimalSeparatorAlwaysShown(true);
        dfnd = new DecimalFormat("#,###");
        hasFractionalPart = false;

        etHargaProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Dots are removed before the check. When the locale's decimal separator is '.',
                // the flag therefore stays false. With ',' as decimal separator, typing a comma
                // sets it.
                if (s.toString().replace(".", "").contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it rewrites the text, otherwise its own
                // setText would call afterTextChanged again without end.
                etHargaProduk.removeTextChangedListener(this);
                try {
                    int inilen, endlen;
                    inilen = etHargaProduk.getText().length();

                    // Removes every grouping mark so the digits can be parsed; "1.2345" after a
                    // fifth digit is typed becomes "12345".
                    String v = s.toString().replace(".", "").replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    // An empty or non-numeric field makes parse throw ParseException, which is
                    // caught below, leaving the text as the user typed it.
                    Number n = df.parse(v);
                    int cp = etHargaProduk.getSelectionStart();
                    // Reformats with dots as grouping, so 12345 is shown as "12.345"; df is used
                    // only while a fraction is being typed.
                    if (hasFractionalPart) {
                        String hasil = df.format(n).replace(',','.');
                        etHargaProduk.setText(hasil);
                    } else {
                        String hasil = dfnd.format(n).replace(',','.');
                        etHargaProduk.setText(hasil);
                    }
                    endlen = etHargaProduk.getText().length();
                    // Shifts the cursor by the change in length: "999" plus a typed "9" is "9999"
                    // (length 4, cursor 4), reformatted to "9.999" (length 5), so the cursor moves
                    // to 5, after the last digit.
                    int sel = cp + (endlen - inilen);
                    // A position outside the text falls back to just before the last character.
                    if (sel > 0 && sel <= etHargaProduk.getText().length()) {
                        etHargaProduk.setSelection(sel);
                    } else {
                        etHargaProduk.setSelection(etHargaProduk.getText().length() - 1);
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Re-attached only after the rewrite so later user edits are formatted again.
                etHargaProduk.addTextChangedListener(this);

                // The price may now be empty or changed, so the save gate is evaluated again.
                if (etNamaProduk.getText().toString().trim().length() > 0
                        && etHargaProduk.getText().toString().trim().length() > 0
                        && etKatProduk.getText().toString().trim().length() > 0
                        && spBeratProduk.getText().toString().trim().length() > 0
                        && etDeskProduk.getText().toString().trim().length() > 0
                        && usingImage && okBerat && okKategori && edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }
            }
        });

        etKatProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // An empty category hides the hint but leaves okKategori unchanged; the gate still
                // fails because the field is empty.
                String text = etKatProduk.getText().toString().trim();
                if (text.equals("")){
                    tvKeteranganKategori.setVisibility(View.GONE);
                } else {
                    // Only an exact, case-sensitive match of a list entry after trimming counts;
                    // "kopi" fails where "Kopi" passes.
                    if (!subkategori.contains(text)) {
                        okKategori = false;
                        tvKeteranganKategori.setVisibility(View.VISIBLE);

                    } else {
                        okKategori = true;
                        tvKeteranganKategori.setVisibility(View.GONE);
                    }
                }

                if (etNamaProduk.getText().toString().trim().length() > 0
                        && etHargaProduk.getText().toString().trim().length() > 0
                        && etKatProduk.getText().toString().trim().length() > 0
                        && spBeratProduk.getText().toString().trim().length() > 0
                        && etDeskProduk.getText().toString().trim().length() > 0
                        && usingImage && okBerat && okKategori && edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }
                // Typed text is black; the field starts grey, as set at the end of setOnClick.
                etKatProduk.setTextColor(Color.BLACK);

            }

        });

        // Separate formats and flag for weight, so the weight watcher never shares state with
        // price or stock.
        df1 = new DecimalFormat("#,###");
        df1.setDecimalSeparatorAlwaysShown(true);
        dfnd1 = new DecimalFormat("#,###");
        hasFractionalPart1 = false;

        spBeratProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same decimal-separator test as the price watcher, writing hasFractionalPart1
                // instead.
                if (s.toString().replace(".", "").contains(String.valueOf(df1.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart1 = true;
                } else {
                    hasFractionalPart1 = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detached during the rewrite for the same reason as the price watcher; parse
                // failures are swallowed silently here.
                spBeratProduk.removeTextChangedListener(this);
                try {
                    int inilen, endlen;
                    inilen = spBeratProduk.getText().length();

                    // "90001" is stripped to "90001" and reformatted to "90.001" by dfnd1.
                    String v = s.toString().replace(".", "").replace(String.valueOf(df1.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    Number n = df1.parse(v);
                    int cp = spBeratProduk.getSelectionStart();
                    if (hasFractionalPart1) {
                        String hasil = df1.format(n).replace(',','.');
                        spBeratProduk.setText(hasil);
                    } else {
                        String hasil = dfnd1.format(n).replace(',','.');
                        spBeratProduk.setText(hasil);
                    }
                    endlen = spBeratProduk.getText().length();
                    int sel = cp + (endlen - inilen);
                    if (sel > 0 && sel <= spBeratProduk.getText().length()) {
                        spBeratProduk.setSelection(sel);
                    } else {
                        spBeratProduk.setSelection(spBeratProduk.getText().length() - 1);
                    }
                } catch (NumberFormatException | ParseException nfe) {
                }

                // Re-attached before validating so later edits are formatted again.
                spBeratProduk.addTextChangedListener(this);

                // Validation works on the digits only, so "90.001" is checked as 90001.
                String text = spBeratProduk.getText().toString().replace(".", "");
                if (text.equals("")){
                    okBerat = false;
                    tvKeteranganBerat.setVisibility(View.VISIBLE);
                } else {
                    int berat;
                    try {
                        // Text that does not fit an int, or is not a number, counts as 0 and so
                        // fails the range check.
                        berat = Integer.parseInt(text);
                    } catch (NumberFormatException nfe) {
                        berat = 0;
                    }
                    // Valid weights are 1 to 90000 inclusive: 90000 passes, while 0 and 90001 show
                    // the hint and clear okBerat.
                    if (berat<1 || berat>90000){
                        okBerat = false;
                        tvKeteranganBerat.setVisibility(View.VISIBLE);
                    } else {
                        okBerat = true;
                        tvKeteranganBerat.setVisibility(View.GONE);
                    }
                }

                if (etNamaProduk.getText().toString().trim().length() > 0
                        && etHargaProduk.getText().toString().trim().length() > 0
                        && etKatProduk.getText().toString().trim().length() > 0
                        && spBeratProduk.getText().toString().trim().length() > 0
                        && etDeskProduk.getText().toString().trim().length() > 0
                        && usingImage && okBerat && okKategori && edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }
            }
        });

        // Stock uses the same df, dfnd and hasFractionalPart as the price watcher, so it is shown
        // with dot grouping too, and editBarang strips the dots before sending.
        edtStockProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This writes the flag shared with price; the last field edited decides which
                // format its own afterTextChanged uses.
                if (s.toString().replace(".", "").contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                edtStockProduk.removeTextChangedListener(this);
                try {
                    int inilen, endlen;
                    inilen = edtStockProduk.getText().length();

                    // Same strip, parse and reformat steps as the price watcher.
                    String v = s.toString().replace(".", "").replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    Number n = df.parse(v);
                    int cp = edtStockProduk.getSelectionStart();
                    if (hasFractionalPart) {
                        String hasil = df.format(n).replace(',','.');
                        edtStockProduk.setText(hasil);
                    } else {
                        String hasil = dfnd.format(n).replace(',','.');
                        edtStockProduk.setText(hasil);
                    }
                    endlen = edtStockProduk.getText().length();
                    int sel = cp + (endlen - inilen);
                    if (sel > 0 && sel <= edtStockProduk.getText().length()) {
                        edtStockProduk.setSelection(sel);
                    } else {
                        edtStockProduk.setSelection(edtStockProduk.getText().length() - 1);
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                edtStockProduk.addTextChangedListener(this);
                // When the Editable reaches eight characters, a limit toast is shown and the field
                // is cut to the first six characters once its dots are removed.
                if (s.length() == 8) {
                    Toast.makeText(context,"Telah mencapai batas maksimum", Toast.LENGTH_SHORT).show();
                    String fixed;
                    fixed = s.toString().replace(".","");
                    // The watcher is already re-attached, so this setText runs the whole watcher
                    // again on the shortened text, which reformats it.
                    edtStockProduk.setText(fixed.subSequence(0,6));
                }

                if (etNamaProduk.getText().toString().trim().length() > 0
                        && etHargaProduk.getText().toString().trim().length() > 0
                        && etKatProduk.getText().toString().trim().length() > 0
                        && spBeratProduk.getText().toString().trim().length() > 0
                        && etDeskProduk.getText().toString().trim().length() > 0
                        && usingImage && okBerat && okKategori && edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }

            }
        });

        // Description has no formatting; it only re-evaluates the save gate.
        etDeskProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etNamaProduk.getText().toString().trim().length() > 0
                        && etHargaProduk.getText().toString().trim().length() > 0
                        && etKatProduk.getText().toString().trim().length() > 0
                        && spBeratProduk.getText().toString().trim().length() > 0
                        && etDeskProduk.getText().toString().trim().length() > 0
                        && usingImage && okBerat && okKategori && edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }

            }
        });

        // Save collects the field values, shows a blocking progress dialog and, when online, hands
        // them to imagePreparation, which dismisses the dialog itself if it cannot proceed.
        btnAddProduk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String namaBarang = etNamaProduk.getText().toString().trim();
                // Price and weight are sent as plain digits: "1.500.000" becomes "1500000".
                String hargaBarang = etHargaProduk.getText().toString().trim().replace(".","");
                String kategoriBarang = etKatProduk.getText().toString().trim();
                String beratBarang = spBeratProduk.getText().toString().trim().replace(".","");
                // The description is not trimmed, so leading and trailing whitespace is kept and
                // escaped by editBarang.
                String deksripsiProduk = etDeskProduk.getText().toString();
                // Stock keeps its dots here; editBarang removes them when building the request.
                String stockProduct = edtStockProduk.getText().toString().trim();
                // Not cancelable; it is dismissed on every path: offline below, missing image in
                // imagePreparation, and both network callbacks.
                loading = ProgressDialog.show(context, "Fetching Data", getResources().getString(R.string.please_wait), false, false);
                loading.show();

                // Without a connection the dialog closes and nothing is sent.
                if (cekConnection()) {
                    imagePreparation(namaBarang, hargaBarang, kategoriBarang, beratBarang, deksripsiProduk, stockProduct);

                } else {
                    loading.dismiss();
                    Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Suggestions come from the same list used for exact-match validation.
        ArrayAdapter adapter = new ArrayAdapter<>
                (this, R.layout.list_view_row, subkategori);
        // Suggestions appear after the first typed character.
        etKatProduk.setThreshold(1);
        etKatProduk.setAdapter(adapter);
        // Starts grey; the category watcher turns the text black on the first change.
        etKatProduk.setTextColor(Color.GRAY);

    }

    /**
     * Fixed category list, in display order; the category a product is saved with must equal one
     * of these strings exactly.
     */
    private void prepareSubKategori() {
        subkategori.add("Atasan Wanita");
        subkategori.add("Jeans & Denim Wanita");
        subkategori.add("Bawahan Wanita");
        subkategori.add("Aksesoris Sepatu Wanita");
        subkategori.add("Bridal");
        subkategori.add("Pakaian Adat Wanita");
        subkategori.add("Beachwear Wanita");
        subkategori.add("Kebaya");
        subkategori.add("Dress");
        subkategori.add("Outwear Wanita");
        subkategori.add("Setelan Wanita");
        subkategori.add("Batik Wanita");
        subkategori.add("Pakaian Dalam Wanita");
        subkategori.add("Tas Wanita");
        subkategori.add("Sepatu Wanita");
        subkategori.add("Jam Tangan Wanita");
        subkategori.add("Perhiasan Wanita");
        subkategori.add("Aksesoris Wanita");
        subkategori.add("Fashion Couple");
        subkategori.add("Baju Tidur Wanita");
        subkategori.add("Atasan Pria");
        subkategori.add("Sepatu Pria");
        subkategori.add("Celana Pria");
        subkategori.add("Outwear Pria");
        subkategori.add("Jam Tangan Pria");
        subkategori.add("Tas Pria");
        subkategori.add("Batik Pria");
        subkategori.add("Aksesoris Pria");
        subkategori.add("Pakaian Dalam Pria");
        subkategori.add("Perhiasan Fashion Pria");
        subkategori.add("Baju Tidur Pria");
        subkategori.add("Hand Tools");
        subkategori.add("Tape & Sealant Perekat");
        subkategori.add("Ledeng");
        subkategori.add("Material Bangunan");
        subkategori.add("Cat & Perlengkapan");
        subkategori.add("Alat Keselamatan");
        subkategori.add("Alat Perkebunan");
        subkategori.add("Power Tools");
        subkategori.add("Perlengkapan Las");
        subkategori.add("Baut & Mur Pengencang");
        subkategori.add("Tenaga Surya");
        subkategori.add("Perlengkapan Listrik");
        subkategori.add("Alat Ukur Industri");
        subkategori.add("Alat Angkut Barang");
        subkategori.add("Machinery");
        subkategori.add("Pneumatic");
        subkategori.add("Motors & Power Transmission");
        subkategori.add("Otomasi Industrial");
        subkategori.add("Gerobak");
        subkategori.add("Mesin Produksi");
        subkategori.add("Generator & Genset");
        subkategori.add("Perlengkapan Hewan");
        subkategori.add("Grooming Hewan");
        subkategori.add("Perawatan Kucing");
        subkategori.add("Perawatan Anjing");
        subkategori.add("Perawatan Ikan");
        subkategori.add("Perawatan Hamster");
        subkategori.add("Perawatan Kelinci");
        subkategori.add("Perawatan Ayam");
        subkategori.add("Perawatan Burung");
        subkategori.add("Perawatan Reptil");
        subkategori.add("Perawatan Hewan Ternak");
        subkategori.add("Atasan Muslim Wanita");
        subkategori.add("Bawahan Muslim Wanita");
        subkategori.add("Pakaian Muslim Pria");
        subkategori.add("Baju Renang Muslim");
        subkategori.add("Dress Muslim Wanita");
        subkategori.add("Outwear Muslim Wanita");
        subkategori.add("Jilbab");
        subkategori.add("Aksesoris Muslim");
        subkategori.add("Perlengkapan Ibadah");
        subkategori.add("Pakaian Muslim Anak");
        subkategori.add("Tas Anak");
        subkategori.add("Jam Tangan Anak");
        subkategori.add("Pakaian Dalam Anak");
        subkategori.add("Seragam Sekolah");
        subkategori.add("Pakaian Adat Anak");
        subkategori.add("Kostum Anak");
        subkategori.add("Perhiasan Anak");
        subkategori.add("Aksesoris Anak");
        subkategori.add("Sepatu Anak Laki-Laki");
        subkategori.add("Sepatu Anak Perempuan");
        subkategori.add("Pakaian Anak Perempuan");
        subkategori.add("Pakaian Anak Laki-Laki");
        subkategori.add("Handphone");
        subkategori.add("Power Bank");
        subkategori.add("Wearable Devices");
        subkategori.add("Komponen Handphone");
        subkategori.add("Komponen Tablet");
        subkategori.add("Tablet");
        subkategori.add("Aksesoris Handphone");
        subkategori.add("Aksesoris Tablet");
        subkategori.add("Nomor Perdana & Voucher");
        subkategori.add("Vaporizer");
        subkategori.add("Audio");
        subkategori.add("Alat Pendingin Ruangan");
        subkategori.add("Tv");
        subkategori.add("Kamera Pengintai");
        subkategori.add("Media Player");
        subkategori.add("Telepon");
        subkategori.add("Tool & Kit");
        subkategori.add("Pencahayaan");
        subkategori.add("Perangkat Elektronik Lainnya");
        subkategori.add("Styling Rambut Wanita");
        subkategori.add("Make Up Mata");
        subkategori.add("Brush & Applicator");
        subkategori.add("Pembersih Make Up");
        subkategori.add("Masker Kecantikan");
        subkategori.add("Aksesoris Rambut");
        subkategori.add("Face & Body Paint Kit");
        subkategori.add("Make Up Wajah");
        subkategori.add("Hand & Nail Art");
        subkategori.add("Mix Pallete");
        subkategori.add("Eyebrow Kit");
        subkategori.add("Make Up Tools");
        subkategori.add("Lip Color & Lip Care");
        subkategori.add("Perawatan Wajah");
        subkategori.add("Obat-Obatan");
        subkategori.add("Multivitamin");
        subkategori.add("Produk Dewasa");
        subkategori.add("Tulang, Otot & Sendi");
        subkategori.add("Maternity");
        subkategori.add("Essential Oil");
        subkategori.add("Kesehatan Wanita");
        subkategori.add("Diet & Vitamin");
        subkategori.add("Perlengkapan Medis");
        subkategori.add("Kesehatan Lainnya");
        subkategori.add("Popok");
        subkategori.add("Makanan & Susu Bayi");
        subkategori.add("Peralatan & Perlengkapan Menyusui");
        subkategori.add("Baju & Sepatu Bayi");
        subkategori.add("Perawatan Bayi");
        subkategori.add("Perlengkapan Makan Bayi");
        subkategori.add("Perlengkapan Mandi Bayi");
        subkategori.add("Stroller dan Alat Bantu Bawa Bayi");
        subkategori.add("Perlengkapan Tidur Bayi");
        subkategori.add("Aksesoris Bayi");
        subkategori.add("Pakaian Ibu Hamil");
        subkategori.add("Perlengkapan & Perawatan Ibu");
        subkategori.add("Mainan & Aktivitas Bayi");
        subkategori.add("Grooming");
        subkategori.add("Parfum, Cologne & Fragrance");
        subkategori.add("Telinga");
        subkategori.add("Produk Kewanitaan");
        subkategori.add("Perawatan Rambut");
        subkategori.add("Perawatan Mata");
        subkategori.add("Mandi & Perawatan Tubuh");
        subkategori.add("Perawatan Kaki, Tangan & Kuku");
        subkategori.add("Kesehatan Gigi & Mulut");
        subkategori.add("Kamar Tidur");
        subkategori.add("Kamar Mandi");
        subkategori.add("Ruang Tamu & Keluarga");
        subkategori.add("Travel");
        subkategori.add("Laundry");
        subkategori.add("Kebersihan");
        subkategori.add("Tempat Penyimpanan");
        subkategori.add("Furniture");
        subkategori.add("Dekorasi");
        subkategori.add("Taman");
        subkategori.add("Rumah Tangga Lainnya");
        subkategori.add("Game Console");
        subkategori.add("CD Game");
        subkategori.add("PC dan Laptop Gaming");
        subkategori.add("Laptop");
        subkategori.add("Aksesoris Laptop");
        subkategori.add("Desktop Mini");
        subkategori.add("Harddisk & Flashdisk");
        subkategori.add("Memory Card");
        subkategori.add("VGA Card");
        subkategori.add("Printer");
        subkategori.add("Peripheral & Aksesoris");
        subkategori.add("Networking");
        subkategori.add("Komponen Komputer");
        subkategori.add("Optical Drive");
        subkategori.add("Kamera Digital");
        subkategori.add("Kamera Video");
        subkategori.add("Kamera Analog");
        subkategori.add("Lensa & Aksesoris");
        subkategori.add("Flash & Aksesoris");
        subkategori.add("Aksesoris Kamera");
        subkategori.add("Baterai, Charger & Grip");
        subkategori.add("Cleaner & Tool Kit");
        subkategori.add("Frame, Album & Roll Film");
        subkategori.add("Interior Mobil");
        subkategori.add("Aksesoris Motor");
        subkategori.add("Audio & Video Mobil");
        subkategori.add("Eksterior Mobil");
        subkategori.add("Perkakas Kendaraan");
        subkategori.add("Ban Mobil");
        subkategori.add("Velg mobil");
        subkategori.add("Velg Motor");
        subkategori.add("Ban Motor");
        subkategori.add("Helm Motor");
        subkategori.add("Aksesoris Pengendara Motor");
        subkategori.add("Sepeda Motor");
        subkategori.add("Mobil");
        subkategori.add("Perawatan Kendaraan");
        subkategori.add("Oli & Penghemat BBM");
        subkategori.add("Spare Part Mobil");
        subkategori.add("Spare Part Motor");
        subkategori.add("Sepak bola & Futsal");
        subkategori.add("Basket");
        subkategori.add("Sepeda");
        subkategori.add("Gym & Fitness");
        subkategori.add("Renang & Diving");
        subkategori.add("Outdoor Sport");
        subkategori.add("Alat Pancing");
        subkategori.add("Beladiri");
        subkategori.add("Airsoft Gun");
        subkategori.add("Tenis");
        subkategori.add("Aksesoris Olahraga");
        subkategori.add("Panahan");
        subkategori.add("Olahraga Lainnya");
        subkategori.add("Movie & Serial TV");
        subkategori.add("Musik");
        subkategori.add("Peralatan Dapur");
        subkategori.add("Peralatan Masak");
        subkategori.add("Peralatan Baking");
        subkategori.add("Aksesoris Dapur");
        subkategori.add("Alat Masak Khusus");
        subkategori.add("Food & Drink Maker");
        subkategori.add("Peralatan Makan & Minum");
        subkategori.add("Bekal");
        subkategori.add("Penyimpanan Makanan");
        subkategori.add("Dapur Lainnya");
        subkategori.add("Alat Tulis");
        subkategori.add("Alat Kesenian");
        subkategori.add("Kertas");
        subkategori.add("Surat-menyurat");
        subkategori.add("Pengikat & Perekat");
        subkategori.add("Alat Pemotong Kertas");
        subkategori.add("Kalkulator & Kamus Elektronik");
        subkategori.add("Office & Stationery  Lainnya");
        subkategori.add("Boneka");
        subkategori.add("Bungkus dan Kemasan");
        subkategori.add("Peralatan Jahit");
        subkategori.add("Hadiah");
        subkategori.add("Kerajinan Tangan");
        subkategori.add("Bunga");
        subkategori.add("Balon");
        subkategori.add("Souvenir");
        subkategori.add("Perlengkapan Pesta");
        subkategori.add("Lainnya");
        subkategori.add("Figure");
        subkategori.add("Model Kit");
        subkategori.add("Perlengkapan Jahit");
        subkategori.add("Aksesoris Airsoft Gun");
        subkategori.add("Permainan Kartu");
        subkategori.add("Board Game");
        subkategori.add("Gag & Prank Toy");
        subkategori.add("Perlengkapan Sulap");
        subkategori.add("Permainan Tradisional");
        subkategori.add("Stress Relieve Toys");
        subkategori.add("Puzzle");
        subkategori.add("Mainan Anak-Anak");
        subkategori.add("Kostum");
        subkategori.add("Diecast");
        subkategori.add("Mainan Remote Control");
        subkategori.add("Mainan Anak");
        subkategori.add("Mainan & Hobi Lainnya");
        subkategori.add("Makanan Beku");
        subkategori.add("Sayur & Buah");
        subkategori.add("Protein & Telur");
        subkategori.add("Produk Susu");
        subkategori.add("Beras");
        subkategori.add("Mie & Pasta");
        subkategori.add("Makanan Kaleng");
        subkategori.add("Tepung");
        subkategori.add("Bahan Kue");
        subkategori.add("Kopi");
        subkategori.add("Teh");
        subkategori.add("Makanan Sarapan");
        subkategori.add("Makanan Ringan");
        subkategori.add("Kue");
        subkategori.add("Makanan Jadi");
        subkategori.add("Paket & Parcel Makanan");
        subkategori.add("Makanan Kering");
        subkategori.add("Minuman");
        subkategori.add("Bumbu & Bahan Masakan");
        subkategori.add("Novel & Satra");
        subkategori.add("Buku Remaja dan Anak");
        subkategori.add("Sosial Politik");
        subkategori.add("Hobi");
        subkategori.add("Majalah");
        subkategori.add("Arsitektur & Desain");
        subkategori.add("Pengetahuan");
        subkategori.add("Agama & Filsafat");
        subkategori.add("Komputer & Internet");
        subkategori.add("Kedokteran");
        subkategori.add("Kewanitaan");
        subkategori.add("Pengembangan Diri & Karir");
        subkategori.add("Buku Sekolah");
        subkategori.add("Buku Import");
        subkategori.add("Buku Lainnya");
    }

    /**
     * Shows a bottom-anchored chooser with a gallery and a camera option; each option checks its
     * runtime permission and then opens the picker.
     */
    private void settingUploadMedia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_change_dp, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // Transparent window background so only the layout's own shape shows; requireNonNull fails
        // fast if the dialog has no window.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Pinned to the bottom edge, and the dim flag is cleared so the form behind stays
        // undimmed.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        alertDialog.show();

        // The two option rows from the popup layout: gallery first, camera second.
        LinearLayout ll_txtview = (LinearLayout) view.findViewById(R.id.linear_layout_dp_galeri);
        LinearLayout ll_cmra = (LinearLayout) view.findViewById(R.id.linear_layout_dp_kamera);

        // Gallery needs READ_EXTERNAL_STORAGE; request code 1 is used for its permission request.
        ll_txtview.setOnClickListener(view1 -> {

            if (ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // If permission is missing, this tap only requests it and does not open the
                // gallery.
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{READ_EXTERNAL_STORAGE},
                        1);
            } else {
                openGaleri();
            }
            // The chooser closes whether the picker opened or permission was requested.
            alertDialog.dismiss();
        });

        // Camera needs the CAMERA permission and uses request code 2.
        ll_cmra.setOnClickListener(view12 -> {
            if (ContextCompat.checkSelfPermission(activity, CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                // The camera follows the same rule as the gallery: the permission is requested,
                // and the camera is not opened on the same tap.
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{CAMERA},
                        2);
            } else {
                openKamera();
            }
            alertDialog.dismiss();
        });

    }

    /**
     * Opens the gallery picker for one image, grouped by folder, without videos or a camera tile;
     * the choice comes back through onActivityResult.
     */
    private void openGaleri() {
        final ImagePicker imagePicker = ImagePicker.create(activity);
        imagePicker.folderMode(true);
        imagePicker.toolbarFolderTitle(getResources().getString(R.string.gallery_attachment));
        imagePicker.toolbarImageTitle(getResources().getString(R.string.select_tap));
        imagePicker.toolbarDoneButtonText("OK");
        imagePicker.includeVideo(false);
        imagePicker.single();
        imagePicker.showCamera(false);
        imagePicker.enableLog(true);
        // start() without arguments launches from the activity the builder was created with.
        imagePicker.start();

    }

    /**
     * Camera-only capture through the same picker library, so its result is also caught by
     * ImagePicker.shouldHandle in onActivityResult.
     */
    private void openKamera() {
        ImagePicker.cameraOnly().start(activity);
    }

    /**
     * Puts the screen back into the no-image state: the remove icon hides, the picture becomes
     * tappable again, the camera hint shows and the save button gets the off background and stops
     * taking clicks.
     */
    private void beforeGetImage() {
        ivSilang.setVisibility(View.GONE);
        ivAddGambar.setClickable(true);
        btnAddProduk.setClickable(false);
        ivKamera.setVisibility(View.VISIBLE);
        usingImage = false;

        btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
    }

    /**
     * Handles two results in sequence: the picker result starts a square crop, and the crop result
     * then arrives here with the cropper's request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A picker result with no image, for example a cancelled pick, starts nothing.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {

            final Image singleImage = ImagePicker.getFirstImageOrNull(data);
            if (singleImage != null) {

                // The chosen file is opened in the cropper with a fixed 1:1 ratio, so every
                // uploaded picture is square.
                final CropImage.ActivityBuilder aspectRatio = CropImage.activity(Uri.fromFile(new File(singleImage.getPath())))
                        .setAspectRatio(1, 1);
                aspectRatio.start(this);
            }
        }

        // A successful crop is shown at once and also compressed to WEBP for upload. If
        // compression throws, bitmapImgProduct stays null.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Any other result code, such as a cancelled crop, leaves the current image and state
            // untouched.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                ivAddGambar.setImageURI(resultUri);
                gambarTersedia = true;

                // Restores the has-image state and re-evaluates the save gate with usingImage now
                // true.
                afterGetImage();

                // Cleared first so a failed compression cannot leave an earlier picture to be
                // uploaded.
                bitmapImgProduct = null;
                try {
                    Compressor compressor = new Compressor(activity);
                    compressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
                    bitmapImgProduct = compressor.compressToBitmap(FileUtil.from(activity, resultUri));
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop failures are only printed; the screen keeps its previous image.
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    /**
     * Counterpart of beforeGetImage: shows the remove icon, blocks re-picking until removal, hides
     * the camera hint and sets usingImage before applying the same save gate as the watchers.
     */
    private void afterGetImage() {
        ivSilang.setVisibility(View.VISIBLE);
        ivAddGambar.setClickable(false);
        btnAddProduk.setClickable(true);
        ivKamera.setVisibility(View.GONE);
        usingImage = true;
        if (etNamaProduk.getText().toString().trim().length() > 0
                && etHargaProduk.getText().toString().trim().length() > 0
                && etKatProduk.getText().toString().trim().length() > 0
                && spBeratProduk.getText().toString().trim().length() > 0
                && etDeskProduk.getText().toString().trim().length() > 0
                && usingImage && okBerat && okKategori && edtStockProduk.getText().toString().trim().length() > 0) {
            btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
            btnAddProduk.setEnabled(true);
        } else {
            btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
            btnAddProduk.setEnabled(false);
        }

        // Debug output of the three gate flags after an image is set.
        Log.d("zzzxctoko", String.valueOf(usingImage));
        Log.d("zzzxctoko", String.valueOf(okBerat));
        Log.d("zzzxctoko", String.valueOf(okKategori));
    }

    /**
     * Sends the edit on a new thread through the shared API client; the callbacks decide whether
     * the screen closes. media is the Base64 image built by imagePreparation.
     */
    public void editBarang(String namaBarang, String hargaBarang, String kategoriBarang, String beratBarang, String deksripsiProduk, String stockProduct, String media) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Name and description are Java-escaped to match the unescape in setInit: a line
                // break in the description is sent as the two characters backslash and n. Stock is
                // sent without dots, for example "1.000" as "1000".
                APIUtilities.getSocioCommerceAPI().
                        editProduct(media, barangId, StringEscapeUtils.escapeJava(namaBarang),
                                StringEscapeUtils.escapeJava(deksripsiProduk),
                                "", hargaBarang, stockProduct.replace(".",""), kategoriBarang, beratBarang).enqueue(new Callback<DataClassMarketPlaceBarang>() {
                    @Override
                    public void onResponse(Call<DataClassMarketPlaceBarang> call, Response<DataClassMarketPlaceBarang> response) {

                        // The progress dialog is dismissed from a separate thread before the
                        // response is checked.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                            }
                        }).start();

                        // Retrofit calls onResponse for any HTTP reply, error statuses included.
                        // The screen returns result code 4370 and closes only when the server
                        // answers with a success status and the saved product; a refusal
                        // ({"status":"gagal"}) carries no product id.
                        if (!response.isSuccessful() || response.body() == null || response.body().getId() == null) {
                            Toast.makeText(context, "Gagal menyimpan perubahan", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        setResult(4370);
                        finish();
                    }

                    // A transport failure only closes the dialog; the screen stays open with the
                    // user's edits so they can tap save again.
                    @Override
                    public void onFailure(Call<DataClassMarketPlaceBarang> call, Throwable t) {
                        t.printStackTrace();
                        loading.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Picks the image to upload and passes its WEBP, Base64 form to editBarang. A freshly cropped
     * bitmap wins; otherwise the picture already shown is used.
     */
    private void imagePreparation(String namaBarang, String hargaBarang, String kategoriBarang, String beratBarang, String deskripsiBarang, String stockBarang) {
        // Present only after a successful crop and compression, or after a previous save attempt
        // took the shown picture.
        if (bitmapImgProduct != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 re-encodes the bitmap as WEBP into memory.
            bitmapImgProduct.compress(Bitmap.CompressFormat.WEBP, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, and the request carries the text
            // exactly as produced.
            String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            editBarang(namaBarang, hargaBarang, kategoriBarang, beratBarang, deskripsiBarang, stockBarang, encodedImage);
        } else {
            // Without a new bitmap, the server picture must have finished loading; otherwise the
            // dialog closes and a toast asks the user to wait.
            if (!gambarTersedia) {
                loading.dismiss();
                Toast.makeText(context, "Gambar produk belum termuat", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reads whatever drawable the ImageView currently shows and expects it to be a
            // BitmapDrawable.
            ivAddGambar.invalidate();
            Drawable drawable = ivAddGambar.getDrawable();
            // The bitmap is stored in the field, so a second tap on save takes the first branch.
            bitmapImgProduct = ((BitmapDrawable) drawable).getBitmap();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmapImgProduct.compress(Bitmap.CompressFormat.WEBP, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            editBarang(namaBarang, hargaBarang, kategoriBarang, beratBarang, deskripsiBarang, stockBarang, encodedImage);

        }

    }

    /**
     * Left empty; this screen does no work when the UI refresh hook runs.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Left empty; nothing here depends on the backend connection.
     */
    @Override
    public void onBackendConnected() {

    }

    /**
     * Closes without setting a result, so the caller sees RESULT_CANCELED rather than the success
     * code.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    // handle actionbar item clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Reports every item as handled, including any not matched above.
        return true;
    }
}
