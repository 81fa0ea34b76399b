/*
 * Shows a searchable two-column grid of stores and products in a swipe-to-refresh list, loaded
 * from the SocioCommerce API. On creation it binds views, sets up the grid and adapter, attaches
 * listeners, then requests the store list and the first product page together. Both responses
 * write into the shared tokoList and productList, which are changed in place and never reassigned,
 * and then call updateView. updateView keeps productCurrentList as a snapshot of the unfiltered
 * products and prepends two header rows. Typing runs a delayed keyword search that replaces
 * productList, and clearing the text restores the snapshot. Scrolling near the end appends further
 * pages using the running offset.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.utils.SpacesItemDecoration;
import eu.pelnemex.conversations.litebig.sociocommerce.MarketPlacePenjualActivity;
import eu.pelnemex.conversations.litebig.sociocommerce.SocioCommerceActivity;
import eu.pelnemex.conversations.litebig.sociocommerce.SocioCommerceTokoActivity;
import eu.pelnemex.conversations.litebig.sociocommerce.SocioCommerceTokoProdukActivity;
import eu.pelnemex.conversations.litebig.sociocommerce.adapter.SocioCommerceLitestoreAdapter;
import eu.pelnemex.conversations.litebig.sociocommerce.interfaces.SocioCommerceAPIServices;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProductTokoResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.TokoResp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocioCommerceLitestoreFragment extends Fragment {

    private EditText edtSearch;
    private ImageView imgSilang;
    private RecyclerView recyclerView;
    private TextView txtTidakDitemukan, txtBelumAda;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    /**
     * productList is what the grid shows, header rows included; productCurrentList holds the last
     * list that was not a search result, so a cleared search can restore it.
     */
    private List<ProductTokoResp> productList = new ArrayList<>(), productCurrentList = new ArrayList<>();
    private List<TokoResp> tokoList = new ArrayList<>();

    private SocioCommerceLitestoreAdapter adapter;
    private GridLayoutManager mLayoutManager;

    private SocioCommerceActivity activity;

    private Context context;

    /**
     * Count of products received so far, sent as the page start. A refresh sets it back to 0 and
     * each product response advances it.
     */
    private int offset = 0;

    /**
     * isRefresh and isScroll record why the next fetch starts; isLoadingMore blocks new
     * scroll-triggered fetches until one finishes; isLoading hides the empty message until a
     * response arrives.
     */
    private boolean isRefresh = false, isScroll = false, isLoading = true, isLoadingMore = false;

    long delay = 1000; // 1 seconds after user stops typing
    long last_text_edit = 0;
    /**
     * Created with no looper argument, so it posts to the thread that constructs the fragment; the
     * posted search runnables touch views and rely on that being the main thread.
     */
    Handler handler = new Handler();
    /**
     * Latest non-empty search text. It is shared by all pending runnables, so any search that does
     * run uses the newest text, not the text typed when it was scheduled.
     */
    String isiEditable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // activity stays null when the host is not a SocioCommerceActivity; the own-store click
        // path reads it inside a try block.
        if (context instanceof SocioCommerceActivity)
            activity = (SocioCommerceActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_litestore_sociocommerce, container, false);

        // Keeps the keyboard from opening on the search field when the screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        bindingView(view);
        getData();
        // initView must follow bindingView, because it uses the bound views and creates the
        // adapter that initListener and the scroll listener use.
        initView();
        initListener();
        // If there is no connection at start, only a toast is shown, and nothing loads until the
        // user pulls to refresh.
        if (cekConnection())
            getDataFromAPI();
        else
            Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();

        return view;
    }

    private void bindingView(View view) {
        edtSearch = view.findViewById(R.id.edtSearch);
        imgSilang = view.findViewById(R.id.imgSilang);
        recyclerView = view.findViewById(R.id.recyclerView);
        txtTidakDitemukan = view.findViewById(R.id.txtTidakDitemukan);
        txtBelumAda = view.findViewById(R.id.txtBelumAda);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        progressBar = view.findViewById(R.id.progressBar);
    }

    private void initView() {
        imgSilang.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);
        txtBelumAda.setVisibility(View.GONE);
        // The bar spins until the first successful store or product response hides it.
        progressBar.setIndeterminate(true);

        initRecyclerView();
    }

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(context, 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // product items take one column, titles and other rows span the full width
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                    case 2:
                        return 2;
                    case 3:
                        return 2;
                    default:
                        // An unknown view type returns -1, which is not a valid span count.
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.space);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        adapter = new SocioCommerceLitestoreAdapter(context, tokoList, productList, new SocioCommerceLitestoreAdapter.OnSocioCommerceLitestoreListener() {
            @Override
            public void onTokoClick(View view, TokoResp tokoResp) {
                // An empty default means a missing username only matches a store whose username is
                // also empty.
                String myUsername = getActivity().getSharedPreferences("loginPref", Context.MODE_PRIVATE).getString("username_sp", "");
                // A tap on the user's own store opens the seller screen with fixed setup extras,
                // while other stores open the store view with the store object.
                if (tokoResp.getUsername().equals(myUsername)) {
                    Intent intent = new Intent(context, MarketPlacePenjualActivity.class);
                    intent.putExtra("fromessa", "setting");
                    try {
                        // If the account list is empty or activity is null, the exception is
                        // caught and the intent is sent without a jid extra.
                        intent.putExtra("jid", activity.xmppConnectionService.getAccounts().get(0).getJid().asBareJid().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("init", false);
                    intent.putExtra("email_valid", true);
                    intent.putExtra("terdaftar_litecash", true);
                    intent.putExtra("password", "");
                    intent.putExtra("jenis", "lc");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SocioCommerceTokoActivity.class);
                    intent.putExtra("toko", tokoResp);
                    startActivity(intent);
                }
            }

            @Override
            public void onProductClick(View view, ProductTokoResp productResp) {
                Intent intent = new Intent(context, SocioCommerceTokoProdukActivity.class);
                intent.putExtra("produk", productResp);
                intent.putExtra("username", productResp.getUsernameToko());
                // Opens the same product screen as the order button, but waits for a result under
                // request code 25714.
                startActivityForResult(intent, 25714);
            }

            @Override
            public void onPesanButtonClick(View view, ProductTokoResp productResp) {
                Intent intent = new Intent(context, SocioCommerceTokoProdukActivity.class);
                intent.putExtra("produk", productResp);
                intent.putExtra("username", productResp.getUsernameToko());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    private void initListener() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon appears only while there is text to clear.
                if (editable.length() > 0) {
                    Log.d("searchduludong", "productCurrentList size: " + productCurrentList.size());
                    imgSilang.setVisibility(View.VISIBLE);
                } else {
                    Log.d("searchduludong", "productCurrentList size: " + productCurrentList.size());
                    imgSilang.setVisibility(View.GONE);
                }
                if (editable.length() > 0) {
                    // Each keystroke stamps the time and schedules its own runnable. Earlier
                    // runnables stay queued and rely on the time check below to do nothing.
                    last_text_edit = System.currentTimeMillis();
                    isiEditable = editable.toString();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A runnable fires only if at least 800 ms have passed since the last
                            // edit. Example: keys at t=0 and t=500 post runnables for t=1000 and
                            // t=1500. At t=1000 the threshold is 500+1000-200=1300, so that one
                            // skips, and the one at t=1500 sends the request.
                            if (System.currentTimeMillis() > (last_text_edit + delay - 200)) {
                                SocioCommerceAPIServices SocioCommerceAPIServices = APIUtilities.getSocioCommerceAPI();
                                Call<List<ProductTokoResp>> requestSendResponseCall = SocioCommerceAPIServices.getProductByKeyword(isiEditable);
                                requestSendResponseCall.enqueue(new Callback<List<ProductTokoResp>>() {
                                    @Override
                                    public void onResponse(Call<List<ProductTokoResp>> call, Response<List<ProductTokoResp>> response) {
                                        if (response.body() != null && response.code() == 200) {
                                            if (isiEditable.length() > 0) {
                                                productList.clear();
                                                // The search result replaces the shown list.
                                                // updateView(true) then adds headers without
                                                // overwriting productCurrentList, so the pre-search
                                                // products are kept for restoring.
                                                productList.addAll(response.body());
                                                updateView(true);
                                                Log.d("ngecekBambangBos", "onResponse: " + adapter.getFilterListProduk().size());
                                                Log.d("ngecekBambangBos", "onResponse: " + adapter.getFilterListToko().size());
                                                // After filtering, the not-found message shows when
                                                // fewer than 3 filtered product entries remain and
                                                // no store matched. It stays hidden when there were
                                                // no stores or products at all.
                                                adapter.getFilter().filter(isiEditable, filterListener -> {
                                                    if (adapter.getFilterListProduk() != null)
                                                        if (adapter.getFilterListProduk().size() < 3 && adapter.getFilterListToko().size() == 0) {
                                                            if (tokoList.size() > 0 || productList.size() > 0) {
                                                                txtTidakDitemukan.setVisibility(View.VISIBLE);
                                                            } else {
                                                                txtTidakDitemukan.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            txtTidakDitemukan.setVisibility(View.GONE);
                                                        }
                                                });
                                            } else {
                                                productList.clear();
                                                productList.addAll(productCurrentList);
                                                updateView();
                                                adapter.getFilter().filter("");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<ProductTokoResp>> call, Throwable t) {
                                        t.printStackTrace();
                                    }
                                });
                            }
                        }
                    }, delay);
                } else { // editable.length()==0
                    // Cancels every queued search runnable, so a pending delayed search cannot
                    // overwrite the restored list. A request already sent is not cancelled.
                    handler.removeCallbacksAndMessages(null);
                    productList.clear();
                    productList.addAll(productCurrentList);
                    // Here updateView copies productList back into productCurrentList, which
                    // already holds the same entries.
                    updateView();
                    adapter.getFilter().filter(editable.toString(), filterListener -> {
                        Log.d("zzzxctoko", "isi toko = " + adapter.getFilterListToko().size());
                        Log.d("zzzxctoko", "isi produk list = " + productList.size());
                        Log.d("zzzxctoko", "isi toko list = " + tokoList.size());
                        if (adapter.getFilterListProduk() != null) {
                            // This branch uses a threshold of 4 filtered product entries, while
                            // the search result branch uses 3.
                            if (adapter.getFilterListProduk().size() < 4 && adapter.getFilterListToko().size() == 0) {
                                if (tokoList.size() > 0 || productList.size() > 0) {
                                    Log.d("zzzxctoko", "1");
                                    txtTidakDitemukan.setVisibility(View.VISIBLE);
                                } else {
                                    Log.d("zzzxctoko", "2");
                                    txtTidakDitemukan.setVisibility(View.GONE);
                                }
                            } else {
                                Log.d("zzzxctoko", "2");
                                txtTidakDitemukan.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });

        // Setting empty text triggers afterTextChanged's empty branch, which restores the
        // unfiltered list.
        imgSilang.setOnClickListener(v -> edtSearch.setText(""));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            // A refresh requests from the first page; the product response clears productList
            // before adding when isRefresh was set.
            offset = 0;
            if (cekConnection())
                getDataFromAPI();
            else {
                Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                // Stops the spinner by hand because no request will end it.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int itemTotal = mLayoutManager.getItemCount();
                int lastPosCompletely = mLayoutManager.findLastVisibleItemPosition();

                // Loads more when the last visible item is within 5 of the total, no load is
                // running, and the filtered product list has more than 10 entries. Example: 30
                // items with position 25 visible gives 30 <= 30, so a load starts.
                if (!isLoadingMore && adapter.getFilterListProduk() != null && itemTotal <= lastPosCompletely + 5 && adapter.getFilterListProduk().size() > 10) {
                    // Set before posting so the next scroll events, which arrive before the post
                    // runs, do not queue duplicate loads.
                    isLoadingMore = true;
                    recyclerView.post(() -> {
                        // The adapter change is posted rather than made inside onScrolled, because
                        // RecyclerView does not allow adapter changes during a scroll callback.
                        adapter.setLoading(true);
                        updateView();

                        if (cekConnection()) {
                            isScroll = true;
                            getDataFromAPI();
                        } else {
                            Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                            // Offline, the flags and the loading row are reset at once so a later
                            // scroll can try again.
                            isLoadingMore = false;
                            adapter.setLoading(false);
                            updateView();
                        }
                    });
                }
            }
        });
    }

    private void getData() {

    }

    private void getDataFromAPI() {

        // Captures the triggers at call time. The two callbacks run later and use these copies to
        // decide whether to clear lists, stop the spinner or drop the loading row, even after the
        // fields are reset.
        final boolean isFromRefresh = isRefresh, isFromScroll = isScroll;

        SocioCommerceAPIServices allApis = APIUtilities.getSocioCommerceAPI();

        // Stores and products are requested at the same time, and their responses can arrive in
        // either order. Whichever returns first hides the progress bar and stops the refresh
        // spinner.
        Call<List<TokoResp>> requestCall = allApis.getAllToko();
        requestCall.enqueue(new Callback<List<TokoResp>>() {
            @Override
            public void onResponse(Call<List<TokoResp>> call, Response<List<TokoResp>> response) {
                if (response.body() != null && response.code() == 200) {
                    progressBar.setVisibility(View.GONE);
                    // The store list is always replaced whole, whatever triggered the fetch, since
                    // it has no paging. The clears below repeat this one.
                    tokoList.clear();
                    if (isFromRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                        tokoList.clear();
                        isRefresh = false;
                    }
                    if (isFromScroll) {
                        tokoList.clear();
                        isScroll = false;
                    }

                    tokoList.addAll(response.body());
                    isLoading = false;

                    updateView();
                }
            }

            @Override
            public void onFailure(Call<List<TokoResp>> call, Throwable t) {
                t.printStackTrace();
            }
        });

        // The offset is sent as a string. A refresh resets it to 0, so that page replaces the
        // list; a scroll load uses the running total, so that page is appended.
        Call<List<ProductTokoResp>> requestCallProduct = allApis.getAllProductToko(offset + "");
        requestCallProduct.enqueue(new Callback<List<ProductTokoResp>>() {
            @Override
            public void onResponse(Call<List<ProductTokoResp>> call, Response<List<ProductTokoResp>> response) {
                // Set back even when the response has no body, so a failed page does not block
                // later scroll loads.
                if (isFromScroll)
                    isLoadingMore = false;
                if (response.body() != null && response.code() == 200) {
                    progressBar.setVisibility(View.GONE);
                    if (isFromRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                        productList.clear();
                        isRefresh = false;
                    }

                    if (isFromScroll) {
                        adapter.setLoading(false);
                    }

                    productList.addAll(response.body());
                    // Advances by the raw page size before duplicates are removed. Example: offset
                    // 20 and a page of 20 give 40, even if some of those entries are later
                    // dropped.
                    offset = offset + response.body().size();
                    isLoading = false;
                    // Keeps the first entry for each barangId in list order. The header rows at
                    // the front stay in place, so settingViewAdapter adds no second pair. Each
                    // entry is checked against all kept ones, so the cost grows with the square of
                    // the list size.
                    List<ProductTokoResp> noRepeat = new ArrayList<>();
                    for (ProductTokoResp src : productList) {
                        boolean isRepeat = false;
                        for (ProductTokoResp one : noRepeat) {
                            try {
                                if (one.getBarangId().equals(src.getBarangId())) {
                                    isRepeat = true;
                                    break;
                                }
                            } catch (Exception e) {
                                // entries without an id are never treated as duplicates
                            }
                        }
                        if (!isRepeat)
                            noRepeat.add(src);
                    }
                    Log.d("SocioLitestoreFrag", "onResponse No Repeat Size: " + noRepeat.size());
                    productList.clear();
                    productList.addAll(noRepeat);

                    updateView();
                }
            }

            // Only the product call resets the refresh and scroll state on failure; a failed store
            // call just logs, and the last store list stays.
            @Override
            public void onFailure(Call<List<ProductTokoResp>> call, Throwable t) {
                t.printStackTrace();
                if (isFromRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                if (isFromScroll) {
                    isLoadingMore = false;
                    isScroll = false;
                    adapter.setLoading(false);
                    updateView();
                }
            }
        });
    }

    private void updateView() {
        updateView(false);
    }

    /**
     * searchResult=true is used only for keyword results, so they never replace the restore
     * snapshot. Every other path snapshots productList, header rows included, into
     * productCurrentList.
     */
    private void updateView(boolean searchResult) {
        if (!searchResult) {
            Log.d("searchduludong", "productList size: " + productCurrentList.size());
            Log.d("searchduludong", "productCurrentList before size: " + productCurrentList.size());
            productCurrentList.clear();
            productCurrentList.addAll(productList);
            Log.d("searchduludong", "productCurrentList after size: " + productCurrentList.size());
        }
        settingViewAdapter();
        // isLoading starts true, so the empty message stays hidden until a first response has
        // arrived.
        // The two header rows added by settingViewAdapter are not counted as products.
        if (productList.size() <= 2 && tokoList.size() == 0 && !isLoading) {
            txtBelumAda.setVisibility(View.VISIBLE);
        } else {
            txtBelumAda.setVisibility(View.GONE);
        }
    }

    /**
     * Example: an empty list gets the mode 1 row ([1]), then, still shorter than 2, the mode 2 row
     * ([2,1]). A list [p1,p2] whose first mode is not 2 becomes [1,p1,p2] and then [2,1,p1,p2].
     */
    private void settingViewAdapter() {
        // Normally leaves the list as [mode 2 row, mode 1 row, products...]. The check skips
        // insertion when the list already has at least 2 entries and starts with a mode 2 row, so
        // calling this again on a headed list adds nothing.
        if (productList.size() < 2 || productList.get(0).getMode() != 2)
            productList.add(0, new ProductTokoResp(1));
        if (productList.size() < 2 || productList.get(0).getMode() != 2)
            productList.add(0, new ProductTokoResp(2));
        // Refreshes the whole grid, since stores, products and headers may all have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only if the mobile or the Wi-Fi network reports CONNECTED. Other connection
     * types count as offline, and a null NetworkInfo for either type counts as not connected.
     */
    public boolean cekConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }
}
