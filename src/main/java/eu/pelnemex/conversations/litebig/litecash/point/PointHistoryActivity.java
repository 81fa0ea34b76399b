/*
 * Shows a user's point summary and reward-redemption history for the account id passed in the
 * launching intent. onCreate wires the views and calls getHistory. getHistory POSTs that id
 * through a Retrofit client and, on the main thread, writes the formatted total and redeemed
 * points. It then either fills the list through showList or reveals the empty-history warning. The
 * progress dialog stored in loading is shown by getHistory and dismissed by the callback paths.
 * The two label taps open explanation dialogs through popup and popup1.
 */
package eu.pelnemex.conversations.litebig.litecash.point;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPointHistoryBinding;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemHistoryPoint;
import eu.pelnemex.conversations.litebig.others.bean.ListHistoryPoint;
import eu.pelnemex.conversations.litebig.others.model.HistoryPoint;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PointHistoryActivity extends XmppActivity {

    private int[] no_list;
    /**
     * Account id read from the "idTmoney" intent extra in onCreate and sent as the form field of
     * the history request.
     */
    private String idTmoney;
    private String totalPoint,redeemPoint;
    private ArrayList<String> noList;
    private ArrayList<String> rewardList;
    private ArrayList<String> poinList;
    private String[] reward_list;
    private String[] poin_list;
    private ListItemHistoryPoint listItemHistoryPoint;
    private ListView listView;
    /**
     * Rows returned by the history response; showList reads it only after getHistory has assigned
     * it and found it non-empty.
     */
    private List<ListHistoryPoint> listHistory = null;
    private TextView txtTotalPoint,txtPointRedem;
    private double totalPointValue=0;
    private double redeemPointValue=0;
    private String totalPointText,redeemPointText;
    /**
     * Shared between getHistory, which shows it, and the response callbacks, which dismiss it from
     * the main thread.
     */
    private ProgressDialog loading = null;
    private ActivityPointHistoryBinding binding;
    private int[] poinlist;
    private TextView total, redm, warning;
    /**
     * Holds whichever explanation dialog was opened last, since popup and popup1 both assign it.
     */
    private AlertDialog popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_point_history);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        // The launching intent must carry extras containing "idTmoney"; with no extras at all,
        // getExtras returns null and this line throws.
        idTmoney=getIntent().getExtras().getString("idTmoney");

        //findViewById
        listView = (ListView) findViewById(R.id.listPoint_hist);

        txtTotalPoint = (TextView) findViewById(R.id.Text_TotalPoint);
        txtPointRedem = (TextView) findViewById(R.id.Text_RedemPoint);

        total = (TextView) findViewById(R.id.total_poin_label);
        redm = (TextView) findViewById(R.id.poin_redeem);
        warning = (TextView) findViewById(R.id.warningtxt);

        // Tapping either summary label opens a dialog explaining that figure, built by popup or
        // popup1.
        total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup();
            }
        });

        redm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup1();
            }
        });

        // The empty-history warning stays hidden until a response arrives whose history list is
        // empty.
        warning.setVisibility(View.GONE);

        getHistory();
    }

    /**
     * Inflates the shared explanation layout into a dialog. The title and body are set after
     * show() through references into the inflated view, so the visible dialog still picks them up.
     */
    private void popup(){
        AlertDialog.Builder builder = new AlertDialog.Builder(PointHistoryActivity.this);
        LayoutInflater layoutInflater = LayoutInflater.from(PointHistoryActivity.this);
        View promptView = layoutInflater.inflate(R.layout.popup_explain, null);

        builder.setView(promptView);

        popupWindow = builder.create();
        popupWindow.show();

        TextView tv = (TextView) promptView.findViewById(R.id.tv);
        TextView judul = (TextView) promptView.findViewById(R.id.judul);

        judul.setText("Total Poin");
        tv.setText("Jumlah keseluruhan poin yang pernah di dapatkan.");
    }

    /**
     * Same dialog as popup, but with the text for the redeemed-points label.
     */
    private void popup1(){
        AlertDialog.Builder builder = new AlertDialog.Builder(PointHistoryActivity.this);
        LayoutInflater layoutInflater = LayoutInflater.from(PointHistoryActivity.this);
        View promptView = layoutInflater.inflate(R.layout.popup_explain, null);

        builder.setView(promptView);

        popupWindow = builder.create();
        popupWindow.show();

        TextView tv = (TextView) promptView.findViewById(R.id.tv);
        TextView judul = (TextView) promptView.findViewById(R.id.judul);

        judul.setText("Redeem Poin");
        tv.setText("Jumlah poin yang sudah di gunakan untuk claim reward.");
    }


    /**
     * Builds a fresh OkHttp client and Retrofit instance on each call, then enqueues one
     * asynchronous request. The request returns at once; all UI changes happen in the callback.
     */
    public void getHistory() {
        System.out.println("typenya "+"Inquiry");
        // The dialog can't be cancelled by the user, so only the callback paths close it.
        loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..",false,false);
        // Loging interceptor
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE means the interceptor logs nothing even though it is installed.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // OkHttp
        OkHttpClient.Builder okclient = new OkHttpClient.Builder();
        okclient.addInterceptor(interceptor);
        // Connect, write and read each get a 65-second limit before onFailure fires.
        okclient.connectTimeout(65, TimeUnit.SECONDS);
        okclient.writeTimeout(65, TimeUnit.SECONDS);
        okclient.readTimeout(65, TimeUnit.SECONDS);

        //API
        Retrofit.Builder builder = new Retrofit.Builder();
        // Relative paths in RestHistory resolve against this ROOT_URL base.
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(okclient.build());
        Retrofit retrofit = builder.build();

        final RestHistory api = retrofit.create(RestHistory.class);

        Call<HistoryPoint> call = api.getHistory(idTmoney);
        call.enqueue(new Callback<HistoryPoint>() {
            @Override
            public void onResponse( Call<HistoryPoint> call, Response<HistoryPoint> response) {
                try {

                    // A null body, or a missing total or redeem value, throws inside this try and
                    // ends in the generic error toast.
                    totalPoint=response.body().getTotal();
                    redeemPoint=response.body().getRedeem();
                    listHistory = response.body().getListHistoryPoint();

                    System.out.println("total poin ku = "+totalPoint);
                    // The strings must parse as numbers. For example, "1500000" formats as
                    // "1,500,000" with grouping and becomes "1.500.000" after the comma swap,
                    // giving dot-grouped thousands.
                    totalPointValue = Double.parseDouble(totalPoint);
                    DecimalFormat nf = new DecimalFormat("#,###");
                    totalPointText = nf.format(totalPointValue);
                    totalPointText = totalPointText.replace(',', '.');

                    redeemPointValue = Double.parseDouble(redeemPoint);
                    DecimalFormat nf2 = new DecimalFormat("#,###");
                    redeemPointText = nf2.format(redeemPointValue);
                    redeemPointText = redeemPointText.replace(',', '.');

                    runOnUiThread(new Runnable() {
                        public void run() {
                            loading.dismiss();
                            txtTotalPoint.setText(totalPointText);
                            txtPointRedem.setText(redeemPointText);
                        }
                    });

                    // If the response has no history list, size() throws and the catch below shows
                    // the error toast.
                    if(listHistory.size()>0){
                        System.out.println("redeem poin = "+redeemPoint);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showList();
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            public void run() {
                                warning.setVisibility(View.VISIBLE);
                                Toast.makeText(PointHistoryActivity.this, "Histori masih kosong", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }catch (Exception e){
                    // Covers parse failures and missing fields, so the dialog is dismissed on
                    // every error inside the try.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            loading.dismiss();
                            Toast.makeText(PointHistoryActivity.this, "Terjadi kesalahan, coba beberapa saat lagi.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<HistoryPoint> call, Throwable t) {
                // Network or conversion failures close the dialog and show a connection toast,
                // leaving both totals blank.
                runOnUiThread(new Runnable() {
                    public void run() {
                        loading.dismiss();
                        Toast.makeText(PointHistoryActivity.this, "Koneksi tidak terhubung..", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled, finishing with a slide-out animation; the method returns
        // true for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }
        return true;
    }

    /**
     * Turns listHistory into three parallel string lists for the adapter: a 1-based row number,
     * the product name and the dot-grouped point value. For example, the second entry with point
     * "2500" yields "2", its name and "2.500".
     */
    private void showList(){
        noList = new ArrayList<>();
        rewardList = new ArrayList<>();
        poinList = new ArrayList<>();

        String [] no_list = new String[listHistory.size()];
        DecimalFormat nf = new DecimalFormat("#,###");
        this.no_list = new int[listHistory.size()];
        this.reward_list = new String[listHistory.size()];
        this.poin_list = new String[listHistory.size()];
        this.poinlist = new int[listHistory.size()];

        for (int i = 0; i < listHistory.size(); i++) {
            this.no_list[i] = i + 1;
            this.reward_list[i] = listHistory.get(i).getProductName();
            noList.add( String.valueOf(this.no_list[i]));
            rewardList.add(this.reward_list[i]);
            this.poin_list[i] = listHistory.get(i).getPoint();
            // Each point value must parse as an int for the formatting that follows.
            this.poinlist[i] = Integer.parseInt(this.poin_list[i]);
            this.poin_list[i]= nf.format(this.poinlist[i]);
            this.poin_list[i] = this.poin_list[i].replace(',', '.');
            poinList.add(this.poin_list[i]);

            // The adapter is rebuilt with the growing lists on every pass, so the one set on the
            // last pass holds all rows.
            listItemHistoryPoint = new ListItemHistoryPoint(PointHistoryActivity.this, noList, rewardList, poinList);

            listView.setAdapter(listItemHistoryPoint);
            listView.setDivider(null);

            System.out.println("no "+this.no_list[i]+" reward "+this.reward_list[i]+" poin "+this.poin_list[i]);
        }
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    // list history api
    private interface RestHistory {
        /**
         * Sends idTmoney as a form-encoded POST to this path under ROOT_URL; Gson maps the JSON
         * reply onto HistoryPoint.
         */
        @FormUrlEncoded
        @POST("tmoney/index.php/pointhistory")
        Call<HistoryPoint> getHistory(@Field("idTmoney") String idTmoney);
    }


}
