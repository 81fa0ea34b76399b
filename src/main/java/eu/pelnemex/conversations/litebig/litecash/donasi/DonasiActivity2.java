/*
 * Shows a list of donation campaigns loaded in two chained requests to the API server. onCreate
 * reads session values from the launching intent and, when a mobile or Wi-Fi network is connected,
 * calls subDonasi. subDonasi posts to "subdonasi" on a worker thread and appends each entry's
 * type, name, formatted total and donor count to parallel lists, then calls desc. desc posts to
 * "getDonasi", fills dataDonasi and the banner and url lists, and only then gives the list view
 * its adapter and click handler. The click handler forwards the session values and the clicked
 * entry to TabDonasiActivity, and a failure in either request swaps the list for a retry panel.
 */
package eu.pelnemex.conversations.litebig.litecash.donasi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityDonasi2Binding;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemDonasi;
import eu.pelnemex.conversations.litebig.others.bean.DonasiDesc;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DonasiActivity2 extends XmppActivity {

    /**
     * Session values read from the intent extras in onCreate and passed on unchanged to
     * TabDonasiActivity when a list item is clicked.
     */
    private String agenID, password, msisdn, noPhoneUser, idTmoney, idFusion, saldo, custName, balance, timeLogin, token;
    ListView listDonasi;
    private ProgressBar progressBar;
    private ListItemDonasi mAdapterList;
    /**
     * Parallel lists where index i in each one describes the same campaign. banner and url are
     * filled by desc from getDonasi, and the other four by subDonasi from subdonasi. The click
     * handler reads all of them and dataDonasi at one position, so both responses are expected to
     * list campaigns in the same order and count.
     */
    private ArrayList<String> banner = new ArrayList<>();
    private ArrayList<String> donationType = new ArrayList<>();
    private ArrayList<String> donationName = new ArrayList<>();
    private ArrayList<String> donationSum = new ArrayList<>();
    private ArrayList<String> donatorSum = new ArrayList<>();
    private ArrayList<String> url = new ArrayList<>();

    private HttpUtil httpUtil = new HttpUtil();
    private ProgressDialog pDialog = null;

    private int status = 0;

    /**
     * Its message is set in onCreate, and it is dismissed when showing after either request
     * finishes or fails.
     */
    private ProgressDialog pdialog;
    private ActivityDonasi2Binding binding;
    private RelativeLayout rlNoConnection;
    private Button btnReload;

    Context context = this;

    /**
     * One DonasiDesc per getDonasi item, in response order; it supplies the name, description and
     * date forwarded for the clicked row.
     */
    public ArrayList<DonasiDesc> dataDonasi = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donasi2);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_donasi2);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Donasi");
        pdialog = new ProgressDialog(this);

        // getExtras is dereferenced directly, so the launching intent must carry extras or
        // onCreate throws a NullPointerException.
        Bundle extras = getIntent().getExtras();
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        agenID = extras.getString("agenID");
        password = extras.getString("password");
        balance = extras.getString("balance");
        custName = extras.getString("custName");
        noPhoneUser = extras.getString("noPhoneUser");
        msisdn = extras.getString("msisdn");
        timeLogin = extras.getString("timeLogin");
        token = extras.getString("token");
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        System.out.println("DonasiActivity = "+idTmoney+"=="+idFusion+"=="+agenID+"=="+saldo+"=="+custName+"=="+noPhoneUser+"=="+msisdn+"=="+timeLogin);
        listDonasi = (ListView)findViewById(R.id.list_donasi);
        rlNoConnection = (RelativeLayout)findViewById(R.id.relative_layout_tidak_ada_jaringan);
        btnReload = (Button)findViewById(R.id.buton_coba_lagi);
        // Retry handler: every list is cleared first because subDonasi, desc and their helpers
        // only append. Without clearing, a second load would duplicate each entry and shift the
        // indexes the click handler reads.
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cekConnection()) {
                    rlNoConnection.setVisibility(View.GONE);
                    listDonasi.setVisibility(View.VISIBLE);
                    banner.clear();
                    donationType.clear();
                    donationName.clear();
                    donationSum.clear();
                    donatorSum.clear();
                    url.clear();
                    dataDonasi.clear();
                    subDonasi();
                } else {
                    progressBar.setVisibility(View.GONE);
                    rlNoConnection.setVisibility(View.VISIBLE);
                    listDonasi.setVisibility(View.GONE);
                }
            }
        });
        // The first load starts only when a network is connected; otherwise nothing is requested
        // until the retry button is pressed.
        if(cekConnection())
        {
            pdialog.setMessage(getResources().getString(R.string.please_wait));
            pdialog.setCancelable(false);
            rlNoConnection.setVisibility(View.GONE);
            listDonasi.setVisibility(View.VISIBLE);
            subDonasi();
        }
        else
        {
            progressBar.setVisibility(View.GONE);
            rlNoConnection.setVisibility(View.VISIBLE);
            listDonasi.setVisibility(View.GONE);
        }

    }

    /**
     * Posts an empty form to the subdonasi endpoint and parses the reply as a JSON array. Each
     * item needs jenis_id, nama_jenis and a "data" field holding a JSON array whose first object
     * has jumlah_donator and jumlah_donasi. Each item goes through prepareList, then desc is
     * started for the second request.
     */
    public void subDonasi()
    {
        final OkHttpClient client = new OkHttpClient();
        final FormBody formBody = new FormBody.Builder()
                .build();

        final Request request = new Request.Builder()
                .url(IPAddress.getFullAPIUrl() + "subdonasi")
                .post(formBody)
                .build();

        // execute() blocks until the reply arrives, so the call runs on its own thread rather than
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    String jsonData = response.body().string();
                    JSONArray jObject = new JSONArray(jsonData);
                    for(int i=0; i<jObject.length(); i++)
                    {
                        JSONObject json_data = jObject.getJSONObject(i);
                        String jenis_id = json_data.getString("jenis_id");
                        String nama_jenis = json_data.getString("nama_jenis");
                        // "data" is read as a string and parsed again as an array. Only element 0
                        // is used, and an empty array throws JSONException, which leads to the
                        // retry panel.
                        JSONArray dataArray = new JSONArray(json_data.getString("data"));
                        JSONObject dataObject = dataArray.getJSONObject(0);
                        String JumlahDonator = dataObject.getString("jumlah_donator");
                        String JumlahDonasi = dataObject.getString("jumlah_donasi");

                        // parseInt throws NumberFormatException for text that is not an integer or
                        // exceeds int range, such as "2500000000", and that ends in the catch
                        // block. A valid value like "1500000" becomes "Rp 1.500.000".
                        prepareList(jenis_id, nama_jenis, showNominal(Integer.parseInt(JumlahDonasi)), JumlahDonator);

                    }

                    Log.d("Seraphine", "Isi arraylist = " + Arrays.asList(donationName).toString());

                    // Connectivity is checked again before the second request. If the network is
                    // gone, the retry panel is shown and desc is skipped, leaving the first four
                    // lists filled until a retry clears them.
                    if (cekConnection()) {
                        rlNoConnection.setVisibility(View.GONE);
                        listDonasi.setVisibility(View.VISIBLE);
                        desc();
                    } else {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        progressBar.setVisibility(View.GONE);
                        rlNoConnection.setVisibility(View.VISIBLE);
                        listDonasi.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    if(pdialog.isShowing())
                    {
                        pdialog.dismiss();
                    }
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            rlNoConnection.setVisibility(View.VISIBLE);
                            listDonasi.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Appends one campaign to the four subdonasi lists together, keeping their indexes aligned.
     */
    public void prepareList(String type, String name, String sum, String donator) {
        donationType.add(type);
        donationName.add(name);
        donationSum.add(sum);
        donatorSum.add(donator);
    }

    /**
     * Appends to banner and url together so both stay at the same length.
     */
    public void prepareListBanner(String photo, String link){
        banner.add(photo);
        url.add(link);
    }

    /**
     * The "#,###" pattern groups thousands using the default locale's separator, and replace turns
     * comma separators into dots. For example, 1500000 formats as "1,500,000", becomes
     * "1.500.000", and is returned as "Rp 1.500.000". In a locale that already groups with dots,
     * the replace has nothing to change.
     */
    public String showNominal(int nominal) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        String nominalString = decimalFormat.format(nominal).replace(',', '.');
        return "Rp " + nominalString;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow goes through onBackPressed. Returning true reports every menu item
        // as handled, including ids not matched here.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    public void onBackPressed() {
        Intent intDonasi = new Intent(DonasiActivity2.this, HomeLiteCashActivity.class);
        startActivity(intDonasi);
        finish();
    }
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Second request, started by subDonasi after the first list data is in. Posts an empty form to
     * getDonasi; each array item must have nama, deskripsi, posisi, tanggal, foto and link, or
     * JSONException sends control to the retry panel. The adapter is built only after this
     * succeeds.
     */
    public void desc()
    {
        final OkHttpClient client = new OkHttpClient();
        final FormBody formBody = new FormBody.Builder()
                .build();

        final Request request = new Request.Builder()
                .url(IPAddress.getFullAPIUrl() + "getDonasi")
                .post(formBody)
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
            Response response = client.newCall(request).execute();
            String jsonData = response.body().string();
            Log.d("Seraphine", "respon getdesc = " + jsonData);

            JSONArray jObject = new JSONArray(jsonData);
            for(int i=0; i<jObject.length(); i++)
            {
                JSONObject json_data = jObject.getJSONObject(i);
                DonasiDesc desc = new DonasiDesc();
                desc.setNama(json_data.getString("nama"));
                desc.setDeskripsi(json_data.getString("deskripsi"));
                desc.setPosisi(json_data.getString("posisi"));
                desc.setTanggal(json_data.getString("tanggal"));
                desc.setFoto(json_data.getString("foto"));
                desc.setLink(json_data.getString("link"));

                dataDonasi.add(desc);
                // dataDonasi.get(i) is the object just added only if dataDonasi was empty when the
                // loop began. That holds on the first load, and the retry handler clears it before
                // reloading.
                prepareListBanner(dataDonasi.get(i).getFoto(), dataDonasi.get(i).getLink());

            }
            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }

            // Adapter creation and the click listener are posted to the list view so they run on
            // the UI thread. The adapter receives the same list instances filled by both requests.
            listDonasi.post(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    mAdapterList = new ListItemDonasi(DonasiActivity2.this, banner, donationType, donationName, donationSum, donatorSum,url);
                    listDonasi.setAdapter(mAdapterList);
                    listDonasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes all six parallel lists and dataDonasi, so each must
                            // have an entry there. This screen finishes afterwards, and
                            // TabDonasiActivity's back handler opens a fresh DonasiActivity2,
                            // which reloads from the server.
                            Intent web = new Intent(context, TabDonasiActivity.class);
                            web.putExtra("agenID", agenID);
                            web.putExtra("password", password);
                            web.putExtra("msisdn", msisdn);
                            web.putExtra("noPhoneUser", noPhoneUser);
                            web.putExtra("balance", balance);
                            web.putExtra("idTmoney", idTmoney);
                            web.putExtra("idFusion", idFusion);
                            web.putExtra("token", token);
                            web.putExtra("timeLogin", timeLogin);
                            web.putExtra("custName", custName);

                            web.putExtra("DonationType", donationType.get(position));
                            web.putExtra("DonationName", donationName.get(position));
                            web.putExtra("DonationSum", donationSum.get(position));
                            web.putExtra("DonatorSum", donatorSum.get(position));
                            web.putExtra("Banner", banner.get(position));
                            web.putExtra("URL", url.get(position));
                            web.putExtra("namaDonasi", dataDonasi.get(position).getNama());
                            web.putExtra("deskripsiDonasi", dataDonasi.get(position).getDeskripsi());
                            web.putExtra("tanggalDonasi", dataDonasi.get(position).getTanggal());

                            startActivity(web);
                            finish();
                        }
                    });
                }
            });

                } catch (Exception e) {
                if(pdialog.isShowing())
                {
                    pdialog.dismiss();
                }
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            rlNoConnection.setVisibility(View.VISIBLE);
                            listDonasi.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean cekConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pDialog != null)
                        pDialog.dismiss();
                    System.out.println("DOLOGIN ON FAILURE");
                    Toast.makeText(DonasiActivity2.this, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
                }
            });

            System.out.println(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                System.out.println("DOLOGIN ON RESPONSE");
                UserLoginBean loginBean = httpUtil.handleLogin(response);

                if (loginBean.getResultCode().equals("0")) {
                    System.out.println("LOGIN SUKSES ^^");
                    balance = loginBean.getBalance();
                    idTmoney = loginBean.getIdTmoney();
                    idFusion = loginBean.getIdFusion();
                    idFusion = idFusion.replace("+", "");
                    token = loginBean.getToken();
                    timeLogin = loginBean.getTimeStamp();
                    custName = loginBean.getCustName();
                    status = 1;
                } else {
                    Intent failedIntent = new Intent(DonasiActivity2.this, HomeLiteCashActivity.class);
                    startActivity(failedIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
            }
        }
    };
}
