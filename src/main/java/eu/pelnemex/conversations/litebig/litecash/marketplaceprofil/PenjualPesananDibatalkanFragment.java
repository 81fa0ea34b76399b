/*
 * Fetches status entries (StatusMarketResponse) for the username saved under "loginPref" using
 * status argument "9", and lists them in a RecyclerView backed by StatusAdapterBaru with the tag
 * "PENJUAL_PESANAN_DIBATALKAN". The host must be a MarketPlaceStatusBaruActivity: onAttach keeps
 * it, and onCreate takes mode from it. onCreateView reads the username, binds the views, builds
 * the adapter over listStatus and then either requests data or shows the offline layout. mode
 * decides whether getInquiryPembeli or getInquiryPenjual is called, and each response refills
 * listStatus in place. A TextWatcher on the activity's search EditText filters the adapter and
 * switches the message texts, and onDestroyView detaches it.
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
 * Depends on its host for mode, the connection check, getRealListFromDB and the search EditText.
 * The layout switches between loading, list, offline and the two message texts.
 */
public class PenjualPesananDibatalkanFragment extends Fragment {
    /**
     * Assigned in onAttach. It is used as the Context for inflation, preferences and the layout
     * manager, so later callbacks expect the fragment to be attached.
     */
    private MarketPlaceStatusBaruActivity activity;
    /**
     * Taken from the activity in onCreate. A request is made only when it equals "PEMBELI" or
     * "PENJUAL"; otherwise nothing is sent and the progress bar is left showing.
     */
    private String mode;
    private RecyclerView recyclerView;

    /**
     * One list per fragment instance, given to the adapter when it is built. Responses clear and
     * refill it instead of replacing it, and the filter listener checks its size to separate
     * "nothing loaded" from "nothing matched".
     */
    private List<StatusMarketResponse> listStatus = new ArrayList<>();
    private StatusAdapterBaru statusAdapter;
    private ProgressBar progressBar;
    private TextView txtBelumAdaPesanan;
    private TextView txtTidakDitemukan;

    private RelativeLayout lytTanpaJaringan;
    private Button btnRefresh;
    /**
     * Taken from preferences on every onCreateView; it is an empty string if the key is absent,
     * and is passed to the API as is.
     */
    private String username;
    /**
     * Kept so onDestroyView can remove the same instance that settingFilter added.
     */
    private TextWatcher searchWatcher;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type makes this cast throw ClassCastException.
        activity = (MarketPlaceStatusBaruActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is already set by onAttach. mode is fixed per fragment instance, not per view.
        mode = activity.getMode();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container.
        View rootView = LayoutInflater.from(activity)
                .inflate(R.layout.fragment_market_status, container, false);

        // The steps run in this order because the username is needed by the request, the views
        // must exist before the adapter and RecyclerView are configured, and the watcher filters
        // through the adapter.
        getData();
        setFindView(rootView);
        setAdapter();
        setRecyclerView();

        // When offline, no request is made and the offline layout takes the list's place until
        // btnRefresh is pressed.
        boolean cekConnection = activity.cekConnection();

        if (cekConnection) {
            getDataFromDatabase();
        } else {
            progressBar.setVisibility(View.GONE);
            lytTanpaJaringan.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // The TextWatcher goes on the activity's EditText and is removed again in onDestroyView.
        settingFilter();

        return rootView;
    }

    /**
     * Only afterTextChanged does work; it passes the query to the adapter's Filter, which calls
     * back in onFilterComplete when done.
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
                        // The query is lowercased first; the message texts are set only after the
                        // filter reports back.
                        statusAdapter.getFilter()
                                .filter(s.toString()
                                                .toLowerCase(),
                                        new Filter.FilterListener() {
                                            @Override
                                            public void onFilterComplete(int count) {
                                                Log.d("filterapanih", "onFilterComplete: " + count);
                                                Log.d("filterapanih", "onFilterComplete: " + statusAdapter.getFilterListStatus()
                                                        .size());
                                                // No match: txtTidakDitemukan is shown unless
                                                // listStatus itself is empty, in which case
                                                // txtBelumAdaPesanan is shown instead. Example: 3
                                                // loaded entries and a query matching none give
                                                // txtTidakDitemukan; 0 loaded entries give
                                                // txtBelumAdaPesanan for any query.
                                                if (statusAdapter.getFilterListStatus()
                                                        .size() == 0) {
                                                    txtTidakDitemukan.setVisibility(View.VISIBLE);
                                                    txtBelumAdaPesanan.setVisibility(View.GONE);
                                                    if (listStatus.size() == 0) {
                                                        txtTidakDitemukan.setVisibility(View.GONE);
                                                        txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    // Some entries matched, so the not-found text goes
                                                    // away and txtBelumAdaPesanan depends only on
                                                    // whether listStatus is empty.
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
        activity.getSearchEditText()
                .addTextChangedListener(searchWatcher);
    }

    @Override
    public void onDestroyView() {
        // Removes the same watcher instance that settingFilter added. Typing after the view is
        // gone then no longer reaches these views, and a new view does not add a second watcher.
        activity.getSearchEditText()
                .removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }

    private void getData() {
        // Uses the private preferences file "loginPref" and key "username_sp", with an
        // empty-string default.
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

        // Starts in the loading state: the progress bar is visible and the offline layout and both
        // messages are hidden, until a response or the connectivity branch changes this.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        lytTanpaJaringan.setVisibility(View.GONE);
        txtBelumAdaPesanan.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to the loading state before retrying. txtBelumAdaPesanan is hidden here
                // since response handling can show it but never hides it.
                lytTanpaJaringan.setVisibility(View.GONE);
                txtBelumAdaPesanan.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                // Same connectivity branch as onCreateView, so retrying while still offline shows
                // the offline layout again.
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
        // Builds the adapter with listStatus, mode and the tag "PENJUAL_PESANAN_DIBATALKAN"; the
        // OnStatusAdapterRefresh argument overrides no methods.
        statusAdapter = new StatusAdapterBaru(activity, listStatus, mode, "PENJUAL_PESANAN_DIBATALKAN", new StatusAdapterBaru.OnStatusAdapterRefresh() {
        });
    }


    private void setRecyclerView() {
        // Vertical, non-reversed list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(statusAdapter);
    }

    private void getDataFromDatabase() {
        // Turned on again because btnRefresh also reaches this method.
        progressBar.setVisibility(View.VISIBLE);

        SocioCommerceAPIServices SocioCommerceAPIServices = APIUtilities.getSocioCommerceAPI();

        // mode chooses the endpoint; either one is called with the username and status argument
        // "9".
        if (mode.equals("PEMBELI")) {
            SocioCommerceAPIServices.getInquiryPembeli(username, "9")
                    .enqueue(new Callback<List<StatusMarketResponse>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<StatusMarketResponse>> call, @NonNull Response<List<StatusMarketResponse>> response) {
                            // Hidden for every response. A non-2xx Retrofit response has a null
                            // body, so the list and messages are then left unchanged.
                            progressBar.setVisibility(View.GONE);

                            if (response.body() != null) {
                                // What is displayed is the result of activity.getRealListFromDB on
                                // the body, not the body itself.
                                List<StatusMarketResponse> realListFromDB = activity.getRealListFromDB(response.body());

                                // Decided on the raw body size, not on the size of the list
                                // returned by getRealListFromDB.
                                if(response.body().size() == 0) {
                                    txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                                }

                                // The list contents are swapped in place and notifyDataSetChanged
                                // redraws the RecyclerView.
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
                            // The stack trace is printed and the offline layout is shown.
                            t.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            lytTanpaJaringan.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    });
        } else if (mode.equals("PENJUAL")) {
            // Handled exactly like the first branch, only against getInquiryPenjual.
            SocioCommerceAPIServices.getInquiryPenjual(username, "9")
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
                            // The stack trace is printed and the offline layout replaces the list,
                            // the same as in the first branch.
                            t.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            lytTanpaJaringan.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    });
        }
    }

}
