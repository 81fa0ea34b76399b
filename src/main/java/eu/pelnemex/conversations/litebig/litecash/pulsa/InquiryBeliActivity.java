/*
 * Shows a prepaid-credit purchase for one bill number and product, then charges it after a
 * six-digit PIN. onCreate reads the balance, payment bean and IDs from the launching intent, then
 * doLogin posts the stored email to the login endpoint. Only a login with result code "0" stores
 * the new token on the payment and starts getInquiry, whose successful reply fills the payment and
 * enables the buy button. The buy button opens a PIN dialog that leads to getPayment; on success
 * it records the sale through insertPPOB and hands the payment to PaymentBeliActivity before
 * finishing. cekCashback sets the potongan and cashbackUsed fields that insertPPOB later sends,
 * while topup opens a top-up screen chosen from the session's stored popup status. Each request
 * replaces the shared loading dialog, and alertDialog closes the whole screen when its OK is
 * pressed.
 */
package eu.pelnemex.conversations.litebig.litecash.pulsa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityInquiryBeliBinding;
import eu.pelnemex.conversations.litebig.litecash.topup.DialogSaldoActivity3;
import eu.pelnemex.conversations.litebig.litecash.topup.TopUpPilihCaraBayar;
import eu.pelnemex.conversations.litebig.litecash.topup.TopupVADialogSaldoActivity;
import eu.pelnemex.conversations.litebig.others.bean.ChangePass;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.Inquiry;
import eu.pelnemex.conversations.litebig.others.model.Payment;
import eu.pelnemex.conversations.litebig.others.model.ResponCashback;
import eu.pelnemex.conversations.litebig.others.model.ResponReport;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.PinEntryEditText;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class InquiryBeliActivity extends XmppActivity {

    private ActivityInquiryBeliBinding binding;
    private Button button_buy;
    private TextView textview_balance;
    private String msisdn;
    /**
     * balance arrives from the intent as a decimal integer string and is passed unchanged to the
     * next screen and the top-up screens; idFusion loses its '+' signs once topup opens the
     * payment-method chooser.
     */
    private String idTmoney, idFusion, balance = "0";
    /**
     * Carries the request data through the flow: the token from login, the transaction ID and ref
     * number from the inquiry, the PIN from the dialog, then the values from the payment reply
     * that PaymentBeliActivity receives.
     */
    private PaymentBean payment;
    private TextView text_bill_number, text_operator, text_nominal, text_harga, kolom_harga;
    /**
     * Last result of the inquiry or payment call; resultDesc already has its first bracketed tag
     * removed.
     */
    private String resultCode, resultDesc;
    /**
     * One progress dialog shared by every request; each request replaces it with a new one, so a
     * callback dismisses whichever was shown last.
     */
    private ProgressDialog loading = null;
    private String pin, token;
    private PinEntryEditText edittext_pin;
    private Button buttonNext;
    private TextView warning;
    private View view;
    private TextView forgotPIN;
    private ImageButton btnPass;
    /**
     * true while the PIN is masked; btnPass flips it before applying it, so the first tap shows
     * the digits.
     */
    private Boolean isClicked2 = true;
    private String responsecode, responsemsg;
    /**
     * pDialog holds the PIN entry dialog and dialog1 the reset-PIN confirmation, which
     * getResetPin's callback closes.
     */
    private AlertDialog pDialog = null, dialog1;
    private TextView txtError, txtIsiSaldo;
    private TextView tvCashback;
    private EditText etCashback;
    private Button btCashback;
    private LinearLayout lyCashback;
    /**
     * Cashback amount chosen by cekCashback, in the same units as the payment total; insertPPOB
     * sends it with the sale record, and a later check overwrites it.
     */
    int potongan = 0;
    /**
     * Promo code accepted by the last cekCashback; left empty when the code was rejected or never
     * checked.
     */
    private String cashbackUsed = "";

    private String username1, email1;

    /**
     * balance parsed to int, then rendered with '.' grouping into balance_3 for display.
     */
    private int balance_2;

    private String balance_3;

    /**
     * Same object as this; topup uses it for the SessionManager reads and its intents.
     */
    private Context context = this;

    /**
     * Required by XmppActivity; this screen does no work on UI refresh or backend connection.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_beli);
        // The data-binding call sets the content view again, so the toolbar and every findViewById
        // below resolve against this second inflation.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inquiry_beli);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("PULSA");
        // username1 and email1 default to empty strings when no login was saved; both go to
        // insertPPOB, and email1 is also the login name for doLogin.
        SharedPreferences preferences = getSharedPreferences("loginPref",MODE_PRIVATE);
        username1=preferences.getString("username_sp","");
        email1=preferences.getString("email","");

        textview_balance = (TextView) findViewById(R.id.textview_balance);
        txtError = (TextView) findViewById(R.id.textError);
        txtIsiSaldo = (TextView) findViewById(R.id.textIsiSaldo);
        button_buy = (Button) findViewById(R.id.button_buy);
        text_bill_number = (TextView) findViewById(R.id.textview_billNumber);
        text_operator = (TextView) findViewById(R.id.textview_operator);
        text_nominal = (TextView) findViewById(R.id.textview_nominal);
        text_harga = (TextView) findViewById(R.id.textview_total);
        kolom_harga = (TextView) findViewById(R.id.kolom_harga);
        etCashback = (EditText) findViewById(R.id.edittext_kode_cashback);
        btCashback = (Button) findViewById(R.id.button_cek_cashback);
        tvCashback = (TextView) findViewById(R.id.textview_keterangan_cashback);
        lyCashback=(LinearLayout) findViewById(R.id.linearlayout_cashback);

        // The intent must supply these extras; a missing bundle throws, and a balance that is null
        // or not a plain integer makes parseInt below throw.
        Bundle bd = getIntent().getExtras();
        balance = bd.getString("balance");
        msisdn = bd.getString("msisdn");
        payment = (PaymentBean) bd.getSerializable("payment");
        idTmoney = bd.getString("idtmoney");
        idFusion = bd.getString("idfusion");
        token = bd.getString("token");

        // Example: balance "1500000" parses to 1500000, which #,### formats as "1,500,000" and
        // which is shown as "1.500.000" once the commas become dots.
        balance_2 = Integer.parseInt(balance);
        balance_3 = new DecimalFormat("#,###").format(balance_2);
        balance_3 = balance_3.replace(',', '.');

        textview_balance.setText(balance_3);

        // Starts the load chain of login, then inquiry from the login callback; the buy button
        // keeps its layout state until the inquiry replies.
        doLogin(email1);

        // The GL-004 branches of the inquiry and payment callbacks make this top-up link visible.
        txtIsiSaldo.setOnClickListener(v -> topup());

        // Checks the typed promo code against the current payment total; the result changes only
        // potongan, cashbackUsed and the cashback text.
        btCashback.setOnClickListener(v->{
            cekCashback(etCashback.getText().toString());
        });



        // Opens the PIN dialog; the inquiry callback enables this button only after a result code
        // of "0".
        button_buy.setOnClickListener(v ->{
            button();
        });
    }

    /**
     * Helper used for the login POST; doPost2 is given doLoginCallback to receive the reply.
     */
    private HttpUtil httpUtil = new HttpUtil();

    /**
     * Shows a non-cancelable progress dialog that stays up through the login and the inquiry that
     * follows, until the inquiry callback dismisses it. The parameter named username receives the
     * stored email.
     */
    private void doLogin(String username){
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        loading.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username",username);
        final FormBody formBody = builder.build();

        httpUtil.doPost2(formBody,"tmoney/index.php/login",doLoginCallback);
    }

    // Login refreshes the token before the inquiry is sent
    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            runOnUiThread(() -> {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            });
            System.out.println(e);
        }

        // handleLogin parses the reply; a JSONException and a non-"0" code both end in the same
        // connection alert, which closes the screen, and UI work here is posted through
        // runOnUiThread.
        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
            try {
                System.out.println("DOLOGIN ON RESPONSE");
                UserLoginBean userLoginBean = httpUtil.handleLogin(response);

                if(userLoginBean.getResultCode().equals("0")){
                    // The fresh token goes into the field used by reset PIN and top-up, and into
                    // the payment bean used by the inquiry and payment calls.
                    token = userLoginBean.getToken();
                    payment.setToken(token);
                    // getInquiry only enqueues its request, so calling it here does not wait for
                    // the reply; its callback dismisses the loading dialog opened in doLogin.
                    getInquiry();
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
     * Builds a new Retrofit client on each call, with 65-second connect, write and read timeouts
     * and header-only logging. It then posts transaction type "1" with the payment's IDs, token,
     * product code, bill number and amount, and the reply decides whether the buy button is
     * usable.
     */
    private void getInquiry() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();
        RestInquiry client = retrofit.create(RestInquiry.class);
        Call<Inquiry> call = client.loadInquiry("1",
                payment.getIdTmoney(),
                payment.getIdFusion(),
                payment.getToken(),
                payment.getProductCode(),
                payment.getBillNumber(),
                payment.getAmount(),"pulsa");
        call.enqueue(new Callback<Inquiry>() {
            @Override
            public void onResponse(retrofit2.Call<Inquiry> call, retrofit2.Response<Inquiry> response) {
                try {
                    // A null body or a missing result code throws here and falls into the catch,
                    // which shows the connection error and closes the screen on OK.
                    loading.dismiss();
                    resultCode = response.body().getResultCode().toString();
                    resultDesc = response.body().getResultDesc();
                    // Strip the leading bracketed server tag from the message
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "");
                    // Disabled first, so every result other than "0" leaves the purchase blocked.
                    button_buy.setBackground(getResources().getDrawable(R.drawable.background_button_grey));
                    button_buy.setEnabled(false);
                    if (resultCode.equals("0")) {
                        // getPayment sends back the transaction ID and ref number stored here, and
                        // showRespons displays the amounts and product name.
                        payment.setTransactionID(response.body().getTransactionID());
                        payment.setRefNo(response.body().getRefNo());
                        payment.setProductName(response.body().getProductName());
                        payment.setTotalAmount(response.body().getTotalAmount());
                        payment.setBillNumber(response.body().getBillNumber());
                        payment.setAmount(response.body().getBillAmount());
                        button_buy.setBackground(getResources().getDrawable(R.drawable.background_button_blue));
                        button_buy.setEnabled(true);
                    } else if(resultCode.equals("GL-004")){
                        kolom_harga.setVisibility(View.GONE);
                        text_harga.setVisibility(View.GONE);
                        txtIsiSaldo.setVisibility(View.VISIBLE);
                        txtError.setVisibility(View.VISIBLE);
                        // replaceAll removes any bracketed tag left after the first was stripped,
                        // and trim drops the leftover spaces; for example "[X1] [Y2] text" ends as
                        // "text".
                        txtError.setText(resultDesc.replaceAll("\\[.*?\\]", "").trim());
                    } else {
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText(resultDesc.replaceAll("\\[.*?\\]", "").trim());
                        // Any other code also raises an alert, whose OK closes the screen.
                        alertDialog(resultDesc);
                    }
                    // Runs after every parsed reply, so when the inquiry failed the bill fields
                    // show the values the payment bean brought from the launching intent.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRespons();

                        }
                    });
                } catch (Exception e) {
                   // Parsing failures end in an alert that finishes the activity when dismissed.
                   txtError.setVisibility(View.VISIBLE);
                   txtError.setText("Koneksi tidak tersambung");
                   alertDialog("Periksa koneksi internet Anda, silakan coba lagi");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Inquiry> call, Throwable t) {
             // A network failure or an unreadable reply also ends in the closing alert.
             loading.dismiss();
             alertDialog("Periksa koneksi internet Anda, silakan coba lagi");
            }
        });
    }

    /**
     * Formats amounts with #,### and swaps the commas for dots; for example, an amount of 25000
     * shows as "25.000" and a total of 26500 as "Rp 26.500".
     */
    private void showRespons() {
        DecimalFormat formatter = new DecimalFormat("#,###");
        String formattedAmount = formatter.format(payment.getAmount());
        String result2  = formattedAmount.replace(',', '.');

        String formattedTotalAmount = formatter.format(payment.getTotalAmount());
        String result3  = formattedTotalAmount.replace(',', '.');

        text_bill_number.setText(payment.getBillNumber());
        text_operator.setText(payment.getProductName());
        text_nominal.setText(result2);
        text_harga.setText("Rp " + result3);
    }

    /**
     * Every menu item is reported as handled; only the Up button acts, closing the screen with a
     * slide-back animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    /**
     * Back closes the screen with the same animation as Up, and the event still goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new PIN dialog on each tap and rebinds edittext_pin, buttonNext, warning and
     * forgotPIN to its views, so passwordWatcher and btnPass act on the latest dialog.
     */
    public void button() {
       AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        view = LayoutInflater.from(this).inflate(R.layout.popup_pin, null);
        edittext_pin = (PinEntryEditText) view.findViewById(R.id.edittext_pin);
        buttonNext = (Button) view.findViewById(R.id.button_next);
        warning = (TextView) view.findViewById(R.id.warning);
        forgotPIN = (TextView) view.findViewById(R.id.forgotPin);
        dialogBuilder.setView(view);
        pDialog = dialogBuilder.create();
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Next starts disabled; passwordWatcher enables it only at exactly six characters.
        buttonNext.setEnabled(false);
        buttonNext.setBackground(getResources().getDrawable(R.drawable.padat_off_round));

        edittext_pin.addTextChangedListener(passwordWatcher);

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent; the PIN goes into the payment
                // bean, and getPayment sends it from there.
                pDialog.dismiss();
                pin = edittext_pin.getText().toString();
                payment.setPin(pin);
                System.out.println("pinnya = ******");
                getPayment();
            }
        });
        // Shows a confirmation with the msisdn; Yes calls getResetPin, No closes the dialog, and
        // getResetPin closes it after its reply.
        forgotPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(InquiryBeliActivity.this);
                View view1 = LayoutInflater.from(InquiryBeliActivity.this).inflate(R.layout.popup_reset_pin, null);
                TextView baru_email = (TextView) view1.findViewById(R.id.baru_email);
                Button button_yes_baru = (Button) view1.findViewById(R.id.button_yes_baru);
                Button button_no_baru = (Button) view1.findViewById(R.id.button_no_baru);
                baru_email.setText(msisdn);

                button_yes_baru.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getResetPin();
                    }
                });
                button_no_baru.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                dialogBuilder.setView(view1);
                dialog1 = dialogBuilder.create();
                dialog1.show();
            }
        });
    }

    /**
     * Enables Next only when the PIN text is exactly six characters; any other length, including
     * an empty field, disables it and shows the warning.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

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
    };

    /**
     * Posts idTmoney, idFusion and token to the reset-PIN endpoint; unlike the other requests, its
     * progress dialog can be cancelled by the user.
     */
    private void getResetPin() {

        loading = new ProgressDialog(this);
        loading.setTitle("Fetching Data");
        loading.setMessage("Please Wait..");
        loading.setCancelable(true);
        loading.show();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();
        ResetPin client = retrofit.create(ResetPin.class);
        Call<ChangePass> call = client.getResetPin(idTmoney, idFusion, token);
        call.enqueue(new Callback<ChangePass>() {
            @Override
            public void onResponse(retrofit2.Call<ChangePass> call, retrofit2.Response<ChangePass> response) {
                try {
                    responsecode = response.body().getResultCode();
                    responsemsg = response.body().getResultDesc();
                    responsemsg = responsemsg.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "");
                    // RP-009 shows a notice and keeps this screen open; any other code closes the
                    // reset dialog and shows an alert that finishes the activity on OK.
                    if (responsecode.equals("RP-009")) {
                        dialog1.dismiss();
                        new AlertDialog.Builder(InquiryBeliActivity.this).setCancelable(false).setMessage("PIN baru anda telah dikirimkan melalui email dan SMS ke alamat email dan nomor kontak anda").setNeutralButton("OK", null).show();
                    } else {
                        dialog1.dismiss();
                        alertDialog(responsemsg);
                    }
                    loading.dismiss();
                } catch (Exception e) {
                        // A null body or description throws into here and ends in a toast rather
                        // than an alert, so the screen stays open.
                        loading.dismiss();
                        Toast.makeText(InquiryBeliActivity.this, "Terjadi kesalahan, silahkan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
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
     * Form-encoded POST for a PIN reset, resolved against ROOT_URL.
     */
    private interface ResetPin {
        @FormUrlEncoded
        @POST("tmoney/index.php/resetpin")
        Call<ChangePass> getResetPin(
                @Field("idTmoney") String idTmoney,
                @Field("idFusion") String idFusion,
                @Field("token") String token
        );
    }

    /**
     * Error alert used across the screen; it cannot be cancelled, and its only button dismisses it
     * and finishes the activity, so every caller ends the screen.
     */
    protected void alertDialog(String text){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(text);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        alertDialog.show();
    }

    /**
     * Toggles PIN visibility: masked uses the password transformation, and visible uses
     * HideReturnsTransformationMethod, which shows the digits; the else-if tests the inverse of
     * the if, so one branch always runs.
     */
    public void btnPass(View view) {
        Drawable drawable = getResources().getDrawable(R.drawable.visibility);
        Drawable drawable2 = getResources().getDrawable(R.drawable.visibility_off);
        isClicked2 = !isClicked2;
        if (isClicked2) {
            btnPass.setImageDrawable(drawable);
            edittext_pin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (!isClicked2) {
            btnPass.setImageDrawable(drawable2);
            edittext_pin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
    /**
     * Sends the charge with the inquiry's transaction ID and ref number, the PIN and transaction
     * type "2", on a client built like getInquiry's. Its errors show inline on txtError and keep
     * the screen open, with the buy button still enabled for another try.
     */
    private void getPayment(){

        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        loading.show();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The request body carries the PIN, so it is not logged
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();
        RestPayment client = retrofit.create(RestPayment.class);
        Call<Payment> call = client.loadPayment(payment.getIdTmoney(),
                payment.getIdFusion(),
                payment.getToken(),
                payment.getProductCode(),
                payment.getBillNumber(),
                payment.getPin(),
                payment.getTransactionID(),
                payment.getRefNo(),
                "2",
                payment.getAmount(),"pulsa");
        call.enqueue(new Callback<Payment>() {
            @Override
            public void onResponse(retrofit2.Call<Payment> call, retrofit2.Response<Payment> response) {
                try {

                    loading.dismiss();
                    resultCode = response.body().getResultCode().toString();
                    resultDesc = response.body().getResultDesc();

                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "");
                    // Only a "0" result moves on; the reply overwrites the bean's IDs and amounts
                    // and adds the timestamp before the bean is passed on.
                    if (resultCode.equals("0")) {
                        payment.setTransactionID(response.body().getTransactionID());
                        System.out.println("ke 4");
                        payment.setRefNo(response.body().getRefNo());
                        System.out.println("ke 5");
                        payment.setProductName(response.body().getProductName());
                        System.out.println("ke 6");
                        payment.setTotalAmount(response.body().getTotalAmount());
                        System.out.println("ke 7");
                        payment.setBillNumber(response.body().getBillNumber());
                        System.out.println("ke 8");
                        payment.setAmount(response.body().getBillAmount());
                        System.out.println("ke 9");
                        payment.setTimeStamp(response.body().getTimeStamp());

                        Log.d("zzzxcPulsa","Masuk Sebelum Intent");
                        // Queued before the activity finishes; its reply is only logged, so a
                        // failed record does not stop the move to the next screen.
                        insertPPOB();
                        Log.d("zzzxcPulsa","Masuk Intent");
                        // PaymentBeliActivity receives the updated bean, the balance string as it
                        // was received, and the msisdn.
                        Intent intent = new Intent(InquiryBeliActivity.this, PaymentBeliActivity.class);
                        intent.putExtra("payment", payment);
                        intent.putExtra("balance",balance);
                        intent.putExtra("msisdn",msisdn);
                        startActivity(intent);

                        finish();

                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if(resultCode.equals("GL-004")) {
                        txtIsiSaldo.setVisibility(View.VISIBLE);
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText(resultDesc.replaceAll("\\[.*?\\]", "").trim());
                    }else{
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText(resultDesc.replaceAll("\\[.*?\\]", "").trim());
                    }
                    // Also runs after the success branch has started PaymentBeliActivity and
                    // called finish, refreshing the fields of this closing screen.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showRespons();
                        }
                    });
                }catch (Exception e){
                    // A null body or result code lands here and shows the same inline message as a
                    // network failure.
                    loading.dismiss();
                    txtError.setVisibility(View.VISIBLE);
                    txtError.setText("Koneksi tidak tersambung");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Payment> call, Throwable t) {
                loading.dismiss();
                txtError.setVisibility(View.VISIBLE);
                txtError.setText("Koneksi tidak tersambung");
            }
        });

    }

    /**
     * Form-encoded payment POST; getPayment sends amount as an int and type as "pulsa".
     */
    private interface RestPayment{
        @FormUrlEncoded
        @POST("tmoney/index.php/payment")
        Call<Payment> loadPayment(
                @Field("idTmoney") String idTmoney,
                @Field("idFusion") String idFusion,
                @Field("token") String token,
                @Field("productCode") String productCode,
                @Field("billNumber") String billNumber,
                @Field("pin") String pin,
                @Field("transactionId") String transactionId,
                @Field("refNo") String refNo,
                @Field("transactionType") String transactionType,
                @Field("amount") int amount,
                @Field("type") String type
        );
    }

    /**
     * Form-encoded inquiry POST with transactionType first; getInquiry sends "1".
     */
    private interface RestInquiry{
        @FormUrlEncoded
        @POST("tmoney/index.php/inquiry")
        Call<Inquiry> loadInquiry(
                @Field("transactionType") String transactionType,
                @Field("idTmoney") String idTmoney,
                @Field("idFusion") String idFusion,
                @Field("token") String token,
                @Field("productCode") String productCode,
                @Field("billNumber") String billNumber,
                @Field("amount") int amount,
                @Field("type") String type
        );
    }

    /**
     * Picks the top-up screen from SessionManager's stored status. VA opens the virtual-account
     * dialog with the saved code and bank, and GC reopens the saved top-up while its stored time
     * is still ahead. Any other status, or a GC time that has passed, opens the payment-method
     * chooser, and every path uses request code 23.
     */
    private void topup() {
        // agenID is the stored email, or null when none was saved.
        String agenID=getSharedPreferences("loginPref",MODE_PRIVATE).getString("email",null);
        if(SessionManager.getStatusPopup(context).equals("VA")){
            Intent intent = new Intent(context, TopupVADialogSaldoActivity.class);
            intent.putExtra("saldo", ""+balance);
            intent.putExtra("sessionID", "");
            intent.putExtra("password", "");
            intent.putExtra("agenID", agenID);
            intent.putExtra("idTmoney", idTmoney);
            intent.putExtra("idFusion", idFusion);
            // The VA dialog gets a zero amount and an empty invoice, session ID and password.
            intent.putExtra("amount", "0");
            intent.putExtra("token", token);
            intent.putExtra("invoice", "");
            intent.putExtra("paymentCode", SessionManager.getTopUpKodeVA(context));
            intent.putExtra("position", SessionManager.getTopUpBankPilihanVA(context));
            startActivityForResult(intent, 23);
        } else if(SessionManager.getStatusPopup(context).equals("GC")) {
            Date time = new Date();
            Timestamp sekarang = new Timestamp(time.getTime());
            // A pending top-up is reused until its deadline has passed
            if(time.getTime() < SessionManager.getTopUpWaktuGC(context)) {
                // Resumes the saved top-up with its stored amount, code, bank and time.
                Intent intent = new Intent(context, DialogSaldoActivity3.class);
                intent.putExtra("saldo", "" + balance);
                intent.putExtra("position", SessionManager.getTopUpBankPilihanGC(context));
                intent.putExtra("agenID", agenID);
                intent.putExtra("amount", SessionManager.getTopUpJumlahGC(context));
                intent.putExtra("idTmoney", idTmoney);
                intent.putExtra("idFusion", idFusion);
                intent.putExtra("token", token);
                intent.putExtra("invoice", "");
                intent.putExtra("paymentCode", SessionManager.getTopUpKodeGC(context));
                intent.putExtra("waktu", SessionManager.getTopUpWaktuGC(context));
                startActivityForResult(intent, 23);
            } else {
                Intent i = new Intent(context, TopUpPilihCaraBayar.class);
                i.putExtra("agenID", agenID);
                i.putExtra("password", "");
                i.putExtra("saldo",""+balance);
                i.putExtra("idTmoney", idTmoney);
                // The '+' signs are removed from the field itself, so later requests from this
                // screen, such as getResetPin, send the stripped idFusion.
                idFusion = idFusion.replace("+","");
                i.putExtra("idFusion", idFusion);
                i.putExtra("token", token);
                startActivityForResult(i, 23);
            }
        } else {
            // Same chooser as the expired GC case, and it also strips '+' from idFusion in place.
            Intent i = new Intent(context, TopUpPilihCaraBayar.class);
            i.putExtra("agenID", agenID);
            i.putExtra("password", "");
            i.putExtra("saldo",""+balance);
            i.putExtra("idTmoney", idTmoney);
            idFusion = idFusion.replace("+","");
            i.putExtra("idFusion", idFusion);
            i.putExtra("token", token);
            startActivityForResult(i, 23);
        }
    }

    /**
     * Queries the promo code, and on status "1" computes potongan from the payment's total;
     * statuses "0" and "2" only set text. A reply with any other status leaves potongan at 0 and
     * cashbackUsed empty without changing the text.
     */
    private void cekCashback(String kode){

        APIUtilities.getAPIServices().cekCashback(kode).enqueue(new Callback<ResponCashback>() {
            @Override
            public void onResponse(Call<ResponCashback> call, Response<ResponCashback> response) {
                ResponCashback responCashback = response.body();
                // A missing body keeps the previous potongan and cashbackUsed, because the reset
                // below is skipped.
                if(responCashback == null){
                    tvCashback.setText("Terjadi kesalahan, silahkan coba beberapa saat lagi");
                    tvCashback.setVisibility(View.VISIBLE);
                    return;
                }
                // Cleared before the status check, so only an accepted code leaves a nonzero
                // cashback for insertPPOB.
                potongan = 0;
                cashbackUsed = "";
                if(responCashback.getStatus().equals("0")){
                    tvCashback.setText("Kode promo tidak ditemukan, harap masukan kode promo lainnya");
                    tvCashback.setVisibility(View.VISIBLE);
                } else if (responCashback.getStatus().equals("1")){

                    DecimalFormat formatter = new DecimalFormat("#,###");
                    // The promo limits arrive as strings; a non-numeric value makes parseInt throw
                    // inside this callback.
                    int minTransaction = Integer.parseInt(responCashback.getMin_transaksi());
                    Log.d("cashback","amount = "+payment.getTotalAmount()+" "+payment.getAmount());
                    // A total of 0, as before the inquiry fills it, shows nothing and leaves the
                    // code unused.
                    if(payment.getTotalAmount() != 0){
                        if(payment.getTotalAmount() < minTransaction){
                            String val = formatter.format(minTransaction).replace(',','.');
                            tvCashback.setText("Total pembelian belum memenuhi nilai minimum Rp. "+val);
                            tvCashback.setVisibility(View.VISIBLE);
                        } else {

                            int amountBefore = Integer.parseInt(responCashback.getNominal());
                            int val = Integer.parseInt(responCashback.getMax_cashback());
                            if(responCashback.getKet_cashback().equals("persen")){
                                // Percent uses integer division, which rounds down: a total of
                                // 12345 at 10 gives 123450 / 100 = 1234.
                                potongan = ((payment.getTotalAmount()*amountBefore)/100);
                                Log.d("cashback_log","potongan = "+potongan+" "+amountBefore);
                            } else if(responCashback.getKet_cashback().equals("rupiah")){
                                // A fixed rupiah amount never exceeds the total; for example, a
                                // promo of 5000 on a total of 2000 gives 2000.
                                if(payment.getTotalAmount() < amountBefore){
                                    potongan = payment.getTotalAmount();
                                }else
                                    potongan = amountBefore;
                            }

                            // Cashback is capped at the promo's maximum
                            if (potongan > val)
                                potongan = val;

                            // Example: 10 percent of 50000 is 5000, which a maximum of 3000 caps
                            // to 3000, shown as "3.000".
                            String valCashback2 = formatter.format(potongan).replace(',','.');
                            // The code is recorded once the minimum check passes, even when a type
                            // other than persen or rupiah leaves potongan at 0.
                            cashbackUsed = kode;
                            tvCashback.setText("Selamat Anda mendapatkan cashback sebesar Rp. "+valCashback2);
                            tvCashback.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (responCashback.getStatus().equals("2")){
                    tvCashback.setText("Kode promo tidak berlaku");
                    tvCashback.setVisibility(View.VISIBLE);
                }

            }

            // On failure, potongan and cashbackUsed keep their values from the previous check.
            @Override
            public void onFailure(Call<ResponCashback> call, Throwable t) {
                tvCashback.setText("Koneksi tidak terhubung");
                tvCashback.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Records the sale with the login name, idTmoney, product code, amount, total, product name,
     * an empty field, the cashback amount, the promo code and the email. The reply is only logged,
     * and nothing on screen depends on it.
     */
    private void insertPPOB(){

        APIUtilities.getAPIServices().insertPpob(username1,idTmoney,payment.getProductCode(),String.valueOf(payment.getAmount()),String.valueOf(payment.getTotalAmount()),
                payment.getProductName(),"",
                String.valueOf(potongan),cashbackUsed,email1).enqueue(new Callback<ResponReport>() {
            @Override
            public void onResponse(Call<ResponReport> call, Response<ResponReport> response) {
                ResponReport responCashback = response.body();
                // A missing body logs the HTTP status instead.
                if (responCashback == null) {
                    Log.d("zzzxcPulsa","HTTP " + response.code());
                    return;
                }
                Log.d("cashback_log","Harga = "+ responCashback.getStatus());
                Log.d("zzzxcPulsa","Harga = "+ responCashback.getStatus());

            }

            @Override
            public void onFailure(Call<ResponReport> call, Throwable t) {
                Log.d("zzzxcPulsa","OnFailure");
            }
        });
    }
}
