/*
 * Guides the user through one identity photo for the store registration, picked by the int extra
 * "hint". The screen starts on a sample image. A tap asks for camera permission, takes a photo
 * with ImagePicker, crops it with CropImage and compresses it with Compressor into the static
 * field MarketPlaceIdentitasActivity.bitmap. Confirming then finishes with the hint value as the
 * result code. isKonfirmasi records whether a fresh photo has been processed, and onBackPressed
 * uses it to choose between going back to the sample and leaving.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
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
import eu.pelnemex.conversations.litebig.others.utils.FileUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

/**
 * Shows a sample of the photo asked for the store registration (hint 257 the KTP, 258 the self
 * photo with the KTP), takes it with the camera, crops and compresses it, and hands the bitmap
 * back through MarketPlaceIdentitasActivity.bitmap.
 */
public class MarketPlacePhotoActivity extends XmppActivity {

    /**
     * A reference to this activity for the lambdas and library calls that need an Activity or
     * Context.
     */
    private MarketPlacePhotoActivity activity = this;

    /**
     * Set only after a cropped photo was compressed successfully. A photo reused from the caller's
     * saved bitmap does not set it.
     */
    private boolean isKonfirmasi;
    /**
     * The "hint" extra, 0 when absent. It selects the sample and is also the result code handed
     * back on confirmation.
     */
    private int REQUEST_CODE;

    private RelativeLayout relLytBeforeUpload, relLytAfterUpload;
    private ImageView imgHint, imgHasil;
    private Button btnSayaMengerti, btnFotoUlang, btnSudahOke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_place_photo);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarParent));
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        REQUEST_CODE = getIntent().getIntExtra("hint", 0);

        relLytBeforeUpload = findViewById(R.id.relLytBeforeUpload);
        relLytAfterUpload = findViewById(R.id.relLytAfterUpload);
        imgHint = findViewById(R.id.imgHint);
        imgHasil = findViewById(R.id.imgHasil);
        btnSayaMengerti = findViewById(R.id.btnSayaMengerti);
        btnFotoUlang = findViewById(R.id.btnFotoUlang);
        btnSudahOke = findViewById(R.id.btnSudahOke);

        settingInit();
        setOnClick();
    }

    private void settingInit() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Resets to the sample state on each call, including calls from onBackPressed. afterUpload
        // then switches back to confirmation when the caller already holds a bitmap for this hint.
        relLytBeforeUpload.setVisibility(View.VISIBLE);
        relLytAfterUpload.setVisibility(View.GONE);

        // Any hint other than 257 or 258 leaves the sample image and title unset, and no saved
        // bitmap is shown.
        if (REQUEST_CODE == 257) {
            imgHint.setImageDrawable(getResources().getDrawable(R.drawable.foto_ktp3));
            setTitle("CONTOH FOTO KTP");
            afterUpload(MarketPlaceIdentitasActivity.bitmapKtp);
        } else if (REQUEST_CODE == 258) {
            imgHint.setImageDrawable(getResources().getDrawable(R.drawable.foto_diri_2));
            setTitle("CONTOH FOTO DIRI & KTP");
            afterUpload(MarketPlaceIdentitasActivity.bitmapDiri);
        }
    }

    /**
     * A photo taken before opens the screen in the confirmation state.
     */
    private void afterUpload(Bitmap bitmap) {
        if (bitmap != null) {
            relLytBeforeUpload.setVisibility(View.GONE);
            relLytAfterUpload.setVisibility(View.VISIBLE);
            setTitle("Konfirmasi Foto");
            imgHasil.setImageBitmap(bitmap);
        }
    }

    private void setOnClick() {
        btnSayaMengerti.setOnClickListener(view -> cameraPermission());
        btnFotoUlang.setOnClickListener(view -> cameraPermission());
        btnSudahOke.setOnClickListener(view -> {
            // The caller reads the photo from MarketPlaceIdentitasActivity.bitmap; it only needs a
            // result with data.
            setResult(REQUEST_CODE, new Intent());
            finish();
        });
    }

    private void cameraPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 is the one onRequestPermissionsResult checks before opening the
            // camera.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            ImagePicker.cameraOnly().start(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults, as after a cancelled permission dialog, or a denial leaves the
        // screen on its current state without opening the camera.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImagePicker.cameraOnly().start(activity);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image != null) {
                // The picked file goes to the cropper, whose result comes back to this same method
                // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(Uri.fromFile(new File(image.getPath()))).start(this);
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The preview shows the cropped file right away, before and independently of the
                // compression below.
                imgHasil.setImageURI(resultUri);
                relLytBeforeUpload.setVisibility(View.GONE);
                relLytAfterUpload.setVisibility(View.VISIBLE);
                setTitle("Konfirmasi Foto");
                try {
                    Compressor compressor = new Compressor(activity);
                    // WEBP at quality 75 is the format of the bitmap the caller receives.
                    compressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
                    compressor.setQuality(75);
                    // The result is written to the shared field bitmap, not to bitmapKtp or
                    // bitmapDiri. The caller reads it after seeing this screen's result.
                    MarketPlaceIdentitasActivity.bitmap = compressor.compressToBitmap(FileUtil.from(activity, resultUri));
                    isKonfirmasi = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error only logs its stack trace, and the screen stays in its current
                // state.
                result.getError().printStackTrace();
            }
        }
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Items other than home are left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back from the confirmation returns to the sample; back from the sample leaves without a
     * result.
     */
    @Override
    public void onBackPressed() {
        if (isKonfirmasi) {
            isKonfirmasi = false;
            settingInit();
        } else {
            finish();
        }
    }
}
