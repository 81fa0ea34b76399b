/*
 * Collects three identity images for an account upgrade: an ID card photo, a signature and a photo
 * of the user holding the ID. It submits them together with the identity and address data passed
 * in by the previous screen. Each image slot opens UpgradePhotoActivity for a result, then copies
 * the shared static bitmap into its own static slot and shows a completed icon. The submit button
 * is enabled only when all three slots are filled and the consent box is ticked. On creation the
 * screen also posts a login request whose callback may replace the token that the Retrofit upgrade
 * request later sends.
 */
package eu.pelnemex.conversations.litebig.litecash.upgradeaccount;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityLampirkanFotoBinding;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.RequestAPIServices;
import eu.pelnemex.conversations.litebig.others.model.ResponReport;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;

public class LampirkanFotoActivity extends XmppActivity {

    // Request Code, Hint
    public static final int REQUEST_CODE_IDENTITY_SELFIE = 258;
    /**
     * Together with the selfie code above, each code serves three roles: the request code for
     * startActivityForResult, the hint extra passed to the photo screen, and the result code that
     * onActivityResult expects back. Selfie is 258, ID card 259 and signature 260.
     */
    public static final int REQUEST_CODE_IDENTITY_KTP = 259;
    public static final int REQUEST_CODE_IDENTITY_SIGNATURE = 260;

    public static String BASE64_FOTO_KTP, BASE64_FOTO_DIRI_KTP, BASE64_FOTO_TTD;

    /**
     * These are static, so they outlive a single activity instance. bitmap is the hand-off slot
     * read in onActivityResult, and the other three each hold one chosen image. A null slot means
     * that image has not been provided yet, and onDestroy clears all four.
     */
    public static Bitmap bitmap, bitmapKTP = null, bitmapDiri = null, bitmapTTD = null;

    private ActivityLampirkanFotoBinding binding;

    /**
     * Set during instance construction, so it refers to this activity and can be used inside
     * listeners and callbacks.
     */
    private Context context = this;

    //Layout
    private RelativeLayout ly_relativeLayout;
    private LinearLayout ly_fotoKtp, ly_fotoTtd, ly_fotoDiriKtp;
    private LinearLayout ly_upgradeAkun, ly_persetujuan;
    private TextView textView_fotoKtp, textView_fotoTtd, textView_fotoDiriKtp;
    private TextView textView_persetujuan;
    private RoundedImageView imageView_fotoKtp, imageView_fotoTtd, imageView_fotoDiriKtp;
    private CheckBox checkBox_persetujuan;
    private Button button_upgrade;

    private HttpUtil httpUtil = new HttpUtil();

    private RequestAPIServices apiServices;

    /**
     * Filled from the launching intent's extras in getPreviousData. The login callback may later
     * replace stringToken. Every one of these except stringCustName is sent with the upgrade
     * request.
     */
    private String stringTipeIdentitas, stringNomorIdentitas, stringProvinsi, stringKota, stringAlamatLengkap;
    private String stringIdTmoney, stringIdFusion, stringToken, stringCustName, stringAccType, stringEmail;

    @Override
    protected void refreshUiReal() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lampirkan_foto);

        // Data binding supplies the toolbar, while the other views are looked up by id in
        // getFindViewById.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lampirkan_foto);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("UPGRADE AKUN");

        // These strings are static, so they are reset on every creation and no values from an
        // earlier session carry over.
        BASE64_FOTO_TTD = null;
        BASE64_FOTO_KTP = null;
        BASE64_FOTO_DIRI_KTP = null;

        // Order matters here. Views must be found before listeners are attached and before
        // buttonEnable runs, and the extras must be read before doLogin uses the email.
        getFindViewById();
        getPreviousData();

        // Runs asynchronously. Until its callback succeeds, postAPI would send the token that came
        // with the extras.
        doLogin(stringEmail);

        //Click
        onClickFotoKtp();
        onClickFotoTtd();
        onClickFotoDiriKTP();

        //Button
        buttonOnClick();
        // Sets the initial button state from the static image slots and the checkbox.
        buttonEnable();

    }

    @Override
    public void onBackendConnected() {

    }

    private void getFindViewById() {

        //Layout
        ly_relativeLayout = (RelativeLayout) findViewById(R.id.ly_relativeLayout);
        ly_fotoKtp = (LinearLayout) findViewById(R.id.linLytKtp);
        ly_fotoTtd = (LinearLayout) findViewById(R.id.linLytDiri);
        ly_fotoDiriKtp = (LinearLayout) findViewById(R.id.linLytDiriKtp);

        ly_upgradeAkun = (LinearLayout) findViewById(R.id.ly_upgradeAkun);
        ly_persetujuan = (LinearLayout) findViewById(R.id.linLytPersetujuan);

        //Textview
        textView_fotoKtp = (TextView) findViewById(R.id.txtKtp);
        textView_fotoTtd = (TextView) findViewById(R.id.txtDiri);
        textView_fotoDiriKtp = (TextView) findViewById(R.id.txtDiriKtp);
        textView_persetujuan = (TextView) findViewById(R.id.txtPersetujuan);

        //Image
        imageView_fotoKtp = (RoundedImageView) findViewById(R.id.imgKtp);
        imageView_fotoTtd = (RoundedImageView) findViewById(R.id.imgDiri);
        imageView_fotoDiriKtp = (RoundedImageView) findViewById(R.id.imgDiriKtp);

        //Checkbox
        checkBox_persetujuan = (CheckBox) findViewById(R.id.boxPersetujuan);

        //Button
        button_upgrade = (Button) findViewById(R.id.btnDaftar);

    }

    private void getPreviousData() {

        // The launching intent must carry extras: getExtras returns null otherwise, and the first
        // getString call would throw.
        Bundle bundle = getIntent().getExtras();

        stringTipeIdentitas = bundle.getString("tipeIdentitas");
        stringNomorIdentitas = bundle.getString("nomorIdentitas");
        stringProvinsi = bundle.getString("provinsi");
        stringKota = bundle.getString("kota");
        stringAlamatLengkap = bundle.getString("alamatLengkap");
        stringIdTmoney = bundle.getString("idTmoney");
        stringIdFusion = bundle.getString("idFusion");
        stringToken = bundle.getString("token");
        stringCustName = bundle.getString("custName");
        stringAccType = bundle.getString("accType");
        stringEmail = bundle.getString("email");

        // The identity number and full address are masked in this log line, and the token is left
        // out.
        Log.d("SinZya", "Previous Data -> " + "Tipe Identitas :" + stringTipeIdentitas + ", " + "Nomor Identitas :***, " + "Provinsi :" + stringProvinsi + ", " + "Kota :" + stringKota + ", " + "Alamat Lengkap :***, " + "Id Tmoney :" + stringIdTmoney + ", " + "Id Fusion :" + stringIdFusion + ", " + "Customer Name :" + stringCustName + ", " + "Acc Type :" + stringAccType + ", " + "Email :" + stringEmail);

    }

    /**
     * Posts the email as the username form field. The result arrives in doLoginCallback.
     */
    private void doLogin(String email) {

        FormBody requestBody = new FormBody.Builder()
                .add("username", email)
                .build();

        httpUtil.doPost2(requestBody, "tmoney/index.php/login", doLoginCallback);

    }

    private void onClickFotoKtp() {

        // onActivityResult takes the chosen image from the static bitmap field, not from the
        // returned intent.
        ly_fotoKtp.setOnClickListener(view -> {

            Intent intent = new Intent(context, UpgradePhotoActivity.class);
            intent.putExtra("hint", REQUEST_CODE_IDENTITY_KTP);

            startActivityForResult(intent, REQUEST_CODE_IDENTITY_KTP);

        });

    }

    private void onClickFotoTtd() {

        ly_fotoTtd.setOnClickListener(view -> {

            Intent intent = new Intent(context, UpgradePhotoActivity.class);
            intent.putExtra("hint", REQUEST_CODE_IDENTITY_SIGNATURE);

            startActivityForResult(intent, REQUEST_CODE_IDENTITY_SIGNATURE);

        });

    }

    private void onClickFotoDiriKTP() {

        ly_fotoDiriKtp.setOnClickListener(view -> {

            Intent intent = new Intent(context, UpgradePhotoActivity.class);
            intent.putExtra("hint", REQUEST_CODE_IDENTITY_SELFIE);

            startActivityForResult(intent, REQUEST_CODE_IDENTITY_SELFIE);

        });

    }

    private void buttonOnClick() {

        // The checks run in a fixed order (ID card, signature, selfie, consent), so only the first
        // missing item is reported.
        button_upgrade.setOnClickListener(view -> {

            //Cek KTP
            if (bitmapKTP == null) {
                Toast.makeText(context, "Anda Belum Memilih Foto KTP", Toast.LENGTH_SHORT).show();
            } else if (bitmapTTD == null) {
                Toast.makeText(context, "Anda Belum Memilih Foto Tanda Tangan", Toast.LENGTH_SHORT).show();
            } else if (bitmapDiri == null) {
                Toast.makeText(context, "Anda Belum Memilih Foto Diri Dengan KTP", Toast.LENGTH_SHORT).show();
            } else if (!checkBox_persetujuan.isChecked()) {
                Toast.makeText(context, "Anda Belum Menyetujui Disclaimer", Toast.LENGTH_SHORT).show();
            } else {
                showDialogY(getResources().getString(R.string.please_wait));
                postAPI();
                // Disabled right after the request is queued so a second tap cannot submit twice.
                // Both failure paths turn it back on.
                button_upgrade.setEnabled(false);
            }

        });

        // Ticking or unticking consent re-runs the enable check, because the images may already be
        // in place.
        checkBox_persetujuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                buttonEnable();
            }
        });

    }

    /**
     * Enabled only when all three images are non-null and consent is ticked. For example, with ID
     * card and signature set, selfie null and the box ticked, the third branch is taken and the
     * button stays off with the off background.
     */
    private void buttonEnable() {

        if (bitmapKTP == null) {

            button_upgrade.setEnabled(false);
            button_upgrade.setBackground(getResources().getDrawable(R.drawable.selector_button_off));

        } else if (bitmapTTD == null) {

            button_upgrade.setEnabled(false);
            button_upgrade.setBackground(getResources().getDrawable(R.drawable.selector_button_off));

        } else if (bitmapDiri == null) {

            button_upgrade.setEnabled(false);
            button_upgrade.setBackground(getResources().getDrawable(R.drawable.selector_button_off));

        } else if (!checkBox_persetujuan.isChecked()) {

            button_upgrade.setEnabled(false);
            button_upgrade.setBackground(getResources().getDrawable(R.drawable.selector_button_off));

        } else {

            button_upgrade.setEnabled(true);
            button_upgrade.setBackground(getResources().getDrawable(R.drawable.selector_button));

        }

    }

    private void postAPI() {

        // A fresh service reference is fetched on each submit. The three images are encoded on the
        // calling thread before the call is queued.
        apiServices = APIUtilities.getAPIServices();

        retrofit2.Call<ResponReport> reportCall = apiServices.postUpgradeLiteCash(stringIdTmoney, stringIdFusion, stringToken, stringAccType, stringEmail, stringTipeIdentitas, stringNomorIdentitas, stringAlamatLengkap, stringKota, stringProvinsi, encodeBase64(bitmapKTP), encodeBase64(bitmapTTD), encodeBase64(bitmapDiri));

        reportCall.enqueue(new retrofit2.Callback<ResponReport>() {
            @Override
            public void onResponse(retrofit2.Call<ResponReport> call, retrofit2.Response<ResponReport> response) {

                Log.d("SinZya", "Response onResponse, Response Result : " + String.valueOf(response.body()));

                // Success needs all three conditions: HTTP 200, a parsed body, and status
                // "sukses". Anything else, such as a 200 with a different status, goes to the
                // failure branch.
                if (response.code() == 200 && response.body() != null && response.body().getStatus().equals("sukses")) {

                    dismissDialogY();

                    Intent intent = new Intent(context, UpgradeSuksesActivity.class);
                    // NEW_TASK combined with CLEAR_TASK empties the current task, so the success
                    // screen becomes its root and back navigation cannot return to this form.
                    // Finishing this activity then runs onDestroy, which clears the static images.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } else {
                    dismissDialogY();
                    button_upgrade.setEnabled(true);
                    Toast.makeText(context, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
                }

            }

            // Network and conversion errors land here. The button is re-enabled so the user can
            // retry with the same stored images.
            @Override
            public void onFailure(retrofit2.Call<ResponReport> call, Throwable t) {

                Log.d("SinZya", "Response onFailure, Throwable : " + t.getMessage());

                dismissDialogY();
                button_upgrade.setEnabled(true);
                Toast.makeText(context, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so other menu items are consumed with no effect and only
        // the up button acts.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Shows the completed icon for every slot that already holds an image whenever the screen
     * returns to the front, then recomputes the button state.
     */
    @Override
    public void onResume() {

        super.onResume();

        if (bitmapKTP != null) {
            Picasso.with(context).load(R.drawable.icon_ktp_selesai).into(imageView_fotoKtp);
        }

        if (bitmapTTD != null) {
            Picasso.with(context).load(R.drawable.icon_signature_selesai).into(imageView_fotoTtd);
        }

        if (bitmapDiri != null) {
            Picasso.with(context).load(R.drawable.icon_foto_diri_selesai).into(imageView_fotoDiriKtp);
        }

        buttonEnable();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null result intent leaves every slot unchanged, even when the photo screen stored a
        // bitmap.
        if (data != null) {

            if (requestCode == REQUEST_CODE_IDENTITY_SELFIE) {
                // The result code must equal the request code. For example, request 258 returning
                // 258 copies bitmap into bitmapDiri, while any other code, such as a cancel,
                // leaves the slot as it was.
                if (resultCode == REQUEST_CODE_IDENTITY_SELFIE) {

                    // Copies the reference held in the shared static field. If that field is null,
                    // the slot stays empty and the icon is not changed.
                    bitmapDiri = bitmap;

                    if (bitmapDiri != null) {
                        imageView_fotoDiriKtp.setImageDrawable(getResources().getDrawable(R.drawable.icon_foto_diri_selesai));
                    }

                    buttonEnable();

                }

            } else if (requestCode == REQUEST_CODE_IDENTITY_KTP) {

                // Same rule for the ID card: request 259 must come back with result 259.
                if (resultCode == REQUEST_CODE_IDENTITY_KTP) {

                    bitmapKTP = bitmap;

                    if (bitmapKTP != null) {
                        imageView_fotoKtp.setImageDrawable(getResources().getDrawable(R.drawable.icon_ktp_selesai));
                    }

                    buttonEnable();

                }

            } else if (requestCode == REQUEST_CODE_IDENTITY_SIGNATURE) {

                // Same rule for the signature: request 260 must come back with result 260.
                if (resultCode == REQUEST_CODE_IDENTITY_SIGNATURE) {

                    bitmapTTD = bitmap;

                    if (bitmapTTD != null) {
                        imageView_fotoTtd.setImageDrawable(getResources().getDrawable(R.drawable.icon_signature_selesai));
                    }

                    buttonEnable();

                }

            }

        }

        // Called for every result, including codes this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate calls doLogin.
     */
    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

            // The toast is posted to the main thread through runOnUiThread, so it does not depend
            // on which thread this callback runs on.
            LampirkanFotoActivity.this.runOnUiThread(() -> {
                System.out.println("DOLOGIN ON FAILURE");
                Toast.makeText(context, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
            });
            System.out.println(e.getMessage());

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            try {
                System.out.println("DOLOGIN ON RESPONSE");
                UserLoginBean userLoginBean = httpUtil.handleLogin(response);

                // Only a result code of "0" replaces the token; any other code keeps the one from
                // the extras. JSON errors are printed and also leave the token unchanged.
                if (userLoginBean.getResultCode().equals("0")) {

                    stringToken = userLoginBean.getToken();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    //Base64
    private String encodeBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Compressed as WEBP at quality 100. Base64.DEFAULT inserts line breaks into the encoded
        // text, and they are sent as part of each string.
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    @Override
    protected void onDestroy() {
        // Clearing the statics releases the bitmaps, so a later instance of this screen does not
        // start with images from this one.
        super.onDestroy();

        bitmap = null;
        bitmapKTP = null;
        bitmapDiri = null;
        bitmapTTD = null;

    }

}
