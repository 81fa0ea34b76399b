/*
 * Shows the receipt of a completed airtime purchase, using the PaymentBean and balance passed in
 * the launching intent, then refreshes the balance in the background. cekBalance posts the msisdn
 * as a username to the login endpoint through HttpUtil. doLoginCallback then rewrites the balance
 * text and closes the progress dialog. The buy button and the back key both restart
 * HomeLiteCashActivity as the only activity of a new task. A tap on the copy label puts the
 * transaction id on the clipboard.
 */
package eu.pelnemex.conversations.litebig.litecash.pulsa;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPaymentBeliBinding;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;

public class PaymentBeliActivity extends XmppActivity {
    private TextView textview_balance,text_bill_number,text_operator,text_nominal,text_harga,text_time_stamp,
            text_idtransaksi,text_salin,text_produk;
    /**
     * Starts as the intent's balance and is replaced by the login response's balance on success;
     * it must hold an integer string.
     */
    private String balance = "0", msisdn;
    private int balance_2;
    private String balance_3;
    /**
     * Purchase details deserialized from the "payment" extra; showRespons and the copy handler
     * both read it.
     */
    private PaymentBean payment;
    private ProgressDialog loading = null;

    private ActivityPaymentBeliBinding binding;
    /**
     * Performs the login POST and parses its reply for doLoginCallback.
     */
    HttpUtil httpUtil = new HttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_beli);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_beli);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("PULSA");

        textview_balance = (TextView) findViewById(R.id.textview_balance);

        text_bill_number = (TextView) findViewById(R.id.textview_billNumber);
        text_operator = (TextView) findViewById(R.id.textview_operator);
        text_nominal = (TextView) findViewById(R.id.textview_nominal);
        text_harga = (TextView) findViewById(R.id.textview_total);
        text_time_stamp = (TextView) findViewById(R.id.textview_timeStamp);
        text_idtransaksi = (TextView) findViewById(R.id.textview_idTransaksi);
        text_salin = (TextView) findViewById(R.id.text_view_salin);
        text_produk = (TextView) findViewById(R.id.text_view_produk);

        text_salin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the transaction id with the string resource as clip label; the toast
                // appears only when the clipboard service was available.
                boolean success = copyTextToClipboard(payment.getTransactionID(), R.string.message);
                if (success){
                    Toast.makeText(PaymentBeliActivity.this, "Id Transaksi Anda telah tersalin",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The intent must supply "balance", "msisdn" and a serializable "payment", or the parsing
        // below fails.
        Bundle b = getIntent().getExtras();
        balance = b.getString("balance");
        msisdn = b.getString("msisdn");
        payment = (PaymentBean)b.getSerializable("payment");

        // For example, "25000" becomes "25,000" and then "Rp 25.000", using dots as thousand
        // separators.
        balance_2 = Integer.parseInt(balance);
        DecimalFormat nf = new DecimalFormat("#,###");
        balance_3 = nf.format(balance_2);
        balance_3 = balance_3.replace(',', '.');
        textview_balance.setText("Rp "+balance_3);

        // The receipt is filled from the intent data before the network refresh starts, so it
        // shows even if that refresh fails.
        showRespons();

        //launch background request
        cekBalance(msisdn);

        // Buying is already done by this point; the button only returns to the home screen.
        binding.buttonBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button();
            }
        });
    }

    /**
     * Uses the login endpoint as a balance lookup. The form carries only the username, and its
     * reply goes to doLoginCallback.
     */
    private void cekBalance(String username) {
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..",false,false);
        FormBody.Builder formBuilder = new FormBody.Builder();
        String url = "tmoney/index.php/login";
        formBuilder.add("username",username);
        FormBody body = formBuilder.build();
        httpUtil.doPost2(body, url, doLoginCallback);
    }


    /**
     * Formats the item amount and the total charged the same way as the balance, so both show
     * dot-grouped thousands.
     */
    private void showRespons() {
        DecimalFormat nf = new DecimalFormat("#,###");
        String amount = nf.format(payment.getAmount());
        amount = amount.replace(',', '.');

        String amount2 = nf.format(payment.getTotalAmount());
        amount2 = amount2.replace(',', '.');
        text_idtransaksi.setText(payment.getTransactionID());

        // Appends to whatever text the layout already gives this view, rather than replacing it.
        text_produk.append(payment.getProductName());
        text_bill_number.setText(payment.getBillNumber());
        text_operator.setText(payment.getProductName());
        text_nominal.setText(amount);
        text_harga.setText("Rp " + amount2);
        text_time_stamp.setText(payment.getTimeStamp());
    }

    /**
     * NEW_TASK together with CLEAR_TASK wipes the current task, so the home screen becomes its
     * root and back cannot return to this receipt.
     */
    public void button(){
        Intent home = new Intent(PaymentBeliActivity.this, HomeLiteCashActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        finish();
    }
    /**
     * Returns false, without copying, when the clipboard service is unavailable.
     */
    @Override
    public boolean copyTextToClipboard(final String text, int messageResId) {
        final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        final String label = getResources().getString(messageResId);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(label,text));
            return true;
        }
        return false;
    }
    /**
     * Behaves like the buy button, so back also leads to a fresh home screen instead of the
     * purchase form.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(PaymentBeliActivity.this, HomeLiteCashActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);

        finish();
    }
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    /**
     * Assigned when the object is created, so it exists before onCreate calls cekBalance.
     */
    Callback doLoginCallback = new Callback() {
        // On a failed request only the dialog closes, and the balance from the intent stays on
        // screen.
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading.dismiss();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                UserLoginBean responLogin = httpUtil.handleLogin(response);

                // A result code of "0" counts as success; any other code keeps the old balance and
                // shows an error toast.
                if(responLogin.getResultCode().equals("0")) {
                    balance = responLogin.getBalance();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The returned balance must be an integer string; it is formatted the
                            // same way as in onCreate.
                            balance_2 = Integer.parseInt(balance);
                            DecimalFormat nf = new DecimalFormat("#,###");
                            balance_3 = nf.format(balance_2);
                            balance_3 = balance_3.replace(',', '.');
                            textview_balance.setText("Rp "+balance_3);

                            loading.dismiss();
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PaymentBeliActivity.this, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    });
                }

            } catch(JSONException e) {
                // A reply that can't be parsed is logged, and the dialog is closed with no toast.
                e.printStackTrace();
                loading.dismiss();
            }
        }
    };

}
