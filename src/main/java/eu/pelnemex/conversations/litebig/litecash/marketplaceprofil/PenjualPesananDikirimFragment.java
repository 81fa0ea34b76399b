/*
 * Shows a vertical list of marketplace status entries that the socio-commerce API returns for the
 * logged-in user when status argument "6" is sent. It calls the buyer inquiry or the seller
 * inquiry depending on the mode the host activity reports. onCreateView binds the views and builds
 * the adapter, then sends one request if the activity reports a connection, or shows the offline
 * layout otherwise. Results are copied into listStatus, the same list object handed to
 * StatusAdapterBaru. Typing in the activity's search field filters the adapter and switches
 * between the two empty-state texts.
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

/**
 * Must be hosted by MarketPlaceStatusBaruActivity, which supplies the mode, the connection check,
 * the search field and the post-processing of responses.
 */
public class PenjualPesananDikirimFragment extends Fragment {
    /**
     * Handed to the adapter at construction, so responses clear and refill it in place rather than
     * assigning a new list. The filter callback reads its size to tell "nothing loaded" apart from
     * "nothing matched".
     */
    private List<StatusMarketResponse> listStatus = new ArrayList<>();
    private RecyclerView recyclerView;
    private String mode; //PEMBELI, PENJUAL
    private StatusAdapterBaru statusAdapter;
    private ProgressBar progressBar;
    private TextView txtBelumAdaPesanan, txtTidakDitemukan;
    /**
     * Set in onAttach and used instead of getContext() for inflation, preferences, the adapter and
     * the layout manager.
     */
    private MarketPlaceStatusBaruActivity activity;
    /**
     * Kept so onDestroyView can detach this exact instance; a new watcher is created each time the
     * view is built.
     */
    private TextWatcher textWatcher;
    /**
     * Read from "loginPref" in getData, falling back to an empty string when nothing is stored;
     * the value is sent to the API as it is.
     */
    private String username;
    private RelativeLayout lytTanpaJaringan;
    private Button btnRefresh;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host. onAttach runs before onCreate, so
        // the activity is available when mode is read there.
        activity = (MarketPlaceStatusBaruActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only once, so a later change of mode on the activity is not seen by this fragment.
        mode = activity.getMode();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_market_status, container, false);
        // Order matters: username must be loaded before any request, the views and adapter must
        // exist before setRecyclerView, and the adapter must exist before settingFilter uses its
        // filter.
        getData();
        setFindView(view);
        setAdapter();
        setRecyclerView();
        // Without a connection no request is sent, and listStatus stays empty until a refresh
        // succeeds.
        if (activity.cekConnection()) {
            getDataFromDatabase();
        } else {
            progressBar.setVisibility(View.GONE);
            lytTanpaJaringan.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Attaches to the search field owned by the activity; the listener is removed again in
        // onDestroyView.
        settingFilter();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Without this removal the activity's search field would keep calling into views that no
        // longer exist, and each rebuilt view would stack another watcher.
        activity.getSearchEditText().removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    private void settingFilter() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("pembelipesananmenunggu", "afterTextChanged: " + s.toString());
                // The query is lowercased first. Filter computes the result off the main thread
                // and calls the listener back on it after the adapter has published its filtered
                // list.
                statusAdapter.getFilter().filter(s.toString().toLowerCase(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                        Log.d("filterapanih", "onFilterComplete: " + i);
                        Log.d("filterapanih", "onFilterComplete: " + statusAdapter.getFilterListStatus().size());
                        // Worked cases: filtered 0 and listStatus 0 shows only txtBelumAdaPesanan;
                        // filtered 0 and listStatus 3 shows only txtTidakDitemukan; filtered 2 and
                        // listStatus 3 hides both texts.
                        if (statusAdapter.getFilterListStatus().size() == 0) {
                            txtTidakDitemukan.setVisibility(View.VISIBLE);
                            txtBelumAdaPesanan.setVisibility(View.GONE);
                            if (listStatus.size() == 0) {
                                txtTidakDitemukan.setVisibility(View.GONE);
                                txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                            }
                        } else {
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
        activity.getSearchEditText().addTextChangedListener(textWatcher);
    }

    private void getData() {
        SharedPreferences preferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        username = preferences.getString("username_sp", "");
    }

    private void setFindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        txtBelumAdaPesanan = view.findViewById(R.id.txtBelumAdaPesanan);
        lytTanpaJaringan = view.findViewById(R.id.lytTanpaJaringan);
        btnRefresh = view.findViewById(R.id.btnRefresh);
        txtTidakDitemukan = view.findViewById(R.id.txtTidakDitemukan);
        //progressBar Stuff
        progressBar.setVisibility(View.VISIBLE);
        // Starting state: only the indeterminate loading indicator is visible until a request or
        // the connection check decides what to show.
        progressBar.setIndeterminate(true);
        lytTanpaJaringan.setVisibility(View.GONE);
        txtBelumAdaPesanan.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);

        // Resets to the loading state and repeats the same connection check used in onCreateView.
        btnRefresh.setOnClickListener(v -> {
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
        });
    }

    private void setAdapter() {
        // Passes the same listStatus object, the current mode and a fixed tag string; the refresh
        // listener has no overridden methods.
        statusAdapter = new StatusAdapterBaru(activity, listStatus, mode, "PENJUAL_PESANAN_DIKIRIM", new StatusAdapterBaru.OnStatusAdapterRefresh() {
        });//Harap buat gunakan listener ini
    }

    private void setRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(statusAdapter);
    }

    private void getDataFromDatabase() {
        // Needed here because both the first load and the refresh button come through this method.
        progressBar.setVisibility(View.VISIBLE);
        SocioCommerceAPIServices socioCommerceAPI = APIUtilities.getSocioCommerceAPI();
        // Only "PEMBELI" and "PENJUAL" send a request, and any other value sends none. A null mode
        // throws NullPointerException on equals.
        if (mode.equals("PEMBELI")) {
            // "6" is passed as the second argument unchanged, and the seller branch passes the
            // same value.
            Call<List<StatusMarketResponse>> statusMarketListCall = socioCommerceAPI.getInquiryPembeli(username, "6");
            statusMarketListCall.enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    progressBar.setVisibility(View.GONE);
                    // Retrofit leaves body() null for unsuccessful HTTP responses; in that case
                    // only the progress bar is hidden and the current list stays.
                    if (response.body() != null) {
                        // The rows come from getRealListFromDB, but the empty-state check below
                        // uses the raw response size.
                        List<StatusMarketResponse> hasil = activity.getRealListFromDB(response.body());
                        if (response.body().size() == 0) {
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        // Clearing and refilling the same object keeps the adapter's reference
                        // valid. notifyDataSetChanged then redraws all rows.
                        listStatus.clear();
                        Log.d("MarketPlace", "List Status Sebelum : " + Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(hasil);
                        Log.d("MarketPlace", "List Status Sesudah : " + Arrays.toString(listStatus.toArray()));
                        statusAdapter.notifyDataSetChanged();
                    }
                }

                // A failure prints the stack trace and shows the offline layout with its refresh
                // button.
                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        } else if (mode.equals("PENJUAL")) {
            // Same handling as the buyer branch, but through the seller inquiry.
            Call<List<StatusMarketResponse>> statusMarketListCall = socioCommerceAPI.getInquiryPenjual(username, "6");
            statusMarketListCall.enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {

                        List<StatusMarketResponse> hasil = activity.getRealListFromDB(response.body());
                        if (response.body().size() == 0) {
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        listStatus.clear();
                        Log.d("MarketPlace", "List Status Sebelum : " + Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(hasil);
                        Log.d("MarketPlace", "List Status Sesudah : " + Arrays.toString(listStatus.toArray()));
                        statusAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    // Identical to the buyer branch: shows the offline layout so the user can
                    // retry with the refresh button.
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }

    }
}
