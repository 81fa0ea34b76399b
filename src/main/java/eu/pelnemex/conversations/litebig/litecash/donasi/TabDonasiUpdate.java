/*
 * Shows the donation update articles for the host activity's donation type and a button that opens
 * the donation transaction screen. onCreateView checks connectivity first and either starts
 * getListUpdate or shows the no-connection panel; the retry button repeats that check.
 * getListUpdate POSTs the type on a background thread, fills three parallel lists through
 * prepareList (with dates formatted by getDate), then hands all view changes to the UI thread with
 * View.post. The isOneClick flag lets the donate button launch the transaction screen once, until
 * onResume clears it.
 */
package eu.pelnemex.conversations.litebig.litecash.donasi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemUpdate;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabDonasiUpdate extends Fragment {

    /**
     * Set in onCreateView, so cekConnection and getListUpdate only work after the view has been
     * created.
     */
    private TabDonasiActivity activity;
    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<String> date = new ArrayList<>();
    private ArrayList<String> body = new ArrayList<>();
    private Button btnDonasi;
    private Button btnTryAgain;
    private RelativeLayout rlNoCon;
    private ListItemUpdate mAdapterList;
    private RelativeLayout rlNullListing;
    private LinearLayout rl_update;
    /**
     * Becomes true on the first donate tap and stays true until onResume, so repeated taps cannot
     * open several transaction screens.
     */
    private boolean isOneClick = false;

    ListView listUpdate;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.activity_tab_donasi_update, container, false);
        // The cast means this fragment must be hosted by TabDonasiActivity, or a
        // ClassCastException is thrown here.
        activity = (TabDonasiActivity) getActivity();

        rlNullListing = (RelativeLayout) mView.findViewById(R.id.rl_null_listing);
        listUpdate = (ListView) mView.findViewById(R.id.list_donatur);
        btnDonasi = (Button) mView.findViewById(R.id.btn_donasi);
        rl_update = (LinearLayout) mView.findViewById(R.id.rl_donatur);
        rlNoCon = (RelativeLayout) mView.findViewById(R.id.relative_layout_tidak_ada_jaringan);
        btnTryAgain = (Button) mView.findViewById(R.id.buton_coba_lagi);

        // Repeats the startup check below, so a retry after a lost connection starts a fresh
        // fetch.
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden and the button shown before the fetch returns; if the fetch
                // then fails, its catch block shows the panel again.
                if (cekConnection()) {
                    getListUpdate();
                    rlNoCon.setVisibility(View.GONE);
                    btnDonasi.setVisibility(View.VISIBLE);
                } else {
                    rlNoCon.setVisibility(View.VISIBLE);
                    btnDonasi.setVisibility(View.GONE);
                }
            }
        });

        if (cekConnection()) {
            getListUpdate();
            rlNoCon.setVisibility(View.GONE);
            btnDonasi.setVisibility(View.VISIBLE);
        } else {
            rlNoCon.setVisibility(View.VISIBLE);
            btnDonasi.setVisibility(View.GONE);
        }

        return mView;
    }

    /**
     * title, date and body are parallel lists: index i in each belongs to the same article, so
     * they must always grow together. getListUpdate clears them before each fetch adds its
     * articles.
     */
    public void prepareList(String a, String b, String c){
        title.add(a);
        date.add(b);
        body.add(c);
    }

    /**
     * Every call starts a new thread, so each successful retry tap issues its own request.
     */
    public void getListUpdate(){
        System.out.println("Tipe ="+activity.getDonationType());
        final OkHttpClient client = new OkHttpClient();
        final FormBody.Builder formBody = new FormBody.Builder();
        // The donation type is sent as the form field "tipe" of the POST body.
        formBody.add("tipe",activity.getDonationType());
        final FormBody body = formBody.build();
        Request.Builder builderReq = new Request.Builder();
        // The endpoint name is appended to the shared base URL from IPAddress.
        builderReq.url(IPAddress.getFullAPIUrl()+"getartikeldonasi");
        builderReq.post(body);
        final Request request = builderReq.build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute() blocks, which is why this runs off the main thread. Any network or
                    // JSON failure ends in the catch below, which shows the retry panel.
                    String hasil = client.newCall(request).execute().body().string();

                    // Only an exact match of the reply text "kosong" takes the empty branch; any
                    // other reply is parsed as JSON, and a parse failure lands in the catch.
                    if(!hasil.equals("kosong")){
                        System.out.println("Tidak Masuk Kosong");
                        JSONObject json = new JSONObject(hasil);
                        // Reading "data" with getString and parsing it again accepts the array
                        // either as nested JSON or as a JSON-encoded string.
                        JSONArray jArray = new JSONArray(json.getString("data"));
                        // Clearing first keeps a second fetch, for example after a retry, from
                        // appending the same articles again.
                        title.clear();
                        date.clear();
                        // The qualifier is needed because the local FormBody named body hides the
                        // list field here.
                        TabDonasiUpdate.this.body.clear();
                        for(int i=0 ; i < jArray.length() ; i++){
                            JSONObject jActual = jArray.getJSONObject(i);
                            String a = jActual.getString("judul_artikel");
                            System.out.println("title = "+a);
                            String c = jActual.getString("konten_artikel");
                            System.out.println("body = "+c);
                            String tgl = jActual.getString("tanggal_artikel");
                            String jam = jActual.getString("jam_artikel");

                            // If the date or time cannot be parsed, getDate returns "error" and
                            // the article is still listed with that text.
                            String b = getDate(tgl,jam);
                            System.out.println("date = "+b);

                            prepareList(a,b,c);
                        }

                        System.out.println("list-a = "+title);
                        System.out.println("list-b = "+date);
                        System.out.println("list-c = "+body);

                        mAdapterList = new ListItemUpdate(getActivity(),title,date,TabDonasiUpdate.this.body);

                        // Views may only be changed on the UI thread, so the adapter is attached
                        // through post rather than directly from this worker thread.
                        listUpdate.post(new Runnable() {
                            @Override
                            public void run() {
                                listUpdate.setAdapter(mAdapterList);
                                System.out.println("cek adapter list artikel= "+mAdapterList.getCount());
                                rlNullListing.setVisibility(View.GONE);
                                rl_update.setVisibility(View.VISIBLE);

                                listUpdate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String item = (String) listUpdate.getItemAtPosition(position);
                                    }
                                });

                                // The donate button has no click listener until a fetch reaches
                                // either this branch or the empty branch, so tapping it earlier,
                                // or after a failed fetch, does nothing.
                                btnDonasi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(!isOneClick) {
                                            isOneClick = true;
                                            Intent intent = new Intent(getContext(), DonasiTransaksiActivity.class);

                                            System.out.println("tabdonasidata = "
                                                    + "" + activity.getBalance() + " "
                                                    + "" + activity.getAgenID() + " "
                                                    + "" + activity.getNoPhoneUser() + " "
                                                    + "" + activity.getCustName()
                                            );
                                            // These extras pass the session and donation values
                                            // held by the host activity on to the transaction
                                            // screen.
                                            intent.putExtra("balance", activity.getBalance());
                                            intent.putExtra("agenID", activity.getAgenID());
                                            intent.putExtra("password", activity.getPassword());
                                            intent.putExtra("noPhoneUser", activity.getNoPhoneUser());
                                            intent.putExtra("custName", activity.getCustName());
                                            intent.putExtra("idFusion", activity.getIdFusion());
                                            intent.putExtra("donationType", activity.getDonationType());
                                            intent.putExtra("msisdn", activity.getMsisdn());
                                            intent.putExtra("namadonasi", activity.getNamaDonasi());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        });

                    }else {
                        System.out.println("Masuk Kosong");
                        // The empty branch hides the list, shows the empty-listing panel and
                        // installs the same donate listener as the success branch.
                        rlNullListing.post(new Runnable() {
                            @Override
                            public void run() {
                                rlNullListing.setVisibility(View.VISIBLE);
                                rl_update.setVisibility(View.GONE);
                                btnDonasi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(!isOneClick) {
                                            isOneClick = true;
                                            Intent intent = new Intent(getContext(), DonasiTransaksiActivity.class);

                                            System.out.println("tabdonasidata = "
                                                    + "" + activity.getBalance() + " "
                                                    + "" + activity.getAgenID() + " "
                                                    + "" + activity.getNoPhoneUser() + " "
                                                    + "" + activity.getCustName()
                                            );
                                            intent.putExtra("balance", activity.getBalance());
                                            intent.putExtra("agenID", activity.getAgenID());
                                            intent.putExtra("password", activity.getPassword());
                                            intent.putExtra("noPhoneUser", activity.getNoPhoneUser());
                                            intent.putExtra("custName", activity.getCustName());
                                            intent.putExtra("idFusion", activity.getIdFusion());
                                            intent.putExtra("donationType", activity.getDonationType());
                                            intent.putExtra("msisdn", activity.getMsisdn());
                                            intent.putExtra("namadonasi", activity.getNamaDonasi());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure (network error, bad JSON, missing field) shows the no-connection
                    // panel and hides the donate button on the UI thread.
                    rlNoCon.post(new Runnable() {
                        @Override
                        public void run() {
                            rlNoCon.setVisibility(View.VISIBLE);
                            btnDonasi.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Joins a "dd-MM-yyyy" date and an "HH:mm" time with a space, then renders them with
     * Indonesian day and month names and a 24-hour clock.
     */
    public String getDate(String tgl, String jam){

        // Both inputs are joined with a single space to match the "dd-MM-yyyy HH:mm" parse pattern
        // below.
        String sub = tgl+" "+jam;

        try {
            // SimpleDateFormat is lenient by default, so a day such as 32 rolls into the next
            // month instead of failing. Parsing and formatting both use the default time zone, so
            // the clock value shown is the one received.
            Date date = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(sub);

            Locale locale = new Locale("in","ID");
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy HH:mm", locale);
            String formattedDate = sdf.format(date);
            return formattedDate;
        }catch (ParseException pe){
            pe.printStackTrace();
        }
        // Reached only when parsing fails.
        return "error";
    }

    /**
     * Only mobile and Wi-Fi are checked; other network types count as no connection.
     * getNetworkInfo returns null when the device has no network of that type, hence the null
     * checks.
     */
    public boolean cekConnection(){
        ConnectivityManager connectivityManager= (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 666 is handled, and it re-enables the donate button; any other code is
        // ignored.
        switch (resultCode) {
            case 666:
                btnDonasi.setEnabled(true);
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Clears the one-tap guard when the fragment comes back to the foreground, for example on
        // return from the transaction screen, so the donate button works again.
        isOneClick = false;
    }
}
