/*
 * Seller shop screen. It reads the saved login preferences, fetches the user's shop record through
 * Retrofit, and uses the shop status to choose among three panels: not registered, waiting, or
 * registered. For a registered shop it shows the shop profile and loads the product grid on a
 * background thread with OkHttp. In parallel it posts a login request with the stored email to get
 * the balance and session values, which the add-product screen receives later. The refresh action
 * stays hidden until a registered shop has been seen, and returning from a child screen fetches
 * the shop again.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.EditTokoActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceDaftarActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceIdentitasActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceStatusBaruActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.TambahProdukMPActivity;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemBarangPenjual;
import eu.pelnemex.conversations.litebig.others.bean.DataClassMarketPlaceBarang;
import eu.pelnemex.conversations.litebig.others.bean.GetToko;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callbacks and click handlers share the shop record, the session values from login and
 * the product list. Values such as idTmoney stay null until the login callback has filled them in.
 */
public class MarketPlacePenjualActivity extends XmppActivity {

    /**
     * Holds the activity so anonymous listeners and runnables can reach it, since inside them
     * `this` refers to the inner object.
     */
    private MarketPlacePenjualActivity activity = this;
    private Toolbar toolbar;
    private Bundle extras;

    private LinearLayout linLytBelumDaftar, linLytMenunggu;
    private RelativeLayout relLytTerdaftar;
    private Button btnDaftar, btnEditToko;
    private ImageButton ivAdd;

    private ImageView imgNotif;
    private TextView txtSaldo;
    private String username1, email1, phone1, password;
    /**
     * This is null when no shop record exists, and "0" or "2" when afterInit saw those statuses.
     * btnDaftar uses it to pick a registration screen. Status "1" leaves the previous value in
     * place.
     */
    private String status = null;

    private RecyclerView listNasa;
    private ListItemBarangPenjual mAdapterList;
    /**
     * The adapter uses this list. getList clears and refills it on the UI thread, and
     * onActivityResult clears it before fetching again.
     */
    private ArrayList<DataClassMarketPlaceBarang> dataClassNasa = new ArrayList<DataClassMarketPlaceBarang>();

    private ProgressBar progressBar;

    private TextView tvNamaToko, tvAlamatToko;
    private ImageView ivToko;
    /**
     * This is the first element of the getToko response. An empty response does not reset it, so a
     * refresh that returns nothing reuses the earlier record. It stays null if no record has ever
     * arrived.
     */
    private GetToko dataTokoInit;
    private RelativeLayout rlStatusPenjualan, rlKosong;
    private String idTmoney;
    private String idFusion;
    private String token;
    private String balance;
    private String custName;
    private String timeLogin;
    private String balancex,balance2;
    private double balanceValue = 0,balanceValue2 = 0;
    private String username;

    /**
     * A value of 0 hides the refresh menu item. afterInit sets it to 1 for status "1", and nothing
     * sets it back to 0.
     */
    private int overflowstatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_place_penjual);
        toolbar = findViewById(R.id.toolbarParent);
        setSupportActionBar(toolbar);

        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Penjual");

        this.extras = getIntent().getExtras();
        SharedPreferences sp = getSharedPreferences("loginPref", MODE_PRIVATE);
        // A null default means doLogin returns without sending a request when no email was saved.
        email1 = sp.getString("email", null);
        phone1 = sp.getString("phoneNumber", "Not Available");
        username1 = sp.getString("username_sp", "Not Available");

        // getData must run first because getToko reads `username`. setFindView must run before
        // setInit and setOnClick, which use the views it binds.
        getData();
        setFindView();
        setOnClick();
        setInit();
        getToko();
        setOnClick();
        // This runs at the same time as getToko, and the two callbacks can finish in either order.
        doLogin(email1);

        // The notification icon appears when SessionManager has a saved sell flag. Tapping the
        // status area clears that flag.
        if(SessionManager.isSellCondition(activity)){
            imgNotif.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        SharedPreferences sp = getSharedPreferences("loginPref", MODE_PRIVATE);
        // This uses the same preference key as username1, and the stored value becomes the
        // argument for the shop lookup in getToko.
        username = sp.getString("username_sp", "Not Available");
    }

    private void setFindView(){
        linLytBelumDaftar = findViewById(R.id.linLytBelumDaftar);
        linLytMenunggu = findViewById(R.id.linLytMenunggu);
        relLytTerdaftar = findViewById(R.id.relLytTerdaftar);
        btnDaftar = findViewById(R.id.btnDaftar);
        btnEditToko = findViewById(R.id.btnEditToko);

        //Recycle View
        listNasa = findViewById(R.id.recyclerView);

        ivAdd = findViewById(R.id.add);
        rlKosong = findViewById(R.id.relative_isi_kosong);
        tvNamaToko = findViewById(R.id.textview_namatoko);
        tvAlamatToko = findViewById(R.id.textview_alamat);
        ivToko = findViewById(R.id.imageview_toko);
        progressBar = findViewById(R.id.progressBar);
        txtSaldo = findViewById(R.id.txtSaldo);
        // This placeholder stays until the login callback writes the formatted balance.
        txtSaldo.setText("Rp -");

        imgNotif = findViewById(R.id.imgNotif);
        // The icon is hidden by default, and onCreate shows it afterwards if the sell flag is set.
        imgNotif.setVisibility(View.GONE);

        rlStatusPenjualan = findViewById(R.id.relative_layout_status);
        rlStatusPenjualan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the flag so the notification icon is not shown the next time this screen
                // opens.
                SessionManager.saveSellCondition(getBaseContext(),false);
                Intent intent = new Intent(getBaseContext(), MarketPlaceStatusBaruActivity.class);
                intent.putExtra("mode", "PENJUAL");
                intent.putExtra("dari","activity");
                startActivity(intent);
                // Finishing here means that returning from the status screen creates this activity
                // again instead of resuming it.
                finish();



            }
        });

        btnEditToko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the connection check passes, the edit screen receives every shop field from
                // dataTokoInit.
                if(cekConnection()){
                    Intent intent = new Intent(activity, EditTokoActivity.class);
                    intent.putExtra("namatoko", dataTokoInit.getNamaToko());
                    intent.putExtra("deskripsitoko", dataTokoInit.getDetailToko());
                    intent.putExtra("kodepostoko", dataTokoInit.getKodepos());
                    intent.putExtra("alamattoko", dataTokoInit.getAlamat());
                    intent.putExtra("gambartoko", dataTokoInit.getGambarToko());
                    intent.putExtra("provinsitoko", dataTokoInit.getProvinsi());
                    intent.putExtra("kotatoko", dataTokoInit.getKota());
                    intent.putExtra("kecamatantoko", dataTokoInit.getKecamatan());
                    intent.putExtra("toko_id", dataTokoInit.getTokoId());
                    intent.putExtra("emailtoko", dataTokoInit.getEmail());
                    intent.putExtra("fotodiri", dataTokoInit.getFotodiri().toString());
                    intent.putExtra("fotoktp", dataTokoInit.getFotoktp());
                    intent.putExtra("dari", "notIntent");
                    // With request code 1841, onActivityResult only fetches the shop again; it
                    // does not clear the product list or show the progress bar.
                    startActivityForResult(intent, 1841);
                }else {
                    Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled right away so repeated taps cannot start the add-product screen twice
                // before this activity finishes.
                ivAdd.setEnabled(false);
                Intent intent = new Intent(activity, TambahProdukMPActivity.class);
                intent.putExtra("tokoid", dataTokoInit.getTokoId());
                // The session values come from the login callback, so they are null if the login
                // has not finished yet or did not return code "0".
                intent.putExtra("idTmoney",idTmoney);
                intent.putExtra("idFusion",idFusion);
                intent.putExtra("password",password);
                intent.putExtra("balance",balance);
                intent.putExtra("custName",custName);
                intent.putExtra("timeLogin",timeLogin);
                intent.putExtra("token",token);
                intent.putExtra("dari", "activity");
                startActivity(intent);
                activity.finish();
            }
        });
    }

    /**
     * All three panels stay hidden until the getToko response decides which one to show.
     */
    private void setInit(){
        linLytBelumDaftar.setVisibility(View.GONE);
        linLytMenunggu.setVisibility(View.GONE);
        relLytTerdaftar.setVisibility(View.GONE);
    }

    private void getToko(){
        // On Android, Retrofit delivers enqueue callbacks on the main thread, which is why these
        // callbacks change views directly.
        retrofit2.Call<List<GetToko>> call = APIUtilities.getAPIServices().getToko(username);
        call.enqueue(new retrofit2.Callback<List<GetToko>>() {
            @Override
            public void onResponse(retrofit2.Call<List<GetToko>> call, retrofit2.Response<List<GetToko>> response) {
                // A null or empty body calls afterInit with the previous record. On the first load
                // that record is null, which shows the not-registered panel.
                if(response.body() != null && response.body().size() > 0){
                    progressBar.setVisibility(View.GONE);
                    dataTokoInit = response.body().get(0);
                    afterInit(dataTokoInit);
                }else{
                    progressBar.setVisibility(View.GONE);
                    afterInit(dataTokoInit);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<GetToko>> call, Throwable t) {
                // On failure afterInit is not called, so on the first load all panels stay hidden
                // behind the toast.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Examples: status "0" with both photos present shows the waiting panel. Status "0" with
     * fotoktp null shows the not-registered panel and stores "0", so btnDaftar opens the identity
     * screen. Status "1" shows the registered panel, enables refresh and loads the products.
     * Status "2" shows the not-registered panel and stores "2". Any other status changes no panel.
     */
    private void afterInit(GetToko data){
        if(data != null) {
            if(data.getStatusToko().equals("0") && (data.getFotoktp() != null) && data.getFotodiri() != null){
                linLytBelumDaftar.setVisibility(View.GONE);
                linLytMenunggu.setVisibility(View.VISIBLE);
                relLytTerdaftar.setVisibility(View.GONE);
            }else {
                if (data.getStatusToko().equals("0")) {
                    linLytBelumDaftar.setVisibility(View.VISIBLE);
                    linLytMenunggu.setVisibility(View.GONE);
                    relLytTerdaftar.setVisibility(View.GONE);
                    status = "0";
                } else if(data.getStatusToko().equals("1")){
                    linLytBelumDaftar.setVisibility(View.GONE);
                    linLytMenunggu.setVisibility(View.GONE);
                    relLytTerdaftar.setVisibility(View.VISIBLE);
                    overflowstatus = 1;
                    invalidateOptionsMenu();
                    getList();
                    setProfilView();
                }else if(data.getStatusToko().equals("2")){
                    linLytBelumDaftar.setVisibility(View.VISIBLE);
                    linLytMenunggu.setVisibility(View.GONE);
                    relLytTerdaftar.setVisibility(View.GONE);
                    status = "2";
                }
            }
        }else{
            // For a null record only the not-registered panel is made visible, and the other
            // panels keep their current visibility.
            linLytBelumDaftar.setVisibility(View.VISIBLE);
            status = null;
        }
    }

    private void setProfilView(){
        // The image URL is the base API URL, a fixed folder and the shop's image filename. The
        // placeholder shows while the image loads.
        RequestCreator img = Picasso.with(getBaseContext()).load(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/icon_market/" + dataTokoInit.getGambarToko());
        img.placeholder(R.drawable.ic_imago);
        img.into(ivToko);

        tvNamaToko.setText(StringEscapeUtils.unescapeJava(dataTokoInit.getNamaToko()));
        tvAlamatToko.setText(StringEscapeUtils.unescapeJava(dataTokoInit.getKecamatan()) + ", " + dataTokoInit.getKota());
    }

    /**
     * Posts the shop id as form field "market" to getproduktoko and turns the JSON array it
     * returns into product records.
     */
    private void getList() {

        OkHttpClient client = new OkHttpClient();
        FormBody.Builder input = new FormBody.Builder();
        input.add("market", dataTokoInit.getTokoId());
        final FormBody requestBody = input.build();

        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullAPIUrl() + "getproduktoko");
        builder.post(requestBody);
        final Request request = builder.build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute() blocks until the response arrives, which is why this call runs on
                    // its own thread.
                    Response response = client.newCall(request).execute();
                    String jsondata = response.body().string();
                    // The body must be a JSON array whose objects have every key read below. A
                    // missing key, a parse error or a network error goes to the catch block.
                    JSONArray jsonOrders = new JSONArray(jsondata);
                    final ArrayList<DataClassMarketPlaceBarang> loaded = new ArrayList<DataClassMarketPlaceBarang>();
                    for (int i = 0; i < jsonOrders.length(); i++) {
                        JSONObject jsonObj = jsonOrders.getJSONObject(i);
                        DataClassMarketPlaceBarang dcNasa = new DataClassMarketPlaceBarang();
                        dcNasa.setId(jsonObj.getString("id"));
                        dcNasa.setBarang_id(jsonObj.getString("barang_id"));
                        dcNasa.setProduk_id(jsonObj.getString("produk_id"));
                        dcNasa.setToko_id(jsonObj.getString("toko_id"));
                        dcNasa.setNama_produk(jsonObj.getString("nama_produk"));
                        dcNasa.setProduk_detail(jsonObj.getString("produk_detail"));
                        dcNasa.setProduk_manfaat_kandungan(jsonObj.getString("produk_manfaat_kandungan"));
                        dcNasa.setHarga(jsonObj.getString("harga"));
                        dcNasa.setStatus_produk(jsonObj.getString("status_produk"));
                        dcNasa.setStock(jsonObj.getString("stock"));
                        dcNasa.setGambar(jsonObj.getString("gambar"));
                        dcNasa.setBerat(jsonObj.getString("berat"));
                        dcNasa.setKategori(jsonObj.getString("kategori"));
                        // Products are de-duplicated by id and the first occurrence wins. For
                        // example, ids [5, 7, 5] load as [5, 7].
                        boolean isExist = false;
                        for(int j = 0; j < loaded.size(); j++){
                            if(dcNasa.getId().equals(loaded.get(j).getId())){
                                isExist = true;
                            }
                        }

                        if(!isExist) {
                            loaded.add(dcNasa);
                        }
                    }
                    if (loaded.size() > 0) {
                        // Both wrappers end up on the UI thread. Each load creates a new adapter
                        // and layout manager rather than updating the existing ones.
                        listNasa.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataClassNasa.clear();
                                        dataClassNasa.addAll(loaded);
                                        listNasa.setVisibility(View.VISIBLE);
                                        rlKosong.setVisibility(View.GONE);
                                        mAdapterList = new ListItemBarangPenjual(activity, dataClassNasa, activity, "", "", "", "", "", "", "", "", dataTokoInit);
                                        // Products are laid out in a two-column grid.
                                        listNasa.setLayoutManager(new GridLayoutManager(activity, 2));
                                        listNasa.setAdapter(mAdapterList);
                                    }
                                });
                            }
                        });
                    }else{
                        // An empty array hides the grid and shows the empty-state layout.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listNasa.setVisibility(View.GONE);
                                rlKosong.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog's OK button finishes the activity, so a failed product
                            // load closes this screen.
                            alertDialog("Koneksi tidak tersambung");
                        }
                    });
                }
            }
        }).start();
    }

    private void setOnClick(){
        // Routing: with status null the button opens the registration form, and with "0" it opens
        // the identity screen for the existing shop id. Any other value, such as "2", opens the
        // registration form. Each branch finishes this activity after starting the next screen.
        btnDaftar.setOnClickListener(view -> {
            if(status == null){
                Intent intent = new Intent(activity, MarketPlaceDaftarActivity.class);
                intent.putExtra("dari","activity");
                startActivityForResult(intent, 1299);
                activity.finish();
            }else if(status.equals("0")){
                Intent intent = new Intent(activity, MarketPlaceIdentitasActivity.class);
                intent.putExtra("tokoid", dataTokoInit.getTokoId());
                Log.d("SellerDebug", "Toko Id : " + dataTokoInit.getTokoId());
                intent.putExtra("dari","activity");
                startActivityForResult(intent, 1299);
                activity.finish();
            }else{
                Intent intent = new Intent(activity, MarketPlaceDaftarActivity.class);
                intent.putExtra("dari","activity");
                startActivityForResult(intent, 1299);
                activity.finish();
            }
        });
    }

    /**
     * Left empty; this screen does nothing when the base class asks for a UI refresh.
     */
    @Override
    protected void refreshUiReal() {
    }

    /**
     * Left empty; nothing here waits for the backend connection.
     */
    @Override
    public void onBackendConnected() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void alertDialog(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);
        // A single neutral button closes the dialog and finishes the activity.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built again after invalidateOptionsMenu in afterInit, and the refresh item's
        // visibility follows overflowstatus.
        getMenuInflater().inflate(R.menu.overflow_refresh, menu);

        MenuItem item = menu.findItem(R.id.action_refresh_1);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(true);
        if(overflowstatus == 0){
            item.setVisible(false);
        }else{
            item.setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // Refresh shows the progress bar and runs the shop and login requests again. The
            // getToko callbacks hide the progress bar when they finish.
            case R.id.action_refresh_1:
                progressBar.setVisibility(View.VISIBLE);
                getToko();
                doLogin(email1);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One HttpUtil instance both sends the login post and parses its response in the callback.
     */
    HttpUtil httpUtil = new HttpUtil();
    /**
     * The parameter receives the stored email, not the preference username, and a null value sends
     * no request.
     */
    private void doLogin(String username) {
        System.out.println("doLogin . . .");


        System.out.println("email home ="+ username);
        if (username == null) {
            return;
        }
        FormBody.Builder input = new FormBody.Builder()
                .add("username", username);
        FormBody requestBody = input.build();

        httpUtil.doPost2(requestBody, "tmoney/index.php/login", doLoginCallback);
    }

    /**
     * Views are changed only inside runOnUiThread, so this callback does not depend on the thread
     * that calls it.
     */
    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("DOLOGIN ON FAILURE");
                    Toast.makeText(activity, activity.getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
                }
            });
            System.out.println(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                System.out.println("DOLOGIN ON RESPONSE");
                UserLoginBean userLoginBean = httpUtil.handleLogin(response);
                // Only result code "0" is handled, and any other code leaves the balance at "Rp -"
                // without telling the user.
                if(userLoginBean.getResultCode().equals("0")){
                    System.out.println("LOGIN SUKSES ^^");
                    balance = userLoginBean.getBalance();
                    System.out.println("balance " + balance);
                    // For example, "150000.00" becomes "150000" before it is parsed as a double.
                    balance = balance.replace(".00","");
                    idTmoney = userLoginBean.getIdTmoney();
                    idFusion = userLoginBean.getIdFusion();
                    // Every '+' character is removed from idFusion before it is passed to the
                    // add-product screen.
                    idFusion = idFusion.replace("+","");
                    token = userLoginBean.getToken();
                    timeLogin = userLoginBean.getTimeStamp();
                    custName = userLoginBean.getCustName();
                    // the session token itself is not written to the log
                    System.out.println("Token === " + (token != null ? "[received]" : null));
                    balanceValue = Double.parseDouble(balance);
                    // The "#,###" pattern groups the thousands, and the commas are then swapped
                    // for dots. For example, 1500000 becomes "1,500,000" and then "1.500.000". A
                    // fraction is rounded away, so 150000.5 becomes "150.000".
                    DecimalFormat decim = new DecimalFormat("#,###");
                    balance2 = decim.format(balanceValue);
                    balance2 = balance2.replace(',','.');
                    System.out.println("isi login === " + balance + idTmoney + idFusion + timeLogin + custName + status);


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The same value is parsed and formatted again on the UI thread, and
                            // the result becomes the balance text.
                            balanceValue2 = Double.parseDouble(balance);
                            DecimalFormat decim = new DecimalFormat("#,###");
                            balancex = decim.format(balanceValue2);
                            balancex = balancex.replace(',','.');
                            txtSaldo.setText("Rp " + balancex);

                            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                originalFormat.parse(timeLogin);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returning from the edit-shop screen (1841) only fetches the shop again.
        if(requestCode == 1841){
            getToko();
        }else{
            // For any other request code, and if the connection check passes, the list is cleared,
            // the progress bar is shown and the shop is fetched again. resultCode is not checked,
            // so a cancelled screen also triggers the reload.
            if(cekConnection()){
                dataClassNasa.clear();
                progressBar.setVisibility(View.VISIBLE);
                getToko();
                Log.d("zzzxcDel", "Masuk");
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
