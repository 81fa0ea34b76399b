/*
 * Shows the order list that the server returns for status "7" for the logged-in user, requested as
 * buyer or seller according to the host activity's mode, and filters it with the activity's shared
 * search field. The host activity and its mode are taken in onAttach and onCreate. onCreateView
 * then loads the username, binds the views, wires the adapter to listStatus and fetches only when
 * the activity reports a connection. The Retrofit callbacks replace the contents of listStatus and
 * notify the adapter, while the search watcher and the refresh button toggle the spinner, the
 * empty-state texts and the retry layout.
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

public class PembeliPesananTibaFragment extends Fragment {
    private RecyclerView recyclerView;
    private StatusAdapterBaru statusAdapter;
    /**
     * The one list instance the adapter is built with. Each successful fetch empties and refills
     * it, and the search callback checks its size to decide between "no orders" and "nothing
     * matches".
     */
    private List<StatusMarketResponse> listStatus = new ArrayList<>();

    private ProgressBar progressBar;
    /**
     * Assigned in onAttach. Preferences, the mode, the search field and the connection check are
     * all reached through it, so it must be set before any other step runs.
     */
    private  MarketPlaceStatusBaruActivity activity;
    private RelativeLayout lytTanpaJaringan;
    private Button btnRefresh;
    private TextView txtBelumAdaPesanan, txtTidakDitemukan;

    /**
     * username comes from preferences in getData and mode from the activity in onCreate; both
     * drive the request in getDataFromDatabase.
     */
    private String username, mode;
    /**
     * Held so that onDestroyView can detach the exact watcher instance registered by
     * settingFilter.
     */
    private TextWatcher searchWatcher;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any host other than MarketPlaceStatusBaruActivity makes this cast throw
        // ClassCastException.
        activity = (MarketPlaceStatusBaruActivity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach has already run, so activity is non-null here. The mode is captured once for
        // the fragment's lifetime.
        mode = activity.getMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to container to the fragment manager.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_market_status, container, false);

        // The username must be read before any fetch, views must be bound before the fetch or the
        // filter change their visibility, and the adapter must be built before the RecyclerView
        // and the watcher use it.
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
        // A new watcher is attached to the activity's shared search field each time this view is
        // created; onDestroyView removes it.
        settingFilter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check together with the reset makes removal happen at most once per watcher,
        // even if onDestroyView runs again before a new onCreateView.
        if(searchWatcher != null){
            activity.getSearchEditText().removeTextChangedListener(searchWatcher);
            searchWatcher = null;
        }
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
                // The adapter's Filter receives the lowercased text, and the listener fires after
                // the filtered results are published.
                statusAdapter.getFilter().filter(editable.toString().toLowerCase(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                        Log.d("filterapanih", "onFilterComplete: "+i);
                        Log.d("filterapanih", "onFilterComplete: "+statusAdapter.getFilterListStatus().size());
                        // For example, with 5 loaded orders and a query matching none, the
                        // filtered list is empty while listStatus is not, so txtTidakDitemukan is
                        // shown. If listStatus is empty, txtBelumAdaPesanan replaces it.
                        if(statusAdapter.getFilterListStatus().size() == 0){
                            txtTidakDitemukan.setVisibility(View.VISIBLE);
                            txtBelumAdaPesanan.setVisibility(View.GONE);
                            if(listStatus.size() == 0 ){
                                txtTidakDitemukan.setVisibility(View.GONE);
                                txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // When something matches, the not-found text is hidden and
                            // txtBelumAdaPesanan depends only on whether listStatus is empty.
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
        // Yields an empty string if no username was ever saved under this key.
        username = sharedPreferences.getString("username_sp","");
    }

    private void setFindView(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        txtBelumAdaPesanan = view.findViewById(R.id.txtBelumAdaPesanan);
        lytTanpaJaringan = view.findViewById(R.id.lytTanpaJaringan);
        btnRefresh = view.findViewById(R.id.btnRefresh);
        txtTidakDitemukan = view.findViewById(R.id.txtTidakDitemukan);

        // While the first request is in flight only the spinner is visible, and the retry layout
        // and both empty-state texts stay hidden.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        lytTanpaJaringan.setVisibility(View.GONE);
        txtBelumAdaPesanan.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);



        // Tapping refresh brings back the list and the spinner and then reruns the connection
        // check. Offline, the retry layout returns.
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

        // Constructs the adapter on the shared listStatus with the host mode and this tab's tag
        // string. The refresh callback overrides no methods.
        statusAdapter = new StatusAdapterBaru(activity, listStatus, mode, "PEMBELI_PESANAN_TIBA", new StatusAdapterBaru.OnStatusAdapterRefresh() {
        });
    }

    private void setRecyclerView(){

        // Vertical orientation, not reversed.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(statusAdapter);
    }

    private void getDataFromDatabase() {

        // Repeated here because onCreateView and the refresh button both call this method.
        progressBar.setVisibility(View.VISIBLE);

        SocioCommerceAPIServices socioCommerceAPI = APIUtilities.getSocioCommerceAPI();

        // "PEMBELI" routes to getInquiryPembeli and "PENJUAL" routes to getInquiryPenjual, each
        // with username and status "7". No request is made for any other mode.
        if(mode.equals("PEMBELI")){

            socioCommerceAPI.getInquiryPembeli(username, "7").enqueue(new Callback<List<StatusMarketResponse>>() {
                @Override
                public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {

                    // Retrofit runs this on the main thread on Android, so views are changed
                    // directly. The spinner goes away regardless of the body.
                    progressBar.setVisibility(View.GONE);

                    // Retrofit returns a null body for unsuccessful HTTP statuses, and in that
                    // case nothing beyond the spinner changes.
                    if(response.body() != null){
                        // The displayed rows come from getRealListFromDB, while the emptiness test
                        // that follows looks at the raw response body.
                        List<StatusMarketResponse> listReady = activity.getRealListFromDB(response.body());
                        if(response.body().size() == 0){
                            txtBelumAdaPesanan.setVisibility(View.VISIBLE);
                        }
                        // The adapter holds this same instance, so the list is refilled in place
                        // and notifyDataSetChanged redraws all rows.
                        listStatus.clear();
                        Log.d("MarketPlace", "List Status Sebelum : "+ Arrays.toString(listStatus.toArray()));
                        listStatus.addAll(listReady);
                        Log.d("MarketPlace", "List Status Sesudah : "+ Arrays.toString(listStatus.toArray()));
                        statusAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                    // A failure is logged and the retry layout replaces the spinner.
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });

        } else if(mode.equals("PENJUAL")){
            // Seller branch: identical handling apart from the endpoint called.
            socioCommerceAPI.getInquiryPenjual(username, "7").enqueue(new Callback<List<StatusMarketResponse>>() {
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
                    // The seller failure path matches the buyer one: it logs the error, hides the
                    // spinner and the list, and shows the retry layout.
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    lytTanpaJaringan.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }


    }
}
