/*
 * Collects a new shop's photo, name, description, address, postcode and province, city and
 * district, then hands them to MarketPlaceIdentitasActivity. onCreate binds the views and
 * listeners and fetches the province list. Choosing a province fetches its cities, and choosing a
 * city fetches its districts; each list refills a spinner behind a placeholder entry. Each edit of
 * the name sends a remote check that sets isTokoUnique. The photo is picked from the gallery or
 * camera, cropped square and compressed into the static bitmap. The next button checks the
 * collected flags and names, and the result code from request 530 decides where this screen goes
 * afterwards.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.theartofdev.edmodo.cropper.CropImage;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceDaftarBinding;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.CekToko;
import eu.pelnemex.conversations.litebig.others.utils.FileUtil;
import eu.pelnemex.conversations.litebig.sociocommerce.MarketPlacePenjualActivity;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Kecamatan;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Kota;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProvinceResponse;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Provinsi;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketPlaceDaftarActivity extends XmppActivity {

    /**
     * Static, so the compressed photo outlives this activity instance; it stays null until a crop
     * succeeds and compression returns.
     */
    public static Bitmap bitmapImgToko = null;

    /**
     * The activity itself, used as the Context inside lambdas and anonymous callbacks, where
     * "this" would name the inner class.
     */
    private MarketPlaceDaftarActivity             activity             = this;
    /**
     * Set by the first back press so that later presses do nothing; nothing in this class sets it
     * back to false.
     */
    private boolean                               isOneClick           = false;
    /**
     * Each of the three lists keeps a placeholder at index 0, added in setInit and added again
     * after every clear; the spinner listeners treat position 0 as no choice.
     */
    private List<Provinsi>                        provinsiList         = new ArrayList<>();
    private List<Kota>                            kotaList             = new ArrayList<>();
    private List<Kecamatan>                       kecamatanList        = new ArrayList<>();
    private ActivityMarketPlaceDaftarBinding      binding;
    private Bundle                                extras;
    /**
     * The chosen names stay null until a real spinner entry is picked, and the next button refuses
     * to continue while any of them is null.
     */
    private String kotaName;
    private String provinsiName;
    private String kecamatanName;
    /**
     * Origin code derived from the chosen district's code in setSpinnerKecamatan and forwarded as
     * "kode_origin".
     */
    private String kecamatanCode;
    private String                                stringProvinsiId     = null;
    private String                                stringKotaId         = null;
    /**
     * Read from the "loginPref" preferences in setInit and forwarded unchanged; either is null
     * when the key is absent.
     */
    private String                                username, email;
    /**
     * Becomes true after a cropped photo is shown, and false again if compressing it throws.
     */
    private boolean                               isImgToko            = false;
    /**
     * Starts false, so the next step stays blocked until a response from checkUsername reports the
     * name as free.
     */
    private boolean                               isTokoUnique         = false;
    private Spinner spinProvinsi, spinKota, spinKecamatan;
    /**
     * Origin marker from the launching intent; the value "activity" changes both the back
     * navigation and the extras sent to the next screen.
     */
    private String dari;
    //------ Component ------//
    private ImageView                             imgToko;
    private TextView txtWarnToko;
    private EditText                              edtNamaToko, edtDescToko, edtKodepos, edtAlamat;
    private Button                                btnSelanjutnya;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_market_place_daftar);
        // The binding sets the content view again; the toolbar comes from the binding, while
        // setFindView looks the other views up by id after this.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_market_place_daftar);

        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order matters: setFindView must run before setInit and the listener setup, which
        // dereference the view fields. setInit must add the placeholders before
        // setAPISpinnerProvinsi appends the fetched provinces after them.
        getData();
        setFindView();
        setInit();
        setImgToko();
        setEdtToko();
        setFormValidation();
        setAPISpinnerProvinsi();
        setbtnSelanjutnya();
    }

    private void getData(){
        // The whole bundle is later copied into the next screen's intent by
        // moveToIdentitasActivity.
        extras = getIntent().getExtras();
        dari = getIntent().getStringExtra("dari");
    }

    private void setFormValidation(){
        // One watcher is shared by the description, postcode and address fields; after each edit
        // it recomputes whether the next button looks active and is clickable.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button turns on only when the postcode, description and address are all
                // non-empty. For example, postcode "12345", description "toko" and an empty
                // address give the off drawable and an unclickable button. The photo, name
                // uniqueness and region are checked by the click handler instead.
                if ( (edtKodepos.getText().toString().length() > 0) && (edtDescToko.getText().toString().length() > 0) && (edtKodepos.getText().toString().length() > 0) && (edtAlamat.getText().toString().length() > 0)){
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnSelanjutnya.setClickable(true);
                } else {
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnSelanjutnya.setClickable(false);
                }
            }
        };
        edtDescToko.addTextChangedListener(textWatcher);
        edtKodepos.addTextChangedListener(textWatcher);
        edtAlamat.addTextChangedListener(textWatcher);
    }

    private void setInit(){
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Daftar Toko");
        txtWarnToko.setVisibility(View.GONE);
        btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
        btnSelanjutnya.setClickable(false);
        // Adding the placeholders before any fetch places the fetched provinces at index 1 and
        // above.
        provinsiList.add(new Provinsi("--Pilih Provinsi--"));
        kotaList.add(new Kota("--Pilih Kota--"));
        kecamatanList.add(new Kecamatan("--Pilih Kecamatan--"));

        // Missing keys give null here, and those nulls are passed on as they are.
        SharedPreferences mPreferences = this.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        username = mPreferences.getString("username_sp", null);
        email = mPreferences.getString("email", null);
    }

    private void setFindView(){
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

    private void setImgToko(){
        // Tapping the photo opens the gallery-or-camera chooser.
        imgToko.setOnClickListener(v-> {
            dialogUploadMedia();
        });
    }

    private void setEdtToko(){
        // This watcher drives the remote name check and also refreshes the button state, because
        // the shared form watcher is not attached to the name field.
        edtNamaToko.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides the warning and marks the name as not unique.
                if (s.length() == 0){
                    txtWarnToko.setVisibility(View.GONE);
                    isTokoUnique = false;
                }else {
                    // Each non-empty edit sends a request with the trimmed name. Responses may
                    // arrive in any order, and the last one to arrive sets isTokoUnique.
                    checkUsername(s.toString().trim());
                }
                // Same enablement test as in setFormValidation, repeated here so that edits of the
                // name also refresh the button.
                if ( (edtKodepos.getText().toString().length() > 0) && (edtDescToko.getText().toString().length() > 0) && (edtKodepos.getText().toString().length() > 0) && (edtAlamat.getText().toString().length() > 0)){
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    btnSelanjutnya.setClickable(true);
                } else {
                    btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    btnSelanjutnya.setClickable(false);
                }
            }
        });
    }

    private void checkUsername(String username) {
        // The name is Java-escaped before it is sent, so quotes, backslashes and non-ASCII
        // characters travel as escape sequences. Retrofit on Android delivers these callbacks on
        // the main thread, so the view can be touched directly.
        APIUtilities.getAPIServices().cekToko(StringEscapeUtils.escapeJava(username)).enqueue(new Callback<CekToko>() {
            @Override
            public void onResponse(Call<CekToko> call, Response<CekToko> response) {
                // A null body, as for a non-success HTTP response, leaves the warning and the flag
                // as they were.
                if (response.body() == null) {
                    return;
                }
                // Status "0" marks the name as taken and "1" as free. Any other status or a null
                // body leaves isTokoUnique at its previous value, and a failure clears it.
                if (response.body().getStatus().equals("0")){
                    txtWarnToko.setVisibility(View.VISIBLE);
                    isTokoUnique = false;
                } else if (response.body().getStatus().equals("1")){
                    txtWarnToko.setVisibility(View.GONE);
                    isTokoUnique = true;
                }
            }

            @Override
            public void onFailure(Call<CekToko> call, Throwable t) {
                isTokoUnique = false;

            }
        });
    }

    private void setbtnSelanjutnya(){
        // The checks run in a fixed order and only the first failure is shown. For example, a
        // missing photo is reported even if the name is also taken.
        btnSelanjutnya.setOnClickListener(v-> {
            if (!isImgToko){
                Toast.makeText(activity, "Foto toko belum diisi", Toast.LENGTH_SHORT).show();
            } else if (!isTokoUnique){
                Toast.makeText(activity, "Nama toko telah digunakan", Toast.LENGTH_SHORT).show();
            } else if (provinsiName == null){
                Toast.makeText(activity, "Pilih provinsi terlebih dahulu", Toast.LENGTH_SHORT).show();
            } else if (kotaName == null){
                Toast.makeText(activity, "Pilih Kota/Kabupaten terlebih dahulu", Toast.LENGTH_SHORT).show();
            } else if (kecamatanName == null){
                Toast.makeText(activity, "Pilih Kecamatan terlebih dahulu", Toast.LENGTH_SHORT).show();
            } else {
                moveToIdentitasActivity();
                // Disabling after launch stops a second tap from starting another screen; result
                // code 7 from that screen enables the button again.
                btnSelanjutnya.setEnabled(false);
            }
        });
    }

    private void moveToIdentitasActivity(){
        // Form values travel under fixed keys; text fields are trimmed, while the region names and
        // origin code are the values set by the spinner listeners.
        Intent intent = new Intent(activity, MarketPlaceIdentitasActivity.class);
        intent.putExtra("nama", edtNamaToko.getText().toString().trim());
        intent.putExtra("username", username);
        intent.putExtra("email", email);
        intent.putExtra("alamat", edtAlamat.getText().toString().trim());
        intent.putExtra("provinsi", provinsiName);
        intent.putExtra("kota", kotaName);
        intent.putExtra("detail_toko", edtDescToko.getText().toString().trim());
        intent.putExtra("kecamatan", kecamatanName);
        intent.putExtra("kodepos", edtKodepos.getText().toString().trim());
        intent.putExtra("kode_origin", kecamatanCode);
        // "dari" is added only when it equals "activity". The launch extras are merged afterwards,
        // so any key in them with the same name replaces the value put above.
        if (dari!=null) {
            if (dari.equals("activity")) {
                intent.putExtra("dari", dari);
            }
        }
        intent.putExtras(extras);
        // Request code 530 is matched in onActivityResult.
        startActivityForResult(intent, 530);
    }

    private void setAPISpinnerProvinsi(){
        // Called once, from onCreate; the fetched provinces are appended after the placeholder
        // without clearing the list first.
        APIUtilities.getAPIServices().getProvinceJNE().enqueue(new Callback<ProvinceResponse>() {
            @Override
            public void onResponse(Call<ProvinceResponse> call, Response<ProvinceResponse> response) {
                if (response.body() != null) {
                    List<Provinsi> provinsis = response.body().getProvince();
                    provinsiList.addAll(provinsis);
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
        // The adapter wraps provinsiList itself and shows each entry through its toString.
        ArrayAdapter<Provinsi> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, provinsiList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinProvinsi.setAdapter(adapter);
        // Setting the adapter makes the spinner report its first selection, position 0, which
        // clears provinsiName and sends no city request.
        spinProvinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Provinsi provinsi = (Provinsi) parentView.getItemAtPosition(position);
                // Position 0 is the placeholder. Any other entry stores the province name, not an
                // id, and that name is the key for the city request.
                if (position == 0) {
                    provinsiName = null;
                } else {
                    provinsiName = provinsi.getName();
                }
                if (provinsiName != null) {
                    getAPISpinnerKota(provinsiName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                provinsiName = null;
            }

        });
    }

    private void getAPISpinnerKota(String provinsiId) {
        // The request sends the provinsiName field, which the listener has just set to the same
        // value it passes in as the argument.
        APIUtilities.getAPIServices().getKotaJNE(provinsiName).enqueue(new Callback<List<Kota>>() {
            @Override
            public void onResponse(Call<List<Kota>> call, Response<List<Kota>> response) {
                if (response.body() != null) {
                    // Clearing and re-adding the placeholder replaces the previous province's
                    // cities, and setSpinnerKota then builds a new adapter. The district list
                    // keeps its old entries until a district fetch for the new city completes.
                    kotaList.clear();
                    kotaList.add(new Kota("--Pilih Kota--"));
                    List<Kota> kotas = response.body();
                    kotaList.addAll(kotas);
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
        ArrayAdapter<Kota> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, kotaList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinKota.setAdapter(adapter);
        spinKota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Cities are named by getKabKota; position 0 clears kotaName.
                Kota kota = (Kota) parentView.getItemAtPosition(position);
                if (position == 0) {
                    kotaName = null;
                } else {
                    kotaName = kota.getKabKota();
                }
                // The district request is sent whenever a province is chosen, even when the city
                // spinner sits on its placeholder, in which case kotaName is null and null is
                // passed.
                if (provinsiName != null) {
                    getAPISpinnerKecamatan(kotaName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                kotaName = null;
            }

        });
    }

    /**
     * Builds a chooser dialog anchored to the bottom of the screen, with a gallery row and a
     * camera row. Either tap dismisses the dialog, whether the picker opens or a permission prompt
     * appears.
     */
    private void dialogUploadMedia(){
        AlertDialog.Builder pictureCameraBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View v = inflater.inflate(R.layout.popup_change_dp, null);
        pictureCameraBuilder.setView(v);
        final AlertDialog pictureCameraDialog = pictureCameraBuilder.create();
        Objects.requireNonNull(pictureCameraDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pictureCameraDialog.setCancelable(true);
        Window window = pictureCameraDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Clearing the dim flag leaves the form behind the dialog undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        pictureCameraDialog.show();

        LinearLayout linear_layout_dp_galeri = v.findViewById(R.id.linear_layout_dp_galeri);
        LinearLayout linear_layout_dp_kamera = v.findViewById(R.id.linear_layout_dp_kamera);

        linear_layout_dp_galeri.setOnClickListener(view -> {

            // Without the storage permission, request code 1 is sent, and the gallery opens later
            // from onRequestPermissionsResult if it is granted.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The permission is requested whether or not a rationale is due.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);

            } else {
                openGaleri();
            }
            pictureCameraDialog.dismiss();
        });

        linear_layout_dp_kamera.setOnClickListener(view -> {

            // The camera path works the same way with request code 2.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA},
                        2);

            } else {
                openKamera();
            }
            pictureCameraDialog.dismiss();
        });
    }

    private void openGaleri(){
        // Opens a single-image picker browsed by folder, with no videos and no camera tile; its
        // result returns through onActivityResult, where ImagePicker.shouldHandle recognises it.
        ImagePicker imagePicker = ImagePicker.create(this) // Activity or Fragment
                .folderMode(true)
                .toolbarFolderTitle(getResources().getString(R.string.gallery_attachment))
                .toolbarImageTitle(getResources().getString(R.string.select_tap))
                .toolbarDoneButtonText("OK")
                .includeVideo(false)
                .single()
                .showCamera(false)
                .enableLog(true);
        imagePicker.start();
    }

    private void openKamera(){
        // Camera-only capture; its result goes through the same onActivityResult path as the
        // gallery.
        ImagePicker.cameraOnly().start(this);
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] permissions, int[] grantResults) {
        // The codes match those used in dialogUploadMedia. An empty grantResults, as when the
        // request is interrupted, opens nothing.
        switch (reqCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGaleri();
                }
                break;
            }
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openKamera();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picking and cropping take two trips through this method. The picker result starts a 1:1
        // crop, and the crop result comes back later with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get the first picked image
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image != null) {
                CropImage.ActivityBuilder cropImage = CropImage.activity(Uri.fromFile(new File(image.getPath())));
                cropImage.setAspectRatio(1, 1);
                cropImage.start(this);
            }
        }

        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // The crop result is read before the result code is checked; on an error code its
            // exception is only printed and the photo flag keeps its value.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // The photo flag is set before compression and cleared again if compression
                // throws, so a photo must be picked again.
                isImgToko = true;
                imgToko.setImageURI(resultUri);
                try {
                    Compressor compressor = new Compressor(activity);
                    compressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
                    // The cropped image is turned into a file and compressed into a WEBP bitmap
                    // stored in the static field.
                    bitmapImgToko = compressor.compressToBitmap(FileUtil.from(activity, resultUri));
                } catch (IOException e) {
                    isImgToko = false;
                    e.printStackTrace();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }

        // Request 530 is the identity screen. Code 6 with "sukses" opens the account screen and
        // code 8 with "sukses" opens the seller screen, and both close this one. Code 7 only
        // re-enables the next button. Any other code, or any other "daftartoko" value, leaves this
        // screen open.
        if (requestCode == 530){
            if (resultCode == 6){
                String daftartoko = data.getStringExtra("daftartoko");
                if (daftartoko != null) {
                    if (daftartoko.equals("sukses")) {
                        Intent intent = new Intent(activity, MarketPlaceAccountActivity.class);
                        intent.putExtra("fromessa", "notifikasi");
                        startActivity(intent);
                        finish();
                    }
                }
            } else if (resultCode == 7){
                btnSelanjutnya.setEnabled(true);
            } else if (resultCode == 8){
                String daftartoko = data.getStringExtra("daftartoko");
                if (daftartoko != null) {
                    if (daftartoko.equals("sukses")) {
                        startActivity(new Intent(activity, MarketPlacePenjualActivity.class));
                        finish();
                    }
                }
            }
        }
        // The super call comes last, so the base class also receives every result, including those
        // handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Required by XmppActivity; this screen does no work here.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Required by XmppActivity; this screen needs nothing from the backend connection.
     */
    @Override
    public void onBackendConnected() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reuses the back-press routing, and the super call still runs afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only the first press acts. With "activity" it opens the seller screen and finishes. With
        // a null marker it opens the account screen with "fromessa" set to "notifikasi" and
        // finishes. Any other value only sets the flag. super.onBackPressed is never called, so
        // the default back behaviour does not run.
        if (!isOneClick) {
            isOneClick = true;
            if (dari!=null){
                if (dari.equals("activity")){
                    startActivity(new Intent(activity, MarketPlacePenjualActivity.class));
                    finish();
                }
            } else {
                Intent intent = new Intent(activity, MarketPlaceAccountActivity.class);
                intent.putExtra("fromessa", "notifikasi");
                startActivity(intent);
                finish();
            }
        }
    }

    private void getAPISpinnerKecamatan(String kota) {
        // Districts are requested by city name, the value handed in from the city listener.
        APIUtilities.getAPIServices().getKecamatanJNE(kota).enqueue(new Callback<List<Kecamatan>>() {
            @Override
            public void onResponse(Call<List<Kecamatan>> call, Response<List<Kecamatan>> response) {
                if (response.body() != null) {
                    // The placeholder is added back first, so the fetched districts start at index
                    // 1.
                    kecamatanList.clear();
                    kecamatanList.add(new Kecamatan("--Pilih Kecamatan--"));
                    List<Kecamatan> kecamatans = response.body();
                    kecamatanList.addAll(kecamatans);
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
        ArrayAdapter<Kecamatan> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, kecamatanList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinKecamatan.setAdapter(adapter);
        spinKecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Kecamatan provinsi = (Kecamatan) parentView.getItemAtPosition(position);
                if (position == 0) {
                    kecamatanName = null;
                } else {
                    kecamatanName = provinsi.getKecamatan();
                    // The origin code is the first three characters of the district's code
                    // followed by "10000"; for example, a code "XYZ0101" gives "XYZ10000". A code
                    // shorter than three characters makes substring throw.
                    String originCode = provinsi.getKode().substring(0,3);
                    Log.d("originCode", originCode);
                    kecamatanCode = originCode + "10000";
                    // Choosing a real district refreshes the button with the same text test;
                    // choosing the placeholder clears only kecamatanName and leaves the button as
                    // it was.
                    if ( (edtKodepos.getText().toString().length() > 0) && (edtDescToko.getText().toString().length() > 0) && (edtKodepos.getText().toString().length() > 0) && (edtAlamat.getText().toString().length() > 0)){
                        btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button));
                        btnSelanjutnya.setClickable(true);
                    } else {
                        btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                        btnSelanjutnya.setClickable(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                kecamatanName = null;
            }

        });
    }
}
