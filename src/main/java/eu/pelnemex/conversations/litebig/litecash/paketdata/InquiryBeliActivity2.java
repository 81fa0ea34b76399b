/*
 * Runs the checkout screen for a data package purchase, from fetching a fresh session token
 * through inquiry, PIN entry and payment, then hands the result to a receipt screen. onCreate
 * reads the balance, phone number and a PaymentBean from the launching intent and starts doLogin,
 * whose callback stores the new token and then calls getInquiry. The inquiry response fills in the
 * price details and enables the buy button, and the buy button opens a PIN dialog that leads to
 * getPayment. The shared PaymentBean is filled in step by step along this chain: the token from
 * login, then transaction ID and reference number from the inquiry, then the PIN, all of which the
 * payment request sends back. A cashback code checked beforehand sets potongan and cashbackUsed,
 * which insertPPOB reports once payment succeeds.
 */
package eu.pelnemex.conversations.litebig.litecash.paketdata;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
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
import eu.pelnemex.conversations.databinding.ActivityInquiryBeli2Binding;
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
 * Holds all screen state in fields because the network callbacks, dialogs and listeners created in
 * different methods all read and write the same values.
 */
public class InquiryBeliActivity2 extends XmppActivity {

    private TextView textview_balance;
    private Button button_buy, btCashback;
    /**
     * Balance as the decimal string from the intent extras; onCreate parses it and it is passed on
     * unchanged to the top-up and receipt screens.
     */
    private String balance = "0";
    private String msisdn;
    private TextView text_bill_number, text_operator, text_nominal, text_harga, kolom_harga;
    /**
     * Purchase details that travel through the whole flow; each response copies its fields into
     * this bean so that the next request and the receipt screen can read them.
     */
    private PaymentBean payment;
    private String resultCode;
    private String resultDesc;
    /**
     * One progress dialog reused by login, inquiry, reset-PIN and payment; each request replaces
     * it, and its callbacks dismiss whichever dialog the field holds at that moment.
     */
    private ProgressDialog loading = null;
    private ImageButton btnPass;
    private TextView txtIsiSaldo, txtError;
    private TextView warning;
    private Button buttonNext;
    /**
     * Toggle state for btnPass: true means the PIN is masked, false means it is shown as plain
     * digits.
     */
    private Boolean isClicked2 = true;
    private AlertDialog pDialog = null;
    private PinEntryEditText edittext_pin;
    private String pin;
    private String idTmoney;
    private String idFusion;
    private TextView forgotPIN;
    /**
     * The reset-PIN confirmation dialog, kept in a field so that the getResetPin callback can
     * dismiss it once the server answers.
     */
    private AlertDialog dialog1;
    private String responsecode;
    private String responsemsg;
    /**
     * Cashback discount in rupiah worked out by cekCashback; it stays 0 until a valid code passes
     * the minimum-amount check and is sent as-is to insertPPOB.
     */
    int potongan = 0;
    /**
     * Promo code that produced the current potongan, or empty when no code has been accepted; sent
     * alongside potongan in the report.
     */
    private String cashbackUsed = "";
    private EditText etCashback;
    private LinearLayout lyCashback;
    private TextView tvCashback;

    private Context context = this;
    private View view;
    private int balanceInt;
    private String balanceFormatted;
    private ActivityInquiryBeli2Binding binding;
    private String username1;
    private String email1;
    private String token;
    private HttpUtil httpUtil = new HttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_beli2);

        // Binds the layout through data binding so the toolbar can be taken from the binding
        // object, while the other views below are looked up by ID.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inquiry_beli2);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("PAKET DATA");

        // Username and email saved at login; email1 identifies the user in the login request, and
        // both appear in the PPOB report.
        SharedPreferences preferences = getSharedPreferences("loginPref", MODE_PRIVATE);
        username1 = preferences.getString("username_sp", "");
        email1 = preferences.getString("email","");

        textview_balance = (TextView) findViewById(R.id.textview_balance);
        txtError = (TextView) findViewById(R.id.textError);
        txtIsiSaldo = (TextView) findViewById(R.id.textIsiSaldo);

        //buttons
        button_buy = (Button) findViewById(R.id.button_buy);

        //price tag
        text_bill_number = (TextView) findViewById(R.id.textview_billNumber);
        text_operator = (TextView) findViewById(R.id.textview_operator);
        text_nominal = (TextView) findViewById(R.id.textview_nominal);
        text_harga = (TextView) findViewById(R.id.textview_total);
        kolom_harga = (TextView) findViewById(R.id.kolom_harga);
        etCashback = (EditText) findViewById(R.id.edittext_kode_cashback);
        btCashback = (Button) findViewById(R.id.button_cek_cashback);
        tvCashback = (TextView) findViewById(R.id.textview_keterangan_cashback);
        lyCashback = (LinearLayout) findViewById(R.id.linearlayout_cashback);

        // The launching screen must supply these extras; getExtras returning null or a missing
        // "payment" entry would make the later calls fail.
        Bundle extras = getIntent().getExtras();
        balance = extras.getString("balance");
        msisdn = extras.getString("msisdn");

        payment = (PaymentBean) extras.getSerializable("payment");
        idTmoney = extras.getString("idtmoney");
        idFusion = extras.getString("idfusion");
        token = extras.getString("token");

        // balance must be a plain decimal integer that fits in an int, or parseInt throws.
        // Example: "1500000" is formatted with grouping as "1,500,000" and the commas are swapped
        // for dots, giving "1.500.000".
        balanceInt = Integer.parseInt(balance);
        balanceFormatted = new DecimalFormat("#,###").format(balanceInt);
        balanceFormatted = balanceFormatted.replace(',','.');

        textview_balance.setText(balanceFormatted);

        // Requests a fresh token before anything else; the inquiry starts only from the login
        // callback, so the screen shows no price until login succeeds.
        doLogin(email1);

        txtIsiSaldo.setOnClickListener(view -> topup());

        // Sends whatever is typed in the cashback field, empty text included, straight to the
        // cashback check.
        btCashback.setOnClickListener(view -> cekCashback(etCashback.getText().toString()));

        button_buy.setOnClickListener(view -> button());
    }

    /**
     * Shows a non-cancelable progress dialog and posts the user's email as the "username" form
     * field; the dialog stays up through the following inquiry, which is what dismisses it on
     * success.
     */
    private void doLogin(String email1) {
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false,
                false);
        loading.show();

        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("username", email1);
        FormBody requestBody = formBody.build();
        httpUtil.doPost2(requestBody, "tmoney/index.php/login", doLoginCallback);
    }

    /**
     * OkHttp runs these callbacks on a background thread, so every UI change here is wrapped in
     * runOnUiThread.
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
                // handleLogin parses the body into a UserLoginBean and throws JSONException when
                // the body cannot be parsed, which lands in the catch below.
                UserLoginBean userLogin = httpUtil.handleLogin(response);

                // Result code "0" means success: the token is kept both in the field (for top-up
                // and reset PIN) and in the payment bean (for inquiry and payment), then the
                // inquiry starts with the loading dialog still showing.
                if (userLogin.getResultCode().equals("0")) {
                    token = userLogin.getToken();
                    payment.setToken(token);

                    getInquiry();
                } else {
                    // Any other login result shows an alert, and pressing OK on it closes this
                    // screen.
                    runOnUiThread(() -> {
                        loading.dismiss();
                        alertDialog("Terjadi kesalahan, silahkan coba beberapa saat lagi");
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
     * Builds a new Retrofit client on every call, with 65-second connect, write and read timeouts,
     * header-only logging and Gson conversion against the ROOT_URL base.
     */
    private void getInquiry() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);

        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();

        RestInquiry api = retrofit.create(InquiryBeliActivity2.RestInquiry.class);

        // Transaction type "1" marks this as the inquiry step, while getPayment sends "2"; both
        // use product type "pulsa" and the product code, bill number and amount already held in
        // the payment bean.
        retrofit2.Call<Inquiry> call = api.loadInquiry("1", payment.getIdTmoney(), payment.getIdFusion(), payment.getToken(), payment.getProductCode(), payment.getBillNumber(), payment.getAmount(), "pulsa");
        call.enqueue(new retrofit2.Callback<Inquiry>() {
            @Override
            public void onResponse(retrofit2.Call<Inquiry> call, retrofit2.Response<Inquiry> response) {
                try {
                    // Retrofit delivers these callbacks on the Android main thread, so views can
                    // be changed directly here.
                    loading.dismiss();

                    // A null body, for example on an HTTP error status, throws here and is handled
                    // by the catch block as a connection error.
                    resultCode = response.body().getResultCode().toString();
                    resultDesc = response.body().getResultDesc();
                    // Strips the first bracketed tag made of letters, digits, colons, hyphens and
                    // spaces. Example: "[GL-004] Saldo tidak cukup" becomes " Saldo tidak cukup".
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])","");

                    // The buy button starts greyed out and disabled for every result, and only the
                    // success branch turns it blue and enables it again.
                    button_buy.setBackground(getResources().getDrawable(R.drawable.background_button_grey));
                    button_buy.setEnabled(false);

                    if(resultCode.equals("0")) {
                        // Keeps the transaction ID and reference number from the inquiry, because
                        // getPayment must send them back to complete the same transaction; the
                        // server's totals replace the ones the screen was opened with.
                        payment.setTransactionID(response.body().getTransactionID());
                        payment.setRefNo(response.body().getRefNo());
                        payment.setProductName(response.body().getProductName());
                        payment.setTotalAmount(response.body().getTotalAmount());
                        payment.setBillNumber(response.body().getBillNumber());
                        payment.setAmount(response.body().getBillAmount());

                        button_buy.setBackground(getResources().getDrawable(R.drawable.background_button_blue));
                        button_buy.setEnabled(true);
                    }else if(resultCode.equals("GL-004")) {
                        kolom_harga.setVisibility(View.GONE);
                        text_harga.setVisibility(View.GONE);
                        txtIsiSaldo.setVisibility(View.VISIBLE);
                        txtError.setVisibility(View.VISIBLE);

                        if(resultDesc != null){
                            // Removes every remaining bracketed segment, not only the first, and
                            // trims the spaces left over.
                            String pesanError = resultDesc.replaceAll("\\[.*?\\]", "").trim();
                            txtError.setText(pesanError);
                        }

                    }else{
                        txtError.setVisibility(View.VISIBLE);

                        //menghapus kurung []
                        String pesanError = resultDesc.replaceAll("\\[.*?\\]", "").trim();
                        txtError.setText(pesanError);

                        // Any other failure both shows the message inline and opens an alert, and
                        // dismissing that alert closes the screen.
                        alertDialog(resultDesc);
                    }

                    // Runs for every result code, so the detail labels are filled from whatever
                    // the payment bean holds after this response.
                    runOnUiThread(() -> showRespons());

                }catch (Exception e){
                    txtError.setVisibility(View.VISIBLE);
                    txtError.setText("Koneksi tidak tersambung");
                    alertDialog("Periksa koneksi internet Anda, silakan coba lagi");

                }
            }

            @Override
            public void onFailure(retrofit2.Call<Inquiry> call, Throwable t) {
                loading.dismiss();
                alertDialog("Periksa koneksi internet Anda, silakan coba lagi");

            }
        });
    }

    /**
     * Uses append rather than setText, so each call adds to the text each label already holds.
     * Amounts are grouped with dots, for example 25000 becomes "25.000", and the total is prefixed
     * with "Rp ".
     */
    private void showRespons() {
        //formatting price
        DecimalFormat currencyFormat = new DecimalFormat("#,###");
        String formatAmount = currencyFormat.format(payment.getAmount()).replace(',','.');
        String formatTotalAmount = currencyFormat.format(payment.getTotalAmount()).replace(',','.');

        text_bill_number.append(payment.getBillNumber());
        text_operator.append(payment.getProductName());
        text_nominal.append(formatAmount);
        text_harga.append("Rp "+formatTotalAmount);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes with the same slide animation, and the event is still passed on to
        // the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    /**
     * Inflates a new PIN dialog each time the buy button is pressed and points the PIN, Next,
     * warning and forgot-PIN fields at its views, replacing the ones from any earlier dialog.
     */
    public void button() {
        AlertDialog.Builder alert = new AlertDialog.Builder(InquiryBeliActivity2.this);

        view = LayoutInflater.from(InquiryBeliActivity2.this).inflate(R.layout.popup_pin, null);
        edittext_pin = (PinEntryEditText) view.findViewById(R.id.edittext_pin);
        buttonNext = (Button) view.findViewById(R.id.button_next);
        warning = (TextView) view.findViewById(R.id.warning);
        forgotPIN = (TextView) view.findViewById(R.id.forgotPin);

        alert.setView(view);
        pDialog = alert.create();
        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        // Next starts disabled; passwordWatcher enables it only once exactly six characters have
        // been entered.
        buttonNext.setEnabled(false);
        buttonNext.setBackground(getResources().getDrawable(R.drawable.padat_off_round));

        edittext_pin.addTextChangedListener(passwordWatcher);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the PIN dialog before the request so that the payment's loading dialog is
                // the only one showing; the PIN is stored in the bean because getPayment reads it
                // from there.
                pDialog.dismiss();
                pin = edittext_pin.getText().toString();
                payment.setPin(pin);

                getPayment();
            }
        });

        forgotPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(InquiryBeliActivity2.this);
                View mView = LayoutInflater.from(InquiryBeliActivity2.this).inflate(R.layout.popup_reset_pin, null);

                final TextView baru_email = (TextView) mView.findViewById(R.id.baru_email);
                Button button_yes = (Button) mView.findViewById(R.id.button_yes_baru);
                Button button_no = (Button) mView.findViewById(R.id.button_no_baru);

                // The confirmation shows the phone number that came with the intent extras.
                baru_email.setText(msisdn);

                button_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getResetPin();
                    }
                });

                button_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                builder.setView(mView);
                // Stored in dialog1 so that the No button here and the getResetPin response can
                // both dismiss it.
                dialog1 = builder.create();
                dialog1.show();
            }
        });
    }

    /**
     * Asks the server to issue a new PIN for the current account using idTmoney, idFusion and the
     * token; unlike the other requests, its loading dialog can be cancelled by the user.
     */
    private void getResetPin() {

        loading = new ProgressDialog(InquiryBeliActivity2.this);
        loading.setTitle("Fetching Data");
        loading.setMessage("Please Wait..");
        loading.setCancelable(true);

        loading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);

        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();

        ResetPin resetPin = retrofit.create(ResetPin.class);
        retrofit2.Call<ChangePass> reset = resetPin.getResetPin(idTmoney,idFusion,token);
        reset.enqueue(new retrofit2.Callback<ChangePass>() {
            @Override
            public void onResponse(retrofit2.Call<ChangePass> call, retrofit2.Response<ChangePass> response) {
                try {
                    responsecode = response.body().getResultCode();
                    responsemsg = response.body().getResultDesc();
                    // Trims the first bracketed tag from the message, as the inquiry and payment
                    // handlers also do.
                    responsemsg = responsemsg.replaceFirst( "(\\[[A-Za-z\\d:\\- ]+\\])","");

                    // RP-009 is treated as success: the user is told the new PIN was sent by email
                    // and SMS, and the screen stays open. Any other code goes through alertDialog,
                    // which closes the screen on OK.
                    if(responsecode.equals("RP-009")){
                        dialog1.dismiss();
                        new AlertDialog.Builder(InquiryBeliActivity2.this).setCancelable(false).setMessage("PIN baru anda telah dikirimkan melalui email dan SMS ke alamat email dan nomor kontak anda").setNeutralButton("OK", null).show();

                    }else{
                        dialog1.dismiss();
                        alertDialog(responsemsg);
                    }
                    loading.dismiss();

                } catch (Exception ex) {
                    loading.dismiss();
                    Toast.makeText(InquiryBeliActivity2.this, "Terjadi kesalahan, silahkan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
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
     * Form-encoded POST to the reset-PIN endpoint; the three fields identify the account and
     * session.
     */
    public interface ResetPin {
        @FormUrlEncoded
        @POST("tmoney/index.php/resetpin")
        retrofit2.Call<ChangePass> getResetPin( @Field("idTmoney") String idTmoney,
                                      @Field("idFusion") String idFusion,
                                      @Field("token") String token);
    }

    /**
     * Shows a non-cancelable message whose only button, OK, also finishes the activity, so every
     * call to this method ends the screen once the user acknowledges it.
     */
    private void alertDialog(String pesan){
        AlertDialog dialog = new AlertDialog.Builder(InquiryBeliActivity2.this).create();
        dialog.setCancelable(false);
        dialog.setMessage(pesan);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog.show();
    }

    /**
     * Enables Next only when the PIN holds exactly six characters; any other length, including
     * after a deletion, disables it again and shows the six-digit warning.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Copies the current text into the pin field on every change, though the Next button
            // reads the PIN directly from the input again before paying.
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
     * Flips isClicked2 on each call: false shows the PIN as plain digits with the visibility-off
     * icon, true masks it again with the visibility icon. From the initial true, the first call
     * reveals the PIN.
     */
    public void btnPass(View view){
        Drawable img1 = getResources().getDrawable(R.drawable.visibility);
        Drawable img2 = getResources().getDrawable(R.drawable.visibility_off);

        isClicked2 = !isClicked2;
        if(isClicked2){
            btnPass.setImageDrawable(img1);
            edittext_pin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else if(!isClicked2){
            btnPass.setImageDrawable(img2);
            edittext_pin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Form-encoded POST to the inquiry endpoint; amount is sent as an int form field.
     */
    public interface RestInquiry {
        @FormUrlEncoded
        @POST("tmoney/index.php/inquiry")
        retrofit2.Call<Inquiry> loadInquiry(@Field("transactionType") String transactionType,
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
     * Form-encoded POST to the payment endpoint; transactionId and refNo must be the ones returned
     * by the inquiry for the same bill.
     */
    private interface RestPayment {
        @FormUrlEncoded
        @POST("tmoney/index.php/payment")
        retrofit2.Call<Payment> loadPayment(@Field("idTmoney") String idTmoney,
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
     * Shows a non-cancelable progress dialog, then builds a fresh Retrofit client with the same
     * timeouts and logging setup as getInquiry.
     */
    private void getPayment() {
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false,
                false);

        loading.show();

        // the request body carries the PIN, so only headers are logged
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);

        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();

        InquiryBeliActivity2.RestPayment api = retrofit.create(InquiryBeliActivity2.RestPayment.class);

        // Sends transaction type "2" together with the PIN and the inquiry's transaction ID and
        // reference number, so getInquiry must have succeeded first for these fields to be set.
        retrofit2.Call<Payment> call = api.loadPayment(payment.getIdTmoney(), payment.getIdFusion(), payment.getToken(), payment.getProductCode(), payment.getBillNumber(), payment.getPin(), payment.getTransactionID(), payment.getRefNo(), "2", payment.getAmount(), "pulsa");
        call.enqueue(new retrofit2.Callback<Payment>() {
            @Override
            public void onResponse(retrofit2.Call<Payment> call, retrofit2.Response<Payment> response) {

                try {
                    loading.dismiss();

                    resultCode = response.body().getResultCode().toString();
                    resultDesc = response.body().getResultDesc();

                    // Removes the first bracketed tag, the same way the inquiry handler does.
                    resultDesc = resultDesc.replaceFirst( "(\\[[A-Za-z\\d:\\- ]+\\])","");
                    // On success the server's values overwrite the bean, including a timestamp
                    // that only the payment response supplies, before the bean is passed to the
                    // receipt screen.
                    if(resultCode.equals("0")) {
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
                        // Starts the report request without waiting for it, so moving to the
                        // receipt screen never depends on whether the report succeeds.
                        insertPPOB();
                        Intent intent = new Intent(InquiryBeliActivity2.this, PaymentBeliActivity2.class);

                        // The receipt screen receives the updated payment bean, the balance string
                        // as it came in, and the phone number.
                        intent.putExtra("payment", payment);
                        intent.putExtra("balance", balance);
                        intent.putExtra("msisdn", msisdn);

                        startActivity(intent);
                        // Finishes this screen so that back from the receipt does not return to a
                        // bill that has already been paid.
                        finish();
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }else if(resultCode.equals("GL-004")) {
                        txtIsiSaldo.setVisibility(View.VISIBLE);
                        txtError.setVisibility(View.VISIBLE);

                        //menghapus kurung []
                        String pesanError = resultDesc.replaceAll("\\[.*?\\]", "").trim();
                        txtError.setText(pesanError);

                    }else{
                        txtError.setVisibility(View.VISIBLE);

                        //menghapus kurung []
                        String pesanError = resultDesc.replaceAll("\\[.*?\\]", "").trim();
                        txtError.setText(pesanError);
                    }

                    // Fills the labels again only after a successful payment.
                    if (resultCode.equals("0")) runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            showRespons();
                        }
                    });

                }catch (Exception e){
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
     * Chooses the top-up screen from the stored popup status. "VA" opens the virtual-account
     * dialog with its saved code and bank. "GC" resumes the saved pending top-up only while its
     * stored time is still in the future, and otherwise falls back to the payment-method choice.
     * Any other status goes straight to the payment-method choice. Every branch uses request code
     * 23.
     */
    private void topup(){
        final String email = getSharedPreferences("loginPref", Context.MODE_PRIVATE).getString("email", null);

        if (SessionManager.getStatusPopup(context).equals("VA")) {
            Intent intent = new Intent(context, TopupVADialogSaldoActivity.class);
            intent.putExtra("saldo", "" + balance);
            intent.putExtra("sessionID", "");
            intent.putExtra("password", "");
            intent.putExtra("agenID", email);
            intent.putExtra("idTmoney", idTmoney);
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("amount", "0");
            intent.putExtra("token", token);
            intent.putExtra("invoice", "");
            intent.putExtra("paymentCode", SessionManager.getTopUpKodeVA(context));
            intent.putExtra("position", SessionManager.getTopUpBankPilihanVA(context));
            startActivityForResult(intent, 23);
        } else if (SessionManager.getStatusPopup(context).equals("GC")) {
            // The Date value is wrapped in a Timestamp and read back, which gives the same
            // milliseconds since the epoch; it is compared with the stored GC time as a
            // millisecond value.
            long now = new Date().getTime();
            Timestamp timestampNow = new Timestamp(now);
            long epochSekarang = timestampNow.getTime();

            if (epochSekarang < SessionManager.getTopUpWaktuGC(context)) {
                Intent intent = new Intent(context, DialogSaldoActivity3.class);
                intent.putExtra("saldo", "" + balance);
                intent.putExtra("position", SessionManager.getTopUpBankPilihanGC(context));
                intent.putExtra("agenID", email);
                // The pending top-up's amount, payment code and time are passed back in from
                // SessionManager so the dialog can show the same transaction again.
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
                intent.putExtra("agenID", email);
                intent.putExtra("password", "");
                intent.putExtra("saldo", "" + balance);
                intent.putExtra("idTmoney", idTmoney);
                // Removes every plus sign from idFusion and writes the result back to the field,
                // so later requests from this screen also send the stripped value.
                idFusion = idFusion.replace("+", "");
                intent.putExtra("idFusion", idFusion);
                intent.putExtra("token", token);
                startActivityForResult(intent, 23);
            }
        } else {
            Intent intent = new Intent(context, TopUpPilihCaraBayar.class);
            intent.putExtra("agenID", email);
            intent.putExtra("password", "");
            intent.putExtra("saldo", "" + balance);
            intent.putExtra("idTmoney", idTmoney);
            idFusion = idFusion.replace("+", "");
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("token", token);
            startActivityForResult(intent, 23);
        }
    }

    /**
     * Checks a promo code against the server and works out the discount from the status. "0" means
     * not found, "2" means not valid, and "1" means valid, with a discount worked out from the
     * current total. Any other status only clears the earlier discount.
     */
    private void cekCashback(String cashback) {
        APIUtilities.getAPIServices().cekCashback(cashback).enqueue(new retrofit2.Callback<ResponCashback>() {
            @Override
            public void onResponse(retrofit2.Call<ResponCashback> call, retrofit2.Response<ResponCashback> response) {
                ResponCashback res = response.body();
                // A missing body shows an error and returns before the reset below, so any earlier
                // discount and code stay in place.
                if (res == null) {
                    tvCashback.setText("Terjadi kesalahan, silahkan coba beberapa saat lagi");
                    tvCashback.setVisibility(View.VISIBLE);
                    return;
                }
                // Clears the previous result so that a rejected or below-minimum code leaves no
                // discount behind.
                potongan = 0;
                cashbackUsed = "";

                if (res.getStatus().equals("0")) {
                    tvCashback.setText("Kode promo tidak ditemukan, harap masukan kode promo lainnya");
                    tvCashback.setVisibility(View.VISIBLE);
                } else if (res.getStatus().equals("1")) {
                    DecimalFormat currencyFormat = new DecimalFormat("#,###");
                    // The minimum, maximum and nominal come back as strings and must parse as
                    // ints, or parseInt throws inside this callback.
                    int minTransaksi = Integer.parseInt(res.getMin_transaksi());
                    int maxCashback = Integer.parseInt(res.getMax_cashback());

                    Log.d("cashback", "amount = " +payment.getTotalAmount() + " " + payment.getAmount());

                    // A total of 0 means no successful inquiry has set an amount yet; in that case
                    // nothing is shown and the discount stays 0.
                    if (payment.getTotalAmount() != 0) {
                        if (payment.getTotalAmount() < minTransaksi) {
                            String min = currencyFormat.format(minTransaksi).replace(',', '.');
                            tvCashback.setText("Total pembelian belum memenuhi nilai minimum Rp. " + min);
                            tvCashback.setVisibility(View.VISIBLE);
                        } else {
                            int nominal = Integer.parseInt(res.getNominal());

                            if (res.getKet_cashback().equals("persen")) {
                                // Percentage cashback uses integer division, so fractions are
                                // dropped. Example: total 15500 at nominal 3 gives 15500 * 3 / 100
                                // = 465.
                                potongan = (payment.getTotalAmount()*nominal) / 100;

                                Log.d("cashback_log", "potongan = " + potongan + " " + nominal);
                            } else if (res.getKet_cashback().equals("rupiah")) {
                                // Rupiah cashback is a fixed amount limited to the total. Example:
                                // nominal 20000 on a total of 15000 gives 15000.
                                if (payment.getTotalAmount() < nominal)
                                    potongan = payment.getTotalAmount();
                                else potongan = nominal;
                            }

                            // The maximum from the server caps both kinds. Example: 10 percent of
                            // 50000 is 5000, and with a maximum of 3000 the discount becomes 3000.
                            if (potongan > maxCashback)
                                potongan = maxCashback;

                            String potonganFormatted = currencyFormat.format(potongan).replace(',', '.');

                            // The code is recorded only after it passes the minimum check, so
                            // insertPPOB reports a code only together with the discount it
                            // produced.
                            cashbackUsed = cashback;

                            tvCashback.setText("Selamat Anda mendapatkan cashback sebesar Rp. " + potonganFormatted);
                            tvCashback.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (res.getStatus().equals("2")) {
                    tvCashback.setText("Kode promo tidak berlaku");
                    tvCashback.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponCashback> call, Throwable t) {
                tvCashback.setText("Koneksi tidak terhubung");
                tvCashback.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reports the finished purchase, with the user, product, amount, total, product name, an empty
     * field, the cashback discount and code, and email, to the service from APIUtilities. The
     * response status is only logged, and a failure is ignored.
     */
    private void insertPPOB() {
        APIUtilities.getAPIServices().insertPpob(username1,idTmoney, payment.getProductCode(),
                String.valueOf(payment.getAmount()), String.valueOf(payment.getTotalAmount()),
                payment.getProductName(), "", String.valueOf(potongan), cashbackUsed, email1).enqueue(new retrofit2.Callback<ResponReport>() {
            @Override
            public void onResponse(retrofit2.Call<ResponReport> call, retrofit2.Response<ResponReport> response) {
                if (response.body() != null) Log.d("cashback_log","Harga = " +response.body().getStatus());
            }

            @Override
            public void onFailure(retrofit2.Call<ResponReport> call, Throwable t) {

            }
        });
    }
}
