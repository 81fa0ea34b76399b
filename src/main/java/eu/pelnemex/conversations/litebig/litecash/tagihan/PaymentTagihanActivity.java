/*
 * Shows the receipt for a completed bill payment and refreshes the user's balance. onCreate reads
 * the balance, msisdn, group, product, month count and a serialized PaymentBean from the intent
 * extras, fills the receipt views through showRespons, then calls cekBalance, which posts the
 * msisdn to the login endpoint. The OkHttp callback runs off the main thread and posts every view
 * change back through runOnUiThread. The group value decides the title, the icon and which extra
 * rows appear. Both the buy button and the back key clear the task and return to
 * HomeLiteCashActivity.
 */
package eu.pelnemex.conversations.litebig.litecash.tagihan;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPaymentTagihanBinding;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;

public class PaymentTagihanActivity extends XmppActivity {

    /**
     * Name of the private preferences file from which the stored email is read in onCreate.
     */
    private static final String PREFS_NAME = "loginPref";

    private ImageView iconProduk;

    private TextView tvIdTransaksi, tvNoRef,
            text_bulan, text_bulan2,
            text_bill_number, text_bill_number2,
            text_nominal, text_admin, text_operator,
            text_harga, text_title, textview_customer,
            text_time_stamp, textview_token,
            tvSalinIdTransaksi, tvSalinTokenNumber;
    private LinearLayout linearLayout4,
            linearLayout6,
            lySalinToken;
    private TextView textview_balance, txtError;
    /**
     * balance first holds the string from the extras and is later overwritten by the login
     * response; balanceValue is its parsed integer.
     */
    private String balance = "0", group, bulan, msisdn, balanceText, product;
    private int balanceValue;
    private ProgressDialog loading = null;
    private Button button_buy;
    private PaymentBean payment;
    /**
     * Keeps the group exactly as received, before BPJS is rewritten, so the icon choice can still
     * tell BPJS apart.
     */
    String groupUntukBack;
    String email1;
    private ActivityPaymentTagihanBinding binding;
    /**
     * Set only when the incoming group is BPJS; otherwise it stays null, and the title logic uses
     * that null.
     */
    private String group2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_tagihan);
        // DataBindingUtil.setContentView inflates the layout again and replaces the first content
        // view, so the findViewById calls below resolve against the bound layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_tagihan);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        textview_balance = (TextView) findViewById(R.id.textview_balance);
        txtError = (TextView) findViewById(R.id.textError);
        button_buy = (Button) findViewById(R.id.button_buy);

        text_bill_number = (TextView) findViewById(R.id.textview_billNumber);
        text_bill_number2 = (TextView) findViewById(R.id.textview_billNumber2);
        text_bulan = (TextView) findViewById(R.id.textview_bulan);
        text_bulan2 = (TextView) findViewById(R.id.textview_bulan2);

        text_operator = (TextView) findViewById(R.id.textview_operator);
        text_nominal = (TextView) findViewById(R.id.textview_nominal);
        text_admin = (TextView) findViewById(R.id.textview_admin);

        text_harga = (TextView) findViewById(R.id.textview_total);
        text_title = (TextView) findViewById(R.id.textview_title);

        textview_customer = (TextView) findViewById(R.id.textview_customer);
        text_time_stamp = (TextView) findViewById(R.id.textview_timeStamp);
        textview_token = (TextView) findViewById(R.id.txtLine6);
        linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
        linearLayout6 = (LinearLayout) findViewById(R.id.linearLayout6);

        tvIdTransaksi = (TextView) findViewById(R.id.textview_idTransaksi);
        tvNoRef = (TextView) findViewById(R.id.textview_noRef);
        tvSalinIdTransaksi = (TextView) findViewById(R.id.text_view_salin);
        tvSalinTokenNumber = (TextView) findViewById(R.id.text_view_salin_token);
        lySalinToken = (LinearLayout) findViewById(R.id.linearlayout_salin_token);

        tvSalinIdTransaksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click can only arrive after onCreate has returned, and by then payment has
                // been read from the extras.
                if (copyTextToClipboard(payment.getTransactionID(), R.string.message)) {
                    Toast.makeText(PaymentTagihanActivity.this, "Id Transaksi Anda telah tersalin", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvSalinTokenNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row that holds this copy action is made visible only for the LISTRIK group
                // in showRespons.
                if (copyTextToClipboard(payment.getTokenPln(), R.string.message)) {
                    Toast.makeText(PaymentTagihanActivity.this, "Nomor Token Anda telah tersalin", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Extras must be present and must hold a non-null group, because group.equals is called
        // without a null check.
        Bundle bundle = getIntent().getExtras();
        balance = bundle.getString("balance");
        msisdn = bundle.getString("msisdn");
        group = bundle.getString("group");
        groupUntukBack = group;
        Log.d("Seraphine", "Group Untuk Back = "+groupUntukBack);
        // BPJS is laid out as ASURANSI in showRespons, while group2 keeps BPJS for the title.
        if (group.equals("BPJS")) {
            group = "ASURANSI";
            group2 = "BPJS";
        }
        product = bundle.getString("product");
        bulan = bundle.getString("bulan");
        payment = (PaymentBean) bundle.getSerializable("payment");

        // The passed balance may carry dots as thousand separators, so they are stripped before
        // parsing; for example "1.250.000" becomes 1250000, is formatted with grouping, and its
        // grouping commas are swapped for dots to give "1.250.000".
        balanceValue = Integer.parseInt(balance.replace(".", ""));
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        balanceText = decimalFormat.format(balanceValue);
        balanceText = balanceText.replace(',', '.');

        textview_balance.setText("Rp. " + balanceText);

        // Title rules: an incoming BPJS group shows "BPJS", PDAM shows "PAM", and any other group
        // shows its own name.
        if (group2!= null) {
            if (group2.equals("BPJS")) {
                setTitle(group2);
            } else {
                setTitle(group);
            }
        } else {
            if (group.equals("PDAM")) {
                setTitle("PAM");
            } else {
                setTitle(group);
            }
        }


        // The receipt is filled from the extras before the network call, so it appears at once;
        // showRespons may also replace the title for LISTRIK.
        showRespons();

        // Opens a progress dialog that only the login callback dismisses.
        cekBalance(msisdn);

        email1 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("email", null);

        iconProduk = (ImageView) findViewById(R.id.icon_pulsa);



        // Uses the unmodified group so that BPJS reaches its own branch even though group was
        // changed to ASURANSI.
        if (groupUntukBack.equals("LISTRIK") ) {
            iconProduk.setImageResource(R.drawable.ic_payment_listrik);
        } else if (groupUntukBack.equals("ASURANSI")) {
            iconProduk.setImageResource(R.drawable.ic_payment_asuransi);
        } else if (groupUntukBack.equals("TV")) {
            iconProduk.setImageResource(R.drawable.ic_payment_tv);
        } else if (groupUntukBack.equals("BPJS")) {
            iconProduk.setImageResource(R.drawable.ic_payment_listrik);
        } else if (groupUntukBack.equals("PDAM")) {
            iconProduk.setImageResource(R.drawable.ic_payment_pam);
        } else if (groupUntukBack.equals("TELEPON")) {
            iconProduk.setImageResource(R.drawable.ic_payment_telepon);
        }

        button_buy.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Sends the msisdn as the "username" form field. The dialog cannot be cancelled, so each
     * callback path has to dismiss it.
     */
    private void cekBalance(String username) {
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username", username);

        FormBody requestBody = formBuilder.build();

        httpUtil.doPost2(requestBody, "tmoney/index.php/login", doLoginCallback);
    }


    /**
     * Both fields are set by field initializers, so they exist before onCreate calls cekBalance.
     */
    HttpUtil httpUtil = new HttpUtil(); // Using OKHttp
    Callback doLoginCallback = new Callback() {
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
                UserLoginBean loginBean = httpUtil.handleLogin(response);
                // Only result code "0" updates the balance; any other code shows a try-again
                // toast.
                if (loginBean.getResultCode().equals("0")) {

                    // Written on the callback thread and read inside the runnable posted to the UI
                    // thread.
                    balance = loginBean.getBalance();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike onCreate, no dots are stripped here, so the login balance has
                            // to be plain digits; the prefix here is also "Rp " instead of "Rp. ".
                            balanceValue = Integer.parseInt(balance);
                            DecimalFormat decimalFormat = new DecimalFormat("#,###");
                            balanceText = decimalFormat.format(balanceValue);
                            balanceText = balanceText.replace(',', '.');
                            textview_balance.setText("Rp " + balanceText);
                            loading.dismiss();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PaymentTagihanActivity.this, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    });
                }
            } catch (JSONException | IOException ex) {
                ex.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PaymentTagihanActivity.this, "Koneksi tidak terhubung", Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                });
            }
        }
    };

    /**
     * Formats the three amounts with dot grouping; for example an amount of 150000 shows as "Rp
     * 150.000". The total is shown without the "Rp" prefix.
     */
    private void showRespons() {
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        String amount = decimalFormat.format(payment.getAmount()).replace(',', '.');
        System.out.println("amountnya = " + payment.getAmount() + amount);
        String f_amount = decimalFormat.format(payment.getTotalAmount()).replace(',', '.');
        String fee_amount = decimalFormat.format(payment.getFeeAmount()).replace(',', '.');

        tvIdTransaksi.setText(payment.getTransactionID());
        tvNoRef.setText(payment.getRefNo());
        text_bulan.setText(bulan + " bulan");
        text_bill_number2.setText(payment.getBillNumber());
        text_title.setText(payment.getProductName());
        textview_customer.setText(payment.getCustomer());
        text_nominal.setText("Rp " + amount);
        text_admin.setText("Rp " + fee_amount);
        text_harga.setText(f_amount);
        text_time_stamp.setText(payment.getTimeStamp());


        // Tests the rewritten group, so BPJS payments also take this branch.
        if (group.equals("ASURANSI")) {
            // The bill number needs at least two characters here, because the substring removes
            // the last two.
            text_bill_number.setText("Nomor Tujuan");
            // the bill number ends in two extra characters that are not part of the destination number
            text_bill_number2.setText(payment.getBillNumber().substring(0, payment.getBillNumber().length() - 2));
            linearLayout4.setVisibility(View.VISIBLE);
        } else if (group.equals("LISTRIK")) {
            // Changes the title that onCreate set.
            setTitle("LISTRIK");
            linearLayout6.setVisibility(View.VISIBLE);
            lySalinToken.setVisibility(View.VISIBLE);
            // Non-prepaid electricity shows the month count in the second row.
            text_bulan2.setText(bulan );
            // prepaid electricity products show the meter number and the PLN token
            Pattern pattern = Pattern.compile("pra", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(product);
            // find matches "pra" anywhere in the product name, ignoring case, so a product such as
            // "PLN Prabayar 20K" counts as prepaid; product must not be null.
            boolean valid = matcher.find();
            if (valid) {
                text_bill_number.setText("Nomor Meter");
                setTitle("LISTRIK");
                textview_token.setText("Token PLN");

                // For prepaid products, the token replaces the month value in the same row.
                text_bulan2.setText(payment.getTokenPln());
            }
        }
    }

    /**
     * Clears the task and opens the home screen. CLEAR_TASK only takes effect together with
     * NEW_TASK, and finish makes sure this receipt is removed.
     */
    public void button() {
        Intent intent = new Intent(this, HomeLiteCashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the button, so the user never returns to the payment form.
        Intent intent = new Intent(this, HomeLiteCashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.finish();
    }

    @Override
    public boolean copyTextToClipboard(String data, int message) {
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String info = getResources().getString(message);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(info, data));
            return true;
        }
        return false;
    }

}
