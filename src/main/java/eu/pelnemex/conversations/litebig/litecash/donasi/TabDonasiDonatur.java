/*
 * Lists the donors of the current donation type and offers a donate button that opens
 * DonasiTransaksiActivity. onCreateView first checks for a mobile or Wi-Fi connection: when
 * connected, pilihDonasi posts the donation type to the "pilihdonasi" endpoint on a worker thread,
 * and otherwise the no-connection layout replaces the donate button, with a retry button that
 * repeats the same check. Each returned donor is turned into a name, message, formatted date and
 * formatted amount, appended to four parallel lists, and handed to a ListItemDonator adapter.
 * Every view change made after the request is posted back to the UI thread through View.post. The
 * donate button gets its listener only after a successful load, and its double-launch guard is
 * cleared in onResume.
 */
package eu.pelnemex.conversations.litebig.litecash.donasi;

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
import eu.pelnemex.conversations.litebig.others.adapter.ListItemDonator;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabDonasiDonatur extends Fragment {
    ListView listDonator;
    private ListItemDonator mAdapterList;
    /**
     * These four lists are parallel: index i in each belongs to the same donor, which prepareList
     * keeps true by appending to all four at once.
     */
    private ArrayList<String> nominalDonasi = new ArrayList<>();
    private ArrayList<String> donatorName = new ArrayList<>();
    private ArrayList<String> message = new ArrayList<>();
    private ArrayList<String> date = new ArrayList<>();
    TabDonasiActivity activity;
    private Button btnDonasi,btnTryAgain;
    private RelativeLayout rlNoCon,rlNullListing;
    private LinearLayout rl_donatur;
    /**
     * True once the donate button has started the transaction screen; cleared in onResume.
     */
    private boolean isOneClick = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tab_donasi_donatur, container, false);
        activity = (TabDonasiActivity) getActivity();
        rlNullListing = (RelativeLayout) view.findViewById(R.id.rl_null_listing);
        listDonator = (ListView) view.findViewById(R.id.list_donatur);
        btnDonasi = (Button) view.findViewById(R.id.btn_donasi);
        rl_donatur = (LinearLayout) view.findViewById(R.id.rl_donatur);
        rlNoCon = (RelativeLayout) view.findViewById(R.id.relative_layout_tidak_ada_jaringan);
        btnTryAgain = (Button) view.findViewById(R.id.buton_coba_lagi);
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry loads the list only when a connection is up; otherwise it keeps the
                // no-connection layout and hides the donate button.
                if(cekConnection()){
                    pilihDonasi();
                    rlNoCon.setVisibility(View.GONE);
                    btnDonasi.setVisibility(View.VISIBLE);
                }else{
                    rlNoCon.setVisibility(View.VISIBLE);
                    btnDonasi.setVisibility(View.GONE);
                }
            }
        });
        // Offline at creation, no request is made at all; the user must press retry.
        if(cekConnection()){
            pilihDonasi();
            rlNoCon.setVisibility(View.GONE);
            btnDonasi.setVisibility(View.VISIBLE);
        }else{
            rlNoCon.setVisibility(View.VISIBLE);
            btnDonasi.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Appends one donor to each of the four lists; called from the worker thread in pilihDonasi,
     * before the adapter is built from the lists.
     */
    public void prepareList(String donatorName, String message, String date, String nominal){
        this.donatorName.add(donatorName);
        this.message.add(message);
        this.date.add(date);
        this.nominalDonasi.add(nominal);
    }

    public void pilihDonasi(){
        System.out.println("Tipe =" + activity.getDonationType());
        // Fresh lists on every call, so a retry does not append to the donors of an earlier load.
        nominalDonasi = new ArrayList<>();
        donatorName = new ArrayList<>();
        message = new ArrayList<>();
        date = new ArrayList<>();
        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formData = new FormBody.Builder();
        // The donation type from the hosting activity selects which donors the server returns.
        formData.add("tipe", activity.getDonationType());
        RequestBody formBody = formData.build();
        Request.Builder request= new Request.Builder();
        request.url(IPAddress.getFullAPIUrl()+"pilihdonasi");
        request.post(formBody);
        final Request postrequest = request.build();

        // execute() blocks until the response arrives, so the request runs off the main thread,
        // where Android does not allow network calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(postrequest).execute();
                    // The response body is read as a string and parsed as a JSON object whose
                    // "data" value is then parsed as the array of donors.
                    String result = response.body().string();
                    JSONObject jObject = new JSONObject(result);
                    System.out.println("Data = "+ jObject.getString("data"));
                    JSONArray jArray = new JSONArray(jObject.getString("data"));
                    for (int i=0; i < jArray.length(); i++) {
                        JSONObject jObjectData = jArray.getJSONObject(i);
                        String donatorName = jObjectData.getString("nama_donator");
                        String message = jObjectData.getString("pesan");
                        String jam = jObjectData.getString("jam");
                        String tanggal = jObjectData.getString("tanggal");
                        // The "tanggal" and "jam" fields are joined with a space and reformatted
                        // by getDate into an Indonesian-locale date string.
                        String strDate = getDate(tanggal, jam);
                        // getInt throws if "nominal" is missing or not numeric, which, like any
                        // other failure in this block, ends in the catch below.
                        int donationNominal = jObjectData.getInt("nominal");
                        String nominal = showNominal(donationNominal);
                        prepareList(donatorName, message, strDate, nominal);
                    }
                    System.out.println("list11 = " + donatorName);
                    System.out.println("list2 = " + nominalDonasi);
                    System.out.println("list3 = " + message);
                    System.out.println("list4 = " + date);
                    // The adapter is built on the worker thread but only attached to the ListView
                    // inside the posted Runnable, on the UI thread.
                    mAdapterList = new ListItemDonator(getActivity(), nominalDonasi, donatorName, message, date);
                    listDonator.post(new Runnable() {
                        @Override
                        public void run() {
                           listDonator.setAdapter(mAdapterList);
                            System.out.println("cek adapter = " + mAdapterList.getCount());
                            // No donors: the empty-listing layout is shown instead of the donor
                            // layout.
                            if (mAdapterList.getCount() == 0){
                                rlNullListing.setVisibility(View.VISIBLE);
                                rl_donatur.setVisibility(View.GONE);
                            }else{
                                rlNullListing.setVisibility(View.GONE);
                                rl_donatur.setVisibility(View.VISIBLE);
                            }

                            listDonator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String name = (String) listDonator.getItemAtPosition(position);
                                }
                            });
                            // The donate listener is attached only here, so until one load
                            // succeeds a tap on the button does nothing.
                            btnDonasi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Guard against opening the transaction screen twice
                                    if(!isOneClick) {
                                        // Set before startActivity so a second tap before the new
                                        // screen appears starts nothing; the extras match those
                                        // sent by TabDonasiArtikel.
                                        isOneClick = true;
                                        Intent donasiTransaksi = new Intent(TabDonasiDonatur.this.getContext(), DonasiTransaksiActivity.class);
                                        System.out.println("tabdonasidata = " + activity.getBalance() + " " + activity.getAgenID() + " " + activity.getNoPhoneUser() + " " + activity.getCustName());

                                        donasiTransaksi.putExtra("balance", activity.getBalance());
                                        donasiTransaksi.putExtra("agenID", activity.getAgenID());
                                        donasiTransaksi.putExtra("password", activity.getPassword());
                                        donasiTransaksi.putExtra("noPhoneUser", activity.getNoPhoneUser());
                                        donasiTransaksi.putExtra("custName", activity.getCustName());
                                        donasiTransaksi.putExtra("idFusion", activity.getIdFusion());
                                        donasiTransaksi.putExtra("donationType", activity.getDonationType());
                                        donasiTransaksi.putExtra("msisdn", activity.getMsisdn());
                                        donasiTransaksi.putExtra("namadonasi", activity.getNamaDonasi());
                                        startActivity(donasiTransaksi);
                                    }
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, whether network, reading the body or JSON parsing, shows the
                    // no-connection layout and hides the donate button, posted to the UI thread.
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
     * Parses "yyyy-MM-dd HH:mm:ss" and reformats it in the Indonesian locale as full weekday name,
     * two-digit day, full month name, year and hours:minutes, dropping the seconds; text that does
     * not parse yields the string "error".
     */
    public String getDate(String tanggal, String jam) {

        String originalString = tanggal+" "+jam;
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(originalString);
            Locale locale  = new Locale("in", "ID");
            SimpleDateFormat day = new SimpleDateFormat("EEEE, dd MMMM yyyy HH:mm",locale);
            String finalDay = day.format(date);
            return finalDay;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "error";
    }

    /**
     * Formats a whole amount with grouping and a "Rp " prefix, for example 1500000 gives
     * "1,500,000" from the pattern and then "Rp 1.500.000" after the replace.
     */
    public String showNominal(int number1){
        String number = String.valueOf(number1);
        double amount = Double.parseDouble(number);
        // The grouping separator comes from the default locale's symbols; the replace below only
        // changes it when that separator is a comma.
        DecimalFormat formatter = new DecimalFormat("#,###");
        String formatted = formatter.format(amount);
        String nominal = formatted;
        char h = ',';
        // Indonesian grouping uses dots instead of commas
        nominal = "Rp "+nominal.replace(h,'.');

        return nominal;
    }
    /**
     * True when the mobile or the Wi-Fi network is in the CONNECTED state; other network types are
     * not checked.
     */
    public boolean cekConnection(){
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(activity.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null for a type the device lacks, so each result is checked
        // before its state is read.
        boolean isConnected = (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED ) || ( wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED );
        return isConnected;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 666 re-enables the donate button; any other code changes nothing.
        if (resultCode == 666) {
            btnDonasi.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this tab clears the guard so the donate button can launch the transaction
        // screen again.
        isOneClick =false;
    }

}
