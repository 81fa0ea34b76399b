/*
 * Runs the email check that starts the liteCash flow. The stored email is shown locked until the
 * edit icon unlocks it. Next sends the address to a duplicate check, then asks for confirmation.
 * If the address differs from the stored one, it is renamed on the server before a verification
 * code is sent. Each request runs on its own thread and hands its result back to the UI thread.
 * The `loading` dialog and the `email1`, `status` and `code` fields are shared across these steps.
 * The flow ends by opening VerificationEmailActivity and finishing this screen.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import eu.pelnemex.conversations.databinding.ActivityLiteCashGreetingBinding;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The activity gets no data from the XMPP backend. It only uses XmppActivity as a base and passes
 * itself to cekConnection.
 */
public class LiteCashGreetingActivity extends XmppActivity {

    /**
     * Holds the layout inflated by DataBindingUtil. Only its toolbar is used; the other views are
     * found with findViewById on the same content.
     */
    private ActivityLiteCashGreetingBinding binding;
    Context context = LiteCashGreetingActivity.this;
    /**
     * Progress dialog shared by all three requests. checkMultipleMail and
     * sendCodeEmailVerification create it, and the response handlers dismiss it on the UI thread.
     */
    ProgressDialog loading;
    private EditText etEmail;
    private ImageView btnEdit;
    private Button btnNext;
    /**
     * username1, email1 and phone1 come from the loginPref preferences. email1 is the address the
     * server is believed to hold, and updateEmail replaces it after a successful rename.
     */
    private String username1;
    private String email1;
    private String phone1;
    /**
     * Written on the worker thread of sendCodeEmailVerification and read only in its UI callback,
     * which runs after the write.
     */
    private String status;
    private String code;
    private TextView tvNotif;
    private EditText editEmail;
    private Button buttonNo;
    private Button buttonYes;

    /**
     * Confirmation dialog built after a successful duplicate check. Each check creates a new one
     * and overwrites this field.
     */
    private AlertDialog alert = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lite_cash_greeting);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lite_cash_greeting);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("liteCash");

        // email defaults to null when never stored, so the field starts empty and Next shows the
        // empty-email toast until the user edits it.
        SharedPreferences sharedPreferences = getSharedPreferences("loginPref", MODE_PRIVATE);

        email1 = sharedPreferences.getString("email", null);
        phone1 = sharedPreferences.getString("phoneNumber", "Not Available");
        username1 = sharedPreferences.getString("username_sp", "Not Available");

        etEmail = (EditText) findViewById(R.id.edit_email_lcgreeting);
        btnEdit = (ImageView) findViewById(R.id.btn_editEmail);
        btnNext = (Button) findViewById(R.id.btn_next_lc);
        tvNotif = (TextView) findViewById(R.id.text_notif_email);

        etEmail.setText(email1);
        // The field stays read-only until btnEdit enables it, so the stored address is sent
        // unchanged unless the user chooses to edit.
        etEmail.setEnabled(false);

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etEmail.setEnabled(true);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected; text made of spaces still reaches the
                // server check.
                if (etEmail.getText().toString().equals("")) {
                    Toast.makeText(LiteCashGreetingActivity.this, getResources().getString(R.string.email_empty), Toast.LENGTH_LONG).show();
                } else {
                    checkMultipleMail(etEmail.getText().toString(), username1);
                }
            }
        });


    }

    /**
     * Left empty: this screen has nothing to redraw when the XMPP layer asks for a refresh or
     * reports a connected backend.
     */
    @Override
    protected void refreshUiReal() {
    }

    @Override
    public void onBackendConnected() {
    }

    /**
     * Returns true as soon as either the mobile or the Wi-Fi network reports CONNECTED, with
     * mobile checked first. Any other state, such as CONNECTING, counts as offline.
     */
    public static boolean cekConnection (XmppActivity activity) {

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Devices without a cellular radio report no mobile network info
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }else if (wifi.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * Sends the verification mail to new_email and opens the verification screen. It forwards
     * new_email, old_email, the stored phone and the username as extras. The phone argument is not
     * read; phone1 is forwarded instead.
     */
    public void sendCodeEmailVerification(String new_email, String old_email, String phone) {

        // updateEmail calls this from a UI callback, so an earlier dialog may still be open.
        // Dismissing it first keeps only one progress dialog on screen.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }

        loading = ProgressDialog.show(this, "", "Please Wait..", false, false);
        loading.show();

        String username = this.username1;

        final OkHttpClient client = new OkHttpClient();

        // The content_email field carries the stored username, not an address.
        RequestBody formBody = new FormBody.Builder()
                .add("target_email", new_email)
                .add("subject_email", "liteBIG Verifikasi Akun")
                .add("content_email", username)
                .build();

        final Request request = new Request.Builder()
                .url(IPAddress.getFullServletUrl() + "EmailVerificationSendServlet")
                .post(formBody)
                .build();

        // OkHttp's execute() blocks, and Android forbids network calls on the main thread, so the
        // request runs on a plain thread and UI work goes back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();

                    String a = response.body().string();
                    JSONObject jsonObject = new JSONObject(a);

                    status = jsonObject.getString("status");
                    // errormsg is itself a JSON string holding the code. If that key or code is
                    // missing, getString throws, and the catch block shows the cant_verification
                    // toast instead of navigating.
                    JSONObject m = new JSONObject(jsonObject.getString("errormsg"));
                    code = m.getString("code");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();

                            Intent intent = new Intent(LiteCashGreetingActivity.this, VerificationEmailActivity.class);
                            intent.putExtra("new_email", new_email);
                            intent.putExtra("phone", phone1);
                            intent.putExtra("username", username1);
                            intent.putExtra("old_email", old_email);

                            // Either branch opens the verification screen and finishes this one. A
                            // returned code of 6002 sends code=true and the limit-reached toast;
                            // any other code, such as 0000, sends code=false and the other toast.
                            if (code.equals("6002")) {
                                intent.putExtra("code", true);
                                startActivity(intent);
                                finish();
                                Toast.makeText(LiteCashGreetingActivity.this, "Failed : Limit reached sending email", Toast.LENGTH_LONG).show();
                            }else {
                                intent.putExtra("code", false);
                                startActivity(intent);
                                finish();
                                Toast.makeText(LiteCashGreetingActivity.this, "Silahkan cek email anda", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        loading.dismiss();
                        Toast.makeText(LiteCashGreetingActivity.this, R.string.cant_verification, Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }).start();


    }

    /**
     * Renames the account email on the server. On success it updates the stored preference and
     * email1, then chains into sendCodeEmailVerification. Both addresses are lowercased in the
     * request, but the preference stores new_email as passed.
     */
    public void updateEmail(String old_email, String new_email, String username) {

        final OkHttpClient client = new OkHttpClient();

        RequestBody formBody2 = new FormBody.Builder()
                .add("new_email", new_email.toLowerCase())
                .add("old_email", old_email == null ? "" : old_email.toLowerCase())
                .add("username", username)
                .build();

        final Request request2 = new Request.Builder()
                .url(IPAddress.getFullServletUrl() + "RenewEmailServlet")
                .post(formBody2)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request2).execute();
                    String a = response.body().string();

                    JSONObject jsonObject = new JSONObject(a);
                    // The status value is ignored, but getString throws when the key is absent,
                    // which sends the flow to the failure toast.
                    jsonObject.getString("status");
                    JSONObject m = new JSONObject(jsonObject.getString("message"));
                    final String code = m.getString("code");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No new dialog is created for the rename request. This dismisses the
                            // checkMultipleMail dialog, which its own callback has already closed.
                            loading.dismiss();

                            // Only code 0000 counts as success; any other code leaves the
                            // preference and email1 untouched.
                            if (code.equals("0000")) {
                                SharedPreferences.Editor editor = getSharedPreferences("loginPref", MODE_PRIVATE).edit();
                                editor.putString("email", new_email);
                                editor.apply();
                                // A retry after a failed send then sends the code to the new
                                // address instead of renaming it again.
                                email1 = new_email;

                                Toast.makeText(LiteCashGreetingActivity.this, "Email berhasil diubah", Toast.LENGTH_LONG).show();

                                sendCodeEmailVerification(new_email, old_email, phone1);

                            } else {
                                Toast.makeText(LiteCashGreetingActivity.this, "Email gagal di ubah", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(LiteCashGreetingActivity.this, "Email gagal di ubah", Toast.LENGTH_LONG).show());
                }
            }
        }).start();

    }

    /**
     * Asks the server whether email is already used, with the username as parameter. If the reply
     * text contains neither rejection phrase, it shows a confirm dialog whose Yes button chooses
     * between renaming and sending the code directly.
     */
    public void checkMultipleMail(final String email, String username) {

        loading = ProgressDialog.show(this, "", "Please Wait..", false, false);
        loading.show();

        System.out.println("Parameter = " + email + " " + username);

        final OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("email", email)
                .add("parameter", username)
                .build();

        final Request request = new Request.Builder()
                .url(IPAddress.getFullServletUrl() + "CheckMultipleMailServlet")
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    String a = response.body().string();

                    JSONObject jsonObject = new JSONObject(a);
                    jsonObject.getString("status");
                    JSONObject message = new JSONObject(jsonObject.getString("message"));
                    final String text = message.getString("text");

                    // Posting to tvNotif runs the block on the UI thread, the same as
                    // runOnUiThread would.
                    tvNotif.post(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            // The check is a substring match on the server text. Both phrases show
                            // the same message, and any other text, including an empty one, counts
                            // as available.
                            if (text.contains("multiple email used")) {
                                tvNotif.setVisibility(View.VISIBLE);
                                tvNotif.setText(getResources().getString(R.string.email_has_been_registered));
                            } else if (text.contains("Email not match")) {
                                tvNotif.setVisibility(View.VISIBLE);
                                tvNotif.setText(getResources().getString(R.string.email_has_been_registered));
                            } else {
                                tvNotif.setVisibility(View.GONE);

                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LiteCashGreetingActivity.this);

                                LayoutInflater inflater = LayoutInflater.from(LiteCashGreetingActivity.this);
                                View dialogView = inflater.inflate(R.layout.popup_twobutton, null);

                                editEmail = (EditText) dialogView.findViewById(R.id.edit_email);
                                buttonNo = (Button) dialogView.findViewById(R.id.button_no);
                                buttonYes = (Button) dialogView.findViewById(R.id.button_yes);

                                // The dialog shows the address lowercased. The Yes handler still
                                // acts on the email argument captured when the check began, not on
                                // this field's contents.
                                editEmail.setText(etEmail.getText().toString().toLowerCase());

                                dialogBuilder.setView(dialogView);
                                alert = dialogBuilder.create();
                                alert.show();

                                buttonNo.setOnClickListener(v -> alert.dismiss());

                                buttonYes.setOnClickListener(v -> {

                                    alert.dismiss();
                                    // Connectivity is checked only on Yes, after the duplicate
                                    // check has already made a network call.
                                    if (LiteCashGreetingActivity.cekConnection(LiteCashGreetingActivity.this)) {
                                        if (!email.equals(email1) ) {
                                            updateEmail(email1, email, username1);

                                        } else {

                                            sendCodeEmailVerification(email, email1, phone1);

                                        }



                                    } else {
                                        Toast.makeText(LiteCashGreetingActivity.this, R.string.cant_verification, Toast.LENGTH_SHORT).show();
                                    }

                                });

                            }
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        loading.dismiss();
                        Toast.makeText(LiteCashGreetingActivity.this, R.string.cant_verification, Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }).start();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
