/*
 * Loads status entries (StatusMarketResponse) for the username stored in the "loginPref"
 * preferences and shows them in a RecyclerView through StatusAdapterBaru, with a search filter
 * driven from the host activity. onAttach stores the host as a MarketPlaceStatusBaruActivity, and
 * onCreate reads mode from it. onCreateView reads the username, binds the views and builds the
 * adapter over listStatus, then either starts the request or shows the offline layout. The request
 * goes to getInquiryPembeli or getInquiryPenjual, chosen by mode, with status argument "4", and a
 * response refills listStatus in place before the adapter is notified. A TextWatcher added to the
 * activity's search EditText runs the adapter's filter and switches the two message texts; it is
 * removed in onDestroyView.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

/**
 * Needs a MarketPlaceStatusBaruActivity host, since that activity supplies mode, the connectivity
 * check, getRealListFromDB and the search field. The view moves between a loading state, the list,
 * the offline layout and two message texts.
 */
public class PenjualPesananBaruFragment extends Fragment {

    /**
     * Set in onAttach. It serves as the Context for inflation, preferences and the layout manager,
     * so every later callback here relies on the fragment still being attached.
     */
    private MarketPlaceStatusBaruActivity activity;
    /**
     * Copied from the activity in onCreate. getDataFromDatabase sends a request only for "PEMBELI"
     * or "PENJUAL"; with any other value no call is made and the progress bar stays visible.
     */
    private String mode;
    private RecyclerView recyclerView;

    /**
     * Read from preferences on each onCreateView. It is an empty string when the key is missing
     * and is sent to the API unchanged.
     */
    private String username;

    /**
     * Created once per fragment instance and passed to the adapter's constructor. The request
     * callbacks refill it with clear and addAll instead of assigning a new list, and the filter
     * listener reads its size to tell "no data" apart from "no match".
     */
    private List<StatusMarketResponse> listStatus = new ArrayList<>();
    private StatusAdapterBaru statusAdapter;
    private ProgressBar progressBar;
    private TextView txtBelumAdaPesanan;
    private TextView txtTidakDitemukan;

    private RelativeLayout lytTanpaJaringan;
    private Button btnRefresh;

    /**
     * Held so the exact instance added in settingFilter can be removed in onDestroyView; it is
     * null between views.
     */
    private TextWatcher searchWatcher;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other host.
        activity = (MarketPlaceStatusBaruActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run, so activity is set. mode is read once per fragment instance,
        // not once per view.
        mode = activity.getMode();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_market_status, container, false);


        // Order matters here: the username must be read before the request, the views must be
        // bound before the adapter and RecyclerView are set up, and the adapter must exist before
        // the watcher can filter.
        getData();
        setFindView(rootView);
        setAdapter();
        setRecyclerView();

        // Without a connection no request is sent and the offline layout replaces the list;
        // btnRefresh repeats this same check.
        boolean cekConnection = activity.cekConnection();

        if (cekConnection) {
            getDataFromDatabase();
        } else {
            progressBar.setVisibility(View.GONE);
            lytTanpaJaringan.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Registered on the activity's EditText, not on a view of this fragment, so the listener
        // is added on every onCreateView and removed in onDestroyView.
        settingFilter();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (searchWatcher != null) {
            // Removing the watcher stops later typing from reaching this fragment's destroyed
            // views. It also keeps a recreated view from stacking a second watcher on the same
            // EditText.
            activity.getSearchEditText().removeTextChangedListener(searchWatcher);
            searchWatcher = null;
        }
        super.onDestroyView();
    }

    /**
     * Filtering runs through the adapter's Filter, which reports back in onFilterComplete. Only
     * afterTextChanged does any work.
     */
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
                        // The query is lowercased before it is filtered; the listener below sets
                        // the message texts once the results arrive.
                        statusAdapter.getFilter()
                                .filter(s.toString()
                                                .toLowerCase(),
                                        new Filter.FilterListener() {
                                            @Override
                                            public void onFilterComplete(int count) {
                                                Log.d("filterapanih", "onFilterComplete: " + count);
                                                Log.d("filterapanih", "onFilterComplete: " + statusAdapter.getFilterListStatus()
                                                        .size());
                                                // Message rule: with 0 filtered entries and a
                                                // non-empty listStatus, txtTidakDitemukan shows.
                                                // Whenever listStatus is empty, txtBelumAdaPesanan
                                                // shows instead, whatever the filter returns.
                                                // Example: with 5 loaded entries and a query
                                                // matching none of them, only txtTidakDitemukan is
                                                // visible.
                                                if (statusAdapter.getFilterListStatus()
                                                        .size() == 0) {
                                                    txtTidakDitemukan.setVisibility(View.VISIBLE);
                                                    txtBelumAdaPesanan.setVisibility(View.GONE);
                                                    if (listStatus.size() == 0) {
                                                        txtTidakDitemukan.setVisibility(View.GONE);
                                                        txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    // At least one entry matched, so the not-found text
                                                    // is hidden and txtBelumAdaPesanan depends on
                                                    // listStatus alone.
                                                    txtTidakDitemukan.setVisibility(View.GONE);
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
        activity.getSearchEditText().addTextChangedListener(searchWatcher);
    }

    private void getData() {
        // Reads the private preferences file "loginPref", key "username_sp", with an empty-string
        // default.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        username = sharedPreferences.getString("username_sp", "");
    }

    private void setFindView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);

        progressBar = rootView.findViewById(R.id.progressBar);
        txtBelumAdaPesanan = rootView.findViewById(R.id.txtBelumAdaPesanan);

        lytTanpaJaringan = rootView.findViewById(R.id.lytTanpaJaringan);
        btnRefresh = rootView.findViewById(R.id.btnRefresh);

        txtTidakDitemukan = rootView.findViewById(R.id.txtTidakDitemukan);

        // The view starts in the loading state: the progress bar is on, and both message texts and
        // the offline layout are hidden. This holds until the connectivity branch or a response
        // changes it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        lytTanpaJaringan.setVisibility(View.GONE);
        txtBelumAdaPesanan.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to the loading state before retrying. txtBelumAdaPesanan is hidden here
                // because a response only ever makes it visible and never hides it.
                lytTanpaJaringan.setVisibility(View.GONE);
                txtBelumAdaPesanan.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                // Same connectivity branch as in onCreateView, so a retry while still offline
                // returns to the offline layout.
                boolean cekConnection = activity.cekConnection();

                if (cekConnection) {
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
        // The adapter receives listStatus, mode and the tag "PENJUAL_PESANAN_BARU"; the
        // OnStatusAdapterRefresh passed in overrides nothing.
        statusAdapter = new StatusAdapterBaru(activity, listStatus, mode, "PENJUAL_PESANAN_BARU", new StatusAdapterBaru.OnStatusAdapterRefresh() {
        });
    }


    private void setRecyclerView() {
        // Vertical list in normal, non-reversed order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(statusAdapter);
    }

    private void getDataFromDatabase() {
        // Shown again here because the refresh button also calls this method directly.
        progressBar.setVisibility(View.VISIBLE);
        SocioCommerceAPIServices SocioCommerceAPIServices = APIUtilities.getSocioCommerceAPI();

        // mode selects getInquiryPembeli or getInquiryPenjual; both receive the username and the
        // status argument "4".
        if (mode.equals("PEMBELI")) {
            SocioCommerceAPIServices.getInquiryPembeli(username, "4")
                    .enqueue(new Callback<List<StatusMarketResponse>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<StatusMarketResponse>> call, @NonNull Response<List<StatusMarketResponse>> response) {
                            // Hidden for any response. With Retrofit, a non-2xx response has a
                            // null body, so the list and the messages then stay as they were.
                            progressBar.setVisibility(View.GONE);

                            if (response.body() != null) {
                                // The rows come from activity.getRealListFromDB applied to the
                                // body, not from the body directly.
                                List<StatusMarketResponse> realListFromDB = activity.getRealListFromDB(response.body());

                                // The empty message depends on the raw body size, not on the size
                                // of the list returned by getRealListFromDB.
                                if(response.body().size() == 0) {
                                    txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                                }

                                // The contents are replaced in place and notifyDataSetChanged then
                                // redraws the list.
                                listStatus.clear();
                                Log.d("MarketPlace", "List Status Sebelum : " + Arrays.toString(listStatus.toArray()));
                                listStatus.addAll(realListFromDB);
                                Log.d("MarketPlace", "List Status Sesudah : " + Arrays.toString(listStatus.toArray()));
                                statusAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<StatusMarketResponse>> call,
                                              @NonNull Throwable t) {
                            // On failure the trace is printed and the offline state is shown.
                            t.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            lytTanpaJaringan.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    });
        } else if (mode.equals("PENJUAL")) {
            // Handled the same way as the first branch, but through the getInquiryPenjual
            // endpoint.
            SocioCommerceAPIServices.getInquiryPenjual(username, "4")
                    .enqueue(new Callback<List<StatusMarketResponse>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<StatusMarketResponse>> call, @NonNull Response<List<StatusMarketResponse>> response) {
                            progressBar.setVisibility(View.GONE);
                            if (response.body() != null) {
                                List<StatusMarketResponse> realListFromDB = activity.getRealListFromDB(response.body());

                                if(response.body().size() == 0) {
                                    txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                                }

                                listStatus.clear();
                                Log.d("MarketPlace", "List Status Sebelum : " + Arrays.toString(listStatus.toArray()));
                                listStatus.addAll(realListFromDB);
                                Log.d("MarketPlace", "List Status Sesudah : " + Arrays.toString(listStatus.toArray()));
                                statusAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<StatusMarketResponse>> call,
                                              @NonNull Throwable t) {
                            t.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            lytTanpaJaringan.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    });
        }
    }

}
