/*
 * Activity screen that changes or resets an account password or PIN, picking its mode from the
 * integer "posisi" intent extra. onCreate reads the account extras, binds the views, wires the
 * show/hide buttons for the password fields and hides the layout sections that the chosen mode
 * does not use. The send button checks the fields for that mode and then calls getChange,
 * getChangePin or getReset, or opens dialogForgotPIN, which leads to getResetPin. Each request
 * method builds its own Retrofit client, posts a form through one of the private interfaces at the
 * bottom, and shows the shared loading dialog until the callback maps the result code to a dialog.
 * notif closes the screen once it is dismissed, while alertDialog clears the text fields when its
 * OK button is pressed.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityChangePassBinding;
import eu.pelnemex.conversations.litebig.others.bean.ChangePass;
import eu.pelnemex.conversations.litebig.others.utils.CustomPasswordTransformationMethod;
import eu.pelnemex.conversations.litebig.others.utils.PinEntryEditText;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Extends XmppActivity, so the two empty hook overrides below and the ROOT_URL base used by the
 * request methods come from that parent.
 */
public class ChangePassActivity extends XmppActivity {

    /**
     * Used here only to reach the toolbar_parent view, which becomes the support action bar.
     */
    private ActivityChangePassBinding binding;
    /**
     * Holds the result code and the description of the last response, so each callback overwrites
     * both before it reads them.
     */
    private String responsecode;
    private String responsemsg;
    private String balance2;
    /**
     * Mode selector: 1 is PIN change, 2 is PIN reset, 3 is password reset, 4 is password change,
     * and 5 only sets a title and hides the old-password row.
     */
    private int posisi;
    private PinEntryEditText txtPinLama, txtPinBaru;

    /**
     * Shared by all three visibility toggles, but each click recomputes it from that field's
     * current transformation method, so one field's state never leaks into another.
     */
    Boolean isClicked2 = false;
    private EditText emailTeks, pass0Teks, passTeks, verifPass;
    private Button send;
    private TextView email;
    private TextView pass0, pass1, pass2;
    private ImageButton btnpass0, btnpass1, btnpass2;
    private RelativeLayout mail, oldPass;
    private LinearLayout pinLay, emailLay, passBaruLay, veriLay;
    private AlertDialog dialog1;
    /**
     * The value passed in as "saldo" must be parseable by Double.parseDouble, because both
     * onCreate and notif parse it.
     */
    private String balance = "0";
    private String userName;
    private String idTmoney = "";
    private String idFusion = "";
    private String token = "";
    private String custName;
    /**
     * First set from the "agenID" extra, then replaced on each send by the text of the email
     * field; the CR-017 branch reloads it from the extras.
     */
    private String agenID;
    /**
     * Starts as the "password" extra but is overwritten by the old-password field every time send
     * is pressed, so the server receives the typed value.
     */
    private String old_password;
    private String new_password;
    private double balanceValue = 0;
    private String pinLama;
    private String pinBaru;
    boolean formValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_pass);
        // The binding created here supplies the toolbar view that the next line installs as the
        // action bar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_pass);
        setSupportActionBar((android.support.v7.widget.Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getExtras returns null when the intent carries no extras, and the reads below would then
        // throw, so callers must supply the bundle.
        Bundle extras = getIntent().getExtras();
        balance = extras.getString("saldo");
        // userName and agenID start from the same extra; userName keeps that value as the account
        // identity for both reset flows, while agenID is later overwritten by user input.
        userName = extras.getString("agenID");
        agenID = extras.getString("agenID");
        old_password = extras.getString("password");
        System.out.println("email cpa = " + agenID);
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        token = extras.getString("token");
        custName = extras.getString("custName");
        // getInt returns 0 when the key is absent, and 0 matches none of the mode branches below,
        // so every section stays visible.
        posisi = extras.getInt("posisi");

        email = (TextView) findViewById(R.id.textEmail);
        pass0 = (TextView) findViewById(R.id.textOldpass);
        pass1 = (TextView) findViewById(R.id.textNewpass);
        pass2 = (TextView) findViewById(R.id.textConfpass);

        emailTeks = (EditText) findViewById(R.id.edittext_email);
        pass0Teks = (EditText) findViewById(R.id.edittext_password0);
        passTeks = (EditText) findViewById(R.id.edittext_password1);
        verifPass = (EditText) findViewById(R.id.edittext_password2);
        btnpass0 = (ImageButton) findViewById(R.id.btn_Pass0);
        btnpass1 = (ImageButton) findViewById(R.id.btn_Pass1);
        btnpass2 = (ImageButton) findViewById(R.id.btn_Pass2);
        // Each eye button starts with the visibility icon, which matches the masked default state
        // of its field.
        btnpass0.setImageDrawable(getResources().getDrawable(R.drawable.visibility));
        btnpass1.setImageDrawable(getResources().getDrawable(R.drawable.visibility));
        btnpass2.setImageDrawable(getResources().getDrawable(R.drawable.visibility));
        send = (Button) findViewById(R.id.button_sikat);

        mail = (RelativeLayout) findViewById(R.id.relmail);
        oldPass = (RelativeLayout) findViewById(R.id.relOldPass);

        emailLay = (LinearLayout) findViewById(R.id.emailLay);
        pinLay = (LinearLayout) findViewById(R.id.pinLay);
        passBaruLay = (LinearLayout) findViewById(R.id.passBaruLay);
        veriLay = (LinearLayout) findViewById(R.id.veriLay);

        txtPinLama = (PinEntryEditText) findViewById(R.id.edittext_pinLama);
        // Both PIN boxes are masked through the custom transformation rather than the stock
        // password one.
        txtPinLama.setTransformationMethod(new CustomPasswordTransformationMethod());
        txtPinBaru = (PinEntryEditText) findViewById(R.id.edittext_pinBaru);
        txtPinBaru.setTransformationMethod(new CustomPasswordTransformationMethod());

        // Formats the balance with grouping and then turns commas into dots; for example "1234567"
        // parses to 1234567.0, formats as "1,234,567" where the locale groups with commas, and
        // becomes "1.234.567".
        balanceValue = Double.parseDouble(balance);
        DecimalFormat df = new DecimalFormat("#,###");
        balance2 = df.format(balanceValue);
        balance2 = balance2.replace(',', '.');
        // Prefixing "+" and then removing every "+" leaves the value with no plus signs at all;
        // for example "+62812" becomes "++62812" and then "62812". A null extra turns into the
        // text "null" here.
        idFusion = "+"+idFusion;
        idFusion = idFusion.replace("+","");
        btnpass0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the field currently shows plain text, the check is false and the field is
                // masked again; otherwise it is unmasked and the icon switches to visibility_off.
                isClicked2 = !(pass0Teks.getTransformationMethod() instanceof HideReturnsTransformationMethod);
                if (isClicked2) {
                    pass0Teks.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnpass0.setImageDrawable(getResources().getDrawable(R.drawable.visibility_off));
                } else {
                    pass0Teks.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnpass0.setImageDrawable(getResources().getDrawable(R.drawable.visibility));
                }
            }
        });

        btnpass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle logic for the new-password field.
                isClicked2 = !(passTeks.getTransformationMethod() instanceof HideReturnsTransformationMethod);
                if (isClicked2) {
                    passTeks.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnpass1.setImageDrawable(getResources().getDrawable(R.drawable.visibility_off));
                } else {
                    passTeks.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnpass1.setImageDrawable(getResources().getDrawable(R.drawable.visibility));
                }
            }
        });

        btnpass2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle logic for the confirmation field.
                isClicked2 = !(verifPass.getTransformationMethod() instanceof HideReturnsTransformationMethod);
                if (isClicked2) {
                    verifPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnpass2.setImageDrawable(getResources().getDrawable(R.drawable.visibility_off));
                } else {
                    verifPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnpass2.setImageDrawable(getResources().getDrawable(R.drawable.visibility));
                }
            }
        });

        // Each mode sets its own title and hides the rows it does not use: mode 4 hides the email
        // and PIN parts, mode 1 shows only the PIN boxes, modes 3 and 2 drop the old-password row,
        // and mode 2 also hides email and PIN.
        if (posisi == 4) {
            getSupportActionBar().setTitle("Ubah Password");
            email.setVisibility(View.GONE);
            mail.setVisibility(View.GONE);
            pinLay.setVisibility(View.GONE);
        } else if (posisi == 1) {
            getSupportActionBar().setTitle("Ubah PIN");
            emailLay.setVisibility(View.GONE);
            pass0.setVisibility(View.GONE);
            oldPass.setVisibility(View.GONE);
            passBaruLay.setVisibility(View.GONE);
            veriLay.setVisibility(View.GONE);
        } else if (posisi == 3) {
            getSupportActionBar().setTitle("Reset Password");
            pass0.setVisibility(View.GONE);
            oldPass.setVisibility(View.GONE);
            pinLay.setVisibility(View.GONE);
        } else if (posisi == 2) {
            getSupportActionBar().setTitle("Reset PIN");
            pass0.setVisibility(View.GONE);
            oldPass.setVisibility(View.GONE);
            emailLay.setVisibility(View.GONE);
            pinLay.setVisibility(View.GONE);
        } else if (posisi == 5){
            getSupportActionBar().setTitle("Ubah No HP");
            pass0.setVisibility(View.GONE);
            oldPass.setVisibility(View.GONE);
        }

        // Every press reads all the input fields, whatever the mode, and then takes the branch for
        // the current posisi value.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                old_password = pass0Teks.getText().toString();
                // The typed email replaces agenID; mode 3 compares it with the stored userName.
                agenID = emailTeks.getText().toString();
                new_password = passTeks.getText().toString();
                String confirmPass = verifPass.getText().toString();
                pinLama = txtPinLama.getText().toString();
                pinBaru = txtPinBaru.getText().toString();
                formValid = true;

                // Validation stops at the first failed check and shows one toast; only when every
                // check passes is the password-change request sent.
                if (posisi == 4){
                    if (!isFilled(old_password)) {
                        Toast.makeText(ChangePassActivity.this, "Password lama harus diisi", Toast.LENGTH_LONG).show();
                        formValid = false;
                    } else if (isTooShort(old_password)){
                        Toast.makeText(ChangePassActivity.this, "Password lama Terlalu Pendek min. 8 Karakter", Toast.LENGTH_LONG).show();
                        formValid =false;
                    } else if (isTooShort(new_password)){
                        Toast.makeText(ChangePassActivity.this, "Password baru Terlalu Pendek min. 8 Karakter", Toast.LENGTH_LONG).show();
                        formValid =false;
                    } else if (!isFilled(new_password)) {
                        Toast.makeText(ChangePassActivity.this, "Password baru Harus diisi", Toast.LENGTH_LONG).show();
                        formValid = false;
                    } else if (!isFilled(confirmPass)) {
                        Toast.makeText(ChangePassActivity.this, "Verifikasi Password Harus diisi", Toast.LENGTH_LONG).show();
                        formValid = false;
                    } else if (!isMatch(new_password, confirmPass)) {
                        Toast.makeText(ChangePassActivity.this, "Verifikasi Password Tidak Sama", Toast.LENGTH_LONG).show();
                        formValid = false;
                    } else {
                        getChange();
                    }

                } else if (posisi == 1){
                    // Only the length is checked here, so both PINs must be exactly 6 characters;
                    // a 5-character entry such as 12345 gets the alert instead of a request.
                    if (pinLama.length() != 6 || pinBaru.length() != 6){
                        alertDialog("PIN harus 6 digit numerik");
                    } else {
                        getChangePin();
                    }
                } else if (posisi == 2){
                    // PIN reset needs no typed input, so the confirmation popup opens directly
                    // with the stored userName.
                    dialogForgotPIN(userName);
                } else if (posisi == 3){
                    if (!isValidateEmail(userName)) {
                        alertDialog("Email Tidak Valid");
                        formValid = false;
                    } else if (!isMatch(userName, agenID)) {
                        alertDialog("Email yang Anda Masukkan tidak Benar.");
                        formValid=false;
                    } else if (!isFilled(new_password)) {
                        alertDialog("Password baru Harus diisi");
                        formValid = false;
                    } else if (!isFilled(confirmPass)) {
                        alertDialog("Verifikasi Password Harus diisi");
                        formValid = false;
                    } else if (!isMatch(new_password, confirmPass)) {
                        alertDialog("Verifikasi Password Tidak Sama");
                        formValid = false;
                    } else {
                        getReset();
                    }
                }
            }
        });

    }

    /**
     * Left empty: this screen does nothing when these XmppActivity hooks fire.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    /**
     * Shared by all four request methods; each request replaces it, and the callbacks dismiss
     * whatever dialog the field holds when they run.
     */
    ProgressDialog loading = null;
    /**
     * Posts userName and the new password to the resetpass endpoint; unlike the other requests it
     * sends no idTmoney, idFusion or token.
     */
    private void getReset() {
        // Declaring ProgressDialog
        loading = new ProgressDialog(this);
        loading.setMessage("Please Wait..");
        // The dialog can be cancelled while the call continues, and the callback still dismisses
        // it later.
        loading.setCancelable(true);
        loading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status and size, not headers or
        // bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        //connect timeout
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        // Endpoint paths in the interfaces are relative, so they resolve against this base.
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());

        Retrofit retrofit = builder.build();

        RestReset restreset = retrofit.create(RestReset.class);
        Call<ChangePass> call = restreset.getReset(userName, new_password);
        // enqueue runs the call off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so they may touch views.
        call.enqueue(new Callback<ChangePass>() {
            @Override
            public void onResponse(Call<ChangePass> call, Response<ChangePass> response) {
                try {
                    loading.dismiss();
                    // For a non-2xx response body() is null, so this throws and the catch shows
                    // the generic retry toast instead.
                    responsecode = response.body().getResultCode();
                    responsemsg = response.body().getResultDesc();
                    // Removes the first bracketed tag made of letters, digits, colons, hyphens or
                    // spaces and then trims; for example "[RP-001] Invalid user" becomes "Invalid
                    // user".
                    responsemsg = responsemsg.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();
                    // "0" is the success code for this endpoint; any other code shows the cleaned
                    // server message.
                    if (responsecode.equals("0")) {
                        notif("Berhasil..!!");
                    } else {
                        alertDialog(responsemsg);
                    }
                } catch (Exception e) {
                    loading.dismiss();
                    Toast.makeText(ChangePassActivity.this, "Terjadi kesalahan, silahkan coba lagi", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ChangePass> call, Throwable t) {
                // Runs on network-level failures such as timeouts, not on server error codes.
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            }
        });
    }

    /**
     * Posts both account ids, the token and the old and new passwords to the changepass endpoint,
     * with the same client setup as getReset.
     */
    private void getChange() {
        loading = new ProgressDialog(this);
        loading.setTitle("Fetching Data");
        loading.setMessage("Please Wait..");
        loading.setCancelable(true);
        loading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        //connect timeout
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());

        Retrofit retrofit = builder.build();

        RestChange changepass = retrofit.create(RestChange.class);
        // old_password and new_password are the values read from the fields in the send handler
        // just before this call.
        Call<ChangePass> call = changepass.getChange(idTmoney, idFusion, token, old_password, new_password);
        call.enqueue(new Callback<ChangePass>() {
            @Override
            public void onResponse(Call<ChangePass> call, Response<ChangePass> response) {
                try {
                    loading.dismiss();
                    responsecode = response.body().getResultCode();
                    responsemsg = response.body().getResultDesc();
                    responsemsg = responsemsg.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();
                    if (responsecode.equals("0")) {
                        notif("Berhasil..!!");
                    } else {
                        alertDialog(responsemsg);
                    }
                } catch (Exception e) {
                    loading.dismiss();
                    Toast.makeText(ChangePassActivity.this, "Terjadi kesalahan, silahkan coba lagi", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ChangePass> call, Throwable t) {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            }
        });
    }

    /**
     * Posts both account ids, the token and the old and new PINs to the changepin endpoint.
     */
    private void getChangePin() {
        loading = new ProgressDialog(this);
        loading.setTitle("Fetching Data");
        loading.setMessage("Please Wait..");
        loading.setCancelable(true);
        loading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        //connect timeout
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());

        Retrofit retrofit = builder.build();

        ChangePin changePin = retrofit.create(ChangePin.class);
        Call<ChangePass> call = changePin.getChangePin(idTmoney, idFusion, token, pinLama, pinBaru);
        call.enqueue(new Callback<ChangePass>() {
            @Override
            public void onResponse(Call<ChangePass> call, Response<ChangePass> response) {
                try {
                    loading.dismiss();
                    responsecode = response.body().getResultCode();
                    responsemsg = response.body().getResultDesc();
                    responsemsg = responsemsg.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();
                    if (responsecode.equals("0")) {
                        // On success the new PIN is shown in the alert and both PIN boxes are
                        // cleared here, because kosong does not touch them.
                        alertDialog("PIN berhasil di ubah\nIngat! PIN baru anda " + pinBaru);
                        txtPinLama.setText(null);
                        txtPinBaru.setText(null);
                    } else if (responsecode.equals("CR-017")) {
                        Bundle extras = getIntent().getExtras();
                        agenID = extras.getString("agenID");
                        alertDialog2("PIN lama anda salah ", agenID);
                    } else {
                        alertDialog(responsemsg);
                    }
                } catch (Exception e) {
                    loading.dismiss();
                    Toast.makeText(ChangePassActivity.this, "Terjadi kesalahan, silahkan coba lagi", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ChangePass> call, Throwable t) {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            }
        });
    }

    /**
     * Both checks are needed: an empty string fails at once, and anything else must match the
     * platform email pattern.
     */
    private boolean isValidateEmail(String mail) {
        return !TextUtils.isEmpty(mail) && Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }

    private boolean isFilled(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * The minimum is 8 characters, so "abcdefg" (7) is too short and "abcdefgh" passes; field text
     * is never null here.
     */
    private boolean isTooShort(String pass) {
        return pass.length() < 8;
    }

    /**
     * Exact, case-sensitive comparison used for both password confirmation and the email check.
     */
    private boolean isMatch(String pass0, String pass1) {
        return pass0.equals(pass1);
    }

    /**
     * The home arrow closes the screen with the same slide animation as back; true is returned for
     * every item, including ones not handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Back finishes the screen with the same slide-out animation as the home arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Clears the email and the three password fields but leaves the PIN boxes untouched.
     */
    private void kosong() {
        pass0Teks.setText(null);
        passTeks.setText(null);
        emailTeks.setText(null);
        verifPass.setText(null);
    }

    /**
     * Recomputes the formatted balance in the same way as onCreate, then shows the success dialog.
     */
    private void notif(String msg) {
        balanceValue = Double.parseDouble(balance);
        DecimalFormat df = new DecimalFormat("#,###");
        balance2 = df.format(balanceValue);
        balance2 = balance2.replace(',', '.');

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Success");
        alertDialog.setMessage(msg);
        alertDialog.setIcon(R.drawable.success);
        // Any dismissal, whether by the back key or by tapping outside, finishes the activity,
        // since this dialog sets no button.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        alertDialog.show();
    }
    /**
     * The fields are cleared only through the OK button; closing the dialog with the back key
     * keeps the typed text.
     */
    private void alertDialog(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                kosong();
            }
        });
        alertDialog.show();
    }

    /**
     * Offers two choices: the positive button opens the forgot-PIN popup for the given email, the
     * negative one clears the fields.
     */
    private void alertDialog2(String msg, String email) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.forgot_pin), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialogForgotPIN(email);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                kosong();
            }
        });
        alertDialog.show();
    }

    /**
     * Posts both account ids and the token to the resetpin endpoint; its success code is "RP-009",
     * not "0".
     */
    private void getResetPin() {

        loading = new ProgressDialog(this);
        loading.setTitle("Fetching Data");
        loading.setMessage("Please Wait..");
        loading.setCancelable(true);
        loading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        //connect timeout
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());

        Retrofit retrofit = builder.build();

        ResetPin resetPin = retrofit.create(ResetPin.class);
        Call<ChangePass> call = resetPin.getResetPin(idTmoney, idFusion, token);
        call.enqueue(new Callback<ChangePass>() {
            @Override
            public void onResponse(Call<ChangePass> call, Response<ChangePass> response) {
                try {
                    responsecode = response.body().getResultCode();
                    responsemsg = response.body().getResultDesc();
                    responsemsg = responsemsg.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();
                    if (responsecode.equals("RP-009")) {
                        alertDialog("PIN baru anda telah dikirimkan melalui email dan SMS ke alamat email dan nomor kontak anda");
                    } else {
                        alertDialog(responsemsg);
                    }
                    // Here the progress dialog is dismissed after the result alert is shown,
                    // unlike the other callbacks, which dismiss it first.
                    loading.dismiss();
                } catch (Exception e) {
                    loading.dismiss();
                    Toast.makeText(ChangePassActivity.this, "Terjadi kesalahan, silahkan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChangePass> call, Throwable t) {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            }
        });
    }

    /**
     * Inflates the reset confirmation popup and shows the given email in it; the dialog goes into
     * the dialog1 field so the button listeners, which run after create, can dismiss it.
     */
    private void dialogForgotPIN(String email) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View convertView = inflater.inflate(R.layout.popup_reset_pin, null);
        TextView email_text = (TextView) convertView.findViewById(R.id.baru_email);
        Button btn_yes = (Button) convertView.findViewById(R.id.button_yes_baru);
        Button btn_no = (Button) convertView.findViewById(R.id.button_no_baru);
        email_text.setText(email);

        System.out.println("email dialogforgotpin = "+email);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the popup before starting the reset request, so only the progress dialog
                // stays on screen.
                dialog1.dismiss();
                getResetPin();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        alert.setView(convertView);
        dialog1 = alert.create();
        dialog1.show();
    }

    private interface ResetPin{
        @FormUrlEncoded
        @POST("tmoney/index.php/resetpin")
        Call<ChangePass> getResetPin(@Field("idTmoney") String id, @Field("idFusion") String idFusion, @Field("token") String token);
    }

    /**
     * The PIN change sends the old PIN under old_pin and the new PIN under new_pin.
     */
    private interface ChangePin {
        @FormUrlEncoded
        @POST("tmoney/index.php/changepin")
        Call<ChangePass> getChangePin(@Field("idTmoney") String id, @Field("idFusion") String idFusion, @Field("token") String token, @Field("old_pin") String opin,
                                      @Field("new_pin") String new_pin);
    }

    /**
     * The password change sends the typed old password under old_password next to the ids and
     * token.
     */
    private interface RestChange {
        @FormUrlEncoded
        @POST("tmoney/index.php/changepass")
        Call<ChangePass> getChange(@Field("idTmoney") String id, @Field("idFusion") String idFusion, @Field("token") String token, @Field("old_password") String opass,
                                 @Field("new_password") String new_pass);
    }

    /**
     * The password reset identifies the account by userName alone.
     */
    private interface RestReset {
        @FormUrlEncoded
        @POST("tmoney/index.php/resetpass")
        Call<ChangePass> getReset(@Field("userName") String userName, @Field("new_password") String new_pass);
    }

}
