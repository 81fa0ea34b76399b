/*
 * Runs a screen for buying a mobile data package for a phone number that is prefilled, typed, or
 * picked from the contacts. Startup is a chain of steps: getProduct loads the product catalogue,
 * then getProductNominal loads the amounts per product and prefills the number. Filling the number
 * fires the text watcher, which calls getPrefix; its reply sets operator and status, and
 * getListProduct then fills the spinner with matching products. Each spinner selection runs
 * getListNominal to fill the amount grid. Tapping an amount, or the buy button after one was
 * tapped, sends a PaymentBean and the session extras to InquiryBeliActivity2.
 */
package eu.pelnemex.conversations.litebig.litecash.paketdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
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
import eu.pelnemex.conversations.databinding.ActivityBeli3Binding;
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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * ROOT_URL, the base of every request here, is not declared in this class, so it is inherited from
 * a supertype.
 */
public class BeliActivity3 extends XmppActivity {

    /**
     * Grid adapter rebuilt by each getListNominal call from nominalList3 and labelList.
     */
    private ListItemNominal nomiAdapterList;
    /**
     * Full catalogue from getProduct; null until that reply arrives, and getListProduct filters it
     * on every call.
     */
    private List<Product> listProduct;
    /**
     * Amount lists per product code from getProductNominal; getListNominal reads it, so a spinner
     * selection before this reply arrives would fail.
     */
    private List<Product2> listProductNominal;
    /**
     * Amounts for the selected product after the per-code exclusions in getListNominal, still with
     * their ".00" suffix.
     */
    private List<String>               nominalList;

    private Spinner spinner;
    private EditText edittext_nomor;
    private ImageView ivLogoOperator;
    private ImageView ivKontak;
    private ImageView ivHapus;
    private TextView textview_balance;
    private TextView txtError;
    private TextView txtError2;

    private GridView list;

    /**
     * Display strings for the grid, such as "Rp 10.000", in the same order as nominalList2.
     */
    private ArrayList<String> nominalList3;
    /**
     * Short grid labels with "000" removed, in the same order as nominalList2.
     */
    private ArrayList<String> labelList;

    /**
     * typeList to operatorList are parallel arrays sized to the whole catalogue; only the first
     * item slots are filled in getListProduct and the rest stay null.
     */
    private String[] typeList;
    private String[] codeList;
    private String[] nameList;
    private String[] groupList;
    private String[] operatorList;
    /**
     * productName and productCode are indexed by spinner position, because getListProduct fills
     * them in the same order it adds names to the spinner adapter.
     */
    private String[] productName;
    private String[] productCode;
    /**
     * Codes of listProductNominal at the same indexes, used to find the selected product's
     * amounts.
     */
    private String[] codeList2;
    /**
     * Amounts without ".00", indexed by grid position; a grid click parses the entry at its
     * position into amount.
     */
    private String[] nominalList2;

    /**
     * Balance text from the "saldo" extra; it must hold plain integer digits, since onCreate
     * parses it with Integer.parseInt.
     */
    private String balance = "0";
    /**
     * Formatted balance for the header, later reused as scratch text by getListNominal.
     */
    private String balanceText;
    private String msisdn;
    private String idTmoney;
    private String idFusion;
    private String token;
    /**
     * Product code of the current spinner selection; it is put into the PaymentBean.
     */
    private String code;
    private String noPhone;
    /**
     * Entered number with dashes removed; the key listener, the text watcher, button() and the
     * nominal reply each refresh it before use.
     */
    private String billNumber;

    private Button button_buy;
    private ProgressDialog  loading = null;


    /**
     * Request code that matches the contact picker result in onActivityResult.
     */
    private int PICK_CONTACT = 101;
    /**
     * "0" means no operator known; otherwise it holds the lowercased prefix reply, which
     * getListProduct compiles as a regex and may overwrite with a matched product name.
     */
    private String operator = "0";
    /**
     * Name of the product selected in the spinner; it is sent as the payment's product name.
     */
    private String operator2 = "0";
    /**
     * Zero until a grid amount is tapped; button() refuses to continue while it is zero.
     */
    private int amount = 0;
    /**
     * Integer balance for the header, later overwritten with each amount parsed in getListNominal.
     */
    private int balanceAmount;
    /**
     * True once a prefix reply has been applied; it switches getListProduct from listing all data
     * products to filtering by operator.
     */
    private boolean status = false;
    /**
     * Incremented by each getPrefix call; only the reply to the latest call is applied.
     */
    private int prefixRequest = 0;


    /**
     * Retrofit endpoint for the product catalogue, posted as a form with a single idTmoney field.
     */
    private interface RestProduct {
        @FormUrlEncoded
        @POST("tmoney/index.php/getproduct")
        Call<GetProduct> loadProduct(@Field("idTmoney") String email);
    }
    private ActivityBeli3Binding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        // The layout is set twice; the binding call replaces the first content view, so the views
        // found below belong to the binding's hierarchy.
        setContentView(R.layout.activity_beli3);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_beli3);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("PAKET DATA");

        textview_balance = (TextView) findViewById(R.id.textview_balance);
        edittext_nomor = (EditText) findViewById(R.id.edittext_nomor);
        ivLogoOperator = (ImageView) findViewById(R.id.imageView_logo_operator);
        ivKontak = (ImageView) findViewById(R.id.imageView_logo_kontak);
        ivHapus = (ImageView) findViewById(R.id.imageView_logo_hapus);
        txtError = (TextView) findViewById(R.id.textError);
        txtError2 = (TextView) findViewById(R.id.txtError);
        button_buy = (Button) findViewById(R.id.button_buy);
        spinner = (Spinner) findViewById(R.id.spinner);

        list = (GridView) findViewById(R.id.gridView);

        // The launching intent must carry extras, and idFusion must be non-null for the replace
        // below; a missing bundle or value throws here.
        Bundle bundle = getIntent().getExtras();
        balance = bundle.getString("saldo");
        msisdn = bundle.getString("msisdn");
        noPhone = bundle.getString("noPhone");
        idTmoney = bundle.getString("idTmoney");
        idFusion = bundle.getString("idFusion");
        token = bundle.getString("token");

        // Removes every plus sign, so a number such as "+62..." is passed on as "62...".
        idFusion = idFusion.replace("+","");

        // With comma grouping, a balance of 1500000 formats as "1,500,000", and the replace turns
        // it into "1.500.000".
        balanceAmount = Integer.parseInt(balance);
        DecimalFormat formatter = new DecimalFormat("#,###");
        balanceText = formatter.format(balanceAmount);
        char dot = '.';
        balanceText = balanceText.replace(',', dot);
        textview_balance.setText("Rp "+balanceText);

        // Starts the loading chain; the spinner and grid stay empty until the prefix lookup and a
        // spinner selection follow.
        getProduct();

        // Fires for key-down and key-up events alike; returning false lets the EditText still
        // process the key.
        edittext_nomor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("Keyboard"+keyCode);
                txtError2.setVisibility(View.GONE);

                // Enter checks the length, looks up the operator when the number is long enough,
                // and hides the keyboard.
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    billNumber = edittext_nomor.getText().toString().replace("-","");
                    // Nine digits or fewer, without dashes, counts as too short for a lookup.
                    if(billNumber.length() <= 9 ){
                        ivLogoOperator.setVisibility(View.GONE);
                        txtError2.setVisibility(View.VISIBLE);
                    } else {
                        getPrefix();
                    }
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edittext_nomor.getApplicationWindowToken(), 2);
                } else {
                    // Any other key empties the spinner and grid, so products from the previous
                    // number cannot stay selectable.
                    spinner.setAdapter(null);
                    list.setAdapter(null);
                }
                return false;
            }
        });

        edittext_nomor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change, including the setText calls made by the dash insertion,
                // the prefill and the contact picker. Each change with more than nine digits
                // therefore starts a getPrefix call, and prefixRequest keeps only the newest
                // reply.
                billNumber = edittext_nomor.getText().toString().replace("-","");

                if(billNumber.length()>0){
                    ivHapus.setVisibility(View.VISIBLE);
                } else{
                    ivHapus.setVisibility(View.GONE);
                }
                // For example, "0812-3456-7" has nine digits and shows the error; the tenth digit
                // starts the lookup.
                if(billNumber.length() <= 9 ){
                    ivLogoOperator.setVisibility(View.GONE);
                    txtError2.setVisibility(View.VISIBLE);
                } else {
                    getPrefix();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Inserts a dash after the 4th and 8th digit
                if(edittext_nomor.getText().length() == 5 ||
                        edittext_nomor.getText().length() == 10){
                    String previous = edittext_nomor.getText().toString();

                    String current = previous + "-";
                    char c = current.charAt(current.length()-2);
                    if ( c != '-' ){
                        char[] chars = current.toCharArray();
                        chars[current.length()-2]=chars[current.length()-1];
                        chars[current.length()-1]=c;

                        String y = new String(chars);
                        edittext_nomor.setText(y);
                        // Moves the cursor to the end, because setText would otherwise place it at
                        // the start.
                        edittext_nomor.setSelection(y.length());
                    }
                }
            }
        });

        ivHapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also runs the watcher, which shows the too-short error.
                edittext_nomor.setText("");
                ivLogoOperator.setVisibility(View.GONE);
                ivHapus.setVisibility(View.GONE);
            }
        });

        ivKontak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked contact arrives in onActivityResult under PICK_CONTACT.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactPickerIntent, PICK_CONTACT);
            }
        });

        button_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button();
            }
        });


    }

    /**
     * Shows a non-cancelable progress dialog, fetches the catalogue, then chains to
     * getProductNominal. Retrofit on Android delivers both callbacks on the main thread, so views
     * and fields can be touched directly. Any failure ends in alertDialog, which finishes the
     * activity.
     */
    private void getProduct(){
        loading = new ProgressDialog(BeliActivity3.this);
        loading.setMessage(getResources().getString(R.string.loading));
        loading.setCancelable(false);
        loading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Logging level NONE means the interceptor adds nothing to the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(interceptor);
        // 65-second timeouts apply to connect, write and read alike.
        client.connectTimeout(65, TimeUnit.SECONDS);
        client.writeTimeout(65, TimeUnit.SECONDS);
        client.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client.build());


        RestProduct api = builder.build().create(RestProduct.class);
        // The idTmoney field is sent as an empty string.
        Call<GetProduct> call = api.loadProduct("");

        call.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                try{
                    loading.dismiss();
                    // A non-success reply has a null body, so getProduct() throws here and the
                    // catch shows the error.
                    listProduct = response.body().getProduct();
                    getProductNominal();
                } catch (Exception e){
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
     * Takes the catalogue entries with type "AIRTIME", group "SELULER" and one of the two accepted
     * data-package names, packing them into the first item slots of the parallel arrays. It then
     * fills the spinner with all of them when status is false, or with those whose name contains
     * operator when status is true.
     */
    private void getListProduct() {
        codeList = new String[listProduct.size()];
        nameList = new String[listProduct.size()];
        typeList = new String[listProduct.size()];
        groupList = new String[listProduct.size()];
        operatorList = new String[listProduct.size()];
        productCode = new String[listProduct.size()];
        productName = new String[listProduct.size()];

        System.out.println("size = "+listProduct.size());
        int item = 0;
        for (int i = 0; i < listProduct.size(); i++) {
            if (listProduct.get(i).getType().equals("AIRTIME") &&
                    listProduct.get(i).getGroup().equals("SELULER") &&
                    (listProduct.get(i).getName().equals("XL PAKET DATA") ||
                            listProduct.get(i).getName().equals("TELKOMSEL PAKET DATA"))){

                codeList[item] = listProduct.get(i).getCode();
                nameList[item] = listProduct.get(i).getName();
                typeList[item] = listProduct.get(i).getType();
                groupList[item] = listProduct.get(i).getGroup();
                operatorList[item] = listProduct.get(i).getOperator();

                System.out.println(item+" nama = "+nameList[item]);

                item++;
            }
        }
        // operator is compiled as a case-insensitive regex before either branch, so later changes
        // to operator inside the loop do not change p.
        Pattern p = Pattern.compile(operator, Pattern.CASE_INSENSITIVE);
        Matcher[] m = new Matcher[listProduct.size()];
        ArrayList<String> paketList = new ArrayList<String>();

        // The adapter is rebuilt on every pass; the last one built holds every name, and none is
        // built when item is 0.
        if(!status) {
            int x =0;
            for(int y=0;y<item;y++){
                paketList.add(nameList[y]);
                productCode[x] = codeList[y];
                productName[x] = nameList[y];
                x++;

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(BeliActivity3.this,
                        android.R.layout.simple_spinner_item, paketList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

            }
        } else if(status) {
            int x =0;
            for(int i = 0; i< item; i++){
                m[i] = p.matcher(nameList[i]);
                if(m[i].find()){
                    paketList.add(nameList[i]);
                    operator = nameList[i];
                    productCode[x] = codeList[i];
                    productName[x] = nameList[i];
                    x++;

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(BeliActivity3.this,
                            android.R.layout.simple_spinner_item, paketList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                } else {
                    status = false;
                    operator = "0";
                }
            }


        }

        // Runs for each spinner selection; the position indexes productCode and productName
        // directly because both were filled in adapter order.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                code = productCode[position];
                operator2 = productName[position];
                System.out.println("kode produk = "+code+status+operator);
                getListNominal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns true for every item; only Home acts, closing the screen with a slide animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    /**
     * Posts the first four digits of billNumber as multipart field "billNumber" to the prefix
     * endpoint, which replies with an operator name as plain text. Callers only call it when
     * billNumber has more than nine digits, so substring(0,4) is in range. OkHttp runs both
     * callbacks on a background thread, so each one posts its work to the UI thread.
     */
    private void getPrefix(){
        final OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(65, TimeUnit.SECONDS);
        client.writeTimeout(65, TimeUnit.SECONDS);
        client.readTimeout(65, TimeUnit.SECONDS);

        final OkHttpClient okHttpClient = client.build();
        // Every call takes a new id; callbacks compare it with prefixRequest on the UI thread and
        // drop replies to superseded calls.
        final int requestId = ++prefixRequest;

        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        body.addFormDataPart("billNumber", billNumber.substring(0,4));

        RequestBody multi = body.build();

        Request.Builder request = new Request.Builder();
        request.url(ROOT_URL+"tmoney/index.php/prefix2");
        // post() replaces the empty body set by method(), so the request goes out with the
        // multipart form.
        request.method("POST", RequestBody.create(null, new byte[0]));
        request.post(multi);

        final okhttp3.Call call = okHttpClient.newCall(request.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                BeliActivity3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestId != prefixRequest) {
                            return;
                        }
                        // A failed lookup clears the operator and lists all data products without
                        // filtering.
                        operator = "0";
                        status = false;
                        System.out.println("masuk on failur di get prefix");
                        getListProduct();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response)
                    throws IOException {

                try{
                    // Reading the body can throw, and that lands in the catch below.
                    final String result = response.body().string();
                    System.out.println("masuk on response "+result);
                    // OkHttp delivers this callback on a background thread, so field and view
                    // changes go through runOnUiThread.
                    BeliActivity3.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (requestId != prefixRequest) {
                                return;
                            }
                            // Only the first two recognised replies fill the spinner; the next
                            // three show their logo, the not-available message and hide the grid.
                            status = true;
                            // Lowercasing makes the comparisons below exact matches on the
                            // lowercase names.
                            operator = result.toLowerCase();
                            if (operator.equals("telkomsel")) {
                                ivLogoOperator.setImageResource(R.drawable.telkomsel_icon);
                                ivLogoOperator.setVisibility(View.VISIBLE);
                                txtError2.setVisibility(View.GONE);
                                getListProduct();
                                list.setVisibility(View.VISIBLE);
                            } else if (operator.equals("xl")) {
                                ivLogoOperator.setImageResource(R.drawable.xl_icon);
                                ivLogoOperator.setVisibility(View.VISIBLE);
                                txtError2.setVisibility(View.GONE);
                                getListProduct();
                                list.setVisibility(View.VISIBLE);
                            } else if (operator.equals("indosat")) {
                                ivLogoOperator.setImageResource(R.drawable.indosat_icon);
                                ivLogoOperator.setVisibility(View.VISIBLE);
                                txtError2.setText("Paket data untuk provider ini belum tersedia");
                                txtError2.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);

                            } else if (operator.equals("three")) {
                                ivLogoOperator.setImageResource(R.drawable.three_icon);
                                ivLogoOperator.setVisibility(View.VISIBLE);
                                txtError2.setText("Paket data untuk provider ini belum tersedia");
                                txtError2.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                            } else if (operator.equals("fren")) {
                                ivLogoOperator.setImageResource(R.drawable.smartfren_icon);
                                ivLogoOperator.setVisibility(View.VISIBLE);
                                txtError2.setText("Paket data untuk provider ini belum tersedia");
                                txtError2.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                            } else {
                                // Any other reply marks the number invalid, while status stays
                                // true and operator keeps the reply text.
                                ivLogoOperator.setVisibility(View.GONE);
                                txtError2.setText("Nomor tidak valid");
                                txtError2.setVisibility(View.VISIBLE);
                            }
                        }
                    });


                } catch (Exception e){
                    BeliActivity3.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // alertDialog finishes the activity when its OK button is pressed.
                            alertDialog("Terjadi kesalahan");
                        }
                    });
                }
            }
        });
    }

    /**
     * Validates the number and the amount, then opens the inquiry with the last tapped amount,
     * building the same PaymentBean and extras as a grid click.
     */
    public void button(){
        billNumber = edittext_nomor.getText().toString().replace("-","");

        // txtError is set but never hidden again in the code shown here.
        if(billNumber.isEmpty()){
            System.out.println("");
            txtError.setVisibility(View.VISIBLE);
            txtError.setText("Masukan nomor telepon");
        } else if(amount==0){
            txtError.setVisibility(View.VISIBLE);
            txtError.setText("Masukan nominal");
        } else {
            PaymentBean paymentBean = new PaymentBean();
            paymentBean.setIdTmoney(idTmoney);
            paymentBean.setIdFusion(idFusion);
            paymentBean.setToken(token);
            paymentBean.setProductCode(code);
            paymentBean.setBillNumber(billNumber);
            // Same transaction type "1" as the grid click path.
            paymentBean.setTransactionType("1");
            paymentBean.setAmount(amount);
            paymentBean.setProductName(operator2);


            Intent i = new Intent(BeliActivity3.this, InquiryBeliActivity2.class);
            i.putExtra("payment", paymentBean);
            i.putExtra("balance", balance);
            i.putExtra("msisdn",msisdn);
            i.putExtra("idtmoney",idTmoney);
            i.putExtra("idfusion", idFusion);
            i.putExtra("token", token);
            startActivity(i);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    /**
     * Retrofit endpoint for the amounts per product, also posted with an empty idTmoney.
     */
    private interface RestProductNominal {
        @FormUrlEncoded
        @POST("tmoney/index.php/getproductnominal")
        Call<GetProductNominal> loadProductNominal(@Field("idTmoney") String email);
    }

    /**
     * Fetches the amount lists, then prefills the number field. The text watcher reacts to the
     * prefill and starts the first prefix lookup, which is why this runs only after listProduct is
     * set. Its progress dialog was already dismissed by getProduct.
     */
    private void getProductNominal(){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(interceptor);
        client.connectTimeout(65, TimeUnit.SECONDS);
        client.writeTimeout(65, TimeUnit.SECONDS);
        client.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client.build());


        RestProductNominal api = builder.build().create(RestProductNominal.class);
        Call<GetProductNominal> call = api.loadProductNominal("");

        call.enqueue(new retrofit2.Callback<GetProductNominal>() {
            @Override
            public void onResponse(Call<GetProductNominal> call, Response<GetProductNominal> response) {

                try{
                    listProductNominal = response.body().getProduct();

                    // A non-empty "nomorTersimpan" extra is used; otherwise the account's own
                    // noPhone is used.
                    if(getIntent().getStringExtra("nomorTersimpan") != null){
                        if (!getIntent().getStringExtra("nomorTersimpan").equals("")){

                            // For example, "081234567890" becomes "0812-3456-7890"; a value
                            // shorter than eight characters throws, which the catch turns into the
                            // error dialog.
                            edittext_nomor.setText(getIntent().getStringExtra("nomorTersimpan").substring(0,4)+"-"+getIntent().getStringExtra("nomorTersimpan").substring(4,8)+"-"+getIntent().getStringExtra("nomorTersimpan").substring(8));

                        } else{

                            edittext_nomor.setText(noPhone.substring(0,4)+"-"+noPhone.substring(4,8)+"-"+noPhone.substring(8));
                        }

                    }else{
                        edittext_nomor.setText(noPhone.substring(0,4)+"-"+noPhone.substring(4,8)+"-"+noPhone.substring(8));

                    }

                    // The dash-free form matches what the watcher stores.
                    billNumber = edittext_nomor.getText().toString().replace("-","");

                    System.out.println("rsp pulsa\n"+response.body().toString());
                } catch (Exception e){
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
     * Finds the amounts for the selected code and fills the grid. If several entries share the
     * code, the last one wins; if none matches, q stays 0 and the first entry's amounts are used.
     */
    private void getListNominal(){
        codeList2 = new String[listProductNominal.size()];

        for (int i = 0;i <listProductNominal.size();i++){
            codeList2[i] = listProductNominal.get(i).getCode();
        }
        int q= 0;

        for(int i = 0;i < listProductNominal.size();i++){
            if(codeList2[i].equals(code)){
                q = i;

            }
        }

        // For two product codes, a single amount is removed from the list: "5000" for the first
        // and "30000" for the second, compared after dropping ".00".
        if(listProductNominal.get(q).getCode().equals("TMONEYTSELDATA")){
            nominalList = new ArrayList<>();
            for (String value: listProductNominal.get(q).getValue()){
                if(!value.replace(".00","").equals("5000")){
                    nominalList.add(value);
                }
            }
        } else if(listProductNominal.get(q).getCode().equals("TMONEYXLDATA")){
            nominalList = new ArrayList<>();
            for (String value: listProductNominal.get(q).getValue()){
                Log.d("cekNominal", "getListNominal: "+value);

                if(!value.replace(".00","").equals("30000")){
                    nominalList.add(value);
                }
            }
        }else {
            nominalList = listProductNominal.get(q).getValue();
        }

        labelList = new ArrayList<String>();
        nominalList3 = new ArrayList<String>();

        // "10000.00" becomes "10000", with label "10" and display "Rp 10.000". The replace removes
        // each non-overlapping "000", so "100000" gives the label "100". An amount that is not an
        // integer after removing ".00" makes parseInt throw.
        nominalList2 = nominalList.toArray(new String[nominalList.size()]);
        for(int i=0; i< nominalList.size();i++) {
            nominalList2[i] = nominalList2[i].replace(".00","");
            labelList.add(nominalList2[i].replace("000",""));
            // After this loop balanceAmount holds the last amount rather than the balance; the
            // balance extra still comes from the balance string.
            balanceAmount = Integer.parseInt(nominalList2[i]);
            DecimalFormat formatter = new DecimalFormat("#,###");
            balanceText = formatter.format(balanceAmount);
            char dot = '.';
            nominalList3.add("Rp "+balanceText.replace(',', dot));

        }

        nomiAdapterList = new ListItemNominal(this, nominalList3, labelList);
        list.setAdapter(nomiAdapterList);

        // A tap records the amount and immediately opens the inquiry screen with the current code,
        // number and product name.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                amount = Integer.parseInt(nominalList2[position]);
                System.out.println("nominalnya"+amount);

                PaymentBean paymentBean = new PaymentBean();
                paymentBean.setIdTmoney(idTmoney);
                paymentBean.setIdFusion(idFusion);
                paymentBean.setToken(token);
                paymentBean.setProductCode(code);
                paymentBean.setBillNumber(billNumber);
                paymentBean.setTransactionType("1");
                paymentBean.setAmount(amount);
                paymentBean.setProductName(operator2);

                Intent i = new Intent(BeliActivity3.this, InquiryBeliActivity2.class);
                i.putExtra("payment", paymentBean);
                i.putExtra("balance", balance);
                i.putExtra("msisdn",msisdn);
                i.putExtra("idtmoney",idTmoney);
                i.putExtra("idfusion", idFusion);
                i.putExtra("token", token);
                startActivity(i);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });

    }

    /**
     * Non-cancelable, so the user must press OK; OK dismisses the dialog and also finishes the
     * activity, which makes every load or lookup error leave this screen.
     */
    private void alertDialog(String message){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Alert");
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting OK Button
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        finish();
                    }
                });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Left empty: this screen does nothing when the base class requests a UI refresh.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog still showing, so it does not outlive the activity's window.
        if (loading != null && loading.isShowing()){
            loading.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Left empty: nothing here depends on the backend connection.
     */
    @Override
    public void onBackendConnected() {

    }

    /**
     * For the picked contact, queries its phone numbers and wraps each number in its own DataBean2
     * with the contact name and a type label. More than one number opens a chooser dialog, exactly
     * one fills the field directly, and none shows a toast.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                List<DataBean2> dataListContactPhone = new ArrayList<DataBean2>();
                ArrayList<String> msisdnList = new ArrayList<String>();
                ArrayList<String> typeList = new ArrayList<String>();

                Uri contactData = data.getData();
                ContentResolver cr = getContentResolver();
                Cursor c =  managedQuery(contactData, null, null, null, null);

                while (c.moveToNext())
                {
                    String contactId =
                            c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                    String name =
                            c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // HAS_PHONE_NUMBER is read as text and parsed; only contacts with a value
                    // above 0 get the phone query.
                    if (Integer.parseInt(c.getString(
                            c.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER ) ) ) > 0)
                    {
                        Cursor pCur = cr.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{contactId},
                                null);

                        msisdnList.clear();
                        while (pCur.moveToNext())
                        {
                            String phone =
                                    pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            String type = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            String type2 = "Ponsel";
                            // Maps the platform's numeric phone type codes to Indonesian labels;
                            // unknown codes keep the default "Ponsel".
                            if(type.equals("1")){
                                type2 = "Rumah";
                            }else if(type.equals("2")){
                                type2 = "Ponsel";
                            }else if(type.equals("3")){
                                type2 = "Kantor";
                            }else if(type.equals("4")){
                                type2 = "Faks Kantor";
                            }else if(type.equals("5")){
                                type2 = "Faks Rumah";
                            }else if(type.equals("6")){
                                type2 = "Pager";
                            }else if(type.equals("7")){
                                type2 = "Lainnya";
                            }else if(type.equals("8")){
                                type2 = "Telepon Balik";
                            }else if(type.equals("9")){
                                type2 = "Mobil";
                            }else if(type.equals("10")){
                                type2 = "Utama Perusahaan";
                            }else if(type.equals("11")){
                                type2 = "ISDN";
                            }else if(type.equals("12")){
                                type2 = "Utama";
                            }else if(type.equals("13")){
                                type2 = "Faks Lainnya";
                            }else if(type.equals("14")){
                                type2 = "Radio";
                            }else if(type.equals("15")){
                                type2 = "Teleks";
                            }else if(type.equals("16")){
                                type2 = "TTY TDD";
                            }else if(type.equals("17")){
                                type2 = "Ponsel Kantor";
                            }else if(type.equals("18")){
                                type2 = "Pager Kantor";
                            }else if(type.equals("19")){
                                type2 = "Asisten";
                            }else if(type.equals("20")){
                                type2 = "MMS";
                            }

                            System.out.println(name + " Added " + phone+ " Added " + type);

                            // Dashes are removed and a leading "62" becomes "0", so
                            // "6281234567890" turns into "081234567890"; a number beginning with
                            // "+" keeps its form.
                            String bil = phone.replace("-","");
                            if(bil.charAt(0) == '6' && bil.charAt(1) == '2'){
                                bil = "0" + bil.substring(2, bil.length());
                            }

                            msisdnList.add(bil);
                            typeList.add(type2);

                            DataBean2 contactPhone = new DataBean2();
                            contactPhone.setUsername(name);
                            contactPhone.setMsisdn(msisdnList);
                            contactPhone.setTipeNomor(typeList);

                            msisdnList.clear();
                            typeList.clear();
                            dataListContactPhone.add(contactPhone);
                        }
                        pCur.close();
                    }
                }

                if(dataListContactPhone.size() > 1){
                    AlertDialog.Builder adBuilder = new AlertDialog.Builder(BeliActivity3.this);
                    View listContactPhone = LayoutInflater.from(BeliActivity3.this).inflate(R.layout.popup_list_nomor, null);
                    adBuilder.setView(listContactPhone);
                    ListView listViewContactPhone = (ListView) listContactPhone.findViewById(R.id.list_view_nomor_telfon);
                    listViewContactPhone.setAdapter(new PhoneBookAdapter2(BeliActivity3.this, R.layout.phonebook_item, dataListContactPhone));

                    final AlertDialog adList = adBuilder.create();
                    adList.show();

                    listViewContactPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int poisition, long id) {

                            // The chosen entry's first number is used; setText then triggers the
                            // watcher and the operator lookup.
                            String nomorHp = dataListContactPhone.get(poisition).getMsisdn().get(0);

                            // Nine or more characters are split 4-4-rest, so "081234567" becomes
                            // "0812-3456-7"; shorter numbers are set as they are.
                            if (nomorHp.length() >= 9) {


                                edittext_nomor.setText(nomorHp.substring(0, 4) + "-" + nomorHp.substring(4, 8) + "-" + nomorHp.substring(8));

                            } else {
                                edittext_nomor.setText(dataListContactPhone.get(poisition).getMsisdn().get(0));
                            }


                            adList.dismiss();
                        }
                    });
                } else if(dataListContactPhone.size() == 1){

                    // The single entry is handled like a pick from the chooser, but without a
                    // dialog.
                    String nomorHp = dataListContactPhone.get(0).getMsisdn().get(0);

                    if (nomorHp.length() >= 9) {


                        edittext_nomor.setText(nomorHp.substring(0, 4) + "-" + nomorHp.substring(4, 8) + "-" + nomorHp.substring(8));

                    } else {
                        edittext_nomor.setText(dataListContactPhone.get(0).getMsisdn().get(0));
                    }

                } else {
                    Toast.makeText(BeliActivity3.this, "Nomor telepon tidak ditemukan", Toast.LENGTH_LONG).show();
                }

            }
        }
    }

}
