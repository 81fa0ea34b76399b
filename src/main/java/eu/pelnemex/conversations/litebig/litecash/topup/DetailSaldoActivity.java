/*
 * Takes a top-up amount from the user, checks it, and then starts one of two payment flows chosen
 * by the "pilihan" intent extra. For "VA" it opens the virtual-account screen straight away. For
 * "GC" it first shows a progress dialog and logs in again with a form POST. That login callback
 * refreshes the balance, id and token fields, then starts the Retrofit top-up request, whose
 * success opens the payment-code screen. The fields are shared state that each step overwrites,
 * and the progress dialog created in doLogin is the same one both callbacks dismiss, so getTopup
 * must only run after doLogin. Result codes that child screens return are handed back up to the
 * caller through onActivityResult.
 */
package eu.pelnemex.conversations.litebig.litecash.topup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityDetailSaldoBinding;
import eu.pelnemex.conversations.litebig.litecash.FormBantuanActivity;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.model.TopupSaldo;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.NumberTextWatcher;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
 * Needs a launching intent whose extras include "idFusion" and "pilihan", because the code calls
 * replace and equals on those values without a null check.
 */
public class DetailSaldoActivity extends XmppActivity {

    /**
     * Starts as the balance string from the extras and is replaced after a successful login with
     * the server balance minus its ".00" suffix.
     */
    private String balance = "0";
    private String sessionID;
    private String password;
    private String agenID;
    private String responsecode;
    private String responsemsg;
    private String topUp;
    /**
     * These four id and token values, together with amount, are posted as the top-up form fields;
     * they come from the extras and are overwritten by the login response before the request is
     * sent.
     */
    private String idTmoney = "";
    private String idFusion = "";
    private String token = "";
    private String invoice = "";
    private EditText nominal;
    private TextView txt_balance;
    /**
     * Numeric copy of balance, used only to build the dot-grouped balance2 text.
     */
    private double blc = 0;
    private Context context = this;
    private Button btn_nominal;
    /**
     * Entered amount with the grouping dots removed, e.g. "25.000" becomes "25000"; it is sent
     * as-is in the top-up form.
     */
    private String amount = "0";
    /**
     * Created in doLogin and dismissed in every branch of both callbacks, so it is non-null only
     * after doLogin has run.
     */
    ProgressDialog loading = null;
    private HttpUtil httpUtil = new HttpUtil();
    private TextView txtView9;
    private EditText nom;
    private String paymentCode;
    /**
     * Payment deadline in epoch milliseconds, computed as the server timestamp plus the timeout
     * minutes; it stays at its previous value (0 at first) if parsing fails.
     */
    private long waktu;
    private ActivityDetailSaldoBinding binding;
    private String timeLogin;
    private String balance2;
    private String custName;
    private String additionalMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_saldo);
        // The data binding call sets the content view again and returns the binding that the
        // toolbar is read from.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_saldo);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Isi Saldo");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getString returns null for a missing key, so any absent extra leaves its field null.
        Bundle extras = getIntent().getExtras();
        balance = extras.getString("saldo");
        sessionID = extras.getString("sessionID");
        password = extras.getString("password");
        agenID = extras.getString("agenID");
        responsemsg = extras.getString("responsemsg");
        responsecode = extras.getString("responsecode");
        additionalMessage = extras.getString("additionalMessage");
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        token = extras.getString("token");
        invoice = extras.getString("invoice");

        txt_balance = (TextView) findViewById(R.id.TextView01);
        nominal = (EditText) findViewById(R.id.edittext_msisdn);
        txtView9 = (TextView) findViewById(R.id.textView9);
        // Refers to the same view as nominal, since both use the same id.
        nom = (EditText) findViewById(R.id.edittext_msisdn);
        nominal.addTextChangedListener(new NumberTextWatcher(nominal));

        // Strips plus signs, e.g. "+62811" becomes "62811", before the value is forwarded or
        // posted.
        idFusion = idFusion.replace("+","");

        nominal.setHint("10.000");
        String bln = FormatUtility.formatRupiah(balance);
        txt_balance.setText(bln);

        btn_nominal = (Button) findViewById(R.id.button_beli);

        txtView9.setText("Isi Saldo Mulai Dari Rp 10.000");
        btn_nominal.setText("LANJUTKAN");

        nominal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nominal.setHint("");
            }
        });


        // Validates the amount, then branches on the "pilihan" extra; values other than "GC" and
        // "VA" do nothing once the amount passes.
        btn_nominal.setOnClickListener(v -> {

            amount = nominal.getText().toString();
            // Dots are removed so that a grouped entry such as 10.000 parses as 10000.
            amount = amount.replace(".", "");

            if (amount.isEmpty()) {
                alertDialog("Nominal saldo harus diisi");
            } else {
                int isiSaldo;
                try {
                    // Numbers above Integer.MAX_VALUE, such as 3000000000, throw here and show the
                    // invalid-amount dialog instead of being compared.
                    isiSaldo = Integer.parseInt(amount);
                } catch (NumberFormatException e) {
                    alertDialog("Nominal saldo tidak valid");
                    return;
                }
                // 10000 is the lowest accepted amount; 9999 falls to the toast branch.
                if (isiSaldo >= 10000) {
                    if (getIntent().getStringExtra("pilihan").equals("GC")) {
                        if (cekConnection()) {
                            doLogin();
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else if (getIntent().getStringExtra("pilihan").equals("VA")) {

                        // putExtra with a key that is already set replaces the earlier value, so
                        // the "amount" that arrives is the entered digits and not topUp.
                        Intent a = new Intent(this, TopupVASaldoActivity.class);
                        a.putExtra("saldo", balance);
                        a.putExtra("sessionID", sessionID);
                        a.putExtra("password", password);
                        a.putExtra("amount", topUp);
                        a.putExtra("agenID", agenID);
                        a.putExtra("idTmoney", idTmoney);
                        a.putExtra("idFusion", idFusion);
                        a.putExtra("amount", amount);
                        // The child's result code is examined in onActivityResult, which may
                        // finish this screen too.
                        startActivityForResult(a, 1111);


                    }
                } else if (isiSaldo < 10000) {
                    Toast.makeText(this, "Saldo minimal 10.000", Toast.LENGTH_LONG).show();
                }

            }
        });


        // Returning false lets the key event reach the field's normal handling; enter only hides
        // the soft keyboard as well.
        nominal.setOnKeyListener((v, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_ENTER)
            {
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(nominal.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return false;
        });

    }

    private void getTopup() {
        //Creating a logging interceptor; request and response data are not logged
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        // Connect, write and read each allow 65 seconds before onFailure is called.
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65,TimeUnit.SECONDS);
        httpClient.readTimeout(65,TimeUnit.SECONDS);

        //creating retrofit object
        Retrofit.Builder builder = new Retrofit.Builder();
        // The relative path in RestTopup is resolved against this base URL.
        builder.baseUrl(XmppActivity.ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());

        Retrofit retrofit = builder.build();

        //creating the service
        RestTopup rest = retrofit.create(RestTopup.class);

        retrofit2.Call<TopupSaldo> call = rest.getTopup(idTmoney, idFusion, token, invoice, amount);

        // On Android, Retrofit calls these callbacks on the main thread, so dialogs and toasts can
        // be shown directly.
        call.enqueue(new retrofit2.Callback<TopupSaldo>() {
            @Override
            public void onResponse(retrofit2.Call<TopupSaldo> call, retrofit2.Response<TopupSaldo> response) {
                try {
                    // The progress dialog is dismissed before parsing so it closes even if the
                    // body turns out to be unusable.
                    loading.dismiss();
                    // A null body (for example from an error status) raises an exception here,
                    // which the outer catch turns into a retry toast.
                    responsecode = response.body().getResultCode();
                    responsemsg = response.body().getResultDesc();
                    // Removes the first bracketed tag made of letters, digits, colons, hyphens or
                    // spaces, e.g. "[AB-1 X] text" becomes "text".
                    responsemsg = responsemsg.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim();

                    try {
                        // The pattern expects millisecond precision; a timestamp in any other
                        // shape throws and is ignored, leaving waktu unchanged.
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(response.body().getTimeStamp());
                        Long timeStamp = new Timestamp(date.getTime()).getTime();

                        // The server gives the timeout in minutes, e.g. 60 becomes 3,600,000 ms
                        // added to the timestamp.
                        Long timeOut = TimeUnit.MINUTES.toMillis(response.body().getTimeout_duration());

                        waktu = timeStamp + timeOut;
                    } catch (Exception e) {
                    }

                    // "0" is the only success code; each other known code shows its own dialog,
                    // and unknown codes show a general one.
                    if (responsecode.equals("0")) {

                        topUp = response.body().getAmount();
                        paymentCode = response.body().getPaymentCode();
                        Intent a = new Intent(DetailSaldoActivity.this, SaldoActivity.class);
                        a.putExtra("saldo", balance);
                        a.putExtra("sessionID", sessionID);
                        a.putExtra("password", password);
                        a.putExtra("amount", topUp);
                        a.putExtra("agenID", agenID);
                        a.putExtra("idTmoney", idTmoney);
                        a.putExtra("idFusion", idFusion);
                        // As in the VA branch, this second "amount" replaces topUp, so the payment
                        // screen receives the entered amount.
                        a.putExtra("amount", amount);
                        a.putExtra("token", token);
                        a.putExtra("invoice", invoice);
                        a.putExtra("paymentCode", paymentCode);
                        a.putExtra("waktu", waktu);
                        // Uses the same request code as the VA branch, so both child screens
                        // report back through onActivityResult.
                        DetailSaldoActivity.this.startActivityForResult(a, 1111);
                    } else if (responsecode.equals("FP-002")) {
                        alertDialog("Nominal reservasi kode pembayaran kurang dari batas minimal Rp 10.000");
                    } else if (responsecode.equals("FP-003")) {
                        alertDialog("Nominal reservasi kode pembayaran lebih dari batas maksimum");
                    } else if (responsecode.equals("FP-009")) {
                        alertDialog("Maaf, dikarenakan ada maintenance, untuk sementara topup tidak bisa dilakukan");
                    } else if (responsecode.equals("GL-026")) {
                        alertDialog("Terjadi gangguan di sistem wallet liteBIG. Silakan menunggu beberapa saat");
                    } else if (responsecode.equals("FP-008")) {

                        // The dialog text for this code depends on the stored user type, with type
                        // 1 getting a fixed-amount message.
                        int tipeUser = SessionManager.getTipeUserLitecash(context);
                        if (tipeUser == 1) {
                            alertDialog("Akumulasi saldo dan top up sebesar Rp 1.000.000");
                        } else {
                            alertDialog("Saldo anda saat ini ditambah dengan nilai transaksi harus kurang dari Batas Maksimum akun.");
                        }

                    } else {
                        alertDialog("Terjadi gangguan, silakan tunggu");
                    }
                } catch (Exception e) {
                    loading.dismiss();
                    Toast.makeText(DetailSaldoActivity.this, "Terjadi kesalahan, silahkan coba lagi", Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(retrofit2.Call<TopupSaldo> call, Throwable t) {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            }

        });
    }


    private void alertDialog(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    private Activity activity = this;

    /**
     * Blocks the screen with a non-cancelable progress dialog, then posts the stored email as the
     * username; the response is handled by doLoginCallback.
     */
    private void doLogin() {
        loading = new ProgressDialog(DetailSaldoActivity.this);
        loading.setTitle("Fetching Data");
        loading.setMessage("Please Wait..");
        loading.setCancelable(false);
        loading.show();
        SharedPreferences preference = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        String email = preference.getString("email", null);
        System.out.println("doLogin . . .");
        System.out.println("email home =" + email);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username", email);
        FormBody formBody = formBuilder.build();
        httpUtil.doPost2(formBody, "tmoney/index.php/login", doLoginCallback);
    }


    /**
     * OkHttp runs this callback on a background thread, so every dialog, toast and getTopup call
     * is posted with runOnUiThread.
     */
    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("DOLOGIN ON FAILURE");
                    loading.dismiss();
                    Toast.makeText(activity, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
                }
            });
            System.out.println(e);
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            try {
                System.out.println("DOLOGIN ON RESPONSE");



                // Parses the response into a login bean; a JSON parse error is handled by the
                // catch at the end.
                UserLoginBean userLogin = httpUtil.handleLogin(response);

                if (userLogin.getResultCode().equals("0")) {
                    System.out.println("LOGIN SUKSES ^^");
                    balance = userLogin.getBalance();

                    System.out.println("balance "+balance);
                    // Drops the decimal suffix so that "150000.00" becomes "150000" before parsing
                    // and being forwarded.
                    balance = balance.replace(".00", "");
                    idTmoney = userLogin.getIdTmoney();

                    idFusion = userLogin.getIdFusion();
                    idFusion = idFusion.replace("+","");
                    token = userLogin.getToken();
                    timeLogin = userLogin.getTimeStamp();
                    custName = userLogin.getCustName();

                    blc = Double.parseDouble(balance);
                    // With blc 150000, the pattern gives "150,000", and the comma swap below turns
                    // it into "150.000".
                    DecimalFormat format = new DecimalFormat("#,###");

                    balance2 = format.format(blc);
                    balance2 = balance2.replace(',','.');
                    System.out.println("isi login === "+ balance + idTmoney + idFusion + timeLogin + custName);

                    // Starts the top-up request on the main thread; the progress dialog stays open
                    // until the top-up callback dismisses it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getTopup();
                        }
                    });




                }

                else if(userLogin.getResultCode().equals("SI-007"))
                {

                    System.out.println("BELUM TERDAFTAR");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
                else if(userLogin.getResultCode().equals("SI-002")){
                    // Shows the layout-defined popup; its yes button opens the help form flagged
                    // with "dari" and "acti", then finishes this screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder dialogBuilder ;
                            dialogBuilder= new AlertDialog.Builder(context);
                            LayoutInflater inflater = LayoutInflater.from(context);
                            final View dialogView = inflater.inflate(R.layout.popup_blokir_litecash, null);
                            dialogBuilder.setView(dialogView);

                            final AlertDialog alertDialog = dialogBuilder.create();
                            alertDialog.show();
                            final Button btnYes = (Button) dialogView.findViewById(R.id.button_yes);

                            btnYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    alertDialog.dismiss();

                                    Intent a = new Intent(context, FormBantuanActivity.class);
                                    a.putExtra("dari", true);
                                    a.putExtra("acti", "homelitecash");
                                    DetailSaldoActivity.this.startActivity(a);

                                    DetailSaldoActivity.this.finish();

                                }
                            });


                        }
                    });
                }
                else if(userLogin.getResultCode().equals("GL-035")){
                    Log.d("homelitecashyuyu", "Masukkan Pin TMONEY");
                }

                // Every non-success code closes the progress dialog here; SI-002 skips the toast
                // because its own popup is already shown.
                if (!userLogin.getResultCode().equals("0")) {
                    runOnUiThread(() -> {
                        loading.dismiss();
                        if (!userLogin.getResultCode().equals("SI-002")) {
                            Toast.makeText(activity, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
                        }
                    });
                }



            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed login response also closes the dialog and shows the failed-request
                // toast.
                runOnUiThread(() -> {
                    loading.dismiss();
                    Toast.makeText(activity, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
                });


            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onBack","masuk on result DetailSaldoActivity "+requestCode+" "+resultCode);
        // Dispatches on resultCode alone, not requestCode: 1111, 2222 and 4444 are passed to the
        // caller, 3333 closes without setting a result, and any other code leaves this screen
        // open.
        if (resultCode == 1111) {
            setResult(1111);
            finish();
        }


        else if (resultCode == 2222) {
            setResult(2222);
            finish();
        } else if (resultCode == 3333) {
            finish();
        }

        else if (resultCode == 4444) {
            setResult(4444);
            finish();
        }


        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    /**
     * Declares the form-encoded POST that getTopup sends, with the five fields in parameter order.
     */
    private interface RestTopup {

        @FormUrlEncoded
        @POST("tmoney/index.php/topup")
        retrofit2.Call<TopupSaldo> getTopup(@Field("idTmoney") String idTmoney, @Field("idFusion") String idFusion, @Field("token") String token, @Field("invoice") String invoice, @Field("amount") String amount);

    }
}
