/*
 * Lets the signed-in user replace the email address kept in the "loginPref" preferences. Startup
 * loads username, email and phone from those preferences and puts the stored address in the field.
 * Simpan first asks the server whether the typed address is already used, then shows a
 * confirmation dialog, then sends an update request, then requests a verification code. Each step
 * starts only from the previous step's success callback, so a failure at any point shows a toast
 * or error text and stops the chain. Once the code request returns with status 200, control passes
 * to TMoneyVerificationEmailActivity and this screen closes.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMoneyChangeEmailActivity extends SocioCommerceTMoneyActivity {

    /**
     * Keeps a reference to the activity for the anonymous listeners and callbacks below, where
     * this would mean the listener object rather than the activity.
     */
    private Context context = this;

    private EditText edtEmail;
    private ImageButton btnEdit;
    private TextView txtError;
    private Button btnSimpan;
    /**
     * Read once in getData. Username goes with every request, while phone is sent only with the
     * verification-code request.
     */
    private String username, email, phone;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tmoney_change_email);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // bindingView must run before getData and initView, because both use the views it looks
        // up.
        bindingView();
        getData();
        initView();
        initListener();
    }

    private void bindingView() {
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        btnEdit = (ImageButton) findViewById(R.id.btnEdit);
        txtError = (TextView) findViewById(R.id.txtError);
        btnSimpan = (Button) findViewById(R.id.btnSimpan);
    }

    /**
     * Each value is null if that key was never stored. The field email holds the address loaded
     * here and is updated after a successful change.
     */
    private void getData() {
        SharedPreferences loginPref = getSharedPreferences("loginPref", MODE_PRIVATE);
        username = loginPref.getString("username_sp", null);
        email = loginPref.getString("email", null);
        phone = loginPref.getString("phoneNumber", null);
        edtEmail.setText(email);
    }

    private void initView() {
        initActionBar();
        // The error text stays hidden until the server reports the typed address as already
        // registered.
        txtError.setVisibility(View.GONE);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The portrait lock and the title are applied only when the theme provides an action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            actionBar.setTitle("Ganti Email");
        }
    }

    private void initListener() {
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only enables the field; nothing in this class disables it again.
                edtEmail.setEnabled(true);
            }
        });

        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is rejected here. Text made of spaces goes on to the
                // server check unchanged.
                if (edtEmail.getText().toString().equals("")) {
                    Toast.makeText(context, getResources().getString(R.string.email_empty), Toast.LENGTH_LONG).show();
                } else {
                    checkEmailMultiple(edtEmail.getText().toString(), username);
                }
            }
        });
    }

    /**
     * The email parameter shadows the field, so inside this method it is the newly typed address,
     * not the stored one.
     */
    private void checkEmailMultiple(final String email, String username) {
        Call<ServletResp> call = APIUtilities.getLiteCashServlet().CheckMultipleMailServlet(email, username);
        call.enqueue(new Callback<ServletResp>() {
            @Override
            public void onResponse(Call<ServletResp> call, Response<ServletResp> response) {
                // A missing body and a code other than 200 both show the generic server-error
                // toast. Only a SUCCESS status continues to the confirmation dialog; any other
                // status is shown as already registered.
                if (response.body() != null) {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("SUCCESS")) {
                            txtError.setVisibility(View.GONE);
                            showDialogEmailConfirmation(email);

                        } else {
                            txtError.setVisibility(View.VISIBLE);
                            txtError.setText(getResources().getString(R.string.email_has_been_registered));
                        }
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServletResp> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inside the yes listener, email refers to the field (the currently stored address), while
     * email_baru is the new address that passed the check.
     */
    private void showDialogEmailConfirmation(final String email_baru) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.popup_twobutton, null);
        final EditText edt_email = (EditText) dialogView.findViewById(R.id.edit_email);
        Button no_button = (Button) dialogView.findViewById(R.id.button_no);
        Button yes_button = (Button) dialogView.findViewById(R.id.button_yes);
        edt_email.setText(email_baru);

        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // cekConnection is checked only after the user confirms. When it returns false, no
                // update is attempted and a toast is shown instead.
                if (cekConnection()==true) {
                    if (!email_baru.equals(email)) {
                        updateEmail(email, email_baru, username);
                    }
                } else {
                    Toast.makeText(context, R.string.cant_verification, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateEmail(final String emailLama, final String emailBaru, String username) {
        // showDialogY is paired with dismissDialogY, which runs first in both callbacks, so it is
        // closed on every outcome.
        showDialogY();
        Call<ServletResp> call = APIUtilities.getLiteCashServlet().updateEmailServlet(emailBaru, emailLama, username);
        call.enqueue(new Callback<ServletResp>() {
            @Override
            public void onResponse(Call<ServletResp> call, Response<ServletResp> response) {
                dismissDialogY();
                if (response.body() != null) {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("SUCCESS")) {

                            // The new address is written to preferences and to the field before
                            // the code is sent. A later confirmation of the same address is then
                            // skipped by the equality check in the dialog.
                            SharedPreferences.Editor editor = getSharedPreferences("loginPref", MODE_PRIVATE).edit();
                            editor.putString("email", emailBaru);
                            editor.apply();
                            email = emailBaru;

                            Toast.makeText(context, "Email berhasil diubah", Toast.LENGTH_LONG).show();

                            // Runs only after a successful update; a failed update ends the chain
                            // with a toast.
                            sendEmailCodeVerification(emailBaru, emailLama, phone);

                        } else {
                            Toast.makeText(context, "Email gagal di ubah", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServletResp> call, Throwable t) {
                dismissDialogY();
                t.printStackTrace();
                Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendEmailCodeVerification(final String emailBaru, String emailLama, final String phoneNumber) {
        showDialogY();
        // username is read from the field, not passed in as a parameter.
        Call<ServletResp2> call = APIUtilities.getLiteCashServlet().sendEmailVerificationCodeServlet(emailBaru, "liteBIG Verifikasi Akun", username, phoneNumber);
        call.enqueue(new Callback<ServletResp2>() {
            @Override
            public void onResponse(Call<ServletResp2> call, Response<ServletResp2> response) {
                dismissDialogY();
                if (response.body() != null) {
                    // With a body and code 200, the verification screen opens whatever the status,
                    // receiving it as the status extra, and this activity finishes. Only the toast
                    // differs between SUCCESS and any other status.
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("SUCCESS")) {
                            Toast.makeText(context, "Silahkan cek email anda", Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(context, "Failed : Limit reached sending email", Toast.LENGTH_LONG).show();
                        }
                        Intent i_success = new Intent(context, TMoneyVerificationEmailActivity.class);
                        i_success.putExtra("status", response.body().getStatus());
                        startActivity(i_success);
                        finish();
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServletResp2> call, Throwable t) {
                dismissDialogY();
                t.printStackTrace();
                Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Home closes the activity. Every item, handled or not, is reported as consumed by returning
     * true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Left empty: this screen reacts neither to the backend connection nor to UI refresh requests.
     */
    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
