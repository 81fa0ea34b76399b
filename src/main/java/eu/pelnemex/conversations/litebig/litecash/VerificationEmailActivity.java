/*
 * Confirms a new email address with a code sent to it; the address, phone and username come from
 * the extras. The code is checked against the server either from the button or automatically once
 * six characters are typed. A success replaces the whole task with the LiteCash home. Resending
 * asks the server for a new mail, and any answer other than SUCCESS switches the screen to the
 * limit state, which hides the resend link.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp2;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the code mailed to "new_email" for the LiteCash account. Six digits (or the button) send
 * it with "phone" to ValidationMailSend; on success the task is cleared and the LiteCash home
 * opens. "code" true means the sender reported its limit, so no resend is offered; otherwise
 * "Kirim Ulang" mails a new code. "Ganti Email" goes back to the email screen.
 */
public class VerificationEmailActivity extends XmppActivity {

    /**
     * Read once from the extras and reused by every request; newEmail is also shown in the info
     * text.
     */
    private String newEmail, phone, username;
    private EditText edtKode;
    private TextView txtError, txtKirimUlang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_email);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.verify_email);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        newEmail = getIntent().getStringExtra("new_email");
        phone = getIntent().getStringExtra("phone");
        username = getIntent().getStringExtra("username");

        edtKode = (EditText) findViewById(R.id.edittext_kode);
        txtError = (TextView) findViewById(R.id.txtError);
        txtKirimUlang = (TextView) findViewById(R.id.txtKirimUlang);
        ((TextView) findViewById(R.id.txtInfo)).setText("Kami telah mengirimkan kode verifikasi ke " + newEmail
                + ". Silakan cek kotak masuk atau spam email Anda");

        // The caller's "code" flag opens the screen already in the limit state, so no resend is
        // offered.
        if (getIntent().getBooleanExtra("code", false)) {
            batasTercapai();
        } else {
            txtError.setText("Apabila tidak menerima kode verifikasi");
        }

        txtKirimUlang.setOnClickListener(v -> kirimUlang());
        findViewById(R.id.btnNext).setOnClickListener(v -> validasi());
        // Changing the address opens the greeting screen and closes this one, so Back doesn't
        // return here.
        findViewById(R.id.btnWrongEmail).setOnClickListener(v -> {
            startActivity(new Intent(this, LiteCashGreetingActivity.class));
            finish();
        });
        edtKode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires whenever the trimmed text reaches six characters. For example, deleting
                // the last digit and typing it again sends the code a second time.
                if (editable.toString().trim().length() == 6) {
                    validasi();
                }
            }
        });
    }

    /**
     * Limit state: a red message and no resend link. Nothing on this screen shows the link again.
     */
    private void batasTercapai() {
        txtError.setText("Batas pengiriman email verifikasi telah tercapai. Silakan coba lagi nanti.");
        txtError.setTextColor(getResources().getColor(R.color.red_500));
        txtKirimUlang.setVisibility(View.GONE);
    }

    private void kirimUlang() {
        showDialogY();
        // Sends the address, a fixed text, the username and the phone to the mail servlet.
        APIUtilities.getLiteCashServlet().sendEmailVerificationCodeServlet(newEmail, "liteBIG Verifikasi Akun", username, phone)
                .enqueue(new Callback<ServletResp2>() {
                    @Override
                    public void onResponse(Call<ServletResp2> call, Response<ServletResp2> response) {
                        dismissDialogY();
                        ServletResp2 body = response.body();
                        // SUCCESS only shows a toast, and any other status is treated as the
                        // limit. A null body, which Retrofit gives for a non-2xx answer, only
                        // shows the failure toast.
                        if (body != null && "SUCCESS".equals(body.getStatus())) {
                            Toast.makeText(VerificationEmailActivity.this, "Silahkan cek email anda", Toast.LENGTH_LONG).show();
                        } else if (body != null) {
                            batasTercapai();
                        } else {
                            Toast.makeText(VerificationEmailActivity.this, R.string.failed_request, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServletResp2> call, Throwable t) {
                        dismissDialogY();
                        Toast.makeText(VerificationEmailActivity.this, R.string.failed_request, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void validasi() {
        String kode = edtKode.getText().toString().trim();
        // An empty code stops before any request, and so does a missing connection.
        if (kode.isEmpty()) {
            Toast.makeText(this, "Kode verifikasi harus diisi", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cekConnection()) {
            Toast.makeText(this, R.string.cant_verification, Toast.LENGTH_SHORT).show();
            return;
        }
        showDialogY();
        APIUtilities.getLiteCashServlet().validateEmailCodeServlet(phone, kode, newEmail).enqueue(new Callback<ServletResp2>() {
            @Override
            public void onResponse(Call<ServletResp2> call, Response<ServletResp2> response) {
                dismissDialogY();
                if (response.body() != null && "SUCCESS".equals(response.body().getStatus())) {
                    Intent intent = new Intent(VerificationEmailActivity.this, HomeLiteCashActivity.class);
                    // CLEAR_TASK together with NEW_TASK starts the home screen in an emptied task,
                    // so Back can't return to the verification screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // A wrong code and a null body both show the red warning; the typed code stays
                    // in the field for editing.
                    txtError.setText(R.string.verification_warning);
                    txtError.setTextColor(getResources().getColor(R.color.red_500));
                }
            }

            @Override
            public void onFailure(Call<ServletResp2> call, Throwable t) {
                dismissDialogY();
                Toast.makeText(VerificationEmailActivity.this, R.string.failed_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen; every item is reported as handled.
            finish();
        }
        return true;
    }

    /**
     * No backend data or UI refresh is needed here.
     */
    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
