/*
 * Fetches the logged-in user's order statuses from the server and lists them, while the host
 * activity's search field filters that list. onAttach stores the host activity and onCreate reads
 * the mode from it. onCreateView builds the views, adapter and list, then either starts a fetch or
 * shows the offline layout, and finally attaches the search watcher. getDataFromDatabase picks the
 * buyer or seller inquiry by mode, passing "8" in both cases, and refills listStatus in place. The
 * filter callback compares the filtered result with listStatus to choose between the "not found"
 * and "no orders yet" texts.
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

public class PenjualPesananDiterimaFragment extends Fragment {
    /**
     * Set in onAttach and used by every other step: for the mode, connectivity checks, the search
     * field, preferences and list conversion. The cast throws ClassCastException if the fragment
     * is attached to any other kind of context.
     */
    private MarketPlaceStatusBaruActivity activity;
    private String username;
    /**
     * Read once in onCreate. getDataFromDatabase sends a request only for "PEMBELI" or "PENJUAL";
     * for any other value nothing is fetched and the progress bar stays visible.
     */
    private String mode;
    private StatusAdapterBaru statusAdapter;
    /**
     * The same object is handed to the adapter's constructor, and responses clear and refill it
     * rather than replacing it, so the adapter's reference stays valid.
     */
    private List<StatusMarketResponse> listStatus = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView txtBelumAdaPesanan;
    private RelativeLayout lytTanpaJaringan;
    private Button btnRefresh;
    private TextView txtTidakDitemukan;
    /**
     * Kept in a field so onDestroyView removes exactly the instance that settingFilter added.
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
        // onCreate runs after onAttach, so activity is already set here.
        mode = activity.getMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(R.layout.fragment_market_status, container, false);
        // Order matters: username must be loaded before any fetch, setRecyclerView needs both the
        // found views and the adapter, and settingFilter needs the adapter.
        getData();
        setFindView(view);
        setAdapter();
        setRecyclerView();
        // Offline: hide the spinner and list and show the no-network layout, whose refresh button
        // retries.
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
        // Without this, the activity's field would keep calling into this fragment's adapter and
        // old views, and every view recreation would stack another watcher.
        activity.getSearchEditText().removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }

    private void settingFilter() {
        // The search field belongs to the activity, so text typed there filters this fragment's
        // adapter. Each onCreateView adds a watcher to that field and onDestroyView removes it.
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
                // The query is lowercased before filtering. Android's Filter runs the work off the
                // main thread and delivers onFilterComplete back on the UI thread, where views can
                // be touched.
                statusAdapter.getFilter().filter(editable.toString().toLowerCase(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                        Log.d("filterapanih", "onFilterComplete: "+i);

                        Log.d("filterapanih", "onFilterComplete: "+statusAdapter.getFilterListStatus().size());
                        // Outcomes: if nothing matches and listStatus is empty, "no orders yet" is
                        // shown. If nothing matches but listStatus holds items, for example 3
                        // orders and a query that matches none, "not found" is shown. If there are
                        // matches, "not found" is hidden.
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
        // Falls back to an empty username when the key is absent, and that value is sent unchanged
        // in requests.
        username = preferences.getString("username_sp", "");
    }

    private void setFindView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        txtBelumAdaPesanan = (TextView) view.findViewById(R.id.txtBelumAdaPesanan);
        lytTanpaJaringan = (RelativeLayout) view.findViewById(R.id.lytTanpaJaringan);
        btnRefresh = (Button) view.findViewById(R.id.btnRefresh);
        txtTidakDitemukan = (TextView) view.findViewById(R.id.txtTidakDitemukan);

        // Starting state is loading: only the indeterminate spinner shows until a fetch or the
        // connectivity check decides otherwise.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        lytTanpaJaringan.setVisibility(View.GONE);
        txtBelumAdaPesanan.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);


        // Refresh resets the screen to the loading state, then repeats the same connectivity check
        // and fetch as onCreateView.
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
        // The adapter receives the shared list, the mode, the fixed tag "PENJUAL_PESANAN_DITERIMA"
        // and a callback object with an empty body.
        statusAdapter = new StatusAdapterBaru(activity, listStatus, mode, "PENJUAL_PESANAN_DITERIMA", new StatusAdapterBaru.OnStatusAdapterRefresh() {
        });
    }

    private void setRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(statusAdapter);
    }

    private void getDataFromDatabase() {
        // The spinner is shown here too, so every fetch starts from a visible loading indicator.
        progressBar.setVisibility(View.VISIBLE);
        SocioCommerceAPIServices servers = APIUtilities.getSocioCommerceAPI();
        if (mode.equals("PEMBELI")){
            // Buyer inquiry for this user, with "8" as the second argument. The reply arrives
            // asynchronously on Retrofit's callback.
            servers.getInquiryPembeli(username, "8").enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    progressBar.setVisibility(View.GONE);
                    // Retrofit gives a null body for unsuccessful HTTP responses. In that case
                    // only the spinner is hidden and the old list stays.
                    if (response.body() != null) {
                        // The raw body is converted through the activity, but the "no orders yet"
                        // check below uses the raw body's size, not the converted list's size.
                        List<StatusMarketResponse> newListStatus = activity.getRealListFromDB(response.body());
                        if (response.body().size() == 0) {
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        // Clearing and refilling in place keeps the adapter's list reference
                        // valid. notifyDataSetChanged then redraws every row.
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
            // Seller inquiry with the same "8" argument. Its response and failure handling match
            // the buyer branch.
            servers.getInquiryPenjual(username, "8").enqueue(new Callback<List<StatusMarketResponse>>() {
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
