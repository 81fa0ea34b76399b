/*
 * Sends a bank transfer as soon as the screen opens and then shows its receipt. onCreate reads the
 * session, recipient and amount from the intent extras and shows the starting balance. On a fresh
 * start it calls Payment, which posts the transfer form on a background thread. A zero result code
 * fills the receipt views and calls cekBalance, whose login callback reloads the balance and
 * closes the progress dialog that Payment opened; any other code shows an alert that closes the
 * screen. The session fields idTmoney, idFusion, token and balance are shared state that the login
 * callback rewrites, and the button always leads back to HomeLiteCashActivity.
 */
package eu.pelnemex.conversations.litebig.litecash.transfer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPaymentTransferBankBinding;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.bean.UserDataBean;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTransferBankActivity  extends XmppActivity  {

    private ActivityPaymentTransferBankBinding binding;
    private Button button;
    /**
     * Session values from the intent extras; balance holds the numeric text shown as saldo and is
     * replaced after a successful re-login.
     */
    private String agenID,balance,password,idTmoney,idFusion,token;
    private double blc = 0;
    private String balance2;
    private TextView textview_saldo,textview_tmoney,textview_total,textview_pengirim,textview_judul,textview_name,textview_status,textview_nominal,textview_admin,textview_reff,textview_norek,textview_time;
    private ProgressDialog loading = null;
    /**
     * Request values from the extras. After a successful transfer, transactionID, refNo, bankcode
     * and bankacc are overwritten with the values the server echoes back. transactionType is the
     * fixed value sent on every request.
     */
    private String refNo,bankcode,bankName,bankacc,bankAccHolder,serderName,nominal,time,transactionID,email,pin,transactionType = "2",desc,emailReceiver;

    /**
     * Whole-number amounts from the success response; they are read on the worker thread and
     * formatted on the UI thread.
     */
    private int amount,feeAmount,totalAmount;
    private String resultCode;
    private String resultDesc;

    HttpUtil httpUtil = new HttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_transfer_bank);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_payment_transfer_bank);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Transfer Bank");

        //View Declaration
        textview_pengirim = findViewById(R.id.textview_pengirim);
        textview_tmoney = findViewById(R.id.textview_tmoney);
        textview_norek = findViewById(R.id.textview_norek);
        textview_status = findViewById(R.id.textview_status);
        textview_reff = findViewById(R.id.textview_reff);
        textview_saldo = findViewById(R.id.textview_saldo);
        textview_name = findViewById(R.id.textview_name);
        textview_nominal = findViewById(R.id.textview_nominal);
        textview_admin = findViewById(R.id.textview_admin);
        textview_total = findViewById(R.id.textview_total);
        textview_judul = findViewById(R.id.txtJudul);
        textview_time = findViewById(R.id.textview_time);

        button = findViewById(R.id.button_transfer);

        // getExtras() is used without a null check, so this screen must be started with these
        // extras; Double.parseDouble below throws if saldo is missing or not numeric.
        Bundle extras = getIntent().getExtras();
        agenID = extras.getString("agenID");
        password = extras.getString("password");
        balance = extras.getString("saldo");
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        token = extras.getString("token");
        email = extras.getString("email");
        nominal = extras.getString("nominal");
        pin = extras.getString("pin");
        transactionID = extras.getString("transactionID");
        refNo = extras.getString("refNo");
        bankcode = extras.getString("bankcode");
        bankacc = extras.getString("bankacc");
        desc = extras.getString("desc");
        emailReceiver = extras.getString("emailreceiver");


        button.setText("HOME");
        blc = Double.parseDouble(balance);

        // '#,###' drops the fraction and groups thousands, and the comma separator is then swapped
        // for a dot: 1500000.0 becomes "1,500,000", then "Rp 1.500.000".
        DecimalFormat df = new DecimalFormat("#,###");
        balance2 = df.format(blc);
        balance2 = balance2.replace(',','.');
        textview_saldo.setText("Rp "+ balance2);

        // Only on a fresh creation: recreated from saved state, the transfer was already sent.
        if (savedInstanceState == null) {
            Payment();
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button_transfer();
            }
        });
    }
    /**
     * Opens HomeLiteCashActivity as the root of a new task; CLEAR_TASK together with NEW_TASK
     * removes this screen and the earlier transfer screens from the back stack.
     */
    public void button_transfer(){
        Intent intent = new Intent(PaymentTransferBankActivity.this, HomeLiteCashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void Payment(){
        // Not cancelable, so the user cannot leave while the transfer is in flight; the error
        // paths below and the login callback dismiss it.
        loading = ProgressDialog.show(PaymentTransferBankActivity.this, "Fetching Data", "Please Wait..", false, false);
        loading.show();

        // 65-second connect, read and write timeouts; a timeout raises an exception that lands in
        // the catch block below.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(65, TimeUnit.SECONDS);
        builder.readTimeout(65, TimeUnit.SECONDS);
        builder.writeTimeout(65, TimeUnit.SECONDS);
        final OkHttpClient client = builder.build();
        FormBody.Builder fbuilder = new FormBody.Builder();
        fbuilder.add("transactionType", this.transactionType);
        fbuilder.add("idTmoney",this.idTmoney);
        fbuilder.add("idFusion",this.idFusion);
        fbuilder.add("token",this.token);
        fbuilder.add("amount", this.nominal);
        fbuilder.add("bankCode",this.bankcode);
        fbuilder.add("bankAccount",this.bankacc);
        fbuilder.add("description",this.desc);
        fbuilder.add("thirdPartyEmail",this.emailReceiver);
        fbuilder.add("pin", this.pin);
        fbuilder.add("transactionId", this.transactionID);
        fbuilder.add("refNo", this.refNo);
        FormBody body = fbuilder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(ROOT_URL +"tmoney/index.php/transfertobank");
        builder1.post(body);
        final Request request = builder1.build();
        // execute() blocks, so the request runs on its own thread, and every view change is posted
        // back to the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    String json = response.body().string();
                    System.out.println("masuk payment bank onresponse");
                    JSONObject object = new JSONObject(json);
                    resultCode = object.getString("resultCode");
                    resultDesc = object.getString("resultDesc");
                    // Strips the first bracketed tag made of letters, digits, colons, hyphens and
                    // spaces: "[E01] Invalid PIN" becomes "Invalid PIN".
                    resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])","").trim();

                    // Only "0" counts as success. getString and getInt throw JSONException for any
                    // missing field, and the catch block turns that into the network/PIN toast.
                    if(resultCode.equals("0")){

                        transactionID = object.getString("transactionID");
                        refNo = object.getString("refNo");
                        bankcode = object.getString("bankCode");
                        bankName = object.getString("bankName");
                        bankacc = object.getString("bankAccount");
                        bankAccHolder = object.getString("bankAccHolder");
                        amount = object.getInt("amount");
                        feeAmount = object.getInt("feeAmount");
                        totalAmount = object.getInt("totalAmount");
                        serderName = object.getString("senderName");
                        time = object.getString("timeStamp");


                        // Posted through a view so that the text updates run on the UI thread; the
                        // progress dialog stays up here and is closed by doLoginCallback.
                        textview_total.post(new Runnable() {
                            @Override
                            public void run() {

                                textview_judul.setText("Transfer Berhasil");
                                // Same formatting as the balance: a feeAmount of 6500 shows as "Rp
                                // 6.500".
                                DecimalFormat df = new DecimalFormat("#,###");
                                String sumBalanceString = df.format(amount);
                                sumBalanceString=sumBalanceString.replace(',','.');

                                String sumBalanceString2 = df.format(feeAmount);
                                sumBalanceString2=sumBalanceString2.replace(',','.');


                                String sumBalanceString3 = df.format(totalAmount);
                                sumBalanceString3=sumBalanceString3.replace(',','.');

                                textview_pengirim.setText(": "+serderName);
                                textview_tmoney.setText("TMoney - "+idTmoney);
                                textview_norek.setText(bankName + " - "+bankacc);
                                textview_name.setText(": "+bankAccHolder);
                                textview_nominal.setText(": "+"Rp "+sumBalanceString);
                                textview_admin.setText(": "+"Rp "+sumBalanceString2);
                                textview_total.setText("Rp "+ sumBalanceString3);
                                textview_time.setText(": "+time);
                                textview_reff.setText(refNo);

                                // Logs in again with the stored email and password to fetch the
                                // balance after the debit; the dialog is closed in that callback.
                                cekBalance(email, password);

                                button.setEnabled(true);
                                button.setBackground(getResources().getDrawable(R.drawable.selector_input_main));

                            }
                        });

                    }else{
                        // The alert's OK button finishes this screen, so a rejected transfer
                        // returns to the previous step with the server's cleaned message.
                        runOnUiThread(() -> {

                            loading.dismiss();
                            alertDialog(resultDesc);
                        });
                    }
                }
                catch (Exception e) {
                    // Network failures, timeouts and malformed or incomplete JSON all end here
                    // with the same toast; the screen stays open with no receipt filled in.
                    e.printStackTrace();
                    System.out.println("tidak masuk inquiry");
                    runOnUiThread(new Runnable() {
                        @SuppressLint("ShowToast")
                        @Override
                        public void run() {
                            // Stuff that updates the UI
                            Toast.makeText(PaymentTransferBankActivity.this,"Terjadi kesalahan cek kembali jaringan dan PIN anda",Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    });

                }
            }
        });
        thread.start();

    }

    /**
     * -3 is the neutral button slot, used here for the single OK action, which also finishes the
     * activity.
     */
    private void alertDialog(String desc){

        AlertDialog alertDialog = new AlertDialog.Builder(PaymentTransferBankActivity.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(desc);
        alertDialog.setButton(-3, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Posts the login form through HttpUtil, and the result is delivered to doLoginCallback.
     */
    private void cekBalance(String email, String pass)  {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username", email);
        builder.add("password", pass);
        FormBody body = builder.build();
        httpUtil.doPost2(body, "tmoney/index.php/login", doLoginCallback);
        this.agenID = email;

    }

    /**
     * Refreshes the session and the balance after the transfer. Only result code "0" updates the
     * fields; any other code leaves the pre-transfer balance on screen.
     */
    Callback doLoginCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // request gagal
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading.dismiss();
                }
            });
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            try {
                // Dismissed before parsing, so the dialog closes even when the login result is not
                // "0"; the isShowing check below avoids a second dismiss.
                loading.dismiss();
                // hasil login
                UserLoginBean result = httpUtil.handleLogin(response);
                if (result.getResultCode().equals("0")) {
                    // New session values from the login response; balance is parsed and formatted
                    // on the UI thread below.
                    balance = result.getBalance();
                    idTmoney = result.getIdTmoney();
                    idFusion = result.getIdFusion();
                    token = result.getToken();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            final UserDataBean userData = new UserDataBean();
                            // Same "#,###" formatting with a dot separator as onCreate.
                            blc = Double.parseDouble(balance);

                            DecimalFormat df = new DecimalFormat("#,###");
                            balance2 = df.format(blc);
                            balance2 = balance2.replace(',','.');
                            textview_saldo.setText("Rp "+balance2);



                            if (loading.isShowing()) {
                                loading.dismiss();
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                // A parse error from handleLogin only closes the dialog, and the displayed balance
                // keeps its earlier value.
                e.printStackTrace();
                loading.dismiss();
            }
        }
    };

    /**
     * Left empty: this screen does nothing on a UI refresh.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Left empty: nothing here depends on the backend connection.
     */
    @Override
    public void onBackendConnected() {

    }
}
