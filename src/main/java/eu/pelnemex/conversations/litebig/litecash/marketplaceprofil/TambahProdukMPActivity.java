/*
 * Shows a form for adding a product to the shop whose id comes from the "tokoid" extra, and posts
 * it to the server. Text watchers on the fields reformat numbers with dot grouping, check the
 * weight range and category membership, and enable the submit button only when every field is
 * filled, an image is present and the okBerat and okKategori flags are true. The image comes from
 * a gallery or camera picker, is cropped square and is compressed in onActivityResult into
 * bitmapImgProduct. On submit, imagePreparation Base64-encodes that bitmap and insertBarang sends
 * a form POST. On "sukses" it opens the screen chosen by the "dari" extra, the same routing that
 * onBackPressed uses.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.theartofdev.edmodo.cropper.CropImage;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityTambahProdukMpBinding;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.FileUtil;
import eu.pelnemex.conversations.litebig.sociocommerce.MarketPlacePenjualActivity;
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

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

/**
 * Keeps the form's views and its validation flags as fields, so every watcher, dialog and result
 * callback reads and writes the same state. All wiring happens in onCreate.
 */
public class TambahProdukMPActivity extends XmppActivity{

    /**
     * Both hold this activity. They are used interchangeably as the Context for dialogs, toasts,
     * permission checks, pickers and intents.
     */
    private Context context = this;
    private XmppActivity activity = this;

    /**
     * ivKamera is the icon over the empty placeholder and ivSilang is the control that removes the
     * picked image. beforeGetImage and afterGetImage swap their visibility.
     */
    private ImageView ivAddGambar, ivSilang, ivKamera;
    private EditText
            etNamaProduk,
            etHargaProduk,
            etDeskProduk,
            spBeratProduk,
            edtStockProduk;
    private AutoCompleteTextView
            etKatProduk;
    /**
     * Hint labels. The weight hint is shown when the weight is empty or outside 1 to 90000, and
     * the category hint is shown when the typed category is not accepted.
     */
    private TextView
            tvKeteranganBerat,
            tvKeteranganKategori;

    private Button
            btnAddProduk;

    /**
     * usingImage is true only between afterGetImage and the next beforeGetImage. okBerat is set
     * only by the weight watcher and okKategori only by the category watcher. All three must be
     * true for submit to be enabled.
     */
    private boolean
            usingImage = false,
            okBerat = false,
            okKategori = false;

    /**
     * df keeps the decimal separator shown and dfnd does not. The pair ending in 1 serves the
     * weight field, and the unsuffixed pair serves both price and stock.
     */
    private DecimalFormat
            df, df1,
            dfnd, dfnd1;
    /**
     * Set in each field's onTextChanged and read in the same field's afterTextChanged to choose
     * between the two formatters of its pair.
     */
    private boolean
            hasFractionalPart,
            hasFractionalPart1;

    /**
     * Assigned from the compressed crop in onActivityResult and read by imagePreparation when the
     * user submits.
     */
    private Bitmap
            bitmapImgProduct;

    private String
            tokoId;

    private Bundle bundle;

    /**
     * Created on each submit tap and dismissed by whichever path ends that request: no connection,
     * network failure, a reply that is not "sukses", or navigation after success.
     */
    private ProgressDialog
            loading = null;
    /**
     * Read from the "dari" extra. Null or "activity" decides where the user goes after a
     * successful insert and when going back.
     */
    private String
            dari;

    /**
     * Fixed list filled by prepareSubKategori. It is the autocomplete source and also the
     * exact-match list that decides okKategori.
     */
    private ArrayList<String>
            subkategori = new ArrayList<>();

    private ActivityTambahProdukMpBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_produk_mp);
        // The binding is used only to reach the toolbar; every other view is looked up by id.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tambah_produk_mp);

        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        // Shows the up arrow, whose click onOptionsItemSelected routes to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tambah Produk");

        ivAddGambar = findViewById(R.id.imgStatus);
        etNamaProduk = findViewById(R.id.edtNamaProduk);
        etHargaProduk = findViewById(R.id.edtHargaProduk);
        etKatProduk = findViewById(R.id.edtKatProduk);
        etKatProduk.setTextColor(Color.BLACK);
        spBeratProduk = findViewById(R.id.spBeratProduk);
        etDeskProduk = findViewById(R.id.edtDescProduk);
        btnAddProduk = findViewById(R.id.btnTambahkanProduk);
        ivSilang = findViewById(R.id.imgSilang);
        ivKamera = findViewById(R.id.imgCamera);
        tvKeteranganKategori = findViewById(R.id.textview_keterangan_kategori_produk);
        tvKeteranganBerat = findViewById(R.id.textview_keterangan_berat_produk);
        edtStockProduk = findViewById(R.id.edtStockProduk);

        // Sent unchanged as the tokoid form field in insertBarang.
        tokoId = getIntent().getStringExtra("tokoid");
        bundle = getIntent().getExtras();

        dari = getIntent().getStringExtra("dari");
        Log.d("zzzxctoko",tokoId);
        // Fills subkategori before any watcher or the adapter at the end of onCreate reads it.
        prepareSubKategori();

        ivAddGambar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image chooser opens only when cekConnection returns true. Once an image is
                // shown, afterGetImage makes this view unclickable, so the tap works only in the
                // no-image state.
                if (cekConnection()) {
                    settingUploadMedia();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.tidak_ada_koneksi_upload), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivSilang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the preview and restores the grey placeholder, then beforeGetImage clears
                // usingImage so submit cannot be enabled until a new image is cropped.
                ivAddGambar.setImageBitmap(null);
                ivAddGambar.setBackgroundColor(getResources().getColor(R.color.grey_300));
                beforeGetImage();
            }
        });

        etNamaProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled only when all six text fields are non-blank after trimming and
                // usingImage, okBerat and okKategori are all true. The same test is repeated in
                // every watcher and in afterGetImage, so whichever input changes last sets the
                // button state.
                if (etNamaProduk.getText().toString().trim().length() > 0 &&
                        etHargaProduk.getText().toString().trim().length() > 0 &&
                        etKatProduk.getText().toString().trim().length() > 0 &&
                        spBeratProduk.getText().toString().trim().length() > 0 &&
                        etDeskProduk.getText().toString().trim().length() > 0 &&
                        usingImage && okBerat && okKategori &&
                        edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }

                // Updates the category hint from exact membership only. This watcher never changes
                // okKategori, so the flag keeps the value the category watcher last gave it.
                String currentKategori = etKatProduk.getText().toString().trim();

                if (currentKategori.equals("")){
                    tvKeteranganKategori.setVisibility(View.GONE);
                } else {
                    if (!subkategori.contains(currentKategori)){
                        tvKeteranganKategori.setVisibility(View.VISIBLE);
                    } else {
                        tvKeteranganKategori.setVisibility(View.GONE);
                    }
                }
            }
        });

        // df, which always shows the decimal point, is used when the price text holds a decimal
        // separator; dfnd is used otherwise.
        df = new DecimalFormat("#,###");
        df.setDecimalSeparatorAlwaysShown(true);
        dfnd = new DecimalFormat("#,###");
        hasFractionalPart = false;
        etHargaProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Dots are removed first because they are the displayed grouping mark. The rest of
                // the text is then searched for the locale's decimal separator to choose the
                // formatter.
                if (charSequence.toString().replace(".", "").contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener is removed while the text is rewritten, because setText would
                // otherwise call this method again for its own change. It is added back after the
                // try block.
                etHargaProduk.removeTextChangedListener(this);

                try {
                    int inilen, endlen;
                    inilen = etHargaProduk.getText().length();

                    // Example with ',' as the locale grouping mark: typing 5 after 1.234 gives
                    // 1.2345, which becomes 12345 here. dfnd formats that as 12,345, and the
                    // replace turns it into 12.345.
                    String v = editable.toString().replace(".", "").replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    // An empty field or text with no digits makes parse throw ParseException. The
                    // catch logs it and the text is left as typed, so clearing the field leaves it
                    // empty.
                    Number n = df.parse(v);
                    int cp = etHargaProduk.getSelectionStart();
                    if (hasFractionalPart) {
                        // With a decimal separator present, df keeps the point visible, so 12345
                        // shows as 12.345. with a trailing dot after the replace.
                        String str = df.format(n).replace(',', '.');
                        etHargaProduk.setText(str);
                    } else {
                        String str = dfnd.format(n).replace(',', '.');
                        etHargaProduk.setText(str);
                    }
                    endlen = etHargaProduk.getText().length();
                    // Moves the cursor by as many characters as reformatting added. Example: 9999
                    // typed at the end of 999 becomes 9.999, so cp 4 plus (5 - 4) puts the cursor
                    // at 5, still at the end.
                    int sel = (cp + (endlen - inilen));
                    if (sel > 0 && sel <= etHargaProduk.getText().length()) {
                        etHargaProduk.setSelection(sel);
                    } else {
                        // Used when the computed position is not in 1 to length. Example: deleting
                        // the 1 from 1.234 leaves .234 with cp 0; it is reformatted to 234, so sel
                        // is -1 and the cursor goes to 2.
                        etHargaProduk.setSelection(etHargaProduk.getText().length() - 1);
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                etHargaProduk.addTextChangedListener(this);

                // Runs after the listener is added back, so it sees the reformatted price. Only
                // blankness is tested here, not the value.
                if (etNamaProduk.getText().toString().trim().length() > 0 &&
                        etHargaProduk.getText().toString().trim().length() > 0 &&
                        etKatProduk.getText().toString().trim().length() > 0 &&
                        spBeratProduk.getText().toString().trim().length() > 0 &&
                        etDeskProduk.getText().toString().trim().length() > 0 &&
                        usingImage && okBerat && okKategori &&
                        edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }
                String currentKategori = etKatProduk.getText().toString().trim();

                if (currentKategori.equals("")){
                    tvKeteranganKategori.setVisibility(View.GONE);
                } else {
                    if (!subkategori.contains(currentKategori)){
                        tvKeteranganKategori.setVisibility(View.VISIBLE);
                    } else {
                        tvKeteranganKategori.setVisibility(View.GONE);
                    }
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
                // Only this watcher sets okKategori, so typing in the other fields alone never
                // changes whether the category is accepted.
                String currentKategori = etKatProduk.getText().toString().trim();

                // An empty field hides the hint without changing okKategori. Submit still stays
                // off because the blank category fails the enable test.
                if (currentKategori.equals("")){
                    tvKeteranganKategori.setVisibility(View.GONE);
                } else {
                    // For text that is not an exact entry, okKategori is cleared. The hint stays
                    // hidden while some entry contains the text, so Tas, which is part of Tas
                    // Wanita, Tas Pria and Tas Anak, shows no warning but still cannot be
                    // submitted.
                    if (!subkategori.contains(currentKategori)){
                        okKategori = false;
                        boolean tidakAda = true;
                        for (String kategori:subkategori){
                            if (kategori.contains(currentKategori))tidakAda = false;
                        }
                        if (tidakAda){
                            tvKeteranganKategori.setVisibility(View.VISIBLE);
                        } else {
                            tvKeteranganKategori.setVisibility(View.GONE);
                        }
                    } else {
                        // Only an exact match on the trimmed text, including case, such as Tas
                        // Pria, makes okKategori true.
                        okKategori = true;
                        tvKeteranganKategori.setVisibility(View.GONE);
                    }
                }

                if (etNamaProduk.getText().toString().trim().length() > 0 &&
                        etHargaProduk.getText().toString().trim().length() > 0 &&
                        etKatProduk.getText().toString().trim().length() > 0 &&
                        spBeratProduk.getText().toString().trim().length() > 0 &&
                        etDeskProduk.getText().toString().trim().length() > 0 &&
                        usingImage && okBerat && okKategori &&
                        edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }

                // The first edit turns the text black; onCreate leaves it grey until then.
                etKatProduk.setTextColor(Color.BLACK);
            }
        });

        // Separate formatter pair and flag for weight, so its state never mixes with the price and
        // stock fields.
        df1 = new DecimalFormat("#,###");
        df1.setDecimalSeparatorAlwaysShown(true);
        dfnd1 = new DecimalFormat("#,###");
        hasFractionalPart1 = false;
        spBeratProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().replace(".", "").contains(String.valueOf(df1.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart1 = true;
                } else {
                    hasFractionalPart1 = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Detached while its own setText runs, then added back after the try block, as in
                // the price watcher.
                spBeratProduk.removeTextChangedListener(this);

                try {
                    int inilen, endlen;
                    inilen = spBeratProduk.getText().length();

                    // Same reformatting as the price. For example, 2500 becomes 2.500, and an
                    // empty field throws ParseException here and is left unchanged.
                    String v = editable.toString().replace(".", "").replace(String.valueOf(df1.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    Number n = df1.parse(v);
                    int cp = spBeratProduk.getSelectionStart();
                    if (hasFractionalPart1) {
                        String str = df1.format(n).replace(',', '.');
                        spBeratProduk.setText(str);
                    } else {
                        String str = dfnd1.format(n).replace(',', '.');
                        spBeratProduk.setText(str);
                    }
                    endlen = spBeratProduk.getText().length();
                    int sel = (cp + (endlen - inilen));
                    if (sel > 0 && sel <= spBeratProduk.getText().length()) {
                        spBeratProduk.setSelection(sel);
                    } else {
                        spBeratProduk.setSelection(spBeratProduk.getText().length() - 1);
                    }
                } catch (NumberFormatException | ParseException ignored) {
                }

                spBeratProduk.addTextChangedListener(this);
                // The range check runs on the reformatted text with the dots removed. 90.000 gives
                // 90000 and passes; 90.001 gives 90001 and fails, as do 0 and an empty field, each
                // showing the weight hint.
                String berat = spBeratProduk.getText().toString().replace(".","");
                if (!berat.equals("")) {
                    // Integer.parseInt throws NumberFormatException on anything other than digits
                    // that is left after the dots are removed, or on a value too large for an int.
                    // That case is treated as out of range.
                    int beratL;
                    try {
                        beratL = Integer.parseInt(berat);
                    } catch (NumberFormatException e) {
                        beratL = -1;
                    }
                    if (beratL < 1 || beratL > 90000) {
                        okBerat = false;
                        tvKeteranganBerat.setVisibility(View.VISIBLE);
                    } else {
                        okBerat = true;
                        tvKeteranganBerat.setVisibility(View.GONE);
                    }
                } else {
                    okBerat = false;
                    tvKeteranganBerat.setVisibility(View.VISIBLE);
                }

                // Runs after okBerat has been updated above, so a weight that just went out of
                // range turns submit off in the same keystroke.
                if (etNamaProduk.getText().toString().trim().length() > 0 &&
                        etHargaProduk.getText().toString().trim().length() > 0 &&
                        etKatProduk.getText().toString().trim().length() > 0 &&
                        spBeratProduk.getText().toString().trim().length() > 0 &&
                        etDeskProduk.getText().toString().trim().length() > 0 &&
                        usingImage && okBerat && okKategori &&
                        edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }
                String currentKategori = etKatProduk.getText().toString().trim();

                if (currentKategori.equals("")){
                    tvKeteranganKategori.setVisibility(View.GONE);
                } else {
                    if (!subkategori.contains(currentKategori)){
                        tvKeteranganKategori.setVisibility(View.VISIBLE);
                    } else {
                        tvKeteranganKategori.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Stock reuses df, dfnd and hasFractionalPart from the price watcher. Each watcher sets
        // that flag in its own onTextChanged just before its own afterTextChanged reads it.
        edtStockProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().replace(".", "").contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                edtStockProduk.removeTextChangedListener(this);

                try {
                    int inilen, endlen;
                    inilen = edtStockProduk.getText().length();

                    // Grouping works like the price field: typing 0 after 1.000 gives 10.000.
                    String v = editable.toString().replace(".", "").replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    Number n = df.parse(v);
                    int cp = edtStockProduk.getSelectionStart();
                    if (hasFractionalPart) {
                        String str = df.format(n).replace(',', '.');
                        edtStockProduk.setText(str);
                    } else {
                        String str = dfnd.format(n).replace(',', '.');
                        edtStockProduk.setText(str);
                    }
                    endlen = edtStockProduk.getText().length();
                    int sel = (cp + (endlen - inilen));
                    if (sel > 0 && sel <= edtStockProduk.getText().length()) {
                        edtStockProduk.setSelection(sel);
                    } else {
                        // Unlike the price and weight fields, the fallback cursor position here is
                        // the end of the text.
                        edtStockProduk.setSelection(edtStockProduk.getText().length());
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                edtStockProduk.addTextChangedListener(this);

                // When the Editable passed in is ten characters long, grouping dots included, a
                // toast is shown and the field is set to its first nine characters. The watcher is
                // already attached again, so that setText runs this method once more and regroups
                // the shortened text.
                if (editable.length() == 10) {
                    Toast.makeText(context, "Telah mencapai batas maksimum", Toast.LENGTH_SHORT).show();
                    edtStockProduk.setText(editable.subSequence(0, 9));
                }

                if (etNamaProduk.getText().toString().trim().length() > 0 &&
                        etHargaProduk.getText().toString().trim().length() > 0 &&
                        etKatProduk.getText().toString().trim().length() > 0 &&
                        spBeratProduk.getText().toString().trim().length() > 0 &&
                        etDeskProduk.getText().toString().trim().length() > 0 &&
                        usingImage && okBerat && okKategori &&
                        edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }

                String currentKategori = etKatProduk.getText().toString().trim();

                if (currentKategori.equals("")){
                    tvKeteranganKategori.setVisibility(View.GONE);
                } else {
                    if (!subkategori.contains(currentKategori)){
                        tvKeteranganKategori.setVisibility(View.VISIBLE);
                    } else {
                        tvKeteranganKategori.setVisibility(View.GONE);
                    }
                }
            }
        });

        etDeskProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The description has no formatting or validation beyond being non-blank; this
                // watcher only reruns the enable test and the category hint.
                if (etNamaProduk.getText().toString().trim().length() > 0 &&
                        etHargaProduk.getText().toString().trim().length() > 0 &&
                        etKatProduk.getText().toString().trim().length() > 0 &&
                        spBeratProduk.getText().toString().trim().length() > 0 &&
                        etDeskProduk.getText().toString().trim().length() > 0 &&
                        usingImage && okBerat && okKategori &&
                        edtStockProduk.getText().toString().trim().length() > 0) {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnAddProduk.setEnabled(true);
                } else {
                    btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnAddProduk.setEnabled(false);
                }

                String currentKategori = etKatProduk.getText().toString().trim();

                if (currentKategori.equals("")){
                    tvKeteranganKategori.setVisibility(View.GONE);
                } else {
                    if (!subkategori.contains(currentKategori)){
                        tvKeteranganKategori.setVisibility(View.VISIBLE);
                    } else {
                        tvKeteranganKategori.setVisibility(View.GONE);
                    }
                }
            }
        });

        btnAddProduk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String namaproduk = etNamaProduk.getText().toString().trim();
                // Dots are removed from price, weight and stock so that digits alone are sent; a
                // price shown as 12.345 is sent as 12345.
                String harga = etHargaProduk.getText().toString().trim().replace(".","");
                String kategori = etKatProduk.getText().toString().trim();
                String berat = spBeratProduk.getText().toString().trim().replace(".","");
                String deskripsi = etDeskProduk.getText().toString().trim();
                String stock = edtStockProduk.getText().toString().trim().replace(".","");

                // Not cancelable, so it stays up until a request path dismisses it.
                loading = ProgressDialog.show(context, "Fetching Data", getResources().getString(R.string.please_wait), false, false);
                loading.show();

                // With no connection, the dialog is closed at once and nothing is sent; the button
                // stays enabled for another try.
                if (cekConnection()){
                    imagePreparation(namaproduk, harga, kategori, berat, deskripsi, stock);
                    // Disabled after the request is queued so that another tap cannot send a
                    // second insert. The callbacks enable it again on failure or on a status other
                    // than "sukses".
                    btnAddProduk.setEnabled(false);
                } else {
                    loading.dismiss();
                    Toast.makeText(context, getResources().getString(R.string.cannot_add_product), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The form starts in the no-image state, so submit stays off until a cropped image
        // arrives.
        beforeGetImage();

        ArrayAdapter<String> madapter = new ArrayAdapter<String>(this,R.layout.list_view_row,subkategori);
        // Suggestions from subkategori appear after one typed character. Picking one fills in the
        // exact entry text, which the category watcher accepts.
        etKatProduk.setThreshold(1);
        etKatProduk.setAdapter(madapter);
        // Set after the watchers are attached, so the text stays grey until the first edit turns
        // it black.
        etKatProduk.setTextColor(Color.GRAY);
    }

    /**
     * Appends the fixed category names in display order. The autocomplete lists them in this
     * order, and okKategori accepts only these exact strings.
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
     * Shows a chooser anchored at the bottom of the screen with a gallery option and a camera
     * option. Each option checks its own permission, then either requests it or opens the matching
     * picker, and closes the chooser.
     */
    private void settingUploadMedia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View mView;

        mView = LayoutInflater.from(context).inflate(R.layout.popup_change_dp, null);
        builder.setView(mView);

        final AlertDialog dialog = builder.create();
        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Clears the dim flag so the form behind the chooser is not darkened.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.show();

        LinearLayout lyGaleri = (LinearLayout) mView.findViewById(R.id.linear_layout_dp_galeri);
        LinearLayout lyKamera = (LinearLayout) mView.findViewById(R.id.linear_layout_dp_kamera);

        lyGaleri.setOnClickListener(view -> {
            // If permission is missing, this tap never opens the picker. When the system says a
            // rationale should be shown, a short explanation is shown and the request is made
            // again. The dialog is dismissed in every case.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                } else {
                    Toast.makeText(activity, "Izin penyimpanan diperlukan untuk memilih foto", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }
            } else {
                openGaleri();
            }
            dialog.dismiss();
        });

        lyKamera.setOnClickListener(view -> {
            // Same check as the gallery option, but for CAMERA and with request code 2 instead of
            // 1. The request is made whether or not a rationale should be shown.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.CAMERA},
                        2);
            } else {
                openKamera();
            }
            dialog.dismiss();
        });
    }

    /**
     * Sets up the picker for a single still image, browsed by folder, with no camera tile. The
     * pick comes back through onActivityResult, where ImagePicker.shouldHandle recognizes it.
     */
    private void openGaleri() {
        ImagePicker imagePicker = ImagePicker.create(activity);

        imagePicker.folderMode(true);
        imagePicker.toolbarFolderTitle(getResources().getString(R.string.gallery_attachment));
        imagePicker.toolbarImageTitle(getResources().getString(R.string.select_tap));
        imagePicker.toolbarDoneButtonText("OK");
        imagePicker.includeVideo(false);
        imagePicker.single();
        imagePicker.showCamera(false);
        imagePicker.enableLog(true);

        imagePicker.start();
    }

    private void openKamera() {
        // Camera capture only. Its result goes through the same ImagePicker path in
        // onActivityResult as a gallery pick.
        ImagePicker.cameraOnly().start(activity);
    }

    /**
     * Puts the form into the no-image state: the camera icon is shown, the remove control is
     * hidden, the placeholder can be tapped and usingImage is cleared. It turns off the button's
     * clickability and background but does not change its enabled flag.
     */
    private void beforeGetImage() {
        ivSilang.setVisibility(View.GONE);
        ivAddGambar.setClickable(true);
        btnAddProduk.setClickable(false);
        ivKamera.setVisibility(View.VISIBLE);
        usingImage = false;
        btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // First step: the picked or captured image goes to the cropper with a 1:1 aspect ratio, so
        // the stored photo is square. A null first image does nothing.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image != null){
                CropImage.ActivityBuilder mCrop = CropImage.activity(Uri.fromFile(new File(image.getPath())));
                mCrop.setAspectRatio(1,1);
                mCrop.start(this);
            }
        }

        // Second step: the crop result is shown in the preview, marked as present through
        // afterGetImage, and then compressed.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK){
                Uri resultUri = result.getUri();
                ivAddGambar.setImageURI(resultUri);
                afterGetImage();
                try {
                    // Compressor reads the file that FileUtil.from returns for the crop URI and
                    // produces a WEBP bitmap, kept in bitmapImgProduct for upload.
                    Compressor compressor = new Compressor(activity);
                    compressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
                    // If compression throws, the preview is cleared and the form goes back to the
                    // no-image state, so the button cannot submit a stale or null bitmap.
                    bitmapImgProduct = compressor.compressToBitmap(FileUtil.from(activity,resultUri));
                } catch (IOException e) {
                    e.printStackTrace();
                    ivAddGambar.setImageBitmap(null);
                    ivAddGambar.setBackgroundColor(getResources().getColor(R.color.grey_300));
                    beforeGetImage();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                // A crop error is only logged, and the form keeps whichever image state it already
                // had.
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    /**
     * The reverse of beforeGetImage: the camera icon is hidden, the remove control is shown, the
     * placeholder can no longer reopen the chooser, and usingImage is set. It reruns the enable
     * test because no text watcher fires when only the image changes.
     */
    private void afterGetImage() {
        ivSilang.setVisibility(View.VISIBLE);
        ivAddGambar.setClickable(false);
        btnAddProduk.setClickable(true);
        ivKamera.setVisibility(View.GONE);
        usingImage = true;

        if (etNamaProduk.getText().toString().trim().length() > 0 &&
                etHargaProduk.getText().toString().trim().length() > 0 &&
                etKatProduk.getText().toString().trim().length() > 0 &&
                spBeratProduk.getText().toString().trim().length() > 0 &&
                etDeskProduk.getText().toString().trim().length() > 0 &&
                usingImage && okBerat && okKategori &&
                edtStockProduk.getText().toString().trim().length() > 0) {
            btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button));
            btnAddProduk.setEnabled(true);
            Log.d("zzzxctoko","Foto kepanggil = " + usingImage);
        } else {
            Log.d("zzzxctoko","Foto kepanggil gagal = " + usingImage);
            btnAddProduk.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
            btnAddProduk.setEnabled(false);
        }
    }

    /**
     * Sends the product as a form-encoded POST to the insertproduk endpoint and handles the reply
     * on OkHttp's worker thread, passing UI work back through runOnUiThread. The caller is
     * expected to have shown loading already.
     */
    public void insertBarang(String namaproduk, String harga, String kategori, String berat, String deskripsi, String image, String stock){
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBody = new FormBody.Builder()
                .add("tokoid", tokoId)
                .add("namaproduk", StringEscapeUtils.escapeJava(namaproduk))
                .add("produk_detail", StringEscapeUtils.escapeJava(deskripsi))
                .add("manfaat_produk","")
                .add("harga", harga)
                .add("stock",stock)
                .add("media", image)
                .add("kategori", kategori)
                .add("berat", berat)
                .build();

        // The endpoint is the base URL from IPAddress.getFullAPIUrl with insertproduk appended.
        Request request = new Request.Builder()
                .url(IPAddress.getFullAPIUrl()+"insertproduk")
                .post(requestBody)
                .build();

        // enqueue returns at once, so the UI thread keeps running while the progress dialog is
        // shown. Both callbacks arrive on a worker thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure enables the button again on the UI thread so the user can
                // retry.
                runOnUiThread(() -> btnAddProduk.setEnabled(true));
                System.out.println("gagal insert");
                e.printStackTrace();
                loading.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The HTTP status code is not read; only the JSON status field decides what
                    // happens next.
                    String jsonData = response.body().string();
                    Log.d("zzzxctoko",jsonData);
                    // The body must be a JSON object with a "status" key. A missing key or invalid
                    // JSON throws, which lands in the catch below, so the dialog closes and the
                    // screen stays. Only "sukses" leads to navigation; any other status keeps the
                    // form, so the user can change it and submit again.
                    JSONObject Jobject = new JSONObject(jsonData);
                    System.out.println("respon json " + Jobject.getString("status"));
                    if (!Jobject.getString("status").equals("sukses")) {
                        runOnUiThread(() -> {
                            loading.dismiss();
                            btnAddProduk.setEnabled(true);
                            Toast.makeText(context, getResources().getString(R.string.cannot_add_product), Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Routing matches onBackPressed: "activity" opens
                            // MarketPlacePenjualActivity, and null opens
                            // MarketPlaceAccountActivity with fromessa set to notifikasi. A
                            // non-null value other than "activity" takes neither branch.
                            if (dari != null){
                                if (dari.equals("activity")){
                                    loading.dismiss();
                                    Intent i = new Intent(activity, MarketPlacePenjualActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            } else {
                                loading.dismiss();
                                Intent i = new Intent(context, MarketPlaceAccountActivity.class);
                                i.putExtra("fromessa","notifikasi");
                                startActivity(i);
                                finish();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * Turns bitmapImgProduct into the media string: WEBP at quality 100, then Base64 with DEFAULT
     * flags, which wraps the output into lines. The text is about a third larger than the bytes,
     * so 30000 bytes become 40000 characters plus line breaks. bitmapImgProduct must already be
     * set from onActivityResult.
     */
    private void imagePreparation(String namaproduk, String harga, String kategori, String berat, String deskripsi, String stock) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapImgProduct.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        final String ImageData = Base64.encodeToString(byteArray, Base64.DEFAULT);

        // Runs on the UI thread from the click handler. Only the network call in insertBarang is
        // asynchronous; this encoding is not.
        insertBarang(namaproduk, harga, kategori, berat, deskripsi, ImageData, stock);
    }

    /**
     * Replaces the default back behavior with navigation chosen by dari, and this screen finishes
     * in both branches. If dari is not null and is not "activity", back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (dari != null){
            if (dari.equals("activity")){
                startActivity(new Intent(activity, MarketPlacePenjualActivity.class));
                finish();
            }
        } else {
            Intent i = new Intent(activity, MarketPlaceAccountActivity.class);
            i.putExtra("fromessa", "notifikasi");
            startActivity(i);
            finish();
        }
    }

    /**
     * Left empty; this screen redraws nothing here.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * The toolbar's up arrow follows the same route as back. True is returned for every item, so
     * no item falls through to default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Left empty; nothing in this form waits for this callback.
     */
    @Override
    public void onBackendConnected() {

    }
}
