/*
 * Checks a six-digit PIN against the server to register an email for an account, using the user
 * details passed in the launching intent. onCreate reads those extras. If idTmoney is empty, it
 * first asks the login endpoint for one (doLogin) and clears status. The pay button sends the PIN
 * through getPin to pinCallback. On a valid PIN, pinCallback calls getUpdateEmail while status is
 * still true, or else opens HomeLiteCashActivity directly. The OkHttp callbacks hand their toasts
 * and navigation to the main thread through runOnUiThread. They share idTmoney, status and pDialog
 * with the button handlers.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPinRegistrasiBinding;
import eu.pelnemex.conversations.litebig.chat.ConversationActivityNew;
import eu.pelnemex.conversations.litebig.contact.StartConversationBaruActivity;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.model.RegisterBean;
import eu.pelnemex.conversations.litebig.others.model.ResultBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.PinEntryEditText;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;

public class PinRegistrasi extends XmppActivity {
    private Context context = this;
    /**
     * Set from intent extras in onCreate; pin is taken from the entry field on each pay click, and
     * idTmoney can be replaced by doLoginCallback.
     */
    private String email, phoneNo, password, msisdn, fullName, token, pin, idTmoney, idFusion;
    private TextView forgotPIN, warning, txtHubungiKami;
    private Button btn_bayar;
    private ProgressDialog pDialog;
    /**
     * Stays true when the intent brought an idTmoney; onCreate sets it false when idTmoney is
     * empty, which makes a correct PIN skip email verification and go straight home.
     */
    private boolean status = true;

    HttpUtil httpUtil = new HttpUtil();
    private PinEntryEditText pinText;
    private AlertDialog alert = null;
    /**
     * dialog1, loading, responsecode and responsemsg are package-private so ChangePassCallback in
     * this package can write and dismiss them.
     */
    AlertDialog dialog1;
    ProgressDialog loading;
    String responsecode, responsemsg;
    /**
     * Read back from this screen's intent just before opening HomeLiteCashActivity, so that screen
     * gets the same expand values it was launched with.
     */
    public String expContact, expGroup,expRecommend;
    private ActivityPinRegistrasiBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_registrasi);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pin_registrasi);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Masukkan PIN");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The intent must carry extras including idTmoney, because idTmoney.equals is called on it
        // directly below.
        Bundle b = getIntent().getExtras();
        email = b.getString("email");
        phoneNo = b.getString("phoneNo");
        password = b.getString("password");
        msisdn = b.getString("msisdn");
        fullName = b.getString("fullName");
        idTmoney = b.getString("idTmoney");
        idFusion = b.getString("idfusion");
        token = b.getString("token");

        btn_bayar = (Button) findViewById(R.id.button_bayar);
        pinText = (PinEntryEditText) findViewById(R.id.pinText);
        warning = (TextView) findViewById(R.id.warningText);
        forgotPIN = (TextView) findViewById(R.id.forgotPin);
        txtHubungiKami = (TextView) findViewById(R.id.txtHubungiKami);
        // Each link-style label is underlined over its whole length with an UnderlineSpan.
        SpannableString content = new SpannableString("Ganti Email");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgotPIN.setText(content);

        SpannableString contentHubungiKami = new SpannableString("Hubungi Kami");
        contentHubungiKami.setSpan(new UnderlineSpan(), 0, contentHubungiKami.length(), 0);
        txtHubungiKami.setText(contentHubungiKami);
        warning.setText("");

        // An empty idTmoney means the account id is not known yet: doLogin fetches it by email,
        // and status false later sends a correct PIN straight to the home screen.
        if (idTmoney.equals("")) {
            status = false;
            doLogin(email, "");
        }

        // Changing the email is gated behind a warning dialog that must be acknowledged first.
        forgotPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PinRegistrasi.this);
                LayoutInflater inflater = LayoutInflater.from(PinRegistrasi.this);
                View dialogLayout = inflater.inflate(R.layout.popup_warning_change_email, null);

                final TextView desc = (TextView) dialogLayout.findViewById(R.id.desc);
                final CheckBox cbWarning = (CheckBox) dialogLayout.findViewById(R.id.cb_warning);
                final Button button = (Button) dialogLayout.findViewById(R.id.button_no);
                final Button buttonYes = (Button) dialogLayout.findViewById(R.id.button_yes);

                desc.setText("Dengan mengganti email, maka : \n 1. Saldo Anda saat ini akan hilang \n 2. Riwayat transaksi saat ini akan hilang");

                // Confirm starts disabled and grey; ticking the checkbox enables it with the
                // normal selector, and unticking disables and greys it again.
                buttonYes.setEnabled(false);
                buttonYes.setBackground(getResources().getDrawable(R.color.grey));

                cbWarning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbWarning.isChecked()) {
                            buttonYes.setEnabled(true);
                            buttonYes.setBackground(getResources().getDrawable(R.drawable.selector_button));
                        } else {
                            buttonYes.setEnabled(false);
                            buttonYes.setBackground(getResources().getDrawable(R.color.grey));
                        }
                    }
                });

                builder.setView(dialogLayout);

                alert = builder.create();
                alert.show();

                // Declining only closes the dialog and leaves the PIN screen as it was.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();

                    }
                });

                // Confirming passes email, phone and name to ChangeEmailActivity and finishes this
                // screen, so it is not left in the back stack.
                buttonYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                        Intent intent = new Intent(PinRegistrasi.this, ChangeEmailActivity.class);
                        intent.putExtra("email", email);
                        intent.putExtra("phone", phoneNo);
                        intent.putExtra("username", fullName);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });

        // Only input of exactly six characters is sent. Empty input and any other length show
        // short toasts: "1234" shows the six-digit message, and an empty field shows the required
        // message.
        btn_bayar.setOnClickListener(view -> {
            pin = pinText.getText().toString();

            if (pin.length() < 1) {
                backgroundThreadShortToast(PinRegistrasi.this, "PIN harus diisi");
            } else if (pin.length() == 6) {
                getPin(email,phoneNo);

            } else {
                backgroundThreadShortToast(PinRegistrasi.this, "PIN terdiri dari 6 digit");
            }
        });

        // fungsi saat simbol hubungi kami di klik, maka akan diarahkan ke formbantuan
        txtHubungiKami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PinRegistrasi.this, FormBantuanActivity.class);
                i.putExtra("dari", true);
                i.putExtra("acti", "pinregistrasi");
                startActivity(i);
            }
        });
    }

    /**
     * Handles the reply to getPin. A valid result continues registration, an invalid one shows a
     * wrong-PIN toast, and a JSONException while parsing shows a retry message.
     */
    okhttp3.Callback pinCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call p1, IOException e) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    Toast.makeText(PinRegistrasi.this, "Failed to make request", Toast.LENGTH_LONG).show();
                }
            });
        }


        @Override
        public void onResponse(Call p1, Response p2) throws IOException {
            try{
                ResultBean resultBean = httpUtil.handleWhiteIntegrasi(p2);
                Log.d("tmoney","Respon dia = "+resultBean);
                // Dismissed before the branch, so both valid and invalid replies close the
                // progress dialog that getPin opened.
                pDialog.dismiss();
                if(resultBean.isValid()){

                    runOnUiThread(() -> {
                        Toast.makeText(PinRegistrasi.this, "PIN Benar", Toast.LENGTH_LONG).show();
                        // status true, meaning idTmoney came with the intent, sends the email
                        // through getUpdateEmail. Otherwise registration is complete and the home
                        // screen opens with the expand values.
                        if(status){
                            getUpdateEmail(email);
                        }else {
                            Toast.makeText(PinRegistrasi.this, "Email berhasil di daftarkan. Silakan refresh menu litecash.", Toast.LENGTH_LONG).show();
                            Intent intent1 = getIntent();
                            expContact = intent1.getStringExtra("expandContact");
                            expGroup = intent1.getStringExtra("expandGroup");
                            expRecommend = intent1.getStringExtra("expandRecommend");

                            Intent intent = new Intent(context, HomeLiteCashActivity.class);
                            intent.putExtra("expandContact", expContact);
                            intent.putExtra("expandGroup", expGroup);
                            intent.putExtra("expandRecommend", expRecommend);

                            // CLEAR_TASK together with NEW_TASK clears the current task, so
                            // HomeLiteCashActivity starts as its only activity; finish also ends
                            // this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                }else{
                    runOnUiThread(() -> {
                        Toast.makeText(PinRegistrasi.this,"PIN Salah",Toast.LENGTH_LONG).show();
                    });
                }
            }catch(JSONException e){
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Toast.makeText(PinRegistrasi.this, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                    }
                });
            }

        }
    };

    /**
     * Handles the reply from getUpdateEmail, which is called only after a correct PIN while status
     * is true.
     */
    okhttp3.Callback updateEmailCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call p1, IOException e) {
            // A failed request only shows a retry toast and keeps the screen open, so the user can
            // submit the PIN again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PinRegistrasi.this, "Coba lagi", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onResponse(Call p1, Response p2) {
            try {
                System.out.println("respon update email " + p2);

                // handleResponse5 parses the body. A valid result opens the home screen with the
                // expand values. An invalid one toasts and finishes. Any exception shows an alert
                // whose OK also finishes.
                eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean resultBean = httpUtil.handleResponse5(p2);
                boolean bl = resultBean.isValid();
                if (bl) {
                    runOnUiThread(() -> {
                        Toast.makeText(PinRegistrasi.this, "Email berhasil di daftarkan. Silahkan cek email Anda.", Toast.LENGTH_LONG).show();
                        Intent intent1 = getIntent();
                        expContact = intent1.getStringExtra("expandContact");
                        expGroup = intent1.getStringExtra("expandGroup");
                        expRecommend = intent1.getStringExtra("expandRecommend");

                        Intent intent = new Intent(context, HomeLiteCashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("expandContact", expContact);
                        intent.putExtra("expandGroup", expGroup);
                        intent.putExtra("expandRecommend", expRecommend);
                        startActivity(intent);
                        finish();
                    });
                } else {
                    runOnUiThread(() -> {
                        Toast.makeText(PinRegistrasi.this,"gagal ganti email",Toast.LENGTH_LONG).show();
                        finish();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    alertDialog("terjadi kesalahan");
                });
            }
        }
    };


    /**
     * Opens a non-cancelable progress dialog that pinCallback dismisses, then posts the entered
     * pin with the account details. idTmoney is the value doLoginCallback stored, or the intent
     * value if that lookup has not finished.
     */
    private void getPin(String email, String phoneNo) {
        pDialog = new ProgressDialog(PinRegistrasi.this);
        pDialog.setMessage("Register . . .");
        pDialog.setCancelable(false);
        pDialog.show();

        FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("username", email);
                formBody.add("pin",pin);
                formBody.add("fullName", fullName);
                formBody.add("password", password);
                formBody.add("phoneNo", phoneNo);
                formBody.add("idTmoney", idTmoney);

        FormBody body = formBody.build();
        // The post returns before the reply arrives; pinCallback handles it later, so nothing
        // after this call can rely on the result.
        httpUtil.doPost2(body, "tmoney/index.php/integrasi", pinCallback);
    }

    /**
     * Posts the email field as the username to the login endpoint; doLoginCallback stores the
     * idTmoney from the reply.
     */
    private void doLogin(String email, String newPass) {
        System.out.println("dologin 1pinregistrasi");
        FormBody.Builder formBody = new FormBody.Builder();

        formBody.add("username", this.email);
        FormBody body = formBody.build();

        httpUtil.doPost(body, "tmoney/index.php/login", doLoginCallback);
    }

    /**
     * Handles the account lookup started from onCreate. Until a PIN is submitted pDialog does not
     * exist yet, hence the null check on failure.
     */
    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call p1, IOException e) {
            runOnUiThread(() -> {
                if (pDialog != null) pDialog.dismiss();
                Toast.makeText(PinRegistrasi.this, "Failed to make request", Toast.LENGTH_LONG).show();
            });
        }

        @Override
        public void onResponse(Call p1, Response p2) throws IOException {
            try {
                UserLoginBean loginBean = httpUtil.handleLogin(p2);

                // Result code "0" is the only success. On success idTmoney is overwritten, and the
                // later getPin request sends that value. Any other code shows a message.
                if (loginBean.getResultCode().equals("0")) {
                    // The write runs on the main thread. A PIN submitted before it runs is sent
                    // with the empty idTmoney from the intent.
                    runOnUiThread(() -> idTmoney = loginBean.getIdTmoney());
                } else {
                    runOnUiThread(() -> Toast.makeText(PinRegistrasi.this, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(PinRegistrasi.this, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show());
            }
        }
    };

    okhttp3.Callback registerCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call p1, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pDialog.isShowing()) pDialog.dismiss();
                    Toast.makeText(PinRegistrasi.this, "Failed to make request", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onResponse(Call p1, Response p2) throws IOException {
            try {
                RegisterBean registerBean = httpUtil.handleRegister(p2);

                if (registerBean.isValid()) {

                    registerBean.getActivationCode();
                    registerBean.getIdTmoney();

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PinRegistrasi.this, PinRegistrasi.this.getResources().getString(R.string.email_has_been_registered), Toast.LENGTH_LONG).show();
                        }
                    });

                    if (pDialog.isShowing()) pDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (pDialog.isShowing()) pDialog.dismiss();

            }
        }
    };

    /**
     * Sends only the email, through doPost rather than doPost2; updateEmailCallback decides where
     * to go next.
     */
    private void getUpdateEmail(String email) {
        FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("email",email);
        FormBody body = formBody.build();
        httpUtil.doPost(body,"VerifyEmailServlet", updateEmailCallback);
    }

    /**
     * Shows a message with a single OK button. Pressing OK also finishes this activity, so every
     * caller, ChangePassCallback included, ends the screen through it.
     */
    final void alertDialog(String resultresponsemsg){
        AlertDialog alertDialog = new AlertDialog.Builder(PinRegistrasi.this).create();
        alertDialog.setMessage(resultresponsemsg);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        alertDialog.show();
    }

    private interface ResetPin {
    }

    /**
     * Posts the toast to the main looper, so it can be called from any thread; a null context or
     * message shows nothing.
     */
    private static void backgroundThreadShortToast(final Context context, final String msg) {
        if (context != null && msg != null) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's home arrow is acted on, by behaving like back; returning true reports
        // every item as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
    @Override
    public void onBackendConnected() {

    }

    /**
     * Picks the return screen from the last tab saved by SessionManager rather than the back
     * stack, then finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = null;

        // getLastTabPref must not return null, since equals is called on it.
        // ConversationActivityNew opens without extras, StartConversationActivity opens the
        // contact list with the saved expand states, and any other value opens the contact list
        // without them.
        if(SessionManager.getLastTabPref(context).equals("ConversationActivityNew")){
            i = new Intent(context, ConversationActivityNew.class);
        }else if (SessionManager.getLastTabPref(context).equals("StartConversationActivity")) {
            i = new Intent(context, StartConversationBaruActivity.class);
            i.putExtra("expandContact", SessionManager.getExpandContactPref(context));
            i.putExtra("expandGroup",SessionManager.getExpandBookmarkPref(context));
            i.putExtra("expandRecommend",SessionManager.getExpandRecommendPref(context));
        }else{
            i = new Intent(context, StartConversationBaruActivity.class);
        }
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        startActivity(i);
        finish();
    }
}
