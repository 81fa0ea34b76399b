/*
 * Takes the email verification code from a PinView and validates it with the LiteCash servlet,
 * opening HomeLiteCashActivity in a fresh task on success. Email, phone and username come from the
 * "loginPref" preferences, and the "status" extra from the launching screen decides whether
 * txtError shows a clickable resend link or a red warning. A code is submitted either by Next or
 * automatically once six characters are typed. The wrong-email button reopens
 * TMoneyRegisterEmailActivity for result with request code 273, and onActivityResult closes this
 * screen as results come back. Each server call shows the inherited progress dialog and dismisses
 * it first in every callback.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMoneyVerificationEmailActivity extends SocioCommerceTMoneyActivity {

    private Context context = this;

    private TextView txtInfo, txtError;
    private Button btnWrongEmail, btnNext;
    private PinView pinView;

    /**
     * statusEmail holds the launching screen's "status" extra; the other three come from
     * preferences.
     */
    private String email,phone, username, statusEmail;

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmoney_verification_email);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bindingView();
        getData();
        initView();
        initListener();
    }

    private void bindingView(){
        txtInfo = (TextView) findViewById(R.id.txtInfo);
        btnWrongEmail = (Button) findViewById(R.id.btnWrongEmail);
        pinView = (PinView) findViewById(R.id.pinView);
        txtError = (TextView) findViewById(R.id.txtError);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    private void getData(){
        SharedPreferences sharedPreferences = getSharedPreferences("loginPref",Context.MODE_PRIVATE);
        email = sharedPreferences.getString("email",null);
        phone = sharedPreferences.getString("phoneNumber",null);
        username =  sharedPreferences.getString("username_sp",null);
        // getStringExtra returns null when the extra is absent, and initWarningMessage calls
        // equals on this value, so every launcher has to supply "status".
        statusEmail = getIntent().getStringExtra("status");
    }

    private void initView(){
        initActionBar();
        txtInfo.setText("Kami telah mengirimkan kode verifikasi ke " + email + ". Silakan cek kotak masuk atau spam email anda");

        initWarningMessage();
    }

    private void initActionBar(){
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ab.setTitle("Verifikasi Email");
        }
    }

    private void initWarningMessage(){
        // A status other than SUCCESS shows the red verification_warning instead of the resend
        // link.
        if (!statusEmail.equals("SUCCESS")){
            error(getResources().getString(R.string.verification_warning),false);
        } else {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The resend goes to the stored email and phone, and the toast appears right
                    // after enqueueing, before the server answers.
                    sendEmailCodeVerification(email,phone);
                    Toast.makeText(context,"Silahkan cek email anda", Toast.LENGTH_LONG).show();
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    // use this method to change ds properties

                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ds.setColor(Color.BLACK);
                    } else {
                        ds.setColor(Color.BLACK);
                    }
                }

            };
            Spannable spannable = Spannable.Factory.getInstance().newSpannable("Apabila tidak menerima kode verifikasi \nKirim Ulang");
            // The text has 51 characters: "Apabila tidak menerima kode verifikasi " plus the
            // newline fill indices 0 to 39, so 40 to 51 (end exclusive) covers exactly the 11
            // characters "Kirim Ulang". Changing the text means recomputing both bounds.
            spannable.setSpan(clickableSpan, 40, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtError.setText(spannable);
            // Without LinkMovementMethod the TextView does not deliver touches to the
            // ClickableSpan, so the link would not respond.
            txtError.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void sendEmailCodeVerification(String email, String phone){
        showDialogY();
        // Unlike the registration screen, which passes the username, this call sends two fixed
        // strings with the email and phone.
        APIUtilities.getLiteCashServlet().sendEmailVerificationCodeServlet(email, "Email Code Verification", "Code Verification", phone).enqueue(new Callback<ServletResp2>() {
            @Override
            public void onResponse(@NonNull Call<ServletResp2> call,@NonNull Response<ServletResp2> response) {
                dismissDialogY();
                if (response.body() != null){
                    if (response.code() == 200){
                        if (response.body().getStatus().equals("SUCCESS")){
                            Toast.makeText(context,"Silahkan cek email anda", Toast.LENGTH_LONG).show();
                        } else error(getResources().getString(R.string.verification_warning_email),false);
                    } else Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
                } else Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<ServletResp2> call, @NonNull Throwable t) {
                dismissDialogY();
                t.printStackTrace();
                Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * isEror true styles the message green on background_hijau and false red on background_error;
     * every call shown passes false.
     */
    private void error(String msg, Boolean isEror){
        if (isEror){
            txtError.setText(msg);
            txtError.setTextColor(getResources().getColor(R.color.green_500));
            txtError.setBackground(getResources().getDrawable(R.drawable.background_hijau));

        } else {
            txtError.setText(msg);
            txtError.setTextColor(getResources().getColor(R.color.red_500));
            txtError.setBackground(getResources().getDrawable(R.drawable.background_error));
        }
    }

    private void initListener(){
        btnWrongEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,TMoneyRegisterEmailActivity.class);
                // Uses the same request code 273 that both screens' onActivityResult checks.
                startActivityForResult(i, 273);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cekConnection()){
                    // Next sends whatever is typed, even fewer than six characters, as long as
                    // cekConnection passes.
                    validateCode(pinView.getText().toString(),phone, email);
                } else Toast.makeText(context,R.string.cant_verification, Toast.LENGTH_SHORT).show();
            }
        });

        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires each time the trimmed text reaches exactly six characters, so editing a
                // wrong code down and back up to six resubmits it.
                if (pinView.getText().toString().trim().length() == 6){
                    if (cekConnection()){
                        validateCode(pinView.getText().toString(),phone, email);
                    } else Toast.makeText(context,R.string.cant_verification, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void validateCode(String code, String phone, String email){
        showDialogY();
        // Phone comes first, then the code, then the email.
        APIUtilities.getLiteCashServlet().validateEmailCodeServlet(phone, code, email).enqueue(new Callback<ServletResp2>() {
            @Override
            public void onResponse(@NonNull Call<ServletResp2> call, @NonNull Response<ServletResp2> response) {
                dismissDialogY();
                if (response.body() != null){
                    if (response.code() == 200){
                        if (response.body().getStatus().equals("SUCCESS")){

                            Intent intent = new Intent(TMoneyVerificationEmailActivity.this,
                                    HomeLiteCashActivity.class);
                            // CLEAR_TASK with NEW_TASK clears the existing task, so back from the
                            // home screen cannot return to the verification or registration
                            // screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();

                        } else Toast.makeText(context,"Code yang anda masukkan salah", Toast.LENGTH_LONG).show();
                    } else Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
                } else Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<ServletResp2> call, @NonNull Throwable t) {
                dismissDialogY();
                t.printStackTrace();
                Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
            }
        });


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same handling as the registration screen: RESULT_OK with 273 is passed on and this
        // screen finishes; any other result code finishes it without setting a result.
        if (resultCode == RESULT_OK){
            if (requestCode == 273){
                setResult(RESULT_OK);
                finish();
            }
        } else finish();

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as back, and true is returned for every item.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
