/*
 * Shows a sample photo for one kind of upgrade document, chosen by the "hint" extra, then
 * captures, crops and compresses a new photo. The result is handed back through the static bitmap
 * slot on LampirkanFotoActivity. A button leads to the camera permission check and then the image
 * picker. onActivityResult passes the picked file to the cropper, and the cropped image is shown,
 * compressed and stored. If LampirkanFotoActivity already holds a bitmap of that kind, the confirm
 * view appears at start. Confirming returns the request code as result code, and back from a fresh
 * photo resets the view before it finishes.
 */
package eu.pelnemex.conversations.litebig.litecash.upgradeaccount;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityUpgradePhotoBinding;
import eu.pelnemex.conversations.litebig.others.utils.FileUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class UpgradePhotoActivity extends XmppActivity {

    /**
     * Self-reference for the lambdas and anonymous listeners that need this activity as a Context
     * or Activity.
     */
    private UpgradePhotoActivity activity = this;

    private Uri resultUri;
    private Bitmap bitmap;

    /**
     * True only after a crop has been compressed and stored; onBackPressed uses it to choose
     * between resetting and finishing.
     */
    private boolean isKonfirmasi;
    /**
     * The "hint" extra, 0 if absent. It selects the sample and is also returned as the result code
     * on confirm.
     */
    private int REQUEST_CODE;

    private ActivityUpgradePhotoBinding binding;
    private RelativeLayout relLytBeforeUpload, relLytAfterUpload;
    private ImageView imgHint, imgHasil, imgWarn;
    private Button btnSayaMengerti, btnFotoUlang, btnSudahOke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upgrade_photo);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_upgrade_photo);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getData();
        settinFindView();
        settingInit();
        setOnClick();

    }

    private void getData(){
        REQUEST_CODE = getIntent().getIntExtra("hint", 0);
    }

    private void settinFindView(){
        relLytBeforeUpload = findViewById(R.id.relLytBeforeUpload);
        relLytAfterUpload = findViewById(R.id.relLytAfterUpload);

        imgHint = findViewById(R.id.imgHint);
        imgHasil = findViewById(R.id.imgHasil);
        imgWarn = findViewById(R.id.imgWarn);

        btnSayaMengerti = findViewById(R.id.btnSayaMengerti);
        btnFotoUlang = findViewById(R.id.btnFotoUlang);
        btnSudahOke = findViewById(R.id.btnSudahOke);
    }

    private void settingInit(){
        // Also called from back and after a failed compression. It always resets to the sample
        // view, then afterUpload may switch straight to the confirm view if a photo of this kind
        // is stored. An unmatched code, such as 0, sets no sample image or title.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //bentuk orientation

        relLytBeforeUpload.setVisibility(View.VISIBLE);
        relLytAfterUpload.setVisibility(View.GONE);

        // Kode permintaan: 258 foto diri, 259 foto KTP, 260 foto tanda tangan
        if (REQUEST_CODE == LampirkanFotoActivity.REQUEST_CODE_IDENTITY_SELFIE){
            imgHint.setImageDrawable(getResources().getDrawable(R.drawable.foto_diri_2));
            setTitle("CONTOH FOTO DIRI & KTP");

            afterUpload(LampirkanFotoActivity.bitmapDiri);
        }else if (REQUEST_CODE == LampirkanFotoActivity.REQUEST_CODE_IDENTITY_KTP){
            imgHint.setImageDrawable(getResources().getDrawable(R.drawable.foto_ktp3));
            setTitle("CONTOH FOTO KTP");

            afterUpload(LampirkanFotoActivity.bitmapKTP);
        }else if (REQUEST_CODE == LampirkanFotoActivity.REQUEST_CODE_IDENTITY_SIGNATURE){
            imgHint.setImageDrawable(getResources().getDrawable(R.drawable.foto_ttd3));
            setTitle("CONTOH FOTO TANDA TANGAN");

            afterUpload(LampirkanFotoActivity.bitmapTTD);
        }
    }

    private void afterUpload(Bitmap bitmap){

        // A null bitmap means nothing has been stored for this kind, so the sample view stays.
        // Otherwise the stored photo is shown and copied into the shared slot, so confirming
        // without retaking hands back that same image.
        if (bitmap != null){
            relLytBeforeUpload.setVisibility(View.GONE);
            relLytAfterUpload.setVisibility(View.VISIBLE);

            setTitle("Konfirmasi Foto");
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

            imgHasil.setImageBitmap(bitmap);
            LampirkanFotoActivity.bitmap = bitmap;

        }
    }

    private void setOnClick(){
        // The first-take and retake buttons both go through the permission check before the camera
        // opens.
        btnSayaMengerti.setOnClickListener(view -> {
            cameraPermission();
        });

        btnFotoUlang.setOnClickListener(view -> cameraPermission());

        btnSudahOke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // The caller gets its own request code back as resultCode rather than RESULT_OK.
                // The photo itself travels through LampirkanFotoActivity.bitmap.
                setResult(REQUEST_CODE, returnIntent);
                finish();
            }
        });
    }

    private void cameraPermission(){
        // Both branches request CAMERA with code 2, which onRequestPermissionsResult matches. When
        // the permission is already granted, the camera opens directly.
        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED)) {

            // The permission is requested again even when the system wants a rationale shown.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA)){
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2);
            }
        } else {
            openKamera();
        }
    }

    private void openKamera() {
        ImagePicker.cameraOnly().start(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // On denial nothing happens; pressing a button again asks again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openKamera();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Two round trips land in this method. First the picker's result starts the cropper on the
        // picked file, then the cropper's own result is handled below.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get Image
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image != null) {
                Uri myUri = Uri.fromFile(new File(image.getPath()));
                CropImage.activity(myUri).start(this);
            }
        }

        // On success the crop is shown and the view switched before compression runs. A cancelled
        // crop changes nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                resultUri = result.getUri();
                imgHasil.setImageURI(resultUri);

                relLytBeforeUpload.setVisibility(View.GONE);
                relLytAfterUpload.setVisibility(View.VISIBLE);

                setTitle("Konfirmasi Foto");
                Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

                try {
                    Compressor compressor = new Compressor(activity);
                    compressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
                    // The crop is re-encoded as WEBP at quality 75 into the bitmap stored below.
                    compressor.setQuality(75);

                    bitmap = compressor.compressToBitmap(FileUtil.from(activity, resultUri));

                    // This is the shared slot read by LampirkanFotoActivity. It is written, and
                    // isKonfirmasi set, only when compression succeeds. After an IOException the
                    // screen returns to its initial state.
                    LampirkanFotoActivity.bitmap = bitmap;

                    isKonfirmasi = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    isKonfirmasi = false;
                    settingInit();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only printed, and the screen stays as it was.
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackPressed() {
        Log.d("Bugbackphoto", "onbackpressed = " + isKonfirmasi);

        // After a fresh photo, back returns to the sample or stored-photo state instead of
        // closing; a second back then finishes.
        if (isKonfirmasi){
            isKonfirmasi = false;

            settingInit();
        }else {
            Intent i = new Intent();
            // Finishing without setResult gives the caller RESULT_CANCELED.
            finish();
        }
    }
}
