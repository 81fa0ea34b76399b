/*
 * Drives one payment as a chain of network calls. onCreate reads the extras and builds a Retrofit
 * client. doLogin posts the stored email over OkHttp to get idTmoney, idFusion and a token.
 * inquiry sends these with the code and amount to get a transaction id, a reference and the fee.
 * bayar sends the same fields plus the PIN, transaction id and reference. The Pay button stays
 * disabled until the inquiry succeeds, so the PIN dialog cannot open before transactionID and
 * refNo exist. The selesai flag switches the button and Back from paying to going home, and every
 * failure ends in gagal, which writes to the status line.
 */
package eu.pelnemex.conversations.litebig.litecash.qr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.model.Inquiry;
import eu.pelnemex.conversations.litebig.others.model.Payment;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.PinEntryEditText;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;

import okhttp3.FormBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Pays what a scanned code asks for ("qrText", "nominal", "title", "balance" from QRScanActivity).
 * As the airtime inquiry does: log in for a fresh token, ask the inquiry (fee and total), take the
 * 6-digit PIN, then pay; the status shows on this screen and the button then goes home.
 */
public class QRInquiryActivity extends XmppActivity {

    /**
     * Sent as the "type" field on both the inquiry and the payment.
     */
    private static final String TYPE = "qr";

    private HttpUtil httpUtil = new HttpUtil();
    private TextView txtSaldo, txtBiaya, txtTotal, txtStatus;
    private Button btnBayar;
    /**
     * The login fills the ids and the token, and the inquiry fills transactionID and refNo. bayar
     * needs all of them, so it only runs after both steps have succeeded.
     */
    private String qrText, nominal, idTmoney, idFusion, token, transactionID, refNo;
    /**
     * Set only after a payment with result code "0". From then on the button and Back go home
     * instead of paying again.
     */
    private boolean selesai = false;
    private RestQR rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrinquiry);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle extras = getIntent().getExtras();
        setTitle(extras.getString("title"));
        qrText = extras.getString("qrText");
        nominal = extras.getString("nominal");

        txtSaldo = (TextView) findViewById(R.id.txtSaldo);
        txtBiaya = (TextView) findViewById(R.id.txtBiaya);
        txtTotal = (TextView) findViewById(R.id.txtTotal);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        btnBayar = (Button) findViewById(R.id.btnBayar);
        // Shows the balance from the extras until the login reply replaces it.
        showSaldo(extras.getString("balance"));
        ((TextView) findViewById(R.id.txtKode)).setText("Kode: " + qrText);
        ((TextView) findViewById(R.id.txtNominal)).setText("Nominal: " + FormatUtility.formatRupiah(nominal));

        // ROOT_URL is the base that both RestQR paths are resolved against.
        rest = new Retrofit.Builder()
                .baseUrl(ROOT_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestQR.class);

        // Stays disabled until inquiry succeeds. If the login or the inquiry fails, it stays
        // disabled, so the user can only leave.
        btnBayar.setEnabled(false);
        btnBayar.setOnClickListener(v -> {
            if (selesai) {
                onBackPressed();
            } else {
                PIN();
            }
        });
        doLogin();
    }

    private void showSaldo(String balance) {
        if (balance != null && !balance.isEmpty()) {
            txtSaldo.setText("Saldo: " + FormatUtility.formatRupiah(balance));
        }
    }

    private void doLogin() {
        // The progress dialog stays up through both the login and the inquiry. It is dismissed by
        // the inquiry callback or by gagal.
        showDialogY();
        SharedPreferences preference = getSharedPreferences("loginPref", MODE_PRIVATE);
        FormBody body = new FormBody.Builder().add("username", preference.getString("email", "")).build();
        httpUtil.doPost2(body, "tmoney/index.php/login", new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                runOnUiThread(() -> gagal(getString(R.string.failed_request)));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    final UserLoginBean login = httpUtil.handleLogin(response);
                    if ("0".equals(login.getResultCode())) {
                        idTmoney = login.getIdTmoney();
                        // Every "+" is removed from idFusion before it is stored and later sent.
                        idFusion = login.getIdFusion().replace("+", "");
                        token = login.getToken();
                        // The fields are written on the OkHttp thread before this post, and
                        // inquiry runs on the UI thread after that, so it sees the new values.
                        runOnUiThread(() -> {
                            showSaldo(login.getBalance());
                            inquiry();
                        });
                        // Returning here skips the failure report below. That report runs for a
                        // non-zero result code and for any exception thrown while parsing.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> gagal(getString(R.string.failed_request)));
            }
        });
    }

    private void inquiry() {
        // qrText is sent as both the product code and the bill number. nominal must be a plain
        // integer string such as "15000", because parseInt throws on formatted text such as
        // "15.000". The inquiry sends transactionType "1".
        rest.loadInquiry("1", idTmoney, idFusion, token, qrText, qrText, Integer.parseInt(nominal), TYPE).enqueue(new Callback<Inquiry>() {
            @Override
            public void onResponse(Call<Inquiry> call, Response<Inquiry> response) {
                // Retrofit delivers these callbacks on the Android main thread, so the views are
                // updated directly.
                dismissDialogY();
                Inquiry inquiry = response.body();
                // An HTTP error gives a null body and shows the generic failure text. A body with
                // any other code shows the server's own description.
                if (inquiry != null && "0".equals(inquiry.getResultCode())) {
                    transactionID = inquiry.getTransactionID();
                    refNo = inquiry.getRefNo();
                    txtBiaya.setText("Biaya: " + FormatUtility.formatRupiah(String.valueOf(inquiry.getFeeAmount())));
                    txtTotal.setText("Total: " + FormatUtility.formatRupiah(String.valueOf(inquiry.getTotalAmount())));
                    btnBayar.setEnabled(true);
                } else {
                    gagal(inquiry == null ? getString(R.string.failed_request) : inquiry.getResultDesc());
                }
            }

            @Override
            public void onFailure(Call<Inquiry> call, Throwable t) {
                gagal(getString(R.string.failed_request));
            }
        });
    }

    private void PIN() {
        // Inflated with no parent because the view goes into a dialog. The forgot-PIN link is
        // hidden on this screen.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_pin, null);
        final PinEntryEditText edittextPin = (PinEntryEditText) view.findViewById(R.id.edittext_pin);
        final Button buttonNext = (Button) view.findViewById(R.id.button_next);
        view.findViewById(R.id.forgotPin).setVisibility(View.GONE);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        buttonNext.setEnabled(false);
        edittextPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is usable only at exactly 6 characters, and deleting a digit disables it
                // again.
                buttonNext.setEnabled(s.length() == 6);
            }
        });
        buttonNext.setOnClickListener(v -> {
            // The dialog closes before paying. If the payment fails, the button stays enabled, so
            // the PIN dialog can be opened again with the same transaction id and reference.
            dialog.dismiss();
            bayar(edittextPin.getText().toString());
        });
        dialog.show();
    }

    private void bayar(String pin) {
        showDialogY();
        // Sends the same ids, token, code and amount as the inquiry, plus transactionType "2" and
        // the inquiry's transactionID and refNo.
        rest.loadPayment(idTmoney, idFusion, token, qrText, qrText, pin, transactionID, refNo, "2", Integer.parseInt(nominal), TYPE).enqueue(new Callback<Payment>() {
            @Override
            public void onResponse(Call<Payment> call, Response<Payment> response) {
                dismissDialogY();
                Payment payment = response.body();
                if (payment != null && "0".equals(payment.getResultCode())) {
                    selesai = true;
                    // Three lines: "BERHASIL", then the reply's timestamp, then its transaction
                    // id.
                    txtStatus.setText("BERHASIL\n" + payment.getTimeStamp() + "\nId Transaksi: " + payment.getTransactionID());
                    btnBayar.setText("HOME");
                } else {
                    gagal(payment == null ? getString(R.string.failed_request) : payment.getResultDesc());
                }
            }

            @Override
            public void onFailure(Call<Payment> call, Throwable t) {
                gagal(getString(R.string.failed_request));
            }
        });
    }

    /**
     * Leaves selesai unchanged, so after a failed payment the button still opens the PIN dialog.
     */
    private void gagal(String message) {
        dismissDialogY();
        txtStatus.setText(message);
    }

    @Override
    public void onBackPressed() {
        // The home screen is restarted in a cleared task only after a successful payment.
        // Otherwise this screen just finishes and returns to whatever opened it.
        if (selesai) {
            Intent home = new Intent(this, HomeLiteCashActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu item reaches the superclass.
        return true;
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    private interface RestQR {
        @FormUrlEncoded
        @POST("tmoney/index.php/inquiry")
        Call<Inquiry> loadInquiry(@Field("transactionType") String transactionType, @Field("idTmoney") String idTmoney,
                                  @Field("idFusion") String idFusion, @Field("token") String token,
                                  @Field("productCode") String productCode, @Field("billNumber") String billNumber,
                                  @Field("amount") int amount, @Field("type") String type);

        @FormUrlEncoded
        @POST("tmoney/index.php/payment")
        Call<Payment> loadPayment(@Field("idTmoney") String idTmoney, @Field("idFusion") String idFusion,
                                  @Field("token") String token, @Field("productCode") String productCode,
                                  @Field("billNumber") String billNumber, @Field("pin") String pin,
                                  @Field("transactionId") String transactionId, @Field("refNo") String refNo,
                                  @Field("transactionType") String transactionType, @Field("amount") int amount,
                                  @Field("type") String type);
    }
}
