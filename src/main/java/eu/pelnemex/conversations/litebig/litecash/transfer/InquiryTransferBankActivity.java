/*
 * Runs the confirmation step of a bank transfer. On creation it reads the transfer details from
 * the launching Intent and posts a login request to get a fresh token. Only after that login
 * succeeds does it post the transfer inquiry, whose response fills the summary views and enables
 * the transfer button. Confirming a six-digit PIN forwards the original extras, the inquiry's
 * transaction ID and reference number, and the PIN to PaymentTransferBankActivity, then closes
 * this screen. A forgot-PIN link posts a reset request through Retrofit, and most error paths end
 * in alertDialog, whose OK button closes the activity.
 */
package eu.pelnemex.conversations.litebig.litecash.transfer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import eu.pelnemex.conversations.databinding.ActivityInquiryTransferBankBinding;
import eu.pelnemex.conversations.litebig.others.bean.ChangePass;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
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
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class InquiryTransferBankActivity extends XmppActivity {

    private ActivityInquiryTransferBankBinding binding;

    /**
     * bankcode and bankacc start as the Intent values and are overwritten by the inquiry response,
     * so the forwarded values are the server's echo. token is replaced by the one returned from
     * login.
     */
    private String agenID, username, password, token, idTmoney, idFusion, bankacc, bankcode, nominal, emailReceiver, desc, bankName, bankAccHolder, responsecode, responsemsg;
    /**
     * Filled from the inquiry response as whole rupiah integers and only read when the summary is
     * rendered.
     */
    private int amount, feeAmount, totalAmount;
    private TextView textview_saldo, textview_pengirim, textview_tmoney, textview_norek, textview_name, textview_nominal, textview_admin, textview_total, forgotPIN;
    private LinearLayout lay1, lay2, lay3;
    private TextView warning, llWarning;
    /**
     * resultCode, resultDesc, transactionID and refNo are written on the inquiry's background
     * thread. transactionID and refNo must be set before the PIN dialog can forward them.
     */
    private String resultCode, resultDesc, transactionID, refNo, serderName, email, pin;
    private View view;
    private PinEntryEditText edittext_pin;
    private Button buttonNext, buttonTransfer;
    /**
     * Holds the reset-PIN dialog. It is assigned only when the forgot-PIN link is tapped, and both
     * the No button and the reset response dismiss it.
     */
    AlertDialog dialog1;
    private String balance, balance2;
    private double blc = 0;
    /**
     * Sent unchanged as the transactionType field of every inquiry.
     */
    private String transactionType = "1";
    String email1;

    /**
     * The PIN dialog, which is created anew on each press of the transfer button.
     */
    private AlertDialog pDialog = null;
    private Boolean isClicked2 = true;

    private HttpUtil httpUtil = new HttpUtil();
    /**
     * Shared progress dialog. The login and inquiry chain shows it, and every outcome of that
     * chain dismisses it. getResetPin replaces it with a new instance.
     */
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_transfer_bank);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_inquiry_transfer_bank);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Transfer Bank");

        textview_saldo = findViewById(R.id.textview_saldo);
        textview_pengirim = findViewById(R.id.textview_pengirim);
        textview_tmoney = findViewById(R.id.textview_tmoney);
        textview_norek = findViewById(R.id.textview_norek);
        textview_name = findViewById(R.id.textview_name);
        textview_nominal = findViewById(R.id.textview_nominal);
        textview_admin = findViewById(R.id.textview_admin);
        textview_total = findViewById(R.id.textview_total);
        lay1 = findViewById(R.id.lay1);
        lay2 = findViewById(R.id.lay2);
        lay3 = findViewById(R.id.lay3);
        llWarning = findViewById(R.id.textError);
        buttonTransfer = findViewById(R.id.button_transfer);

        // All three sections and the error text start hidden.
        lay1.setVisibility(View.GONE);
        lay2.setVisibility(View.GONE);
        lay3.setVisibility(View.GONE);
        llWarning.setVisibility(View.GONE);

        // The button stays disabled until the inquiry succeeds, so the PIN dialog cannot open
        // before transactionID and refNo are known.
        buttonTransfer.setEnabled(false);

        SharedPreferences pref = getSharedPreferences("loginPref", MODE_PRIVATE);
        username = pref.getString("username_sp", "Not Available");
        // email1 comes from preferences, defaulting to null, and is the value sent as the login
        // username. It is separate from the email extra.
        email1 = pref.getString("email", null);

        // Assumes the Intent carries extras. Each key is read as a String and may be null if
        // absent.
        agenID = getIntent().getExtras().getString("agenID");
        password = getIntent().getExtras().getString("password");
        balance = getIntent().getExtras().getString("saldo");
        idTmoney = getIntent().getExtras().getString("idTmoney");
        idFusion = getIntent().getExtras().getString("idFusion");
        token = getIntent().getExtras().getString("token");
        email = getIntent().getExtras().getString("email");
        nominal = getIntent().getExtras().getString("nominal");
        bankcode = getIntent().getExtras().getString("bankcode");
        bankacc = getIntent().getExtras().getString("bankacc");
        desc = getIntent().getExtras().getString("desc");
        emailReceiver = getIntent().getExtras().getString("emailreceiver");

        // Double.parseDouble throws if saldo is missing or not numeric, which would abort
        // onCreate.
        blc = Double.parseDouble(balance);

        // The pattern has no fraction digits, so the balance is rounded to a whole number. Under a
        // locale with comma grouping, 1250000.0 becomes "1,250,000", and the replace turns it into
        // "1.250.000".
        DecimalFormat formatter = new DecimalFormat("#,###");
        balance2 = formatter.format(blc);
        balance2 = balance2.replace(',', '.');

        textview_saldo.setText("Rp " + balance2);

        // Removes every '+' from idFusion, so "+62812" becomes "62812". The stripped form is what
        // the inquiry, the reset request and the payment screen receive.
        idFusion = idFusion.replace("+", "");

        System.out.println("inquiry = transactiontype : " + transactionType + " idTmoney : " + idTmoney + " idFusion : " + idFusion + " token = ***" +
                " BankCode = " + bankcode + " BankAcc = " + bankacc + " email = " + emailReceiver + " desc = " + desc + " nominal = " + nominal);

        // The login must complete first, because the inquiry is started from its callback and
        // needs the token it returns.
        doLogin(email1);

        buttonTransfer.setOnClickListener(v -> button_transfer());
    }

    private void doLogin(String username) {
        // The dialog is not cancelable, so the user waits until the login or inquiry result
        // dismisses it.
        loading = ProgressDialog.show(InquiryTransferBankActivity.this, "Fetching Data", "Please Wait..", false, false);
        loading.setCancelable(false);
        loading.show();

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username", username);

        FormBody requestBody = formBuilder.build();
        httpUtil.doPost2(requestBody, "tmoney/index.php/login", doLoginCallback);
    }

    /**
     * Handles the login result. UI work is posted with runOnUiThread, while the inquiry is started
     * directly from the callback because it runs its own thread.
     */
    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(() -> {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            });
            System.out.println(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                System.out.println("DOLOGIN ON RESPONSE");
                UserLoginBean res = httpUtil.handleLogin(response);

                // Only the result code "0" counts as success. Any other code, or a JSON parse
                // error, shows the same connection alert and closes the screen.
                if (res.getResultCode().equals("0")) {
                    token = res.getToken();
                    Inquiry();
                } else {
                    runOnUiThread(() -> {
                        loading.dismiss();
                        alertDialog("Koneksi tidak terhubung");
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    loading.dismiss();
                    alertDialog("Koneksi tidak terhubung");
                });
            }
        }
    };

    /**
     * Posts the transfer inquiry with the login token and the Intent's transfer details. The call
     * blocks, so it runs on a plain Thread, and the response is parsed there.
     */
    private void Inquiry() {
        System.out.println("masuk inquiry");
        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("transactionType", transactionType);
        formBuilder.add("idTmoney", idTmoney);
        formBuilder.add("idFusion", idFusion);
        formBuilder.add("token", token);
        formBuilder.add("amount", nominal);
        formBuilder.add("bankCode", bankcode);
        formBuilder.add("bankAccount", bankacc);
        formBuilder.add("description", desc);
        formBuilder.add("thirdPartyEmail", emailReceiver);

        FormBody requestBody = formBuilder.build();
        Request.Builder request = new Request.Builder();
        // The endpoint path is appended to ROOT_URL.
        request.url(ROOT_URL + "tmoney/index.php/transfertobank");
        request.post(requestBody);
        final Request request1 = request.build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute() blocks until the response arrives, which is why this call cannot
                    // run on the UI thread.
                    String jsonData = client.newCall(request1).execute().body().string();
                    System.out.println("masuk inquiry onresponse");
                    System.out.println("respon = " + jsonData);
                    JSONObject Jobject = new JSONObject(jsonData);

                    resultCode = Jobject.getString("resultCode");
                    resultDesc = Jobject.getString("resultDesc");
                    // Strips the first bracketed tag made of letters, digits, colons, hyphens or
                    // spaces, then trims. For example, "[ERR-01 12:30] Invalid account" becomes
                    // "Invalid account".
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();

                    // On success, every listed field must be present. A missing key or a
                    // non-integer amount throws JSONException, which falls into the catch below.
                    if (resultCode.equals("0")) {
                        transactionID = Jobject.getString("transactionID");
                        refNo = Jobject.getString("refNo");
                        bankcode = Jobject.getString("bankCode");
                        bankName = Jobject.getString("bankName");
                        bankacc = Jobject.getString("bankAccount");
                        bankAccHolder = Jobject.getString("bankAccHolder");
                        amount = Jobject.getInt("amount");
                        feeAmount = Jobject.getInt("feeAmount");
                        totalAmount = Jobject.getInt("totalAmount");
                        serderName = Jobject.getString("senderName");

                        // Posting through a view runs the block on the UI thread, the only place
                        // these views are changed.
                        textview_total.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each figure gets the same dot grouping as the balance. For
                                // example, amount 50000, fee 6500 and total 56500 show as "Rp
                                // 50.000", "Rp 6.500" and "Rp 56.500".
                                DecimalFormat formatter = new DecimalFormat("#,###");
                                String nominalfinal = formatter.format(amount).replace(',', '.');
                                String admin = formatter.format(feeAmount).replace(',', '.');
                                String total = formatter.format(totalAmount).replace(',', '.');

                                textview_pengirim.setText(": " +serderName);
                                textview_tmoney.setText("TMoney - " + idTmoney);
                                textview_norek.setText(bankName + " - " + bankacc);
                                textview_name.setText(": " + bankAccHolder);

                                textview_nominal.setText(": Rp " + nominalfinal);
                                textview_admin.setText(": Rp " + admin);
                                textview_total.setText(": Rp " + total);

                                // This is the only place the transfer button is enabled.
                                buttonTransfer.setEnabled(true);
                                buttonTransfer.setBackground(getResources().getDrawable(R.drawable.selector_input_main));
                                llWarning.setVisibility(View.GONE);

                                loading.dismiss();
                            }
                        });
                    } else if (resultCode.equals("GL-004")) {
                        runOnUiThread(() -> {
                            loading.dismiss();
                            alertDialog(resultDesc);
                        });
                    } else if (resultCode.equals("PB-025")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                alertDialog(resultDesc + ". Silahkan periksa lagi");
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            loading.dismiss();
                            alertDialog(resultDesc);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    System.out.println("tidak masuk inquiry");
                    runOnUiThread(() -> {
                        loading.dismiss();
                        alertDialog("Periksa koneksi internet Anda, silakan coba lagi");
                    });
                }
            }
        }).start();
    }

    /**
     * Left empty; this screen does not react to this XmppActivity hook.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Left empty; the flow here uses HTTP rather than the XMPP backend.
     */
    @Override
    public void onBackendConnected() {

    }

    public void button_transfer() {
        PIN();
    }

    /**
     * Home acts as back with a slide-out animation. Returning true for every item marks all menu
     * selections as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }

        return true;
    }

    /**
     * Builds the PIN dialog. The view is inflated fresh each time, so edittext_pin, warning and
     * buttonNext always refer to the latest dialog, and the watcher reads those fields.
     */
    private void PIN() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        view = LayoutInflater.from(this).inflate(R.layout.popup_pin, null);

        edittext_pin = view.findViewById(R.id.edittext_pin);
        warning = view.findViewById(R.id.warning);
        buttonNext = view.findViewById(R.id.button_next);
        forgotPIN = view.findViewById(R.id.forgotPin);

        builder.setView(view);
        pDialog = builder.create();
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Next stays disabled and grey until passwordWatcher sees exactly six characters.
        buttonNext.setEnabled(false);
        buttonNext.setBackground(getResources().getDrawable(R.color.grey));

        edittext_pin.addTextChangedListener(passwordWatcher);

        // Reads the confirmed PIN and hands everything the payment step needs to
        // PaymentTransferBankActivity.
        buttonNext.setOnClickListener(v -> {
            pDialog.dismiss();

            pin = edittext_pin.getText().toString();
            System.out.println("pinnya = ");

            Intent intent = new Intent(InquiryTransferBankActivity.this, PaymentTransferBankActivity.class);

            System.out.println("cek data inquiry ke payment");
            System.out.println("saldo = " + balance);
            System.out.println("agenID = " + agenID);
            System.out.println("idTmoney = " + idTmoney);
            System.out.println("idFusion = " + idFusion);
            System.out.println("token = ***");
            System.out.println("nominal = " + nominal);
            System.out.println("bankcode = " + bankcode);
            System.out.println("bankacc = " + bankacc);
            System.out.println("desc = " + desc);
            System.out.println("emailreceiver = " + emailReceiver);
            System.out.println("pin = ***");
            System.out.println("transactionID = " + transactionID);
            System.out.println("refNo = " + refNo);

            // The extra keys mirror the ones read in onCreate, plus pin, transactionID and refNo
            // from this step.
            intent.putExtra("saldo", balance);
            intent.putExtra("password", password);
            intent.putExtra("agenID", agenID);
            intent.putExtra("idTmoney", idTmoney);
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("token", token);
            intent.putExtra("pin", pin);
            intent.putExtra("email", email);
            intent.putExtra("nominal", nominal);
            intent.putExtra("transactionID", transactionID);
            intent.putExtra("refNo", refNo);
            intent.putExtra("bankcode", bankcode);
            intent.putExtra("bankacc", bankacc);
            intent.putExtra("desc", desc);
            intent.putExtra("emailreceiver", emailReceiver);
            startActivity(intent);
            // Finishing removes this screen, so going back from the payment screen skips the
            // inquiry.
            finish();
        });

        // Opens a confirmation dialog showing agenID over the PIN dialog, which stays open. Yes
        // calls getResetPin, and No only closes this dialog.
        forgotPIN.setOnClickListener(v -> {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(InquiryTransferBankActivity.this);

            LayoutInflater inflater = LayoutInflater.from(InquiryTransferBankActivity.this);
            View mView = inflater.inflate(R.layout.popup_reset_pin, null);
            final TextView baru_email = mView.findViewById(R.id.baru_email);
            final Button button_yes_baru = mView.findViewById(R.id.button_yes_baru);
            final Button button_no_baru = mView.findViewById(R.id.button_no_baru);

            baru_email.setText(agenID);

            button_yes_baru.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getResetPin();
                }
            });

            button_no_baru.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.dismiss();
                }
            });

            builder1.setView(mView);
            dialog1 = builder1.create();
            dialog1.show();
        });
    }

    /**
     * Posts a PIN reset through Retrofit with 65-second connect, write and read timeouts and basic
     * request logging. Retrofit delivers the callbacks on the main thread, so they touch dialogs
     * directly.
     */
    final void getResetPin() {
        loading = new ProgressDialog(this);
        loading.setTitle("Fetching Data");
        loading.setMessage("Please Wait..");
        loading.setCancelable(false);
        loading.show();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(65 , TimeUnit.SECONDS);
        httpClient.writeTimeout(65 , TimeUnit.SECONDS);
        httpClient.readTimeout(65 , TimeUnit.SECONDS);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();
        ResetPin request = retrofit.create(ResetPin.class);

        // Uses the stripped idFusion and the token obtained at login, so the reset only works
        // after doLogin has succeeded.
        retrofit2.Call<ChangePass> call = request.getResetPin(idTmoney, idFusion, token);
        call.enqueue(new retrofit2.Callback<ChangePass>() {
            @Override
            public void onResponse(retrofit2.Call<ChangePass> call, retrofit2.Response<ChangePass> response) {
                try {
                    // A null body or null description throws here and is caught below, which shows
                    // a toast instead of an alert.
                    responsecode = response.body().getResultCode();
                    responsemsg = response.body().getResultDesc();
                    responsemsg = responsemsg.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();

                    // RP-009 is the code this screen treats as a sent reset. It shows a note that
                    // keeps the activity open. Any other code shows the cleaned message through
                    // alertDialog, which closes the screen.
                    if (responsecode.equals("RP-009")) {
                        dialog1.dismiss();
                        new AlertDialog.Builder(InquiryTransferBankActivity.this).setCancelable(false).setMessage("PIN baru anda telah dikirimkan melalui email dan SMS ke alamat email dan nomor kontak anda").setNeutralButton("OK", null).show();
                    } else {
                        dialog1.dismiss();
                        alertDialog(responsemsg);
                    }

                    loading.dismiss();
                } catch(Exception e) {
                    loading.dismiss();
                    Toast.makeText(InquiryTransferBankActivity.this, "Terjadi kesalahan, silahkan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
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
     * Retrofit interface for a form-encoded POST to the reset endpoint with three fields.
     */
    private interface ResetPin {
        @FormUrlEncoded
        @POST("tmoney/index.php/resetpin")
        retrofit2.Call<ChangePass> getResetPin(@Field("idTmoney") String idTmoney,
                                               @Field("idFusion") String idFusion,
                                               @Field("token") String token);
    }

    /**
     * Shows a non-cancelable message whose only button dismisses it and finishes the activity.
     * Every caller therefore ends this screen once the user taps OK.
     */
    private void alertDialog(String message){
        AlertDialog alertDialog = new AlertDialog.Builder(InquiryTransferBankActivity.this).create();
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        alertDialog.show();
    }

    /**
     * Enables Next only when the text length is exactly six. For example, five digits keep Next
     * grey and show the warning, while a sixth digit enables it and hides the warning.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            pin = edittext_pin.getText().toString();

            if (s.length() == 6) {
                buttonNext.setEnabled(true);
                buttonNext.setBackground(getResources().getDrawable(R.drawable.selector_input_main));
                warning.setVisibility(View.INVISIBLE);
            } else {
                buttonNext.setEnabled(false);
                buttonNext.setBackground(getResources().getDrawable(R.color.grey));
                warning.setVisibility(View.VISIBLE);
                warning.setText("PIN harus 6 digit");
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    };
}
