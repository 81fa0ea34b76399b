/*
 * Runs the settings screen: it shows the first XMPP account's avatar, name and presence status,
 * opens the privacy, notification, chat and help sub-screens, checks the server for an app update,
 * and drives two chained network flows. Tapping the header checks the stored email with the
 * server, then either routes to email verification or logs in to the payment backend, checks
 * registration, fetches points and opens the marketplace account screen with the login results.
 * Tapping logout asks the server for the online session count and, when it is zero, renews a
 * clear-data status and then wipes preferences, accounts, app data and services. The chained steps
 * share the loading dialog and the balance and id fields, so each later step depends on fields
 * written by an earlier one.
 */
package eu.pelnemex.conversations.litebig.settingpage;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityNewSettingBinding;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.litebig.litecash.LiteCashGreetingActivity;
import eu.pelnemex.conversations.litebig.litecash.VerificationEmailActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceAccountActivity;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.LoginStatusEntity;
import eu.pelnemex.conversations.litebig.others.model.ResponReport;
import eu.pelnemex.conversations.litebig.others.model.ResponServletLogin;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.service.AndroidServiceStartOnBoot;
import eu.pelnemex.conversations.litebig.others.service.ContactService;
import eu.pelnemex.conversations.litebig.others.service.ExportLogsService;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings activity that builds its views and click handlers in onCreate and fills the header from
 * the first account once onBackendConnected runs, so the avatar and account-based calls wait for
 * the backend.
 */
public class NewSettingActivity extends XmppActivity {

    private ImageView ivAvatar;
    private TextView tvFullName, tvStatus;
    private RelativeLayout rlPrivasi, rlNotifikasi, rlObrolan, rlPembaharuan, rlBantuan, rlLogout, rlHeader;
    private Account mAccount;
    /**
     * The activity itself, kept as the Context that the listeners and network callbacks use for
     * toasts and intents.
     */
    private Context context = this;
    private ActivityNewSettingBinding binding;
    private ProgressDialog pDialog;
    /**
     * Holds the username_sp preference, not the display name; it is shown in the header only when
     * the stored full name is empty or the literal text "null".
     */
    private String fullname;
    private String statusTerakhir;
    private String email;
    /**
     * Read from loginPref in onCreate and read again in doLogin; these are the email, phone and
     * username that the email checks, the verification intent and registrasiCek send.
     */
    private String email1,phone1,username1;
    private ProgressBar pdLogout;

    HttpUtil httpUtil = new HttpUtil();
    Gson gson = new Gson();
    /**
     * Shared dialog created by checkEmailValid and dismissed by whichever step ends the header
     * chain, so every later step assumes checkEmailValid has already created it.
     */
    ProgressDialog loading;

    /**
     * Filled by doLoginCallback when the result code is "0" and forwarded as intent extras by
     * toEditAccount; balance3 holds the formatted points from getpoint.
     */
    private String balance, idTmoney, idFusion, token, timeLogin, custName, balance2, balancex, balance3;
    /**
     * Result of splitting the points response on spaces: index 0 is the numeric points, index 1
     * the tier word read to set stat_user.
     */
    private  String[] data;
    private double blc = 0;
    private double blc2 = 0;
    /**
     * status becomes 1 after a login with result code "0" and 0 after "SI-002"; stat_user becomes
     * 2 for PREMIUM, 1 for FREE and 0 otherwise before being saved through saveDataLitecash.
     */
    private int status = 0, stat_user = 0;
    /**
     * Starts as "0"; getpoint overwrites it with the raw response body and then with the body's
     * first token.
     */
    private String point = "0";
    /**
     * Takes the account at index 0 of the connection service, draws its avatar at getPixel(72),
     * and shows the presence message, falling back to the first_status string when the message is
     * null or empty; statusTerakhir mirrors the full text shown.
     */
    @Override
    public void onBackendConnected() {
        mAccount = xmppConnectionService.getAccounts().get(0);
        ivAvatar.setImageBitmap(avatarService().get(mAccount, getPixel(72)));
        if(mAccount.getPresenceStatusMessage() == null){
            tvStatus.setText(getResources().getString(R.string.first_status));
            statusTerakhir = getResources().getString(R.string.first_status);
        }else{
            if(mAccount.getPresenceStatusMessage().equals("")){
                tvStatus.setText(getResources().getString(R.string.first_status));
                statusTerakhir = getResources().getString(R.string.first_status);
            }else{
                statusTerakhir = mAccount.getPresenceStatusMessage();
                // Long statuses are cut to 39 characters plus "...": a 50-character message shows
                // as 42 characters, while a 40-character one is shown whole.
                if(statusTerakhir.length() > 40){
                    tvStatus.setText(statusTerakhir.substring(0,39)+"...");
                }else{
                    tvStatus.setText(statusTerakhir);
                }
            }
        }
        // The local presence text is only a first guess; when cekConnection() is true,
        // getStatusSendiri replaces it with the status stored on the server.
        if(cekConnection()){
            getStatusSendiri();
        }
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting);
        // The data binding supplies toolbarParent, which becomes the support action bar; the later
        // getSupportActionBar() calls depend on this order.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_setting);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The screen is locked to portrait, and on API 21 and later the action bar elevation is
        // set to 0 so it casts no shadow.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(getResources().getString(R.string.menu_settings));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }

        // Defaults matter downstream: email falls back to null, while phone and username fall back
        // to the text "Not Available", which is what the email check and registration then send.
        SharedPreferences sharedPreferences = getSharedPreferences("loginPref",MODE_PRIVATE);
        email1 = sharedPreferences.getString("email", null);
        phone1 = sharedPreferences.getString("phoneNumber", "Not Available");
        username1 = sharedPreferences.getString("username_sp", "Not Available");

        ivAvatar = (ImageView) findViewById(R.id.avater);
        tvFullName = (TextView) findViewById(R.id.text_view_fullname_setting);
        tvStatus = (TextView) findViewById(R.id.text_view_fullname_status);
        rlPrivasi = (RelativeLayout) findViewById(R.id.relative_layout_setting_privasi);
        rlNotifikasi = (RelativeLayout) findViewById(R.id.relative_layout_setting_notifikasi);
        rlObrolan = (RelativeLayout) findViewById(R.id.relative_layout_setting_obrolan);
        rlPembaharuan = (RelativeLayout) findViewById(R.id.relative_layout_setting_pembaharuan);
        rlBantuan = (RelativeLayout) findViewById(R.id.relative_layout_setting_bantuan);
        rlLogout = (RelativeLayout) findViewById(R.id.relative_layout_setting_logout);
        rlHeader = (RelativeLayout) findViewById(R.id.relative_layout_setting_header);
        pdLogout = (ProgressBar)findViewById(R.id.loading_logout);
        SharedPreferences sp = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        fullname = sp.getString("username_sp", "");
        email = sp.getString("email",null);
        String fullname_lc = sharedPreferences.getString("fullname", "");
        // A stored full name is preferred; an empty value or the literal string "null" falls back
        // to the username held in fullname.
        if(fullname_lc.equals("") || fullname_lc.equals("null")){
            tvFullName.setText(fullname);
        }else {
            tvFullName.setText(fullname_lc);
        }

        // The header starts the email-check chain only when a connection is available; otherwise
        // it shows a no-connection toast and no dialog is created.
        rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cekConnection()) {
                    checkEmailValid();
                } else {
                    Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });

        rlPrivasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SettingsPrivasiActivity.class));
            }
        });

        rlNotifikasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SettingsNotifikasiActivity.class));
            }
        });

        rlObrolan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SettingsObrolanActivity.class));
            }
        });

        // A version code of 0 means getVersionCode could not read the package info, so the check
        // is skipped and a failure toast is shown instead.
        rlPembaharuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int versionCode = getVersionCode();
                if (versionCode > 0) {
                    doCheckUpdate(Integer.toString(versionCode));
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.check_update_failed), Toast.LENGTH_LONG).show();
                }
            }
        });

        rlBantuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SettingsBantuanActivity.class));
            }
        });

        // Reads the current login status and the saved username, hides pdLogout and, if connected,
        // starts the session-count request in setStatusLogin.
        rlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String statusLogin = SessionManager.getStatusLogin(context);
                String username = sharedPreferences.getString("username_sp", "");
                if (cekConnection()) {
                    pdLogout.setVisibility(View.GONE);
                    setStatusLogin(context, username, statusLogin);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the account's local JID part to GetUserCheckServlet on a new thread with a blocking
     * call; the reply's statmessage field becomes statusTerakhir and is shown with the same
     * 39-character truncation as onBackendConnected, on the UI thread.
     */
    public void getStatusSendiri(){
        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username", mAccount.getJid().getLocal());
        RequestBody formBody = formBuilder.build();
        final Request request = new Request.Builder().url(IPAddress.getFullServletUrl()+"GetUserCheckServlet").post(formBody).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Response response = client.newCall(request).execute();
                    String contact = response.body().string();
                    System.out.println("Respon getProfilData = " + contact);
                    JSONObject jsonObject = new JSONObject(contact);
                    String statusMessage = jsonObject.getString("statmessage");
                    // unescapeJava turns backslash escape sequences in the server text back into
                    // the characters they stand for, so non-ASCII statuses display correctly.
                    String fromServerUnicodeDecoded = StringEscapeUtils.unescapeJava(statusMessage);
                    statusTerakhir = fromServerUnicodeDecoded;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(fromServerUnicodeDecoded.length() > 40){
                                tvStatus.setText(fromServerUnicodeDecoded.substring(0,39)+"...");
                            }else{
                                tvStatus.setText(fromServerUnicodeDecoded);
                            }
                        }
                    });
                }catch (Exception e){
                    // Any network or JSON error is only printed, leaving the status taken from the
                    // local account on screen.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the installed package's versionCode, or 0 if the lookup throws; the update listener
     * treats 0 as a failure.
     */
    private int getVersionCode() {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            versionCode = 0;
        }
        return versionCode;
    }

    /**
     * Shows a cancelable progress dialog held in pDialog and posts the current version code as
     * currentVersion to CheckUpdateServlet; doCheckUpdateCallBack handles the reply and closes the
     * dialog.
     */
    private void doCheckUpdate(String version) {
        System.out.println("currentVersion" + version);
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(getResources().getString(R.string.check_update_preference_summary));
        pDialog.setCancelable(true);
        pDialog.show();

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("currentVersion", version);
        FormBody formBody = formBuilder.build();
        httpUtil.doPostNotif(formBody, "CheckUpdateServlet", doCheckUpdateCallBack);
    }

    /**
     * Handles the update-check reply: a network failure shows a failed-request toast, and a JSON
     * error does the same.
     */
    Callback doCheckUpdateCallBack = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, getResources().getString(R.string.failed_to_request), Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                ResponseHandlerBean rh = httpUtil.handleResponse2(response);
                System.out.println(rh);
                // A valid response from handleResponse2 opens the store listing; any other
                // response shows the already-newest-version toast.
                if (rh.isValid()) {
                    openPlayStore();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, getResources().getString(R.string.your_application_newest_version), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (JSONException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, getResources().getString(R.string.failed_to_request), Toast.LENGTH_LONG).show();
                    }
                });
            } finally {
                // Dismissing in finally closes the dialog on every onResponse path; an exception
                // from dismiss is swallowed so it cannot escape the callback.
                try {
                    pDialog.dismiss();
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Tries the market scheme first; if no app handles it, ActivityNotFoundException leads to the
     * same package page opened as a web link instead.
     */
    private void openPlayStore() {
        final String appPackageName = context.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    // jika emailnya tidak valid maka jangan lanjut doLogin untuk update profil
    public void checkEmailValid() {
        // Shows the non-cancelable loading dialog that the rest of the chain dismisses, then posts
        // username1 to CheckEmailValidServlet on a new thread; the message object's text field
        // decides the next step.
        loading = ProgressDialog.show(this, "", "Please Wait..", false, false);
        loading.show();
        System.out.println("Email = "+email1);

        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username", username1);
        RequestBody formBody = formBuilder.build();
        final Request request = new Request.Builder().url(IPAddress.getFullServletUrl() + "CheckEmailValidServlet").post(formBody).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("Masuk checkemailvalid");
                    Response response = client.newCall(request).execute();
                    String contact = response.body().string();
                    JSONObject jsonObject = new JSONObject(contact);
                    String status = jsonObject.getString("status");
                    JSONObject messageObj = new JSONObject(jsonObject.getString("message"));
                    String code = messageObj.getString("code");
                    String validEmail = messageObj.getString("text");

                    // NOT_VALID also contains VALID, so this test must come before the VALID
                    // branch or unverified emails would go on to doLogin.
                    if (validEmail.contains("NOT_VALID") || validEmail.contains("Email not verified")) {
                        checkEmailSending(email1);

                    } else if (validEmail.contains("VALID")) {
                        doLogin();
                    }
                } catch (Exception e) {
                    // Any network or parse error ends the chain here by closing the dialog.
                    loading.dismiss();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts the email to CheckEmailSendingServlet on a new thread and branches on the code inside
     * the errormsg object; the parameter is sent, but the extras use the email1 field.
     */
    public void checkEmailSending(String email){

        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("email", email);
        RequestBody formBody = formBuilder.build();
        final Request request = new Request.Builder().url(IPAddress.getFullServletUrl() + "CheckEmailSendingServlet").post(formBody).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Response response = client.newCall(request).execute();
                    String contact = response.body().string();
                    JSONObject jsonObject = new JSONObject(contact);
                    String status = jsonObject.getString("status");
                    JSONObject objMsg = new JSONObject(jsonObject.getString("errormsg"));
                    String code = objMsg.getString("code");

                    // The dialog is closed once the reply parses, before routing, so every code
                    // ends the chain; codes other than the two below do nothing further.
                    loading.dismiss();

                    // Code "0000" opens VerificationEmailActivity with the stored email, phone,
                    // username and code set to false; code "3031" opens LiteCashGreetingActivity.
                    if(code.equals("0000")){
                        Intent intent = new Intent(context,VerificationEmailActivity.class);
                        intent.putExtra("new_email",email1);
                        intent.putExtra("phone",phone1);
                        intent.putExtra("username",username1);
                        intent.putExtra("code",false);
                        startActivity(intent);
                    }else if(code.equals("3031")){
                        Intent intent = new Intent(context,LiteCashGreetingActivity.class);
                        startActivity(intent);
                    }
                }catch(Exception e){
                    loading.dismiss();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reloads email, phone and username from loginPref so the later steps use current values, then
     * posts the email under the form key username to the tmoney login path; doLoginCallback
     * continues the chain.
     */
    private void doLogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        email1 = sharedPreferences.getString("email", null);
        phone1 = sharedPreferences.getString("phoneNumber", "Not Available");
        username1 = sharedPreferences.getString("username_sp", "Not Available");
        System.out.println("doLogin . . .");
        System.out.println("email home =" + email1);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username", email1);
        FormBody formBody = formBuilder.build();
        httpUtil.doPost2(formBody, "tmoney/index.php/login", doLoginCallback);
    }

    /**
     * Routes on the login result code: "0" stores the session fields and continues to cekUser,
     * three listed codes close the dialog and open HomeLiteCashActivity, and a network failure
     * closes it with a toast.
     */
    Callback doLoginCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading.dismiss();
                    System.out.println("DOLOGIN ON FAILURE");
                    Toast.makeText(context, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
                }
            });
            System.out.println(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                System.out.println("DOLOGIN ON RESPONSE");
                UserLoginBean ubl = httpUtil.handleLogin(response);
                if (ubl.getResultCode().equals("0")) {
                    System.out.println("LOGIN SUKSES ^^");

                    balance = ubl.getBalance();
                    System.out.println("balance " + balance);
                    // Example: a balance of "150000.00" loses ".00" to give "150000", parses to
                    // 150000.0, formats with "#,###" as "150,000" where the grouping separator is
                    // a comma, and the swap yields "150.000".
                    balance = balance.replace(".00", "");
                    idTmoney = ubl.getIdTmoney();
                    idFusion = ubl.getIdFusion();
                    // Every "+" is removed from the fusion id before it is stored and passed on as
                    // an extra.
                    idFusion = idFusion.replace("+", "");
                    token = ubl.getToken();
                    timeLogin = ubl.getTimeStamp();
                    custName = ubl.getCustName();
                    System.out.println("Token === " + token);
                    blc = Double.parseDouble(balance);
                    DecimalFormat decimal = new DecimalFormat("#,###");
                    balance2 = decimal.format(blc);

                    balance2 = balance2.replace(',', '.');
                    status = 1;
                    System.out.println("isi login === " + balance + idTmoney + idFusion + token + timeLogin + custName + status);
                    // On the UI thread the balance is formatted again into balancex the same way,
                    // then cekUser continues the chain; the dialog stays open for the next steps.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            blc2 = Double.parseDouble(balance);
                            DecimalFormat decimal = new DecimalFormat("#,###");
                            balancex = decimal.format(blc2);
                            balancex = balancex.replace(',', '.');
                            String pattern = "yyyy-MM-dd HH:mm:ss";
                            final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                            cekUser();
                        }
                    });

                } else if (ubl.getResultCode().equals("SI-007")) {
                    System.out.println("BELUM TERDAFTAR");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            keIntent("litebig.litecash.HomeLiteCashActivity");
                        }
                    });
                } else if (ubl.getResultCode().equals("SI-002")) {
                    status = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            keIntent("litebig.litecash.HomeLiteCashActivity");
                        }
                    });

                } else if (ubl.getResultCode().equals("GL-035")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            keIntent("litebig.litecash.HomeLiteCashActivity");
                        }
                    });
                }
            } catch (JSONException e) {
                // A JSON error from handleLogin closes the dialog so the screen is not left
                // blocked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                    }
                });
                e.printStackTrace();
            }
        }
    };


    /**
     * Sends the username, the device UUID from SessionManager and the mode "get" to the servlet
     * API; the mode argument of this method is not sent.
     */
    private void setStatusLogin(final Context context, String username, final String mode) {
        String androidID = SessionManager.getUUID(context);
        APIUtilities.getServletAPI().setStatusLogin(username, androidID, "get").enqueue(new retrofit2.Callback<LoginStatusEntity>() {
            @Override
            public void onResponse(retrofit2.Call<LoginStatusEntity> call, retrofit2.Response<LoginStatusEntity> response) {
                String status = response.body().getMessage().getText();
                String onlineCount = response.body().getCount().toString();
                Log.i("setStatusLogin", "SetStatusLogin : " + status);
                // A count of "0" starts the clear-data flow; any other count shows a toast and
                // leaves the session data in place.
                if (onlineCount.equals("0")) {
                    startClearData(context);
                } else {
                    Toast.makeText(context, "Versi liteBIG Anda sudah yang terbaru", Toast.LENGTH_SHORT).show();
                }
                // Both the response and failure paths save the login-status condition as false
                // afterwards, whether or not data is cleared.
                SessionManager.saveLoginStatusCondition(context, false);
                Log.d("siapaTrue", "status login 3 = " + SessionManager.getStatusLogin(context));
            }

            @Override
            public void onFailure(retrofit2.Call<LoginStatusEntity> call, Throwable t) {
                Log.e("setStatusLogin", "onFailure : " + t.getMessage());
                SessionManager.saveLoginStatusCondition(context, false);
                Log.d("siapaTrue", "status login 2 = " + SessionManager.getStatusLogin(context));
            }
        });
    }

    /**
     * Delegates to setClearDataStatus, which reads the username itself.
     */
    private void startClearData(final Context context) {
        setClearDataStatus();
    }

    /**
     * Posts the saved username to RenewClearDataStatusServlet, passing the full servlet URL built
     * here to doPostForNasa; clearDataStatusCallback finishes the logout.
     */
    private void setClearDataStatus() {
        SharedPreferences sp = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        String username = sp.getString("username_sp", "");
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username", username);
        FormBody body = builder.build();
        httpUtil.doPostForNasa(body, IPAddress.getFullServletUrl()  + "RenewClearDataStatusServlet", clearDataStatusCallback);
    }

    // On a successful clear-data status renewal, wipes local data and session
    Callback clearDataStatusCallback = new Callback() {
        // A network failure only shows a toast, so local data stays intact.
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, getString(R.string.failed_to_request), Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                ResponServletLogin rb = httpUtil.handleResponPassword(response);
                System.out.println("verifikasi " + rb.getStatus());
                // Only the status SUCCESS wipes the session, on the UI thread; any other status
                // shows an error toast, and a JSON error is only printed.
                if (rb.getStatus().equals("SUCCESS")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moveToLoginPage(context);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Terjadi kesalahan...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Deletes both session preference stores and empties the account list before stopping
     * services, so nothing restarted by them can read stale login data.
     */
    private void moveToLoginPage(final Context context) {
        SessionManager.deleteSharedPreference(context);
        SessionManager.deleteLoginSharedPreference(context);

        xmppConnectionService.getAccounts().clear();
        // clearApplicationUserData exists only from API 19, so older devices rely on the following
        // clearApplicationData call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData();
        }
        // Stops the XMPP connection, boot-start, contact and log-export services so none keep
        // running after the logout.
        stopService(new Intent(NewSettingActivity.this, XmppConnectionService.class));
        stopService(new Intent(NewSettingActivity.this, AndroidServiceStartOnBoot.class));
        stopService(new Intent(NewSettingActivity.this, ContactService.class));
        stopService(new Intent(NewSettingActivity.this, ExportLogsService.class));
        clearApplicationData();
    }

    /**
     * Opens the marketplace account screen with fixed flags and the session fields from
     * doLoginCallback; a failure reading the first account's bare JID is caught, so the intent is
     * still sent, just without the jid extra.
     */
    private void toEditAccount() {
        final Intent intent = new Intent(context, MarketPlaceAccountActivity.class);
        intent.putExtra("fromessa", "setting");
        try {
            intent.putExtra("jid", xmppConnectionService.getAccounts().get(0).getJid().asBareJid().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("init", false);
        intent.putExtra("email_valid", true);
        intent.putExtra("terdaftar_litecash", true);
        intent.putExtra("password", "");
        intent.putExtra("balance", balance);
        intent.putExtra("idTmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("timeLogin", timeLogin);
        intent.putExtra("custName", custName);
        intent.putExtra("jenis","lc");
        startActivity(intent);
    }

    /**
     * Sends email1, phone1, username1 and idTmoney with a fixed password string to registrasiCek;
     * a status containing akun_ada or akun_barulitecash continues to getpoint.
     */
    private void cekUser() {
        APIUtilities.getAPIServices().registrasiCek(email1, "lB123456", username1, phone1, idTmoney).enqueue(new retrofit2.Callback<ResponReport>() {
            @Override
            public void onResponse(retrofit2.Call<ResponReport> call, retrofit2.Response<ResponReport> response) {

                ResponReport res = response.body();
                // A null body or any other status shows an error toast; only onFailure also closes
                // the dialog.
                if (res != null) {
                    if (res.getStatus().contains("akun_ada") || res.getStatus().contains("akun_barulitecash")) {
                        getpoint();
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponReport> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        Toast.makeText(context, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Posts idTmoney as a multipart form to ROOT_URL plus the tmoney point path, with 65-second
     * connect, write and read timeouts.
     */
    private void getpoint() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(65, TimeUnit.SECONDS).writeTimeout(65, TimeUnit.SECONDS).readTimeout(65, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        System.out.println("isi request body = " + idTmoney);
        MultipartBody.Builder builderBody = new MultipartBody.Builder();
        builderBody.setType(MultipartBody.FORM);
        builderBody.addFormDataPart("idTmoney", idTmoney);
        MultipartBody requestBody = builderBody.build();
        Request.Builder builderx = new Request.Builder();
        builderx.url(ROOT_URL + "tmoney/index.php/point");
        // The later post call replaces the empty body and method set here, so the request sends
        // the multipart form.
        builderx.method("POST", RequestBody.create(null, new byte[0]));
        builderx.post(requestBody);
        Request request = builderx.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Koneksi tidak terhubung..", Toast.LENGTH_LONG).show();
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    point = response.body().string();
                    System.out.println("poin ku = " + point);
                    // Example: the body "1200 PREMIUM" splits into "1200" and "PREMIUM", the
                    // points parse to 1200.0 and format as "1.200"; a body that is exactly one
                    // space skips parsing and the UI step.
                    if (!point.equals(" ")) {
                        data = point.split(" ");
                        point = data[0];
                        blc = Double.parseDouble(point);
                        DecimalFormat decimal = new DecimalFormat("#,###");
                        balance3 = decimal.format(blc);
                        balance3 = balance3.replace(',', '.');
                        System.out.println("point2 = " + point);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final DateFormat format = new DateFormat();
                                CharSequence dateaja = format.format("yyyy-MM-dd HH:mm:ss", new Date());
                                Calendar cal = Calendar.getInstance();
                                Date curdate = cal.getTime();

                                ColorMatrix matrix = new ColorMatrix();
                                matrix.setSaturation(0);
                                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                                // The tier word picks stat_user, which is saved before the dialog
                                // closes and toEditAccount opens the next screen.
                                if (data[1].equals("PREMIUM")) {
                                    stat_user = 2;
                                } else if (data[1].equals("FREE")) {
                                    stat_user = 1;
                                } else {
                                    stat_user = 0;
                                }

                                System.out.println("stat_user " + stat_user);
                                SessionManager.saveDataLitecash(context, stat_user);
                                loading.dismiss();
                                toEditAccount();
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body read or number parse failure closes the dialog and shows a retry
                    // toast, ending the chain.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            Toast.makeText(context, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
}
