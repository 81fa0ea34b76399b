/*
 * Shows a two-column grid of products loaded page by page from the socio-commerce API, with
 * pull-to-refresh, scroll-triggered paging and a debounced keyword search. onCreateView binds the
 * views, reads the login preferences, builds the grid and listeners, and then, if a network is up,
 * asks for the reported post ids and the first page. Every load path puts the response into
 * productList, drops repeated post ids and ids found in listReport, and calls updateView to notify
 * the adapter. Outside a search, updateView also copies the result into productCurrentList. The
 * flags offset, isRefresh, isScroll, isLoading and isCalled carry paging state between the
 * listeners and the asynchronous callbacks.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.SpacesItemDecoration;
import eu.pelnemex.conversations.litebig.sociocommerce.SocioCommerceActivity;
import eu.pelnemex.conversations.litebig.sociocommerce.adapter.SocioCommerceJelajahAdapter;
import eu.pelnemex.conversations.litebig.timeline.TimelineCommentActivity;
import eu.pelnemex.conversations.litebig.timeline.model.DataPostModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rocks.xmpp.addr.Jid;

public class SocioCommerceJelajahFragment extends Fragment {
    /**
     * Set in onAttach; the activity reference supplies xmppConnectionService and the conversation
     * switch used when opening a chat with a seller.
     */
    private Context context;
    private SocioCommerceActivity activity;

    private EditText edtSearch;
    private ImageView imgSilang;
    private RecyclerView recyclerView;
    private TextView txtBelumAda;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private GridLayoutManager mLayoutManager;

    /**
     * Read from the "loginPref" preferences in getData, defaulting to empty strings; selfUsername
     * is also the user argument for both the product and report requests.
     */
    private String selfUsername, selfDisplayName;

    SocioCommerceJelajahAdapter adapter;
    TextView txtTidakDitemukan;
    /**
     * Passed to the adapter at construction and only ever changed in place with clear and addAll,
     * never reassigned, followed by an adapter notify.
     */
    List<TimelineModel> productList = new ArrayList<>();
    /**
     * Snapshot of the last non-search contents of productList, taken by updateView(false);
     * restored into productList whenever the search text becomes empty.
     */
    List<TimelineModel> productCurrentList = new ArrayList<>();
    /**
     * Post ids returned by getReport; any product whose idPost is in this list is left out of
     * productList.
     */
    List<String> listReport = new ArrayList<>();

    /**
     * Running count of items received from getAllProductJelajah, sent as the start of the next
     * page; for example pages of 10 and 10 give offset 20, and a refresh resets it to 0.
     */
    private int offset = 0;
    /**
     * isRefresh makes the next successful load replace the list instead of appending; isScroll
     * marks a load started by scrolling so the loading row is removed; isLoading starts true so
     * the empty-state text stays hidden until the first page arrives.
     */
    private boolean isRefresh = false, isScroll = false, isLoading = true;

    /**
     * Debounce state for the search box: the time of the last keystroke, the wait before
     * searching, and the text that the delayed search will send.
     */
    long delay = 1000; // 1 seconds after user stops typing
    long last_text_edit = 0;
    Handler handler = new Handler();
    String isiEditable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Casting here means the fragment can only be attached to a SocioCommerceActivity; any
        // other host throws ClassCastException.
        activity = (SocioCommerceActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jelajah_sociocommerce, container, false);

        // The order matters: preferences must be read before any request uses selfUsername, and
        // initView must create the adapter and layout manager before initListener's listeners
        // reference them.
        bindingView(view);
        getData();

        initView();
        initListener();

        // Without a connection the grid stays empty and the progress bar keeps spinning until a
        // later refresh succeeds.
        if (cekConnection()) {
            getReported();
            getDataFromAPI();
        } else {
            Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
        }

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

    private void getData() {
        SharedPreferences sp = context.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        selfUsername = sp.getString("username_sp", "");
        selfDisplayName = sp.getString("fullname", "");
    }

    private void initView() {
        imgSilang.setVisibility(View.GONE);
        txtTidakDitemukan.setVisibility(View.GONE);
        txtBelumAda.setVisibility(View.GONE);

        progressBar.setIndeterminate(true);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two columns: product cells (view type 0) take one span, and the loading row (view type
        // 1) takes both spans so it sits alone across the grid.
        mLayoutManager = new GridLayoutManager(context, 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // 0 = item produk, 1 = item loading (selebar grid)
                switch (adapter.getItemViewType(pos)) {
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                    default:
                        return -1;
                }
            }
        });

        recyclerView.setLayoutManager(mLayoutManager);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.space);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        // The listener lets the adapter resolve display names through the roster, open a post's
        // comment screen, and start a chat with the seller.
        adapter = new SocioCommerceJelajahAdapter(context, productList, new SocioCommerceJelajahAdapter.OnSocioCommerceJelajahListener() {
            @Override
            public String setDisplayNameIfExist(String username) {
                return getDisplayName(username);
            }

            @Override
            public void onProductClick(View view, TimelineModel timeline) {
                Intent intent = new Intent(context, TimelineCommentActivity.class);
                // The post id and the "SocioCommerce" origin tag are the extras the comment screen
                // receives.
                intent.putExtra("idPost", timeline.getDataPost().getIdPost());
                intent.putExtra("from", "SocioCommerce");
                startActivityForResult(intent, 915);
            }

            @Override
            public void onTanyaPenjualButtonClick(View view, String usernamePenjual, String idJelajah) {
                tanyaUser(usernamePenjual, idJelajah);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up the username in the first account's roster on the XMPP server from IPAddress. If
     * the contact's display name equals the user's own username or full name, the user's own full
     * name is returned, or the username when the full name is empty. For example, selfUsername
     * "budi" with an empty full name yields "budi". Otherwise the roster display name is returned
     * unchanged.
     */
    private String getDisplayName(String username) {
        Jid contactJid = Jid.of(username.toLowerCase(), IPAddress.getXmppServer(), null);
        Contact contact = activity.xmppConnectionService.getAccounts().get(0).getRoster().getContact(contactJid);

        if (contact.getDisplayName().equals(selfUsername) || contact.getDisplayName().equals(selfDisplayName)) {
            if (selfDisplayName.equals("")) {
                return selfUsername;
            } else {
                return selfDisplayName;
            }
        } else {
            return contact.getDisplayName();
        }
    }

    /**
     * Finds or creates a conversation with the seller in the first account and opens it, passing a
     * text made by appending tanyaJelajah to a fixed page address so the chat starts with a
     * reference to the item.
     */
    private void tanyaUser(String usernamePenjual, String tanyaJelajah) {
        String urlImage = "http://www.shop.example/sociocommerce/index.php?idjelajah=" + tanyaJelajah;
        Jid contactJid = Jid.of(usernamePenjual.toLowerCase(), IPAddress.getXmppServer(), null);
        Contact contact = activity.xmppConnectionService.getAccounts().get(0).getRoster().getContact(contactJid);

        Conversation conversation = activity.xmppConnectionService
                .findOrCreateConversation(contact.getAccount(), contact.getJid(), false, true);
        activity.switchToConversationDoNotAppend(conversation, urlImage);
    }

    private void initListener() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text.
                if (s.length() > 0) imgSilang.setVisibility(View.VISIBLE);
                else imgSilang.setVisibility(View.GONE);

                // The report list is re-requested on every text change; the request is
                // asynchronous, so filtering below uses whichever report list has arrived by then.
                getReported();

                if (s.length() > 0) {
                    last_text_edit = System.currentTimeMillis();
                    isiEditable = s.toString();

                    // Each keystroke posts its own delayed search, and only the one belonging to
                    // the latest keystroke passes the time check. Example with delay 1000: keys at
                    // t=0 and t=500 post runnables for t=1000 and t=1500. At t=1000 the check is
                    // 1000 > 500+800, false, so it is skipped; at t=1500 it is 1500 > 1300, true.
                    // The 200 ms slack keeps the latest runnable passing even if it fires slightly
                    // early.
                    handler.postDelayed(() -> {
                        // hanya dieksekusi kalau tidak ada ketikan baru sejak jeda terakhir
                        if (System.currentTimeMillis() > (last_text_edit + delay - 200)) {
                            // The callback reads isiEditable when the response arrives, not when
                            // the request was sent, so clearing the box meanwhile routes the
                            // result to the restore branch.
                            APIUtilities.getSocioCommerceAPI().getJelajahByKeyword(isiEditable).enqueue(new Callback<List<TimelineModel>>() {
                                @Override
                                public void onResponse(Call<List<TimelineModel>> call, Response<List<TimelineModel>> response) {
                                    if (response.body() != null && response.code() == 200) {
                                        if (isiEditable.length() > 0) {
                                            productList.clear();
                                            productList.addAll(response.body());

                                            // Keeps the first item for each idPost in response
                                            // order; for ids A, B, A the result is A, B.
                                            List<TimelineModel> produkUnique = new ArrayList<>();
                                            for (TimelineModel tm : productList) {
                                                boolean sudahAda = false;
                                                for (TimelineModel tmm : produkUnique) {
                                                    if (tmm.getDataPost().getIdPost().equals(tm.getDataPost().getIdPost())) {
                                                        sudahAda = true;
                                                        break;
                                                    }
                                                }
                                                if (!sudahAda) {
                                                    produkUnique.add(tm);
                                                }
                                            }

                                            // Drops every product whose idPost appears in the
                                            // reported ids.
                                            List<TimelineModel> produkNoReport = new ArrayList<>();
                                            for (int i = 0; i < produkUnique.size(); i++) {
                                                Log.d("Jelajah", "isi list = " + listReport.size() + " " + produkUnique.get(i).getDataPost().getIdPost());
                                                if (!listReport.contains(produkUnique.get(i).getDataPost().getIdPost())) {
                                                    produkNoReport.add(produkUnique.get(i));
                                                }
                                            }

                                            productList.clear();
                                            productList.addAll(produkNoReport);

                                            // Passing true leaves productCurrentList untouched, so
                                            // clearing the search later restores the browse
                                            // results rather than the search results, and the
                                            // empty-state text stays hidden.
                                            updateView(true);

                                            // After the adapter filters by the same keyword, the
                                            // not-found text is shown only when the filtered list
                                            // exists and is empty.
                                            adapter.getFilter().filter(isiEditable, count -> {
                                                if (adapter.getFilterListProduk() != null) {
                                                    if (adapter.getFilterListProduk().size() == 0) {
                                                        txtTidakDitemukan.setVisibility(View.VISIBLE);
                                                    } else {
                                                        txtTidakDitemukan.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                        } else {
                                            // Reached only when the box was cleared while the
                                            // request was in flight; the browse list is put back
                                            // and the filter reset.
                                            productList.clear();
                                            productList.addAll(productCurrentList);

                                            updateView();

                                            adapter.getFilter().filter("");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<TimelineModel>> call, Throwable t) {
                                    t.printStackTrace();
                                }
                            });
                        }
                    }, delay);
                } else {
                    // kalau isi editable-nya kosong, filter normal
                    handler.removeCallbacksAndMessages(null);
                    // Clearing pending callbacks cancels debounced searches not yet run, and
                    // setting isiEditable to empty sends any response still in flight to the
                    // restore branch.
                    isiEditable = "";
                    productList.clear();
                    productList.addAll(productCurrentList);

                    updateView();

                    // Filtering with the empty text restores the full list in the adapter; the
                    // callback then updates the not-found text as in the search path.
                    adapter.getFilter().filter(s.toString(), count -> {
                        if (adapter.getFilterListProduk() != null) {
                            if (adapter.getFilterListProduk().size() == 0) {
                                txtTidakDitemukan.setVisibility(View.VISIBLE);
                            } else {
                                txtTidakDitemukan.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
        // Emptying the box triggers afterTextChanged, which restores the browse list.
        imgSilang.setOnClickListener(view -> edtSearch.setText(""));

        // A refresh restarts paging from offset 0; isRefresh makes the next successful response
        // clear the old items before adding the new page.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (cekConnection()) {
                isRefresh = true;
                offset = 0;
                getReported();
                getDataFromAPI();
            } else {
                Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // buat menampilkan loading saat digulirkan
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging starts when the last visible position is within 5 of the end, more than 6
                // filtered items are shown, the search box is empty and no page request is
                // pending. Example: 20 items with position 15 visible gives 20 <= 20, so a page is
                // requested.
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisibleItemPos = mLayoutManager.findLastVisibleItemPosition();

                // kalau sudah sampai bawah
                if (adapter.getFilterListProduk() != null) {
                    if (totalItemCount <= (lastVisibleItemPos + 5) && adapter.getFilterListProduk().size() > 6
                            && edtSearch.getText().length() == 0 && !isCalled) {
                        // Set before the request so further scroll events do not start a second
                        // load; every response and failure path resets it.
                        isCalled = true;

                        // progress buat menampilkan loading saat digulirkan
                        adapter.setLoading(true);
                        updateView();

                        // The network check and request run after the current scroll callback
                        // returns; without a connection the loading row is removed and paging is
                        // allowed again.
                        recyclerView.post(() -> {
                            if (cekConnection()) {
                                isScroll = true;
                                getReported();
                                getDataFromAPI();
                            } else {
                                Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                                adapter.setLoading(false);
                                updateView();
                                isCalled = false;
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * True while a page request is pending; blocks scroll-triggered loads until a response or
     * failure clears it.
     */
    private boolean isCalled = false;

    private void getDataFromAPI() {
        // Requests the page starting at offset for this user; offset is sent as a string.
        APIUtilities.getSocioCommerceAPI().getAllProductJelajah(selfUsername, offset + "").enqueue(new Callback<List<TimelineModel>>() {
            @Override
            public void onResponse(Call<List<TimelineModel>> call, Response<List<TimelineModel>> response) {
                if (response.body() != null) {
                    if (response.code() == 200) {
                        progressBar.setVisibility(View.GONE);

                        // On refresh the old items are cleared here, after the response arrives,
                        // so the previous grid stays visible while loading.
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                            productList.clear();
                            isRefresh = false;
                            isCalled = false;
                        }

                        if (isScroll) {
                            // hapus tampilan loading saat digulirkan
                            adapter.setLoading(false);
                        }

                        // New items are appended before deduplication, so a page overlapping
                        // earlier ones adds no repeated post ids.
                        productList.addAll(response.body());

                        // offset grows by the raw response size, counted before duplicates and
                        // reported posts are removed.
                        offset += response.body().size();

                        // Cleared after the first successful load so an empty result can show the
                        // empty-state text.
                        isLoading = false;

                        List<TimelineModel> produkUnique = new ArrayList<>();
                        for (TimelineModel tm : productList) {
                            boolean sudahAda = false;
                            for (TimelineModel tmm : produkUnique) {
                                if (tmm.getDataPost().getIdPost().equals(tm.getDataPost().getIdPost())) {
                                    sudahAda = true;
                                    break;
                                }
                            }
                            if (!sudahAda) {
                                produkUnique.add(tm);
                            }
                        }

                        List<TimelineModel> produkNoReport = new ArrayList<>();
                        for (int i = 0; i < produkUnique.size(); i++) {
                            Log.d("Jelajah", "isi list = " + listReport.size() + " " + produkUnique.get(i).getDataPost().getIdPost());
                            if (!listReport.contains(produkUnique.get(i).getDataPost().getIdPost())) {
                                produkNoReport.add(produkUnique.get(i));
                            }
                        }

                        productList.clear();
                        productList.addAll(produkNoReport);

                        // Called without the search flag, so the snapshot in productCurrentList is
                        // replaced with the new list.
                        updateView();

                        isCalled = false;
                    } else {
                        isCalled = false;
                    }
                } else {
                    isCalled = false;
                }
            }

            @Override
            public void onFailure(Call<List<TimelineModel>> call, Throwable t) {
                // On failure paging is allowed again and the refresh spinner stopped; the loading
                // row is removed only for scroll-started loads.
                isCalled = false;
                swipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
                if (isScroll) {
                    adapter.setLoading(false);
                    updateView();
                }
                t.printStackTrace();
            }
        });
    }

    final void updateView() {
        updateView(false);
    }

    /**
     * The empty-state text appears only when the list is empty, the first load has finished, and
     * no search is active.
     */
    final void updateView(boolean isSearch) {
        if (!isSearch) {
            productCurrentList.clear();
            productCurrentList.addAll(productList);
        }

        adapter.notifyDataSetChanged();

        if (productList.size() == 0 && !isLoading && !isSearch) {
            txtBelumAda.setVisibility(View.VISIBLE);
        } else {
            txtBelumAda.setVisibility(View.GONE);
        }
    }

    /**
     * On any response the old ids are cleared before repopulating, so an error response leaves the
     * list empty; on failure the previous ids are kept.
     */
    public void getReported() {
        APIUtilities.getTimelineAPI().getReport(selfUsername).enqueue(new Callback<List<DataPostModel>>() {
            @Override
            public void onResponse(Call<List<DataPostModel>> call, Response<List<DataPostModel>> response) {
                listReport.clear();
                if (response.body() != null && response.code() == 200) {
                    List<DataPostModel> listReported = response.body();
                    if (listReported.size() > 0) {
                        for (int i = 0; i < listReported.size(); i++) {
                            Log.d("JelajahReport", "respon report = " + listReported.get(i).getIdPost());
                            listReport.add(listReported.get(i).getIdPost());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DataPostModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Connected means the mobile or Wi-Fi network reports CONNECTED; other network types are not
     * checked and count as offline.
     */
    public boolean cekConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
