/*
 * Shows the order list that the server returns for status "4" for the logged-in user, fetched as
 * buyer or seller depending on the host activity's mode, and lets the activity's search field
 * filter it. onAttach and onCreate capture the host activity and its mode. onCreateView reads the
 * stored username, binds the views, builds the adapter over listStatus and starts the fetch only
 * when the activity reports a connection. The Retrofit callbacks refill listStatus in place and
 * notify the adapter, while the search watcher and the refresh button switch the spinner, the
 * empty-state texts and the retry layout around that list.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.content.Context;
import android.content.SharedPreferences;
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

public class PembeliPesananMenungguFragment extends Fragment {
    private RecyclerView recyclerView;
    private StatusAdapterBaru statusAdapter;
    /**
     * A single list instance is handed to the adapter in setAdapter. Fetches clear and refill it
     * rather than reassigning it, and the filter callback reads its size to tell "no orders at
     * all" apart from "no search match".
     */
    private List<StatusMarketResponse> listStatus = new ArrayList<>();

    private ProgressBar progressBar;
    /**
     * Set in onAttach. Reading the mode, the shared search field, the preferences and the
     * connection check all go through it, so nothing here may run before attachment.
     */
    private  MarketPlaceStatusBaruActivity activity;
    private RelativeLayout lytTanpaJaringan;
    private Button btnRefresh;
    private TextView txtBelumAdaPesanan, txtTidakDitemukan;

    /**
     * username is loaded in getData and mode in onCreate; getDataFromDatabase sends the first and
     * branches on the second.
     */
    private String username, mode;
    /**
     * Kept in a field so that onDestroyView removes exactly the watcher this view added.
     */
    private TextWatcher searchWatcher;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast makes MarketPlaceStatusBaruActivity a precondition: attaching this fragment to
        // any other host throws ClassCastException here.
        activity = (MarketPlaceStatusBaruActivity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment lifecycle calls onAttach before onCreate, so activity is already set. mode
        // is read once per fragment instance, not once per created view.
        mode = activity.getMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_market_status, container, false);

        // Order matters here. username must be loaded before any fetch, views must be bound before
        // the fetch and the filter touch them, and the adapter must exist before setRecyclerView
        // and settingFilter use it.
        getData();
        setFindView(view);
        setAdapter();
        setRecyclerView();

        if(activity.cekConnection()){
            getDataFromDatabase();
        } else {
           progressBar.setVisibility(View.GONE);
            lytTanpaJaringan.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Each onCreateView adds a watcher to the activity's shared search field; onDestroyView
        // removes it.
        settingFilter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Without this removal, the watcher would keep filtering against this destroyed view's
        // adapter and TextViews whenever the shared search text changes.
        activity.getSearchEditText().removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }

    private void settingFilter() {
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("pembelipesananmenunggu", "afterTextChanged: "+editable.toString());
                // The query is lowercased before it reaches the adapter's Filter. The listener
                // runs once the filter has published its results.
                statusAdapter.getFilter().filter(editable.toString().toLowerCase(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                        Log.d("filterapanih", "onFilterComplete: "+i);
                        Log.d("filterapanih", "onFilterComplete: "+statusAdapter.getFilterListStatus().size());
                        // Chooses which empty-state text shows. With 3 loaded orders and a query
                        // that matches none, the filtered list is empty but listStatus is not, so
                        // only txtTidakDitemukan appears. With no orders loaded,
                        // txtBelumAdaPesanan shows instead.
                        if(statusAdapter.getFilterListStatus().size() == 0){
                            txtTidakDitemukan.setVisibility(View.VISIBLE);
                            txtBelumAdaPesanan.setVisibility(View.GONE);
                            if(listStatus.size() == 0 ){
                                txtTidakDitemukan.setVisibility(View.GONE);
                                txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-empty filtered result hides txtTidakDitemukan, and
                            // txtBelumAdaPesanan then follows whether listStatus itself is empty.
                            txtTidakDitemukan.setVisibility(View.GONE);
                            if(listStatus.size() == 0){
                                txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                            }
                            else {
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

        SharedPreferences sharedPreferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        // Falls back to an empty string when nothing has been stored under this key.
        username = sharedPreferences.getString("username_sp","");
    }

    private void setFindView(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        txtBelumAdaPesanan = view.findViewById(R.id.txtBelumAdaPesanan);
        lytTanpaJaringan = view.findViewById(R.id.lytTanpaJaringan);
        btnRefresh = view.findViewById(R.id.btnRefresh);
        txtTidakDitemukan = view.findViewById(R.id.txtTidakDitemukan);

        // Initial state while the first fetch runs: the spinner is on, and the retry layout and
        // both empty-state texts are hidden.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        lytTanpaJaringan.setVisibility(View.GONE);
        txtBelumAdaPesanan.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);



        // Retry path: shows the list and the spinner again, then repeats the same connection check
        // as onCreateView, falling back to the retry layout while still offline.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lytTanpaJaringan.setVisibility(View.GONE);
                txtBelumAdaPesanan.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                if(activity.cekConnection()){
                    getDataFromDatabase();
                } else {
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setAdapter() {

        // Builds the adapter over the shared listStatus with the host mode and this tab's tag
        // string. The refresh callback overrides no methods.
        statusAdapter = new StatusAdapterBaru(activity, listStatus, mode, "PEMBELI_PESANAN_MENUNGGU", new StatusAdapterBaru.OnStatusAdapterRefresh() {
        });
    }

    private void setRecyclerView(){

        // A vertical layout with reverse layout switched off.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(statusAdapter);
    }

    private void getDataFromDatabase() {

        // Set here as well because both onCreateView and the refresh button enter through this
        // method.
        progressBar.setVisibility(View.VISIBLE);

        SocioCommerceAPIServices socioCommerceAPI = APIUtilities.getSocioCommerceAPI();

        // mode picks the endpoint: "PEMBELI" calls getInquiryPembeli and "PENJUAL" calls
        // getInquiryPenjual, both with username and status "4". Any other mode sends no request.
        if(mode.equals("PEMBELI")){

            socioCommerceAPI.getInquiryPembeli(username, "4").enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {

                    // Retrofit on Android delivers callbacks on the main thread, so views are
                    // updated directly. The spinner is hidden whatever the body holds.
                    progressBar.setVisibility(View.GONE);

                    // A null body, which Retrofit gives for an unsuccessful HTTP status, leaves
                    // the list and the texts as they were.
                    if(response.body() != null){
                        // The rows shown come from getRealListFromDB, while the empty-state check
                        // below uses the size of the raw response body.
                        List<StatusMarketResponse> listReady = activity.getRealListFromDB(response.body());
                        if(response.body().size() == 0){
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        // Cleared and refilled in place because the adapter was constructed with
                        // this same instance. notifyDataSetChanged then redraws every row.
                        listStatus.clear();
                        Log.d("MarketPlace", "List Status Sebelum : "+ Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(listReady);
                        Log.d("MarketPlace", "List Status Sesudah : "+ Arrays.toString(listStatus.toArray()));
                        statusAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    // On failure the error is logged and the no-connection layout with its
                    // refresh button replaces the spinner.
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });

        } else if(mode.equals("PENJUAL")){
            // Seller branch: the handling matches the buyer callback, and only the endpoint
            // differs.
            socioCommerceAPI.getInquiryPenjual(username, "4").enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    progressBar.setVisibility(View.GONE);

                    if(response.body() != null){
                        List<StatusMarketResponse> listReady = activity.getRealListFromDB(response.body());
                        if(response.body().size() == 0){
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        listStatus.clear();
                        Log.d("MarketPlace", "List Status Sebelum : "+ Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(listReady);
                        Log.d("MarketPlace", "List Status Sesudah : "+ Arrays.toString(listStatus.toArray()));
                        statusAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    t.printStackTrace();
                    // As in the buyer branch, a failed call hides the spinner and the list and
                    // shows the retry layout.
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }


    }
}
