/*
 * Runs in two steps. onCreate fills the receipt from the extras at once, showing the passed
 * balance if there is one, and then starts cekBalance. The cekBalance OkHttp callback replaces the
 * balance on the UI thread only when the login reports result code "0". A failed or non-zero login
 * leaves the passed balance shown. The button, Back and Up all run onBackPressed, which restarts
 * the home screen in a new task instead of going back to the purchase form.
 */
package eu.pelnemex.conversations.litebig.litecash.paketdata;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPaymentBeli2Binding;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Receipt of a data-package purchase, as PaymentBeliActivity is for airtime: shows the payment
 * passed in ("payment", "balance", "msisdn"), lets the transaction id be copied, then refreshes
 * the balance through the login endpoint. The button and Back go home with a cleared task.
 */
public class PaymentBeliActivity2 extends XmppActivity {

    private ActivityPaymentBeli2Binding binding;
    private PaymentBean payment;
    private String msisdn;
    /**
     * One instance both sends the request and parses its response in handleLogin.
     */
    private HttpUtil httpUtil = new HttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_beli2);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("PAKET DATA");

        Bundle b = getIntent().getExtras();
        // Precondition: the intent carries extras with a PaymentBean under "payment"; without them
        // the lines below throw.
        payment = (PaymentBean) b.getSerializable("payment");
        msisdn = b.getString("msisdn");
        showBalance(b.getString("balance"));

        binding.textviewIdTransaksi.setText(payment.getTransactionID());
        // Appended rather than set, so the product name follows whatever label text the layout
        // gives this view. The operator line below shows the same name.
        binding.textViewProduk.append(payment.getProductName());
        binding.textviewBillNumber.setText(payment.getBillNumber());
        binding.textviewOperator.setText(payment.getProductName());
        // The amounts come from the bean as numbers and are turned into strings first. The nominal
        // gets thousand grouping and the total gets the rupiah format.
        binding.textviewNominal.setText(FormatUtility.formatRibuan(String.valueOf(payment.getAmount())));
        binding.textviewTotal.setText(FormatUtility.formatRupiah(String.valueOf(payment.getTotalAmount())));
        binding.textviewTimeStamp.setText(payment.getTimeStamp());

        binding.textViewSalin.setOnClickListener(v -> {
            // The toast appears only when the copy helper reports success.
            if (copyTextToClipboard(payment.getTransactionID(), R.string.message)) {
                Toast.makeText(this, "Id Transaksi Anda telah tersalin", Toast.LENGTH_SHORT).show();
            }
        });
        binding.buttonBuy.setOnClickListener(v -> onBackPressed());

        cekBalance();
    }

    private void showBalance(String balance) {
        // A null or empty balance keeps the earlier text, so a login reply without a balance
        // cannot blank the value passed in.
        if (balance != null && !balance.isEmpty()) {
            binding.textviewBalance.setText(FormatUtility.formatRupiah(balance));
        }
    }

    /**
     * Logs in again with the buyer's account (msisdn, the email) only to read the balance left
     * after the purchase.
     */
    private void cekBalance() {
        FormBody body = new FormBody.Builder()
                .add("username", msisdn)
                .build();
        httpUtil.doPost2(body, "tmoney/index.php/login", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final UserLoginBean login = httpUtil.handleLogin(response);
                    // Only result code "0" updates the screen. Other codes are ignored, and parse
                    // errors are only printed, because the receipt is already complete without
                    // them.
                    if ("0".equals(login.getResultCode())) {
                        // OkHttp runs this callback off the main thread, so the view update is
                        // posted to the UI thread.
                        runOnUiThread(() -> showBalance(login.getBalance()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent home = new Intent(this, HomeLiteCashActivity.class);
        // CLEAR_TASK together with NEW_TASK drops this receipt and the purchase screens below it,
        // so Back from home cannot return to them.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
