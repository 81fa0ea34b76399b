/*
 * Lets a user change the email tied to their account through three chained HTTP form posts. Save
 * first posts the typed address to CheckMultipleMailServlet; if the reply does not flag it as
 * taken, a confirm dialog appears, and Yes calls updateEmail. When that reply's code is "0000",
 * the email is stored in the "loginPref" preferences and sendCodeEmailVerification asks the server
 * to send a code, then opens VerificationEmailActivity and finishes. Each request runs on its own
 * thread, and results reach the UI through runOnUiThread or View.post. The loading dialog field
 * and the username, email and phone taken from the intent are shared across these steps.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import eu.pelnemex.conversations.databinding.ActivityChangeEmailBinding;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ChangeEmailActivity extends XmppActivity {

    /**
     * Only the toolbar is read from the binding; the other widgets are found with findViewById.
     */
    private ActivityChangeEmailBinding binding;

    private EditText etEmail;
    private ImageView ivEdit;
    private Button btnSave;

    /**
     * email1 is the current address; it is the baseline the new entry is compared with, and it is
     * sent as old_email.
     */
    String username1, email1;

    private String phone1;

    TextView tvNotif;
    /**
     * One field shared by checkMultipleMail and sendCodeEmailVerification; each call replaces it
     * with a new dialog.
     */
    ProgressDialog loading;
    /**
     * Empty; nothing on this screen waits for the XMPP backend.
     */
    @Override
    public void onBackendConnected() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        // Making the binding's layout the content view replaces the one set just above, so the
        // findViewById calls below find that layout's widgets.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_email);

        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("liteBIG");

        //get data from intent
        Intent intent = getIntent();
        // The launching intent must carry extras with "email", "phone" and "username"; phone1 and
        // username1 are forwarded later to the verification screen.
        Bundle b = intent.getExtras();
        email1 = b.getString("email");
        phone1 = b.getString("phone");
        username1 = b.getString("username");
        //get id from widget
        etEmail = (EditText) findViewById(R.id.edittext_email);
        ivEdit = (ImageView) findViewById(R.id.btn_edit);
        btnSave = (Button) findViewById(R.id.button_next);
        tvNotif = (TextView) findViewById(R.id.text_notif_email);

        etEmail.setText(email1);

        // The edit icon only enables the field; nothing here disables it again.
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etEmail.setEnabled(true);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty string is rejected; a value of spaces or one without an @ goes on
                // to the server check.
                if(etEmail.getText().toString().equals("")){
                    Toast.makeText(ChangeEmailActivity.this,getResources().getString(R.string.email_empty),Toast.LENGTH_LONG).show();
                }else{
                    // username1 is sent in the "parameter" form field.
                    checkMultipleMail(etEmail.getText().toString(),username1);
                }
            }
        });
    }

    @Override
    protected void refreshUiReal() {

    }

    //update email to liteBIG webserver
    public void updateEmail(final String old_email, final String new_email, final String username) {
        final OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("new_email", new_email.toLowerCase())
                .add("old_email", old_email.toLowerCase())
                .add("username", username)
                .build();

        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullServletUrl() + "RenewEmailServlet");
        builder.post(formBody);
        final Request request = builder.build();

        // OkHttp's execute() blocks, so the call runs off the main thread and the result is handed
        // back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    String result = response.body().string();
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    // The reply's "message" value is itself a JSON string holding "code"; a
                    // missing key throws JSONException and ends in the catch below.
                    JSONObject message = new JSONObject(obj.getString("message"));
                    final String code = message.getString("code");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only "0000" counts as success; any other code just shows a toast.
                            if(code.equals("0000")){
                                //update pref
                                SharedPreferences sharedPreferences = getSharedPreferences("loginPref",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("email", new_email);
                                editor.apply();
                                Toast.makeText(ChangeEmailActivity.this, "Email berhasil diubah", Toast.LENGTH_LONG).show();
                                // The verification step starts only after the new address is saved
                                // locally, so later screens read the changed email.
                                sendCodeEmailVerification(new_email, old_email, phone1);
                            }else{
                                Toast.makeText(ChangeEmailActivity.this, "Email gagal di ubah", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed request or unparseable reply is only logged; no dialog was opened
                    // by this method and nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //generate and send verification code to webserver to continue sending to new email;
    public void sendCodeEmailVerification(final String new_email,final String old_email, final String phone) {
         // The final two arguments make the dialog determinate and not cancelable, so it stays
         // until a reply handler dismisses it.
         loading = ProgressDialog.show(ChangeEmailActivity.this, "", "Please Wait..", false, false);
         loading.show();
        final OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("target_email", new_email)
                .add("subject_email", "liteBIG Verifikasi Akun")
                .add("content_email", username1)
                .add("phone_number", phone)
                .build();
        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullServletUrl() + "EmailVerificationSendServlet");
        builder.post(formBody);
        final Request request = builder.build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    final String result = response.body().string();
                    final JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    // This servlet puts its code under "errormsg", not "message" as the other two
                    // replies do.
                    JSONObject message = new JSONObject(obj.getString("errormsg"));
                    final String code  = message.getString("code");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent in = new Intent(ChangeEmailActivity.this, VerificationEmailActivity.class);
                            in.putExtra("new_email",new_email);
                            in.putExtra("phone",phone1);
                            in.putExtra("username",username1);
                            in.putExtra("old_email",old_email);
                            //cek jika sudah mencapai limit
                            if(code.equals("6002")){
                                in.putExtra("code",true);
                                startActivity(in);
                                finish();
                                Toast.makeText(ChangeEmailActivity.this,"Failed : Limit reached sending email", Toast.LENGTH_LONG).show();
                            }else{
                                in.putExtra("code",false);
                                startActivity(in);
                                finish();
                                Toast.makeText(ChangeEmailActivity.this,"Silahkan cek email anda", Toast.LENGTH_LONG).show();
                            }
                            if(loading.isShowing()){
                                loading.dismiss();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // The email is already changed, so the verification screen still opens; its
                    // "Kirim Ulang" sends the code again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(loading.isShowing()){
                                loading.dismiss();
                            }
                            Intent in = new Intent(ChangeEmailActivity.this, VerificationEmailActivity.class);
                            in.putExtra("new_email",new_email);
                            in.putExtra("phone",phone1);
                            in.putExtra("username",username1);
                            in.putExtra("old_email",old_email);
                            in.putExtra("code",false);
                            startActivity(in);
                            finish();
                            Toast.makeText(ChangeEmailActivity.this,R.string.failed_request,Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    //check whether the email already used;
    public void checkMultipleMail(final String email, final String parameter) {
        // The dialog stays up until the background reply is handled in either the post block or
        // the catch block.
        loading = ProgressDialog.show(ChangeEmailActivity.this, "", "Please Wait..", false, false);
        loading.show();
        final OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("email",email)
                .add("parameter", parameter)
                .build();

        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullServletUrl()+"CheckMultipleMailServlet");
        builder.post(formBody);
        final Request request = builder.build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    String result = response.body().string();
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    JSONObject message = new JSONObject(obj.getString("message"));
                    final String text = message.getString("text");
                    // Posting to a view also runs the block on the main thread, which is needed to
                    // touch widgets and the dialog.
                    tvNotif.post(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            // The reply text is matched by substring; both rejection texts show
                            // the same already-registered message.
                            if(text.contains("multiple email used")){
                                tvNotif.setVisibility(View.VISIBLE);
                                tvNotif.setText(getResources().getString(R.string.email_has_been_registered));
                            }else if(text.contains("Email not match")){
                                tvNotif.setVisibility(View.VISIBLE);
                                tvNotif.setText(getResources().getString(R.string.email_has_been_registered));
                            }else{
                                // Any other reply text is treated as the address being free: the
                                // notice is hidden and the user is asked to confirm.
                                tvNotif.setVisibility(View.GONE);

                                //init alert dialog
                                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ChangeEmailActivity.this);

                                View view = LayoutInflater.from(ChangeEmailActivity.this).inflate(R.layout.popup_twobutton, null);
                                //init widget on alert dialog
                                final EditText etEmail = (EditText) view.findViewById(R.id.edit_email);
                                Button btnNo = (Button) view.findViewById(R.id.button_no);
                                Button btnYes = (Button) view.findViewById(R.id.button_yes);
                                //add data to widget
                                etEmail.setText(email.toLowerCase());
                                //create alert dialog
                                alertBuilder.setView(view);
                                final AlertDialog dialog = alertBuilder.create();
                                dialog.show();

                                btnNo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Connectivity is checked again before updating because
                                        // the network may have dropped while the dialog was open.
                                        if(cekConnection(ChangeEmailActivity.this)){
                                            // If the entry equals the current address, Yes only
                                            // closes the dialog and no request is made.
                                            if(!email.equals(email1)){
                                                updateEmail(email1, email, username1);
                                            }
                                        }else{
                                            Toast.makeText(ChangeEmailActivity.this,R.string.cant_verification,Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    // Network or JSON failures close the loading dialog and show the cannot-verify
                    // message.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(loading.isShowing()){
                                loading.dismiss();
                            }
                            Toast.makeText(ChangeEmailActivity.this,R.string.cant_verification,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Static and takes any XmppActivity, so other screens can reuse the check.
     */
    public static boolean cekConnection(XmppActivity av) {
        ConnectivityManager cm = (ConnectivityManager) av.getSystemService(CONNECTIVITY_SERVICE);
        boolean connectionStatus;
        NetworkInfo mobileInfo = cm.getNetworkInfo(cm.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(cm.TYPE_WIFI);
        // True when mobile or Wi-Fi reports CONNECTED; a null NetworkInfo, for a network type the
        // device lacks, counts as not connected.
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            connectionStatus = true;
        } else {
            connectionStatus = false;
        }
        return connectionStatus;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Home is handled, but true is returned for every item, so other menu items are
        // consumed without any action.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the inherited back handling.
        finish();
    }
}
