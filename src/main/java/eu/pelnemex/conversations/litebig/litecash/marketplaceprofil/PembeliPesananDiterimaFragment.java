/*
 * Shows marketplace orders with inquiry status argument "8" for the logged-in user, with a search
 * box that filters them. It follows the same steps as its sibling fragment: the host
 * MarketPlaceStatusBaruActivity gives the mode, connectivity check, search EditText and list
 * processing, and onCreateView reads the username, binds the views, attaches a StatusAdapterBaru
 * to listStatus and fetches. The Retrofit callback refills listStatus in place and notifies the
 * adapter. The search watcher is added to the activity's EditText when the view is built and must
 * be removed in onDestroyView.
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

public class PembeliPesananDiterimaFragment extends Fragment {
    /**
     * Taken from the host in onAttach; every helper call and the search field go through it.
     */
    private MarketPlaceStatusBaruActivity activity;
    private StatusAdapterBaru statusAdapter;

    /**
     * Shared with the adapter; refreshed by clear and addAll, never replaced, and its size decides
     * which empty message shows.
     */
    private List<StatusMarketResponse> listStatus = new ArrayList<>();

    /**
     * "PEMBELI" selects getInquiryPembeli, "PENJUAL" selects getInquiryPenjual; other values send
     * nothing.
     */
    private String mode;
    private String username;
    /**
     * Stored so the same instance can be detached in onDestroyView.
     */
    private TextWatcher searchWatcher;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView txtBelumAdaPesanan, txtTidakDitemukan;
    private RelativeLayout lytTanpaJaringan;
    private Button btnRefresh;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with ClassCastException unless the host is MarketPlaceStatusBaruActivity.
        this.activity = (MarketPlaceStatusBaruActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Safe to read because the lifecycle calls onAttach before onCreate.
        this.mode = activity.getMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_market_status, container, false);
        // Username first, then views, adapter and layout manager, since the request and its
        // callbacks need all of them.
        getData();
        setFindView(view);
        setAdapter();
        setRecyclerView();
        // Offline start: the spinner is hidden and the no-network layout replaces the list;
        // nothing is fetched until refresh is pressed.
        if (activity.cekConnection()) {
            getDataFromDatabase();
        } else {
            progressBar.setVisibility(View.GONE);
            lytTanpaJaringan.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Needs statusAdapter, so it has to come after setAdapter.
        settingFilter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The search field outlives this view; removing the watcher stops it from filtering an
        // adapter whose views are gone and stops watchers from piling up.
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
                Log.d("pembelipesananmenunggu", "afterTextChanged: " + s.toString());
                // Filters on the lower-cased text; the callback runs once the filter has published
                // its results.
                statusAdapter.getFilter().filter(s.toString().toLowerCase(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        Log.d("filterapanih", "onFilterComplete: " + count);
                        Log.d("filterapanih", "onFilterComplete: " + statusAdapter.getFilterListStatus().size());
                        // Example: 3 orders loaded, 0 matches gives the not-found text; 0 orders
                        // loaded gives the empty-orders text even with 0 matches.
                        if (statusAdapter.getFilterListStatus().size() == 0) {
                            txtTidakDitemukan.setVisibility(View.VISIBLE);
                            txtBelumAdaPesanan.setVisibility(View.GONE);

                            if (listStatus.size() == 0) {
                                txtTidakDitemukan.setVisibility(View.GONE);
                                txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                            }
                        } else {
                            txtTidakDitemukan.setVisibility(View.GONE);

                            // With matches but an empty listStatus the empty-orders text stays
                            // visible; otherwise both messages are hidden.
                            if (listStatus.size() == 0) {
                                txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                            } else {
                                txtBelumAdaPesanan.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        };
        // Each change to the activity's search field now filters this fragment's list.
        activity.getSearchEditText().addTextChangedListener(searchWatcher);
    }

    private void getData() {
        SharedPreferences prefLogin = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        // Empty string when no username was saved; the request still goes out with it.
        this.username = prefLogin.getString("username_sp", "");
    }

    private void setFindView(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.txtBelumAdaPesanan = (TextView) view.findViewById(R.id.txtBelumAdaPesanan);
        this.lytTanpaJaringan = (RelativeLayout) view.findViewById(R.id.lytTanpaJaringan);
        this.btnRefresh = (Button) view.findViewById(R.id.btnRefresh);
        this.txtTidakDitemukan = (TextView) view.findViewById(R.id.txtTidakDitemukan);

        // Loading state before anything is known: spinner on, indeterminate, messages off.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        lytTanpaJaringan.setVisibility(View.GONE);
        txtBelumAdaPesanan.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the screen to the loading state, then repeats the same connectivity
                // branch as onCreateView.
                lytTanpaJaringan.setVisibility(View.GONE);
                txtBelumAdaPesanan.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                if (activity.cekConnection()) {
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
        // The adapter gets listStatus, the mode and the tag "PEMBELI_PESANAN_DITERIMA"; the
        // anonymous refresh listener overrides nothing.
        this.statusAdapter = new StatusAdapterBaru(activity, listStatus, mode, "PEMBELI_PESANAN_DITERIMA", new StatusAdapterBaru.OnStatusAdapterRefresh() {
        });
    }

    private void setRecyclerView() {
        // Plain vertical list, top to bottom.
        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(statusAdapter);
    }

    private void getDataFromDatabase() {
        progressBar.setVisibility(View.VISIBLE);
        SocioCommerceAPIServices socioCommerceAPIServices = APIUtilities.getSocioCommerceAPI();
        // Both branches send the username with "8" and handle the response in the same way.
        if (mode.equals("PEMBELI")) {
            Call<List<StatusMarketResponse>> call = socioCommerceAPIServices.getInquiryPembeli(username, "8");
            // Retrofit runs the call in the background and on Android returns the callbacks on the
            // main thread, where view changes are allowed.
            call.enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    progressBar.setVisibility(View.GONE);
                    // With a null body only the spinner is hidden; the current rows and messages
                    // remain.
                    if (response.body() != null) {
                        // The activity's processed list is what gets displayed, while the raw body
                        // size decides the empty-orders text.
                        List<StatusMarketResponse> realStatus = activity.getRealListFromDB(response.body());
                        if (response.body().size() == 0) {
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        // Clearing first makes each load replace the rows rather than add
                        // duplicates after a refresh.
                        listStatus.clear();
                        Log.d("MarketPlace", "List Status Sebelum : " + Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(realStatus);
                        Log.d("MarketPlace", "List Status Sesudah : " + Arrays.toString(listStatus.toArray()));
                        // A full data-set change makes the RecyclerView rebind all visible rows.
                        statusAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    // Any failure switches to the no-network layout so the user can retry with
                    // refresh.
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        } else if (mode.equals("PENJUAL")) {
            // Seller side of the same inquiry, with identical response handling.
            Call<List<StatusMarketResponse>> call = socioCommerceAPIServices.getInquiryPenjual(username, "8");
            call.enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        List<StatusMarketResponse> realStatus = activity.getRealListFromDB(response.body());
                        if (response.body().size() == 0) {
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        listStatus.clear();
                        Log.d("MarketPlace", "List Status Sebelum : " + Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(realStatus);
                        Log.d("MarketPlace", "List Status Sesudah : " + Arrays.toString(listStatus.toArray()));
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
