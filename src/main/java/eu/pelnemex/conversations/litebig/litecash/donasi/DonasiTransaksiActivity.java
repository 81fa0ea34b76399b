/*
 * Screen where a user picks a preset donation amount or types a custom one, then moves on to
 * payment. Seven radio buttons set nominalDonasi, where -1 means nothing is chosen and 0 means the
 * custom field is still to be read. The donate button checks that value, fetches the admin fee and
 * opens the payment-method screen with a DonasiModel. A second chain, started by doLogin2, signs
 * in with an HMAC signature, fetches the fee, the merchant id and a payment ticket, records the
 * donation and opens a web view. Fields such as token, idTmoney, invoice_number, url and loading
 * carry state between these background steps.
 */
package eu.pelnemex.conversations.litebig.litecash.donasi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityDonasiTransaksiBinding;
import eu.pelnemex.conversations.litebig.litecash.FirstPageLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.FormBantuanActivity;
import eu.pelnemex.conversations.litebig.litecash.PaymentWebViewActivity;
import eu.pelnemex.conversations.litebig.litecash.PinRegistrasi;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.DonasiPilihMetodePembayaranActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DonasiModel;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the checked-change listener of all seven radio buttons, so one method keeps
 * them mutually exclusive and tracks the chosen amount.
 */
public class DonasiTransaksiActivity extends XmppActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Kept as a field so the anonymous listeners and runnables below can use the activity as a
     * Context without qualifying this.
     */
    private Context context = this;
    private String balance, agenID, password, phone1, idTmoney, custName, kd_transaksi, idFusion, token, donationType, msisdn, noPhoneUser, timeLogin, namaDonasi,pesan,donator;
    private String resultCode, resultDesc, url;
    private TextView tvBalance, txtError, txtAdmin;
    /**
     * nominalDonasi is -1 until a button is checked, 0 while rb7 is checked and the typed amount
     * is not yet parsed, and otherwise the amount. After insertDonasi it holds the amount plus the
     * admin fee. status is set to 1 or 0 by the sign-in branches of doLogin2.
     */
    private int nominalDonasi = -1, status;
    /**
     * Preset amounts filled by listNominal, where index i labels radio button rb(i+1).
     */
    private ArrayList<Integer> nominal;
    private EditText editNominal, editPesan;
    private Button btnDonasi;
    private CheckBox cbAnonim;
    private RadioButton rb1, rb2, rb3, rb4, rb5, rb6, rb7;
    /**
     * Created in doLogin2. The later steps of that chain dismiss it on success or failure, so they
     * assume doLogin2 ran first and the dialog exists.
     */
    private ProgressDialog loading = null;
    private ActivityDonasiTransaksiBinding binding;
    /**
     * Holds the fee as text. getAdminIPay overwrites it with the server value before
     * goToIPayDonationPage reads it.
     */
    private String BIAYA_ADMIN = "500";
    private String invoice_number;
    /**
     * Both URLs are built once, when the activity object is created. They are sent as query
     * parameters of the ticket request, and redirect_url is also passed to the web view.
     */
    private String payment_notif_url = IPAddress.getFullAPIUrl() + "insertwallet";
    private String redirect_url = IPAddress.getFullAPIUrl() + "redirecturldonasi";
    /**
     * terminal, apiKey and privatekey make up the sign-in signature in doLogin2. terminal and
     * apiKey are also sent as plain form fields beside it.
     */
    private String terminal = "LITEBIG";
    private String apiKey = "YOUR_API_KEY";
    private String privatekey = "YOUR_PRIVATE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donasi_transaksi);
        // Installs the layout through data binding, so binding.toolbarParent can be used as the
        // support action bar on the next line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_donasi_transaksi);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Donasi");

        // Runs before any request is made. ProviderInstaller.installIfNeeded works synchronously,
        // so the main thread waits while Google Play services updates the security provider.
        initializeSSLContext(context);
        // These extras are required. A missing bundle or donationType throws a
        // NullPointerException, and a balance that is not a whole number throws a
        // NumberFormatException when it is shown below.
        Bundle extras = getIntent().getExtras();
        balance = extras.getString("balance");
        agenID = extras.getString("agenID");
        password = extras.getString("password");
        phone1 = extras.getString("noPhoneUser");
        custName = extras.getString("custName");
        idFusion = extras.getString("idFusion");
        donationType = extras.getString("donationType");
        msisdn = extras.getString("msisdn");
        noPhoneUser = extras.getString("noPhoneUser");
        namaDonasi = extras.getString("namadonasi");

        System.out.println("donasitransaksidata = " + balance + " " + agenID + " " + phone1 + " " + custName);

        listNominal();

        tvBalance = (TextView) findViewById(R.id.textview_balance);
        editNominal = (EditText) findViewById(R.id.edit_nominal);
        editPesan = (EditText) findViewById(R.id.edit_pesan);
        cbAnonim = (CheckBox) findViewById(R.id.cb_anonim);
        txtAdmin = (TextView) findViewById(R.id.txt_admin);
        btnDonasi = (Button) findViewById(R.id.button_donasi);
        txtError = (TextView) findViewById(R.id.txtError);

        // Reformats the amount field with dot grouping as the user types. The parsed text is what
        // the donate button later reads, after the dots are stripped.
        editNominal.addTextChangedListener(new TextWatcher() {
            @SuppressLint("DefaultLocale")
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String originalString = s.toString();

                    Long longval;
                    // Dots are the grouping marks this watcher inserts, so they are removed before
                    // parsing. Any other non-digit, or an empty field, makes parseLong throw, and
                    // the text is then left as typed.
                    if (originalString.contains(".")) {
                        originalString = originalString.replace(".", "");
                    }
                    longval = Long.parseLong(originalString);

                    // Example: the raw text 1234567 becomes 1,234,567 here and 1.234.567 after the
                    // comma swap. The separator that %,d produces follows the default locale.
                    String formattedString = String.format("%,d", longval);

                    formattedString = formattedString.replace(",", ".");

                    //setting text after format to EditText
                    editNominal.removeTextChangedListener(this);
                    // The listener is detached around setText because setText fires
                    // afterTextChanged again, which would reformat the field recursively. The
                    // cursor is then put back at the end of the text.
                    editNominal.setText(formattedString);
                    editNominal.setSelection(formattedString.length());
                    editNominal.addTextChangedListener(this);
                } catch (NumberFormatException nfe) { }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        // Maps donationType "1" to "5" onto codes 00004 to 00008, and "6" to "10" onto 00029 to
        // 00033. Any other value leaves kd_transaksi null, and that null is later sent as
        // kodetransaksi and put into invoices.
        if(donationType.equals("1")){
            kd_transaksi = "00004";
        }else if(donationType.equals("2")){
            kd_transaksi = "00005";
        }else if(donationType.equals("3")){
            kd_transaksi = "00006";
        }else if(donationType.equals("4")){
            kd_transaksi = "00007";
        }else if(donationType.equals("5")){
            kd_transaksi = "00008";
        }else if(donationType.equals("6")){
            kd_transaksi = "00029";
        }else if(donationType.equals("7")){
            kd_transaksi = "00030";
        }else if(donationType.equals("8")){
            kd_transaksi = "00031";
        }else if(donationType.equals("9")){
            kd_transaksi = "00032";
        }else if(donationType.equals("10")){
            kd_transaksi = "00033";
        }

        System.out.println("kode = " +kd_transaksi);

        // rb1 to rb6 take their labels from nominal, so listNominal must run first. rb7 keeps its
        // layout label and stands for the custom amount.
        rb1 = (RadioButton)findViewById(R.id.rb1);
        rb1.setText(showNominal(nominal.get(0)));
        rb1.setOnCheckedChangeListener(this);
        rb2 = (RadioButton)findViewById(R.id.rb2);
        rb2.setText(showNominal(nominal.get(1)));
        rb2.setOnCheckedChangeListener(this);
        rb3 = (RadioButton)findViewById(R.id.rb3);
        rb3.setText(showNominal(nominal.get(2)));
        rb3.setOnCheckedChangeListener(this);
        rb4 = (RadioButton)findViewById(R.id.rb4);
        rb4.setText(showNominal(nominal.get(3)));
        rb4.setOnCheckedChangeListener(this);
        rb5 = (RadioButton)findViewById(R.id.rb5);
        rb5.setText(showNominal(nominal.get(4)));
        rb5.setOnCheckedChangeListener(this);
        rb6 = (RadioButton)findViewById(R.id.rb6);
        rb6.setText(showNominal(nominal.get(5)));
        rb6.setOnCheckedChangeListener(this);
        rb7 = (RadioButton)findViewById(R.id.rb7);
        rb7.setOnCheckedChangeListener(this);

        // Example: a balance of 250000 is shown as Rp 250.000.
        tvBalance.setText(showNominal(Integer.parseInt(balance)));

        addListenerOnButtonDonasi();
    }

    @Override
    public void onBackendConnected() {}

    @Override
    protected void refreshUiReal() {}

    /**
     * Six preset amounts whose order matches rb1 to rb6. Both the labels and onCheckedChanged read
     * them by index.
     */
    public void listNominal(){
        nominal = new ArrayList<>();
        nominal.add(100000);
        nominal.add(200000);
        nominal.add(300000);
        nominal.add(500000);
        nominal.add(1000000);
        nominal.add(2000000);
    }

    /**
     * Groups the thousands and then swaps commas for dots. For example, 1500000 gives 1,500,000,
     * then 1.500.000, and the method returns "Rp 1.500.000".
     */
    public String showNominal(int nominal) {
        String result;

        DecimalFormat format = new DecimalFormat("#,###");
        result = format.format(nominal).replace(',', '.');

        return "Rp " + result;
    }

    /**
     * Each newly checked button unchecks the other six. Those setChecked(false) calls call this
     * method again with isChecked false, and the guard ignores them, so nominalDonasi keeps the
     * value just set. A preset takes its amount from nominal, rb7 sets 0 to mark a custom amount,
     * and any other id resets the value to -1.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            if(buttonView.getId() == R.id.rb1){
                nominalDonasi = nominal.get(0);

                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(false);
                rb7.setChecked(false);

                Log.d("zzzxcDonasi", String.valueOf(nominalDonasi));
            }else if(buttonView.getId() == R.id.rb2){
                nominalDonasi = nominal.get(1);

                rb1.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(false);
                rb7.setChecked(false);

                Log.d("zzzxcDonasi", String.valueOf(nominalDonasi));
            }else if(buttonView.getId() == R.id.rb3){
                nominalDonasi = nominal.get(2);

                rb1.setChecked(false);
                rb2.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(false);
                rb7.setChecked(false);

                Log.d("zzzxcDonasi", String.valueOf(nominalDonasi));
            }else if(buttonView.getId() == R.id.rb4){
                nominalDonasi = nominal.get(3);

                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(false);
                rb7.setChecked(false);

                Log.d("zzzxcDonasi", String.valueOf(nominalDonasi));
            }else if(buttonView.getId() == R.id.rb5){
                nominalDonasi = nominal.get(4);

                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb6.setChecked(false);
                rb7.setChecked(false);

                Log.d("zzzxcDonasi", String.valueOf(nominalDonasi));
            }else if(buttonView.getId() == R.id.rb6){
                nominalDonasi = nominal.get(5);

                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb7.setChecked(false);

                Log.d("zzzxcDonasi", String.valueOf(nominalDonasi));
            }else if(buttonView.getId() == R.id.rb7){
                nominalDonasi = 0;

                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(false);

                Log.d("zzzxcDonasi", String.valueOf(nominalDonasi));
            }else{
                nominalDonasi = -1;
            }
        }
    }

    /**
     * Checks the chosen amount and starts the fee lookup only when it is valid. The three branches
     * follow the meaning of nominalDonasi: 0 for custom, -1 for none chosen, and any other value
     * otherwise.
     */
    public void addListenerOnButtonDonasi(){
        btnDonasi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 0 means rb7 is checked and the amount has not yet been read from editNominal.
                if(nominalDonasi == 0){
                    if(editNominal.getText().length() == 0){
                        Toast.makeText(getBaseContext(), "Anda belum memasukkan nominal donasi", Toast.LENGTH_SHORT).show();
                    }else{
                        try{
                            nominalDonasi = Integer.parseInt(editNominal.getText().toString().replace(".", ""));
                        }catch (NumberFormatException e){
                            Toast.makeText(getBaseContext(), "Nominal donasi tidak valid", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A custom amount under 1000 only reveals txtError. For example, 999 stops
                        // here, while 1000 goes on to fetch the fee.
                        if(nominalDonasi >= 1000){
                            getAdminIPay();
                            txtError.setVisibility(View.GONE);
                        }else{
                            txtError.setVisibility(View.VISIBLE);
                        }
                    }
                }else if(nominalDonasi == -1){
                    // -1 means no radio button has been checked yet.
                    Toast.makeText(getBaseContext(), "Anda belum memilih nominal donasi", Toast.LENGTH_SHORT).show();
                }else{
                    // After a custom amount is parsed, nominalDonasi is no longer 0, so the next
                    // click lands here. Because rb7 is still checked, the field is read again
                    // rather than reusing the old value.
                    if(rb7.isChecked()){
                        Log.d("ngecekdonasi", "onClick: rb7 Selected");
                        if(editNominal.getText().length() == 0){
                            Toast.makeText(getBaseContext(), "Anda belum memasukkan nominal donasi", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try{
                            nominalDonasi = Integer.parseInt(editNominal.getText().toString().replace(".", ""));
                        }catch (NumberFormatException e){
                            Toast.makeText(getBaseContext(), "Nominal donasi tidak valid", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(nominalDonasi >= 1000){
                            getAdminIPay();
                            txtError.setVisibility(View.GONE);
                        }else{
                            txtError.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // A preset amount needs no checks and goes straight to the fee lookup.
                        Log.d("ngecekdonasi", "onClick: else else");
                        getAdminIPay();
                        txtError.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Looks up the admin fee for kd_transaksi on a worker thread, stores it, then opens the
     * payment-method screen on the UI thread. The progress dialog shown first is closed by
     * goToIPayDonationPage or by the failure path.
     */
    public void getAdminIPay(){
        showDialogY();
        System.out.println("kd_transaksi = " + kd_transaksi);
        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder()
                .add("kodetransaksi", kd_transaksi)
                .build();

        Request request = new Request.Builder()
                .url(ROOT_URL + "tmoney/index.php/cekadmin")
                .post(formBody)
                .build();

        // The blocking execute call runs on a plain thread because Android does not allow network
        // access on the main thread. Screen changes are posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Response response = client.newCall(request).execute();
                    String jsonString = response.body().string();

                    JSONObject jsonObject = new JSONObject(jsonString);
                    String ADMIN_FEE = jsonObject.getString("admin");

                    System.out.println("admin = " + ADMIN_FEE);
                    System.out.println("resultCode json = " + resultCode);

                    // The fee is stored before the thread switch, so goToIPayDonationPage reads
                    // the new value.
                    BIAYA_ADMIN =ADMIN_FEE;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToIPayDonationPage();
                        }
                    });

                }catch (Exception e){
                    // Any failure, such as a missing admin key or a body that is not JSON, closes
                    // the dialog and asks the user to retry. BIAYA_ADMIN keeps its previous value.
                    dismissDialogY();
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Gagal memuat biaya admin, silakan coba lagi", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Packs the current form state into a DonasiModel and hands it to the payment-method screen.
     * The nominal is sent as text, for example "150000".
     */
    private void goToIPayDonationPage(){

        if(editPesan.getText().length() > 0){
            pesan = editPesan.getText().toString();
        }else{
            pesan = "";
        }

        // An anonymous donation replaces the customer name with a fixed label.
        if(cbAnonim.isChecked()){
            donator = "Anonim";
        }else{
            donator = custName;
        }

        DonasiModel donasiModelIPAY= new DonasiModel();

        donasiModelIPAY.setAdmin(BIAYA_ADMIN);
        donasiModelIPAY.setDonator(donator);
        donasiModelIPAY.setPesan(pesan);
        donasiModelIPAY.setNominal(""+nominalDonasi);
        donasiModelIPAY.setDonationType(donationType);
        donasiModelIPAY.setKodeTransaksi(kd_transaksi);
        donasiModelIPAY.setNamaDonasi(namaDonasi);

        // Request code 1 links this launch to onActivityResult, which closes this screen when the
        // payment-method screen returns result 1.
        Intent intent = new Intent(context, DonasiPilihMetodePembayaranActivity.class);
        intent.putExtra("donasi", donasiModelIPAY);
        startActivityForResult(intent, 1);
        dismissDialogY();

    }
    /**
     * Records the donation on the server as status 0, using the invoice and ticket from getTicket.
     * Message and donator follow the same rules as in goToIPayDonationPage.
     */
    public void insertDonasi(String invoice, int adminFee, String ticketID){
        if(editPesan.getText().length() > 0){
            pesan = editPesan.getText().toString();
        }else{
            pesan = "";
        }

        System.out.println("Anonim" + cbAnonim.isChecked());

        if(cbAnonim.isChecked()){
            donator = "Anonim";
        }else{
            donator = custName;
        }

        // The date and the time come from the same Calendar reading, so they describe one instant.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

        final String tanggal = dateFormatter.format(cal.getTime());

        SimpleDateFormat jamFormatter = new SimpleDateFormat("HH:mm:ss");

        final String jam = jamFormatter.format(cal.getTime());

        System.out.println("tanggal = " + tanggal);
        System.out.println("jam = " + jam);

        // "jumlah" is sent without the admin fee, which is sent separately
        final int nominal = nominalDonasi;
        // Example: 100000 with a 2500 fee leaves nominalDonasi at 102500, while jumlah stays
        // 100000. getTicket fixes its own amount before calling here, so the ticket is not
        // affected.
        nominalDonasi = nominal + adminFee;


        System.out.println("check =" + donator + " " + invoice + " " + donationType + " " + tanggal + " " + jam + " " + nominalDonasi + " " + pesan);

        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder()
                .add("ticket_id", ticketID)
                .add("donator", donator)
                .add("invoice", invoice)
                .add("jenis", donationType)
                .add("tanggal", tanggal)
                .add("jam", jam)
                .add("jumlah", String.valueOf(nominal))
                .add("pesan", pesan)
                .add("status", String.valueOf(0))
                .add("admin", String.valueOf(adminFee))
                .build();

        Request request = new Request.Builder()
                .url(IPAddress.getFullAPIUrl() + "insertdonasi2")
                .post(formBody)
                .build();

        // The reply body is read and thrown away. Only a failure is acted on, by closing the
        // loading dialog that doLogin2 created.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Response response = client.newCall(request).execute();
                    response.body().string();
                }catch (Exception e){
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        }).start();

    }

    /**
     * Same fee request as getAdminIPay, but without its own dialog. It feeds the fee into the
     * ticket chain instead of opening the payment-method screen.
     */
    public void getAdmin(){
        System.out.println("kd_transaksi = " + kd_transaksi);
        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder()
                .add("kodetransaksi", kd_transaksi)
                .build();

        Request request = new Request.Builder()
                .url(ROOT_URL + "tmoney/index.php/cekadmin")
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Response response = client.newCall(request).execute();
                    String jsonString = response.body().string();

                    JSONObject jsonObject = new JSONObject(jsonString);
                    String ADMIN_FEE = jsonObject.getString("admin");

                    System.out.println("admin = " + ADMIN_FEE);
                    System.out.println("resultCode json = " + resultCode);

                    // Continues the chain on this same worker thread, and getMerchantID starts
                    // another thread for its own request. If this fails, the chain stops here with
                    // only a printed stack trace.
                    getMerchantID(ADMIN_FEE);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Signs in with the stored agenID and password. On success it starts the chain getAdmin,
     * getMerchantID, getTicket, then insertDonasi and getPayment2, and the dialog shown here is
     * closed at the end or on failure.
     */
    public void doLogin2(){

        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        loading.show();

        /*----- BEGIN SIGNATURE ------*/
        Date date = new Date();
        // A timestamp down to the millisecond. The same string is both signed and sent as
        // datetime, so the server can rebuild the signed text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String Date = simpleDateFormat.format(date);
        System.out.println("Date = " + Date);
        // The signed text is agenID, the timestamp, terminal and apiKey joined in this order with
        // no separators. Changing the order or the date format changes the signature.
        String text = agenID+Date+terminal+apiKey;
        String signature = hmacSha256(privatekey, text);
        /*----- END SIGNATURE ------*/

        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder()
                .add("userName", agenID)
                .add("password", password)
                .add("terminal", terminal)
                .add("signature", signature)
                .add("datetime", Date)
                .add("apiKey", apiKey)
                .build();

        Request request = new Request.Builder()
                .url(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/sign-in"))
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Response response = client.newCall(request).execute();
                    String jsonString = response.body().string();

                    JSONObject jsonObject = new JSONObject(jsonString);
                    resultCode = jsonObject.getString("resultCode");

                    System.out.println("resultCode json = " + resultCode);

                    // The result code chooses the next step. "0" continues to the fee lookup,
                    // SI-007 opens FirstPageLiteCashActivity, and SI-002 shows a popup whose yes
                    // button opens FormBantuanActivity. GL-035 opens PinRegistrasi, and any other
                    // code only closes the dialog.
                    if(resultCode.equals("0")){
                        System.out.println("doLogin Donasi sukses");
                        Boolean login = jsonObject.getBoolean("login");
                        resultDesc = jsonObject.getString("resultDesc");
                        // Removes the first bracketed tag of letters, digits, colons, dashes or
                        // spaces. For example, "[AB-01] Login OK" becomes "Login OK".
                        resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])","").trim();
                        String user = jsonObject.getString("user");
                        // user is read as text and parsed again as a nested object that holds
                        // idTmoney, token and lastLogin.
                        JSONObject jsonUser = new JSONObject(user);
                        idTmoney = jsonUser.getString("idTmoney");
                        token = jsonUser.getString("token");
                        timeLogin = jsonUser.getString("lastLogin");
                        status = 1;
                        setToken(token);
                        setTimeLogin(timeLogin);
                        getAdmin();
                    }else if(resultCode.equals("SI-007")){
                        loading.dismiss();
                        System.out.println("BELUM TERDAFTAR");
                        Intent redirectintent = new Intent(DonasiTransaksiActivity.this, FirstPageLiteCashActivity.class);
                        redirectintent.putExtra("noPhoneUser", phone1);
                        redirectintent.putExtra("username", agenID);
                        startActivity(redirectintent);
                    }else if(resultCode.equals("SI-002")){
                        loading.dismiss();
                        status = 0;
                        // Building and showing the dialog has to happen on the UI thread, so it is
                        // posted from this worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                                final View mView = LayoutInflater.from(context).inflate(R.layout.popup_blokir_litecash, null);
                                mBuilder.setView(mView);

                                final AlertDialog alertDialog = mBuilder.create();
                                alertDialog.show();

                                Button btnYes = (Button) mView.findViewById(R.id.button_yes);
                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        Intent intent = new Intent(context, FormBantuanActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
                    }else if(resultCode.equals("GL-035")){
                        loading.dismiss();
                        // token is whatever the field held before this call, because the success
                        // branch did not run. idTmoney is sent as the fixed string 0.
                        Intent redirectintent = new Intent(DonasiTransaksiActivity.this, PinRegistrasi.class);
                        redirectintent.putExtra("email", agenID);
                        redirectintent.putExtra("phoneNo", phone1);
                        redirectintent.putExtra("password", "lb123456");
                        redirectintent.putExtra("msisdn", phone1);
                        redirectintent.putExtra("fullName", custName);
                        redirectintent.putExtra("idTmoney", "0");
                        redirectintent.putExtra("idfusion", idFusion);
                        redirectintent.putExtra("token", token);
                        startActivity(redirectintent);
                    }else{
                        loading.dismiss();
                    }

                }catch (Exception e){
                    // Network or JSON failures, including a missing resultCode, only close the
                    // progress dialog.
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        }).start();
    }

    /**
     * Writes each byte as two lowercase hex digits. A Byte formatted with %x is treated as
     * unsigned, so -1 gives ff and 10 gives 0a, and a 32-byte digest gives 64 characters.
     */
    private static String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();

        for (byte b : bytes) {
            formatter.format("%02x", b);
        }

        return formatter.toString();
    }

    /**
     * Returns the HMAC-SHA256 of value under key as lowercase hex. If an exception is caught, it
     * returns an empty string instead of a digest.
     */
    public static String hmacSha256(String key, String value) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");

            // getBytes uses the platform default charset for both key and value, so non-ASCII text
            // is signed as those encoded bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            mac.init(secretKeySpec);

            System.out.println(toHexString(mac.doFinal(value.getBytes())));

            // doFinal resets the Mac after each use, so this second call gives the same bytes as
            // the printed one.
            return toHexString(mac.doFinal(value.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Requests a payment ticket for the full amount, then records the donation and fetches the
     * payment page. It is called from getMerchantID's worker thread.
     */
    private void getTicket(String admin, String merchantId){
        // A fee that is not an integer string throws here. getMerchantID calls this method inside
        // its try block, so its catch closes the loading dialog.
        int adminFee = Integer.parseInt(admin);

        final String invoice = getInvoice();
        System.out.println("nominaldonasi = " + nominalDonasi);
        // Example: nominal 100000 with fee 2500 gives an amount of 102500. insertDonasi raises
        // nominalDonasi later, only after this value is fixed.
        int amount = nominalDonasi+adminFee;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The 65-second connect, write and read timeouts apply only to the client built here.
        builder.connectTimeout(65, TimeUnit.SECONDS);
        builder.writeTimeout(65, TimeUnit.SECONDS);
        builder.readTimeout(65, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        HttpUrl.Builder httpBuider = HttpUrl.parse(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-get-ticket")).newBuilder();
        httpBuider.addQueryParameter("merchant_id", merchantId);
        httpBuider.addQueryParameter("invoice", invoice);
        httpBuider.addQueryParameter("amount", String.valueOf(amount));
        httpBuider.addQueryParameter("payment_notif_url", payment_notif_url);
        httpBuider.addQueryParameter("redirect_url", redirect_url);
        // The token comes from the sign-in response stored by setToken, so this step needs a
        // successful doLogin2.
        httpBuider.addQueryParameter("token", getToken());

        String getTicket = httpBuider.build().toString();

        Request.Builder requestBuider = new Request.Builder();
        requestBuider.url(getTicket);

        Request request = requestBuider.build();
        Call call = client.newCall(request);
        // enqueue runs the call on an OkHttp worker thread, and both callbacks run there as well.
        // That is why the UI steps below go through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("get ticket gagal");
                e.printStackTrace();
                loading.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    String res = response.body().string();

                    JSONObject mainObject = new JSONObject(res);
                    String ticketID = mainObject.getString("ticketID");
                    System.out.println("Json berhasil ticketID= " + ticketID);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // insertDonasi starts its own thread and getPayment2 queues its own
                            // call. The two requests run side by side, and neither waits for the
                            // other.
                            insertDonasi(invoice, adminFee ,ticketID);
                            getPayment2(ticketID);
                        }
                    });


                }catch (final Exception e){
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        });
    }
    /**
     * Opens the payment page for the ticket and, once any response arrives, switches to the web
     * view with the session data. This activity then finishes.
     */
    private void getPayment2(String ticketID){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(65, TimeUnit.SECONDS);
        builder.writeTimeout(65, TimeUnit.SECONDS);
        builder.readTimeout(65, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        HttpUrl.Builder httpBuider = HttpUrl.parse(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-payment")).newBuilder();
        httpBuider.addQueryParameter("ticketID", ticketID);


        // Stored in a field because the UI runnable below passes it to PaymentWebViewActivity,
        // which loads the URL itself.
        url = httpBuider.build().toString();

        Request.Builder requestBuider = new Request.Builder();
        requestBuider.url(url);

        Request request = requestBuider.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                loading.dismiss();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try{

                    // The body is only printed. OkHttp calls onResponse for any HTTP status, so
                    // reaching this point is what leads to the web view.
                    System.out.println("respon nya " + response.body().string() + " dicoba");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            Intent intent = new Intent(DonasiTransaksiActivity.this, PaymentWebViewActivity.class);
                            System.out.println("isi donasitransasksiact = " + agenID+noPhoneUser+msisdn);
                            intent.putExtra("url", url);
                            intent.putExtra("ticketID", ticketID);
                            intent.putExtra("redirect_url", redirect_url);
                            intent.putExtra("balance", balance);
                            intent.putExtra("idTmoney", idTmoney);
                            intent.putExtra("idFusion", idFusion);
                            intent.putExtra("token", token);
                            intent.putExtra("timeLogin", getTimeLogin());
                            intent.putExtra("custName", custName);
                            intent.putExtra("agenID", agenID);
                            intent.putExtra("password", password);
                            intent.putExtra("noPhoneUser", noPhoneUser);
                            intent.putExtra("msisdn", msisdn);
                            intent.putExtra("title", "Donasi");
                            intent.putExtra("invoice_number", invoice_number);
                            intent.putExtra("payment_type", "Donasi");
                            startActivity(intent);
                            // finish removes this screen from the back stack, so going back from
                            // the web view does not return to the form.
                            finish();
                        }
                    });

                }catch (final Exception e){
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * Builds the invoice as INV-, the transaction code, a second-precision timestamp, then
     * idTmoney with an eight-digit random suffix attached. It also saves the invoice in
     * invoice_number for the web view.
     */
    private String getInvoice(){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String tanggal = dateFormatter.format(cal.getTime());

        System.out.println("tanggal = " + tanggal);

        Random ran = new Random();
        // nextInt gives a value from 0 to 99999999, padded to eight digits, so 42 becomes
        // 00000042.
        int digit = ran.nextInt(100000000);
        String invoice_com = (String.format("%08d", digit));

        // Example: code 00004, idTmoney 77 and random 42 give INV-00004-, then the 14-digit
        // timestamp, then -7700000042. idTmoney is null unless doLogin2 succeeded first.
        final String invoice = "INV-"+kd_transaksi+"-"+tanggal+"-"+idTmoney+invoice_com;
        System.out.println("Json berhasil invoice = " + invoice);

        invoice_number=invoice;
        return invoice;
    }

    /**
     * The toolbar's up arrow behaves like the back button. Every menu item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // handle arrow click here
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Reports result 666 to the caller and closes without calling super, then plays a
        // slide-out animation.
        setResult(666);
        finish();

        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * token is written by doLogin2 and read by getTicket, so the ticket request uses the most
     * recent sign-in.
     */
    public void setToken (String token){
        System.out.println("set berhasil");
        this.token = token;
        System.out.println("set this berhasil");
    }

    public String getToken (){
        System.out.println("get berhasil");
        return token;
    }

    public void setTimeLogin (String timeLogin){
        this.timeLogin = timeLogin;
    }

    public String getTimeLogin (){
        return timeLogin;
    }

    /**
     * Asks for a TLSv1.2 context and has Google Play services update the security provider. Any
     * exception is printed and ignored, so onCreate goes on regardless.
     */
    public static void initializeSSLContext(Context mContext) {
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            ProviderInstaller.installIfNeeded(mContext.getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the merchant id with an empty POST on a new thread, then calls getTicket with it and
     * the fee from getAdmin.
     */
    private void getMerchantID(String ADMIN_FEE){
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(IPAddress.getFullAPIUrl() + "fetchmerid")
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Response response = client.newCall(request).execute();
                    String jsonString = response.body().string();

                    JSONArray jsonArray = new JSONArray(jsonString);
                    // Only the first array element is used, and its value key holds the merchant
                    // id. An empty array throws, which closes the loading dialog.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String data = jsonObject.getString("data");
                    String merchantid = jsonObject.getString("value");

                    System.out.println("merchantid json = " + merchantid);

                    getTicket(ADMIN_FEE, merchantid);

                }catch (Exception e){
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this screen only when the launch from goToIPayDonationPage, with request code 1,
        // comes back with result 1.
        if(requestCode == 1 && resultCode == 1){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
