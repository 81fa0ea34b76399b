/*
 * Bill-payment entry screen that reads the balance, customer number, service group and a
 * serializable payment bean from the launching intent, then fetches the product catalogue and
 * fills a spinner with that group's billing products. Picking a product runs showProduct, which
 * relabels the number field and, by group, shows a 1–12 month spinner for insurance or loads a
 * grid of prepaid electricity token amounts. Both choices write the shared field amount. The buy
 * button copies code, bill number and amount into the payment bean and hands everything to
 * InquiryTagihanActivity. Any load error ends in an alert whose OK button closes the screen.
 */
package eu.pelnemex.conversations.litebig.litecash.tagihan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityTagihan2Binding;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemNominal;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;
import eu.pelnemex.conversations.litebig.others.bean.Product;
import eu.pelnemex.conversations.litebig.others.bean.Token;
import eu.pelnemex.conversations.litebig.others.model.GetProduct;
import eu.pelnemex.conversations.litebig.others.model.NominalPln;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * All state lives in fields: group and group2 pick the branch at each step, and code, product and
 * amount hold the current choices until button() reads them.
 */
public class TagihanActivity2 extends XmppActivity {

    private EditText edittext_nomor;
    private Button button_buy;

    /**
     * Text of the number field, refreshed by the watcher on every edit and read again in button().
     */
    private String billNumber;
    private String idTmoney;
    private String idFusion;
    /**
     * group filters the catalogue; an incoming "BPJS" is stored as group "ASURANSI" with group2
     * "BPJS", so group2 is either null or "BPJS" and marks the fixed-product BPJS flow.
     */
    private String group;
    private String group2;
    /**
     * Received from the caller, filled in here (product name, code, bill number, amount) and
     * forwarded to the inquiry screen.
     */
    private PaymentBean payment;
    private Spinner spinner;
    private Spinner spinner2;
    /**
     * code and product hold the chosen product's code and display name; product is also searched
     * for "pra" to tell prepaid electricity apart.
     */
    private String code;
    private String product;

    /**
     * balance is forwarded unchanged; balanceValue and balanceText are reused as scratch by
     * getListNominal, so after tokens load they hold the last token value, not the balance.
     */
    private String balance = "0";
    private int balanceValue;
    private String balanceText;
    /**
     * Month count 1–12 for insurance, or the token amount in rupiah for prepaid electricity; 0
     * means nothing chosen yet.
     */
    private int amount = 0;
    private String msisdn;
    private String token;

    private TextView textview_balance;
    private TextView textview_title;
    private TextView textview_title_spinner;
    private TextView textview_title_spinner2;
    private GridView list;
    /**
     * BILLING products of the current group in catalogue order, TMONEYBPJS included; sized to the
     * whole catalogue, so slots after the last match stay null.
     */
    private String[] codeList = null;
    private String[] nameList = null;
    private String[] typeList = null;
    private String[] groupList = null;
    private String[] operatorList = null;

    /**
     * Same products without TMONEYBPJS, filled only when group2 is null, so index i matches the
     * i-th label added to the product spinner.
     */
    private String[] codeList2 = null;
    private String[] nameList2 = null;
    private String[] typeList2 = null;
    private String[] groupList2 = null;
    private String[] operatorList2 = null;

    private List<Product> listProduct;
    /**
     * listNominal is the raw token list; nominalList keeps the raw strings read on click,
     * nominalList2 the dotted amounts and labelList the short labels for the grid.
     */
    private List<Token> listNominal;
    private ArrayList<String> labelList;
    private ArrayList<String> nominalList2;
    private String[] nominalList;

    private ListItemNominal nomiAdapterList;

    private ActivityTagihan2Binding binding;

    /**
     * One non-cancelable dialog shared by both fetches; onDestroy dismisses it if it is still
     * showing.
     */
    private ProgressDialog loading = null;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagihan2);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tagihan2);

        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        textview_balance = (TextView) findViewById(R.id.textview_balance);
        textview_title = (TextView) findViewById(R.id.textview_title);
        textview_title_spinner = (TextView) findViewById(R.id.textview_title_spinner);
        textview_title_spinner2 = (TextView) findViewById(R.id.textview_title_spinner2);
        edittext_nomor = (EditText) findViewById(R.id.edittext_nomor);
        button_buy = (Button) findViewById(R.id.button_buy);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        list = (GridView) findViewById(R.id.gridView);

        Bundle bundle = getIntent().getExtras();

        // The extras must carry balance as a plain digit string (parseInt throws otherwise) and a
        // non-null group.
        balance = bundle.getString("balance");
        msisdn = bundle.getString("msisdn");
        group = bundle.getString("group");
        // BPJS is treated as an insurance group with a second marker, so the product filter uses
        // "ASURANSI" while titles and the forwarded group use "BPJS".
        if(group.equals("BPJS")) {
            group = "ASURANSI";
            group2 = "BPJS";
        }
        payment = (PaymentBean) bundle.getSerializable("payment");
        idTmoney = bundle.getString("idtmoney");
        idFusion = bundle.getString("idFusion");
        token = bundle.getString("token");
        Log.d("cekData", "onCreate: " + balance + " " + idFusion);

        balanceValue = Integer.parseInt(balance);
        // Groups thousands and swaps commas for dots: with comma grouping, 1500000 becomes
        // "1,500,000" and is shown as "Rp. 1.500.000".
        balanceText = new DecimalFormat("#,###").format(balanceValue);
        balanceText = balanceText.replace(',','.');

        textview_balance.setText("Rp. "+ balanceText);

        // Prefills the number from the bean; any exception (no bean, null or too short number) is
        // swallowed and leaves the field as set so far.
        try {
            edittext_nomor.setText(payment.getBillNumber());

            // Insurance numbers come back with the two-digit month suffix button() appended, so
            // the last two characters are cut: "0001234567" + "03" shows as "0001234567".
            if(group.equals("ASURANSI")) {
                edittext_nomor.setText(payment.getBillNumber().substring(0,payment.getBillNumber().length() - 2));
            }
        } catch (Exception e) {

        }

        // The bar reads "BPJS" in the BPJS flow and "PAM" for group PDAM; otherwise it shows the
        // group.
        if(group2!=null) {
            if(group2.equals("BPJS")) {
                setTitle(group2);
            } else {
                setTitle(group);
            }
        } else {
            if(group.equals("PDAM")) {
                setTitle("PAM");
            } else {
                setTitle(group);
            }
        }
        // Checked last, so for TV it replaces whatever title was set above.
        if(group.equals("TV")) {
            setTitle("INTERNET & TV BERBAYAR");
        }
        // Asynchronous; the spinner gets its adapter only in the response, so the listener set
        // below is already in place when the first selection is reported and showProduct runs for
        // the first product.
        getProduct();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // BPJS keeps the TMONEYBPJS product set in getListProduct: its hidden spinner
                // lists the other insurance products, whose positions do not match codeList.
                if(group2!=null) return;
                // position indexes codeList2 because its entries were stored in the same order the
                // labels were added.
                code = codeList2[position];
                product = nameList2[position];
                payment.setProductName(nameList2[position]);
                System.out.println("kode produk = "+code +" "+product);
                showProduct();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Attached after the prefill above, so that prefill does not change the button state,
        // while the saved number set below does pass through the watcher.
        edittext_nomor.addTextChangedListener(passwordWatcher);

        // A non-empty saved number from the intent takes precedence over the bean's bill number.
        if(getIntent().getStringExtra("nomorTersimpan")!=null&&!getIntent().getStringExtra("nomorTersimpan").equals("")) {
            edittext_nomor.setText(getIntent().getStringExtra("nomorTersimpan"));
        }

        button_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item returns true; only Up closes the screen with the back slide animation.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Closes with the same reverse slide as the Up button instead of the default back
        // transition.
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void refreshUiReal() {
    }

    @Override
    public void onBackendConnected() {

    }

    /**
     * Builds a new client per call with 65-second connect, write and read timeouts; the logging
     * interceptor is set to NONE, so nothing is logged.
     */
    private void getProduct() {

        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        loading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        okClient.addInterceptor(interceptor);
        okClient.connectTimeout(65, TimeUnit.SECONDS);
        okClient.writeTimeout(65, TimeUnit.SECONDS);
        okClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(XmppActivity.ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(okClient.build());

        RestProduct server = builder.build().create(RestProduct.class);
        // Sends idTmoney as an empty string; the catalogue is filtered locally by getListProduct.
        retrofit2.Call<GetProduct> call = server.loadProduct("");
        call.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                try {
                    // The dialog is dismissed before parsing; a null body throws inside the try
                    // and lands in the catch.
                    if (loading.isShowing()) loading.dismiss();

                    listProduct = response.body().getProduct();
                    getListProduct();

                } catch (Exception e) {
                    loading.dismiss();
                    // alertDialog finishes the activity on OK, so a failed catalogue load leaves
                    // the screen.
                    alertDialog("Terjadi kesalahan");
                    System.out.println("karena = "+e);
                }
            }

            @Override
            public void onFailure(Call<GetProduct> call, Throwable t) {
                loading.dismiss();
                alertDialog("koneksi tidak tersambung");
            }
        });
    }

    /**
     * Two counters walk the catalogue: x counts matches for codeList, y counts the ones also
     * copied to codeList2. Example with group ASURANSI and products A, TMONEYBPJS, B (all BILLING,
     * ASURANSI): x ends at 3, labels are [A, B], and codeList2 is [A, B, null].
     */
    private void getListProduct() {
        codeList   = new String[listProduct.size()];
        nameList   = new String[listProduct.size()];
        typeList  = new String[listProduct.size()];
        groupList  = new String[listProduct.size()];
        operatorList = new String[listProduct.size()];

        codeList2   = new String[listProduct.size()];
        nameList2   = new String[listProduct.size()];
        typeList2  = new String[listProduct.size()];
        groupList2  = new String[listProduct.size()];
        operatorList2 = new String[listProduct.size()];

        ArrayList<String> label = new ArrayList<String>();

        int x = 0;
        int y = 0;
        for (int i = 0; i< listProduct.size(); i++) {

            // Both type and group must match exactly, case included.
            if(listProduct.get(i).getType().equals("BILLING")&&listProduct.get(i).getGroup().equals(group)) {
                codeList[x] = listProduct.get(i).getCode();
                nameList[x] = listProduct.get(i).getName();
                typeList[x] = listProduct.get(i).getType();
                groupList[x] = listProduct.get(i).getGroup();
                operatorList[x] = listProduct.get(i).getOperator();

                System.out.println("product "+x+" "+codeList[x]+" "+nameList[x]+" "+typeList[x]+"||/"+groupList[x]+"||/"+operatorList[x]);

                // TMONEYBPJS stays in codeList but gets no spinner label; BPJS reaches it only
                // through the fixed code below.
                if(codeList[x].equals("TMONEYBPJS")) {
                    System.out.println("ter trap disini");
                } else {
                    label.add(nameList[x]);

                    // In the BPJS flow codeList2 stays all null, which is why the spinner listener
                    // returns early.
                    if(group2==null) {
                        codeList2[y] = codeList[x];
                        nameList2[y] = nameList[x];
                        typeList2[y] = typeList[x];
                        groupList2[y] = groupList[x];
                        operatorList2[y] = operatorList[x];
                        y++;
                    }
                }
                x++;
            }
        }

        // For TV the labels are replaced with four fixed names while codeList2 is left as built,
        // so positions still index codeList2.
        if(group.equals("TV")) {
            label.clear();
            label.add("BIG");
            label.add("First Media");
            label.add("Indovision");
            label.add("Yes TV");
        }

        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, label);
        Log.d("yuhanadit","Listing : " + Arrays.toString(label.toArray()));
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);

        // The BPJS flow hides the product spinner, fixes the code, and calls showProduct directly
        // because the spinner listener ignores selections here.
        if(group2!=null) {
            if(group2.equals("BPJS")) {
                spinner.setVisibility(View.INVISIBLE);
                code = "TMONEYBPJS";
                product = "BPJS Kesehatan";
                payment.setProductName(product);
                System.out.println("kode produk = "+code +" "+product);
                showProduct();
            }
        }

    }

    /**
     * Enables the buy button only from five characters on: "1234" stays grey and disabled, "12345"
     * turns blue and enabled.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            billNumber = edittext_nomor.getText().toString();

            if (billNumber.length() >= 5) {
                button_buy.setBackgroundResource(R.drawable.background_button_blue);
                button_buy.setEnabled(true);
            } else {
                button_buy.setBackgroundResource(R.drawable.background_button_grey);
                button_buy.setEnabled(false);
            }
        }
    };

    /**
     * Runs on the buy button. It validates the number, adjusts it per group, checks prepaid
     * electricity has a token, then starts the inquiry screen.
     */
    public void button() {
        Log.d("cekFusion", "button: "+idFusion);
        billNumber = edittext_nomor.getText().toString();
        // Code and number are copied before the empty check, so an empty entry still overwrites
        // the bean's bill number.
        payment.setProductCode(code);
        payment.setBillNumber(billNumber);
        if(billNumber.isEmpty()) {
            // The prompt reuses the field label showProduct set, e.g. "Masukan ID Pelanggan".
            Toast.makeText(getApplicationContext(), "Masukan "+textview_title.getText().toString(), Toast.LENGTH_LONG).show();
        } else {
            if(group.equals("ASURANSI")) {
                // Appends the month count as two digits: "0001234567" with amount 3 becomes
                // "000123456703"; if no month was reported, amount 0 gives "00".
                payment.setBillNumber(billNumber+String.format("%02d", amount));
            }

            Pattern patternListrikPra     = Pattern.compile("pra", Pattern.CASE_INSENSITIVE);
            Matcher matcherListrikPra     = patternListrikPra.matcher(product);

            // Only prepaid electricity (product name containing "pra", any case) needs a token;
            // postpaid passes with amount 0.
            if(group.equals("LISTRIK")&&matcherListrikPra.find()) {
                if(amount<=0) {
                    Toast.makeText(getApplicationContext(), "Pilih nominal token", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            Intent intentNext = new Intent(TagihanActivity2.this, InquiryTagihanActivity.class);
            // Sent as two digits whatever the group, so a token amount such as 20000 also goes as
            // "20000".
            intentNext.putExtra("bulan",String.format("%02d", amount));
            intentNext.putExtra("payment",payment);
            intentNext.putExtra("balance",balance);
            intentNext.putExtra("msisdn",msisdn);
            // The BPJS flow forwards group "BPJS" instead of "ASURANSI".
            if(group2!=null) {
                if(group2.equals("BPJS")) {
                    intentNext.putExtra("group",group2);
                } else {
                    intentNext.putExtra("group",group);
                }
            } else {
                intentNext.putExtra("group",group);
            }
            intentNext.putExtra("product",product);
            intentNext.putExtra("idtmoney",idTmoney);
            Log.d("cekFusion", "button: "+idFusion);
            intentNext.putExtra("idfusion",idFusion);
            intentNext.putExtra("token",token);
            startActivity(intentNext);

            // Finished after starting the inquiry screen, so going back from there does not return
            // here.
            finish();
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

    }

    /**
     * Same client setup as getProduct; loadNominal(1) posts status=1 and the response fills the
     * token grid.
     */
    private void getNominal() {

        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        loading.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        okClient.addInterceptor(interceptor);
        okClient.connectTimeout(65, TimeUnit.SECONDS);
        okClient.writeTimeout(65, TimeUnit.SECONDS);
        okClient.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(XmppActivity.ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(okClient.build());

        RestNominal server = builder.build().create(RestNominal.class);
        retrofit2.Call<NominalPln> call = server.loadNominal(1);
        call.enqueue(new retrofit2.Callback<NominalPln>() {
            @Override
            public void onResponse(Call<NominalPln> call, Response<NominalPln> response) {
                try {
                    if (loading.isShowing()) loading.dismiss();

                    listNominal = response.body().getToken();

                    // Builds the grid through runOnUiThread, since it touches views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getListNominal();
                        }
                    });

                } catch (Exception e) {
                    loading.dismiss();
                    // As with the catalogue, the alert's OK closes the screen.
                    alertDialog("Terjadi kesalahan");
                    System.out.println("karena = "+e);
                }
            }

            @Override
            public void onFailure(Call<NominalPln> call, Throwable t) {
                loading.dismiss();
                alertDialog("Koneksi tidak terhubung");
            }
        });
    }

    /**
     * Builds three parallel lists from the token list; grid position, nominalList index and
     * listNominal index all refer to the same token.
     */
    private void getListNominal() {

        labelList   = new ArrayList<String>();
        nominalList2 = new ArrayList<String>();
        nominalList = new String[listNominal.size()];

        for (int x = 0; x< listNominal.size(); x++) {
            nominalList[x] = listNominal.get(x).getNominal();
            // Removes every "000" run for the short label: "20000" gives "20", "100000" gives
            // "100".
            labelList.add(nominalList[x].replace("000",""));

            // Overwrites the balance scratch fields with each token amount; the shown balance text
            // and the balance string are not changed.
            balanceValue = Integer.parseInt(nominalList[x]);
            balanceText = new DecimalFormat("#,###").format(balanceValue);
            nominalList2.add(balanceText.replace(',','.'));

            System.out.println("token = "+nominalList[x].replace("000","")+balanceText.replace(',','.'));
        }
        nomiAdapterList = new ListItemNominal(this, nominalList2, labelList);
        list.setAdapter(nomiAdapterList);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the raw amount, e.g. "50000" becomes 50000, both in amount and in the
                // bean.
                amount = Integer.parseInt(nominalList[position]);
                payment.setAmount(amount);
            }
        });
    }

    /**
     * Adapts labels and extra inputs to the group; for LISTRIK it also clears any earlier token
     * and loads tokens when the product is prepaid.
     */
    private void showProduct() {

        if(group.equals("ASURANSI")) {
            if(group2!=null) {
                if(group2.equals("BPJS")) {

                    textview_title_spinner.setText("Pilih Asuransi");
                    // The BPJS flow hides the product spinner's label along with the spinner
                    // itself.
                    textview_title_spinner.setVisibility(View.GONE);

                    edittext_nomor.setHint("No. VA BPJS Kesehatan");
                    textview_title.setText("No. VA BPJS Kesehatan");

                    textview_title_spinner2.setVisibility(View.VISIBLE);
                    spinner2.setVisibility(View.VISIBLE);
                    ArrayList<String> label2 = new ArrayList<String>();

                    // Offers 1 to 12 months; amount is the chosen position plus one.
                    for (int x = 1; x<= 12; x++) {
                        label2.add( x+" Bulan");
                    }

                    ArrayAdapter aa2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, label2);
                    aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner2.setAdapter(aa2);
                    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // The spinner reports its initial selection once the adapter is set,
                            // so amount starts at 1 unless another row is picked.
                            amount = position+1;
                            System.out.println("Berapa bulan "+String.format("%02d", amount));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // Non-BPJS insurance keeps the product spinner's label visible and uses the
                    // generic VA wording; the month spinner is the same.
                    textview_title_spinner.setText("Pilih Asuransi");

                    edittext_nomor.setHint("No. VA Asuransi");
                    textview_title.setText("No. VA Asuransi");

                    textview_title_spinner2.setVisibility(View.VISIBLE);
                    spinner2.setVisibility(View.VISIBLE);
                    ArrayList<String> label2 = new ArrayList<String>();

                    for (int x = 1; x<= 12; x++) {
                        label2.add( x+" Bulan");
                    }

                    ArrayAdapter aa2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, label2);
                    aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner2.setAdapter(aa2);
                    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            amount = position+1;
                            System.out.println("Berapa bulan "+String.format("%02d", amount));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            } else {
                // Insurance without group2 takes the same path as the branch above.
                textview_title_spinner.setText("Pilih Asuransi");

                edittext_nomor.setHint("No. VA Asuransi");
                textview_title.setText("No. VA Asuransi");

                textview_title_spinner2.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                ArrayList<String> label2 = new ArrayList<String>();

                for (int x = 1; x<= 12; x++) {
                    label2.add( x+" Bulan");
                }

                ArrayAdapter aa2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, label2);
                aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner2.setAdapter(aa2);
                spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        amount = position+1;
                        System.out.println("Berapa bulan "+String.format("%02d", amount));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } else if(group.equals("LISTRIK")) {
            // Electricity starts with the customer-ID wording; a prepaid product switches it to
            // the meter number below.
            textview_title_spinner.setText("Pilih Jenis PLN");

            edittext_nomor.setHint("ID Pelanggan");
            textview_title.setText("ID Pelanggan");

            Pattern patternListrikPra     = Pattern.compile("pra", Pattern.CASE_INSENSITIVE);
            Matcher matcherListrikPra     = patternListrikPra.matcher(product);

            // Clears a token picked for an earlier PLN product so it cannot carry over to the
            // newly selected one.
            if(amount>0) {
                amount = 0;
                payment.setAmount(amount);
            }

            // Prepaid loads the token grid; postpaid empties it, since no amount is needed.
            if(matcherListrikPra.find()) {
                edittext_nomor.setHint("Nomor Meter");
                textview_title.setText("Nomor Meter");
                getNominal();
            } else {
                list.setAdapter(null);
            }
        } else if(group.equals("PDAM")) {
            // PDAM, TELEPON and TV only change labels; they use no amount.
            textview_title_spinner.setText("Pilih");

            edittext_nomor.setHint("No. Pelanggan");
            textview_title.setText("No. Pelanggan");
        } else if(group.equals("TELEPON")) {
            textview_title_spinner.setText("Pilih Telepon");

            edittext_nomor.setHint("No. Telepon");
            textview_title.setText("No. Telepon");
        } else if(group.equals("TV")) {
            textview_title_spinner.setText("Pilih TV Berbayar");

            edittext_nomor.setHint("Kode Tagihan");
            textview_title.setText("Kode Tagihan");
        }

    }

    /**
     * Shows a non-cancelable-looking single-button alert whose OK dismisses it and finishes the
     * activity.
     */
    private void alertDialog(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(TagihanActivity2.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Posts the form field idTmoney to getproduct, relative to XmppActivity.ROOT_URL; the body is
     * parsed by Gson into GetProduct.
     */
    private interface RestProduct {
        @FormUrlEncoded
        @POST("tmoney/index.php/getproduct")
        retrofit2.Call<GetProduct> loadProduct(@Field("idTmoney") String idTmoney);
    }

    /**
     * Posts the form field status to nominalpln; the response's token list fills the grid.
     */
    private interface RestNominal {
        @FormUrlEncoded
        @POST("tmoney/index.php/nominalpln")
        retrofit2.Call<NominalPln> loadNominal(@Field("status") int status);
    }

    @Override
    protected void onDestroy () {
        // Dismisses a dialog still showing so it is not left attached to the destroyed activity's
        // window.
        if (loading != null && loading.isShowing()) loading.dismiss();
        super.onDestroy();
    }
}
