/*
 * Shows the details of a qurban installment payment and drives its checkout. On start it loads the
 * installment price asynchronously, works out the amount to pay and enables the pay button only if
 * the wallet balance covers it. Pressing pay runs a chain in which each step starts the next: a
 * signed sign-in, a merchant-id lookup, a ticket request, a payment URL call and a record insert.
 * The chain ends by opening a web view with the payment URL, ticket and invoice. Fields filled
 * along the way (token1, no_invoice, no_ticket, url) are shared state that later steps read, so
 * the order of calls matters.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityDetailQurbanBinding;
import eu.pelnemex.conversations.litebig.litecash.FirstPageLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.FormBantuanActivity;
import eu.pelnemex.conversations.litebig.litecash.PaymentWebViewActivity;
import eu.pelnemex.conversations.litebig.litecash.PinRegistrasi;
import eu.pelnemex.conversations.litebig.litecash.topup.DialogSaldoActivity3;
import eu.pelnemex.conversations.litebig.litecash.topup.TopUpPilihCaraBayar;
import eu.pelnemex.conversations.litebig.litecash.topup.TopupVADialogSaldoActivity;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.GetResponCicilanQurban;
import eu.pelnemex.conversations.litebig.others.model.ResponInsertQurban;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailQurbanActivity extends XmppActivity {
    /**
     * Used by inner classes and by AdminFeeCallback for toasts, dialogs, intents and
     * SessionManager lookups.
     */
    Context context = this;
    /**
     * Pay button. Like the summary views below, it is package-private so AdminFeeUpdater can
     * enable, disable and restyle it.
     */
    Button button;
    private EditText jumlah, email, username, ed_namapengqurban;
    private TextView text_total;
    TextView tvbiayatransaksi, tvbayar, txtError;
    private String username1, phone1;
    /**
     * Installment marker from the launching intent. "pertama" means the first payment, which hides
     * the admin fee row, uses the first price and adds no fee; any other value uses the second
     * price plus the fee.
     */
    String asal;
    private PaymentBean payment;
    private String apiKey = "API_KEY_PLACEHOLDER";
    private String agenID;
    private String custName;
    private String idTmoney, idFusion;
    private String msisdn;
    private String password;
    private String timeLogin, email1;
    public static final String ROOT_URL = IPAddress.getBaseAPIUrl();
    private ProgressDialog loading = null;
    public String token;
    private String totals;
    TextView tvIsiSaldo, tvSaldo;
    /**
     * Amounts in whole rupiah: total is the installment price, bayar is what is charged now, and
     * saldo is the wallet balance parsed from the intent extra.
     */
    int biaya_admin, total, bayar, saldo;
    /**
     * Display copies of biaya_admin, saldo and bayar grouped with dots, e.g. 1500000 shown as
     * 1.500.000.
     */
    String biaya_admins, saldos, bayars;
    /**
     * no_ticket and no_invoice start null and are filled during checkout before insertInquiry and
     * the web view read them. kd_transaksi is the fixed code placed inside every invoice number.
     */
    private String payment_notif_url = IPAddress.getFullAPIUrl() + "insertwallet", redirect_url = IPAddress.getFullAPIUrl() + "redirecturlqurban", terminal = "LITEBIG", no_ticket, no_invoice, privatekey = "PRIVATE_KEY_PLACEHOLDER", kd_transaksi = "00001", resultCode;
    private int status = 0;
    private ActivityDetailQurbanBinding binding;
    /**
     * url is set by getPayment2 and handed to the web view. saldo2 keeps the raw balance extra so
     * it can be forwarded unchanged.
     */
    private String url,saldo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_qurban);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_qurban);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Qurban");
        username = (EditText) findViewById(R.id.edittext_username);
        ed_namapengqurban = (EditText) findViewById(R.id.edittext_norekening);
        email = (EditText) findViewById(R.id.edittext_email);
        jumlah = (EditText) findViewById(R.id.edittext_jumlah);
        text_total = (TextView) findViewById(R.id.text_total);
        tvbiayatransaksi = (TextView) findViewById(R.id.text_biayatransaksi);
        tvbayar = (TextView) findViewById(R.id.text_bayar);
        txtError = (TextView) findViewById(R.id.textError);
        button = (Button) findViewById(R.id.button_bayar);
        tvIsiSaldo = (TextView) findViewById(R.id.textIsiSaldo);
        tvSaldo = (TextView) findViewById(R.id.textview_balance);
        rlBA = (RelativeLayout) findViewById(R.id.relo_biaya_admin_qurban);
        tvKeteranganHarga = (TextView) findViewById(R.id.textview_total);

        username.setEnabled(false);
        ed_namapengqurban.setEnabled(false);
        email.setEnabled(false);
        jumlah.setEnabled(false);

        // Every extra read here must be present. A missing or non-numeric balance makes parseInt
        // throw, and a missing asal fails at the equals check below.
        Bundle extras = getIntent().getExtras();
        agenID = extras.getString("agenID");
        custName = extras.getString("custName");
        saldo2=extras.getString("balance");
        saldo = Integer.parseInt(saldo2);
        msisdn = extras.getString("msisdn");
        payment = (PaymentBean) extras.getSerializable("payment");
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        timeLogin = extras.getString("timeLogin");
        password = extras.getString("password");
        phone1 = extras.getString("noPhoneUser");
        asal = extras.getString("asal");

        username.setText(custName);
        ed_namapengqurban.setText(SessionManager.getPengqurbanName(context));
        email.setText(agenID);
        jumlah.setText(String.valueOf(SessionManager.getJumlahQurban(context)));
        if (asal.equals("pertama")) {
            rlBA.setVisibility(View.GONE);
            tvKeteranganHarga.setText("Harga pembayaran ke 1");
        } else {
            tvKeteranganHarga.setText("Harga pembayaran ke 2");
        }
        // Async price lookup. The pay button's state is settled when its callback runs newAdmin or
        // showCicilanError.
        getCicilan();
        tvIsiSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              topup();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button();
            }
        });
    }


    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item returns true, so the event counts as handled even when it is not the home
        // arrow.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                finish();
        }
        return true;
    }

    /**
     * Starts checkout. doLogin2 shows a progress dialog, which needs the UI thread, and moves its
     * network work onto its own thread. Exceptions are only printed.
     */
    public void button() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    doLogin2();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes each byte as two lowercase hex digits. Formatter treats a negative byte as unsigned,
     * so -1 becomes "ff", and a 32-byte HMAC gives 64 characters.
     */
    private static String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

    /**
     * Returns the hex HMAC-SHA256 of VALUE keyed by KEY, using the platform default charset for
     * both strings. If anything throws, the initial empty result is returned.
     */
    public static String hmacSha256(String KEY, String VALUE) {
        String sha256_HMAC = "";
        try {
            Mac sha256_HMAC1 = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(KEY.getBytes(), "HmacSHA256");
            sha256_HMAC1.init(secret_key);
            System.out.println(toHexString(sha256_HMAC1.doFinal(VALUE.getBytes())));
            sha256_HMAC = toHexString(sha256_HMAC1.doFinal(VALUE.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha256_HMAC;
    }

    /**
     * Signs in and, on success, continues the checkout chain through getMerchantID. Other result
     * codes lead to registration, a blocked-account popup or PIN setup. The progress dialog stays
     * up across the whole chain, and each failure path dismisses it.
     */
    public void doLogin2() {
        //menampilkan progress dialog
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        loading.show();
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String datetime = simpleDateFormat.format(date);
        System.out.println("Date = " + datetime);

        System.out.println("AgentID json = " + agenID);

        // The signed value joins agent id, timestamp, terminal and API key in this order. The same
        // datetime string is also sent as a form field, so both come from this one formatted
        // value.
        String value = agenID + datetime + terminal + apiKey;
        String signature = hmacSha256(privatekey, value);

        final OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("userName", agenID)
                .add("password", password)
                .add("terminal", terminal)
                .add("signature", signature)
                .add("datetime", datetime)
                .add("apiKey", apiKey)
                .build();
        final Request requests = new Request.Builder()
                .url(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/sign-in"))
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute blocks until the reply arrives, which is why this request runs on
                    // its own thread.
                    Response response = client.newCall(requests).execute();
                    String jsonData = response.body().string();
                    JSONObject json = new JSONObject(jsonData);
                    resultCode = json.getString("resultCode");
                    System.out.println("resultCode json = " + resultCode);
                    // "0" means success. The token from the nested user object is stored through
                    // setToken, and getTicket later reads it back via getToken.
                    if (resultCode.equals("0")) {
                        Boolean s = json.getBoolean("login");
                        resultDesc = json.getString("resultDesc");
                        // Removes the first bracketed prefix made of letters, digits, colons,
                        // hyphens and spaces, e.g. "[AB-01: x] Done" becomes "Done".
                        resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();
                        JSONObject User = new JSONObject(json.getString("user"));
                        idTmoney = User.getString("idTmoney");
                        System.out.println("Json berhasil idTmoney= " + idTmoney);
                        token = User.getString("token");
                        status = 1;
                        setToken(token);
                        getMerchantID();
                    } else if (resultCode.equals("SI-007")) {
                        loading.dismiss();
                        System.out.println("BELUM TERDAFTAR");
                        Intent cicilan = new Intent(DetailQurbanActivity.this, FirstPageLiteCashActivity.class);
                        cicilan.putExtra("noPhoneUser", phone1);
                        cicilan.putExtra("username", agenID);
                        startActivity(cicilan);
                    } else if (resultCode.equals("SI-002")) {
                        loading.dismiss();
                        status = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                                final View mView = LayoutInflater.from(context).inflate(R.layout.popup_blokir_litecash, null);

                                mBuilder.setView(mView);
                                final AlertDialog dialog = mBuilder.create();
                                dialog.show();

                                final Button button_ya = (Button) mView.findViewById(R.id.button_yes);
                                button_ya.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(context, FormBantuanActivity.class);
                                        startActivity(intent);
                                    }
                                });

                            }
                        });
                    } else if (resultCode.equals("GL-035")) {
                        // Sends the user to PIN registration with the contact details, passing "0"
                        // as the id and whatever token is currently held.
                        loading.dismiss();
                        Intent intent = new Intent(context, PinRegistrasi.class);
                        intent.putExtra("email", agenID);
                        intent.putExtra("phoneNo", phone1);
                        intent.putExtra("password", "DEFAULT_PASSWORD_PLACEHOLDER");
                        intent.putExtra("msisdn", phone1);
                        intent.putExtra("fullName", custName);
                        intent.putExtra("idTmoney", "0");
                        intent.putExtra("idfusion", idFusion);
                        intent.putExtra("token", token);
                        startActivity(intent);
                    } else {
                        // Any other code only ends the progress dialog, with no message to the
                        // user.
                        loading.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    loading.dismiss();

                }
            }
        }).start();
    }

    /**
     * token1, not token, is the value getTicket sends.
     */
    public void setToken(String string) {
        System.out.println("set berhasil");
        token1 = string;
        System.out.println("set this berhasil");
    }

    public String getToken() {
        System.out.println("get berhasil");
        return token1;
    }

    private String resultDesc;
    public String token1;

    /**
     * Requests a payment ticket for the amount in bayar, with a fresh invoice number and the
     * notification and redirect URLs. The response's ticketID is stored in no_ticket, then
     * getPayment2 is posted to the UI thread. Connect, write and read timeouts are each 65
     * seconds.
     */
    private void getTicket(final String merchantID) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(65, TimeUnit.SECONDS);
        builder.writeTimeout(65, TimeUnit.SECONDS);
        builder.readTimeout(65, TimeUnit.SECONDS);
        final OkHttpClient client = builder.build();
        HttpUrl.Builder httpBuilder = HttpUrl.parse(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-get-ticket")).newBuilder();
        httpBuilder.addQueryParameter("merchant_id", merchantID);
        // getInvoice also stores the number in no_invoice, which insertInquiry and the web view
        // reuse, so one invoice is made per ticket request.
        httpBuilder.addQueryParameter("invoice", getInvoice());
        // bayar already includes the admin fee, except on the first installment.
        httpBuilder.addQueryParameter("amount", Integer.toString(bayar));
        httpBuilder.addQueryParameter("payment_notif_url", payment_notif_url);
        httpBuilder.addQueryParameter("redirect_url", redirect_url);
        httpBuilder.addQueryParameter("token", getToken());

        String urls = httpBuilder.build().toString();
        System.out.println("Url = " + httpBuilder.build().encodedPath());

        final Request request = new Request.Builder()
                .url(urls)
                .build();

        // A failure here only dismisses the progress dialog; the user sees no message.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("get ticket gagal");
                e.printStackTrace();
                loading.dismiss();

            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    String jsonData = response.body().string();
                    JSONObject dataJson = new JSONObject(jsonData);
                    final String ticketID = dataJson.getString("ticketID");
                    System.out.println("Json berhasil ticketID= " + ticketID);
                    no_ticket = ticketID;

                    // getPayment2 only enqueues another request, so posting it to the UI thread
                    // does not block.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getPayment2(ticketID);
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        });

    }

    /**
     * Builds the payment URL from the ticket, keeps it in url for the web view and calls it once.
     * The response body is only printed; once it has been read, the chain moves on to
     * insertInquiry.
     */
    private void getPayment2(final String _ticketID) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(65, TimeUnit.SECONDS);
        builder.writeTimeout(65, TimeUnit.SECONDS);
        builder.readTimeout(65, TimeUnit.SECONDS);
        final OkHttpClient client = builder.build();
        HttpUrl.Builder httpBuilder = HttpUrl.parse(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-payment")).newBuilder();
        httpBuilder.addQueryParameter("ticketID", _ticketID);
        String urls = httpBuilder.build().toString();
        url = urls;

        final Request request = new Request.Builder()
                .url(urls)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                loading.dismiss();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    String data = response.body().string();
                    System.out.println("respon nya " + data + " dicoba");
                    insertInquiry();
                } catch (Exception e) {
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * Builds INV-<kd_transaksi>-<yyyyMMddHHmmss>-<account id><8 random digits>, and also writes
     * the result to no_invoice.
     */
    private String getInvoice() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String tanggal = sdf.format(cal.getTime());
        System.out.println("tanggal = " + tanggal);
        // nextInt(100000000) yields 0 to 99999999, so the zero-padded part is always exactly eight
        // digits, e.g. 42 becomes 00000042.
        int rand = new Random().nextInt(100000000);
        String r = String.format("%08d", rand);
        String invoices = "INV-" + kd_transaksi + "-" + tanggal + "-" + idTmoney + r;
        System.out.println("Json berhasil invoice = " + invoices);
        no_invoice = invoices;
        return invoices;
    }

    /**
     * Fills the summary from the price in total and the admin fee saved in SessionManager. It then
     * enables the pay button only when saldo covers bayar; otherwise it shows the error and the
     * top-up link.
     */
    private void newAdmin() {
        biaya_admin = SessionManager.getBiayaAdmin(context);
        // The replace turns comma grouping into dots, e.g. 2505000 formats as 2,505,000 and is
        // shown as Rp. 2.505.000.
        DecimalFormat format = new DecimalFormat("#,###");
        biaya_admins = format.format(biaya_admin);
        biaya_admins = biaya_admins.replace(',', '.');
        tvbiayatransaksi.setText("Rp. " + biaya_admins);
        if (asal.equals("pertama")) {
            bayar = total;
        } else {
            bayar = total + biaya_admin;
        }
        bayars = format.format(bayar);
        bayars = bayars.replace(',', '.');
        tvbayar.setText("Rp. " + bayars);

        saldos = format.format(saldo);
        saldos = saldos.replace(',', '.');
        tvSaldo.setText(saldos);
        // Example: a saldo of 2000000 against a bayar of 2505000 disables the button and offers
        // top-up, while an equal balance is enough.
        if (saldo < bayar) {
            txtError.setVisibility(View.VISIBLE);
            txtError.setText("Saldo tidak cukup untuk melakukan transaksi ini.");
            button.setEnabled(false);
            button.setBackground(getResources().getDrawable(R.drawable.padat_grey_round));
            tvIsiSaldo.setVisibility(View.VISIBLE);
        } else {
            txtError.setVisibility(View.GONE);
            button.setEnabled(true);
            button.setBackground(getResources().getDrawable(R.drawable.padat_biru_round));
        }
    }

    /**
     * Posts an empty form to the backend's fetchmerid endpoint on its own thread. It expects a
     * JSON array whose first object holds the merchant id under "value". An empty array or a
     * missing key ends in the catch, which dismisses the dialog.
     */
    private void getMerchantID() {
        final OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .build();

        final Request requests = new Request.Builder()
                .url(IPAddress.getFullAPIUrl() + "fetchmerid")
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(requests).execute();
                    String jsonData = response.body().string();
                    JSONArray jsonArray = new JSONArray(jsonData);
                    JSONObject dataJson = jsonArray.getJSONObject(0);
                    // The "data" key must exist, since getString throws when it is absent and that
                    // stops the chain.
                    dataJson.getString("data");
                    String merchID = dataJson.getString("value");
                    System.out.println("merchantid json = " + merchID);
                    getTicket(merchID);
                } catch (Exception e) {
                    e.printStackTrace();
                    loading.dismiss();

                }
            }
        }).start();
    }

    /**
     * Picks the top-up screen from the saved popup status. "VA" opens TopupVADialogSaldoActivity
     * with the saved code and bank position. "GC" is checked against a stored expiry. Any other
     * status starts payment method selection. Every launch uses request code 23.
     */
    private void topup() {
        SharedPreferences sharedPreferences = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        String agensID = sharedPreferences.getString("email", null);
        String statusPopup = SessionManager.getStatusPopup(context);
        if (statusPopup.equals("VA")) {
            Intent intent = new Intent(context, TopupVADialogSaldoActivity.class);
            intent.putExtra("saldo", "" + saldo);
            intent.putExtra("sessionID", "");
            intent.putExtra("password", "");
            intent.putExtra("agenID", agensID);
            intent.putExtra("idTmoney", idTmoney);
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("amount", "0");
            intent.putExtra("token", token);
            intent.putExtra("invoice", "");
            intent.putExtra("paymentCode", SessionManager.getTopUpKodeVA(context));
            intent.putExtra("position", SessionManager.getTopUpBankPilihanVA(context));
            startActivityForResult(intent, 23);
        } else if (statusPopup.equals("GC")) {
            Date datenow = new Date();
            long waktu = datenow.getTime();
            Timestamp now = new Timestamp(waktu);

            // A pending top-up code is reused while it has not expired yet
            if (waktu < SessionManager.getTopUpWaktuGC(context)) {
                Intent intent = new Intent(context, DialogSaldoActivity3.class);
                intent.putExtra("saldo", "" + saldo);
                intent.putExtra("position", SessionManager.getTopUpBankPilihanGC(context));
                intent.putExtra("agenID", agensID);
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
                intent.putExtra("agenID", agensID);
                intent.putExtra("password", "");
                intent.putExtra("saldo", "" + saldo);
                intent.putExtra("idTmoney", idTmoney);
                // Plus signs are removed from idFusion before it is passed on, and the field
                // itself keeps the stripped value.
                idFusion = idFusion.replace("+", "");
                intent.putExtra("idFusion", idFusion);
                intent.putExtra("token", token);
                startActivityForResult(intent, 23);
            }
        } else {
            Intent intent = new Intent(context, TopUpPilihCaraBayar.class);
            intent.putExtra("agenID", agensID);
            intent.putExtra("password", "");
            intent.putExtra("saldo", "" + saldo);
            intent.putExtra("idTmoney", idTmoney);
            idFusion = idFusion.replace("+", "");
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("token", token);
            startActivityForResult(intent, 23);
        }
    }

    /**
     * Records the purchase with the backend, then saves it in SessionManager and opens the payment
     * web view. That step needs url, no_ticket and no_invoice, so the earlier steps must have set
     * them. A null body or a failed call dismisses the dialog and shows a toast.
     */
    private void insertInquiry() {
        SharedPreferences sharedPreferences = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        email1 = sharedPreferences.getString("email", "");
        phone1 = sharedPreferences.getString("phoneNumber", "Not Available");
        username1 = sharedPreferences.getString("username_sp", "Not Available");

        // This local total hides the field of the same name. It is price times quantity plus the
        // saved fee, e.g. 2500000 x 2 + 5000 = 5005000, while bayar is sent separately as the
        // amount charged now.
        int total=SessionManager.getHargaQurban(context)*SessionManager.getJumlahQurban(context)+SessionManager.getBiayaAdmin(context);
        Date dt = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = simpleDateFormat.format(dt);
        retrofit2.Call<ResponInsertQurban> insertCall = APIUtilities.getAPIServices()
                .insertQurban(username1, custName,SessionManager.getPengqurbanName(context),
                        email1,"" +SessionManager.getJumlahQurban(context),
                        ""+total,
                        "litecash", "" + bayar, no_invoice, no_ticket, "",
                        datetime,idTmoney);


        insertCall.enqueue(new retrofit2.Callback<ResponInsertQurban>() {
            @Override
            public void onResponse(retrofit2.Call<ResponInsertQurban> call, final retrofit2.Response<ResponInsertQurban> response) {
                Log.d("13.9.7_1", "masuk insert qurban");
                final ResponInsertQurban data = response.body();
                // For a non-success HTTP status Retrofit leaves the body null, so that case is
                // handled like a failed call.
                if (data == null) {
                    loading.dismiss();
                    Toast.makeText(context, "Transaksi gagal, silakan coba lagi.", Toast.LENGTH_LONG).show();
                    return;
                }

                Log.d("13.9.7_1", "respon id qurban = " + data.getId_qurban());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saved before leaving, so the new record's id is stored together with the
                        // name, quantity, price and fee.
                        SessionManager.saveQurbanData(context,
                                SessionManager.getPengqurbanName(context),
                                "litecash",
                                false,
                                false,
                                SessionManager.getJumlahQurban(context),
                                SessionManager.getHargaQurban(context),
                                SessionManager.getBiayaAdmin(context),
                                data.getId_qurban());
                        loading.dismiss();
                        Intent intent2 = new Intent(DetailQurbanActivity.this, PaymentWebViewActivity.class);
                        intent2.putExtra("url", url);
                        intent2.putExtra("ticketID", no_ticket);
                        intent2.putExtra("redirect_url", redirect_url);
                        // The web view gets the balance as the original string extra, not the
                        // parsed int.
                        intent2.putExtra("balance", saldo2);
                        intent2.putExtra("idTmoney", idTmoney);
                        intent2.putExtra("idFusion", idFusion);
                        intent2.putExtra("token", token);
                        intent2.putExtra("timeLogin", timeLogin);
                        intent2.putExtra("custName", custName);
                        intent2.putExtra("payment_type", "Qurban");
                        intent2.putExtra("invoice_number",no_invoice);
                        startActivity(intent2);

                        }
                });
            }

            @Override
            public void onFailure(retrofit2.Call<ResponInsertQurban> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(context, "Transaksi gagal, silakan coba lagi.", Toast.LENGTH_LONG).show();
            }
        });
    }


    private TextView tvKeteranganHarga;


    /**
     * Loads both installment prices and uses harga_1 for the first payment and harga_2 otherwise.
     * newAdmin must run after total is set, because bayar is derived from it.
     */
    private void getCicilan() {
        retrofit2.Call<GetResponCicilanQurban> cicilanCall = APIUtilities.getAPIServices()
                .getCicilanQurban(
                );


        cicilanCall.enqueue(new retrofit2.Callback<GetResponCicilanQurban>() {
            @Override
            public void onResponse(retrofit2.Call<GetResponCicilanQurban> call, retrofit2.Response<GetResponCicilanQurban> response) {
                Log.d("damn", "masuk cicilan qurban");
                GetResponCicilanQurban data = response.body();
                if (data == null) {
                    showCicilanError();
                    return;
                }
                Log.d("damn", "respon cicilan qurban = " + data.getHarga_1());
                DecimalFormat format = new DecimalFormat("#,###");

                total=0;
                if(asal.equals("pertama")){
                    // The price strings must be plain integers, or parseInt throws inside this
                    // callback.
                    total = Integer.parseInt(data.getHarga_1());
                } else {
                    total = Integer.parseInt(data.getHarga_2());
                }
                totals = format.format(total);
                totals = totals.replace(',', '.');
                text_total.setText("Rp. " + totals);
                newAdmin();
            }

            @Override
            public void onFailure(retrofit2.Call<GetResponCicilanQurban> call, Throwable t) {
                showCicilanError();
            }
        });
    }


    private RelativeLayout rlBA;

    /**
     * Shows the price error and leaves the button disabled and grey, so checkout cannot start
     * without a price.
     */
    private void showCicilanError() {
        txtError.setVisibility(View.VISIBLE);
        txtError.setText("Gagal memuat harga, silakan coba lagi.");
        button.setEnabled(false);
        button.setBackground(getResources().getDrawable(R.drawable.padat_grey_round));
    }

}
