/*
 * Drives a home screen of service tiles whose icons are sized from the screen width. When online,
 * it first asks a servlet whether the user's email is verified. A verified email leads to doLogin,
 * whose callback takes one of several paths. It may store balance, ids and token and call
 * enableMenu to wire each tile to its launcher. It may instead start registration (doRegister,
 * verifyEmail, then doLogin again), show a blocked-account popup or hand over to a PIN screen. An
 * unverified email makes checkEmailSending grey the icons and point the tiles at a notice popup.
 * The shared isOneClick flag blocks double taps; failure paths and onResume clear it.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.ActionBar;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityHomeLiteCashBinding;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import eu.pelnemex.conversations.litebig.contact.StartConversationBaruActivity;
import eu.pelnemex.conversations.litebig.litecash.blanja.BlanjaActivity;
import eu.pelnemex.conversations.litebig.litecash.donasi.DonasiActivity2;
import eu.pelnemex.conversations.litebig.litecash.event.EventListActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.LaporanBaruCompatActivity;
import eu.pelnemex.conversations.litebig.litecash.kulbig.KulbigListActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceAccountActivity;
import eu.pelnemex.conversations.litebig.litecash.paketdata.BeliActivity3;
import eu.pelnemex.conversations.litebig.litecash.point.PointActivity;
import eu.pelnemex.conversations.litebig.litecash.pulsa.BeliActivity2;
import eu.pelnemex.conversations.litebig.litecash.qurban.PembayaranLitecashQurbanActivity;
import eu.pelnemex.conversations.litebig.litecash.qurban.QurbanGreetingActivity;
import eu.pelnemex.conversations.litebig.litecash.qurban.QurbanManualPembayaranActivity;
import eu.pelnemex.conversations.litebig.litecash.qurban.QurbanSuccessActivity;
import eu.pelnemex.conversations.litebig.litecash.tagihan.TagihanActivity2;
import eu.pelnemex.conversations.litebig.litecash.topup.DialogSaldoActivity3;
import eu.pelnemex.conversations.litebig.litecash.topup.TopUpPilihCaraBayar;
import eu.pelnemex.conversations.litebig.litecash.topup.TopupVADialogSaldoActivity;
import eu.pelnemex.conversations.litebig.litecash.transfer.TransferActivity2;
import eu.pelnemex.conversations.litebig.litecash.upgradeaccount.PengisianDataActivity;
import eu.pelnemex.conversations.litebig.litecash.upgradeaccount.UpgradeSuksesActivity;
import eu.pelnemex.conversations.litebig.misc.AllNewsActivity;
import eu.pelnemex.conversations.litebig.others.bean.DataResponQurbanActive;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.connection.RequestAPIServices;
import eu.pelnemex.conversations.litebig.others.model.GetResponQurbanActive;
import eu.pelnemex.conversations.litebig.others.model.RegisterBean;
import eu.pelnemex.conversations.litebig.others.model.ResponBeanNotif;
import eu.pelnemex.conversations.litebig.others.model.ResponGetQurban;
import eu.pelnemex.conversations.litebig.others.model.ResponReport;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.model.UpgradeLiteCashModel;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.sociocommerce.SocioCommerceActivity;
import eu.pelnemex.conversations.litebig.timeline.TimelineActivity;
import eu.pelnemex.conversations.services.NotificationService;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rocks.xmpp.addr.Jid;

/**
 * Extends XmppActivity, which supplies xmppConnectionService, avatarService and the
 * onBackendConnected and refreshUiReal hooks used below.
 */
public class HomeLiteCashActivity extends XmppActivity {
    /**
     * Both alias this activity; anonymous listeners and network callbacks use them as the Context
     * for dialogs, toasts and intents.
     */
    private Activity activity = this;
    /**
     * Holds the most recent custom dialog built by the Kulbig, Event or Donasi tiles or by
     * emailValidOnClick. Each build overwrites it, so a button listener dismisses whichever of
     * these dialogs was created last.
     */
    private AlertDialog alert = null;
    /**
     * Progress dialog created by checkEmailValid and by the refresh actions. It is null-checked in
     * most places because it exists only after one of those paths has run, for example not at all
     * when the screen opened offline.
     */
    ProgressDialog loading;
    private RoundedImageView badge;
    private ActivityHomeLiteCashBinding binding;
    private Button buttonNext;
    private String code;
    private Context context = this;
    private String custName;
    /**
     * Result of splitting the point reply on spaces in getpoint: element 0 is the point amount and
     * element 1 the tier word compared against PREMIUM and FREE.
     */
    private String[] data;
    private String email1;
    /**
     * The expandContact, expandGroup and expandRecommend values. They are filled only in the
     * GL-035 login branch, from this activity's own launching intent, and forwarded to
     * PinRegistrasi and the news screen. The news menu therefore passes null unless that branch
     * ran first.
     */
    public String expContact;
    public String expGroup;
    public String expRecommend;
    private String fullname1;
    /**
     * Screen size in pixels, read once in onCreate; only width feeds the icon size and padding
     * arithmetic.
     */
    int height;
    int width;
    private String idFusion;
    private String idTmoney;
    private LinearLayout identitasLy;
    ImageView ivAsuransi;
    ImageView ivBlanja;
    ImageView ivBpjs;
    ImageView ivDonasi;
    ImageView ivEvent;
    ImageView ivHelp;
    ImageView ivKulbig;
    ImageView ivListrik;
    ImageView ivMerchant;
    ImageView ivPaketData;
    ImageView ivPam;
    ImageView ivPayByQR;
    ImageView ivPulsa;
    ImageView ivQurban;
    private ImageView ivRefresh;
    ImageView ivTelepon;
    ImageView ivTopup;
    ImageView ivTransfer;
    private LinearLayout layoutAsuransi;
    private LinearLayout layoutBpjs;
    private LinearLayout layoutDonasi;
    private LinearLayout layoutEvent;
    private LinearLayout layoutHelp;
    private LinearLayout layoutHistory;
    private LinearLayout layoutKlikSaldo;
    private RelativeLayout layoutKlikTitleSaldo;
    private LinearLayout layoutKulbig;
    private LinearLayout layoutListrik;
    private LinearLayout layoutMerchant;
    private LinearLayout layoutPAM;
    private LinearLayout layoutPaketData;
    private LinearLayout layoutPayByQR;
    private LinearLayout layoutPoint;
    private LinearLayout layoutPulsa;
    private LinearLayout layoutQurban;
    private LinearLayout layoutSaldo;
    private LinearLayout layoutSetting;
    private LinearLayout layoutTelepon;
    private LinearLayout layoutTopup;
    private LinearLayout layoutTransfer;
    LinearLayout llMenu1;
    LinearLayout llMenu2;
    LinearLayout llMenu3;
    LinearLayout llMenu4;
    /**
     * Raw body of the point request, then cut down to its first space-separated word; starts as
     * "0" before any reply.
     */
    private String point = "0";
    /**
     * Progress dialog for the registration chain. It is created in the SI-007 login branch and
     * closed by registerCallback, verifyEmailCallback or a failed login parse.
     */
    private ProgressDialog pDialog = null;
    private String phone1;
    private RelativeLayout rlRefresh;
    private ScrollView scKeseluruhan;
    /**
     * Set to 1 after a login with result code 0, and to 0 after SI-002.
     */
    private int status = 0;
    private int status_valid = 0;
    private String status_valid2;
    private String text;
    private TextView tvSaldo;
    private TextView tvPoint;
    private TextView tvRefresh;
    private TextView tvRefreshTitle;
    private TextView tvVerify;
    private TextView tvWelcome;
    private String username1;
    RelativeLayout rlVerify;
    RelativeLayout rlAbout;
    private TextView textView_username;
    private TextView textView_noTelp;
    private TextView textView_email;
    private String timeLogin;
    private String token;
    /**
     * Balance string from the login reply with ".00" removed, so "150000.00" becomes "150000". It
     * is passed unformatted to every launched screen and parsed as a double by Beli and Beli2.
     * Those tiles therefore need a successful login first, which enableMenu guarantees.
     */
    private String balance;
    /**
     * balance2, balancex and balance3 hold display strings built with the "#,###" pattern, with
     * commas swapped for dots. balance3 is the formatted point count.
     */
    private String balance2;
    private String balance3;
    /**
     * Scratch doubles for formatting; blc is reused for both the balance and the point count, so
     * its value depends on which step ran last.
     */
    private double blc = 0.0;
    private double blc2 = 0.0;
    private LinearLayout lyBlanja;
    private ImageView imgBlanja;
    /**
     * Guard against double taps and overlapping requests: a guarded handler proceeds only while
     * this is false and sets it to true before launching. onResume, login failures and the Qurban
     * and upgrade failure paths clear it. Handlers without the check (PayByQR, Merchant, the tiles
     * that open info dialogs) still run while it is true.
     */
    private boolean isOneClick = false;

    private String bannerBerita;
    private String deskripsiBerita;
    private String idBerita;
    private String idUtama;
    private String judulBerita;
    private String linkBerita;
    private String paragraf1;
    private String publishedDate;
    private String statusBerita;
    /**
     * Account found by JID in onBackendConnected; used here only to fetch the avatar bitmap for
     * badge.
     */
    Account mAccount;
    private MenuItem menuNews;
    private NotificationService mNotificationService;
    Menu menu;
    /**
     * Remembers that show() ran before the options menu existed, so onCreateOptionsMenu can make
     * the items visible once it inflates them.
     */
    private boolean menuShown;
    /**
     * Account tier from getpoint: 2 for PREMIUM, 1 for FREE, 0 otherwise. The Transfer tile opens
     * directly only at 2, and the value stays 0 until getpoint has answered.
     */
    private int stat_user = 0;
    /**
     * Shared helper that posts the forms and parses the login, register, email and notification
     * replies handled by the okhttp callbacks below.
     */
    private HttpUtil httpUtil = new HttpUtil();

    /**
     * Delay in milliseconds between a refresh tap and the doLogin call; the loading dialog stays
     * up for these 5 seconds.
     */
    private static int SPLASH_TIME_OUT = 5000;
    /**
     * Base address for the point request in getpoint, read once when the class is loaded.
     */
    public static final String ROOT_URL = IPAddress.getBaseAPIUrl();
    private RequestAPIServices apiServices;

    TextView tvPulsa;
    private String balancex;
    String username2;
    /**
     * Last inflated dialog layout, shared by the tile dialogs and emailValidOnClick; each new
     * dialog overwrites it.
     */
    private View view;

    /**
     * Handles the login reply on an OkHttp worker thread. The result code picks one of five paths.
     * 0 stores the session values and refreshes the screen, SI-007 starts registration, and SI-002
     * shows the blocked popup. GL-035 hands over to PinRegistrasi and finishes, and anything else
     * resets the loading state. View work is pushed to the UI thread with runOnUiThread.
     */
    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {
        // Network failure: either dialog may be null, so each is checked before closing.
        // isOneClick is then cleared so refresh can be tried again.
        @Override
        public void onFailure(final Call call, final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pDialog != null) pDialog.dismiss();
                    if (loading != null) loading.dismiss();

                    isOneClick = false;
                    System.out.println("DOLOGIN ON FAILURE");
                    Toast.makeText(HomeLiteCashActivity.this, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
                }
            });
            System.out.println(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                System.out.println("DOLOGIN ON RESPONSE");
                // handleLogin may throw JSONException, which the catch at the end turns into
                // resetLoginLoading.
                UserLoginBean userLoginBean = httpUtil.handleLogin(response);
                if (userLoginBean.getResultCode().equals("0")) {
                    System.out.println("LOGIN SUKSES ^^");
                    balance = userLoginBean.getBalance();
                    System.out.println("balance " + balance);

                    // Example: "150000.00" becomes "150000", so Double.parseDouble below and the
                    // launched screens get a whole-number string.
                    balance = balance.replace(".00", "");

                    idTmoney = userLoginBean.getIdTmoney();
                    idFusion = userLoginBean.getIdFusion();
                    // Plus signs are removed, so "+62812" becomes "62812"; several launchers strip
                    // it again before use.
                    idFusion = idFusion.replace("+", "");
                    token = userLoginBean.getToken();
                    timeLogin = userLoginBean.getTimeStamp();
                    custName = userLoginBean.getCustName();
                    System.out.println("Token received");

                    // With a comma as the locale's grouping separator, 150000 formats to "150,000"
                    // and the swap gives "150.000". The same text is rebuilt on the UI thread
                    // below for tvSaldo.
                    blc = Double.parseDouble(balance);
                    DecimalFormat myFormatter = new DecimalFormat("#,###");
                    balance2 = myFormatter.format(blc);
                    balance2 = balance2.replace(',', '.');

                    status = 1;

                    System.out.println("isi login === " + balance + idTmoney + idFusion
                    + timeLogin + custName + status);
                    // View updates and the follow-up calls run on the UI thread. cekUser chains
                    // into getpoint to fill the point count and tier. enableMenu arms the tiles
                    // only now that balance, idTmoney, idFusion and token are all set.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != null) loading.dismiss();
                            isOneClick = false;

                            // Re-parses balance on the UI thread; with 75000 and a comma grouping
                            // separator, tvSaldo shows "75.000".
                            blc2 = Double.parseDouble(balance);
                            DecimalFormat myFormatter = new DecimalFormat("#,###");
                            balancex = myFormatter.format(blc2);
                            balancex = balancex.replace(',', '.');
                            tvSaldo.setText(balancex);

                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            // Shows the login timestamp string unchanged as the last refresh time,
                            // replacing the loading text set by the refresh handlers.
                            tvRefresh.setText(timeLogin);
                            tvRefresh.setVisibility(View.VISIBLE);
                            tvRefreshTitle.setText("Diperbarui");

                            cekUser();
                            enableMenu();
                        }
                    });
                } else if (userLoginBean.getResultCode().equals("SI-007")) {
                    // SI-007 path: a non-cancelable "Registrasi" dialog is shown, then doRegister
                    // posts the stored full name, email and phone. registerCallback continues the
                    // chain from there.
                    System.out.println("BELUM TERDAFTAR");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != null) loading.dismiss();

                            isOneClick = false;

                            pDialog = new ProgressDialog(HomeLiteCashActivity.this);
                            pDialog.setMessage("Registrasi");
                            pDialog.setCancelable(false);
                            pDialog.show();
                            doRegister(fullname1, email1, phone1);
                        }
                    });
                } else if (userLoginBean.getResultCode().equals("SI-002")) {

                    // SI-002 path: shows the popup_blokir_litecash layout, whose button opens
                    // FormBantuanActivity for a result. When REQUEST_CODE_BLOKIR comes back,
                    // onActivityResult logs in again.
                    status = 0;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != null) loading.dismiss();
                            isOneClick = false;

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            LayoutInflater inflater = LayoutInflater.from(context);
                            View dialogView = inflater.inflate(R.layout.popup_blokir_litecash, null);

                            alertDialogBuilder.setView(dialogView);
                            final AlertDialog dialog = alertDialogBuilder.create();
                            dialog.show();

                            Button buttonNext = (Button) dialogView.findViewById(R.id.button_yes);
                            buttonNext.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                    Intent intent = new Intent(context, FormBantuanActivity.class);

                                    intent.putExtra("dari", true);
                                    intent.putExtra("acti", "homelitecash");
                                    intent.putExtra("blokir", true);

                                    startActivityForResult(intent, REQUEST_CODE_BLOKIR);
                                }
                            });
                        }
                    });
                } else if (userLoginBean.getResultCode().equals("GL-035")){
                    // GL-035 path: opens PinRegistrasi with the stored email, phone and name, the
                    // current idFusion and token, and an idTmoney of "0". It forwards the expand
                    // extras from this activity's own intent, then finishes this screen.
                    isOneClick = false;
                    Log.d("homelitecashyuyu", "Masukkan Pin TMONEY");

                    Intent intent = new Intent(context, PinRegistrasi.class);

                    intent.putExtra("email", email1);
                    intent.putExtra("phoneNo", phone1);
                    intent.putExtra("password", "password_placeholder");
                    intent.putExtra("msisdn", phone1);
                    intent.putExtra("fullName", username1);
                    intent.putExtra("idTmoney", "0");
                    intent.putExtra("idfusion", idFusion);
                    intent.putExtra("token", token);
                    expContact = getIntent().getStringExtra("expandContact");
                    expGroup = getIntent().getStringExtra("expandGroup");
                    expRecommend = getIntent().getStringExtra("expandRecommend");
                    intent.putExtra("expandContact", expContact);
                    intent.putExtra("expandGroup", expGroup);
                    intent.putExtra("expandRecommend", expRecommend);

                    startActivity(intent);
                    finish();
                } else {
                    // Any other result code only closes loading, clears isOneClick and shows the
                    // failed-request toast.
                    resetLoginLoading();
                }
            } catch (JSONException e) {
                // An unparseable reply ends the same way, and the registration dialog is also
                // closed if it is showing.
                e.printStackTrace();
                resetLoginLoading();
                if (pDialog != null && pDialog.isShowing()){
                    pDialog.dismiss();
                }
            }
        }
    };

    /**
     * Continues the SI-007 branch. A valid registration reply goes straight to verifyEmail with
     * the activation code and idTmoney it carries. Otherwise a toast explains the failure and
     * pDialog is closed. pDialog is used without a null check, so this callback expects the SI-007
     * branch to have created it.
     */
    okhttp3.Callback registerCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(final Call call, final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pDialog.isShowing()) pDialog.dismiss();
                    System.out.println("do Register on Failure");
                    Toast.makeText(HomeLiteCashActivity.this, "Failed to make request", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            Log.d("gwregister", "response registrasi:" + response.code());
            try {
                RegisterBean registerBean = httpUtil.handleRegister(response);
                if (registerBean.isValid()) {
                    System.out.println("do Register on Response");
                    String activationCode = registerBean.getActivationCode();
                    // This local idTmoney comes from the registration reply and shadows the field;
                    // verifyEmail receives this fresh value.
                    String idTmoney = registerBean.getIdTmoney();

                    verifyEmail(activationCode, idTmoney);
                } else {
                    System.out.println("do Register on Response 2");
                    // HTTP 200 with an invalid bean is reported as incomplete personal data; any
                    // other status code is reported as an already registered email.
                    if (response.code() == 200) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HomeLiteCashActivity.this, "Data personal pendaftaran akun Basic Service belum lengkap. Silakan lengkapi terlebih dahulu.", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HomeLiteCashActivity.this, getResources().getString(R.string.email_has_been_registered), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    if (pDialog.isShowing()) pDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (pDialog.isShowing()) pDialog.dismiss();
            }
        }
    };

    /**
     * Last step of the registration chain. A valid verification starts doLogin again, so the new
     * account goes through doLoginCallback like any other login. An invalid one shows the
     * already-registered toast and closes both dialogs.
     */
    okhttp3.Callback verifyEmailCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(final Call call, final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pDialog.isShowing()) pDialog.dismiss();
                    System.out.println("verifyemail on failure");
                    Toast.makeText(HomeLiteCashActivity.this, "Failed to make request", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                if (pDialog.isShowing()) pDialog.dismiss();
                if (httpUtil.handleResultEmail(response).isValid()) {
                    System.out.println("verifyemail on response");
                    doLogin(email1);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("verifyemail on response 2 ");
                            Toast.makeText(HomeLiteCashActivity.this, getResources().getString(R.string.email_has_been_registered), Toast.LENGTH_LONG).show();
                            loading.dismiss();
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
     * Stores the update check in updateVersionPref: isUpdated becomes false when the reply is
     * valid and true when it is not. Network failures and parse errors leave the stored flag
     * unchanged.
     */
    okhttp3.Callback doCheckUpdateCallBack = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            try {
                ResponseHandlerBean eula = httpUtil.handleResponse2(response);
                System.out.println(eula);
                if (eula.isValid()) {
                    SharedPreferences sp = getSharedPreferences("updateVersionPref", MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putBoolean("isUpdated", false);
                    spe.apply();
                } else {
                    SharedPreferences sp = getSharedPreferences("updateVersionPref", MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putBoolean("isUpdated", true);
                    spe.apply();
                }
            } catch (JSONException e) {
                Log.d("LiteCashDebug", "ada error splash " + e);
            }
        }
    };

    /**
     * Reply to CheckLatestNewsServlet. Status OK is only logged, OK2 fetches the news item with
     * getNews, and any other status does nothing. Errors, including a null status, are caught and
     * only logged.
     */
    okhttp3.Callback checkNewsCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("LiteCashDebug", "pesan failure = " + e.toString());
                }
            });
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            try {
                final ResponBeanNotif resp = httpUtil.handleResponNotif(response);
                Log.d("bugNews", "isi body = " + resp.getStatus());
                if (resp.getStatus().equals("OK")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("LiteCashDebug", resp.getErrormsg().getText());
                        }
                    });

                } else if (resp.getStatus().equals("OK2")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // cekConnection is checked again on the UI thread right before getNews
                            // starts its own request.
                            if (cekConnection()) {
                                getNews();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("LiteCashDebug", "error = " + String.valueOf(e));
                    }
                });
            }
        }
    };


    /**
     * Builds the screen in a fixed order: tabs and update check first, then the action bar and the
     * identity read from loginPref. View lookups and sizing follow, then either the email check
     * (online) or a greyed offline view. No tile listener is set here; enableMenu or
     * checkEmailSending set them later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_lite_cash);
        // The data-binding layout becomes the content view, replacing the one set just above. The
        // toolbar binding and every later findViewById therefore refer to this inflation.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_lite_cash);
        setSupportActionBar(binding.toolbarParent.toolbarTabbed);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);

        initTabMenu();

        doCheckUpdate();

        // From Lollipop on the plain title is used; older versions get the custom title view from
        // updateActionBarTitle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) setTitle("liteCASH");
        else updateActionBarTitle("liteCASH");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1565C0")));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#1565C0")));

        // loginPref supplies the identity used by every request. email may be null, while phone
        // and username fall back to "Not Available".
        SharedPreferences sp = getSharedPreferences("loginPref", MODE_PRIVATE);
        email1 = sp.getString("email", null);
        phone1 = sp.getString("phoneNumber", "Not Available");
        username1 = sp.getString("username_sp", "Not Available");
        // A stored full name of "null" or "" counts as missing, and the username is shown instead.
        if (sp.getString("fullname", "").equals("null") || sp.getString("fullname", "").equals("")) {
            fullname1 = username1;
        } else fullname1 = sp.getString("fullname", username1);

        textView_username = findViewById(R.id.textView_username);
        textView_username.setText(fullname1);
        textView_noTelp = findViewById(R.id.textView_noTelp);
        textView_noTelp.setText("+" + phone1);
        textView_email = findViewById(R.id.textView_email);
        textView_email.setText(email1);
        tvVerify = (TextView) findViewById(R.id.tv_verify);
        tvVerify.setText(getResources().getString(R.string.verify_email));
        tvSaldo = (TextView) findViewById(R.id.text_view_saldo);
        tvPoint = (TextView) findViewById(R.id.text_view_point);
        tvRefresh = (TextView) findViewById(R.id.textView_refresh);
        tvRefreshTitle = (TextView) findViewById(R.id.text_view_refresh_title);
        layoutPulsa = (LinearLayout) findViewById(R.id.pulsa_ly);
        layoutListrik = (LinearLayout) findViewById(R.id.listrik_ly);
        layoutAsuransi = (LinearLayout) findViewById(R.id.asuransi_ly);
        layoutPAM = (LinearLayout) findViewById(R.id.pam_ly);
        layoutTelepon = (LinearLayout) findViewById(R.id.telepon_ly);
        layoutTopup = (LinearLayout) findViewById(R.id.topup_ly);
        layoutTransfer = (LinearLayout) findViewById(R.id.transfer_ly);
        layoutPoint = (LinearLayout) findViewById(R.id.point_ly);
        layoutSaldo = (LinearLayout) findViewById(R.id.saldo_ly);
        layoutMerchant = (LinearLayout) findViewById(R.id.merchant_ly);
        layoutKlikTitleSaldo = (RelativeLayout) findViewById(R.id.relative_layout_saldotitleklik);
        layoutKlikSaldo = (LinearLayout) findViewById(R.id.linear_layout_saldoklik);
        layoutBpjs = (LinearLayout) findViewById(R.id.bpjs_ly);
        layoutPayByQR = (LinearLayout) findViewById(R.id.paybyqr_ly);
        layoutQurban = (LinearLayout) findViewById(R.id.qurban_ly);
        layoutHelp = (LinearLayout) findViewById(R.id.help_ly);
        layoutKulbig = (LinearLayout) findViewById(R.id.kulbig_ly);
        layoutEvent = (LinearLayout) findViewById(R.id.event_ly);
        layoutDonasi = (LinearLayout) findViewById(R.id.donasi_ly);
        layoutHistory = (LinearLayout) findViewById(R.id.history_ly);
        layoutSetting = (LinearLayout) findViewById(R.id.setting_ly);
        layoutPaketData = (LinearLayout) findViewById(R.id.paketdata_ly);
        rlVerify = (RelativeLayout) findViewById(R.id.warning_verify);
        rlAbout = (RelativeLayout) findViewById(R.id.relative_layout_about);
        rlRefresh = (RelativeLayout) findViewById(R.id.rl_refresh);
        llMenu1 = (LinearLayout) findViewById(R.id.linear_layout_menu_1);
        llMenu2 = (LinearLayout) findViewById(R.id.linear_layout_menu_2);
        llMenu3 = (LinearLayout) findViewById(R.id.linear_layout_menu_3);
        llMenu4 = (LinearLayout) findViewById(R.id.linear_layout_menu_4);
        lyBlanja = (LinearLayout) findViewById(R.id.lyBlanja);
        imgBlanja = (ImageView) findViewById(R.id.image_view_blanja);

        // Reads the real screen metrics from the window manager; every icon and padding size below
        // is a fraction of widthPixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        ivPulsa = (ImageView) findViewById(R.id.image_view_pulsa);
        ivListrik = (ImageView) findViewById(R.id.image_view_listrik);
        ivAsuransi = (ImageView) findViewById(R.id.image_view_asuransi);
        ivPam = (ImageView) findViewById(R.id.image_view_pam);
        ivTelepon = (ImageView) findViewById(R.id.image_view_telepon);
        ivTopup = (ImageView) findViewById(R.id.image_view_topup);
        ivTransfer = (ImageView) findViewById(R.id.image_view_transfer);
        ivQurban = (ImageView) findViewById(R.id.image_view_qurban);
        ivHelp = (ImageView) findViewById(R.id.image_view_help);
        ivKulbig = (ImageView) findViewById(R.id.image_view_kulbig);
        ivEvent = (ImageView) findViewById(R.id.image_view_event);
        ivDonasi = (ImageView) findViewById(R.id.image_view_donasi);
        ivBpjs = (ImageView) findViewById(R.id.image_view_bpjs);
        ivBlanja = (ImageView) findViewById(R.id.image_view_blanja);
        ivMerchant = (ImageView) findViewById(R.id.image_view_merchant);
        ivPayByQR = (ImageView) findViewById(R.id.image_view_paybyqr);
        ivPaketData = (ImageView) findViewById(R.id.image_view_paketdata);
        badge = (RoundedImageView) findViewById(R.id.iv_badge);

        // All icons share this one LayoutParams object taken from ivPulsa, so they all get the
        // same square size. With a width of 1080, icons are 180 px and row bottom padding is 21 px
        // (1080 / 50 in integer division). Icon padding is 5 px (1080 / 200).
        ViewGroup.LayoutParams params = ivPulsa.getLayoutParams();
        params.width = width / 6;
        params.height = width / 6;
        llMenu1.setPadding(0, 0, 0, width / 50);
        llMenu2.setPadding(0, 0, 0, width / 50);
        llMenu3.setPadding(0, 0, 0, width / 50);
        llMenu4.setPadding(0, 0, 0, width / 50);
        ivPulsa.setLayoutParams(params);
        ivPulsa.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivListrik.setLayoutParams(params);
        ivListrik.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivAsuransi.setLayoutParams(params);
        ivAsuransi.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivPam.setLayoutParams(params);
        ivPam.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivTelepon.setLayoutParams(params);
        ivTelepon.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivBpjs.setLayoutParams(params);
        ivBpjs.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivTransfer.setLayoutParams(params);
        ivTransfer.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivMerchant.setLayoutParams(params);
        ivMerchant.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivQurban.setLayoutParams(params);
        ivQurban.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivPaketData.setLayoutParams(params);
        ivPaketData.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivHelp.setLayoutParams(params);
        ivHelp.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivKulbig.setLayoutParams(params);
        ivKulbig.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivEvent.setLayoutParams(params);
        ivEvent.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivDonasi.setLayoutParams(params);
        ivDonasi.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivBlanja.setLayoutParams(params);
        ivBlanja.setPadding(width / 200, width / 200, width / 200, width / 200);
        ivPayByQR.setLayoutParams(params);
        ivPayByQR.setPadding(width / 200, width / 200, width / 200, width / 200);
        tvPulsa = (TextView) findViewById(R.id.text_view_pulsa);

        // Online, checkEmailValid decides between the full menu and the verification notice.
        // Offline, icons are desaturated, the refresh labels and verify notice are hidden and a
        // toast is shown. No tile listener is set, so the tiles stay inert until a later refresh
        // logs in and enableMenu runs.
        if (cekConnection())
            checkEmailValid();
        else {
            // Saturation 0 turns each icon grey; one filter instance is reused for every
            // ImageView.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            ivPulsa.setColorFilter(filter);
            ivListrik.setColorFilter(filter);
            ivAsuransi.setColorFilter(filter);
            ivPam.setColorFilter(filter);
            ivTelepon.setColorFilter(filter);
            ivTransfer.setColorFilter(filter);
            ivQurban.setColorFilter(filter);
            ivPaketData.setColorFilter(filter);
            ivHelp.setColorFilter(filter);
            ivKulbig.setColorFilter(filter);
            ivEvent.setColorFilter(filter);
            ivDonasi.setColorFilter(filter);
            ivMerchant.setColorFilter(filter);
            ivBpjs.setColorFilter(filter);
            ivPayByQR.setColorFilter(filter);
            ivBlanja.setColorFilter(filter);
            badge.setBackgroundResource(R.drawable.icon_kontak);
            tvRefreshTitle.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.GONE);
            rlVerify.setVisibility(View.GONE);
            Toast.makeText(activity, R.string.cant_verification, Toast.LENGTH_SHORT).show();
        }

        ivRefresh = (ImageView) findViewById(R.id.imageView_refresh);
        // Refresh icon: the guard blocks repeated taps, and the status line switches to the
        // loading text. doLogin then runs after SPLASH_TIME_OUT, and doLoginCallback later closes
        // loading and clears isOneClick.
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOneClick) {
                    isOneClick = true;

                    loading = ProgressDialog.show(context, "", "Please Wait..", false, false);
                    loading.show();
                    tvRefreshTitle.setText(getResources().getString(R.string.loading));
                    tvRefresh.setVisibility(View.GONE);

                    // The Handler is created on the UI thread, so doLogin is called there after
                    // 5000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doLogin(email1);
                        }
                    }, SPLASH_TIME_OUT);
                }
            }
        });

        identitasLy = (LinearLayout) findViewById(R.id.layout_identitas);
        identitasLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The identity block opens settings only after enableMenu has set sudahlogin, that
                // is, after a login with result code 0.
                if (sudahlogin) {
                    setting();
                }
            }
        });

        scKeseluruhan = (ScrollView) findViewById(R.id.scrollView);

        // Reads lg and lf with false as the default and writes them back, so both keys exist in
        // tabFriendsPref after the first visit; commit writes synchronously.
        SharedPreferences sp2 = getSharedPreferences("tabFriendsPref", Context.MODE_PRIVATE);
        Boolean lg = sp2.getBoolean("lg", false);
        Boolean lf = sp2.getBoolean("lf", false);

        SharedPreferences.Editor sp2e = sp2.edit();
        sp2e.putBoolean("lg", lg);
        sp2e.putBoolean("lf", lf);
        sp2e.commit();

        // The welcome text uses the same fallback rule as fullname1 ("" or "null" means the
        // username), then appends a comma.
        String name1 = sp.getString("fullname", "");
        String name2 = "";
        if (name1.equals("") || name1.equals("null")) {
            name2 = username1;
        } else {
            name2 = name1;
        }

        tvWelcome = (TextView) findViewById(R.id.textView_welcome);
        tvWelcome.setText(name2 + ",");

        email1 = sp.getString("email", null);
        phone1 = sp.getString("phoneNumber", "Not Available");
        username1 = sp.getString("username_sp", "Not Available");
        // SessionManager decides whether the wallpaper still has to be uploaded; if so, the shared
        // XmppActivity helper saves it for username1.
        if(SessionManager.IsNotUploadedWallpaper(context)){
            XmppActivity.saveWallpaper(context, username1);
        }
    }

    /**
     * Inflates the menu, makes refresh, account and news always-shown actions, and attaches their
     * handlers. show() may already have run while menu was still null, hence the menuShown check.
     * Each handler returns false, so the framework continues its own dispatch afterwards.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so show() can reach the items later; it stays null until this method runs.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.litecash, menu);

        MenuItem refresh = menu.findItem(R.id.action_refresh);
        MenuItem notif = menu.findItem(R.id.action_notification);
        MenuItem setting = menu.findItem(R.id.action_akun_saya);
        menuNews = menu.findItem(R.id.action_news);
        refresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setting.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuNews.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (menuShown) {
            show();
        }

        // Same flow as the refresh icon in onCreate: guard, loading dialog and status text, then
        // doLogin after 5000 ms.
        refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (!isOneClick) {
                    isOneClick = true;
                    loading = ProgressDialog.show(context, "", "Please Wait..", false, false);
                    loading.show();
                    tvRefreshTitle.setText(getResources().getString(R.string.loading));
                    tvRefresh.setVisibility(View.GONE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doLogin(email1);
                        }
                    }, SPLASH_TIME_OUT);
                }
                return false;
            }
        });

        // The notification item only shows a toast and leaves isOneClick alone.
        notif.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Toast.makeText(context, "Fitur ini belum ada", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        setting.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Needs both a finished login and no pending tap before opening settings.
                if (sudahlogin && !isOneClick) {
                    isOneClick = true;
                    setting();
                }
                return false;
            }
        });

        menuNews.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the news list with asal "3" and the expand extras, then finishes this
                // screen, so back from the news list does not return here.
                if (!isOneClick) {
                    isOneClick = true;

                    Intent intent1 = new Intent(getBaseContext(), AllNewsActivity.class);
                    intent1.putExtra("asal", "3");
                    intent1.putExtra("expandContact", expContact);
                    intent1.putExtra("expandGroup", expGroup);
                    intent1.putExtra("expandRecommend", expRecommend);
                    startActivity(intent1);
                    finish();
                }
                return false;
            }
        });

        // A newsPref adaBerita of "ada" selects the red bell and any other stored value the plain
        // one. An absent key leaves the icon from the menu resource.
        SharedPreferences sp = getSharedPreferences("newsPref", Context.MODE_PRIVATE);
        String status = sp.getString("adaBerita", null);
        if (status != null) {
            if (status.equals("ada")) {
                menuNews.setIcon(R.drawable.bell_3_merah);
            } else {
                menuNews.setIcon(R.drawable.bell_3);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This method and qurbanGreeting, formPembayaranManual and qurbanBerhasil each open one Qurban
     * screen with the same session extras. agenID and msisdn both carry the email, password is
     * empty and balance is the unformatted string. None of them clears isOneClick; onResume does
     * that on return.
     */
    private void metodePembayaranLiteCash() {
        Intent intent = new Intent(context, PembayaranLitecashQurbanActivity.class);
        intent.putExtra("agenID", email1);
        intent.putExtra("msisdn", email1);
        intent.putExtra("password", "");
        intent.putExtra("balance", balance);
        intent.putExtra("idTmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("timeLogin", timeLogin);
        intent.putExtra("custName", custName);
        intent.putExtra("noPhoneUser", phone1);
        startActivity(intent);
    }

    /**
     * Looks up the user's Qurban records to pick the next screen. The first record whose
     * cara_bayar is litecash decides. With an odd list size, it saves the session Qurban data with
     * that record's id and false in the fifth argument and opens the payment screen. With an even
     * size, it saves with true and opens the success screen. If no record matches, the last
     * iteration calls getPembayaranManual.
     */
    private void getDataQurban() {
        APIUtilities.getAPIServices().getDataQurban(idTmoney).enqueue(new retrofit2.Callback<List<ResponGetQurban>>() {
            @Override
            public void onResponse(retrofit2.Call<List<ResponGetQurban>> call, retrofit2.Response<List<ResponGetQurban>> response) {
                List<ResponGetQurban> restList = response.body();
                // A null body only releases the tap guard; no screen opens and no message is
                // shown.
                if (restList == null) {
                    isOneClick = false;
                    return;
                }
                if (restList.size() > 0) {
                    for (int i = 0; i < restList.size(); i++) {
                        if (restList.get(i).getCara_bayar().equals("litecash")) {
                            // Parity of the whole list selects the branch, not the position of the
                            // match. Three records with the second one litecash give an odd size
                            // and the payment screen. Two records with one litecash entry give the
                            // success screen.
                            if (restList.size() % 2 == 1) {
                                SessionManager.saveQurbanData(context, SessionManager.getPengqurbanName(context), "litecash", true, false, SessionManager.getJumlahQurban(context), SessionManager.getHargaQurban(context), SessionManager.getBiayaAdmin(context), restList.get(i).getId_qurban());
                                metodePembayaranLiteCash();
                                break;
                            } else {
                                SessionManager.saveQurbanData(context, SessionManager.getPengqurbanName(context), "litecash", true, true, SessionManager.getJumlahQurban(context), SessionManager.getHargaQurban(context), SessionManager.getBiayaAdmin(context), restList.get(i).getId_qurban());
                                qurbanBerhasil();
                                break;
                            }
                        } else {
                            // Reached only when the loop arrives at the last record without an
                            // earlier litecash match, since a match breaks out of the loop first.
                            if (i == restList.size() - 1) getPembayaranManual();
                        }
                    }
                } else {
                    // No records: with a stored name, a non-zero amount and a non-zero price, the
                    // manual payment status is fetched. Otherwise the greeting screen opens.
                    if (!SessionManager.getPengqurbanName(context).equals("") && SessionManager.getJumlahQurban(context) != 0 && SessionManager.getHargaQurban(context) != 0)
                        getPembayaranManual();
                    else qurbanGreeting();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<ResponGetQurban>> call, Throwable t) {
                isOneClick = false;
            }
        });
    }

    /**
     * Reads the first manual payment report. Status 0 opens the manual payment form, and 4 clears
     * the stored transfer data and opens the success screen. Status 2 or any other value clears it
     * and opens the greeting. An empty list opens the greeting; a null body or a failure only
     * clears isOneClick.
     */
    private void getPembayaranManual() {
        APIUtilities.getAPIServices().getQurbanManual(idTmoney).enqueue(new retrofit2.Callback<List<ResponReport>>() {
            @Override
            public void onResponse(retrofit2.Call<List<ResponReport>> call, retrofit2.Response<List<ResponReport>> response) {
                List<ResponReport> body = response.body();
                if (body == null) {
                    isOneClick = false;
                    return;
                }
                if (body.isEmpty()) {
                    qurbanGreeting();
                    return;
                }
                ResponReport restList = body.get(0);
                if (restList.getStatus().equals("0")) {
                    formPembayaranManual();
                } else if (restList.getStatus().equals("2")) {
                    SessionManager.saveDataTransferQurban(context, "", "", "", "");
                    qurbanGreeting();
                } else if (restList.getStatus().equals("4")) {
                    SessionManager.saveDataTransferQurban(context, "", "", "", "");
                    qurbanBerhasil();
                } else {
                    SessionManager.saveDataTransferQurban(context, "", "", "", "");
                    qurbanGreeting();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<ResponReport>> call, Throwable t) {
                isOneClick = false;
            }
        });
    }

    /**
     * Opens the greeting screen with the shared Qurban extras; reached from the empty-list and
     * status branches above.
     */
    private void qurbanGreeting() {
        System.out.println("saldo11 === " + balance);

        Intent intent = new Intent(context, QurbanGreetingActivity.class);
        intent.putExtra("agenID", email1);
        intent.putExtra("msisdn", email1);
        intent.putExtra("password", "");
        intent.putExtra("balance", balance);
        intent.putExtra("idTmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("timeLogin", timeLogin);
        intent.putExtra("custName", custName);
        intent.putExtra("noPhoneUser", phone1);
        startActivity(intent);
    }

    /**
     * Opens the manual payment form; only reached when the first manual report has status "0".
     */
    private void formPembayaranManual() {
        Intent intent = new Intent(context, QurbanManualPembayaranActivity.class);
        intent.putExtra("agenID", email1);
        intent.putExtra("msisdn", email1);
        intent.putExtra("password", "");
        intent.putExtra("balance", balance);
        intent.putExtra("idTmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("timeLogin", timeLogin);
        intent.putExtra("custName", custName);
        intent.putExtra("noPhoneUser", phone1);
        startActivity(intent);
    }

    /**
     * Opens the success screen; reached from an even-sized record list or a manual report with
     * status "4".
     */
    private void qurbanBerhasil() {
        Intent intent = new Intent(context, QurbanSuccessActivity.class);
        intent.putExtra("agenID", email1);
        intent.putExtra("msisdn", email1);
        intent.putExtra("password", "");
        intent.putExtra("balance", balance);
        intent.putExtra("idTmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("timeLogin", timeLogin);
        intent.putExtra("custName", custName);
        intent.putExtra("noPhoneUser", phone1);
        startActivity(intent);
    }

    /**
     * Asks whether the "Qurban" feature is active. Only a first data entry with status "1"
     * continues to getDataQurban. Any other status clears the guard and shows the notice dialog. A
     * missing body, null data or empty data just clears the guard.
     */
    private void getQurbanActive() {
        APIUtilities.getAPIServices().getQurbanActive("Qurban").enqueue(new retrofit2.Callback<GetResponQurbanActive>() {
            @Override
            public void onResponse(retrofit2.Call<GetResponQurbanActive> call, retrofit2.Response<GetResponQurbanActive> response) {
                GetResponQurbanActive resp = response.body();
                if (resp == null || resp.getData() == null || resp.getData().isEmpty()) {
                    isOneClick = false;
                    return;
                }
                DataResponQurbanActive data = resp.getData().get(0);
                if (data.getStatus().equals("1")) {
                    getDataQurban();
                } else {
                    isOneClick = false;
                    alertDialogQurban();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetResponQurbanActive> call, Throwable t) {
                isOneClick = false;
            }
        });
    }

    /**
     * One-button notice whose OK button only dismisses it.
     */
    private void alertDialogQurban() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("Hai liteBIGers! Fitur Qurban tersedia satu bulan sebelum idul adha");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Opens TagihanActivity2 with the group "BPJS". TagihanTelepon, TagihanPAM, TagihanAsuransi
     * and TagihanListrik do the same with their own group strings. Each packs idTmoney, a
     * plus-free idFusion and token into a PaymentBean and also passes them as separate extras,
     * with the lower-case key "idtmoney". They dereference idFusion, so they run only after a
     * login has set it.
     */
    private void TagihanBPJS() {
        Log.d("cekFusion", "button: "+idFusion);
        PaymentBean payment = new PaymentBean();
        payment.setIdTmoney(idTmoney);
        idFusion = idFusion.replace("+", "");
        payment.setIdFusion(idFusion);
        payment.setToken(token);

        Intent intent = new Intent(this, TagihanActivity2.class);
        intent.putExtra("msisdn", email1);
        intent.putExtra("payment", payment);
        intent.putExtra("balance", balance);
        intent.putExtra("group", "BPJS");
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    /**
     * Opens the transaction report. Balance goes under the key "saldo" rather than "balance", and
     * plus signs are stripped from idFusion first.
     */
    private void history() {
        Intent intent = new Intent(context, LaporanBaruCompatActivity.class);
        intent.putExtra("agenID", email1);
        intent.putExtra("password", "");
        intent.putExtra("saldo", balance);
        intent.putExtra("idTmoney", idTmoney);
        idFusion = idFusion.replace("+", "");
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("timeLogin", timeLogin);
        intent.putExtra("custName", custName);
        startActivity(intent);
    }

    /**
     * Reached from the Donasi dialog's button; passes the same session extras as the Qurban
     * screens.
     */
    private void donasi() {
        Intent intent = new Intent(context, DonasiActivity2.class);
        System.out.println("Donasi = " + balance + " " + custName);
        intent.putExtra("agenID", email1);
        intent.putExtra("msisdn", email1);
        intent.putExtra("password", "");
        intent.putExtra("balance", balance);
        intent.putExtra("idTmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("timeLogin", timeLogin);
        intent.putExtra("custName", custName);
        intent.putExtra("noPhoneUser", phone1);
        startActivity(intent);
    }

    /**
     * Opens the account screen in its settings mode. The JID comes from the first account of the
     * XMPP service. Without a service or account, the exception is printed and the intent starts
     * without a jid extra. Every caller runs after a successful login, which is why email_valid
     * and terdaftar_litecash are passed as true.
     */
    private void setting() {
        Intent intent = new Intent(context, MarketPlaceAccountActivity.class);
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
        intent.putExtra("jenis", "lc");
        startActivity(intent);
    }

    /**
     * Opens the point screen with idTmoney, the raw balance as saldo, the email and the customer
     * name.
     */
    private void MPoin() {
        Intent intent = new Intent(context, PointActivity.class);
        intent.putExtra("idTmoney", idTmoney);
        intent.putExtra("saldo", balance);
        intent.putExtra("email", email1);
        intent.putExtra("name", custName);
        startActivity(intent);
    }

    /**
     * Reached only when stat_user is 2. Passes the balance as saldo and strips plus signs from
     * idFusion.
     */
    private void Transfer() {
        Intent intent = new Intent(context, TransferActivity2.class);
        intent.putExtra("agenID", email1);
        intent.putExtra("password", "");
        intent.putExtra("saldo", balance);
        intent.putExtra("idTmoney", idTmoney);
        idFusion = idFusion.replace("+", "");
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    /**
     * Chooses the top-up screen from the stored popup state. "VA" reopens the virtual account
     * dialog with the saved code and bank. "GC" reopens the saved dialog only while the current
     * time is before the stored deadline. Any other state, including an expired GC, opens the
     * payment method list. All three use request code 23, which onActivityResult handles.
     */
    private void topup() {
        if (SessionManager.getStatusPopup(context).equals("VA")){
            Intent intent = new Intent(context, TopupVADialogSaldoActivity.class);
            intent.putExtra("saldo", balance);
            intent.putExtra("sessionID", "");
            intent.putExtra("password", "");
            intent.putExtra("agenID", email1);
            intent.putExtra("idTmoney", idTmoney);
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("amount", "0");
            intent.putExtra("token", token);
            intent.putExtra("invoice", "");
            intent.putExtra("paymentCode", SessionManager.getTopUpKodeVA(context));
            intent.putExtra("position", SessionManager.getTopUpBankPilihanVA(context));
            startActivityForResult(intent, 23);
        } else if (SessionManager.getStatusPopup(context).equals("GC")){
            // Milliseconds since the epoch are compared with the saved deadline. With a deadline
            // 10 minutes ahead, a tap 5 minutes later still reopens the pending dialog; a tap 11
            // minutes later opens the method list.
            long timeNow = new Date().getTime();
            java.sql.Timestamp time = new Timestamp(timeNow);
            if (timeNow<SessionManager.getTopUpWaktuGC(context)) {
                Intent intent = new Intent(context, DialogSaldoActivity3.class);
                intent.putExtra("saldo", balance);
                intent.putExtra("position", SessionManager.getTopUpBankPilihanGC(context));
                intent.putExtra("agenID", email1);
                intent.putExtra("amount", SessionManager.getTopUpJumlahGC(context));
                intent.putExtra("idTmoney", idTmoney);
                intent.putExtra("idFusion", idFusion);
                intent.putExtra("token", token);
                intent.putExtra("invoice", "");
                intent.putExtra("paymentCode", SessionManager.getTopUpKodeGC(context));
                intent.putExtra("waktu", SessionManager.getTopUpWaktuGC(context));
                startActivityForResult(intent, 23);
            } else {
                Intent intent = new Intent(context, TopUpPilihCaraBayar.class);
                intent.putExtra("agenID", email1);
                intent.putExtra("password", "");
                intent.putExtra("saldo", balance);
                intent.putExtra("idTmoney", idTmoney);
                // The expired-GC branch and the default branch below start the same
                // TopUpPilihCaraBayar screen with the same extras.
                idFusion = idFusion.replace("+", "");
                intent.putExtra("idFusion", idFusion);
                intent.putExtra("token", token);
                startActivityForResult(intent, 23);
            }
        } else {
            Intent intent = new Intent(context, TopUpPilihCaraBayar.class);
            intent.putExtra("agenID", email1);
            intent.putExtra("password", "");
            intent.putExtra("saldo", balance);
            intent.putExtra("idTmoney", idTmoney);
            idFusion = idFusion.replace("+", "");
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("token", token);
            startActivityForResult(intent, 23);
        }
    }

    private void TagihanTelepon() {
        PaymentBean payment = new PaymentBean();
        payment.setIdTmoney(idTmoney);
        idFusion = idFusion.replace("+", "");
        payment.setIdFusion(idFusion);
        payment.setToken(token);

        Intent intent = new Intent(this, TagihanActivity2.class);
        intent.putExtra("msisdn", email1);
        intent.putExtra("payment", payment);
        intent.putExtra("balance", balance);
        intent.putExtra("group", "TELEPON");
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private void TagihanPAM() {
        PaymentBean payment = new PaymentBean();
        payment.setIdTmoney(idTmoney);
        idFusion = idFusion.replace("+", "");
        payment.setIdFusion(idFusion);
        payment.setToken(token);

        Intent intent = new Intent(this, TagihanActivity2.class);
        intent.putExtra("msisdn", email1);
        intent.putExtra("payment", payment);
        intent.putExtra("balance", balance);
        intent.putExtra("group", "PDAM");
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private void TagihanAsuransi() {
        PaymentBean payment = new PaymentBean();
        payment.setIdTmoney(idTmoney);
        idFusion = idFusion.replace("+", "");
        payment.setIdFusion(idFusion);
        payment.setToken(token);

        Intent intent = new Intent(this, TagihanActivity2.class);
        intent.putExtra("msisdn", email1);
        intent.putExtra("payment", payment);
        intent.putExtra("balance", balance);
        intent.putExtra("group", "ASURANSI");
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private void TagihanListrik() {
        Log.d("cekData", "TagihanListrik: "+balance+ " "+ idFusion);
        PaymentBean payment = new PaymentBean();
        payment.setIdTmoney(idTmoney);
        idFusion = idFusion.replace("+", "");
        payment.setIdFusion(idFusion);
        payment.setToken(token);

        Intent intent = new Intent(this, TagihanActivity2.class);
        intent.putExtra("msisdn", email1);
        intent.putExtra("payment", payment);
        intent.putExtra("balance", balance);
        intent.putExtra("group", "LISTRIK");
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    /**
     * Opens the data package purchase; Beli does the same for BeliActivity2. Both parse balance,
     * so they need a prior login. Both build noPhone by dropping the first two characters of
     * phone1 and prefixing 0, so "628123456" becomes "08123456". phone1 needs at least two
     * characters or substring throws.
     */
    private void Beli2() {
        blc = Double.parseDouble(balance);
        DecimalFormat myFormatter = new DecimalFormat("#,###");
        balance2 = myFormatter.format(blc);
        balance2 = balance2.replace(',', '.');

        final Intent intent = new Intent(context, BeliActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putString("saldo", balance);
        bundle.putString("msisdn", email1);
        bundle.putString("noPhone", "0" + phone1.substring(2));
        bundle.putString("idTmoney", idTmoney);
        bundle.putString("idFusion", idFusion);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same steps as Beli2, but opens BeliActivity2.
     */
    private void Beli() {
        blc = Double.parseDouble(balance);
        DecimalFormat myFormatter = new DecimalFormat("#,###");
        balance2 = myFormatter.format(blc);
        balance2 = balance2.replace(',', '.');

        final Intent intent = new Intent(context, BeliActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("saldo", balance);
        bundle.putString("msisdn", email1);
        bundle.putString("noPhone", "0" + phone1.substring(2));
        bundle.putString("idTmoney", idTmoney);
        bundle.putString("idFusion", idFusion);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * True once enableMenu has run after a successful login, and never set back to false in this
     * class. It gates the identity block, the account menu item and the setting tile.
     */
    public boolean sudahlogin = false;
    /**
     * Arms the full menu after a successful login: hides the verify notice, shows the refresh
     * labels and gives each tile its real handler. Most handlers check and set isOneClick before
     * launching. PayByQR and Merchant only show a toast. Kulbig, Event and Donasi first show an
     * info dialog whose button carries the guard. Running again replaces the listeners instead of
     * adding more.
     */
    private void enableMenu() {
        sudahlogin = true;

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        rlVerify.setVisibility(View.GONE);
        tvRefreshTitle.setVisibility(View.VISIBLE);
        tvRefresh.setVisibility(View.VISIBLE);

        layoutPulsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOneClick) {
                    isOneClick = true;
                    Beli();
                }
            }
        });

        layoutPaketData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOneClick) {
                    isOneClick = true;
                    Beli2();
                }
            }
        });

        layoutListrik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOneClick) {
                    isOneClick = true;
                    TagihanListrik();
                }
            }
        });

        layoutAsuransi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOneClick) {
                    isOneClick = true;
                    TagihanAsuransi();
                }
            }
        });

        layoutPAM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOneClick) {
                    isOneClick = true;
                    TagihanPAM();
                }
            }
        });

        layoutTelepon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOneClick) {
                    isOneClick = true;
                    TagihanTelepon();
                }
            }
        });

        layoutTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOneClick) {
                    isOneClick = true;
                    topup();
                }
            }
        });

        layoutTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOneClick) {
                    isOneClick = true;

                    // stat_user 2 (PREMIUM from getpoint) opens the transfer directly; any other
                    // tier asks the upgrade API first.
                    if (stat_user == 2) {
                        Transfer();
                    } else {
                        apiServices = APIUtilities.getAPIServices();

                        apiServices.getUpgradeLitecash(idTmoney).enqueue(new retrofit2.Callback<UpgradeLiteCashModel>() {
                            @Override
                            public void onResponse(retrofit2.Call<UpgradeLiteCashModel> call, retrofit2.Response<UpgradeLiteCashModel> response) {

                                // A non-empty data list opens UpgradeSuksesActivity. An empty one
                                // shows the premium-only toast and opens the data form with
                                // accType "2". On either outcome isOneClick stays set until
                                // onResume clears it.
                                if (response.body().getData().size() > 0) {
                                    Intent intent = new Intent(context, UpgradeSuksesActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(context, "Hanya akun premium yang dapat menggunakan menu ini.", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, PengisianDataActivity.class);
                                    intent.putExtra("idTmoney", idTmoney);
                                    intent.putExtra("idFusion", idFusion);
                                    intent.putExtra("token", token);
                                    intent.putExtra("custName", custName);
                                    intent.putExtra("accType", "2");
                                    intent.putExtra("email", email1);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure(retrofit2.Call<UpgradeLiteCashModel> call, Throwable t) {
                                Log.d("LiteCashUpgrade", "getUpgradeLiteCash onFailure : " + t.getMessage());
                                isOneClick = false;
                            }
                        });
                    }
                }
            }
        });

        layoutPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOneClick) {
                    isOneClick = true;
                    MPoin();
                }
            }
        });

        // Both saldo areas open settings, like the identity block.
        layoutKlikTitleSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOneClick) {
                    isOneClick = true;
                    setting();
                }
            }
        });

        layoutKlikSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOneClick) {
                    isOneClick = true;
                    setting();
                }
            }
        });

        layoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOneClick) {
                    isOneClick = true;

                    Intent intent = new Intent(HomeLiteCashActivity.this, ContactUsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The tile itself has no guard, so each tap inflates a fresh info dialog into view and
        // alert. Only the dialog's button checks isOneClick before opening the list.
        layoutKulbig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeLiteCashActivity.this);
                LayoutInflater inflater = LayoutInflater.from(HomeLiteCashActivity.this);
                HomeLiteCashActivity.this.view = inflater.inflate(R.layout.activity_info_kulbig, null);

                Button buttonNext = (Button) HomeLiteCashActivity.this.view.findViewById(R.id.button);
                alertDialogBuilder.setView(HomeLiteCashActivity.this.view);
                alert = alertDialogBuilder.create();
                alert.show();
                buttonNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isOneClick) {
                            isOneClick = true;
                            alert.dismiss();

                            Intent intent = new Intent(context, KulbigListActivity.class);
                            intent.putExtra("password", "");
                            intent.putExtra("balance", balance);
                            intent.putExtra("idTmoney", idTmoney);
                            intent.putExtra("idFusion", idFusion);
                            intent.putExtra("token", token);
                            intent.putExtra("timeLogin", timeLogin);
                            intent.putExtra("custName", custName);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Same dialog pattern as Kulbig, with activity_info_event leading to EventListActivity.
        layoutEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeLiteCashActivity.this);
                LayoutInflater inflater = LayoutInflater.from(HomeLiteCashActivity.this);
                HomeLiteCashActivity.this.view = inflater.inflate(R.layout.activity_info_event, null);

                Button buttonNext = (Button) HomeLiteCashActivity.this.view.findViewById(R.id.button);
                alertDialogBuilder.setView(HomeLiteCashActivity.this.view);
                alert = alertDialogBuilder.create();
                alert.show();
                buttonNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isOneClick) {
                            isOneClick = true;

                            alert.dismiss();

                            Intent intent = new Intent(context, EventListActivity.class);
                            intent.putExtra("password", "");
                            intent.putExtra("balance", balance);
                            intent.putExtra("idTmoney", idTmoney);
                            intent.putExtra("idFusion", idFusion);
                            intent.putExtra("token", token);
                            intent.putExtra("timeLogin", timeLogin);
                            intent.putExtra("custName", custName);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        layoutDonasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeLiteCashActivity.this);
                LayoutInflater inflater = LayoutInflater.from(HomeLiteCashActivity.this);
                // Same pattern again, but the button is kept in the buttonNext field; donasi()
                // runs after the dialog closes.
                view = inflater.inflate(R.layout.popup_katalog_donasi, null);

                buttonNext = (Button) view.findViewById(R.id.button_next);
                alertDialogBuilder.setView(view);
                alert = alertDialogBuilder.create();
                alert.show();
                buttonNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isOneClick) {
                            isOneClick = true;

                            alert.dismiss();

                            donasi();
                        }
                    }
                });
            }
        });

        layoutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOneClick) {
                    isOneClick = true;

                    history();
                }
            }
        });

        layoutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sudahlogin && !isOneClick) {
                    isOneClick = true;
                    setting();
                }
            }
        });

        layoutBpjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOneClick) {
                    isOneClick = true;
                    TagihanBPJS();
                }
            }
        });

        // PayByQR and Merchant are unguarded and only show a notice toast.
        layoutPayByQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomeLiteCashActivity.this, "Fitur akan tersedia", Toast.LENGTH_SHORT).show();
            }
        });

        layoutMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomeLiteCashActivity.this, "Fitur belum tersedia", Toast.LENGTH_SHORT).show();
            }
        });

        // Starts the Qurban chain: getQurbanActive, then getDataQurban, then possibly
        // getPembayaranManual. Each step releases the guard on failure or an empty reply.
        layoutQurban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOneClick){
                    isOneClick = true;
                    getQurbanActive();
                }
            }
        });

        // Opens BlanjaActivity without any session extras.
        lyBlanja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOneClick){
                    isOneClick = true;
                    Intent intent = new Intent(HomeLiteCashActivity.this, BlanjaActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Fetches points and account tier with its own client (65 s connect, write and read timeouts).
     * The reply body is split on spaces. The first word is the point count, formatted for tvPoint.
     * The second is the tier, mapped to stat_user and saved with SessionManager.saveDataLitecash.
     * "1250 PREMIUM" shows "1.250" and sets stat_user to 2; "40 FREE" gives 1.
     */
    private void getpoint() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(65, TimeUnit.SECONDS);
        builder.writeTimeout(65, TimeUnit.SECONDS);
        builder.readTimeout(65, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        RequestBody request;

        System.out.println("isi request body = " + idTmoney);
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("idTmoney", idTmoney);
        request = bodyBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ROOT_URL + "tmoney/index.php/" + "point");
        requestBuilder.method("POST", RequestBody.create(null, new byte[0]));
        requestBuilder.post(request);
        Request httpRequest = requestBuilder.build();
        client.newCall(httpRequest).enqueue(new okhttp3.Callback() {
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
                    // The body is read on the worker thread. A parse error, such as a non-numeric
                    // first word, reaches the catch and shows the retry toast.
                    point = response.body().string();
                    System.out.println("poin ku = " + point);
                    // A body of exactly one space is skipped, leaving tvPoint and stat_user
                    // unchanged.
                    if (!point.equals(" ")) {
                        data = point.split(" ");
                        point = data[0];

                        blc = Double.parseDouble(point);
                        DecimalFormat myFormatter = new DecimalFormat("#,###");
                        balance3 = myFormatter.format(blc);
                        balance3 = balance3.replace(',', '.');
                        System.out.println("point2 = " + point);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvPoint.setText(balance3);

                                DateFormat df = new DateFormat();
                                String date = df.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString();
                                Calendar cal = Calendar.getInstance();
                                Date date1 = cal.getTime();

                                ColorMatrix matrix = new ColorMatrix();
                                matrix.setSaturation(0);
                                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                                // Tier matching is exact and case-sensitive, so any word other
                                // than PREMIUM or FREE, "premium" included, gives 0.
                                if (data[1].equals("PREMIUM")) {
                                    stat_user = 2;
                                } else if (data[1].equals("FREE")) {
                                    stat_user = 1;
                                } else {
                                    stat_user = 0;
                                }
                                System.out.println("stat_user " + stat_user);

                                SessionManager.saveDataLitecash(context, stat_user);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks or registers the user on the backend with email, name, phone and idTmoney. A status
     * containing "akun_ada" or "akun_barulitecash" continues to getpoint. Any other status, a null
     * body or a failure shows the retry toast. It is called from the successful login branch, so
     * idTmoney is already set.
     */
    private void cekUser() {
        APIUtilities.getAPIServices().registrasiCek(email1, "PASSWORD_PLACEHOLDER", username1, phone1, idTmoney).enqueue(new retrofit2.Callback<ResponReport>() {
            @Override
            public void onResponse(retrofit2.Call<ResponReport> call, retrofit2.Response<ResponReport> response) {
                ResponReport restList = response.body();
                if (restList != null) {
                    if (restList.getStatus().contains("akun_ada") || restList.getStatus().contains("akun_barulitecash"))
                        getpoint();
                    else
                        Toast.makeText(context, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(retrofit2.Call<ResponReport> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Common end for failed logins, callable from any thread because it posts to the UI thread. It
     * closes loading, frees the tap guard and shows the failed-request toast.
     */
    private void resetLoginLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) loading.dismiss();
                isOneClick = false;
                Toast.makeText(HomeLiteCashActivity.this, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Re-reads email1, phone1 and username1 from loginPref, so the registration and PIN branches
     * of the reply use current values. Then it posts the given email as username to the login
     * endpoint. The reply arrives in doLoginCallback.
     */
    private void doLogin(String email) {
        SharedPreferences sp = getSharedPreferences("loginPref", MODE_PRIVATE);
        email1 = sp.getString("email", null);
        phone1 = sp.getString("phoneNumber", "Not Available");
        username1 = sp.getString("username_sp", "Not Available");

        System.out.println("doLogin . . .");
        System.out.println("email home =" + email);

        RequestBody formBody = new FormBody.Builder()
                .add("username", email)
                .build();

        httpUtil.doPost2(formBody, "tmoney/index.php/login", doLoginCallback);
    }

    /**
     * Posts the registration form for the SI-007 branch. The phone loses its first two characters,
     * so "628123456" is sent as "8123456". A phone shorter than two characters throws here.
     */
    private void doRegister(String fullname, String email, String phone) {
        System.out.println("doRegister . . ." + fullname + email + phone);
        String noTelp = phone.substring(2);
        System.out.println("no baru = " + noTelp);

        RequestBody formBody = new FormBody.Builder()
                .add("username", fullname)
                .add("email", email)
                .add("phoneNo", noTelp)
                .add("password", "PASSWORD_PLACEHOLDER")
                .build();

        httpUtil.doPost2(formBody, "tmoney/index.php/registrasi", registerCallback);
    }

    /**
     * Confirms the new account with the activation code and the idTmoney from the registration
     * reply, together with the stored phone, email and full name. verifyEmailCallback handles the
     * answer.
     */
    private void verifyEmail(String activationCode, String idTmoney) {
        System.out.println("verifyEmail . . .");

        RequestBody formBody = new FormBody.Builder()
                .add("msisdn", phone1)
                .add("email", email1)
                .add("username", fullname1)
                .add("password", "password_placeholder")
                .add("idTmoney", idTmoney)
                .add("code", activationCode)
                .build();

        httpUtil.doPost2(formBody, "tmoney/index.php/verifyemail", verifyEmailCallback);
    }

    /**
     * Shown by the rewired tiles while the email is unverified: one button that only closes the
     * dialog.
     */
    private void emailValidOnClick() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.popup_onebutton, null);

        buttonNext = (Button) view.findViewById(R.id.button_next);
        alertDialogBuilder.setView(view);
        alert = alertDialogBuilder.create();
        alert.show();
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /**
     * Shows loading, then sends the username to CheckEmailValidServlet on a plain background
     * thread and blocks for the answer. The reply's message field is itself a JSON string holding
     * code and text. Results are posted to the UI thread through rlVerify. Any exception, a
     * malformed reply included, ends in resetLoginLoading.
     */
    public void checkEmailValid() {
        loading = ProgressDialog.show(this, "", "Please Wait..", false, false);
        loading.show();

        OkHttpClient client = new OkHttpClient();

        final RequestBody formBody = new FormBody.Builder()
                .add("username", username1)
                .build();

        final Request request = new Request.Builder()
                .url(IPAddress.getFullServletUrl() + "CheckEmailValidServlet")
                .post(formBody)
                .build();

        // execute() blocks until the reply arrives, so the call runs on its own thread instead of
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    String body = response.body().string();
                    Log.d("ubahanLageee", "respon email = " + body);

                    final JSONObject jsonBody = new JSONObject(body);

                    // status and code are stored, but the branch below decides on text alone.
                    status_valid2 = jsonBody.getString("status");
                    JSONObject jsonMessage = new JSONObject(jsonBody.getString("message"));
                    code = jsonMessage.getString("code");
                    text = jsonMessage.getString("text");

                    // View.post runs the block on the UI thread, where the views may be changed.
                    rlVerify.post(new Runnable() {
                        @Override
                        public void run() {
                            // NOT_VALID is tested first because it also contains VALID; with the
                            // branches swapped, unverified users would reach doLogin. Text
                            // matching neither branch only closes loading.
                            if (text.contains("NOT_VALID") || text.contains("Email not verified")) {
                                checkEmailSending(email1);
                            } else if (text.contains("VALID")) {
                                // Valid email: login starts, the menu items are made visible and
                                // onBackendConnected is called directly.
                                doLogin(email1);
                                show();
                                onBackendConnected();
                            }
                            loading.dismiss();
                        }
                    });
                } catch (final Exception e) {
                    resetLoginLoading();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Makes refresh, account and news visible if the menu exists; otherwise menuShown lets
     * onCreateOptionsMenu do it later.
     */
    private void show() {
        menuShown = true;
        if (menu != null) {
            menu.findItem(R.id.action_refresh).setVisible(true);
            menu.findItem(R.id.action_akun_saya).setVisible(true);
            menu.findItem(R.id.action_news).setVisible(true);
        }
    }

    /**
     * Builds the unverified-email view after asking CheckEmailSendingServlet about the email. It
     * shows the verify notice, replaces balance and points with " - ", greys every icon and points
     * each tile set below at emailValidOnClick. The errormsg code picks the verify link: 0000
     * opens email verification, 3031 opens the greeting, and other codes leave it unchanged. A
     * failed request only closes loading.
     */
    public void checkEmailSending(String email) {
        OkHttpClient client = new OkHttpClient();

        final RequestBody formBody = new FormBody.Builder()
                .add("email", email)
                .build();

        final Request request = new Request.Builder()
                .url(IPAddress.getFullServletUrl() + "CheckEmailSendingServlet")
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    String body = response.body().string();

                    final JSONObject jsonBody = new JSONObject(body);

                    String status_valid2 = jsonBody.getString("status");
                    JSONObject jsonMessage = new JSONObject(jsonBody.getString("errormsg"));
                    code = jsonMessage.getString("code");

                    rlVerify.post(new Runnable() {
                        @Override
                        public void run() {
                            ColorMatrix matrix = new ColorMatrix();
                            matrix.setSaturation(0);
                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                            rlVerify.setVisibility(View.VISIBLE);
                            tvRefreshTitle.setVisibility(View.GONE);
                            tvRefresh.setVisibility(View.GONE);
                            badge.setBackgroundResource(R.drawable.icon_kontak);
                            tvSaldo.setText(" - ");
                            tvPoint.setText(" - ");

                            if (code.equals("0000")) {
                                tvVerify.setOnClickListener(v -> {
                                    Intent intent = new Intent(HomeLiteCashActivity.this, VerificationEmailActivity.class);
                                    intent.putExtra("new_email", email1);
                                    intent.putExtra("phone", phone1);
                                    intent.putExtra("username", username1);
                                    intent.putExtra("code", false);
                                    startActivity(intent);
                                });
                            } else if (code.equals("3031")) {
                                tvVerify.setOnClickListener(v -> {
                                    final Intent intent = new Intent(HomeLiteCashActivity.this, LiteCashGreetingActivity.class);
                                    startActivity(intent);
                                });
                            }

                            ivPulsa.setColorFilter(filter);
                            ivListrik.setColorFilter(filter);
                            ivAsuransi.setColorFilter(filter);
                            ivPam.setColorFilter(filter);
                            ivTelepon.setColorFilter(filter);
                            ivTransfer.setColorFilter(filter);
                            ivQurban.setColorFilter(filter);
                            ivPaketData.setColorFilter(filter);
                            ivHelp.setColorFilter(filter);
                            ivKulbig.setColorFilter(filter);
                            ivEvent.setColorFilter(filter);
                            ivDonasi.setColorFilter(filter);
                            ivMerchant.setColorFilter(filter);
                            ivBpjs.setColorFilter(filter);
                            ivPayByQR.setColorFilter(filter);
                            ivBlanja.setColorFilter(filter);

                            // The tiles are rewired one by one; lyBlanja and the two saldo areas
                            // keep whatever listener they already had.
                            layoutPulsa.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    emailValidOnClick();
                                }
                            });
                            layoutListrik.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    emailValidOnClick();
                                }
                            });

                            layoutAsuransi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    emailValidOnClick();
                                }
                            });

                            layoutPAM.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    emailValidOnClick();
                                }
                            });

                            layoutTelepon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    emailValidOnClick();
                                }
                            });

                            layoutTopup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    emailValidOnClick();
                                }
                            });

                            layoutTransfer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    emailValidOnClick();
                                }
                            });

                            layoutPoint.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    emailValidOnClick();
                                }
                            });

                            layoutQurban.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    emailValidOnClick();
                                }
                            });

                            layoutPaketData.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    emailValidOnClick();
                                }
                            });

                            layoutHelp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    emailValidOnClick();
                                }
                            });

                            layoutKulbig.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    emailValidOnClick();
                                }
                            });

                            layoutEvent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    emailValidOnClick();
                                }
                            });

                            layoutDonasi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    emailValidOnClick();
                                }
                            });

                            layoutHistory.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    emailValidOnClick();
                                }
                            });

                            layoutSetting.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    emailValidOnClick();
                                }
                            });

                            layoutBpjs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    emailValidOnClick();
                                }
                            });

                            layoutPayByQR.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    emailValidOnClick();
                                }
                            });

                            layoutMerchant.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    emailValidOnClick();
                                }
                            });

                            // loading is closed last, after the whole view has been switched.
                            loading.dismiss();
                        }
                    });
                } catch (final Exception e) {
                    loading.dismiss();
                    e.printStackTrace();
                }
            }

        }).start();
    }

    /**
     * Replaces the built-in title with the actionbar_title2 layout showing titleNew. The bit test
     * resets the options to HOME_AS_UP plus SHOW_TITLE only when HOME_AS_UP is missing. Options
     * holding only SHOW_HOME mask to 0 and are reset, while options already holding HOME_AS_UP are
     * kept. Returns early without an action bar.
     */
    private void updateActionBarTitle(String titleNew) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        if ((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != ActionBar.DISPLAY_HOME_AS_UP) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View v = getLayoutInflater().inflate(R.layout.actionbar_title2, null);
        RelativeLayout lin = (RelativeLayout) v.findViewById(R.id.linTapAll);
        TextView actionbarTitle = (TextView) v.findViewById(R.id.actionbarTitle);
        actionbarTitle.setText(titleNew);
        actionBar.setCustomView(v);
    }

    /**
     * Posts the app's fixed version string to CheckUpdateServlet, and doCheckUpdateCallBack
     * records the answer in updateVersionPref. It runs again when a top-up returns with 1111.
     */
    private void doCheckUpdate() {
        final RequestBody formBody = new FormBody.Builder()
                .add("currentVersion", "117")
                .build();
        httpUtil.doPostNotif(formBody, "CheckUpdateServlet", doCheckUpdateCallBack);
    }

    /**
     * Builds five icon-only tabs. Positions 0 to 3 open ConversationsActivityNew,
     * StartConversationBaruActivity, TimelineActivity and SocioCommerceActivity; position 4 is
     * this screen, selected when added. The listener is attached after the tabs are added, so that
     * initial selection triggers no navigation.
     */
    private void initTabMenu() {
        TabLayout tabLayout = binding.toolbarParent.tabs;
        tabLayout.setBackgroundColor(getResources().getColor(R.color.whitelabel_color));

        TabLayout.Tab tab4 = tabLayout.newTab();
        tab4.setText(null);
        tab4.setIcon(R.drawable.ic_tab_obrolan_nonaktif_biru);

        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(null);
        tab1.setIcon(R.drawable.ic_tab_teman_nonaktif_biru);

        TabLayout.Tab tab5 = tabLayout.newTab();
        tab5.setText(null);
        tab5.setIcon(R.drawable.logo_timeline_off);

        TabLayout.Tab tab6 = tabLayout.newTab();
        tab6.setText(null);
        tab6.setIcon(R.drawable.ic_tab_sociocommerce_nonaktif);

        TabLayout.Tab tab7 = tabLayout.newTab();
        tab7.setText(null);
        tab7.setIcon(R.drawable.ic_tab_litecash_aktif_putih_coba);

        tabLayout.addTab(tab4, 0, false);
        tabLayout.addTab(tab1, 1, false);
        tabLayout.addTab(tab5, 2, false);
        tabLayout.addTab(tab6, 3, false);
        tabLayout.addTab(tab7, 4, true);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                Log.d("lb.litecash", "onTabSelected position: " + pos);

                // Each switch starts the target, finishes this activity and fades; position 4 and
                // reselection do nothing.
                if (pos == 0) {
                    startActivity(new Intent(context, ConversationsActivityNew.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (pos == 1) {
                    startActivity(new Intent(context, StartConversationBaruActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (pos == 2) {
                    startActivity(new Intent(context, TimelineActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (pos == 3) {
                    startActivity(new Intent(context, SocioCommerceActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Required by XmppActivity; this screen has nothing to redraw here.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * XmppActivity hook, also called directly from checkEmailValid. It loads the avatar for
     * username1 plus the domain into badge. Unless newsPref already records "ada", it asks
     * CheckLatestNewsServlet for news. It resends profile changes flagged "ya" in pendingChange:
     * the status message via setStatusTeman, and phone and email via setSettingan with their saved
     * values.
     */
    @Override
    public void onBackendConnected() {

        // Jid.of builds the JID from the username and the IPAddress domain, and the XMPP service
        // looks up the matching account.
        Jid jid = Jid.of(username1 + IPAddress.getDomain());
        mAccount = xmppConnectionService.findAccountByJid(jid);
        badge.setImageBitmap(avatarService().get(mAccount, getPixel(80)));

        System.out.println("akhir");

        SharedPreferences sp2 = getSharedPreferences("newsPref", Context.MODE_PRIVATE);
        final String status = sp2.getString("adaBerita", null);
        Log.d("bugNews", "ada berita? " + status);
        // A missing key and any value other than "ada" send the same request; the two branches
        // differ only in where the username is kept.
        if (status != null) {
            if (!status.equals("ada")) {
                if (cekConnection()) {
                    SharedPreferences sp = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
                    final String username = sp.getString("username_sp", null);
                    System.out.println("isi msisdn yang dikirim " + username);

                    if (username != null) {
                        RequestBody formBody = new FormBody.Builder()
                                .add("username", username)
                                .build();
                        httpUtil.doPostFix(formBody, "CheckLatestNewsServlet", checkNewsCallback);
                    }
                }
            }
        } else {
            if (cekConnection()) {
                SharedPreferences sp = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
                username2 = sp.getString("username_sp", null);

                if (username2 != null) {
                    RequestBody formBody = new FormBody.Builder()
                            .add("username", username2)
                            .build();
                    httpUtil.doPostFix(formBody, "CheckLatestNewsServlet", checkNewsCallback);
                }
            }
        }

        // Each pending change is independent, so one failing retry does not stop the others from
        // being sent.
        SharedPreferences sp = getSharedPreferences("pendingChange", Context.MODE_PRIVATE);
        String pendingS = sp.getString("status", null);
        if (pendingS != null) {
            if (pendingS.equals("ya")) {
                setStatusTeman();
            }
        }

        String pendingP = sp.getString("phone", null);
        if (pendingP != null) {
            if (pendingP.equals("ya")) {
                String valueP = sp.getString("valuePhone", null);
                if (valueP != null) {
                    setSettingan("phone", valueP);
                }
            }
        }

        String pendingE = sp.getString("email", null);
        if (pendingE != null) {
            if (pendingE.equals("ya")) {
                String valueE = sp.getString("valueEmail", null);
                if (valueE != null) {
                    setSettingan("email", valueE);
                }
            }
        }
    }

    /**
     * Sends one changed setting (type phone or email) for the first account's local JID part to
     * RenewUserDataSettingServlet on a background thread. Any parsed reply, SUCCESS or not, marks
     * the setting "tidak" in pendingChange. An exception marks it "ya" and stores the value, so
     * the next onBackendConnected sends it again.
     */
    private void setSettingan(final String type, final String value) {
        OkHttpClient client = new OkHttpClient();

        Log.d("LiteCashDebug", "nilai yang diubah = " + type + " bernilai " + value);

        final RequestBody formBody = new FormBody.Builder()
                .add("username", xmppConnectionService.getAccounts().get(0).getJid().getLocal())
                .add("type", type)
                .add("status", value)
                .build();

        final Request request = new Request.Builder()
                .url(IPAddress.getFullServletUrl() + "RenewUserDataSettingServlet")
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    final String body = response.body().string();

                    System.out.println("Respon setStatus = " + body);
                    final JSONObject jsonBody = new JSONObject(body);

                    String status = jsonBody.getString("status");

                    if (status.equals("SUCCESS")) {
                        Log.d("LiteCashDebug", "Berhasil update setting");
                    }

                    SharedPreferences sp = getSharedPreferences("pendingChange", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    if (type.equals("phone")) {
                        spe.putString("phone", "tidak");
                    } else if (type.equals("email")) {
                        spe.putString("email", "tidak");
                    }
                    spe.apply();

                } catch (Exception e) {
                    e.printStackTrace();

                    SharedPreferences sp = getSharedPreferences("pendingChange", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    if (type.equals("phone")) {
                        spe.putString("phone", "ya");
                        spe.putString("valuePhone", value);
                    } else if (type.equals("email")) {
                        spe.putString("email", "ya");
                        spe.putString("valueEmail", value);
                    }
                    spe.apply();
                }
            }
        }).start();
    }

    /**
     * Sends the first account's presence status message, Java-escaped by StringEscapeUtils so a
     * line break travels as backslash n, to RenewStatusMessageServlet. Unlike setSettingan, the
     * pending flag becomes "tidak" only on SUCCESS. Any other status or an exception leaves it
     * "ya" for a retry.
     */
    private void setStatusTeman() {
        OkHttpClient client = new OkHttpClient();

        final RequestBody formBody = new FormBody.Builder()
                .add("username", xmppConnectionService.getAccounts().get(0).getJid().getLocal())
                .add("statuspesan", StringEscapeUtils.escapeJava(xmppConnectionService.getAccounts().get(0).getPresenceStatusMessage()))
                .build();

        final Request request = new Request.Builder()
                .url(IPAddress.getFullServletUrl() + "RenewStatusMessageServlet")
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    final String body = response.body().string();
                    System.out.println("Respon setStatus = " + body);

                    final JSONObject jsonBody = new JSONObject(body);

                    String status = jsonBody.getString("status");
                    if (status.equals("SUCCESS")) {
                        Log.d("LiteCashDebug", "Berhasil update");
                    }

                    SharedPreferences sp = getSharedPreferences("pendingChange", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putString("status", status.equals("SUCCESS") ? "tidak" : "ya");
                    spe.apply();

                } catch (Exception e) {
                    e.printStackTrace();

                    SharedPreferences sp = getSharedPreferences("pendingChange", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putString("status", "ya");
                    spe.apply();
                }
            }
        }).start();
    }

    /**
     * Fetches the latest news item on a background thread and reads the fields of the first array
     * element. It posts a notification under the fixed id 7340032, so a newer item replaces the
     * previous one, using the Oreo variant on API 26 and later. It then stores adaBerita "ada",
     * which stops further checks in onBackendConnected, and turns the bell red.
     */
    private void getNews() {
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(IPAddress.getFullAPIUrl() + "getsingle")
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    final String body = response.body().string();

                    // An empty array or a missing field throws here and is only logged; no
                    // notification or flag is written then.
                    final JSONArray jArray = new JSONArray(body);
                    final JSONObject jsonBody = jArray.getJSONObject(0);

                    idUtama = jsonBody.getString("id");
                    idBerita = jsonBody.getString("id_berita");
                    judulBerita = jsonBody.getString("judul_berita");
                    deskripsiBerita = jsonBody.getString("deskripsi_berita");
                    paragraf1 = jsonBody.getString("paragraf1");
                    bannerBerita = jsonBody.getString("banner_berita");
                    linkBerita = jsonBody.getString("link");
                    publishedDate = jsonBody.getString("published_date");
                    statusBerita = jsonBody.getString("status");

                    Log.d("LiteCashDebug", "id utama = " + idUtama);

                    // A new NotificationService is built over the XMPP service and refreshed
                    // before the news notification is posted.
                    mNotificationService = new NotificationService(xmppConnectionService);
                    mNotificationService.updateNotification();

                    NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(xmppConnectionService);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        mNotifyMgr.notify(7340032, mNotificationService.createNewsNotificationOreo(judulBerita, linkBerita, "NEWS_CHANNEL_ID"));
                    } else {
                        mNotifyMgr.notify(7340032, mNotificationService.createNewsNotification(judulBerita, linkBerita, "NEWS_CHANNEL_ID"));
                    }

                    SharedPreferences sp = getSharedPreferences("newsPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putString("adaBerita", "ada");
                    spe.apply();

                    // invalidateOptionsMenu rebuilds the menu, and onCreateOptionsMenu then sets
                    // the red bell again from the stored "ada".
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            menuNews.setIcon(R.drawable.bell_3_merah);
                            invalidateOptionsMenu();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("LiteCashDebug", "error = " + String.valueOf(e));
                }
            }
        }).start();
    }

    /**
     * email1 is re-read from loginPref after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences sp = getSharedPreferences("loginPref", MODE_PRIVATE);
        email1 = sp.getString("email", null);
    }

    /**
     * Request code for the blocked-account help form; any result from it triggers a new login.
     */
    private int REQUEST_CODE_BLOKIR = 1234;
    /**
     * Request 23 comes from the top-up screens. Result 1111 reruns the update check, email check
     * and login to refresh everything. 4444 reopens the payment method list with request 23 again,
     * and 2222 is only logged. Any result from the blocked-account form logs in again. super is
     * called last for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onBack", "HomeLiteCash :" + requestCode + " "+resultCode);
        if (requestCode == 23) {
            Log.d("onBack", "HomeLiteCash");
            if (resultCode == 1111) {
                doCheckUpdate();
                checkEmailValid();
                doLogin(email1);
            } else if (resultCode == 4444) {
                Intent intent = new Intent(context, TopUpPilihCaraBayar.class);
                intent.putExtra("agenID", email1);
                intent.putExtra("password", "");
                intent.putExtra("saldo", balance);
                intent.putExtra("idTmoney", idTmoney);
                idFusion = idFusion.replace("+", "");
                intent.putExtra("idFusion", idFusion);
                intent.putExtra("token", token);
                startActivityForResult(intent, 23);
            } else if (resultCode == 2222) {
                Log.d("onBack", "22222");
            }
        } else if (requestCode == REQUEST_CODE_BLOKIR) {
            doLogin(email1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the tap guard on every return to this screen, so a tile that launched another
     * activity works again; the launcher methods do not clear it themselves.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOneClick = false;
    }
}
