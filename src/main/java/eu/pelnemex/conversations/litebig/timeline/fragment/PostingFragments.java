/*
 * Shows the signed-in user's timeline notifications about posts, skipping any notification the
 * user caused. onCreateView reads the session from the "loginPref" preferences, wires the reload
 * button, pull-to-refresh and list scroll listener, then starts a first load through list() when
 * connected. list() posts the username on a worker thread, parses the JSON array and hands the
 * rows to the UI thread, which fills dataNews and rebuilds the adapter. The shared isRefresh flag
 * decides whether a response replaces or extends dataNews. Tapping a row calls settingGetDetail,
 * which opens the comment screen only if the post still returns detail rows.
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostingFragments extends Fragment {
    /**
     * Set from getActivity() with a cast at the start of onCreateView, so the host must be a
     * TimelineNotif2Activity or the cast throws; later code uses it for connection checks,
     * notification updates and UI-thread posting.
     */
    private TimelineNotif2Activity activity;
    private ListView listNews;
    private RelativeLayout rlNoConnection, rlKosong;
    private Button btnReload;
    private ProgressBar progressBar;
    private ProgressDialog pdialog;
    private TimelineNotificationAdapter2Tier mAdapterList;
    private String email1, phone1, username1, fullname1, birthday1, gender1;
    /**
     * Backing list for the adapter and for click lookups by position; it is changed only inside
     * the runnable posted from list(), so those changes run on the UI thread.
     */
    private ArrayList<NotifTimeline> dataNews = new ArrayList<>();
    HttpUtil httpUtil = new HttpUtil();
    /**
     * When true, the next successful response clears dataNews before adding rows; list() takes a
     * snapshot of it and resets it on the worker thread once the JSON has parsed.
     */
    public boolean isRefresh = false;
    public boolean isScroll = false;
    private View lyAllNews;
    public String expContact, expGroup, expRecommend;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_timeline_notification, container, false);

        activity = (TimelineNotif2Activity) getActivity();
        // session
        SharedPreferences pref = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        // email falls back to null, while username falls back to "Not Available"; username1 is
        // both the form value sent to the server and the name compared against each notification's
        // username_action.
        email1 = pref.getString("email", null);
        phone1 = pref.getString("phoneNumber", "Not Available");
        username1 = pref.getString("username_sp", "Not Available");
        fullname1 = pref.getString("fullname", "");
        birthday1 = pref.getString("birthday", "");
        gender1 = pref.getString("gender", "");

        listNews = view.findViewById(R.id.list_news);
        rlNoConnection = view.findViewById(R.id.relative_layout_tidak_ada_jaringan);
        btnReload = view.findViewById(R.id.buton_coba_lagi);
        lyAllNews = view.findViewById(R.id.linear_layout_all_news);
        progressBar = view.findViewById(R.id.progressBar);
        rlKosong = view.findViewById(R.id.rlNotifKosong);

        // Reload leaves isRefresh as it is; after a failed first load it is still true, so the
        // retry replaces rows, but after a successful load it is false and the new rows are
        // appended to the old ones.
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
        // All three expand extras are copied only when expandContact is present; otherwise
        // expContact, expGroup and expRecommend stay null.
        if (activity.getIntent().getStringExtra("expandContact") != null) {
            expContact = activity.getIntent().getStringExtra("expandContact");
            expGroup = activity.getIntent().getStringExtra("expandGroup");
            expRecommend = activity.getIntent().getStringExtra("expandRecommend");
        }

        // pull to refresh
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Returning false makes the layout treat the list as always at its top, so whether pulling
        // is possible is decided only by the scroll listener below, which enables or disables the
        // whole layout.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return false;
            }
        });
        // eksekusi listenernya
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sets isRefresh so its response replaces the list rather than
                // appending; when offline the spinner is stopped here, because list() is never
                // reached to stop it.
                if (activity.cekConnection()) {
                    isRefresh = true;
                    isScroll = false;
                    Log.d("kepanggil", "ONREFRESH, kepanggil dia");
                    list();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(activity, getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show();
                }
            }
        });
        listNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Top edge of the first visible child, or 0 when there are no children; for
                // example, item 0 shown but scrolled 10 px up gives -10, so pull-to-refresh stays
                // disabled until the list is fully at the top.
                int topRowPos = (listNews == null || listNews.getChildCount() == 0) ? 0 : (listNews.getChildAt(0).getTop());
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowPos >= 0);
            }
        });


        // The first load also sets isRefresh, so its result replaces whatever dataNews holds; the
        // progress dialog is only given its message and made non-cancelable here.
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

        return view;
    }

    /**
     * The request is built on the calling thread from username1 as read in onCreateView; the
     * network call, parsing and notification reset all run on a new thread each call.
     */
    public void list() {
        final OkHttpClient client = new OkHttpClient();

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username_poster", username1);
        final FormBody formBody = formBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullAPIUrl() + "gettimelinenotif");
        builder.post(formBody);
        final Request request = builder.build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both notification updates run before the fetch, so the notify flag is reset
                    // even if the request or parsing then fails.
                    activity.updateNotify(username1);
                    SessionManager.saveTimelineNotify(activity, false, 0);//set notif kembali menjadi false.

                    okhttp3.Response response = client.newCall(request).execute();
                    // The whole body is read as text; a body that is not a JSON array makes the
                    // next line throw, which sends control to the catch block and shows the
                    // no-connection panel.
                    String resultResponse = response.body().string();

                    final JSONArray jsonLine = new JSONArray(resultResponse);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);

                        }
                    });
                    // Snapshot of the flag taken before the UI runnable is posted, so the runnable
                    // acts on the mode that was current when this response arrived, not on a later
                    // refresh.
                    final boolean replaceRows = isRefresh;
                    final ArrayList<NotifTimeline> newRows = new ArrayList<>();
                    if (isRefresh) {
                        isRefresh = false;
                    }
                    for (int i = 0; i < jsonLine.length(); i++) {
                        JSONObject msg = jsonLine.getJSONObject(i);
                        // getString throws when a key is missing, so one malformed entry discards
                        // the whole batch through the catch block, not just that entry.
                        String username_poster = msg.getString("username_poster");
                        String username_action = msg.getString("username_action");
                        final String id_notif = msg.getString("id");

                        // Self-caused notifications are dropped: if username1 is "ana", an entry
                        // whose username_action is "ana" is skipped even though its
                        // username_poster may be someone else.
                        if (!username_action.equals(username1)) {
                            NotifTimeline item = new NotifTimeline();
                            item.setId(id_notif);
                            item.setNotifikasi_id(msg.getString("notifikasi_id"));
                            item.setUsername_poster(username_poster);
                            item.setUsername_action(username_action);
                            item.setMedia_post(msg.getString("media_post"));
                            item.setId_post(msg.getString("id_post"));
                            item.setId_detail_post(msg.getString("id_detail_post"));
                            item.setAction(msg.getString("action"));
                            item.setTimestamp(msg.getString("timestamp"));
                            newRows.add(item);
                        }


                    }

                    if (pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                    // Rows are merged into dataNews and a new adapter and click listener are set
                    // here, on the UI thread, so the worker thread never touches the list the
                    // adapter reads.
                    listNews.post(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            if (replaceRows) {
                                dataNews.clear();
                            }
                            dataNews.addAll(newRows);
                            mAdapterList = new TimelineNotificationAdapter2Tier(activity, dataNews, "posting");
                            listNews.setAdapter(mAdapterList);
                            listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (activity.cekConnection()) {
                                        // position indexes dataNews directly, which matches
                                        // because the adapter was built over that same list.
                                        String id_post = dataNews.get(position).getId_post();
                                        //jadi harus di cek dulu sebelunnya, udah dihapus / belum si post nya, kalau gajadi baru masuk ke halaman.
                                        settingGetDetail(id_post, username1, position);
                                    } else
                                        Toast.makeText(getContext(), R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty dataNews switches to the empty-state panel and hides the
                            // list; any other size shows the list, and only the empty branch hides
                            // the no-connection panel.
                            if (dataNews.size() == 0) {
                                rlKosong.setVisibility(View.VISIBLE);
                                rlNoConnection.setVisibility(View.GONE);
                                listNews.setVisibility(View.GONE);
                                lyAllNews.setBackgroundColor(getResources().getColor(R.color.white));
                                progressBar.setVisibility(View.GONE);
                            } else {
                                rlKosong.setVisibility(View.GONE);
                                listNews.setVisibility(View.VISIBLE);
                                lyAllNews.setBackgroundColor(getResources().getColor(R.color.grey_200));
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any failure in the try (network error, non-array body, missing key) ends
                    // here; rows already in dataNews are kept, but the list is hidden behind the
                    // no-connection panel and the refresh spinner is stopped.
                    if (pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                    e.printStackTrace();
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
     * Takes id_post and position from the click; idDetailPost is read from dataNews now, before
     * the asynchronous call, so a reload that changes dataNews before the reply cannot change
     * which detail id is passed on.
     */
    private void settingGetDetail(final String id_post, String username, final int position) {
        final String idDetailPost = dataNews.get(position).getId_detail_post();
        APIUtilities.getTimelineAPI().getDetailTimeline(id_post, username).enqueue(new Callback<List<TimelineDetailModel>>() {
            @Override
            public void onResponse(Call<List<TimelineDetailModel>> call, Response<List<TimelineDetailModel>> response) {
                // A non-null, non-empty detail list means the post still exists; a null or empty
                // body shows the deleted-post message instead. Each branch first checks
                // getContext(), so nothing is started or shown once the fragment has been
                // detached.
                if (getContext() != null && response.body() != null && response.body().size() > 0) {
                    Intent intent = new Intent(activity, TimelineCommentActivity.class);
                    intent.putExtra("idPost", id_post);
                    intent.putExtra("position", position);
                    intent.putExtra("from", "notifikasi");
                    intent.putExtra("subjenis", "posting");
                    intent.putExtra("idDetailPost", idDetailPost);
                    // Started from the fragment with request code 5, so the result is delivered to
                    // this fragment rather than only to the host activity.
                    startActivityForResult(intent, 5);
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "Postingan ini telah dihapus", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TimelineDetailModel>> call, Throwable t) {
                // A transport failure gets the same no-connection message used by the offline
                // click path.
                if (getContext() != null)
                    Toast.makeText(getContext(), R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
