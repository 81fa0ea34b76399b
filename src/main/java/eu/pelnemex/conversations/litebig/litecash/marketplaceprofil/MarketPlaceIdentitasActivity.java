/*
 * Runs the last step of opening a shop: the user supplies two photos, ticks a checkbox, and the
 * screen sends everything to the insertToko API. Photos come back from MarketPlacePhotoActivity
 * through the static bitmap field, which onActivityResult copies into bitmapKtp or bitmapDiri.
 * checkValidation makes the submit button clickable only when both photos exist and the box is
 * ticked. The request combines those photos, string extras from the launching intent, and
 * MarketPlaceDaftarActivity.bitmapImgToko. A "sukses" reply, and every back press, clears the
 * three static bitmaps so the next visit starts empty.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceIdentitasBinding;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.InsertToko;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketPlaceIdentitasActivity extends XmppActivity {
    private ActivityMarketPlaceIdentitasBinding binding ;
    private MarketPlaceIdentitasActivity activity = this;
    private ImageView imgKtp , imgDiri ;
    private CheckBox boxPersetujuan ;
    private Button btnDaftar ;
    /**
     * Static so the photos outlive this instance; they are cleared only on success or back press.
     */
    public static Bitmap bitmapKtp ;
    public static Bitmap bitmapDiri ;
    /**
     * Hand-off slot read in onActivityResult; after a return from the photo screen it holds
     * whatever image was last put there.
     */
    public static Bitmap bitmap ;
    private Bundle extras ;
    private String stringKtp ;
    private String stringDiri ;
    private String idToko ;
    private String dari ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_place_identitas);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_market_place_identitas);

        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters: setFindView must run before setInit, because checkValidation dereferences
        // boxPersetujuan and btnDaftar. setbtnDaftar runs last so its closing checkValidation call
        // has the final say on clickability.
        getData();
        setFindView();
        setInit();
        setImgKtp();
        setImgDiri();
        setCheckBox();
        setbtnDaftar();


    }

    private void setCheckBox() {
        // Both branches re-run checkValidation, so unticking also turns the button off even when
        // both photos exist.
        boxPersetujuan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkValidation();
            } else {
                checkValidation();
            }
        });
    }

    /**
     * Toggles only clickability and background, never enabled state. Enabled state is used
     * separately by the click handler to block a second submit while a request is in flight.
     */
    private void checkValidation() {
        boolean isChecked = boxPersetujuan.isChecked();
        if (isChecked && bitmapDiri != null && bitmapKtp != null ) {
            btnDaftar.setBackground(this.getResources().getDrawable(R.drawable.selector_button));
            btnDaftar.setClickable(true);
        } else {
            btnDaftar.setBackground(this.getResources().getDrawable(R.drawable.selector_button_off));
            btnDaftar.setClickable(false);
        }
    }

    private void getData() {
        extras = getIntent().getExtras();
        // dari chooses the result code on success and whether back finishes. Null is treated like
        // "activity" on back, but gives a different result code on success.
        dari = getIntent().getStringExtra("dari");
    }

    @Override
    protected void refreshUiReal() {
    }

    private void setInit() {
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Daftar Toko");
        checkValidation();
    }

    private void setFindView() {
        imgKtp = (ImageView) findViewById(R.id.imgKtp) ;
        imgDiri = (ImageView) findViewById(R.id.imgDiri) ;
        boxPersetujuan = (CheckBox) findViewById(R.id.boxPersetujuan) ;
        btnDaftar = (Button) findViewById(R.id.btnDaftar) ;
    }


    private void setImgKtp() {
        // The request code 257 is also passed as the "hint" extra, and onActivityResult matches on
        // the same number to know which photo came back.
        imgKtp.setOnClickListener(view -> {
            Intent intent = new Intent(activity, MarketPlacePhotoActivity.class);
            intent.putExtra("hint",257);
            startActivityForResult(intent, 257);
        });
    }

    private void setImgDiri() {
        // Same flow as setImgKtp, with 258 routing the returned image to bitmapDiri.
        imgDiri.setOnClickListener(view -> {
            Intent intent = new Intent(activity, MarketPlacePhotoActivity.class);
            intent.putExtra("hint",258);
            startActivityForResult(intent, 258);
        });
    }
    private void setbtnDaftar(){
        btnDaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DaftarToko","String Diri : " + stringDiri);
                Log.d("DaftarToko","string Ktp : " + stringKtp);
                Log.d("DaftarToko","isChecked : " + boxPersetujuan.isChecked());
                Log.d("DaftarToko","Toko Id : " + idToko);

                // The request is sent only when cekConnection returns true; otherwise a toast is
                // shown and the button stays enabled for a retry.
                if (cekConnection()) {
                    // Disabled before sending so repeated taps cannot queue duplicate shops; the
                    // callbacks re-enable it on any outcome other than success.
                    btnDaftar.setEnabled(false);
                    insertDataToDatabase();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.koneksi_register), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // setting a click listener makes the view clickable again
        checkValidation();
    }

    /**
     * Shows a non-cancelable progress dialog, then builds and enqueues the call off the UI thread.
     * Retrofit delivers the reply to onResponse or onFailure, and both dismiss the dialog.
     */
    private void insertDataToDatabase() {
        ProgressDialog progres;
        progres = new ProgressDialog(activity);
        progres.setCancelable(false);
        progres.setMessage("Silakan Tunggu");
        progres.show();
        new Thread(new Runnable() {
            public void run() {
                // nama, alamat, kecamatan and detail_toko go through escapeJava, which turns
                // quotes, backslashes, control and non-ASCII characters into escapes (a newline
                // becomes backslash-n). The other extras are sent unchanged. All three bitmaps
                // must be non-null, because encodeBase64 calls compress on them.
                APIUtilities.getAPIServices().insertToko(StringEscapeUtils.escapeJava(getIntent().getStringExtra("nama"))
                        , getIntent().getStringExtra("username")
                        , getIntent().getStringExtra("email")
                        , encodeBase64(MarketPlaceDaftarActivity.bitmapImgToko)
                        , StringEscapeUtils.escapeJava(getIntent().getStringExtra("alamat"))
                        , getIntent().getStringExtra("provinsi")
                        , getIntent().getStringExtra("kota")
                        , StringEscapeUtils.escapeJava(getIntent().getStringExtra("kecamatan"))
                        , getIntent().getStringExtra("kodepos")
                        , encodeBase64(bitmapKtp)
                        , encodeBase64(bitmapDiri)
                        , StringEscapeUtils.escapeJava(getIntent().getStringExtra("detail_toko"))
                        , getIntent().getStringExtra("kode_origin")).enqueue(new Callback<InsertToko>() {
                    @Override
                    public void onResponse(Call<InsertToko> call, Response<InsertToko> response) {
                        new Thread(new Runnable() {
                            public void run() {
                                progres.dismiss();
                            }
                        }).start();
                        // Only a body whose status is exactly "sukses" finishes the screen. A
                        // missing body or any other status re-enables the button and keeps the
                        // entered data.
                        if (response != null && response.body() != null) {
                            if (response.body().getStatus().equals("sukses")) {
                                // With dari "activity" the result is 8; with no dari it is 6. Any
                                // other non-null dari leaves the screen open with the button still
                                // disabled.
                                if (dari != null) {
                                    if (dari.equals("activity")) {
                                        bitmap = null;
                                        bitmapDiri = null ;
                                        bitmapKtp = null ;
                                        // Records in the session that the market is set up before
                                        // returning, so the caller can read it after the result
                                        // arrives.
                                        SessionManager.saveMarketCondition(activity,true);
                                        Intent intent = new Intent();
                                        intent.putExtra("daftartoko","sukses");
                                        setResult(8,intent);
                                        finish();
                                    }
                                } else {
                                    bitmap = null;
                                    bitmapDiri = null ;
                                    bitmapKtp = null ;
                                    SessionManager.saveMarketCondition(activity,true);
                                    Intent intent = new Intent();
                                    intent.putExtra("daftartoko","sukses");
                                    setResult(6,intent);
                                    finish();

                                }
                            } else {
                                btnDaftar.setEnabled(true);
                            }
                        } else
                            btnDaftar.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<InsertToko> call, Throwable t) {
                        btnDaftar.setEnabled(true);
                        new Thread(new Runnable() {
                            public void run() {
                                progres.dismiss();
                            }
                        }).start();
                        t.printStackTrace();
                    }
                });
            }

        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent skips both branches, so a cancelled photo screen leaves the previous
        // picture and button state untouched.
        if (data!= null) {
            if (requestCode == 257) {
                // Example: returning from request 257 with bitmap set fills bitmapKtp and swaps
                // the icon. If bitmapDiri is also set and the box is ticked, checkValidation then
                // turns the button on.
                bitmapKtp = MarketPlaceIdentitasActivity.bitmap;
                if (bitmapKtp != null) {
                    imgKtp.setImageDrawable(getResources().getDrawable(R.drawable.icon_ktp_selesai));
                }
                checkValidation();
            }
            if (requestCode == 258 ) {
                bitmapDiri = MarketPlaceIdentitasActivity.bitmap;
                if (bitmapDiri != null) {
                    imgDiri.setImageDrawable(getResources().getDrawable(R.drawable.icon_foto_diri_selesai));
                }
                checkValidation();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackendConnected() {

    }

    /**
     * Compresses to WEBP at quality 100 and encodes with Base64.DEFAULT, which wraps the output
     * with line breaks every 76 characters.
     */
    private String encodeBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow routes through onBackPressed, so the static bitmaps are cleared
        // the same way as with the hardware back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Cleared before the dari check, so the photos are dropped even when the screen stays
        // open.
        bitmapKtp = null ;
        bitmap = null ;
        bitmapDiri = null ;
        // Result 7 is set only when dari is null or "activity"; any other value leaves the
        // activity running.
        if (dari != null){
            if (dari.equals("activity")) {
                setResult(7);
                finish();
            }
        } else {

            setResult(7);
            finish();
        }
    }
}
