/*
 * Runs a screen for buying mobile credit: it shows the balance passed in the launching intent,
 * loads the product catalogue and then the nominal catalogue from the server, and prefills the
 * number field. Each number edit that leaves more than nine digits sends the first four digits to
 * a prefix endpoint, whose reply names the operator, picks the logo and drives getListProduct to
 * fill the spinner. Choosing a spinner entry sets code and calls getListNominal, which fills the
 * grid with amounts. Tapping an amount, or the buy button once amount is set, sends a PaymentBean
 * to InquiryBeliActivity. The operator, status, code, operator2 and amount fields carry state
 * between these asynchronous steps.
 */
package eu.pelnemex.conversations.litebig.litecash.pulsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityBeli2Binding;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemNominal;
import eu.pelnemex.conversations.litebig.others.adapter.PhoneBookAdapter2;
import eu.pelnemex.conversations.litebig.others.bean.DataBean2;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;
import eu.pelnemex.conversations.litebig.others.bean.Product;
import eu.pelnemex.conversations.litebig.others.bean.Product2;
import eu.pelnemex.conversations.litebig.others.model.GetProduct;
import eu.pelnemex.conversations.litebig.others.model.GetProductNominal;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Overrides onBackendConnected and refreshUiReal with empty bodies, and builds every request URL
 * from ROOT_URL, which is inherited rather than declared here.
 */
public class BeliActivity2 extends XmppActivity {

    /**
     * Product catalogue from the getproduct reply; stays null until that reply arrives, and
     * getListProduct reads it on every prefix result.
     */
    private List<Product>listProduct;
    /**
     * Nominal catalogue from the getproductnominal reply; getListNominal looks up the selected
     * product code in it.
     */
    private List<Product2>listProductNominal;
    /**
     * codeList through operatorList hold the filtered catalogue at compacted indexes, productCode
     * and productName map spinner positions to products, codeList2 mirrors the nominal codes, and
     * nominalList2 holds amounts with ".00" removed.
     */
    private String[]nominalList2,codeList,nameList,typeList,groupList,operatorList,codeList2,productCode,productName;
    /**
     * Short labels for the amount grid; they are passed to ListItemNominal together with
     * nominalList3.
     */
    private ArrayList<String>labelList;
    /**
     * Amounts formatted as "Rp" strings with dot grouping, shown in the grid.
     */
    private ArrayList<String>nominalList3;
    private List<String>nominalList;
    /**
     * Scratch pair: first used to format the header balance, then overwritten while each grid
     * amount is formatted.
     */
    private int balance_2;
    /**
     * billNumber is the number field with dashes removed; the text watcher, the key listener and
     * button() each recompute it.
     */
    private String balance_3,billNumber,noPhone,msisdn,idTmoney,idFusion,code,token;
    private EditText edittext_nomor;
    private TextView textview_balance,txtError,txtError2;
    private Spinner spinner;
    private GridView list;
    private Button button_buy;
    private ImageView ivLogoOperator,ivKontak,ivHapus;
    /**
     * Raw balance string from the "saldo" extra; it is forwarded unchanged to the inquiry screen.
     */
    private String balance = "0";
    private ProgressDialog loading = null;
    /**
     * "0" while no operator is known; otherwise the lowercased prefix reply, used as a
     * case-insensitive pattern by getListProduct, which may replace it with a matched product
     * name.
     */
    private String operator = "0";
    /**
     * Name of the product chosen in the spinner, sent as the payment's product name.
     */
    private String operator2 = "0";
    /**
     * Zero means no amount has been picked yet, and button() then refuses to continue.
     */
    private int amount = 0;
    /**
     * True only after a prefix reply was applied; it makes getListProduct filter by operator
     * instead of listing every airtime product.
     */
    private boolean status = false;
    /**
     * Incremented by each getPrefix call; only the reply to the latest call is applied.
     */
    private int prefixRequest = 0;
    private ActivityBeli2Binding binding;
    private ListItemNominal nomiAdapterList;
    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    private static final int PICK_CONTACT = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beli2);

        // This second call inflates the layout again and replaces the content set just above, so
        // the views found below belong to the binding's layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_beli2);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(
                true); // show or hide the default home button
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("PULSA");

        textview_balance = (TextView) findViewById(R.id.textview_balance);
        edittext_nomor = (EditText) findViewById(R.id.edittext_nomor);
        ivLogoOperator = (ImageView) findViewById(R.id.imageView_logo_operator);
        ivKontak = (ImageView) findViewById(R.id.imageView_logo_kontak);
        ivHapus = (ImageView) findViewById(R.id.imageView_logo_hapus);
        txtError = (TextView)findViewById(R.id.textError);
        txtError2 = (TextView) findViewById(R.id.txtError);
        button_buy = (Button) findViewById(R.id.button_buy);
        spinner = (Spinner) findViewById(R.id.spinner);
        list = (GridView) findViewById(R.id.gridView);

        // Requires the launching intent to carry extras: "saldo" must parse as an int, "idFusion"
        // must be non-null, and "noPhone" needs at least eight characters when no saved number is
        // passed.
        Bundle extras = getIntent().getExtras();
        balance = extras.getString("saldo");
        msisdn      = extras.getString("msisdn");
        noPhone     = extras.getString("noPhone");
        idTmoney    = extras.getString("idTmoney");
        idFusion    = extras.getString("idFusion");
        token       = extras.getString("token");



        // Removes any plus sign from idFusion before it goes into payments.
        idFusion = idFusion.replace("+","");
        balance_2 = Integer.parseInt(balance);
        // With comma grouping, "1500000" formats to "1,500,000", and the replace below makes it
        // "1.500.000", shown as "Rp 1.500.000".
        balance_3 = new DecimalFormat("#,###").format(balance_2);
        balance_3 = balance_3.replace(',','.');
        textview_balance.setText("Rp "+balance_3);

        // Starts the load chain: getProduct, then getProductNominal, which prefills the number and
        // so fires the text watcher, the prefix lookup and getListProduct.
        getProduct();

        //------------ on keyboard
        edittext_nomor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("Keyboard"+String.valueOf(keyCode));
                txtError2.setVisibility(View.GONE);
                // 66 is KeyEvent.KEYCODE_ENTER; it applies the same ten-digit rule as the watcher
                // and then hides the soft keyboard.
                if (keyCode == 66) {
                    billNumber = edittext_nomor.getText().toString().replace("-","");
                    if (billNumber.length() <= 9 ){
                        ivLogoOperator.setVisibility(View.GONE);
                        txtError2.setVisibility(View.VISIBLE);
                    }else{
                        getPrefix();
                    }
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edittext_nomor.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    spinner.setAdapter(null);
                    list.setAdapter(null);
                }
                // Returning false lets the EditText handle the key as usual.
                return false;
            }
        });
        //-----------

        edittext_nomor.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                billNumber = edittext_nomor.getText().toString().replace("-","");

                if (billNumber.length() > 0){
                    ivHapus.setVisibility(View.VISIBLE);
                }else{
                    ivHapus.setVisibility(View.GONE);
                }

                if (billNumber.length() <= 9 ){
                    ivLogoOperator.setVisibility(View.GONE);
                    txtError2.setVisibility(View.VISIBLE);
                }else{
                    getPrefix();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // When the text reaches length 5 or 10 it appends a dash and swaps the last two
            // characters, so the dash lands before the newly typed digit: "08123" becomes "08123-"
            // and then "0812-3". If the character before the appended dash is already a dash, as
            // after deleting back to "0812-", nothing changes.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // insert a dash after the 4th and 8th digit
                if (edittext_nomor.getText().length() == 5 || edittext_nomor.getText().length() == 10) {
                    String formatted =  edittext_nomor.getText().toString() + "-";

                    char c = formatted.charAt(formatted.length()-2);

                    if (c != '-') {
                        char[] chars = formatted.toCharArray();
                        char temp = chars[formatted.length() - 2];
                        chars[formatted.length() - 2] = chars[formatted.length() - 1];
                        chars[formatted.length() - 1] = temp;
                        formatted = new String(chars);
                        // This setText fires the watcher again, but the new length is 6 or 11, so
                        // this branch does not run a second time.
                        edittext_nomor.setText(formatted);
                        edittext_nomor.setSelection(formatted.length());

                    }

                }
            }

        });

        // Clearing the text also fires the watcher, which shows the error line because the length
        // is now zero.
        ivHapus.setOnClickListener((v) -> {
             edittext_nomor.setText("");
             ivLogoOperator.setVisibility(View.GONE);
             ivHapus.setVisibility(View.GONE);
        });

        // Opens the system contact picker; the chosen contact is handled in onActivityResult.
        ivKontak.setOnClickListener((v) -> {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
        });

    }

    /**
     * Shows a non-cancelable progress dialog, posts to getproduct through Retrofit with 65-second
     * timeouts, and on success stores the catalogue and chains getProductNominal. Any failure
     * opens the alert, which closes the screen.
     */
    private void getProduct(){
        loading = new ProgressDialog(this);
        loading.setMessage(getResources().getString(R.string.loading));
        loading.setCancelable(false);
        loading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE means the interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65,TimeUnit.SECONDS);
        httpClient.readTimeout(65,TimeUnit.SECONDS);


        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit mRetrofit = builder.build();

        RestProduct mRest = mRetrofit.create(RestProduct.class);

        // This value is sent as the idTmoney form field instead of the idTmoney extra.
        String digitalId = "";

        Call<GetProduct>loadProduct = mRest.loadProduct(digitalId);

        loadProduct.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // The dialog is dismissed in both branches, and a missing body from an
                // unsuccessful reply lands in the catch branch.
                try{
                    loading.dismiss();
                    listProduct = response.body().getProduct();
                    getProductNominal();
                }catch (Exception e){
                    loading.dismiss();
                    alertDialog("Terjadi kesalahan");
                }
            }

            @Override
            public void onFailure(Call<GetProduct> call, Throwable t) {
                loading.dismiss();
                alertDialog("Koneksi tidak tersambung");
            }
        });
    }

    /**
     * Rebuilds the spinner from listProduct using the current operator and status, then wires the
     * selection to getListNominal. It expects listProduct to be loaded.
     */
    private void getListProduct(){

        codeList    = new String[listProduct.size()];
        nameList    = new String[listProduct.size()];
        typeList    = new String[listProduct.size()];
        groupList   = new String[listProduct.size()];
        operatorList= new String[listProduct.size()];
        productCode = new String[listProduct.size()];
        productName = new String[listProduct.size()];

        int j = 0;

        System.out.println("size = "+listProduct.size());
        // Keeps only entries with type AIRTIME and group SELULER, minus five data-package names;
        // kept entries are packed from index 0 up to j, leaving nulls in the remaining slots.
        for (int i = 0; i < listProduct.size(); i++) {

            // hardcode data internet
            if (listProduct.get(i).getType().equals("AIRTIME") && listProduct.get(i).getGroup().equals("SELULER") && !(listProduct.get(i).getName().equals("XL PAKET DATA"))
                    && !(listProduct.get(i).getName().equals("TELKOMSEL PAKET DATA"))
                    && !(listProduct.get(i).getName().equals("INDOSAT DATA 1"))
                    && !(listProduct.get(i).getName().equals("INDOSAT PAKET DATA"))
                    && !(listProduct.get(i).getName().equals("THREE PAKET DATA"))) {

                codeList[j] = listProduct.get(i).getCode();
                nameList[j] = listProduct.get(i).getName();
                typeList[j] = listProduct.get(i).getType();
                groupList[j] = listProduct.get(i).getGroup();
                operatorList[j] = listProduct.get(i).getOperator();
                System.out.println(j+" nama = "+nameList[j]);
                j++;

            }
        }
        // Built once before the loop, so changing operator inside the loop affects only the next
        // call. With operator "abc", a name such as "ABC REGULER" matches because the search is
        // case-insensitive.
        Pattern p = Pattern.compile(operator, Pattern.CASE_INSENSITIVE);
        Matcher[] m = new Matcher[listProduct.size()];

        ArrayList<String> nomor = new ArrayList<String>();

        // Without a known operator, every filtered product is listed, and spinner position k maps
        // to productCode[k].
        if (!status){
            int k = 0;
            for (int i = 0; i < j; i++){

                nomor.add(nameList[i]);
                productCode[k] = codeList[i];
                productName[k] = nameList[i];
                k++;

                // The adapter is replaced on each pass and the last one holds all the names; if
                // nothing is added, the spinner keeps whatever adapter it had before.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nomor);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);
            }
        }else if (status){
            int k = 0;
            for (int i = 0; i < j; i++){

                m[i] = p.matcher(nameList[i]);

                // A match stores the product at the next spinner position and copies its name into
                // operator.
                if (m[i].find()){
                    nomor.add(nameList[i]);
                    operator = nameList[i];

                    productCode[k] = codeList[i];
                    productName[k] = nameList[i];
                    k++;

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nomor);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(dataAdapter);
                }else{
                    // Any non-matching entry clears status and resets operator, so the next call
                    // lists every product unless a new prefix reply sets them again.
                    status = false;
                    operator = "0";
                }
            }

        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Android also calls this for the initial selection after an adapter is set, so
                // the amount grid fills without a tap; position indexes the arrays packed above.
                code = productCode[position];
                operator2 = productName[position];
                System.out.println("kode produk = "+code+status+operator);

                getListNominal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes with a slide-out animation; every item is reported as handled
        // because the method returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    /**
     * Sends the first four digits of billNumber as a multipart form to prefix2 and treats the
     * lowercased reply body as the operator name. Its callers call it only when billNumber has
     * more than nine characters.
     */
    private void getPrefix(){
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(65, TimeUnit.SECONDS);
        client.writeTimeout(65,TimeUnit.SECONDS);
        client.readTimeout(65,TimeUnit.SECONDS);
        OkHttpClient okHttpClient = client.build();
        // Tags this request so that stale replies are ignored on the UI thread.
        final int requestId = ++prefixRequest;

        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("billNumber",billNumber.substring(0,4));

        RequestBody requestBody = formBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(ROOT_URL + "tmoney/index.php/prefix2");
        // post() below replaces this empty body with the form.
        builder.method("POST",RequestBody.create(null, new byte[0]));
        builder.post(requestBody);

        Request request = builder.build();

        // OkHttp runs these callbacks off the main thread, so all view and state changes are
        // posted through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestId != prefixRequest) {
                            return;
                        }
                        // On a network failure, the filter is dropped and the spinner is rebuilt
                        // with every airtime product.
                        operator = "0";
                        status = false;
                        System.out.println("masuk on failur di get prefix");
                        getListProduct();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                try {
                    // The body is read on the background thread for any status code, so an error
                    // page goes to the unrecognised branch below.
                    final String reply = response.body().string().toLowerCase();
                    System.out.println("masuk on response " + reply);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (requestId != prefixRequest) {
                                return;
                            }
                            operator = reply;
                            status = true;

                            // Each of the five recognised replies shows its own logo, hides the
                            // error line and rebuilds the spinner filtered by that name.
                            if (operator.equals("telkomsel")) {
                                ivLogoOperator.setImageResource(R.drawable.telkomsel_icon);
                                ivLogoOperator.setVisibility(View.VISIBLE);
                                txtError2.setVisibility(View.GONE);
                                getListProduct();
                            } else if (operator.equals("xl")) {
                                ivLogoOperator.setImageResource(R.drawable.xl_icon);
                                ivLogoOperator.setVisibility(View.VISIBLE);
                                txtError2.setVisibility(View.GONE);
                                getListProduct();
                            } else if (operator.equals("indosat")) {
                                ivLogoOperator.setImageResource(R.drawable.indosat_icon);
                                ivLogoOperator.setVisibility(View.VISIBLE);
                                txtError2.setVisibility(View.GONE);
                                getListProduct();
                            } else if (operator.equals("three")) {
                                ivLogoOperator.setImageResource(R.drawable.three_icon);
                                ivLogoOperator.setVisibility(View.VISIBLE);
                                txtError2.setVisibility(View.GONE);
                                getListProduct();
                            } else if (operator.equals("fren")) {
                                ivLogoOperator.setImageResource(R.drawable.smartfren_icon);
                                ivLogoOperator.setVisibility(View.VISIBLE);
                                txtError2.setVisibility(View.GONE);
                                getListProduct();
                            } else {
                                ivLogoOperator.setVisibility(View.GONE);
                                txtError2.setText("Nomor tidak valid");
                                txtError2.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }catch (Exception e){
                    // Reading the body can throw, and then the alert closes the screen.
                    runOnUiThread(() -> alertDialog("Terjadi kesalahan"));
                }
            }
        });
    }

    /**
     * Checks the number first and then the amount, then starts the inquiry with the same payload
     * the grid tap builds, using the last chosen product and amount.
     */
    public void button(View view){

        billNumber = edittext_nomor.getText().toString().replace("-","");

        if (billNumber.isEmpty()) {
            System.out.println("");
            txtError.setVisibility(View.VISIBLE);
            txtError.setText("Masukan nomor telepon");
        } else if (amount == 0){
            txtError.setVisibility(View.VISIBLE);
            txtError.setText("Masukan nominal");
        } else {

            PaymentBean c = new PaymentBean();
            c.setIdTmoney(idTmoney);
            c.setIdFusion(idFusion);
            c.setToken(token);
            c.setProductCode(code);
            c.setBillNumber(billNumber);
            c.setTransactionType("1");
            c.setAmount(amount);
            c.setProductName(operator2);

            // The inquiry screen gets the payment plus the lowercase-keyed ids and the raw balance
            // string.
            Intent i = new Intent(BeliActivity2.this, InquiryBeliActivity.class);
            i.putExtra("payment", c);
            i.putExtra("balance", balance);
            i.putExtra("msisdn", msisdn);
            i.putExtra("idtmoney", idTmoney);
            i.putExtra("idfusion", idFusion);
            i.putExtra("token", token);
            startActivity(i);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }

    }

    /**
     * Retrofit form-encoded POST, relative to ROOT_URL, that returns the nominal catalogue.
     */
    private interface RestProductNominal{
        @FormUrlEncoded
        @POST("tmoney/index.php/getproductnominal")
        Call<GetProductNominal> loadProductNominal(@Field("idTmoney") String digitalId);
    }
    /**
     * Retrofit form-encoded POST, relative to ROOT_URL, that returns the product catalogue.
     */
    private interface RestProduct{
        @FormUrlEncoded
        @POST("tmoney/index.php/getproduct")
        Call<GetProduct> loadProduct(@Field("idTmoney") String digitalId);
    }

    /**
     * Runs only after the product catalogue has loaded and shows no progress dialog. On success it
     * stores the nominal catalogue and prefills the number field, which starts the prefix lookup
     * that fills the spinner.
     */
    private void getProductNominal() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        httpClient.connectTimeout(65, TimeUnit.SECONDS);
        httpClient.writeTimeout(65,TimeUnit.SECONDS);
        httpClient.readTimeout(65,TimeUnit.SECONDS);


        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit mRetrofit = builder.build();

        RestProductNominal mRest = mRetrofit.create(RestProductNominal.class);

        String digitalId = "";
        Call<GetProductNominal> loadProductNominal = mRest.loadProductNominal(digitalId);

        loadProductNominal.enqueue(new Callback<GetProductNominal>() {
            @Override
            public void onResponse(Call<GetProductNominal> call, Response<GetProductNominal> response) {
                try{
                    listProductNominal      = response.body().getProduct();
                    // A non-empty "nomorTersimpan" extra takes priority; otherwise noPhone is
                    // used. Either is split as dddd-dddd-rest, so "081234567890" becomes
                    // "0812-3456-7890", and fewer than eight characters throws into the alert.
                    if (getIntent().getStringExtra("nomorTersimpan") != null){
                        if (!getIntent().getStringExtra("nomorTersimpan").equals("")){
                            // Setting the whole text at once gives length 14, so onTextChanged
                            // adds no dash, but afterTextChanged starts getPrefix.
                            edittext_nomor.setText(getIntent().getStringExtra("nomorTersimpan").substring(0,4)+"-"+getIntent().getStringExtra("nomorTersimpan").substring(4,8)+"-"+getIntent().getStringExtra("nomorTersimpan").substring(8));
                        }else{
                            edittext_nomor.setText(noPhone.substring(0,4)+"-"+noPhone.substring(4,8)+"-"+noPhone.substring(8));
                        }
                    }else{
                        edittext_nomor.setText(noPhone.substring(0,4)+"-"+noPhone.substring(4,8)+"-"+noPhone.substring(8));
                    }
                    billNumber = edittext_nomor.getText().toString().replace("-","");
                    System.out.println("rsp pulsa\n"+response.body().toString());


                }catch (Exception e){
                    alertDialog("Terjadi kesalahan");
                }

            }

            @Override
            public void onFailure(Call<GetProductNominal> call, Throwable t) {
                alertDialog("koneksi tidak tersambung");
            }
        });
    }

    /**
     * Expects listProductNominal to be loaded and non-empty. It finds the entry for the selected
     * code and fills the grid with that entry's amounts.
     */
    private void getListNominal(){


        codeList2   = new String[listProductNominal.size()];
        for (int i = 0; i < listProductNominal.size(); i++) {
            codeList2[i] = listProductNominal.get(i).getCode();
        }

        int hasil = 0;

        // hasil stays 0 when no code matches, so the first entry is used; when codes repeat, the
        // last match wins.
        for (int i = 0; i < listProductNominal.size(); i++) {

            Log.d("NamaApa",hasil+"");
            if (codeList2[i].equals(code)) {
                hasil = i;
            }
        }

        //hardcode tmoney
        if (listProductNominal.get(hasil).getCode().equals("TMONEYTSEL")) {


            nominalList = new ArrayList<String>();

            for (String value : listProductNominal.get(hasil).getValue()) {
                if (!value.replace(".00", "").equals("5000")) {
                    nominalList.add(value);
                }
            }

        } else {
            nominalList = listProductNominal.get(hasil).getValue();
        }
        labelList   = new ArrayList<String>();
        nominalList3   = new ArrayList<String>();

        nominalList2 = new String[nominalList.size()];
        nominalList2 = nominalList.toArray(nominalList2);

        // "25000.00" becomes "25000", with label "25" because every "000" is removed, and display
        // text "Rp 25.000" under comma grouping. parseInt needs only digits to remain after ".00"
        // is stripped.
        for (int j = 0; j < nominalList.size(); j++) {

            nominalList2[j] = nominalList2[j].replace(".00","");
            labelList.add(nominalList2[j].replace("000",""));
            balance_2 = Integer.parseInt(nominalList2[j]);
            balance_3 = new DecimalFormat("#,###").format(balance_2);
            nominalList3.add("Rp "+balance_3.replace(',','.'));
        }

        nomiAdapterList = new ListItemNominal(this, nominalList3, labelList);
        list.setAdapter(nomiAdapterList);

        list.setOnItemClickListener((adapterView, view, i, l) -> {

            // amount is set only here, which is what lets button() pass its amount check. This
            // path sends the dash-free billNumber kept by the text watcher, and button() also
            // sends the field text with the dashes removed.
            amount = Integer.parseInt(nominalList2[i]);
            System.out.println("nominalnya"+amount);
            PaymentBean c = new PaymentBean();
            c.setIdTmoney(idTmoney);
            c.setIdFusion(idFusion);
            c.setToken(token);
            c.setProductCode(code);
            c.setBillNumber(billNumber);
            c.setTransactionType("1");
            c.setAmount(amount);
            c.setProductName(operator2);

            Intent d = new Intent(BeliActivity2.this, InquiryBeliActivity.class);
            d.putExtra("payment", c);
            d.putExtra("balance", balance);
            d.putExtra("msisdn", msisdn);
            d.putExtra("idtmoney", idTmoney);
            d.putExtra("idfusion", idFusion);
            d.putExtra("token", token);
            startActivity(d);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        });

    }

    /**
     * Non-cancelable, and its only button finishes the activity, so every error path shown through
     * it ends the screen.
     */
    private void alertDialog(String msg){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        alertDialog.show();

    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing keeps it from leaking its window when the
        // activity is destroyed.
        if( loading != null && loading.isShowing() ) {
            loading.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
    /**
     * Reads the picked contact, builds one DataBean2 per phone number with a readable label, and
     * puts a number into the field, either directly or after a choice from a list dialog. Setting
     * the text fires the watcher and so the prefix lookup.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                List<DataBean2> list = new ArrayList();
                ArrayList<String>phones = new ArrayList();
                ArrayList<String>jenis = new ArrayList();

                Uri contactData = data.getData();
                ContentResolver cr = getContentResolver();
                // managedQuery returns a cursor managed by the activity, so only the per-contact
                // phone cursor is closed here.
                Cursor cu = managedQuery(contactData, null, null, null, null);
                while (cu.moveToNext()) {
                    String id = cu.getString(cu.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cu.getString(cu.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // Phone rows are queried only when the contact reports at least one number.
                    if (Integer.parseInt(cu.getString(cu.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        phones.clear();
                        while (pCur.moveToNext()) {
                            String phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // DATA2 holds the phone type code as text, so it is compared against
                            // each type constant turned into a string; any unlisted type keeps the
                            // default "Ponsel" label.
                            String type = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA2));
                            String label = "Ponsel";

                            if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_HOME + "")) {
                                label = "Rumah";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE + "")) {
                                label = "Ponsel";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK + "")) {
                                label = "Kantor";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK + "")) {
                                label = "Faks Kantor";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME + "")) {
                                label = "Faks Rumah";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_PAGER + "")) {
                                label = "Pager";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_OTHER + "")) {
                                label = "Lainnya";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK + "")) {
                                label = "Telepon Balik";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_CAR + "")) {
                                label = "Mobil";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN + "")) {
                                label = "Utama Perusahaan";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_ISDN + "")) {
                                label = "ISDN";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_MAIN + "")) {
                                label = "Utama";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX + "")) {
                                label = "Faks Lainnya";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_RADIO + "")) {
                                label = "Radio";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_TELEX + "")) {
                                label = "Teleks";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD + "")) {
                                label = "TTY TDD";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE + "")) {
                                label = "Ponsel Kantor";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER + "")) {
                                label = "Pager Kantor";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT + "")) {
                                label = "Asisten";
                            } else if (type.equals(ContactsContract.CommonDataKinds.Phone.TYPE_MMS + "")) {
                                label = "MMS";
                            }

                            System.out.println(name + " Added " + phone + " Added " + type);
                            // Only hyphens are removed; a leading 62 becomes 0, so "6281234567890"
                            // becomes "081234567890", while a number starting with "+" is left
                            // unchanged. The number needs at least two characters here.
                            phone = phone.replace("-", "");
                            if (phone.charAt(0) == '6' && phone.charAt(1) == '2') {
                                phone = "0" + phone.substring(2, phone.length());
                            }
                            phones.add(phone);
                            jenis.add(label);
                            DataBean2 bean = new DataBean2();
                            bean.setUsername(name);
                            bean.setMsisdn(phones);
                            bean.setTipeNomor(jenis);
                            phones.clear();
                            jenis.clear();
                            list.add(bean);
                        }
                        pCur.close();
                    }
                }
                // More than one number opens a list dialog; tapping an entry takes the first
                // number in that bean and closes the dialog.
                if (list.size() > 1) {
                    //tampilkan dialog
                    final List<DataBean2> lContact = list;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View inflate = LayoutInflater.from(this).inflate(R.layout.popup_list_nomor, null);
                    builder.setView(inflate);
                    final ListView contactListView = (ListView) inflate.findViewById(R.id.list_view_nomor_telfon);
                    contactListView.setAdapter(
                            new PhoneBookAdapter2(this, R.layout.phonebook_item, lContact));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String number = lContact.get(position).getMsisdn().get(0);
                            // Numbers of nine characters or more get the dddd-dddd-rest dashes;
                            // shorter ones go into the field unchanged.
                            if (number.length() >= 9) {
                                edittext_nomor.setText(number.substring(0, 4) + '-' + number.substring(4, 8) + '-' + number.substring(8));
                            } else {
                                edittext_nomor.setText(lContact.get(position).getMsisdn().get(0));
                            }

                            dialog.dismiss();
                        }
                    });
                } else if (list.size() == 1) {
                    final String number = list.get(0).getMsisdn().get(0);
                    if (number.length() >= 9) {
                        edittext_nomor.setText(number.substring(0, 4) + '-' + number.substring(4, 8) + '-' + number.substring(8));
                    } else {
                        edittext_nomor.setText(list.get(0).getMsisdn().get(0));
                    }
                } else {
                    Toast.makeText(BeliActivity2.this, "Nomor telepon tidak ditemukan", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
