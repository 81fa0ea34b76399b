/*
 * Shows one order-status list for the user of MarketPlaceStatusBaruActivity, loaded from the
 * SocioCommerce API with status code "9" and filtered live from the activity's search box. The
 * lifecycle sets things up in a fixed order: onAttach stores the activity, onCreate reads the
 * mode, and onCreateView reads the username, binds views, builds the adapter over listStatus and
 * then loads data if the activity reports a connection. The loading, empty, not-found and
 * no-network states are shown only by toggling the visibility of the progress bar, two text views
 * and the retry layout. The search watcher is added to the activity's shared EditText when the
 * view is built and removed when the view is destroyed.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.adapter.StatusAdapterBaru;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.StatusMarketResponse;
import eu.pelnemex.conversations.litebig.sociocommerce.interfaces.SocioCommerceAPIServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PembeliPesananDibatalkanFragment extends Fragment {
    /**
     * Set in onAttach; every other method dereferences it, so none of them may run before the
     * fragment is attached.
     */
    private MarketPlaceStatusBaruActivity activity;
    public PembeliPesananDibatalkanFragment() {
        // Required empty public constructor
    }


    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RelativeLayout lytTanpaJaringan;
    private TextView txtBelumAdaPesanan, txtTidakDitemukan;
    private Button btnRefresh;
    /**
     * Handed to the adapter's constructor and never reassigned, only cleared and refilled, so the
     * reference the adapter received stays the list that getDataFromDatabase fills.
     */
    private List<StatusMarketResponse> listStatus = new ArrayList<>();
    private StatusAdapterBaru statusAdapter;
    /**
     * mode comes from the activity in onCreate and chooses which API call getDataFromDatabase
     * makes; username comes from SharedPreferences and is an empty string when none is stored.
     */
    private String mode,username;
    /**
     * Kept in a field so onDestroyView can remove exactly the listener that settingFilter added.
     */
    private TextWatcher searchWatcher;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity.
        activity = (MarketPlaceStatusBaruActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so that mode is already set when onCreateView calls setAdapter and
        // getDataFromDatabase.
        mode = activity.getMode();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_market_status, container, false);
        // Order matters: setRecyclerView needs the views from setFindView and the adapter from
        // setAdapter, and getDataFromDatabase needs username and the progress bar.
        getData();
        setFindView(view);
        setAdapter();
        setRecyclerView();

        // Without a connection no request is made; the retry layout replaces the list, and its
        // button repeats this same check.
        if (activity.cekConnection()){
            getDataFromDatabase();
        }else{
            progressBar.setVisibility(View.GONE);
            lytTanpaJaringan.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The watcher is attached on every view creation, pairing with its removal in
        // onDestroyView.
        settingFilter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The search box belongs to the activity and outlives this view, so the listener must be
        // detached or typing would keep filtering this fragment's adapter.
        activity.getSearchEditText().removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }

    private void settingFilter() {
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("pembelipesananmenunggu", "afterTextChanged: "+s.toString());
                // The query is lowercased before filtering; the listener runs once filtering
                // finishes and reads the adapter's filtered list size rather than the count
                // argument.
                statusAdapter.getFilter()
                        .filter(s.toString().toLowerCase(), new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int count) {
                                Log.d("filterapanih", "onFilterComplete: "+count);
                                Log.d("filterapanih", "onFilterComplete: "+statusAdapter.getFilterListStatus().size());
                                // No match shows the not-found text, unless listStatus itself is
                                // empty, in which case the no-orders text wins; e.g. 3 loaded
                                // orders with a query matching none shows txtTidakDitemukan, while
                                // 0 loaded orders shows txtBelumAdaPesanan.
                                if (statusAdapter.getFilterListStatus().size() == 0){
                                    txtTidakDitemukan.setVisibility(View.VISIBLE);
                                    txtBelumAdaPesanan.setVisibility(View.GONE);
                                    if (listStatus.size() == 0){
                                        txtTidakDitemukan.setVisibility(View.GONE);
                                        txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    txtTidakDitemukan.setVisibility(View.GONE);
                                    // When there are matches, the no-orders text depends only on
                                    // whether listStatus is empty.
                                    if (listStatus.size() == 0){
                                        txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                                    }else{
                                        txtBelumAdaPesanan.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
            }
        };
        activity.getSearchEditText().addTextChangedListener(searchWatcher);
    }

    private void getData() {
        // A missing key yields an empty string, which is then sent as-is to the API.
        username = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE).getString("username_sp","");
    }

    private void setFindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        txtBelumAdaPesanan = view.findViewById(R.id.txtBelumAdaPesanan);
        lytTanpaJaringan = view.findViewById(R.id.lytTanpaJaringan);
        btnRefresh = view.findViewById(R.id.btnRefresh);
        txtTidakDitemukan = view.findViewById(R.id.txtTidakDitemukan);

        // Initial state: the progress bar is showing and every message panel is hidden until a
        // load or a filter result decides otherwise.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        lytTanpaJaringan.setVisibility(View.GONE);
        txtBelumAdaPesanan.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to the loading state before checking the connection again;
                // txtTidakDitemukan is left as it was.
                lytTanpaJaringan.setVisibility(View.GONE);
                txtBelumAdaPesanan.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                if (activity.cekConnection()){
                    getDataFromDatabase();
                }else{
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }
        });
    }

    private void setAdapter() {
        // The tag string and mode are passed to the adapter; the refresh callback is an anonymous
        // class that overrides nothing.
        statusAdapter = new StatusAdapterBaru(activity, listStatus, mode, "PEMBELI_PESANAN_DIBATALKAN", new StatusAdapterBaru.OnStatusAdapterRefresh() {
        });
    }
    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(statusAdapter);
    }

    private void getDataFromDatabase() {
        // Set again here because this runs both from onCreateView and from the refresh button.
        progressBar.setVisibility(View.VISIBLE);
        SocioCommerceAPIServices apiServices = APIUtilities.getSocioCommerceAPI();
        // Only these two mode strings send a request; for any other value nothing is sent and the
        // progress bar stays visible.
        if (mode.equals("PEMBELI")){
            // The second argument "9" is the status code this fragment asks for; the handling that
            // follows is identical for both modes.
            apiServices.getInquiryPembeli(username, "9").enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    // Retrofit delivers this on the main thread, so views are touched directly; a
                    // null body, such as from a non-2xx response, only hides the progress bar.
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        // The empty check below uses the raw body size, not the size of the list
                        // returned by getRealListFromDB.
                        List<StatusMarketResponse> marketResponses = activity.getRealListFromDB(response.body());
                        if (response.body().size() == 0) {
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }

                        // The list is emptied and refilled with the converted items rather than
                        // replaced, then notifyDataSetChanged makes the adapter redraw.
                        listStatus.clear();
                        Log.d("MarketPlace","List Status Sebelum : "+ Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(marketResponses);
                        Log.d("MarketPlace","List Status Sesudah : "+Arrays.toString(listStatus.toArray()));
                        statusAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    // Logs, hides the progress bar and shows the retry panel.
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }else if (mode.equals("PENJUAL")){
            // Same handling as the branch above, but through the other inquiry endpoint.
            apiServices.getInquiryPenjual(username, "9").enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        List<StatusMarketResponse> marketResponses = activity.getRealListFromDB(response.body());
                        if (response.body().size() == 0) {
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }

                        listStatus.clear();
                        Log.d("MarketPlace","List Status Sebelum : "+ Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(marketResponses);
                        Log.d("MarketPlace","List Status Sesudah : "+Arrays.toString(listStatus.toArray()));
                        statusAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    // Same failure handling as above: the retry layout takes the list's place.
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }

    }

}
