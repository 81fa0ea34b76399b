/*
 * Scans a QR code or barcode with a ZXing camera view and passes the decoded text to
 * QRInquiryActivity. onCreate inflates the layout, locks portrait, reads the incoming extras into
 * globalBundle and balance, then asks for CAMERA on API 23 and up. onResume starts the camera only
 * while that permission holds (always below API 23) and registers this activity as the result
 * handler, and onPause stops it. Each decode runs handleResult, which copies the caller's extras,
 * adds balance, the scanned text and fixed nominal and title values, and starts the inquiry
 * screen.
 */
package eu.pelnemex.conversations.litebig.litecash.qr;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.google.zxing.Result;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityQrscanBinding;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScanActivity extends XmppActivity implements ZXingScannerView.ResultHandler {

    /**
     * Refers to this instance; handleResult uses it as the Intent's context.
     */
    private XmppActivity activity = this;
    /**
     * Looked up in the layout by init; onResume builds a bare ZXingScannerView and makes it the
     * content view only when that lookup gave null.
     */
    private ZXingScannerView scannerView;
    /**
     * The caller's extras, or null when none were passed; handleResult forwards all of them.
     */
    private Bundle globalBundle;
    /**
     * Starts as "0", but getData replaces it with the "balance" extra, which is null if extras
     * exist without that key.
     */
    private String balance = "0";

    private ActivityQrscanBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscan);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_qrscan);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // init runs before onResume, so onResume reuses the layout's scanner view instead of
        // creating one.
        init();
        getData();

        // The answer to the request arrives in onRequestPermissionsResult; the camera itself is
        // only started in onResume.
        permissionDialog();
    }

    private void init() {

        scannerView = findViewById(R.id.scannerView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Bar Title
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pindai QR atau Barcode untuk memulai transaksi");
    }

    private void getData() {
        globalBundle = getIntent().getExtras();
        if (globalBundle != null) {
            balance = globalBundle.getString("balance");
        }
    }

    /**
     * Permission List for Use Camera with QR Code Scanner
     */
    private void permissionDialog() {
        // Below API 23 no runtime check is made, and onResume starts the camera unconditionally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                Log.i("cameraPermission", "Permission already granted");
            } else {
                requestPermission();
            }
        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Request code 1 must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:

                // An empty result array means the request was cancelled, which falls through to
                // break with nothing done.
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (cameraAccepted) {
                        Log.i("cameraPermission", "Permission Granted, Now you can access camera");
                    } else {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // When the rationale should be shown, the dialog's OK repeats the
                            // request with code 1, so the answer comes back to this method;
                            // otherwise a denial just leaves the camera off.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                showMessageOKCancel((dialog, which) -> {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                                            1);
                                });
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need to allow access to both the permissions");
        builder.setPositiveButton("OK", okListener);
        // Cancel has no listener, so it only closes the dialog.
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    @Override
    public void handleResult(Result rawResult) {
        String QrText = rawResult.getText();
        Bundle inputBundle = new Bundle();
        if (globalBundle != null) {
            // The caller's extras go in first, so the puts below override same-named keys; a
            // caller's "nominal" of "5000" would be sent as "100".
            inputBundle.putAll(globalBundle);
        }
        inputBundle.putString("balance", balance);
        inputBundle.putString("qrText", QrText);

        Log.d("balanceNominal", "BalanceQR : " + balance);

        // nominal and title are fixed values and do not depend on the scanned text.
        inputBundle.putString("nominal", "100");
        inputBundle.putString("title", "QR Produk Toko");

        Intent intent = new Intent(activity,QRInquiryActivity.class);
        if (intent != null) {
            intent.putExtras(inputBundle);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 23+ the camera starts only when CAMERA is granted; otherwise the request made in
        // onCreate handles it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                // The fallback view is created only once; later resumes reuse it.
                if (scannerView == null) {
                    scannerView = new ZXingScannerView(this);
                    setContentView(scannerView);
                }
                // Registers this activity so each decode calls handleResult, then opens the
                // camera.
                scannerView.setResultHandler(this);
                scannerView.startCamera();
            } else {
                Log.i("cameraPermission", "Permission not granted");
            }
        } else {
            if (scannerView == null) {
                scannerView = new ZXingScannerView(this);
                setContentView(scannerView);
            }
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera each time the activity leaves the foreground.
        scannerView.stopCamera();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up behaves like back; the item is still passed to the superclass afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackendConnected() {}

    @Override
    protected void refreshUiReal() {
    }
}
