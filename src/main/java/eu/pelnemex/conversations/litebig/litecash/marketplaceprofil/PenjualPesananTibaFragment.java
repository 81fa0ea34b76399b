/*
 * Loads the current user's order statuses from the server into a vertical list and filters it with
 * the host activity's search field. The lifecycle fixes the order of use: onAttach keeps the
 * activity, and onCreate copies its mode. onCreateView then loads the username, finds the views,
 * builds the adapter around listStatus, starts a fetch or shows the offline layout, and registers
 * the search watcher. Buyer or seller mode selects the inquiry, both sent with "7", and a
 * successful reply replaces listStatus's contents in place. onDestroyView unregisters the watcher.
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

public class PenjualPesananTibaFragment extends Fragment {
    /**
     * The host activity, cast in onAttach. It supplies the mode, connectivity check, search field,
     * preferences and list conversion, so the fragment works only inside
     * MarketPlaceStatusBaruActivity.
     */
    private MarketPlaceStatusBaruActivity activity;
    private String username;
    /**
     * Only "PEMBELI" and "PENJUAL" trigger a request in getDataFromDatabase. Any other value
     * leaves the spinner showing.
     */
    private String mode;
    private StatusAdapterBaru statusAdapter;
    /**
     * Passed to the adapter once and mutated from then on, never reassigned, so adapter and
     * fragment refer to one list.
     */
    private List<StatusMarketResponse> listStatus = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView txtBelumAdaPesanan;
    private RelativeLayout lytTanpaJaringan;
    private Button btnRefresh;
    private TextView txtTidakDitemukan;
    /**
     * Stored so the very same watcher object can be removed in onDestroyView.
     */
    private TextWatcher searchWatcher;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MarketPlaceStatusBaruActivity) context;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Safe to read here because onAttach, which sets activity, runs before onCreate.
        mode = activity.getMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(R.layout.fragment_market_status, container, false);
        // getData comes first because fetches need username. setRecyclerView needs the views and
        // the adapter, and settingFilter needs the adapter.
        getData();
        setFindView(view);
        setAdapter();
        setRecyclerView();
        // Without a connection no request is made: the no-network layout replaces the list until
        // the user taps refresh.
        if (activity.cekConnection()){
            getDataFromDatabase();
        }else {
            progressBar.setVisibility(View.GONE);
            lytTanpaJaringan.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        settingFilter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches from the activity's field, which outlives this view. Otherwise typing would
        // reach stale views and watchers would pile up.
        activity.getSearchEditText().removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }

    private void settingFilter() {
        // This watches the activity's shared search field; a new watcher is added on every
        // onCreateView and removed in onDestroyView.
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                Log.d("pembelipesananmenunggu", "afterTextChanged: "+editable.toString());
                // The lowercased text goes to the adapter's Filter. Results come back
                // asynchronously on the UI thread in onFilterComplete.
                statusAdapter.getFilter().filter(editable.toString().toLowerCase(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                        Log.d("filterapanih", "onFilterComplete: "+i);

                        Log.d("filterapanih", "onFilterComplete: "+statusAdapter.getFilterListStatus().size());
                        // Example: with 5 orders and a query matching 0, "not found" shows. With 0
                        // orders, "no orders yet" shows instead. With 2 matches, "not found" hides
                        // and "no orders yet" stays hidden.
                        if (statusAdapter.getFilterListStatus().size()==0){
                            txtTidakDitemukan.setVisibility(View.VISIBLE);
                            txtBelumAdaPesanan.setVisibility(View.GONE);
                            if (listStatus.size()==0){
                                txtTidakDitemukan.setVisibility(View.GONE);
                                txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                            }
                        }else {
                            txtTidakDitemukan.setVisibility(View.GONE);
                            if (listStatus.size()==0){
                                txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                            }else {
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
        SharedPreferences preferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        // Reads the stored username from the private "loginPref" file, falling back to an empty
        // string.
        username = preferences.getString("username_sp", "");
    }

    private void setFindView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        txtBelumAdaPesanan = (TextView) view.findViewById(R.id.txtBelumAdaPesanan);
        lytTanpaJaringan = (RelativeLayout) view.findViewById(R.id.lytTanpaJaringan);
        btnRefresh = (Button) view.findViewById(R.id.btnRefresh);
        txtTidakDitemukan = (TextView) view.findViewById(R.id.txtTidakDitemukan);

        // Initial loading state: the indeterminate spinner is visible and the empty and offline
        // messages are hidden.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        lytTanpaJaringan.setVisibility(View.GONE);
        txtBelumAdaPesanan.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);


        // Restores the list and spinner, then retries with the same connectivity branch as
        // onCreateView.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lytTanpaJaringan.setVisibility(View.GONE);
                txtBelumAdaPesanan.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                if (activity.cekConnection()){
                    getDataFromDatabase();
                }else {
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setAdapter() {
        // Tagged "PENJUAL_PESANAN_TIBA" and given the shared list and mode, with an empty callback
        // implementation.
        statusAdapter = new StatusAdapterBaru(activity, listStatus, mode, "PENJUAL_PESANAN_TIBA", new StatusAdapterBaru.OnStatusAdapterRefresh() {
        });
    }

    private void setRecyclerView() {
        // Vertical, non-reversed layout, so items appear top to bottom in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(statusAdapter);
    }

    private void getDataFromDatabase() {
        // Makes sure a spinner shows for every fetch, whichever path called it.
        progressBar.setVisibility(View.VISIBLE);
        SocioCommerceAPIServices servers = APIUtilities.getSocioCommerceAPI();
        if (mode.equals("PEMBELI")){
            // Buyer inquiry with "7" as the second argument. Callbacks run asynchronously once the
            // call completes.
            servers.getInquiryPembeli(username, "7").enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    progressBar.setVisibility(View.GONE);
                    // A null body, such as an unsuccessful HTTP status, hides the spinner but
                    // keeps the current list unchanged.
                    if (response.body() != null) {
                        // The conversion goes through the activity. The empty check that follows
                        // looks at the raw body, so it reflects what the server returned.
                        List<StatusMarketResponse> newListStatus = activity.getRealListFromDB(response.body());
                        if (response.body().size() == 0) {
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        // Clearing before addAll stops entries from the previous fetch from
                        // repeating. notifyDataSetChanged refreshes the rows.
                        listStatus.clear();
                        Log.d("MarketPlace", "List Status Sebelum : "+Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(newListStatus);
                        Log.d("MarketPlace", "List Status Sesudah : "+Arrays.toString(listStatus.toArray()));
                        statusAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }else if (mode.equals("PENJUAL")){
            // Seller inquiry, also with "7". Success and failure are handled as in the buyer
            // branch.
            servers.getInquiryPenjual(username, "7").enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        List<StatusMarketResponse> newListStatus = activity.getRealListFromDB(response.body());
                        if (response.body().size() == 0) {
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        listStatus.clear();
                        Log.d("MarketPlace", "List Status Sebelum : "+Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(newListStatus);
                        Log.d("MarketPlace", "List Status Sesudah : "+Arrays.toString(listStatus.toArray()));
                        statusAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }
    }
}
