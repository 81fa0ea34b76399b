/*
 * Lets a seller edit an existing store's name, description, postal code, address, picture and
 * location, then sends all of it in one update request. Intent extras fill the form and also give
 * the province, city and district to preselect. The three location spinners are chained: each
 * choice fetches the next level's list from the server, and a district choice also computes
 * kecamatanCode. Whenever the name differs from the original, it is checked for uniqueness on the
 * server. A new picture comes from the gallery or the camera, is cropped square and then
 * compressed into bitmapImgToko. The submit button validates the form, escapes and encodes the
 * fields, and a successful response closes the screen with result 7.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.theartofdev.edmodo.cropper.CropImage;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityEditTokoBinding;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.CekToko;
import eu.pelnemex.conversations.litebig.others.model.KulbigResponse;
import eu.pelnemex.conversations.litebig.others.utils.FileUtil;
import eu.pelnemex.conversations.litebig.sociocommerce.MarketPlacePenjualActivity;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Kecamatan;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Kota;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProvinceResponse;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Provinsi;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditTokoActivity extends XmppActivity {

    /**
     * Used as the Context in callbacks and listeners, where a bare this would refer to the
     * anonymous inner class.
     */
    private EditTokoActivity activity = this;

    private ActivityEditTokoBinding binding;

    private Button btnSelanjutnya;
    private ImageView imgToko;
    private TextView txtWarnToko;
    private EditText edtNamaToko, edtDescToko, edtKodepos, edtAlamat;
    private Spinner spinProvinsi, spinKota, spinKecamatan;

    private Bundle extras;
    private Bitmap bitmapImgProduct;

    /**
     * Each list keeps a placeholder at index 0, added in setInit or when the list is refilled. The
     * spinner listeners read position 0 as no choice and set the matching name to null.
     */
    private List<Provinsi> provinsiList = new ArrayList<>();
    private List<Kota> kotaList = new ArrayList<>();
    private List<Kecamatan> kecamatanList = new ArrayList<>();

    //data sharedpreference
    private String email;
    private String username;

    //dari intent
    private String setNamaToko;
    private String setDeskripsiToko;
    private String setKodeposToko;
    private String setAlamatToko;
    private String setGambarToko;
    private String setProvinsiToko;
    private String setKotaToko;
    private String setKecamatanToko;
    /**
     * dari selects where onBackPressed goes. toko_id names the store being edited and is the first
     * argument of the update request.
     */
    private String dari, toko_id;
    private String fotoKtp;
    private String fotoDiri;
    private String emailToko;

    /**
     * A null provinsiName, kotaName or kecamatanName means nothing is chosen at that level, and
     * the submit button then refuses to send.
     */
    private String provinsiName;
    private String stringProvinsiId = null;
    private String kotaName;
    private String stringKotaId = null;
    private String kecamatanName;
    /**
     * Built in the district listener from the first three characters of the district code. It is
     * sent as the last update argument.
     */
    private String kecamatanCode;

    private boolean isImgToko = false;
    /**
     * Starts false. It is set true by the name watcher when the text equals the original name, or
     * by a status "1" reply from checkUsername.
     */
    private boolean isTokoUnique = false;

    /**
     * The picture cropped on this screen. Whenever it is non-null, updateDataToDatabase sends it
     * instead of the image shown in imgToko.
     */
    public Bitmap bitmapImgToko;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_toko);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_toko);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // The order is needed. getData runs first because setInit and the spinner setups read its
        // values. setFormValidation runs before setInit so the watchers see the prefilled text.
        // setbtnSelanjutnya runs before setInit because setOnClickListener makes the button
        // clickable, and setInit's setClickable(false) must come after it to leave the button off.
        getData();
        setFindView();
        setFormValidation();
        setbtnSelanjutnya();
        setInit();
        setImgToko();
        setAPISpinnerProvinsi();

    }

    private void getData() {
        extras                = getIntent().getExtras();
        setNamaToko           = getIntent().getStringExtra("namatoko");
        setDeskripsiToko      = getIntent().getStringExtra("deskripsitoko");
        setKodeposToko        = getIntent().getStringExtra("kodepostoko");
        setAlamatToko         = getIntent().getStringExtra("alamattoko");
        setGambarToko         = getIntent().getStringExtra("gambartoko");
        setProvinsiToko       = getIntent().getStringExtra("provinsitoko");
        setKotaToko           = getIntent().getStringExtra("kotatoko");
        setKecamatanToko      = getIntent().getStringExtra("kecamatantoko");
        toko_id               = getIntent().getStringExtra("toko_id");
        emailToko             = getIntent().getStringExtra("emailtoko");
        fotoDiri              = getIntent().getStringExtra("fotodiri");
        fotoKtp               = getIntent().getStringExtra("fotoktp");
        dari                  = getIntent().getStringExtra("dari");
    }

    private void setInit() {
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Ubah Toko");

        txtWarnToko.setVisibility(View.GONE);
        btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
        btnSelanjutnya.setClickable(false);

        // These placeholders become position 0 of each spinner. The province one stays for the
        // whole lifetime of the screen, because provinces are only appended after it.
        provinsiList.add(new Provinsi("--Pilih Provinsi--"));
        kotaList.add(new Kota("--Pilih Kota--"));
        kecamatanList.add(new Kecamatan("--Pilih Kecamatan--"));

        // Both values may be null if the login preferences lack them. They are sent as they are
        // with the update request.
        SharedPreferences prefs = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        username = prefs.getString("username_sp", null);
        email = prefs.getString("email", null);

        // This setText fires the name watcher. It finds the text equal to setNamaToko and sets
        // isTokoUnique to true without a server call, so an unchanged name passes the submit
        // check.
        edtNamaToko.setText(setNamaToko);
        // The description is stored with Java escapes, because updateDataToDatabase sends it
        // escaped. For example, a line break arrives as a backslash followed by n, and this call
        // turns it back into a newline.
        setDeskripsiToko = StringEscapeUtils.unescapeJava(setDeskripsiToko);
        edtDescToko.setText(setDeskripsiToko);
        edtKodepos.setText(setKodeposToko);
        edtAlamat.setText(setAlamatToko);

        //get image from glide
        RequestBuilder<Drawable> normalBuilder = Glide.with(activity).load(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/icon_market/" + setGambarToko);
        // The picture loads asynchronously by file name and is shown circle-cropped. Until it
        // arrives, imgToko does not show the server image.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        normalBuilder.apply(requestOptions).into(imgToko);
    }

    private void setFindView() {
        imgToko = findViewById(R.id.imgToko);
        txtWarnToko = findViewById(R.id.txtWarnToko);

        edtNamaToko = findViewById(R.id.edtNamaToko);
        edtDescToko = findViewById(R.id.edtDescToko);
        edtKodepos = findViewById(R.id.edtKodepos);
        edtAlamat = findViewById(R.id.edtAlamat);

        spinProvinsi = findViewById(R.id.spinProvinsi);
        spinKota = findViewById(R.id.spinKota);
        spinKecamatan = findViewById(R.id.spinKecamatan);

        btnSelanjutnya = findViewById(R.id.btnSelanjutnya);
    }

    private void setImgToko() {
        imgToko.setOnClickListener(view -> dialogUploadMedia());
    }

    private void checkUsername(String username) {
        // The name is escaped the same way updateDataToDatabase escapes it before sending. Every
        // edit that differs from the original name sends one request, and whichever reply arrives
        // last decides isTokoUnique.
        username = StringEscapeUtils.escapeJava(username);
        APIUtilities.getAPIServices().cekToko(username).enqueue(new Callback<CekToko>() {
            @Override
            public void onResponse(Call<CekToko> call, Response<CekToko> response) {
                // Status "0" marks the name as taken and "1" as free. Any other status, an
                // answer without a body, or a failure, leaves isTokoUnique and the warning as they
                // were.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getStatus().equals("0")) {
                    txtWarnToko.setVisibility(View.VISIBLE);
                    isTokoUnique = false;
                } else if (response.body().getStatus().equals("1")) {
                    txtWarnToko.setVisibility(View.GONE);
                    isTokoUnique = true;
                }
            }

            @Override
            public void onFailure(Call<CekToko> call, Throwable t) {

            }
        });
    }

    private void setbtnSelanjutnya() {
        // The checks run in a fixed order: connection, name uniqueness, province, city, district.
        // Only the first failing check shows a toast, and only when all pass is the update sent.
        btnSelanjutnya.setOnClickListener(view -> {
            if (!cekConnection()) {
                Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show();
            } else if (!isTokoUnique) {
                Toast.makeText(activity, "Nama toko telah digunakan", Toast.LENGTH_SHORT).show();
            } else if (provinsiName == null) {
                Toast.makeText(activity, "Pilih provinsi terlebih dahulu", Toast.LENGTH_SHORT).show();
            } else if (kotaName == null) {
                Toast.makeText(activity, "Pilih Kota/Kabupaten terlebih dahulu", Toast.LENGTH_SHORT).show();
            } else if (kecamatanName == null) {
                Toast.makeText(activity, "Pilih kecamatan terlebih dahulu", Toast.LENGTH_SHORT).show();
            } else {
                updateDataToDatabase();
            }
        });
    }

    /**
     * Compresses to WEBP at quality 100 and Base64-encodes with DEFAULT flags, which wraps the
     * text into lines of 76 characters. updateDataToDatabase repeats the same encoding for the
     * picture already shown.
     */
    private String encodeBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    private void setAPISpinnerProvinsi() {
        APIUtilities.getAPIServices().getProvinceJNE().enqueue(new Callback<ProvinceResponse>() {
            @Override
            public void onResponse(Call<ProvinceResponse> call, Response<ProvinceResponse> response) {
                // Provinces are appended after the placeholder. A reply without a body leaves only
                // the placeholder and shows no message.
                if (response.body() != null) {
                    List<Provinsi> provinsiListFromAPI = response.body().getProvince();

                    provinsiList.addAll(provinsiListFromAPI);
                    setSpinnerProvinsi();
                }
            }

            @Override
            public void onFailure(Call<ProvinceResponse> call, Throwable t) {
                Toast.makeText(activity, "Gagal Mendapatkan Daftar Provinsi", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    private void setSpinnerProvinsi() {
        ArrayAdapter<Provinsi> adapter;
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, provinsiList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinProvinsi.setAdapter(adapter);

        // Every match calls setSelection, so with duplicate names the last match wins. A null or
        // unmatched setProvinsiToko leaves the spinner at the placeholder.
        for (int i = 0; i < provinsiList.size(); i++) {
            if (provinsiList.get(i).toString().equals(setProvinsiToko)) {
                spinProvinsi.setSelection(i);
            }
        }

        // The listener is attached after setSelection. Since the spinner reports its selection at
        // the next layout, a preselected province still triggers the city request.
        spinProvinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Provinsi provinsi = (Provinsi) adapterView.getItemAtPosition(i);
                if (i == 0) {
                    provinsiName = null;
                } else {
                    // The display name serves both as the key for the city request and as the
                    // province value in the update.
                    provinsiName = provinsi.getName();
                }
                if (provinsiName != null) {
                    getAPISpinnerKota(provinsiName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                provinsiName = null;
            }
        });
    }

    private void getAPISpinnerKota(String provinsiName) {
        APIUtilities.getAPIServices().getKotaJNE(provinsiName).enqueue(new Callback<List<Kota>>() {
            @Override
            public void onResponse(Call<List<Kota>> call, Response<List<Kota>> response) {
                if (response.body() != null) {
                    // The list is cleared and the placeholder added again, so index 0 stays the
                    // placeholder each time the province changes. The new adapter then reports a
                    // fresh selection, which resets kotaName.
                    kotaList.clear();
                    kotaList.add(new Kota("--Pilih Kota--"));

                    List<Kota> listKota = response.body();
                    kotaList.addAll(listKota);

                    setSpinnerKota();
                }
            }

            @Override
            public void onFailure(Call<List<Kota>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(activity, "Gagal Mendapatkan Daftar Kota", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setSpinnerKota() {
        ArrayAdapter<Kota> adapter;
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, kotaList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinKota.setAdapter(adapter);

        // setKotaToko can only match a city in the list of the province now chosen. Otherwise the
        // spinner stays at the placeholder.
        for (int i = 0; i < kotaList.size(); i++) {
            if (kotaList.get(i).toString().equals(setKotaToko)) {
                spinKota.setSelection(i);
            }
        }

        spinKota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Kota kota = (Kota) adapterView.getItemAtPosition(i);
                if (i == 0) {
                    kotaName = null;
                } else {
                    kotaName = kota.getKabKota();
                }

                if (provinsiName != null) {
                    getAPISpinnerKecamatan(kotaName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                kotaName = null;
            }
        });
    }

    private void dialogUploadMedia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The chooser popup sits at the bottom of the screen. It has a transparent background and
        // no dimming behind it.
        View dialogueView = inflater.inflate(R.layout.popup_change_dp, null);
        builder.setView(dialogueView);
        AlertDialog dialog = builder.create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        //atur posisi dialognya
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog.show();

        //initialize
        LinearLayout linearLayoutGaleri = dialogueView.findViewById(R.id.linear_layout_dp_galeri);
        LinearLayout linearLayoutKamera = dialogueView.findViewById(R.id.linear_layout_dp_kamera);

        linearLayoutGaleri.setOnClickListener(view -> {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is requested whether or not a rationale is due. Request codes 1
                // (gallery) and 2 (camera) are matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                openGaleri();
            }
            // The dialog closes in both branches. When permission had to be requested, the picker
            // is opened later from onRequestPermissionsResult.
            dialog.dismiss();
        });

        linearLayoutKamera.setOnClickListener(view -> {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2);
            } else {
                openKamera();
            }
            dialog.dismiss();
        });
    }

    private void openGaleri() {
        // Picks a single image, with no videos and no camera tile. The result comes back to
        // onActivityResult, where ImagePicker.shouldHandle recognises it.
        ImagePicker.create(EditTokoActivity.this)
                .folderMode(true) // folder mode
                .toolbarFolderTitle(getResources().getString(R.string.gallery_attachment)) // folder selection title
                .toolbarImageTitle(getResources().getString(R.string.select_tap)) // image selection title
                .toolbarDoneButtonText("OK") // done button text
                .includeVideo(false)
                .single()
                .showCamera(false) // show camera or not
                .enableLog(true)
                .start();
    }

    private void openKamera() {
        // A camera capture returns through the same ImagePicker branch of onActivityResult as a
        // gallery pick.
        ImagePicker.cameraOnly().start(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied permission, or any other request code, does nothing and shows no message.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //membuka galeri lagi, setelah mendapat izin baca file dari user
                    openGaleri();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //membuka kamera lagi, setelah mendapat izin kamera dari user
                    openKamera();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked image is not used directly. It is sent to a 1:1 crop, whose result arrives as
        // a second onActivityResult call with CropImage's request code.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            //dapat dari galeri picker
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image != null) {
                CropImage.ActivityBuilder builder = CropImage.activity(Uri.fromFile(new File(image.getPath())));
                builder.setAspectRatio(1, 1);
                builder.start(activity);
            }
        }
        // The preview shows the uncompressed crop, while the upload uses the WEBP bitmap made by
        // Compressor.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            //dapat balikan dari crop image
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                isImgToko = true;
                imgToko.setImageURI(resultUri);
                // On IOException the preview already shows the new image and bitmapImgToko stays
                // null, so the upload takes the image shown.
                bitmapImgToko = null;
                try {
                    File file = FileUtil.from(activity, resultUri);
                    Compressor compressor = new Compressor(activity);
                    compressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
                    bitmapImgToko = compressor.compressToBitmap(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError().printStackTrace();
            }
        }
        // Request code 530 comes from another screen. A "sukses" reply moves on to the account
        // screen with the extra fromessa set to notifikasi and closes this one.
        if (requestCode == 530) {
            String daftarToko = data.getStringExtra("daftartoko");
            if (daftarToko != null && daftarToko.equals("sukses")) {
                Intent toMarketPlaceAccount = new Intent(activity, MarketPlaceAccountActivity.class);
                toMarketPlaceAccount.putExtra("fromessa", "notifikasi");
                startActivity(toMarketPlaceAccount);
                finish();
            }
        }
        // super runs after every branch, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it follows the same routing on
            // dari.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // If dari is "activity", the seller screen opens and this one finishes. "notIntent" only
        // finishes. A null dari returns result 666. Any other value matches no branch and leaves
        // the screen open, since super is not called.
        if (dari != null) {
            if (dari.equals("activity")) {
                startActivity(new Intent(activity, MarketPlacePenjualActivity.class));
                finish();
            } else if (dari.equals("notIntent")) {
                finish();
            }
        } else {
            setResult(666);
            finish();
        }
    }

    private void getAPISpinnerKecamatan(String kotaName) {
        APIUtilities.getAPIServices().getKecamatanJNE(kotaName).enqueue(new Callback<List<Kecamatan>>() {
            @Override
            public void onResponse(Call<List<Kecamatan>> call, Response<List<Kecamatan>> response) {
                // Same refill as the city list: clear, add the placeholder again, append the
                // reply, then rebuild the spinner.
                if (response.body() != null) {
                    kecamatanList.clear();
                    kecamatanList.add(new Kecamatan("--Pilih Kecamatan--"));

                    List<Kecamatan> listKecamatan = response.body();
                    kecamatanList.addAll(listKecamatan);

                    setSpinnerKecamatan();
                }
            }

            @Override
            public void onFailure(Call<List<Kecamatan>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(activity, "Gagal Mendapatkan Daftar Kelurahan", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setSpinnerKecamatan() {
        ArrayAdapter<Kecamatan> adapter;
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, kecamatanList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinKecamatan.setAdapter(adapter);

        // The preselected district is matched by its text. The match is logged together with its
        // position.
        for (int i = 0; i < kecamatanList.size(); i++) {
            if (kecamatanList.get(i).toString().equals(setKecamatanToko)) {
                spinKecamatan.setSelection(i);
                Log.d("untukecamatan", "terselect = " + i);
            }
        }

        spinKecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Kecamatan kecamatan = (Kecamatan) adapterView.getItemAtPosition(i);
                if (i == 0) {
                    kecamatanName = null;
                } else {
                    kecamatanName = kecamatan.getKecamatan();

                    // The code must have at least three characters, or substring throws. For
                    // example, a code of 12345 keeps 123 and gives kecamatanCode 12310000.
                    // Choosing the placeholder leaves the previous kecamatanCode, but
                    // kecamatanName is null then, which blocks submission.
                    String originCode = kecamatan.getKode().substring(0, 3);
                    Log.d("originCode", originCode);
                    kecamatanCode = originCode + "10000";

                    // This repeats the four-field check of the text watchers, so choosing a
                    // district leaves the button in the state the fields call for.
                    if (edtNamaToko.getText().toString().length() > 0 &&
                            edtDescToko.getText().toString().length() > 0 &&
                            edtKodepos.getText().toString().length() > 0 &&
                            edtAlamat.getText().toString().length() > 0
                    ) {
                        btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button));
                        btnSelanjutnya.setClickable(true);
                    } else {
                        btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                        btnSelanjutnya.setClickable(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                kecamatanName = null;
            }
        });
    }

    private void updateDataToDatabase() {
        Log.d("zzzxcedittoko", "ngirim nih1");

        // The dialog cannot be cancelled, which blocks further taps until a callback dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Silakan Tunggu");
        progressDialog.show();

        // Stays empty when neither a cropped bitmap nor a loaded picture is available, and is sent
        // that way.
        String fototoko = "";

        // Until Glide has loaded the store's picture, imgToko holds no bitmap; no picture is sent
        // then, and the store keeps the one it has.
        if (bitmapImgToko == null) {
            imgToko.invalidate();
            if (imgToko.getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable drawable = (BitmapDrawable) imgToko.getDrawable();
                bitmapImgProduct = drawable.getBitmap();

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmapImgProduct.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                fototoko = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            }
        } else {
            fototoko = encodeBase64(bitmapImgToko);
        }

        // The lambda and inner classes below need a final copy of the encoded picture.
        final String finalFototoko = fototoko;
        // The thread only builds the call and enqueues it, and Retrofit runs the request
        // asynchronously. The EditText values are read when the thread runs. Both callbacks go
        // through runOnUiThread before touching the dialog or a toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The free-text fields are Java-escaped. The location names, user identity,
                // kecamatanCode and the two photo values from the intent are sent unchanged.
                APIUtilities.getSocioCommerceAPI().updateTokoNasa(toko_id,
                        StringEscapeUtils.escapeJava(edtNamaToko.getText().toString()),
                        username,
                        email,
                        finalFototoko,
                        StringEscapeUtils.escapeJava(edtDescToko.getText().toString()),
                        StringEscapeUtils.escapeJava(edtAlamat.getText().toString()),
                        provinsiName,
                        kotaName,
                        kecamatanName,
                        StringEscapeUtils.escapeJava(edtKodepos.getText().toString()),
                        fotoKtp,
                        fotoDiri,
                        kecamatanCode).enqueue(new Callback<KulbigResponse>() {
                    @Override
                    public void onResponse(Call<KulbigResponse> call, Response<KulbigResponse> response) {
                        // Only a success status ends the screen with result 7. An error status
                        // keeps the form, as a failure does, and says that the change failed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (!response.isSuccessful()) {
                                    Toast.makeText(activity, R.string.failed_request, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                setResult(7);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<KulbigResponse> call, Throwable t) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                        t.printStackTrace();
                    }
                });
            }
        }

        ).

                start();
    }

    /**
     * The four watchers run the same check: the button turns on only while the name, description,
     * postal code and address are all non-empty. The name watcher also handles uniqueness first.
     */
    private void setFormValidation() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edtNamaToko.getText().toString().length() > 0 &&
                        edtDescToko.getText().toString().length() > 0 &&
                        edtKodepos.getText().toString().length() > 0 &&
                        edtAlamat.getText().toString().length() > 0
                ) {
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnSelanjutnya.setClickable(true);
                } else {
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnSelanjutnya.setClickable(false);
                }
            }
        };

        // This watcher is attached only to the postal code field. The other fields get their own
        // watchers below.
        edtKodepos.addTextChangedListener(textWatcher);

        TextWatcher deskripsiTokoTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edtNamaToko.getText().toString().length() > 0 &&
                        edtDescToko.getText().toString().length() > 0 &&
                        edtKodepos.getText().toString().length() > 0 &&
                        edtAlamat.getText().toString().length() > 0
                ) {
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnSelanjutnya.setClickable(true);
                } else {
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnSelanjutnya.setClickable(false);
                }
            }
        };
        edtDescToko.addTextChangedListener(deskripsiTokoTextWatcher);

        TextWatcher alamatTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edtNamaToko.getText().toString().length() > 0 &&
                        edtDescToko.getText().toString().length() > 0 &&
                        edtKodepos.getText().toString().length() > 0 &&
                        edtAlamat.getText().toString().length() > 0
                ) {
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnSelanjutnya.setClickable(true);
                } else {
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnSelanjutnya.setClickable(false);
                }
            }
        };
        edtAlamat.addTextChangedListener(alamatTextWatcher);

        TextWatcher namaTokoTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty name hides the warning but leaves isTokoUnique unchanged. The
                // four-field check below disables the button anyway.
                if (editable.length() == 0) {
                    txtWarnToko.setVisibility(View.GONE);
                } else {
                    // Only a name different from the original goes to the server. Typing the
                    // original name back marks it unique at once.
                    if (!editable.toString().equals(setNamaToko)) {
                        checkUsername(editable.toString());
                    } else {
                        isTokoUnique = true;
                    }
                }

                if (edtNamaToko.getText().toString().length() > 0 &&
                        edtDescToko.getText().toString().length() > 0 &&
                        edtKodepos.getText().toString().length() > 0 &&
                        edtAlamat.getText().toString().length() > 0
                ) {
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnSelanjutnya.setClickable(true);
                } else {
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnSelanjutnya.setClickable(false);
                }
            }
        };
        edtNamaToko.addTextChangedListener(namaTokoTextWatcher);
    }

    /**
     * Required by XmppActivity. This screen has nothing to refresh there.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Required by XmppActivity. This screen does not use the backend connection.
     */
    @Override
    public void onBackendConnected() {

    }
}
