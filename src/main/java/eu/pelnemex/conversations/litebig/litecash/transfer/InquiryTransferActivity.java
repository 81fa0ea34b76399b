/*
 * Shows the details of a transfer before it is paid, then collects a PIN to go on to payment. On
 * start it reads the sender's balance and the transfer details from the launching intent, posts a
 * login with the stored email to get a fresh token, then posts the transfer inquiry. A reply with
 * result code "0" fills in the recipient name, amount, fee and total, and it is the only reply
 * that enables the transfer button. That button opens a six-digit PIN dialog, whose Next button
 * hands the inquiry's transaction ID and reference number, the token and the PIN to
 * PaymentTransferActivity. If the inquiry call fails outright, the same endpoint is posted again
 * through a second interface that reads only a code and a description, so an error text can still
 * be shown. Most error paths end in a modal alert whose OK button finishes the activity.
 */
package eu.pelnemex.conversations.litebig.litecash.transfer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityInquiryTransferBinding;
import eu.pelnemex.conversations.litebig.others.bean.ChangePass;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.model.Transfer;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.PinEntryEditText;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Shared string fields carry state between the callbacks, so token, transactionID and refNo only
 * hold server values after the login and inquiry responses have arrived.
 */
public class InquiryTransferActivity extends XmppActivity {

    private String agenID, email1, email, nominal, username, token, pin;
    private String idTmoney, idFusion, destCode, destName;
    private String responsemsg, responsecode, balance, balance2, resultCode, resultCode2, resultDesc;
    /**
     * transactionType stays "1" and is sent as the transactionType field of both transfer posts.
     */
    private String transactionID, refNo, transactionType = "1", password;
    private TextView textview_tmoney, textview_name, textview_email, textview_nominal,
            textview_admin, textview_pengirim, textview_total, textview_saldo, warning, forgotPIN;
    private LinearLayout lay1, lay2, lay3;
    private TextView llWarning;
    private ProgressDialog loading;
    private Button buttonTransfer, buttonNext;
    private double blc = 0;
    private ActivityInquiryTransferBinding binding;
    /**
     * Filled only by a successful inquiry response and turned into display text by showRespons.
     */
    private int amount, feeAmount, totalAmount;
    private PinEntryEditText edittext_pin;
    /**
     * dialog1 holds the reset-PIN confirmation so its No button and the reset response can dismiss
     * it. The local of the same name inside alertDialog shadows this field and does not touch it.
     */
    private AlertDialog dialog1, pDialog = null;
    private View view;
    private Boolean isClicked2 = true;
    /**
     * Used only for the login post; the inquiry and reset calls build their own Retrofit clients.
     */
    private HttpUtil httpUtil = new HttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_transfer);
        // The binding inflates the layout again, and the findViewById lookups below resolve
        // against this last content view, the same one the binding refers to.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inquiry_transfer);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Transfer");

        textview_saldo = (TextView) findViewById(R.id.textview_saldo);
        textview_pengirim = (TextView) findViewById(R.id.textview_pengirim);
        textview_tmoney = (TextView) findViewById(R.id.textview_tmoney);
        textview_email = (TextView) findViewById(R.id.textview_email);
        textview_name = (TextView) findViewById(R.id.textview_name);
        textview_nominal = (TextView) findViewById(R.id.textview_nominal);
        textview_admin = (TextView) findViewById(R.id.textview_admin);
        textview_total = (TextView) findViewById(R.id.textview_total);

        lay1 = (LinearLayout) findViewById(R.id.lay1);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay3 = (LinearLayout) findViewById(R.id.lay3);
        llWarning = (TextView) findViewById(R.id.textError);
        buttonTransfer = (Button) findViewById(R.id.button_transfer);

        // Detail rows and the error text start hidden, and the transfer button stays disabled
        // until an inquiry returns "0".
        lay1.setVisibility(View.GONE);
        lay2.setVisibility(View.GONE);
        lay3.setVisibility(View.GONE);
        llWarning.setVisibility(View.GONE);
        buttonTransfer.setEnabled(false);

        //GET LOGIN PREF
        SharedPreferences userLoginPref = getSharedPreferences("loginPref", MODE_PRIVATE);
        // username falls back to "Not Available" for display. email1 is null when no login was
        // stored, and it is the value posted as the login username.
        username = userLoginPref.getString("username_sp", "Not Available");
        email1 = userLoginPref.getString("email", null);

        Intent intent = getIntent();
        // getExtras returns null if the activity is started without extras, and the reads below
        // would then throw.
        Bundle bundle = intent.getExtras();
        agenID = bundle.getString("agenID");
        password = bundle.getString("password");
        balance = bundle.getString("saldo");
        idTmoney = bundle.getString("idTmoney");
        idFusion = bundle.getString("idFusion");
        token = bundle.getString("token");
        email = bundle.getString("email");
        nominal = bundle.getString("nominal");

        // The balance must be a numeric string, or parseDouble throws. Where the default locale
        // groups with commas, "1500000" becomes 1500000.0, then "1,500,000", then "1.500.000",
        // shown as "Rp 1.500.000".
        blc = Double.parseDouble(balance);
        DecimalFormat blc2 = new DecimalFormat("#,###");
        balance2 = blc2.format(blc);
        balance2 = balance2.replace(',', '.');
        textview_saldo.setText("Rp " + balance2);
        // Removes every plus sign, e.g. "+62812" becomes "62812", before idFusion is posted to any
        // endpoint or forwarded to payment.
        idFusion = idFusion.replace("+", "");

        // Logging in first replaces the intent's token with the one from the login response before
        // the inquiry uses it.
        doLogin(email1);

        buttonTransfer.setOnClickListener(v -> {
            button_transfer();
        });
    }

    private void doLogin(String email1) {
        // This progress dialog stays up across the login and the inquiry. It is dismissed by the
        // login error paths or by whichever inquiry callback finishes.
        loading = ProgressDialog.show(InquiryTransferActivity.this, "Fetching Data", "Please Wait..", false, false);
        loading.setCancelable(false);
        loading.show();

        FormBody formBody = new FormBody.Builder()
                .add("username", email1)
                .build();

        // OkHttp runs doLoginCallback on a background thread, which is why every UI change in it
        // goes through runOnUiThread.
        httpUtil.doPost2(formBody, "tmoney/index.php/login", doLoginCallback);
    }

    /**
     * On result "0" it stores the token and calls Inquiry straight from the background thread.
     * This works because Inquiry only builds a client and enqueues the call, without touching
     * views.
     */
    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {
        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            try {
                System.out.println("DOLOGIN ON RESPONSE");

                UserLoginBean userLoginBean = httpUtil.handleLogin(response);
                // This local shadows the resultCode field, so the field keeps only the inquiry's
                // code.
                String resultCode = userLoginBean.getResultCode();
                if (resultCode.equals("0")) {
                    token = userLoginBean.getToken();
                    Inquiry();
                } else {
                    InquiryTransferActivity.this.runOnUiThread(() -> {
                        loading.dismiss();
                        alertDialog("Koneksi tidak terhubung");
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
                InquiryTransferActivity.this.runOnUiThread(() -> {
                    loading.dismiss();
                    alertDialog("Koneksi tidak terhubung");
                });
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {

            InquiryTransferActivity.this.runOnUiThread(() -> {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            });
            System.out.println(e);
        }
    };

    /**
     * Builds a new OkHttp client for each call, with 65-second connect, write and read timeouts
     * and BASIC logging, inside a Gson-converting Retrofit instance. On Android, Retrofit delivers
     * the callbacks below on the main thread, so they change views directly.
     */
    private void Inquiry() {

        //HTTP REQUEST
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(interceptor);
        client.connectTimeout(65, TimeUnit.SECONDS);
        client.writeTimeout(65, TimeUnit.SECONDS);
        client.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client.build());

        Retrofit retrofit = builder.build();
        RestTransfer apiService = retrofit.create(RestTransfer.class);

        System.out.println("APITransfer = transactiontype : " + transactionType + " idTmoney : " + idTmoney + " idFusion : " + idFusion + " email : " + email + " nominal : " + nominal);
        // The recipient email is sent as destAccount and the nominal string, unparsed, as amount.
        apiService.getTransfer(transactionType, idTmoney, idFusion, token, email, nominal).enqueue(new retrofit2.Callback<Transfer>() {
            @Override
            public void onResponse(retrofit2.Call<Transfer> call, retrofit2.Response<Transfer> response) {

                try {
                    // Dismissing first closes the progress dialog on the success path, the error
                    // path and the exception path alike.
                    loading.dismiss();
                    //Get Output from JSON
                    resultCode = response.body().getResultCode();
                    resultDesc = response.body().getResultDesc();
                    // Strips the first bracketed tag made of letters, digits, colons, hyphens and
                    // spaces, then trims, e.g. "[AB-12 10:30] Amount too low" becomes "Amount too
                    // low".
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();

                    if (resultCode.equals("0")) {
                        transactionID = response.body().getTransactionID();
                        refNo = response.body().getRefNo();
                        destCode = response.body().getDestCode();
                        destName = response.body().getDestName();
                        System.out.println("destname = " + destName);
                        amount = response.body().getAmount();
                        feeAmount = response.body().getFeeAmount();
                        totalAmount = response.body().getTotalAmount();
                        showRespons();

                        // The button is enabled only after showRespons has filled the summary, so
                        // the PIN step always follows a successful inquiry.
                        buttonTransfer.setEnabled(true);
                        buttonTransfer.setBackground(getResources().getDrawable(R.drawable.selector_input_main));
                    } else {
                        alertDialog(resultDesc);
                        System.out.println("masuk APItransfer else");
                    }
                } catch (Exception e) {
                    alertDialog(resultDesc);
                    e.printStackTrace();
                    System.out.println("masuk APItransfer catch");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Transfer> call, Throwable t) {
                Inquiry2();
                System.out.println("masuk APItransfer onfailure");
            }
        });
    }

    /**
     * Repeats the inquiry post with the same fields and the same client setup, but reads the reply
     * as ChangePass. It only reports the outcome and never enables the transfer.
     */
    private void Inquiry2() {

        //HTTP REQUEST
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(interceptor);
        client.connectTimeout(65, TimeUnit.SECONDS);
        client.writeTimeout(65, TimeUnit.SECONDS);
        client.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client.build());

        Retrofit retrofit = builder.build();
        RestTransfer2 apiService = retrofit.create(RestTransfer2.class);

        apiService.getTransfer2(transactionType, idTmoney, idFusion, token, email, nominal).enqueue(new retrofit2.Callback<ChangePass>() {
            @Override
            public void onResponse(retrofit2.Call<ChangePass> call, retrofit2.Response<ChangePass> response) {

                try {
                    loading.dismiss();
                    //Get Output from JSON
                    resultCode2 = response.body().getResultCode();
                    resultDesc = response.body().getResultDesc();
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();

                    System.out.println("masuk APItransfergagal try");
                    System.out.println("resultcode = " + resultCode);
                    System.out.println("resultdesc = " + resultDesc);
                    // GL-004 and any other code show the stripped description as it is, while
                    // PB-025 gets an extra sentence appended. Each alert's OK button finishes the
                    // activity.
                    if (resultCode2.equals("GL-004")) {
                        alertDialog(resultDesc);
                    } else if (resultCode2.equals("PB-025")) {
                        alertDialog(resultDesc + ". Silahkan periksa lagi");
                    } else {
                        alertDialog(resultDesc);
                    }

                } catch (Exception e) {
                    loading.dismiss();
                    alertDialog("Terjadi kesalahan, silakan coba lagi");
                    System.out.println("masuk APItransfergagal catch");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ChangePass> call, Throwable t) {
                // A second failure shows only a toast, leaving the screen open with the transfer
                // button still disabled.
                loading.dismiss();
                Toast.makeText(InquiryTransferActivity.this, "Terjadi kesalahan jaringan1", Toast.LENGTH_LONG).show();
                System.out.println("masuk APItransfergagal onfailure");
            }
        });
    }

    /**
     * Formats the three integer amounts like the balance, e.g. amount 250000 and fee 2500 give
     * "250.000" and "2.500". It writes them with the stored username, idTmoney, email and destName
     * into the summary views.
     */
    private void showRespons() {
        DecimalFormat amount1 = new DecimalFormat("#,###");
        String amount2 = amount1.format(amount);
        amount2 = amount2.replace(',', '.');
        String feeAmount2 = amount1.format(feeAmount);
        feeAmount2 = feeAmount2.replace(',', '.');
        String totalAmount2 = amount1.format(totalAmount);
        totalAmount2 = totalAmount2.replace(',', '.');

        textview_pengirim.setText(": " + username);
        textview_tmoney.setText("TMoney - " + idTmoney);
        textview_email.setText(email);
        textview_name.setText(": " + destName);
        textview_nominal.setText(": Rp " + amount2);
        textview_admin.setText(": Rp " + feeAmount2);
        textview_total.setText(": Rp " + totalAmount2);
    }

    public void button_transfer() {
        PIN();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes with a slide-out to the right rather than the default transition.
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Each call inflates a fresh popup and stores its views in fields. passwordWatcher reads
     * edittext_pin, buttonNext and warning from those fields, so they must be assigned before the
     * watcher is attached.
     */
    private void PIN() {
        //Creating an alert dialog to enter the PIN
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        view = LayoutInflater.from(this).inflate(R.layout.popup_pin, null);
        edittext_pin = (PinEntryEditText) view.findViewById(R.id.edittext_pin);
        warning = (TextView) view.findViewById(R.id.warning);
        buttonNext = (Button) view.findViewById(R.id.button_next);
        forgotPIN = (TextView) view.findViewById(R.id.forgotPin);

        alertDialogBuilder.setView(view);
        pDialog = alertDialogBuilder.create();
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Next starts disabled and grey, and only the watcher can enable it.
        buttonNext.setEnabled(false);
        buttonNext.setBackground(getResources().getDrawable(R.drawable.padat_off_round));
        edittext_pin.addTextChangedListener(passwordWatcher);

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog.dismiss();

                // The PIN is read again at click time, so it matches the six characters that
                // enabled the button.
                pin = edittext_pin.getText().toString();
                System.out.println("pinnya = ");

                Intent i = new Intent(InquiryTransferActivity.this, PaymentTransferActivity.class);

                System.out.println("cek data inquiry ke payment");
                System.out.println("saldo = " + balance);
                System.out.println("agenID = " + agenID);
                System.out.println("idTmoney = " + idTmoney);
                System.out.println("idFusion = " + idFusion);
                System.out.println("nominal = " + nominal);
                System.out.println("transactionID = " + transactionID);
                System.out.println("refNo = " + refNo);

                // Extras use the same keys onCreate reads, plus username, pin, transactionID and
                // refNo. idFusion goes without its plus signs and token is the one from login.
                i.putExtra("saldo", balance);
                i.putExtra("password", password);
                i.putExtra("agenID", agenID);
                i.putExtra("username", username);
                i.putExtra("idTmoney", idTmoney);
                i.putExtra("idFusion", idFusion);
                i.putExtra("token", token);
                i.putExtra("pin", pin);
                i.putExtra("email", email);
                i.putExtra("nominal", nominal);
                i.putExtra("transactionID", transactionID);
                i.putExtra("refNo", refNo);
                startActivity(i);
                // Finishing here means going back from the payment screen does not return to this
                // inquiry.
                finish();
            }
        });

        // Shows agenID in a confirmation popup. Yes requests a reset, and No only closes the
        // popup.
        forgotPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InquiryTransferActivity.this);
                LayoutInflater inflater = LayoutInflater.from(InquiryTransferActivity.this);
                final View view1 = inflater.inflate(R.layout.popup_reset_pin, null);
                TextView emailText = (TextView) view1.findViewById(R.id.baru_email);
                Button buttonYes = (Button) view1.findViewById(R.id.button_yes_baru);
                Button buttonNo = (Button) view1.findViewById(R.id.button_no_baru);
                emailText.setText(agenID);

                //BUTTON YES
                buttonYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getResetPin();
                    }
                });

                //BUTTON NO
                buttonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                alertDialogBuilder.setView(view1);
                // Stored in the dialog1 field so the No button and the reset response can close
                // it.
                dialog1 = alertDialogBuilder.create();
                dialog1.show();
            }
        });
    }

    /**
     * Enables Next only at exactly six characters. For example, five characters keep it disabled
     * and show the "PIN harus 6 digit" warning, and deleting one from six disables it again.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            pin = edittext_pin.getText().toString();
            if (s.length() == 6) {
                buttonNext.setEnabled(true);
                buttonNext.setBackground(getResources().getDrawable(R.drawable.padat_biru_round));
                warning.setVisibility(View.INVISIBLE);
            } else {
                buttonNext.setEnabled(false);
                buttonNext.setBackground(getResources().getDrawable(R.drawable.padat_off_round));
                warning.setVisibility(View.VISIBLE);
                warning.setText("PIN harus 6 digit");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * Replaces the loading field with a new progress dialog, then posts idTmoney, idFusion and the
     * login token to the reset endpoint.
     */
    private void getResetPin() {
        loading = new ProgressDialog(this);
        loading.setTitle("Fetching Data");
        loading.setMessage("Please Wait..");
        loading.setCancelable(false);
        loading.show();
        //HTTP REQUEST
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(interceptor);
        client.connectTimeout(65, TimeUnit.SECONDS);
        client.writeTimeout(65, TimeUnit.SECONDS);
        client.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client.build());

        Retrofit retrofit = builder.build();
        ResetPin apiService = retrofit.create(ResetPin.class);

        apiService.getResetPin(idTmoney, idFusion, token).enqueue(new retrofit2.Callback<ChangePass>() {
            @Override
            public void onResponse(retrofit2.Call<ChangePass> call, retrofit2.Response<ChangePass> response) {

                try {
                    //Get Output from JSON
                    responsecode = response.body().getResultCode();
                    responsemsg = response.body().getResultDesc();
                    responsemsg = responsemsg.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();

                    // RP-009 is the code treated as a sent PIN. Its notice has a plain OK that
                    // keeps the activity open, while every other code goes through alertDialog,
                    // which finishes it.
                    if (responsecode.equals("RP-009")) {
                        dialog1.dismiss();
                        new AlertDialog.Builder(InquiryTransferActivity.this).setCancelable(false).setMessage("PIN baru anda telah dikirimkan melalui email dan SMS ke alamat email dan nomor kontak anda").setNeutralButton("OK", null).show();
                    } else {
                        dialog1.dismiss();
                        alertDialog(responsemsg);
                    }
                    // Reached after either branch. If anything throws earlier, such as a null
                    // body, the catch dismisses the dialog instead.
                    loading.dismiss();
                } catch (Exception e) {
                    loading.dismiss();
                    Toast.makeText(InquiryTransferActivity.this, "Terjadi kesalahan, silahkan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                    e.getStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ChangePass> call, Throwable t) {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled, whose only button dismisses it and finishes the
     * activity. Every message shown this way therefore closes the screen.
     */
    private void alertDialog(String message) {
        final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
        dialog1.setMessage(message);
        dialog1.setCancelable(false);

        //OK BUTTON
        dialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        dialog1.show();
    }

    /**
     * Both XmppActivity hooks are overridden with empty bodies, so this screen does nothing when
     * the backend connects or a UI refresh is asked for.
     */
    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    //API URL
    private interface RestTransfer {

        //TRANSFER
        @FormUrlEncoded
        @POST("tmoney/index.php/transfer")
        retrofit2.Call<Transfer> getTransfer(
                @Field("transactionType") String transactionType,
                @Field("idTmoney") String idTmoney,
                @Field("idFusion") String idFusion,
                @Field("token") String token,
                @Field("destAccount") String destAccount,
                @Field("amount") String amount);
    }

    /**
     * Posts to the same path with the same six fields as RestTransfer and differs only in the
     * response type it parses.
     */
    private interface RestTransfer2 {

        //TRANSFER
        @FormUrlEncoded
        @POST("tmoney/index.php/transfer")
        retrofit2.Call<ChangePass> getTransfer2(
                @Field("transactionType") String transactionType,
                @Field("idTmoney") String idTmoney,
                @Field("idFusion") String idFusion,
                @Field("token") String token,
                @Field("destAccount") String destAccount,
                @Field("amount") String amount);
    }

    /**
     * Posts the three fields as a form to the reset endpoint, relative to ROOT_URL.
     */
    private interface ResetPin {
        //RESET PIN
        @FormUrlEncoded
        @POST("tmoney/index.php/resetpin")
        retrofit2.Call<ChangePass> getResetPin(
                @Field("idTmoney") String idTmoney,
                @Field("idFusion") String idFusion,
                @Field("token") String token);
    }
}
