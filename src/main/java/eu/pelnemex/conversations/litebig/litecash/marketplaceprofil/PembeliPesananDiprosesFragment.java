/*
 * Shows a list of marketplace orders for the logged-in user and lets a search box filter it. The
 * hosting MarketPlaceStatusBaruActivity supplies the mode, the connectivity check, the shared
 * search EditText and the post-processing of fetched rows. onCreateView reads the username from
 * preferences, binds the views, attaches a StatusAdapterBaru to listStatus, and starts an
 * asynchronous Retrofit inquiry with status argument "5". When the inquiry finishes, its callback
 * refills listStatus, and the search watcher filters the adapter and switches between the empty
 * and not-found messages. The watcher lives on the activity's EditText, so it is added when the
 * view is built and removed in onDestroyView.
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

public class PembeliPesananDiprosesFragment extends Fragment {

    /**
     * Set in onAttach and used for the whole fragment lifetime: it provides the mode, the username
     * preferences, cekConnection, getRealListFromDB and the search field.
     */
    private MarketPlaceStatusBaruActivity activity;
    private StatusAdapterBaru statusAdapter;

    /**
     * Backing list handed to the adapter; it is filled in place by clear and addAll, and its size
     * tells "no orders at all" apart from "no search match".
     */
    private List<StatusMarketResponse> listStatus = new ArrayList<>();

    /**
     * Either "PEMBELI" or "PENJUAL" picks the inquiry endpoint in getDataFromDatabase; any other
     * value makes no request.
     */
    private String mode;
    private String username;
    /**
     * Kept as a field so onDestroyView can remove exactly the instance that settingFilter added.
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
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        this.activity = (MarketPlaceStatusBaruActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so activity is already set here.
        this.mode = activity.getMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_market_status, container, false);
        // Order matters: username must be read before the request, and the views and adapter must
        // exist before the callbacks touch them.
        getData();
        setFindView(view);
        setAdapter();
        setRecyclerView();
        // Without a connection no request is made; the no-network layout with its refresh button
        // is shown in place of the list.
        if (activity.cekConnection()) {
            getDataFromDatabase();
        } else {
            progressBar.setVisibility(View.GONE);
            lytTanpaJaringan.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Registered last, after the adapter exists, because the watcher calls
        // statusAdapter.getFilter().
        settingFilter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The EditText belongs to the activity and outlives this view, so without this each
        // recreated view would add another watcher that still points at the old views.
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
                // The query is lower-cased before filtering; the filtering runs asynchronously,
                // and its result is read in the listener from getFilterListStatus.
                statusAdapter.getFilter().filter(s.toString().toLowerCase(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        Log.d("filterapanih", "onFilterComplete: " + count);
                        Log.d("filterapanih", "onFilterComplete: " + statusAdapter.getFilterListStatus().size());
                        // Example: 4 orders loaded and the query matches none, so the not-found
                        // text shows; 0 orders loaded, so the empty-orders text shows instead,
                        // because listStatus is empty.
                        if (statusAdapter.getFilterListStatus().size() == 0) {
                            txtTidakDitemukan.setVisibility(View.VISIBLE);
                            txtBelumAdaPesanan.setVisibility(View.GONE);

                            if (listStatus.size() == 0) {
                                txtTidakDitemukan.setVisibility(View.GONE);
                                txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                            }
                        } else {
                            txtTidakDitemukan.setVisibility(View.GONE);

                            // A non-empty match with an empty listStatus still shows the
                            // empty-orders text, which ties that message to the loaded data and
                            // not to the query.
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
        // From now on every edit of the shared search field refilters this fragment's adapter.
        activity.getSearchEditText().addTextChangedListener(searchWatcher);
    }

    private void getData() {
        SharedPreferences prefLogin = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        // Falls back to an empty string when no username has been stored; that value is still sent
        // to the API.
        this.username = prefLogin.getString("username_sp", "");
    }

    private void setFindView(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.txtBelumAdaPesanan = (TextView) view.findViewById(R.id.txtBelumAdaPesanan);
        this.lytTanpaJaringan = (RelativeLayout) view.findViewById(R.id.lytTanpaJaringan);
        this.btnRefresh = (Button) view.findViewById(R.id.btnRefresh);
        this.txtTidakDitemukan = (TextView) view.findViewById(R.id.txtTidakDitemukan);

        // Initial state: spinner on, every message hidden, until the connectivity check or the
        // response decides what to show.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        lytTanpaJaringan.setVisibility(View.GONE);
        txtBelumAdaPesanan.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any earlier message and shows the list and spinner again before the
                // connectivity check is repeated, so a retry starts from the same state as the
                // first load.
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
        // The tag "PEMBELI_PESANAN_DIPROSES" and the mode are passed to the adapter with
        // listStatus, so updates to that list reach the screen through notifyDataSetChanged.
        this.statusAdapter = new StatusAdapterBaru(activity, listStatus, mode, "PEMBELI_PESANAN_DIPROSES", new StatusAdapterBaru.OnStatusAdapterRefresh() {
        });
    }

    private void setRecyclerView() {
        // Vertical, non-reversed list.
        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(statusAdapter);
    }

    private void getDataFromDatabase() {
        progressBar.setVisibility(View.VISIBLE);
        SocioCommerceAPIServices socioCommerceAPIServices = APIUtilities.getSocioCommerceAPI();
        // Both branches differ only in the endpoint, getInquiryPembeli or getInquiryPenjual, and
        // both pass the username with "5".
        if (mode.equals("PEMBELI")) {
            Call<List<StatusMarketResponse>> call = socioCommerceAPIServices.getInquiryPembeli(username, "5");
            // enqueue runs the request off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so the views can be changed here.
            call.enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    progressBar.setVisibility(View.GONE);
                    // A null body, which happens for example on a non-2xx response, leaves the old
                    // list and messages as they were, with only the spinner hidden.
                    if (response.body() != null) {
                        // Rows shown come from the activity's processing of the body; the empty
                        // check below looks at the raw body, not at this result.
                        List<StatusMarketResponse> realStatus = activity.getRealListFromDB(response.body());
                        if (response.body().size() == 0) {
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        // The list is cleared before the new rows are added, so a refresh replaces
                        // the old rows and never appends to them.
                        listStatus.clear();
                        Log.d("MarketPlace", "List Status Sebelum : " + Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(realStatus);
                        Log.d("MarketPlace", "List Status Sesudah : " + Arrays.toString(listStatus.toArray()));
                        // Tells the adapter the whole backing list changed so the RecyclerView
                        // rebinds every row.
                        statusAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    // A network or parsing failure is shown like having no connection, with the
                    // list hidden and the refresh button reachable.
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        } else if (mode.equals("PENJUAL")) {
            // Seller-side inquiry with the same status argument and the same handling of the
            // response as the buyer branch.
            Call<List<StatusMarketResponse>> call = socioCommerceAPIServices.getInquiryPenjual(username, "5");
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
