/*
 * Shows the user's point balance and the rewards it can be exchanged for, and opens a detail
 * screen for each reward. Startup runs a fixed chain: onCreate calls getPoint, which posts the
 * account id and, on a reply of the form "<points> <user type>", fills point and user, shows the
 * formatted balance, then calls getListPoint. getListPoint fetches the reward catalogue into
 * listPoint and hands off to showList. showList builds parallel per-reward arrays and lists; they
 * feed the adapter and are read again by the item click listener when it starts
 * PointDetailActivity. Both network steps share the progress dialog held in loading.
 */
package eu.pelnemex.conversations.litebig.litecash.point;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPointBinding;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemPoint;
import eu.pelnemex.conversations.litebig.others.bean.Datum2;
import eu.pelnemex.conversations.litebig.others.model.Point;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

public class PointActivity extends XmppActivity {

    private ActivityPointBinding binding;
    /**
     * Created in getPoint and dismissed by the callbacks of both getPoint and getListPoint, so it
     * is shared across the two requests.
     */
    private ProgressDialog loading = null;
    private TextView txtPoint, popup, history;
    private RelativeLayout relativeLayout;
    private AlertDialog popupWindow, dialog1 = null;
    /**
     * Filled from the launching intent in onCreate, except user, which getPoint sets from the
     * second token of the points reply. showList compares user with "FREE", and the click listener
     * forwards it.
     */
    private String idTmoney, saldo,email,name,user;
    private String[] data;
    /**
     * Holds the whole reply body for a moment inside getPoint, then only the points token.
     * showList parses it as an int and the click listener forwards it as a String, so by then it
     * must hold a plain integer string.
     */
    private String point = "0";
    private double balance = 0;
    private String balance2;
    /**
     * Reward catalogue from getListPoint. Its order defines the positions used by every parallel
     * array below and by the list view.
     */
    private List<Datum2> listPoint;
    private ListView list;
    private ListItemPoint pointAdapterList;
    /**
     * Parallel adapter inputs, one entry per reward at the same index: name, formatted point cost,
     * redeemable flag (1 or 0), cashback label and icon resource.
     */
    private ArrayList<String> hadiahList, pointList, cashback;
    private ArrayList<Integer> tukarList, icons;
    /**
     * Number of rewards marked redeemable in showList. The detail screen enables redeeming only
     * for positions below it.
     */
    private int kategori;
    /**
     * Per-position values kept so the click listener can pass the tapped reward's raw fields and
     * numeric cost to PointDetailActivity.
     */
    private int[] cash, poinlist;
    private String[] listhadiah, listket1, listket2, listcashback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_point);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // PointDetailActivity relaunches this screen with only idTmoney, so in that case saldo,
        // email and name arrive as null.
        Bundle bundle = this.getIntent().getExtras();
        idTmoney = bundle.getString("idTmoney");
        saldo = bundle.getString("saldo");
        email = bundle.getString("email");
        name = bundle.getString("name");

        txtPoint = (TextView) findViewById(R.id.TextView_Point);
        popup = (TextView) findViewById(R.id.poin_aktif_label);
        history = (TextView) findViewById(R.id.poin_sisa);
        list = (ListView) findViewById(R.id.listPoint);
        relativeLayout = (RelativeLayout) findViewById(R.id.relat1);

                System.out.println("Point1 = "+point);

        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup();
            }
        });

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                klikPoinHistori(v);
            }
        });

        // Starts the fetch chain. The reward list is requested only after the balance arrives,
        // because showList needs point and user.
        getPoint();
    }

    /**
     * Builds an explanation dialog from popup_explain with fixed text and keeps it in popupWindow.
     * Each tap on the label creates and shows a new dialog.
     */
    private void popup(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_explain, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        String info = "Jumlah poin yang bisa anda tukarkan dengan hadiah yang ada,\n sesuai besaran poin yang tertera di masing-masing hadiah.";
        tv.setText(info);
        builder.setView(view);
        popupWindow = builder.create();
        popupWindow.show();
    }

    /**
     * Retrofit description of the reward catalogue endpoint: a form-encoded POST with the status
     * field, whose JSON reply Gson maps to Point.
     */
    private interface RestPoint {
        @FormUrlEncoded
        @POST("tmoney/index.php/listpoint")
        Call<Point> loadListPoint(@Field("status") int status);
    }

    /**
     * Fetches the reward catalogue once getPoint has set point and user. The client logs full
     * request and response bodies and waits up to 65 s for each of connect, write and read.
     */
    private void getListPoint(){
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(loggingInterceptor);
        httpClientBuilder.connectTimeout(65, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(65, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClientBuilder.build());
        Retrofit retrofit = builder.build();
        RestPoint service = retrofit.create(RestPoint.class);

        final Call<Point> mCall = service.loadListPoint(1);

        // On Android, Retrofit delivers these callbacks on the main thread, so the runOnUiThread
        // tasks below run right away.
        mCall.enqueue(new retrofit2.Callback<Point>() {
            @Override
            public void onResponse(Call<Point> call, Response<Point> response) {
                try {
                    loading.dismiss();
                    // A null body or a failing getData() throws here. The catch then shows the
                    // error toast and no list is built.
                    listPoint = response.body().getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showList();
                        }
                    });
                } catch (Exception e){
                    loading.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PointActivity.this, "Terjadi kesalahan, silahkan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Point> call, Throwable t) {
                loading.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PointActivity.this, "Koneksi tidak terhubung", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Requests the balance for idTmoney as a multipart form POST to ROOT_URL plus
     * tmoney/index.php/point, and reads the reply as plain text, not JSON. OkHttp runs these
     * callbacks on a background thread, so every view or toast access is posted with
     * runOnUiThread.
     */
    private void getPoint(){
        // Non-cancelable dialog stored in the field so this callback and getListPoint's can both
        // dismiss it.
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(65, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(65, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(65, TimeUnit.SECONDS);
        OkHttpClient client1 = httpClientBuilder.build();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("idTmoney", idTmoney);
        MultipartBody requestBody = builder.build();

        Request.Builder builder2 = new Request.Builder();
        builder2.url(ROOT_URL+"tmoney/index.php/point");
        builder2.method("POST", RequestBody.create(null, new byte[0]));
        builder2.post(requestBody);
        Request request = builder2.build();

        okhttp3.Call call = client1.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                loading.dismiss();
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PointActivity.this, "Koneksi tidak terhubung..", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    // Reads the whole body as one string. string() consumes the body, so it can be
                    // read only once.
                    point = response.body().string();
                    System.out.println("poin ku = " + point);
                    loading.dismiss();
                    if (point != null) {
                        // response is "<points> <user type>"
                        data = point.split(" ");
                        point = data[0];
                        // A reply without a space has no data[1]. The resulting
                        // ArrayIndexOutOfBoundsException goes to the catch, which shows the error
                        // toast, and getListPoint is never called.
                        user = data[1];
                        balance = Double.parseDouble(point);
                        // Groups thousands with commas, then swaps them for dots: "1234567"
                        // becomes 1,234,567 and then "1.234.567". parseDouble also accepts a
                        // decimal token, but the "#,###" pattern rounds the fraction away in the
                        // display.
                        DecimalFormat formatter = new DecimalFormat("#,###");
                        balance2 = formatter.format(balance);
                        balance2 = balance2.replace(',', '.');
                        System.out.println("point2 = " + point);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtPoint.setText(balance2);
                            }
                        });
                        // Only reached on this path, so the catalogue is fetched after point and
                        // user hold the parsed values.
                        getListPoint();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PointActivity.this, "Terjadi kesalahan, silahkan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e){
                    loading.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PointActivity.this, "Terjadi kesalahan, silahkan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the UI thread once listPoint is set. It walks listPoint once, filling every parallel
     * array and adapter list at the same index, then binds the adapter and the click handler.
     * Example: p = 5000, user "FREE" and costs 1000, 3000, 8000 give tukarList 1, 1, 0 and
     * kategori 2.
     */
    private void showList(){
        // point must be an integer string here; getPoint has already split the user type off it.
        int p = Integer.parseInt(point);
        int[] pointget = new int[listPoint.size()];
        String[] pointstr = new String[listPoint.size()];
        DecimalFormat formatter = new DecimalFormat("#,###");
        hadiahList = new ArrayList<>();
        pointList = new ArrayList<>();
        tukarList = new ArrayList<>();
        cashback = new ArrayList<>();
        icons = new ArrayList<>();

        cash = new int[listPoint.size()];
        poinlist = new int[listPoint.size()];
        String[] jenis;

        listhadiah = new String[listPoint.size()];
        listcashback = new String[listPoint.size()];
        listket1 = new String[listPoint.size()];
        listket2 = new String[listPoint.size()];
        jenis= new String[listPoint.size()];

        // Reset on each call, so the count covers only this catalogue.
        kategori = 0;
        System.out.println("pointnya "+point+" termasuk ke-"+kategori);
        for (int g=0; g<listPoint.size(); g++) {
            listhadiah[g] = listPoint.get(g).getHadiah();
            listcashback[g] = listPoint.get(g).getCashback();
            listket1[g] = listPoint.get(g).getKeterangan1();
            listket2[g] = listPoint.get(g).getKeterangan2();
            jenis[g] = listPoint.get(g).getJenis();
            // Each jenis value maps to one icon; any value not listed gets the generic reward3
            // icon, so icons keeps one entry per reward.
            if (jenis[g].equals("deposit")) {
                icons.add(R.drawable.cash);
            } else if (jenis[g].equals("kipas")){
                icons.add(R.drawable.kipas);
            } else if (jenis[g].equals("dvd")){
                icons.add(R.drawable.dvd);
            } else if (jenis[g].equals("kamera")){
                icons.add(R.drawable.photocamera);
            } else if (jenis[g].equals("cuci")){
                icons.add(R.drawable.cuci);
            } else if (jenis[g].equals("android")){
                icons.add(R.drawable.androidhp);
            } else if (jenis[g].equals("laptop")){
                icons.add(R.drawable.laptop);
            } else if (jenis[g].equals("wisata")){
                icons.add(R.drawable.travel);
            } else if (jenis[g].equals("iphone")){
                icons.add(R.drawable.iphone);
            } else if (jenis[g].equals("motor")){
                icons.add(R.drawable.motor);
            } else if (jenis[g].equals("mobil")){
                icons.add(R.drawable.car);
            } else if (jenis[g].equals("rumah")){
                icons.add(R.drawable.house);
            } else {
                icons.add(R.drawable.reward3);
            }
            hadiahList.add(listhadiah[g]);
            // An empty cashback stays empty, so the adapter gets no cash label. Otherwise it is
            // prefixed, for example "50000" becomes "atau Rp.50000".
            if (listcashback[g].equals("")){
                cashback.add(listcashback[g]);
            } else {
                cashback.add("atau Rp."+listcashback[g]);
            }
            pointstr[g] = listPoint.get(g).getPoint();
            // The raw cost is parsed as an int for the comparison below, then reformatted for
            // display: 25000 becomes "25.000".
            poinlist[g] = Integer.parseInt(pointstr[g]);
            pointstr[g] = formatter.format(poinlist[g]);
            pointstr[g] = pointstr[g].replace(',', '.');
            pointList.add(pointstr[g]);
            int eligible = 1;
            // Affordable rewards count toward kategori in list order. For a FREE user, once
            // kategori has reached 12, later affordable rewards are flagged 0 and not counted.
            if (p >= poinlist[g]){
                // FREE users can redeem at most 12 rewards
                if (user.equals("FREE") && kategori > 11) {
                    tukarList.add(0);
                } else {
                    tukarList.add(1);
                    kategori++;
                }
            } else if (p < poinlist[g]){
                tukarList.add(0);
                eligible = 0;
            }
            System.out.println("list point "+ eligible);
        }
        System.out.println("pointnya "+point+" termasuk ke-"+kategori);

        // The five lists have one entry per reward, and the adapter reads them by position.
        pointAdapterList = new ListItemPoint(PointActivity.this, hadiahList, pointList, tukarList, cashback, icons);
        list.setAdapter(pointAdapterList);
        list.setDivider(null);
        // The detail screen enables its buttons only when position < kategori. That matches
        // tukarList only when the affordable rewards occupy the first positions of listPoint.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Extra keys and types (position, kategori and redeem as int, the rest as String)
                // must match what PointDetailActivity reads.
                Intent intent = new Intent(PointActivity.this, PointDetailActivity.class);
                intent.putExtra("idTmoney", idTmoney);
                intent.putExtra("position", position);
                intent.putExtra("kategori", kategori);
                intent.putExtra("point", point);
                intent.putExtra("email",email);
                intent.putExtra("name",name);
                intent.putExtra("hadiah", listhadiah[position]);
                intent.putExtra("cashback", listcashback[position]);
                intent.putExtra("ket1", listket1[position]);
                intent.putExtra("ket2", listket2[position]);
                intent.putExtra("redeem", poinlist[position]);
                intent.putExtra("user", user);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });
    }

    /**
     * Public with a View parameter, the shape Android needs for an XML onClick handler; here it is
     * called from the history label's listener. Only idTmoney is passed on.
     */
    public void klikPoinHistori(View view) {
        Intent i = new Intent(PointActivity.this, PointHistoryActivity.class);
        i.putExtra("idTmoney", idTmoney);
        startActivity(i);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled. Every item returns true, which marks it as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Reverse of the slide animation used when screens are opened from here.
                overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
                break;
        }
        return true;
    }

    /**
     * Left empty: this screen updates only from its own network callbacks, not from the
     * XmppActivity refresh or backend hooks.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }
}
