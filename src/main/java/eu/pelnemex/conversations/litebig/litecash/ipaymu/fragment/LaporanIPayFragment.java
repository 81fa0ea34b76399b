/*
 * Shows the logged-in user's transaction history as a list under a header row, with a delayed text
 * search on product names. onActivityCreated reads the username from the "loginPref" preferences,
 * sets up the list and fetches the history. On success, checkExpiredOrNot sends a status update
 * for each unpaid entry past its expiry and counts them in pendingUpdates. onUpdateAnswered then
 * either fetches again or shows the current list. refreshList and refreshSearchList rebuild the
 * modelList inherited from IPayFragment and redraw the adapter. Typing restarts a one-second Timer
 * whose task runs the search on the UI thread, and onDestroyView cancels it.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.FragmentLaporanIpayBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.IPayFragment;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.LaporanDetailBaruActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnHistoryClickListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnPagerSelectedListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.IPayCollection;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.GetHistoryIPayResponse;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.CommonResponse;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LaporanIPayFragment extends IPayFragment implements OnPagerSelectedListener {

    private FragmentLaporanIpayBinding binding;
    /**
     * Last fetched history; null until the first successful response, which is why the search and
     * menu code check it before rebuilding the list.
     */
    private List<GetHistoryIPayResponse> historyList;
    /**
     * Set on the first tap of a history row so repeated taps open only one detail screen; onResume
     * clears it.
     */
    private boolean isOneClick = false;
    /**
     * Number of status updates sent whose answer has not arrived yet; onUpdateAnswered acts when
     * it falls back to zero.
     */
    private int pendingUpdates = 0;
    /**
     * Set when any update in the current round fails or is refused, so the round ends with
     * refreshList instead of another fetch.
     */
    private boolean updateFailed = false;
    /**
     * Replaced on every text change, because a cancelled Timer cannot schedule new tasks.
     */
    private Timer searchTimer = new Timer();

    private String myUsername;
    private String myEmail;
    private ImageView cancelSearch;
    private MenuItem mMenuSearchView;
    private EditText mSearchEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the search item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_laporan_ipay, container,false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getData must run before the fetch because myUsername is the request argument, and
        // initRecyclerView before initListener because it creates the adapter.
        getData();
        initRecyclerView();
        initListener();
        if (activity.cekConnection()) {
            binding.lytNoConnection.lytParent.setVisibility(View.GONE);
            getHistoryFromAPI();
        } else {
            binding.lytNoConnection.lytParent.setVisibility(View.VISIBLE);
        }
        // The retry button shows when there is no connection at start or when the request fails.
        // It fetches the history once a connection is back.
        binding.lytNoConnection.btnMuatUlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.cekConnection()) {
                    binding.lytNoConnection.lytParent.setVisibility(View.GONE);
                    getHistoryFromAPI();
                } else {
                    Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getData() {
        SharedPreferences prefs = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        myEmail = prefs.getString("email", null);
        // A missing username falls back to "Not Available", and that text is then sent to the
        // history request as the username.
        myUsername = prefs.getString("username_sp", "Not Available");
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Later code changes modelList in place and then only calls notifyDataSetChanged on this
        // adapter.
        adapter = new IPayAdapter(context, modelList);
        binding.recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnHistoryClickListener(new OnHistoryClickListener() {
            @Override
            public void onHistoryClick(GetHistoryIPayResponse historyIPayResponse) {
                if (!isOneClick) {
                    isOneClick = true;
                    Intent intent = new Intent(activity, LaporanDetailBaruActivity.class);
                    // The detail screen receives the transaction id under the key "id".
                    intent.putExtra("id", historyIPayResponse.getTrxId());
                    startActivity(intent);
                }
            }
        });
    }

    private void getHistoryFromAPI() {
        // The loading view stays visible until refreshList or the failure callback hides it,
        // including while status updates are in flight.
        binding.lytLoading.lytLoading.setVisibility(View.VISIBLE);
        APIUtilities.getIPayAPI().getHistoryIPay(myUsername).enqueue(new Callback<List<GetHistoryIPayResponse>>() {
            @Override
            public void onResponse(Call<List<GetHistoryIPayResponse>> call, Response<List<GetHistoryIPayResponse>> response) {
                if (response.code() == 200 && response.body() != null) {
                    historyList = response.body();
                    // If any pending item has passed its expiry, status updates are sent and the
                    // history is fetched again once every update has answered; if one fails, the
                    // current history is shown instead. Each new fetch repeats this check.
                    updateFailed = false;
                    if (!checkExpiredOrNot()) {
                        refreshList();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetHistoryIPayResponse>> call, Throwable t) {
                t.printStackTrace();
                binding.lytLoading.lytLoading.setVisibility(View.GONE);
                binding.lytNoConnection.lytParent.setVisibility(View.VISIBLE);
                Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean checkExpiredOrNot() {
        boolean expired = false;
        // Only entries with status "0" are checked; for each one, an expiry value that is not a
        // whole number makes Long.parseLong throw.
        for (GetHistoryIPayResponse getHistoryIPayResponse : historyList) {
            if (getHistoryIPayResponse.getStatus().equals("0")) {
                long diff = Long.parseLong(getHistoryIPayResponse.getMillistExpired()) - System.currentTimeMillis();
                // Example: an expiry 1000 ms earlier than now gives diff -1000, so the entry
                // counts as expired; an expiry exactly equal to now also counts.
                if (diff <= 0) {
                    expired = true;
                    // The counter is raised before the request is enqueued, so it holds the full
                    // count before any answer can lower it.
                    pendingUpdates++;
                    updateStatusTransaksi(getHistoryIPayResponse.getTrxId());
                }
            }
        }
        return expired;
    }

    private void updateStatusTransaksi(String trxid) {
        // Marks the given transaction with status "5".
        APIUtilities.getIPayAPI().updateStatusIPayMu(trxid, "5").enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Counts as a failure on a non-200 code, a missing body or status, or a status
                // other than "success" in any letter case.
                if (response.code() != 200 || response.body() == null || response.body().getStatus() == null
                        || !response.body().getStatus().toLowerCase().equals("success")) {
                    updateFailed = true;
                }
                onUpdateAnswered();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                updateFailed = true;
                onUpdateAnswered();
            }
        });
    }

    /**
     * Example: two expired entries set the count to 2; the first answer leaves 1 and does nothing,
     * and the second reaches 0. If either failed, the history already fetched is shown; otherwise
     * it is fetched again, and the new fetch repeats the expiry check.
     */
    private void onUpdateAnswered() {
        pendingUpdates--;
        if (pendingUpdates == 0) {
            if (updateFailed) {
                refreshList();
            } else {
                getHistoryFromAPI();
            }
        }
    }

    private void refreshList() {
        binding.lytLoading.lytLoading.setVisibility(View.GONE);
        binding.lytInfo.txtInfo.setVisibility(View.GONE);
        // The header row "LAPORAN TRANSAKSI" goes first, then one row per history entry.
        modelList.clear();
        IPayCollection collection = new IPayCollection();
        collection.setTitle("LAPORAN TRANSAKSI");
        modelList.add(collection);
        if (historyList.size() > 0) {
            binding.lytInfo.txtInfo.setVisibility(View.GONE);
            for (GetHistoryIPayResponse getHistoryIPayResponse : historyList) {
                IPayCollection iPayCollection = new IPayCollection();
                iPayCollection.setHistoryList(getHistoryIPayResponse);
                modelList.add(iPayCollection);
            }
        } else {
            // With no history the header row is removed too, leaving only the "Belum ada
            // transaksi" message.
            modelList.clear();
            binding.lytInfo.txtInfo.setVisibility(View.VISIBLE);
            binding.lytInfo.txtInfo.setText("Belum ada transaksi");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the UI thread, posted there by the search Timer.
     * Matching is a case-insensitive substring test on the product name. When nothing matches, the
     * header row is dropped too.
     */
    private void refreshSearchList(String namaProduk) {
        if (historyList == null) {
            return;
        }
        modelList.clear();
        IPayCollection collection = new IPayCollection();
        collection.setTitle("LAPORAN TRANSAKSI");
        modelList.add(collection);

        boolean pencarianDitemukan = false;

        for (GetHistoryIPayResponse getHistoryIPayResponse : historyList) {
            IPayCollection iPayCollection = new IPayCollection();
            iPayCollection.setHistoryList(getHistoryIPayResponse);
            if (getHistoryIPayResponse.getNamaProduk().toLowerCase().contains(namaProduk.toLowerCase())) {
                modelList.add(iPayCollection);
                pencarianDitemukan = true;
            }
        }

        // A final copy is needed so the Runnable below can read the result.
        final boolean finalPencarianDitemukan = pencarianDitemukan;
        // This already runs on the UI thread, so runOnUiThread executes the block at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the loading view that afterTextChanged showed on the keystroke.
                binding.lytLoading.lytLoading.setVisibility(View.GONE);
                if (finalPencarianDitemukan) {
                    binding.lytInfo.txtInfo.setVisibility(View.GONE);
                } else {
                    // No match empties the list entirely, including the header added above.
                    modelList.clear();
                    binding.lytInfo.txtInfo.setVisibility(View.VISIBLE);
                    binding.lytInfo.txtInfo.setText("Pencarian Tidak Ditemukan");
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPageSelected() {
        Log.d("ngeceklaporan","laporan IPay Terpanggil");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the detail screen allows the next tap to open one again.
        isOneClick = false;
    }

    @Override
    public void onDestroyView() {
        // Stops a pending search task from touching the binding after the view is gone.
        searchTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_laporan_ipay, menu);
        mMenuSearchView = menu.findItem(R.id.searchMenu);
        // The item always shows in the bar and expands into its custom search view.
        mMenuSearchView.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        createAndInitSearchEditText();
        // the history may not have been loaded yet
        if (historyList != null) {
            // The new search field starts empty, so the full list is shown to match it.
            refreshList();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void createAndInitSearchEditText() {
        // The search field and cancel icon come from a custom layout that becomes the item's
        // action view.
        View customSearchView = LayoutInflater.from(activity).inflate(R.layout.actionview_withcancel, null);
        mMenuSearchView.setActionView(customSearchView);
        mMenuSearchView.setOnActionExpandListener(mOnActionExpandListener);

        View view = mMenuSearchView.getActionView();

        mSearchEditText = (EditText) view.findViewById(R.id.search_field);
        mSearchEditText.addTextChangedListener(mSearchTextWatcher);

        cancelSearch = (ImageView) view.findViewById(R.id.cancel_search_pb);
        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the text watcher, which restores the full list and
                // hides this icon.
                mSearchEditText.setText("");
            }
        });
    }

    private MenuItem.OnActionExpandListener mOnActionExpandListener = new MenuItem.OnActionExpandListener() {

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            // Focus and the keyboard are requested in a posted Runnable, so they run after the
            // expand has been handled.
            mSearchEditText.post(new Runnable() {

                @Override
                public void run() {
                    mSearchEditText.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            hideKeyboard(activity);
            // Clearing the text on collapse makes the watcher restore the full list.
            mSearchEditText.setText("");
            return true;
        }
    };

    private TextWatcher mSearchTextWatcher = new TextWatcher() {
        // Debounce delay in milliseconds between the last text change and the search.
        private final long DELAY = 1000;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            binding.lytLoading.lytLoading.setVisibility(View.VISIBLE);
            // Each change cancels the previous task. Example: typing "a" then "ab" within a second
            // searches only "ab", one second after the last keystroke.
            searchTimer.cancel();
            searchTimer = new Timer();

            if (s.length() > 0) {
                cancelSearch.setVisibility(View.VISIBLE);
                searchTimer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The Editable is read when the task runs, so the search
                                        // uses the text as it is then.
                                        refreshSearchList(s.toString());
                                    }
                                });
                            }
                        },
                        DELAY
                );
            } else {
                // An empty field restores the full list at once, with no delay, if the history has
                // loaded.
                if (historyList != null) {
                    refreshList();
                }
                cancelSearch.setVisibility(View.GONE);
            }
        }
    };

    private void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View currentFocusedView = activity.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide the keyboard from.
        if (currentFocusedView != null && inputManager != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
