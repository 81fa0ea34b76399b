/*
 * Runs one bill payment from start to finish. It logs in, sends a bill inquiry for the chosen
 * group, shows the bill, optionally checks a cashback voucher, takes a 6-digit PIN and posts the
 * payment. Every step reads and writes one shared PaymentBean: login adds the token, the inquiry
 * adds the transaction ID, reference and amounts, the PIN popup adds the pin, and the payment
 * reply overwrites the bill fields. The steps must run in a fixed order: onCreate reads the
 * extras, updateUi starts the login, the login callback picks the inquiry for the group, and a
 * successful inquiry enables the buy button, which opens the PIN popup and then the payment
 * request. When payment succeeds, the transaction is recorded through insertPPOB and control moves
 * to PaymentTagihanActivity. Most rejections either finish the screen or go back to
 * TagihanActivity2.
 */
package eu.pelnemex.conversations.litebig.litecash.tagihan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityInquiryTagihanBinding;
import eu.pelnemex.conversations.litebig.litecash.topup.DialogSaldoActivity3;
import eu.pelnemex.conversations.litebig.litecash.topup.TopUpPilihCaraBayar;
import eu.pelnemex.conversations.litebig.litecash.topup.TopupVADialogSaldoActivity;
import eu.pelnemex.conversations.litebig.others.bean.ChangePass;
import eu.pelnemex.conversations.litebig.others.bean.InquiryBpjs;
import eu.pelnemex.conversations.litebig.others.bean.InquiryHalo;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.Inquiry;
import eu.pelnemex.conversations.litebig.others.model.Payment;
import eu.pelnemex.conversations.litebig.others.model.PaymentToken;
import eu.pelnemex.conversations.litebig.others.model.ResponCashback;
import eu.pelnemex.conversations.litebig.others.model.ResponReport;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;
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
import java.util.regex.Pattern;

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
 * The asynchronous OkHttp and Retrofit callbacks share this class's fields, so whichever reply
 * arrives last decides the contents of resultCode, resultDesc, bulan and the payment bean.
 */
public class InquiryTagihanActivity extends XmppActivity {
    private ActivityInquiryTagihanBinding binding;
    /**
     * Raw balance string from the caller. It is formatted only for display, is passed unchanged to
     * the top-up and payment screens, and loses its dots only in onBackPressed.
     */
    private String balance = "0";
    private Context context = this;
    private PinEntryEditText edittext_pin;
    private TextView warning;
    private String username1, email1;
    /**
     * One progress dialog field used by login, reset-PIN and payment. The login progress stays
     * open until the inquiry callback dismisses it.
     */
    private ProgressDialog loading = null;
    /**
     * PIN popup. It is built again on every button() call.
     */
    private AlertDialog pDialog = null;
    private TextView forgotPIN;
    /**
     * Reset-PIN confirmation popup. It is a field so that both its own "no" button and the
     * getResetPin callback can dismiss it.
     */
    AlertDialog dialog1;
    private Button buttonNext;
    /**
     * Result code and description written by every inquiry and payment callback. The description
     * is stored after its first bracketed tag has been removed.
     */
    private String resultCode;
    private String resultDesc;
    private String msisdn;
    /**
     * group may be rewritten from BPJS to ASURANSI in getDataLocal. bulan starts from the extras
     * and is replaced by the inquiry reply for LISTRIK and insurance bills.
     */
    private String group,bulan,product,balanceRibuan;
    private String responsecode;
    private String responsemsg;
    /**
     * Voucher code accepted by the last cekCashback, or empty if none was accepted. insertPPOB
     * sends it together with potongan.
     */
    private String cashbackUsed = "";
    /**
     * Set only when the incoming group was BPJS. The title and back navigation then use BPJS
     * instead of the rewritten ASURANSI.
     */
    private String group2;
    /**
     * groupToSend keeps the group exactly as it arrived, before any rewrite, and is forwarded to
     * PaymentTagihanActivity. token is filled by the login reply.
     */
    private String idFusion,token,groupToSend;
    private String idTmoney;
    private String pin;
    /**
     * Carried through the whole flow and passed on to the next screen as a serializable extra.
     */
    private  PaymentBean payment;
    /**
     * Cashback discount in whole rupiah, computed in cekCashback and reset to 0 at the start of
     * each voucher reply that has a body.
     */
    private int potongan = 0;
    private Boolean isClicked2 = true;
    /**
     * Used only for the login POST. Every other request builds its own Retrofit client.
     */
    private HttpUtil httpUtil = new HttpUtil();
    /**
     * Root of the inflated popup_pin layout from the latest button() call.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getDataLocal must run before updateUi, because updateUi reads group and balance.
        // updateUi ends by starting the login, so every network call begins only after the extras
        // are loaded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_tagihan);
        // The returned binding gives typed access to every view of activity_inquiry_tagihan that
        // the methods below use.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_inquiry_tagihan);
        InitToolbar();
        getDataLocal();
        updateUi();
        setToolListener();
    }
    private void InitToolbar() {
        // The toolbar view in the layout is cast to the support Toolbar and installed as the
        // action bar, with the up arrow enabled. onOptionsItemSelected handles the up arrow.
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getDataLocal() {
        SharedPreferences pref;
        // username_sp and email come from the private loginPref store. Both default to an empty
        // string when they are absent.
        pref = getSharedPreferences("loginPref", MODE_PRIVATE);
        username1 = pref.getString("username_sp","");
        email1 = pref.getString("email","");
        Intent intent = this.getIntent();
        // The launching intent must carry extras. A missing Bundle throws NullPointerException on
        // the next line, and a missing group throws it at the equals check below.
        Bundle b = intent.getExtras();
        idTmoney = b.getString("idtmoney");
        balance = b.getString("balance");
        msisdn = b.getString("msisdn");
        group = b.getString("group");
        idFusion = b.getString("idfusion");
        // The copy is taken before the rewrite, so a BPJS bill still reaches
        // PaymentTagihanActivity labelled BPJS.
        groupToSend = group;
        // Example: group "BPJS" becomes group "ASURANSI" with group2 "BPJS". Inquiry, display and
        // payment then follow the insurance path, while the title and the back intent use BPJS.
        // Any other group leaves group2 null.
        if(group.equals("BPJS")){
            group = "ASURANSI";
            group2 = "BPJS";
        }
        product = b.getString("product");
        bulan = b.getString("bulan");
        // The bean must be present, because the login callback calls setToken on it without a
        // check.
        payment = (PaymentBean) b.getSerializable("payment");
    }

    private void updateUi() {
        // Only the formatted copy is shown. The unformatted balance stays in the field for the
        // extras sent to other screens.
        balanceRibuan = FormatUtils.formatRibuan(balance);
        binding.textviewBalance.setText(balanceRibuan);
        // Title choice. With group2 "BPJS" the title is BPJS. Without group2, PDAM shows as "PAM"
        // and every other group shows its own name. The TV check below runs last and overrides
        // whatever this chain set.
        if(group2 != null){
            if(group2.equals("BPJS")){
                setTitle(group2);
            }else {
                setTitle(group);
            }
        }else {
            if(group.equals("PDAM")){
                setTitle("PAM");
            }else
                setTitle(group);
        }
        if(group.equals("TV")){
            setTitle("INTERNET & TV BERBAYAR");
        }
           // The stored email, not username_sp, goes into the login form's username field.
           doLogin(email1);
    }

    private void doLogin(String username) {
        // Non-cancelable, so the user cannot leave the progress screen until a callback dismisses
        // it or shows an alert.
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        loading.show();
        // The form has a single field, username. The reply is parsed by HttpUtil.handleLogin in
        // doLoginCallback.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username", username);
        FormBody requestBody = builder.build();
        httpUtil.doPost2(requestBody, "tmoney/index.php/login", doLoginCallback);
    }
    /**
     * OkHttp calls these methods on a background thread, so every dialog change is posted with
     * runOnUiThread. The inquiry methods are started from that thread, and on Android, Retrofit
     * delivers their replies on the main thread.
     */
    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                System.out.println("DOLOGIN ON RESPONSE");
                // handleLogin may throw JSONException on a malformed reply. The catch below turns
                // that into the same connection alert.
                UserLoginBean userLoginBean = httpUtil.handleLogin(response);

                // Only result code "0" counts as a successful login. Any other code shows an alert
                // whose OK button finishes the activity.
                if (userLoginBean.getResultCode().equals("0")) {
                    // The token goes into both places: the field is used by reset-PIN and top-up,
                    // and the bean carries it into the inquiry and payment requests.
                    token = userLoginBean.getToken();

                    payment.setToken(token);
                    // Because getDataLocal already rewrote BPJS, BPJS bills arrive here as
                    // ASURANSI. For a group that matches no case, no inquiry starts and the
                    // progress dialog stays open.
                    switch (group) {
                        case "BPJS":
                            getInquiryAsuransi();
                            break;
                        case "ASURANSI":
                            getInquiryAsuransi();
                            break;
                        case "PDAM":
                            getInquiry();
                            break;
                        case "LISTRIK":
                            getInquiry();
                            break;
                        case "TELEPON":
                            getInquiryTelepon();
                            break;
                        case "TV":
                            getInquiryTv();
                            break;
                    }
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

        @Override
        public void onFailure(Call call, IOException e) {
            // On a transport failure the progress dialog is closed and the alert's OK button
            // finishes the activity.
            runOnUiThread(() -> {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            });
            System.out.println(e);
        }
    };

    private void setToolListener() {
        // The balance top-up link is hidden by default and made visible by the GL-004 branches of
        // the inquiry and payment replies.
        binding.textIsiSaldo.setOnClickListener(view -> {
            topup();
        });

        binding.buttonCekCashback.setOnClickListener(view -> {
            // The voucher text is sent exactly as typed, including an empty string. The server's
            // status field decides the outcome.
            String voucher = binding.edittextKodeCashback.getText().toString();
            cekCashback(voucher);
        });

        // The buy button is enabled only after an inquiry returns code "0".
        binding.buttonBuy.setOnClickListener(view ->{
            button();
        } );
    }
    /**
     * TV bills use the same request shape and InquiryHalo reply as telephone bills. The form sends
     * transactionType "1" together with the bean's current amount.
     */
    private void getInquiryTv() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // add logging as last interceptor
        httpClient.addInterceptor(logging);
        // Each request method builds its own client with header-level logging and 65-second
        // connect, write and read timeouts. A stalled reply can therefore hold the progress dialog
        // for over a minute per phase.
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(XmppActivity.ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();

        RestInquiryTelepon client = retrofit.create(RestInquiryTelepon.class);

        // The field order follows RestInquiryTelepon: transactionType, idTmoney, idFusion, token,
        // productCode, billNumber, amount.
        retrofit2.Call<InquiryHalo> call = client.loadInquiryTelepon("1", payment.getIdTmoney(),payment.getIdFusion(),payment.getToken(), payment.getProductCode(), payment.getBillNumber(),payment.getAmount());

        call.enqueue(new retrofit2.Callback<InquiryHalo>() {
            @Override
            public void onResponse(retrofit2.Call<InquiryHalo> call, retrofit2.Response<InquiryHalo> response) {
                // The whole reply is handled inside the try. A null body, which Retrofit gives for
                // non-2xx replies, or a null description throws and lands in the catch, after the
                // dialog has already been dismissed.
                try {
                    loading.dismiss();
                    resultCode = response.body().getResultCode();
                    resultDesc = response.body().getResultDesc();
                    // The first bracketed tag of letters, digits, colons, hyphens and spaces is
                    // removed. Example: "[ERR-12] Gagal" becomes " Gagal". Later text output also
                    // strips any other bracketed part and trims.
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])","");
                    // The buy button is greyed and disabled before branching. Only code "0" makes
                    // it blue and enabled again.
                    binding.buttonBuy.setBackground(getResources().getDrawable(R.drawable.background_button_grey));
                    binding.buttonBuy.setEnabled(false);
                    if (resultCode.equals("0")) {

                        // On success the inquiry values replace the bean fields. The transaction
                        // ID and reference number found here are required later by the payment
                        // request.
                        payment.setTransactionID(response.body().getTransactionID());
                        payment.setRefNo(response.body().getRefNo());
                        payment.setProductName(response.body().getProductName());
                        payment.setBillNumber(response.body().getBillNumber());
                        payment.setAmount(response.body().getBillAmount());
                        payment.setFeeAmount(response.body().getFeeAmount());
                        payment.setTotalAmount(response.body().getTotalAmount());
                        payment.setCustomer(response.body().getCustomerName());
                        binding.buttonBuy.setBackground(getResources().getDrawable(R.drawable.background_button_blue));
                        binding.buttonBuy.setEnabled(true);
                        showRespons();
                    } else if (resultCode.equals("GL-004")) {
                        payment.setProductName(response.body().getProductName());
                        payment.setCustomer(response.body().getCustomerName());
                        payment.setBillNumber(response.body().getBillNumber());
                        payment.setAmount(response.body().getBillAmount());
                        payment.setFeeAmount(response.body().getFeeAmount());
                        payment.setTotalAmount(response.body().getTotalAmount());

                        binding.textError.setVisibility(View.VISIBLE);
                        // The lazy pattern removes every bracketed part. Example: "Tagihan [A] [B]
                        // lunas" becomes "Tagihan   lunas" and then, after trim, keeps its inner
                        // spaces.
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        binding.textIsiSaldo.setVisibility(View.VISIBLE);

                        showRespons();
                    } else if (resultCode.equals("BP-003")) {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        showNoRespons();
                        alertDialog(resultDesc);
                    } else {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        showNoRespons();
                        alertDialog(resultDesc);
                    }
                } catch (Exception ex) {
                    // The catch covers a null body, a null code and a null description. The
                    // alert's OK button finishes the activity.
                    binding.textError.setVisibility(View.VISIBLE);
                    binding.textError.setText("Periksa koneksi internet Anda, silakan coba lagi");
                    alertDialog("Periksa koneksi internet Anda, silakan coba lagi");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<InquiryHalo> call, Throwable t) {
                // On a transport failure the error text is set, but it is not made visible here.
                // The alert still finishes the activity on OK.
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
                binding.textError.setText("Koneksi tidak tersambung");

            }
        });
    }

    /**
     * Used for ASURANSI, which includes rewritten BPJS. Unlike the other inquiries, its form has
     * no transactionType or amount fields.
     */
    private void getInquiryAsuransi() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // add logging as last interceptor
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(XmppActivity.ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();

        RestInquiryAsuransi client = retrofit.create(RestInquiryAsuransi.class);

        retrofit2.Call<InquiryBpjs> call = client.loadInquiryAsuransi(payment.getIdTmoney(),payment.getIdFusion(),payment.getToken(), payment.getProductCode(), payment.getBillNumber());

        call.enqueue(new retrofit2.Callback<InquiryBpjs>() {
            @Override
            public void onResponse(retrofit2.Call<InquiryBpjs> call, retrofit2.Response<InquiryBpjs> response) {
                // Here the dismiss runs before the try, so it happens even when the body is null.
                loading.dismiss();
                try {
                    resultCode = response.body().getResultCode();
                    resultDesc = response.body().getResultDesc();
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])","");
                    binding.buttonBuy.setBackground(getResources().getDrawable(R.drawable.background_button_grey));
                    binding.buttonBuy.setEnabled(false);
                    if (resultCode.equals("0")) {

                        payment.setTransactionID(response.body().getTransactionID());
                        payment.setRefNo(response.body().getRefNo());
                        payment.setProductName(response.body().getProductName());
                        payment.setBillNumber(response.body().getBillNumber());
                        payment.setAmount(response.body().getBillAmount());
                        payment.setFeeAmount(response.body().getFeeAmount());
                        payment.setTotalAmount(response.body().getTotalAmount());
                        payment.setCustomer(response.body().getCustomerName());
                        // The month value comes from addInfo info2. A reply with no addInfo throws
                        // into the catch after the bean fields have already been filled.
                        bulan = response.body().getAddInfo().getInfo2();
                        binding.buttonBuy.setBackground(getResources().getDrawable(R.drawable.background_button_blue));
                        binding.buttonBuy.setEnabled(true);
                        showRespons();
                    } else if (resultCode.equals("GL-004")) {
                        payment.setProductName(response.body().getProductName());
                        payment.setCustomer(response.body().getCustomerName());
                        payment.setBillNumber(response.body().getBillNumber());
                        payment.setAmount(response.body().getBillAmount());
                        payment.setFeeAmount(response.body().getFeeAmount());
                        payment.setTotalAmount(response.body().getTotalAmount());

                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        binding.textIsiSaldo.setVisibility(View.VISIBLE);

                        showRespons();
                    } else if (resultCode.equals("BP-003")) {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        showNoRespons();
                        // For insurance, rejections go back to TagihanActivity2 through
                        // onBackPressed instead of simply finishing, so the bill form opens again
                        // with the current state.
                        alertDialog(resultDesc, dialog -> {
                            dialog.dismiss();
                            onBackPressed();
                        });
                    } else {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        showNoRespons();
                        alertDialog(resultDesc, dialog -> {
                            dialog.dismiss();
                            onBackPressed();
                        });
                    }
                } catch (Exception ex) {
                    binding.textError.setVisibility(View.VISIBLE);
                    binding.textError.setText("Periksa koneksi internet Anda, silakan coba lagi");
                    // Even an unreadable reply sends the user back to the bill form after OK.
                    alertDialog("Periksa koneksi internet Anda, silakan coba lagi", dialog -> {
                        dialog.dismiss();
                        onBackPressed();
                    });
                }
            }

            @Override
            public void onFailure(retrofit2.Call<InquiryBpjs> call, Throwable t) {
                loading.dismiss();
                // A transport failure uses the one-argument alert, which finishes the activity
                // instead of going back.
                alertDialog("Koneksi tidak terhubung");
            }
        });
    }
    /**
     * Serves PDAM and LISTRIK. The form is the same as the telephone one, with transactionType "1"
     * and the bean's amount.
     */
    private void getInquiry() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // add logging as last interceptor
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(XmppActivity.ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();

        RestInquiry client = retrofit.create(RestInquiry.class);

        retrofit2.Call<Inquiry> call = client.loadInquiry("1", payment.getIdTmoney(),payment.getIdFusion(),payment.getToken(), payment.getProductCode(), payment.getBillNumber(),payment.getAmount());

        call.enqueue(new retrofit2.Callback<Inquiry>() {
            @Override
            public void onResponse(retrofit2.Call<Inquiry> call, retrofit2.Response<Inquiry> response) {
                try {
                    loading.dismiss();
                    resultCode = response.body().getResultCode();
                    resultDesc = response.body().getResultDesc();
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])","");
                    binding.buttonBuy.setBackground(getResources().getDrawable(R.drawable.background_button_grey));
                    binding.buttonBuy.setEnabled(false);
                    if (resultCode.equals("0")) {

                        payment.setTransactionID(response.body().getTransactionID());
                        payment.setRefNo(response.body().getRefNo());
                        payment.setProductName(response.body().getProductName());
                        payment.setBillNumber(response.body().getBillNumber());
                        payment.setAmount(response.body().getBillAmount());
                        payment.setFeeAmount(response.body().getFeeAmount());
                        payment.setTotalAmount(response.body().getTotalAmount());
                        payment.setCustomer(response.body().getCustomerName());
                        binding.buttonBuy.setBackground(getResources().getDrawable(R.drawable.background_button_blue));
                        binding.buttonBuy.setEnabled(true);
                        // Only LISTRIK takes the month from addInfo info3. For PDAM, bulan keeps
                        // the value from the extras.
                        if(group.equals("LISTRIK")){
                            bulan = response.body().getAddInfo().getInfo3();
                            System.out.println("tagihan bulan "+bulan);
                        }

                        showRespons();
                    } else if (resultCode.equals("GL-004")) {
                        payment.setProductName(response.body().getProductName());
                        payment.setCustomer(response.body().getCustomerName());
                        payment.setBillNumber(response.body().getBillNumber());
                        payment.setAmount(response.body().getBillAmount());
                        payment.setFeeAmount(response.body().getFeeAmount());
                        payment.setTotalAmount(response.body().getTotalAmount());

                        binding.textError.setVisibility(View.VISIBLE);
                        // An empty or null description is replaced by a fixed message. The other
                        // inquiry methods would throw on a null description before reaching this
                        // point.
                        if(resultDesc != null && !resultDesc.isEmpty()){
                            binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        }else {
                            binding.textError.setText("Saldo anda tidak mencukupi untuk transaksi ini.");
                        }
                        binding.textIsiSaldo.setVisibility(View.VISIBLE);

                        showRespons();
                    }
                    else if (resultCode.equals("BP-003")) {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        showNoRespons();
                    } else if (resultCode.equals("121")) {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        alertDialog("Pembayaran telah terbayar", dialog -> {
                            dialog.dismiss();
                            onBackPressed();
                        });
                        showNoRespons();
                    }else if (resultCode.equals("BP-023")) {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        alertDialog("Nomor Pelanggan Anda salah. Mohon periksa kembali", dialog -> {
                            dialog.dismiss();
                            onBackPressed();
                        });
                        showNoRespons();
                    } else {
                        // Unlisted codes show the server text both inline and in an alert whose OK
                        // goes back to the bill form.
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        alertDialog(resultDesc, dialog -> {
                            dialog.dismiss();
                            onBackPressed();
                        });
                        showNoRespons();
                    }
                } catch (Exception ex) {
                    binding.textError.setVisibility(View.VISIBLE);
                    binding.textError.setText("Periksa koneksi internet Anda, silakan coba lagi");
                    alertDialog("Periksa koneksi internet Anda, silakan coba lagi", dialog -> {
                        dialog.dismiss();
                        onBackPressed();
                    });
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Inquiry> call, Throwable t) {
                // On a transport failure the error text is set but not made visible. The alert
                // finishes the activity on OK.
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
                binding.textError.setText("Koneksi tidak tersambung");

            }
        });
    }

    /**
     * Handles TELEPON through the InquiryHalo reply, the same request and reply that the TV path
     * uses.
     */
    private void getInquiryTelepon() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // add logging as last interceptor
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(XmppActivity.ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();

        RestInquiryTelepon client = retrofit.create(RestInquiryTelepon.class);

        retrofit2.Call<InquiryHalo> call = client.loadInquiryTelepon("1", payment.getIdTmoney(),payment.getIdFusion(),payment.getToken(), payment.getProductCode(), payment.getBillNumber(),payment.getAmount());

        call.enqueue(new retrofit2.Callback<InquiryHalo>() {
            @Override
            public void onResponse(retrofit2.Call<InquiryHalo> call, retrofit2.Response<InquiryHalo> response) {
                try {
                    loading.dismiss();
                    resultCode = response.body().getResultCode();
                    resultDesc = response.body().getResultDesc();
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])","");
                    binding.buttonBuy.setBackground(getResources().getDrawable(R.drawable.background_button_grey));
                    binding.buttonBuy.setEnabled(false);
                    if (resultCode.equals("0")) {

                        payment.setTransactionID(response.body().getTransactionID());
                        payment.setRefNo(response.body().getRefNo());
                        payment.setProductName(response.body().getProductName());
                        payment.setBillNumber(response.body().getBillNumber());
                        payment.setAmount(response.body().getBillAmount());
                        payment.setFeeAmount(response.body().getFeeAmount());
                        payment.setTotalAmount(response.body().getTotalAmount());
                        payment.setCustomer(response.body().getCustomerName());
                        binding.buttonBuy.setBackground(getResources().getDrawable(R.drawable.background_button_blue));
                        binding.buttonBuy.setEnabled(true);
                        showRespons();
                    } else if (resultCode.equals("GL-004")) {
                        payment.setProductName(response.body().getProductName());
                        payment.setCustomer(response.body().getCustomerName());
                        payment.setBillNumber(response.body().getBillNumber());
                        payment.setAmount(response.body().getBillAmount());
                        payment.setFeeAmount(response.body().getFeeAmount());
                        payment.setTotalAmount(response.body().getTotalAmount());

                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        binding.textIsiSaldo.setVisibility(View.VISIBLE);

                        showRespons();
                    } else if (resultCode.equals("BP-003")) {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        showNoRespons();
                        alertDialog("Pembayaran telah terbayar", dialog -> {
                            dialog.dismiss();
                            onBackPressed();
                        });
                    } else if (resultCode.equals("121")) {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        showNoRespons();
                        alertDialog("Pembayaran telah terbayar", dialog -> {
                            dialog.dismiss();
                            onBackPressed();
                        });
                    }else {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        showNoRespons();
                        alertDialog(resultDesc, dialog -> {
                            dialog.dismiss();
                            onBackPressed();
                        });
                    }
                } catch (Exception ex) {
                    // On an unreadable reply the user is sent back to the bill form after OK.
                    binding.textError.setVisibility(View.VISIBLE);
                    binding.textError.setText("Periksa koneksi internet Anda, silakan coba lagi");
                    alertDialog("Periksa koneksi internet Anda, silakan coba lagi", dialog -> {
                        dialog.dismiss();
                        onBackPressed();
                    });
                }
            }

            @Override
            public void onFailure(retrofit2.Call<InquiryHalo> call, Throwable t) {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
                binding.textError.setText("Koneksi tidak tersambung");

            }
        });

    }

    /**
     * Fills the detail rows from the bean after an inquiry that returned bill amounts.
     */
    private void showRespons() {
        // The amounts are ints. Under a locale whose grouping separator is a comma, 150000 formats
        // as "150,000", and the replace turns it into "150.000" for the rupiah display.
        DecimalFormat formatter = new DecimalFormat("#,###");
        String amountdec = formatter.format(payment.getAmount()).replace(',', '.');
        System.out.println("amountnya = "+payment.getAmount()+amountdec);
        String totaldec = formatter.format(payment.getTotalAmount()).replace(',', '.');
        String feedec = formatter.format(payment.getFeeAmount()).replace(',', '.');
        // The month row always gets the " bulan" suffix, even when bulan is null, which shows as
        // "null bulan".
        binding.textviewBulan.setText(": " + bulan+" bulan");
        binding.textviewBillNumber2.setText(": " + payment.getBillNumber());
        binding.textviewTitle.setText(": " + payment.getProductName());
        binding.textviewCustomer.setText(": " + payment.getCustomer());
        binding.textviewNominal.setText(": Rp " + amountdec);
        binding.textviewAdmin.setText(": Rp " + feedec);
        binding.textviewTotal.setText(": Rp " + totaldec);

        // For insurance the last two characters of the bill number are hidden. Example:
        // "000123456780101" shows as "0001234567801". A bill number shorter than two characters
        // throws StringIndexOutOfBoundsException.
        if(group.equals("ASURANSI")){
            binding.textviewBillNumber.setText("Nomor Tujuan");
            binding.textviewBillNumber2.setText(": " + payment.getBillNumber().substring(0,payment.getBillNumber().length() -2));
            binding.linearLayout4.setVisibility(View.VISIBLE);
        }
        else if(group.equals("LISTRIK")){
            setTitle("LISTRIK");
            binding.linearLayout6.setVisibility(View.VISIBLE);
            binding.textviewBulan2.setText(": " + bulan);
            // The prepaid case hides both the month rows and relabels the number as the meter
            // number, overriding the title set just above.
            if (Pattern.compile("pra", Pattern.CASE_INSENSITIVE).matcher(product).find()) {
                binding.textviewBillNumber.setText("Nomor Meter");
                setTitle("PLN Prabayar (Token)");
                binding.linearLayout6.setVisibility(View.GONE);
                binding.linearLayout4.setVisibility(View.GONE);
                binding.judulFck.setText("KONFIRMASI PEMBELIAN");
            }
        }
    }

    /**
     * Used after a rejection. It fills only the month, bill number and product name rows, because
     * no amounts are known.
     */
    private void showNoRespons() {
        binding.textviewBulan.setText(": " + bulan+" bulan");
        binding.textviewBillNumber2.setText(": " + payment.getBillNumber());
        binding.textviewTitle.setText(": " + payment.getProductName());
        if(group.equals("ASURANSI")){
            binding.textviewBillNumber.setText("Nomor Tujuan");
            binding.textviewBillNumber2.setText(": " + payment.getBillNumber().substring(0,payment.getBillNumber().length() -2));
            binding.linearLayout4.setVisibility(View.VISIBLE);
        }
        else if(group.equals("LISTRIK")){
            setTitle("PLN Pascabayar");
            binding.linearLayout6.setVisibility(View.VISIBLE);
            if (Pattern.compile("pra", Pattern.CASE_INSENSITIVE).matcher(product).find()) {
                binding.textviewBillNumber.setHint("Nomor Meter");
                setTitle("PLN Prabayar (Token)");
                binding.linearLayout6.setVisibility(View.GONE);
            }
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackendConnected() {
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, TagihanActivity2.class);
        intent.putExtra("msisdn",msisdn);
        intent.putExtra("payment",payment);

        // The field itself is changed. Example: "1.250.000" becomes "1250000" before it is sent.
        balance = balance.replace(".", "");
        intent.putExtra("balance",balance);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("product",product);
        intent.putExtra("bulan",bulan);
        // group2 wins when it is set, so a BPJS bill reopens its form as BPJS instead of ASURANSI.
        if(group2 != null){
            intent.putExtra("group",group2);
        }
        else {
            intent.putExtra("group",group);
        }
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Builds a new PIN popup on each tap. The popup's views are stored in fields, so
     * passwordWatcher and the click handlers always act on the popup shown last.
     */
    public void button(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        view = LayoutInflater.from(this).inflate(R.layout.popup_pin,null);

        edittext_pin = (PinEntryEditText) view.findViewById(R.id.edittext_pin);
        buttonNext = (Button) view.findViewById(R.id.button_next);
        warning = (TextView) view.findViewById(R.id.warning);
        forgotPIN = (TextView) view.findViewById(R.id.forgotPin);

        builder.setView(view);
        pDialog = builder.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Next starts disabled. passwordWatcher enables it only when exactly six characters have
        // been entered.
        buttonNext.setEnabled(false);
        buttonNext.setBackground(getResources().getDrawable(R.drawable.padat_off_round));

        edittext_pin.addTextChangedListener(passwordWatcher);

        // The popup closes first, then the pin is copied into the bean. Prepaid electricity goes
        // to getPaymentToken; every other bill, including postpaid electricity, goes to
        // getPayment.
        buttonNext.setOnClickListener(view ->{
            pDialog.dismiss();
            pin = edittext_pin.getText().toString();
            payment.setPin(pin);
            if(group.equals("LISTRIK")){
                if (Pattern.compile("pra", Pattern.CASE_INSENSITIVE).matcher(product).find()) {
                    getPaymentToken();
                }else
                    getPayment();
            }
            else {
                getPayment();
            }
        } );

        // Forgot PIN opens a second popup showing the user's msisdn in the view named baru_email.
        // Its yes button starts the reset request and its no button closes the popup.
        forgotPIN.setOnClickListener(view ->{
            final AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            View view1 = LayoutInflater.from(this).inflate(R.layout.popup_reset_pin,null);
            TextView baru_email = (TextView) view1.findViewById(R.id.baru_email);
            Button button_yes_baru = (Button) view1.findViewById(R.id.button_yes_baru);
            Button button_no_baru = (Button) view1.findViewById(R.id.button_no_baru);

            baru_email.setText(msisdn);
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

            builder2.setView(view1);
            // The popup is stored before it is shown, so the no button and the getResetPin
            // callback can both dismiss it through the field.
            dialog1 = builder2.create();
            dialog1.show();
        } );
    }
    /**
     * Tracks the PIN field of the latest popup and gates the Next button on its length.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void afterTextChanged(Editable editable) {
            pin = edittext_pin.getText().toString();
            // Exactly six characters enable Next and hide the warning. Any other length, for
            // example five, disables it and shows "PIN harus 6 digit".
            if (editable.length() == 6) {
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
     * Sends idTmoney, idFusion and the login token. It therefore needs a completed login, because
     * the token stays null until the login reply arrives.
     */
    final void getResetPin() {

        // Unlike the other progress dialogs, this one can be cancelled by the user. Cancelling
        // does not stop the request.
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
        builder.baseUrl(XmppActivity.ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();

        ResetPin client = retrofit.create(ResetPin.class);

        retrofit2.Call<ChangePass> call = client.getResetPin(idTmoney,idFusion,token);

        call.enqueue(new retrofit2.Callback<ChangePass>() {
            @Override
            public void onResponse(retrofit2.Call<ChangePass> call, retrofit2.Response<ChangePass> response) {
                try {
                    responsecode = response.body().getResultCode();
                    responsemsg = response.body().getResultDesc();
                    responsemsg = responsemsg.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])","");
                    // Only RP-009 shows the fixed confirmation, whose OK just dismisses it and
                    // keeps the screen. Every other code uses the one-argument alert, which
                    // finishes the activity.
                    if (responsecode.equals("RP-009")) {
                        dialog1.dismiss();
                        alertDialog("PIN baru anda telah dikirimkan melalui email dan SMS ke alamat email dan nomor kontak anda", dialog -> dialog.dismiss());
                    } else {
                        dialog1.dismiss();
                        alertDialog(responsemsg);
                    }
                    loading.dismiss();
                } catch (Exception ex){
                    loading.dismiss();
                    Toast.makeText(InquiryTagihanActivity.this,"Periksa koneksi internet Anda, silahkan coba beberapa saat lagi",Toast.LENGTH_LONG).show();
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
     * Form-encoded POST to the resetpin path with three fields. Its reply is read as ChangePass.
     */
    private interface ResetPin{
        @FormUrlEncoded
        @POST("tmoney/index.php/resetpin")
        retrofit2.Call<ChangePass> getResetPin(
                @Field("idTmoney") String idTmoney,
                @Field("idFusion") String idFusion,
                @Field("token") String token);
    }

    /**
     * Non-cancelable alert whose OK button also finishes the activity. Most connection failures
     * and many rejections end the screen this way.
     */
    protected  void  alertDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(InquiryTagihanActivity.this).create();
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                InquiryTagihanActivity.this.finish();
            }
        });
        dialog.show();
    }
    /**
     * Variant where OK only calls the listener and passes it the dialog. The listener must dismiss
     * the dialog itself, and most callers also call onBackPressed.
     */
    protected void  alertDialog(String msg,InquiryTagihanActivity.OnAlertDialogOKListener listener){
        AlertDialog dialog = new AlertDialog.Builder(InquiryTagihanActivity.this).create();
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", (dialog1, which) -> {
            listener.alertDialogOK(dialog1);
        });
        dialog.show();
    }
    /**
     * Callback for the OK button of the two-argument alertDialog.
     */
    public interface OnAlertDialogOKListener{
        void alertDialogOK(DialogInterface dialog);
    }

    /**
     * Posts the payment with transactionType "2" and the pin, transaction ID and reference number
     * from the bean. The inquiry with code "0" must have run first, because only it sets those two
     * identifiers.
     */
    private void getPayment() {
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        loading.show();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // add logging as last interceptor
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(XmppActivity.ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();

        RestPayment client = retrofit.create(RestPayment.class);

        // The amount sent is the bill amount stored by the inquiry, not the total and not the
        // cashback-reduced value.
        retrofit2.Call<Payment> call = client.loadPayment(payment.getIdTmoney(),payment.getIdFusion(),payment.getToken(),payment.getProductCode(),payment.getBillNumber(), payment.getPin(),payment.getTransactionID(),payment.getRefNo(), "2",payment.getAmount());

        call.enqueue(new retrofit2.Callback<Payment>() {
            @Override
            public void onResponse(retrofit2.Call<Payment> call, retrofit2.Response<Payment> response) {
                try {
                    loading.dismiss();
                    resultCode = response.body().getResultCode();
                    resultDesc = response.body().getResultDesc();
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "");
                    // On code "0" the reply overwrites the bill fields and adds a timestamp. The
                    // fee from the inquiry is kept, because the reply's fee is not read.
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
                        payment.setCustomer(response.body().getCustomerName());
                        payment.setTimeStamp(response.body().getTimeStamp());
                        // The record is enqueued before this screen finishes, and it reads
                        // potongan and cashbackUsed as they stand at this moment.
                        insertPPOB();

                        Intent intent = new Intent(InquiryTagihanActivity.this, PaymentTagihanActivity.class);
                        intent.putExtra("payment", payment);
                        intent.putExtra("balance", balance);
                        intent.putExtra("msisdn",msisdn);
                        // The original group label, not the rewritten one, goes to the receipt
                        // screen.
                        intent.putExtra("group",groupToSend);
                        intent.putExtra("product",product);
                        intent.putExtra("bulan",bulan);
                        InquiryTagihanActivity.this.startActivity(intent);
                        InquiryTagihanActivity.this.finish();
                        InquiryTagihanActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    } else if (resultCode.equals("GL-004")) {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        binding.textIsiSaldo.setVisibility(View.VISIBLE);
                    } else {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());

                    }
                } catch (Exception ex) {
                    binding.textError.setVisibility(View.VISIBLE);
                    binding.textError.setText("Periksa koneksi internet Anda, silakan coba lagi");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Payment> call, Throwable t) {
                // On a transport failure the alert's OK button finishes the activity.
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
                binding.textError.setText("Koneksi tidak tersambung");

            }
        });
    }
    /**
     * Same request as getPayment, but its reply type also exposes addInfo. It is used only for
     * prepaid electricity.
     */
    private void getPaymentToken() {
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        loading.show();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // add logging as last interceptor
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65, TimeUnit.SECONDS);
        httpClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(XmppActivity.ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();

        RestPaymentToken client = retrofit.create(RestPaymentToken.class);

        // The form fields and the fixed transactionType "2" match getPayment exactly. Only the
        // reply class differs.
        retrofit2.Call<PaymentToken> call = client.loadPaymentToken(payment.getIdTmoney(),payment.getIdFusion(),payment.getToken(),payment.getProductCode(),payment.getBillNumber(), payment.getPin(),payment.getTransactionID(),payment.getRefNo(), "2",payment.getAmount());

        call.enqueue(new retrofit2.Callback<PaymentToken>() {
            @Override
            public void onResponse(retrofit2.Call<PaymentToken> call, retrofit2.Response<PaymentToken> response) {
                try {
                    loading.dismiss();
                    resultCode = response.body().getResultCode();
                    resultDesc = response.body().getResultDesc();
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])","");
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
                        payment.setCustomer(response.body().getCustomerName());
                        payment.setTimeStamp(response.body().getTimeStamp());
                        // The prepaid token is read from addInfo info11. A reply without addInfo
                        // throws into the catch after the other bean fields have been set.
                        payment.setTokenPln(response.body().getAddInfo().getInfo11());
                        insertPPOB();

                        Intent intent = new Intent(InquiryTagihanActivity.this, PaymentTagihanActivity.class);
                        intent.putExtra("payment", payment);
                        intent.putExtra("balance", balance);
                        intent.putExtra("msisdn",msisdn);
                        intent.putExtra("group",groupToSend);
                        intent.putExtra("product",product);
                        intent.putExtra("bulan",bulan);
                        InquiryTagihanActivity.this.startActivity(intent);
                        InquiryTagihanActivity.this.finish();
                        InquiryTagihanActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    } else if (resultCode.equals("GL-004")) {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());
                        binding.textIsiSaldo.setVisibility(View.VISIBLE);
                    } else {
                        binding.textError.setVisibility(View.VISIBLE);
                        binding.textError.setText(resultDesc.replaceAll("\\[.*?]", "").trim());

                    }
                } catch (Exception ex) {
                    binding.textError.setVisibility(View.VISIBLE);
                    binding.textError.setText("Periksa koneksi internet Anda, silakan coba lagi");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PaymentToken> call, Throwable t) {
                // Here the alert is shown before the progress dialog is dismissed. The alert's OK
                // still finishes the activity.
                alertDialog("Koneksi tidak terhubung");
                binding.textError.setText("Koneksi tidak terhubung");
                loading.dismiss();
            }
        });
    }

    /**
     * Form-encoded POST to the payment path. Parameter names differ from the form field names, for
     * example idCustomer is sent as idTmoney, and the amount is sent as an int.
     */
    private interface RestPayment {
        @FormUrlEncoded
        @POST("tmoney/index.php/payment")
        retrofit2.Call<Payment> loadPayment(
                @Field("idTmoney") String idCustomer,
                @Field("idFusion") String idLite,
                @Field("token") String token,
                @Field("productCode") String productCode,
                @Field("billNumber") String billNumber,
                @Field("pin") String pin,
                @Field("transactionId") String transactionId,
                @Field("refNo") String refNo,
                @Field("transactionType") String transactionType,
                @Field("amount") int amount);
    }
    /**
     * Same path and fields as RestPayment, parsed into PaymentToken so that the addInfo values are
     * available.
     */
    private interface RestPaymentToken {
        @FormUrlEncoded
        @POST("tmoney/index.php/payment")
        retrofit2.Call<PaymentToken> loadPaymentToken(
                @Field("idTmoney") String idCustomer,
                @Field("idFusion") String idLite,
                @Field("token") String token,
                @Field("productCode") String productCode,
                @Field("billNumber") String billNumber,
                @Field("pin") String pin,
                @Field("transactionId") String transactionId,
                @Field("refNo") String refNo,
                @Field("transactionType") String transactionType,
                @Field("amount") int amount);
    }
    /**
     * Inquiry form used for PDAM and LISTRIK, sending the transaction type and the bean's amount.
     */
    private interface RestInquiry {
        @FormUrlEncoded
        @POST("tmoney/index.php/inquiry")
        retrofit2.Call<Inquiry> loadInquiry(
                @Field("transactionType") String transaction_type,
                @Field("idTmoney") String idCustomer,
                @Field("idFusion") String idliteCashNumber,
                @Field("token") String token,
                @Field("productCode") String productCode,
                @Field("billNumber") String billNumber,
                @Field("amount") int amount);
    }
    /**
     * Inquiry form for insurance, with only five fields: no transaction type and no amount.
     */
    private interface RestInquiryAsuransi {
        @FormUrlEncoded
        @POST("tmoney/index.php/inquiry")
        retrofit2.Call<InquiryBpjs> loadInquiryAsuransi(
                @Field("idTmoney") String idCustomer,
                @Field("idFusion") String idliteCashNumber,
                @Field("token") String token,
                @Field("productCode") String productCode,
                @Field("billNumber") String billNumber);
    }

    /**
     * Inquiry form shared by the telephone and TV paths, parsed into InquiryHalo.
     */
    private interface RestInquiryTelepon {
        @FormUrlEncoded
        @POST("tmoney/index.php/inquiry")
        retrofit2.Call<InquiryHalo> loadInquiryTelepon(
                @Field("transactionType") String transaction_type,
                @Field("idTmoney") String idCustomer,
                @Field("idFusion") String idliteCashNumber,
                @Field("token") String token,
                @Field("productCode") String productCode,
                @Field("billNumber") String billNumber,
                @Field("amount") int amount);
    }
    /**
     * Chooses the top-up screen from the stored popup status: "VA" opens the virtual-account
     * dialog, "GC" resumes or restarts a pending top-up depending on its stored time, and anything
     * else opens the payment-method picker. All three use request code 23.
     */
    private void topup() {

        SharedPreferences pref;
        pref = getSharedPreferences("loginPref", MODE_PRIVATE);
        // Here the email defaults to null, unlike getDataLocal, which defaults to an empty string.
        String fnEmail = pref.getString("email",null);

        // getStatusPopup must not return null, because equals is called on its result.
        if(SessionManager.getStatusPopup(context).equals("VA")) {

            Intent intent = new Intent(context, TopupVADialogSaldoActivity.class);
            intent.putExtra("saldo", ""+balance);
            intent.putExtra("sessionID", "");
            intent.putExtra("password", "");
            intent.putExtra("agenID", fnEmail);
            intent.putExtra("idTmoney", idTmoney);
            intent.putExtra("idFusion", idFusion);
            // Amount "0", an empty invoice and empty session and password are passed, with the
            // stored VA code and bank position.
            intent.putExtra("amount",  "0");
            intent.putExtra("token",  token);
            intent.putExtra("invoice", "");
            intent.putExtra("paymentCode", SessionManager.getTopUpKodeVA(context));
            intent.putExtra("position", SessionManager.getTopUpBankPilihanVA(context));
            startActivityForResult(intent, 23);

        }
        else if (SessionManager.getStatusPopup(context).equals("GC")){

            // The Timestamp gives back the same milliseconds. The GC top-up is resumed only while
            // the current time is before the stored GC time, so a time already reached opens the
            // picker instead.
            long mills = new java.util.Date().getTime();
            Timestamp timestamp = new Timestamp(mills);
            long awal = timestamp.getTime();

            if(awal < SessionManager.getTopUpWaktuGC(context)){

                Intent intent = new Intent(context, DialogSaldoActivity3.class);
                intent.putExtra("saldo", ""+balance);
                intent.putExtra("position", SessionManager.getTopUpBankPilihanGC(context));
                intent.putExtra("agenID", fnEmail);
                intent.putExtra("amount", SessionManager.getTopUpJumlahGC(context));
                intent.putExtra("idTmoney", idTmoney);
                intent.putExtra("idFusion", idFusion);
                intent.putExtra("token",  token);
                intent.putExtra("invoice", "");
                intent.putExtra("paymentCode", SessionManager.getTopUpKodeGC(context));
                intent.putExtra("waktu", SessionManager.getTopUpWaktuGC(context));
                startActivityForResult(intent, 23);
            }
            else{

                Log.d("cekSaldoTmo", "saldo: "+balance);
                Intent intent = new Intent(context, TopUpPilihCaraBayar.class);
                intent.putExtra("agenID",  fnEmail);
                intent.putExtra("password", "");
                intent.putExtra("saldo", ""+balance);
                intent.putExtra("idTmoney", idTmoney);
                // The field itself loses every "+". Example: "+62812" becomes "62812". Later reads
                // of idFusion, in onBackPressed and getResetPin, then see the stripped value,
                // while payment requests use the bean's copy.
                idFusion = idFusion.replace("+","");
                intent.putExtra("idFusion",  idFusion);
                intent.putExtra("token",  token);
                startActivityForResult(intent, 23);
            }

        }
        else {

            Log.d("cekSaldoTmo", "saldo: "+balance);
            Intent intent = new Intent(context, TopUpPilihCaraBayar.class);
            intent.putExtra("agenID",  fnEmail);
            intent.putExtra("password", "");
            intent.putExtra("saldo", ""+balance);
            intent.putExtra("idTmoney", idTmoney);
            // Same stripping as in the GC fallback. The field stays changed for the rest of this
            // screen.
            idFusion = idFusion.replace("+","");
            intent.putExtra("idFusion",  idFusion);
            intent.putExtra("token",  token);
            startActivityForResult(intent, 23);

        }
    }

    /**
     * Checks a voucher through the shared API service. Every reply with a body first resets the
     * discount and voucher, so a rejected code cancels one that was accepted earlier.
     */
    private void cekCashback(String voucher) {
        retrofit2.Call<ResponCashback> call = APIUtilities.getAPIServices().cekCashback(voucher);
        call.enqueue(new retrofit2.Callback<ResponCashback>() {
            @Override
            public void onResponse(retrofit2.Call<ResponCashback> call, retrofit2.Response<ResponCashback> response) {

                ResponCashback responCashback = response.body();
                // Without a body only an error message is shown, and any earlier discount stays in
                // effect.
                if (responCashback == null) {
                    binding.textviewKeteranganCashback.setText("Terjadi kesalahan, silahkan coba beberapa saat lagi");
                    binding.textviewKeteranganCashback.setVisibility(View.VISIBLE);
                    return;
                }
                potongan = 0;
                cashbackUsed = "";
                // Status "0", "1" and "2" each show their own message. Any other status clears the
                // discount silently.
                if (responCashback.getStatus().equals("0")) {
                    binding.textviewKeteranganCashback.setText("Kode promo tidak ditemukan, harap masukan kode promo lainnya");
                    binding.textviewKeteranganCashback.setVisibility(View.VISIBLE);
                } else if (responCashback.getStatus().equals("1")){
                    DecimalFormat formatter = new DecimalFormat("#,###");
                    // The minimum and maximum come as strings. A non-numeric value throws
                    // NumberFormatException, and no handler in this callback catches it.
                    int min_bayar = Integer.parseInt(responCashback.getMin_transaksi());
                    int max_potongan = Integer.parseInt(responCashback.getMax_cashback());
                    // With a total of 0, as before a successful inquiry, nothing is applied and no
                    // message appears.
                    if (payment.getTotalAmount() != 0) {
                        if (payment.getTotalAmount() < min_bayar ) {
                            String totalAmountFormated = formatter.format(min_bayar).replace(',', '.');
                            binding.textviewKeteranganCashback.setText("Total pembelian belum memenuhi nilai minimum Rp. "+ totalAmountFormated);
                            binding.textviewKeteranganCashback.setVisibility(View.VISIBLE);
                        }
                        else {
                            int nominal = Integer.parseInt(responCashback.getNominal());
                            if (responCashback.getKet_cashback().equals("persen")) {
                                // Integer arithmetic, multiply first. Example: 10 percent of 55000
                                // gives 5500, and a maximum of 5000 then caps it at 5000.
                                potongan = nominal * payment.getTotalAmount() / 100;
                            } else if (responCashback.getKet_cashback().equals("rupiah")) {
                                // For a rupiah voucher the discount is the smaller of the nominal
                                // and the total. Example: nominal 20000 on a total of 15000 gives
                                // 15000.
                                if (payment.getTotalAmount() < nominal) {
                                    potongan = payment.getTotalAmount();
                                } else {
                                    potongan = nominal;
                                }
                            }
                            // The cap applies to both voucher kinds.
                            if (potongan > max_potongan) {
                                potongan = max_potongan;
                            }
                            String potonganFormated = formatter.format(potongan).replace(',', '.');
                            // The voucher counts as used once the minimum is met, even when its
                            // kind is neither percent nor rupiah and the discount stays 0.
                            cashbackUsed = voucher;
                            binding.textviewKeteranganCashback.setText("Selamat Anda mendapatkan cashback sebesar Rp. "+ potonganFormated);
                            binding.textviewKeteranganCashback.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (responCashback.getStatus().equals("2")) {
                    binding.textviewKeteranganCashback.setText("Kode promo tidak berlaku");
                    binding.textviewKeteranganCashback.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(retrofit2.Call<ResponCashback> call, Throwable t) {
                binding.textviewKeteranganCashback.setText("Koneksi tidak terhubung");
                binding.textviewKeteranganCashback.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Records the finished payment through the shared API service with the user names, amounts,
     * fee, the cashback discount and the voucher code. The reply is read but not acted on, and a
     * failure is ignored.
     */
    private void insertPPOB() {
        // The amounts are sent as decimal strings. potongan is 0 and cashbackUsed is empty unless
        // a voucher check passed.
        retrofit2.Call<ResponReport> call = APIUtilities.getAPIServices().insertPpob(
                username1,
                idTmoney,
                payment.getProductCode(),
                String.valueOf(payment.getAmount()),
                String.valueOf(payment.getTotalAmount()),
                payment.getBillNumber(),
                String.valueOf(payment.getFeeAmount()),
                String.valueOf(potongan),
                cashbackUsed,
                email1);
        call.enqueue(new retrofit2.Callback<ResponReport>() {
            @Override
            public void onResponse(retrofit2.Call<ResponReport> call, retrofit2.Response<ResponReport> response) {

                ResponReport responPPOB = response.body();

            }
            @Override
            public void onFailure(retrofit2.Call<ResponReport> call, Throwable t) {
            }
        });
    }

}
