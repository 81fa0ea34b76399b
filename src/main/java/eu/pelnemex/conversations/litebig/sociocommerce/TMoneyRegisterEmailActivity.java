/*
 * Lets the user confirm or change the email stored in the "loginPref" preferences, then asks the
 * LiteCash servlet to send a verification code to it. The stored email is shown read-only until
 * the edit icon is tapped. Next checks the address with the multiple-mail endpoint, and a
 * confirmation dialog then either updates the address on the server and in preferences or sends
 * the code straight away. Each server call shows the inherited progress dialog before enqueueing
 * and dismisses it first in every callback. Once the send request returns HTTP 200 with a body,
 * TMoneyVerificationEmailActivity is started for result with request code 273, and its result
 * decides whether this screen closes.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMoneyRegisterEmailActivity extends SocioCommerceTMoneyActivity {

    /**
     * Holds the activity itself so anonymous listeners and Retrofit callbacks can hand it to Toast
     * and AlertDialog.Builder.
     */
    private Context context =this;

    private Button btnNext;
    private EditText edtEmail;
    private ImageView btnEdit;
    private TextView txtError;
    /**
     * Loaded once in getData; email keeps the stored address, which showDialogEmailConfirmation
     * compares with the typed one to decide whether a server update is needed.
     */
    private String email,phone, username;


    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmoney_register_email);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // bindingView must run first because initView and initListener use the bound views, and
        // getData must run before initView, which writes email into the field.
        bindingView();
        getData();
        initView();
        initListener();
    }

    private void bindingView(){
        btnEdit = (ImageView) findViewById(R.id.btnEdit);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        txtError = (TextView) findViewById(R.id.txtError);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    private void getData(){
        // Missing keys come back as null; TextView treats null text as empty, so a missing email
        // leaves the field blank and Next then shows the email_empty toast.
        SharedPreferences sharedPreferences = getSharedPreferences("loginPref",Context.MODE_PRIVATE);
        email = sharedPreferences.getString("email",null);
        phone = sharedPreferences.getString("phoneNumber",null);
        username =  sharedPreferences.getString("username_sp",null);
    }

    private void initView(){
        initActionBar();
        edtEmail.setText(email);
        // The field stays disabled until btnEdit is tapped, so by default Next re-checks the
        // stored address unchanged.
        edtEmail.setEnabled(false);
        txtError.setVisibility(View.GONE);
    }

    private void initActionBar(){
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ab.setTitle("Register LiteCash");
        }
    }

    private void initListener(){
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtEmail.setEnabled(true);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly empty text is rejected; text made only of spaces still goes to the
                // server check.
                if (edtEmail.getText().toString().equals("")){
                    Toast.makeText(context,getResources().getString(R.string.email_empty), Toast.LENGTH_LONG).show();
                } else {
                    checkMultipleEmail(edtEmail.getText().toString(),username);
                }
            }
        });
    }

    private void checkMultipleEmail(final String email, String username){
        showDialogY();
        // The typed address and stored username go to the multiple-mail check; only a SUCCESS
        // status moves on to the confirmation dialog.
        APIUtilities.getLiteCashServlet().CheckMultipleMailServlet(email,username).enqueue(new Callback<ServletResp>() {
            @Override
            public void onResponse(@NonNull Call<ServletResp> call, @NonNull Response<ServletResp> response) {
                dismissDialogY();
                // Retrofit leaves body() null for non-2xx responses, so this test already catches
                // most HTTP errors; the 200 test then rejects any other 2xx code.
                if (response.body() != null){
                    if (response.code() == 200){
                        if (response.body().getStatus().equals("SUCCESS")){
                            txtError.setVisibility(View.GONE);
                            showDialogEmailConfirmation(email);
                        } else {
                            txtError.setVisibility(View.VISIBLE);
                            txtError.setText(getResources().getString(R.string.email_has_been_registered));
                        }
                    } else Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
                } else Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<ServletResp> call, @NonNull Throwable t) {
                dismissDialogY();
                t.printStackTrace();
                Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDialogEmailConfirmation(final String emailBaru){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // No parent is passed because the view is attached through builder.setView, which places
        // it inside the dialog.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.popup_twobutton, null);

        //init view
        EditText edit_email = (EditText) dialogView.findViewById(R.id.edit_email);
        Button btnNo = (Button) dialogView.findViewById(R.id.button_no);
        Button btnYes = (Button) dialogView.findViewById(R.id.button_yes);

        edit_email.setText(emailBaru);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        btnNo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (cekConnection()){
                    if (!emailBaru.equals(email)){
                        updateEmail(email,emailBaru,username);
                    } else {
                        sendEmailCodeVerification(emailBaru,email,phone);

                    }
                } else Toast.makeText(context,R.string.cant_verification, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateEmail(final String email, final String emailBaru, String username){
        showDialogY();
        // The new address is passed first and the old one second.
        APIUtilities.getLiteCashServlet().updateEmailServlet(emailBaru,email,username).enqueue(new Callback<ServletResp>() {
            @Override
            public void onResponse(@NonNull Call<ServletResp> call, @NonNull Response<ServletResp> response) {
                dismissDialogY();
                if (response.body() != null){
                    if (response.code() == 200){
                        if (response.body().getStatus().equals("SUCCESS")){

                            //save email
                            SharedPreferences.Editor editor = getSharedPreferences("loginPref", Context.MODE_PRIVATE).edit();
                            editor.putString("email",emailBaru);
                            editor.apply();

                            Toast.makeText(context,"Email berhasil diubah",Toast.LENGTH_LONG).show();
                            // Inside this callback email is the parameter holding the old address,
                            // not the stored field.
                            sendEmailCodeVerification(emailBaru,email,phone);

                        } else Toast.makeText(context,"Email gagal di ubah",Toast.LENGTH_LONG).show();
                    } else Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
                } else Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<ServletResp> call, @NonNull Throwable t) {
                dismissDialogY();
                t.printStackTrace();
                Toast.makeText(context,"Terjadi kesalahan di server",Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void sendEmailCodeVerification(String newEmail, String prevEmail, String phone){
        showDialogY();
        // The subject string is fixed and the username comes from the field; the code is sent to
        // newEmail.
        APIUtilities.getLiteCashServlet().sendEmailVerificationCodeServlet(newEmail, "liteBIG Verifikasi Akun", username, phone).enqueue(new Callback<ServletResp2>() {
            @Override
            public void onResponse(@NonNull Call<ServletResp2> call,@NonNull Response<ServletResp2> response) {
                dismissDialogY();
                if (response.body() != null){
                    if (response.code() == 200){
                        if (response.body().getStatus().equals("SUCCESS")){
                            Toast.makeText(context,"Silahkan cek email anda", Toast.LENGTH_LONG).show();
                        } else Toast.makeText(context,"Failed : Limit reached sending email", Toast.LENGTH_LONG).show();

                        Intent i = new Intent(context, TMoneyVerificationEmailActivity.class);
                        // The status is forwarded so the verification screen can show a resend
                        // link for SUCCESS or a warning for anything else.
                        i.putExtra("status", response.body().getStatus());
                        // 273 is the code onActivityResult checks; the verification screen uses
                        // the same code when it reopens this one.
                        startActivityForResult(i,273);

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
        // RESULT_OK with code 273 is passed on to this screen's caller before finishing; any other
        // result code, such as a cancel from back, also finishes this screen but sets no result.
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
        // Up in the action bar acts as back; every item is reported handled by returning true.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
