/*
 * Lists "balasan" timeline notifications for the logged-in user inside TimelineNotif2Activity.
 * onCreateView reads the login preferences and wires the reload button, swipe-to-refresh and
 * scroll gating. It then either calls list() or shows the no-connection view. list() posts the
 * username to the API on a background thread, parses the JSON reply into NotifTimeline items and
 * hands them to the UI thread. There the items replace or extend dataNews, depending on isRefresh,
 * and the adapter is rebuilt. Tapping a row calls settingGetDetail, which asks the detail API
 * whether the post still exists before opening TimelineCommentActivity.
 */
package eu.pelnemex.conversations.litebig.timeline.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.timeline.TimelineCommentActivity;
import eu.pelnemex.conversations.litebig.timeline.TimelineNotif2Activity;
import eu.pelnemex.conversations.litebig.timeline.adapter.TimelineNotificationAdapter2Tier;
import eu.pelnemex.conversations.litebig.timeline.model.NotifTimeline;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineDetailModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalasanFragments extends Fragment {
    /**
     * Container whose background switches to grey_200 while the list shows and to white for the
     * empty and no-connection states.
     */
    private View lyAllNews;

    // Variabel untuk kebutuhan HTTP Conncetion
    HttpUtil httpUtil = new HttpUtil();

    private ListView listNews;
    private Button btnReload;
    private RelativeLayout rlNoConnection, rlKosong;
    private ProgressBar progressBar;
    /**
     * Set by the initial load and by pull-to-refresh, cleared only by list()'s UI step after it
     * has cleared dataNews. After a failed load it stays true, so the next successful load
     * replaces the list.
     */
    public boolean isRefresh = false;
    public boolean isScroll = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backs the adapter and is read by position on row taps. list() changes it only inside its
     * UI-thread step.
     */
    private ArrayList<NotifTimeline> dataNews = new ArrayList<>();
    private TimelineNotificationAdapter2Tier mAdapterList;
    /**
     * Of these, username1 is the one sent to the server: as username_poster in list() and as the
     * user in the detail call.
     */
    private String email1, username1, phone1, birthday1, fullname1, gender1;
    public String expContact;
    /**
     * This and expRecommend are read only when the intent has an expandContact extra, and either
     * may still be null.
     */
    public String expGroup;
    public String expRecommend;
    private ProgressDialog pdialog;
    private TimelineNotif2Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.activity_timeline_notification, group, false);
        // The cast needs the host to be TimelineNotif2Activity, whose cekConnection and
        // notification methods are used throughout.
        activity = (TimelineNotif2Activity) getActivity();
        SharedPreferences preferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        email1 = preferences.getString("email", null);
        phone1 = preferences.getString("phoneNumber", "Not Available");
        // With no stored username, list() posts the literal "Not Available".
        username1 = preferences.getString("username_sp", "Not Available");
        fullname1 = preferences.getString("fullname", "");
        birthday1 = preferences.getString("birthday", "");
        gender1 = preferences.getString("gender", "");

        listNews = rootView.findViewById(R.id.list_news);
        rlNoConnection = rootView.findViewById(R.id.relative_layout_tidak_ada_jaringan);
        btnReload = rootView.findViewById(R.id.buton_coba_lagi);
        lyAllNews = rootView.findViewById(R.id.linear_layout_all_news);
        progressBar = rootView.findViewById(R.id.progressBar);
        rlKosong = rootView.findViewById(R.id.rlNotifKosong);


        // Reload leaves isRefresh alone. It is still true after a failed initial load or refresh,
        // so a successful reload then replaces rather than appends.
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.cekConnection()) {
                    rlNoConnection.setVisibility(View.GONE);
                    listNews.setVisibility(View.VISIBLE);
                    lyAllNews.setBackgroundColor(getResources().getColor(R.color.grey_200));
                    list();
                } else {
                    rlNoConnection.setVisibility(View.VISIBLE);
                    listNews.setVisibility(View.GONE);
                    lyAllNews.setBackgroundColor(getResources().getColor(R.color.white));
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        pdialog = new ProgressDialog(activity);
        if (activity.getIntent().getStringExtra("expandContact") != null) {
            expContact = activity.getIntent().getStringExtra("expandContact");
            expGroup = activity.getIntent().getStringExtra("expandGroup");
            expRecommend = activity.getIntent().getStringExtra("expandRecommend");
        }

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // Returning false means the layout never defers to the list, so the scroll listener below
        // turns the gesture on and off instead.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return false;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (activity.cekConnection()) {
                    // Marks the next result to replace dataNews rather than append to it.
                    isRefresh = true;
                    isScroll = false;
                    Log.d("kepanggil", "ONREFRESH, kepanggil dia");
                    list();
                } else {
                    // list() will not run, so the spinner has to be stopped here.
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(activity, getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show();
                }
            }
        });

        listNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Pixel offset of the first visible row's top edge, taken as 0 when the list is
                // missing or has no children. A negative value means that row is partly scrolled
                // off.
                int topRowVerticalPosition = (listNews == null || listNews.getChildCount() == 0) ? 0 : listNews.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only at the very top. For example, first visible item
                // 0 with a top of -12 disables it, while 0 with a top of 0 enables it.
                swipeRefreshLayout.setEnabled(i == 0 && topRowVerticalPosition >= 0);
            }
        });
        // Initial load sets isRefresh, so its results replace whatever dataNews holds.
        if (activity.cekConnection()) {
            isRefresh = true;
            isScroll = false;
            rlNoConnection.setVisibility(View.GONE);
            listNews.setVisibility(View.VISIBLE);
            lyAllNews.setBackgroundColor(getResources().getColor(R.color.grey_200));
            pdialog.setMessage(getResources().getString(R.string.please_wait));
            pdialog.setCancelable(false);
            list();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            rlNoConnection.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            listNews.setVisibility(View.GONE);
            lyAllNews.setBackgroundColor(getResources().getColor(R.color.white));
        }
        return rootView;
    }

    /**
     * Posts the username and parses the reply on a new thread. A failure anywhere, including a
     * reply that is not a JSON array, leaves the list hidden and shows the no-connection view, not
     * rlKosong.
     */
    public void list() {
        // A new client per call; nothing is shared between loads.
        final OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("username_poster", username1)
                .build();

        Request request = new Request.Builder()
                .url(IPAddress.getFullAPIUrl() + "gettimelinenotiftest")
                .post(formBody)
                .build();
        // The synchronous execute below cannot run on the main thread, so the whole load runs on a
        // plain thread. Every view change is sent back through runOnUiThread or post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both notification updates run before the request is sent. An exception from
                    // either also ends in the catch and shows the no-connection view.
                    activity.updateNotify2Tier(username1);
                    SessionManager.saveTimelineNotify2Tier(activity,
                            false,
                            0);
                    // Blocks until the reply arrives. The status code is not checked, so an error
                    // page is parsed like any other body and fails at the JSONArray step.
                    okhttp3.Response response = client.newCall(request).execute();
                    String data1 = response.body().string();
                    JSONArray jsonData = new JSONArray(data1);
                    // The spinner stops once the reply is a valid array, before the items are
                    // parsed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                    // Items go into a local list first, so dataNews is changed only on the UI
                    // thread.
                    final ArrayList<NotifTimeline> loaded = new ArrayList<>();

                    for (int i = 0; i < jsonData.length(); i++) {
                        final JSONObject obj = jsonData.getJSONObject(i);
                        // Every key is read with getString, so one missing field throws and ends
                        // the whole load in the catch. Items already parsed are not shown.
                        String username_poster = obj.getString("username_poster");
                        String username_action = obj.getString("username_action");
                        String id = obj.getString("id");
                        NotifTimeline mContentPost1 = new NotifTimeline();
                        mContentPost1.setId(id);
                        mContentPost1.setNotifikasi_id(obj.getString("notifikasi_id"));
                        mContentPost1.setUsername_poster(username_poster);
                        mContentPost1.setUsername_action(username_action);
                        mContentPost1.setMedia_post(obj.getString("media_post"));
                        mContentPost1.setId_post(obj.getString("id_post"));
                        mContentPost1.setId_detail_post(obj.getString("id_detail_post"));
                        mContentPost1.setAction(obj.getString("action"));
                        mContentPost1.setTimestamp(obj.getString("timestamp"));
                        loaded.add(mContentPost1);
                    }

                    if (pdialog.isShowing())
                        pdialog.dismiss();

                    // Queued before the empty check at 381, so that check sees dataNews after the
                    // merge.
                    listNews.post(new Runnable() {
                        public void run() {
                            // A refresh replaces and any other load appends. For example, 7 shown
                            // items and a refresh that returns 3 leave 3 rows, while a load
                            // without the flag would leave 10.
                            if (isRefresh) {
                                dataNews.clear();
                                isRefresh = false;
                            }
                            dataNews.addAll(loaded);
                            // An empty result is left for the check at 384.
                            if (dataNews.size() > 0) {
                                rlKosong.setVisibility(View.GONE);
                                listNews.setVisibility(View.VISIBLE);
                                lyAllNews.setBackgroundColor(getResources().getColor(R.color.grey_200));
                            }
                            progressBar.setVisibility(View.GONE);
                            // A fresh adapter is built and set on every load instead of notifying
                            // the existing one.
                            mAdapterList = new TimelineNotificationAdapter2Tier(activity, dataNews, "balasan");
                            listNews.setAdapter(mAdapterList);
                            listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                    // Reads dataNews at tap time, so the position must match the
                                    // list the adapter was built from.
                                    String idPost = dataNews.get(position).getId_post();
                                    settingGetDetail(idPost, username1, position);
                                }
                            });
                        }
                    });

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the merge, so an empty reply still shows the existing
                            // rows if an append left earlier items in dataNews.
                            if (dataNews.size() == 0) {
                                rlKosong.setVisibility(View.VISIBLE);
                                rlNoConnection.setVisibility(View.GONE);
                                listNews.setVisibility(View.GONE);
                                lyAllNews.setBackgroundColor(getResources().getColor(R.color.white));
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });

                } catch (Exception e) {
                    // Reached for network errors, a non-array reply, a missing key, or an
                    // exception from the notification updates.
                    if (pdialog.isShowing())
                        pdialog.dismiss();
                    e.printStackTrace();
                    // The failure path leaves dataNews and isRefresh unchanged, so a later
                    // successful load decides from the flag whether to replace the list.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                            rlKosong.setVisibility(View.GONE);
                            rlNoConnection.setVisibility(View.VISIBLE);
                            listNews.setVisibility(View.GONE);
                            lyAllNews.setBackgroundColor(getResources().getColor(R.color.white));
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Checks through the detail API that the tapped post still exists before opening its comments,
     * passing the post id, list position and detail id as extras.
     */
    private void settingGetDetail(final String idPost, final String username_sp, final int position) {
        final String idDetailPost = dataNews.get(position).getId_detail_post();
        APIUtilities.getTimelineAPI().getDetailTimeline(idPost, username_sp).enqueue(new Callback<List<TimelineDetailModel>>() {
            @Override
            public void onResponse(Call<List<TimelineDetailModel>> call, Response<List<TimelineDetailModel>> response) {
                // getContext is null once the fragment is detached, so a late reply neither starts
                // an activity nor shows a toast. A non-empty body means the post exists.
                if (getContext() != null && response.body() != null && response.body().size() > 0) {
                    Intent intent = new Intent(activity, TimelineCommentActivity.class);
                    intent.putExtra("idPost", idPost);
                    intent.putExtra("position", position);
                    intent.putExtra("from", "notifikasi");
                    intent.putExtra("subjenis", "balasan");
                    // dataNews is read when the row was tapped, not when the response arrives.
                    intent.putExtra("idDetailPost", idDetailPost);
                    startActivity(intent);
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "Postingan ini telah dihapus", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TimelineDetailModel>> call, Throwable t) {
                // Network-level failure: only a no-connection toast is shown, and only while still
                // attached.
                if (getContext() != null)
                    Toast.makeText(getContext(), R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
