/*
 * Shows the result of a money transfer that starts by itself when the screen is first created. The
 * account, destination, amount, PIN and transaction identifiers arrive as intent extras and are
 * kept in fields that Payment, cekBalance and showRespons all read. Payment posts the transfer
 * form and shows a progress dialog. On result code "0" it copies the receipt values from the
 * response, calls cekBalance to post the login form again so the balance view is refreshed, and
 * fills the receipt views. Any other code shows an alert whose OK button finishes the screen. Both
 * the HOME button and Back return to HomeLiteCashActivity in a cleared task.
 */
package eu.pelnemex.conversations.litebig.litecash.transfer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPaymentTransferBinding;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.bean.UserDataBean;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.model.Transfer;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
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

public class PaymentTransferActivity extends XmppActivity {
    /**
     * Bound to the same layout as setContentView; only its toolbar reference is used, to install
     * the support action bar.
     */
    private ActivityPaymentTransferBinding binding;

    private TextView textview_saldo, textview_email, textview_name, textview_nominal, textview_admin, textview_total, textview_judul,textview_time,textview_pengirim,textview_tmoney, textview_status, textview_reff;
    private Button button;

    /**
     * Sent as the transactionType form field of every transfer request from this screen; nothing
     * here changes it.
     */
    private String transactionType = "2";

    private String transactionID, refNo, destCode, destName, time;
    /**
     * Filled only by a successful transfer response and formatted by showRespons; they stay 0
     * until then.
     */
    private int totalAmount, feeAmount, amount;

    private String pin, idTmoney, idFusion, token, email,nominal, balance,balance2, resultCode, resultDesc;

    private String agenID, password, username;
    /**
     * Parsed balance, reset both from the "saldo" extra and from each successful login response
     * before it is formatted for display.
     */
    private double blc = 0;

    /**
     * Shared progress dialog; cekBalance replaces it with a new one, so each dismiss call affects
     * whichever dialog was assigned last.
     */
    private ProgressDialog loading = null;
    HttpUtil httpUtil = new HttpUtil();

    /**
     * Callback for the login request sent by cekBalance; it only refreshes the stored credentials
     * and the balance view, never the receipt.
     */
    okhttp3.Callback doLoginCallback=new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // A failed login request only closes the dialog, so the balance shown earlier from the
            // extras stays on screen.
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
                // A JSONException from parsing is caught below and also just closes the dialog.
                UserLoginBean data = httpUtil.handleLogin(response);
                // Any result code other than "0" leaves the fields and the balance view unchanged.
                if (data.getResultCode().equals("0")) {
                    balance = data.getBalance();
                    idTmoney = data.getIdTmoney();
                    idFusion = data.getIdFusion();
                    token = data.getToken();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserDataBean userData = new UserDataBean();
                            // The view change is posted to the UI thread because OkHttp callbacks
                            // run on a background thread.
                            blc = Double.parseDouble(balance);
                            DecimalFormat formatter = new DecimalFormat("#,###");
                            balance2 = formatter.format(blc);
                            // The pattern keeps no fraction digits and groups by thousands, and
                            // the comma is then swapped for a dot, e.g. 1250000.0 becomes
                            // "1,250,000" and then "1.250.000".
                            balance2 = balance2.replace(',', '.');
                            textview_saldo.setText("Rp " + balance2);
                        }
                    });
                }
                loading.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
                loading.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_transfer);

        // Inflates the layout again through data binding so the binding object refers to the views
        // now on screen.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_transfer);

        setSupportActionBar((android.support.v7.widget.Toolbar) binding.toolbarParent);

        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("Transfer");

        textview_saldo      = (TextView)findViewById(R.id.textview_saldo);
        textview_email      = (TextView)findViewById(R.id.textview_email);
        textview_name      = (TextView)findViewById(R.id.textview_name);
        textview_nominal    = (TextView)findViewById(R.id.textview_nominal);
        textview_admin      = (TextView)findViewById(R.id.textview_admin);
        textview_total      = (TextView)findViewById(R.id.textview_total);
        textview_judul      = (TextView)findViewById(R.id.txtJudul);
        textview_time       = (TextView)findViewById(R.id.textview_time);
        textview_pengirim   = (TextView)findViewById(R.id.textview_pengirim);
        textview_tmoney     = (TextView)findViewById(R.id.textview_tmoney);
        textview_status     = (TextView)findViewById(R.id.textview_status);
        textview_reff       = (TextView)findViewById(R.id.textview_reff);
        button              = (Button)findViewById(R.id.button_transfer);

        // The extras must be present: a null bundle or a missing "saldo" value makes the parse
        // below throw and stops creation.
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
        username= extras.getString("username");
        button.setText("HOME");

        // Same formatting as the login callback, so the saved balance is shown before the transfer
        // answer arrives.
        blc = Double.parseDouble(balance);
        DecimalFormat formatter = new DecimalFormat("#,###");
        balance2= formatter.format(blc);
        balance2=balance2.replace(',', '.');
        textview_saldo.setText("Rp "+balance2);

        // Runs only on a fresh creation, not when recreated from saved state; the transfer request
        // is sent without any further user action.
        if (savedInstanceState == null) {
            Payment();
        }

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                button_transfer();
            }
        });
    }

    /**
     * Handler for the button labelled HOME; it leaves this screen whatever the transfer result
     * was.
     */
    public void button_transfer() {
        Intent homeLite= new Intent(this, HomeLiteCashActivity.class);
        // CLEAR_TASK together with NEW_TASK starts the home screen in a cleared task, so the
        // payment screens cannot be reached with Back.
        homeLite.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeLite.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeLite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeLite);
        finish();
    }

    /**
     * Retrofit interface for the form-encoded transfer call; destAccount gets the email value and
     * amount gets the nominal text unchanged.
     */
    private interface RestTransfer { //Interface API Transfer
        @FormUrlEncoded
        @POST("tmoney/index.php/transfer")
        retrofit2.Call<Transfer> getTransfer(
                @Field("transactionType") String transactionType,
                @Field("idTmoney") String idTmoney,
                @Field("idFusion") String idFusion,
                @Field("token") String token,
                @Field("destAccount") String email,
                @Field("amount") String nominal,
                @Field("pin") String pin,
                @Field("transactionId") String transactionID,
                @Field("refNo") String refNo
        );
    }

    /**
     * Builds a fresh OkHttp client and Retrofit instance on each call and sends one transfer
     * request, reporting the result through the dialog, the receipt views or a toast.
     */
    private void Payment() {
        // Not cancelable, so the user cannot leave the wait state until a callback dismisses it.
        loading = ProgressDialog.show(this,"Fetching Data", "Please Wait..",false, false);
        loading.setCancelable(false);
        loading.show();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(httpLoggingInterceptor);
        // Connect, write and read each allow 65 seconds before onFailure is called.
        client.connectTimeout(65, TimeUnit.SECONDS);
        client.writeTimeout(65,TimeUnit.SECONDS);
        client.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client.build());

        Retrofit retrofit = builder.build();

        RestTransfer apiInquiry = retrofit.create(RestTransfer.class);
        System.out.println("APITransfer2= transactiontype : "+transactionType +" idTmoney : "+idTmoney+" idFusion : "+idFusion+" email : "+email+" nominal : "+nominal+" transactionID : "+transactionID+" refNo : "+refNo+"");

        retrofit2.Call<Transfer> call = apiInquiry.getTransfer(transactionType, idTmoney, idFusion,token, email,nominal,pin,transactionID,refNo);

        // Retrofit delivers these callbacks on the Android main thread, so they can update views
        // directly.
        call.enqueue(new retrofit2.Callback<Transfer>() {
            @Override
            public void onResponse(retrofit2.Call<Transfer> call, retrofit2.Response<Transfer> response) {
                try {
                    // A null body throws in the next line; the catch below then shows a generic
                    // toast and keeps the screen open.
                    loading.dismiss();
                    resultCode = response.body().getResultCode();
                    resultDesc = response.body().getResultDesc();

                    if (resultDesc != null) {
                        // Removes the first bracketed tag made of letters, digits, colons, hyphens
                        // or spaces, and trim drops the space left behind, e.g. "[E 12]
                        // Insufficient balance" becomes "Insufficient balance".
                        resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();
                    }

                    System.out.println("APITransfer2 try");
                    System.out.println("resultcode = "+resultCode);
                    System.out.println("resultdesc = "+resultDesc);

                    // A null resultCode throws here and ends in the same generic toast as a
                    // missing body.
                    if (resultCode.equals("0")){
                        transactionID = response.body().getTransactionID();

                        refNo = response.body().getRefNo();
                        destCode = response.body().getDestCode();
                        destName = response.body().getDestName();
                        amount = response.body().getAmount();
                        feeAmount = response.body().getFeeAmount();
                        totalAmount = response.body().getTotalAmount();

                        time = response.body().getTimeStamp();

                        // cekBalance sends its request asynchronously, so showRespons fills the
                        // receipt before the new balance arrives.
                        cekBalance(agenID, password);
                        showRespons();

                    } else {
                        // The alert finishes the screen when dismissed, so a failed transfer
                        // cannot be retried from here.
                        alertDialog(resultDesc);
                    }
                } catch (Exception e) {
                    System.out.println("APITransfer2 catch");
                    Toast.makeText(PaymentTransferActivity.this, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                }
            }

            // Network errors and failed body conversion end here: the dialog closes, a toast is
            // shown and the screen finishes.
            @Override
            public void onFailure(retrofit2.Call<Transfer> call, Throwable t) {
                System.out.println("APITransfer2 onfailure");
                loading.dismiss();
                Toast.makeText(PaymentTransferActivity.this, "Terjadi kesalahan cek kembali jaringan dan PIN anda", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Formats amount, fee and total with the same thousands grouping as the balance, e.g. 15000
     * becomes "15.000", and switches the screen to its success state.
     */
    private void showRespons(){
        textview_judul.setText("Transfer Berhasil");
        DecimalFormat formatter = new DecimalFormat("#,###");
        String jumlahBayar = formatter.format(amount);
        jumlahBayar = jumlahBayar.replace(',', '.');
        String jumlahAdmin = formatter.format(feeAmount);
        jumlahAdmin = jumlahAdmin.replace(',', '.');
        String jumlahTotal = formatter.format(totalAmount);
        jumlahTotal = jumlahTotal.replace(',', '.');

        textview_email.setText(email);
        textview_name.setText(destName);
        textview_nominal.setText("Rp "+jumlahBayar);
        textview_admin.setText("Rp "+jumlahAdmin);
        textview_total.setText(jumlahTotal);
        textview_time.setText(time);
        textview_pengirim.setText(username);
        textview_tmoney.setText("Tmoney - "+idTmoney);
        textview_status.setText("BERHASIL");
        textview_reff.setText(refNo);
        button.setEnabled(true);
        button.setBackground(getResources().getDrawable(R.drawable.selector_input_main));
    }


    /**
     * Shows the message with one OK button; the dialog is not cancelable, so OK, which also
     * finishes the screen, is the only way out.
     */
    protected  void alertDialog(String pesan) {
        AlertDialog builder = new AlertDialog.Builder(PaymentTransferActivity.this).create();
        builder.setTitle("Alert");
        builder.setCancelable(false);
        builder.setMessage(pesan);

        builder.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
        });

        builder.show();
    }

    /**
     * Posts value and value2 as username and password to the login path; doLoginCallback then
     * stores the returned balance and identifiers and updates the balance view.
     */
    private void cekBalance(String value, String value2) {
        // Replaces the dialog Payment already dismissed, so doLoginCallback is the one that closes
        // this new dialog.
        loading = new ProgressDialog(this);
        loading.setTitle("Fetching Data");
        loading.setMessage("Please Wait..");
        loading.setCancelable(false);
        loading.show();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("username",value);
        formBody.add("password",value2);
        FormBody requestBody = formBody.build();
        httpUtil.doPost2(requestBody,"tmoney/index.php/login",doLoginCallback);

        agenID = value;
    }

    /**
     * Up navigation uses the same route as Back, and every item is reported as handled, so none
     * reach the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    /**
     * Does not call super or finish; the cleared new task started here removes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent homeLite = new Intent(this, HomeLiteCashActivity.class);
        homeLite.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeLite.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeLite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeLite);
        // Overrides the default transition with the slide animations for the move back home.
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }

    /**
     * Left empty, so this screen does not react to UI refresh requests from the base activity.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Left empty; the transfer depends only on the HTTP calls, not on the backend connection.
     */
    @Override
    public void onBackendConnected() {

    }
}
