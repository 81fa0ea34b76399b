/*
 * Shows the signed-in user's home timeline in a pull-to-refresh list and runs the like, unlike,
 * hide, delete and open-comments actions for its posts. onCreateView reads the stored username and
 * binds the views, then puts an adapter on the shared timelineList and fetches the timeline if a
 * connection is available. Each action changes the server through the timeline API, then updates
 * the in-memory list in place or reloads it with settingGetTimeline. The isRefresh flag links the
 * first load, pull-to-refresh and the fetch callbacks so that only one fetch runs at a time.
 */
package eu.pelnemex.conversations.litebig.timeline.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.utils.DialogUtils;
import eu.pelnemex.conversations.litebig.timeline.HalamanKomentarTimelineActivity;
import eu.pelnemex.conversations.litebig.timeline.TimelineHide2Activity;
import eu.pelnemex.conversations.litebig.timeline.adapter.TimelineHide3Adapter;
import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BerandaHomeFragments extends Fragment {

    /**
     * Set in onCreateView by casting the host, so this fragment can only be hosted by a
     * TimelineHide2Activity; any other host throws ClassCastException there.
     */
    TimelineHide2Activity activity;
    /**
     * This same instance is handed to the adapter, so every update edits it in place (clear,
     * addAll, remove) rather than assigning a new list, which the adapter would not see.
     */
    List<TimelineModel> timelineList = new ArrayList<>();
    /**
     * Read once in settingInit and sent with like and unlike requests; it is an empty string when
     * no username is stored.
     */
    private String username1;

    private RecyclerView recyclerView;
    TimelineHide3Adapter timelineHideAdapter;

    /**
     * Empty-state layout, made visible only when a fetch returns zero posts.
     */
    RelativeLayout lytKosong;
    TextView tvKosong;

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from the first load until the timeline request finishes. This keeps pull-to-refresh
     * from stacking a second request on it.
     */
    public boolean isRefresh = false;
    /**
     * Set to false before each fetch started from onCreateView or from a pull.
     */
    public boolean isScroll = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_timeline_hide, container, false);
        activity = (TimelineHide2Activity) getActivity();
        // Order matters: settingInit needs activity from the line above, and settingFindView must
        // bind recyclerView before settingRecyclerView and setRefresh use it.
        settingInit();
        settingFindView(view);

        // isRefresh is raised before the fetch starts, so a pull made while this first load is
        // running starts no second request.
        if (activity.cekConnection()) {
            isRefresh = true;
            isScroll = false;
            settingRecyclerView();
            settingGetTimeline();
            setRefresh(view);
        } else {
            // Offline, the list and pull-to-refresh are still set up, so the user can retry by
            // pulling once a connection returns.
            settingRecyclerView();
            setRefresh(view);

            // the refresh layout is only looked up in setRefresh()
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.tidak_ada_koneksi), Toast.LENGTH_SHORT).show();

        }

        return view;
    }

    private void setRefresh(View view) {


        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The list reports whether it can still scroll up, so a pull-down starts a refresh only
        // at the top.
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> recyclerView.canScrollVertically(-1));

        // When isRefresh is already true the spinner keeps turning and is stopped by the callbacks
        // of the request that is already running.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (activity.cekConnection()) {
                // While isRefresh is true, pulling starts no new request. It is cleared when the
                // timeline request finishes.
                if (!isRefresh) {
                    isScroll = false;
                    settingGetTimeline();
                }
            } else {
                // Offline, the spinner is stopped at once because no request will arrive to stop
                // it.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(activity, getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show();
            }

        });

    }

    private void settingFindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        lytKosong = view.findViewById(R.id.lytKosong);
        tvKosong = view.findViewById(R.id.textview_kosong);
    }

    private void settingInit() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        username1 = sharedPreferences.getString("username_sp", "");
    }

    private void settingRecyclerView() {


        // A new adapter wraps the same timelineList and also receives this fragment.
        timelineHideAdapter = new TimelineHide3Adapter(activity, activity, timelineList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(timelineHideAdapter);


    }

    /**
     * The like is counted locally before the request, and undone if the request fails or the
     * server reply reports an error. The post is captured up front, so the rollback reaches it even if the
     * list is reloaded.
     */
    public void settingLikeComment(String usernamePengPost, String idPost, String comment, String imageUrl, int position) {
        // update the like locally first, roll back if the request fails
        TimelineModel model = timelineList.get(position);
        // Example: a post with 4 likes shows 5 and is marked HIS_LIKE at once; if the request
        // fails it goes back to 4 and NO_LIKE.
        timelineList.get(position).setUserLike("HIS_LIKE");
        timelineList.get(position).setLike(timelineList.get(position).getLike() + 1);
        timelineHideAdapter.notifyDataSetChanged();

        // The like is sent with the post id, the stored username, and the comment and image URL
        // passed in by the caller.
        APIUtilities.getTimelineAPI().insertDetailTimeline(idPost, username1, comment, imageUrl)
                .enqueue(new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // A non-200 code, an empty body, or a status other than "sukses"
                        // (case-insensitive) counts as a failure and goes through the same
                        // rollback as a network error; onFailure never reads its Throwable, so
                        // passing null is harmless.
                        if (response.code() != 200 || response.body() == null
                                || !"sukses".equalsIgnoreCase(response.body().getStatus())) {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        model.setUserLike("NO_LIKE");
                        model.setLike(model.getLike() - 1);
                        timelineHideAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Unlike, the mirror of settingLikeComment: the post is marked NO_LIKE and its count drops by
     * one before unlikeTimeline is sent.
     */
    public void settingLike(String idPost, int position) {
        TimelineModel model = timelineList.get(position);
        timelineList.get(position).setUserLike("NO_LIKE");
        timelineList.get(position).setLike(timelineList.get(position).getLike() - 1);
        timelineHideAdapter.notifyDataSetChanged();
        APIUtilities.getTimelineAPI().unlikeTimeline(idPost, username1, "like", "unlike")
                .enqueue(new Callback<CommonModel>() {
                    // Any server reply, error codes included, keeps the local unlike; only a
                    // failed call restores the like.
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        // Restores the captured post object, e.g. 5 likes go to 4 and then back to
                        // 5.
                        model.setUserLike("HIS_LIKE");
                        model.setLike(model.getLike() + 1);
                        timelineHideAdapter.notifyDataSetChanged();
                    }
                });
    }

    public void jumpToCommentActivity(int position, TimelineModel timelineModel) {
        if (activity.cekConnection()) {
            // The comment screen receives the post id, its list position and the origin
            // "timeline", and is started with request code 1 so its result can be matched to this
            // call.
            Intent intent = new Intent(activity, HalamanKomentarTimelineActivity.class);
            intent.putExtra("idPost", timelineModel.getDataPost().getIdPost());
            intent.putExtra("position", position);
            intent.putExtra("from", "timeline");
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(activity, getResources().getString(R.string.tidak_ada_koneksi_komen), Toast.LENGTH_SHORT).show();
        }
    }

    public void hidePostTimeline(String idPost, TimelineModel model) {
        if (activity.cekConnection()) {
            DialogUtils dialogUtils = new DialogUtils(getContext());
            // The progress dialog is dismissed in both callbacks, so every completed or failed
            // request closes it.
            dialogUtils.showProgressDialog(false);

            // Asks the server to set the post's status to "2".
            new Thread(() -> APIUtilities.getTimelineAPI().changeStatusTimeline(idPost, "2")
                    .enqueue(new Callback<CommonModel>() {
                        @Override
                        public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                            dialogUtils.dismissProgresDialog();
                            // The post is removed only when the body is present, the code is 200
                            // and the status lowercases to "sukses"; otherwise only the dialog
                            // closes.
                            if (response.body() != null) {
                                int res = response.code();
                                CommonModel commonModel = response.body();
                                if (res == 200) {
                                    if (commonModel.getStatus().toLowerCase().equals("sukses")) {
                                        activity.runOnUiThread(() -> {
                                            // The post is removed by object at once, then the full
                                            // timeline is fetched again to match the server.
                                            timelineList.remove(model);
                                            timelineHideAdapter.notifyDataSetChanged();
                                            Toast.makeText(activity, activity.getString(R.string.timeline_disembunyikan), Toast.LENGTH_SHORT).show();
                                            settingGetTimeline();
                                        });
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonModel> call, Throwable t) {
                            dialogUtils.dismissProgresDialog();
                            t.printStackTrace();
                        }
                    })).start();
        } else {
            Toast.makeText(activity, R.string.hide_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the home timeline for the stored username (or "Not Available" if none is stored)
     * with the argument "0". Each outcome stops the spinner and clears isRefresh on the UI thread,
     * so a later pull can start a fetch.
     */
    final void settingGetTimeline() {
        new Thread(() -> {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
            String username = sharedPreferences.getString("username_sp", "Not Available");

            APIUtilities.getTimelineAPI().getBerandaHome(username, "0")
                    .enqueue(new Callback<List<TimelineModel>>() {
                        @Override
                        public void onResponse(Call<List<TimelineModel>> call, Response<List<TimelineModel>> response) {
                            // Covers a null body or any non-200 code; the branch below then does
                            // nothing, because it needs both a body and 200.
                            if (response.body() == null || response.code() != 200) {
                                activity.runOnUiThread(() -> {
                                    swipeRefreshLayout.setRefreshing(false);
                                    isRefresh = false;
                                });
                            }
                            if (response.body() != null) {
                                int res = response.code();
                                if (res == 200) {
                                    activity.runOnUiThread(() -> {
                                        // This 200-with-body path stops the refresh spinner.
                                        // Other responses and failures stop it as well.
                                        swipeRefreshLayout.setRefreshing(false);
                                        // Clearing and refilling in place keeps the list the
                                        // adapter holds.
                                        timelineList.clear();
                                        timelineList.addAll(response.body());
                                        timelineHideAdapter.notifyDataSetChanged();

                                        // Example: a reply with 0 posts shows the empty message
                                        // and passes 0 to gantiKataTab; a reply with 3 posts hides
                                        // it and passes 3 with "home".
                                        if (timelineList.size() == 0) {
                                            tvKosong.setText(activity.getResources().getString(R.string.beranda_kosong_home));
                                            lytKosong.setVisibility(View.VISIBLE);

                                        } else {
                                            lytKosong.setVisibility(View.GONE);
                                        }
                                        activity.gantiKataTab(timelineList.size(), "home");
                                        if (isRefresh) {
                                            isRefresh = false;
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<TimelineModel>> call, Throwable t) {
                            t.printStackTrace();
                            // Network or parse failure: the spinner and flag are reset and the
                            // user is told that the update failed.
                            activity.runOnUiThread(() -> {
                                swipeRefreshLayout.setRefreshing(false);
                                isRefresh = false;
                                Toast.makeText(activity, activity.getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show();
                            });
                        }
                    });
        }).start();
    }

    /**
     * Deletes a post by its id. On success it shows a toast and refetches the timeline instead of
     * removing the post from the list; other replies change nothing on screen.
     */
    public void deletePostingZ(TimelineModel timelineModel) {
        new Thread(() -> APIUtilities.getTimelineAPI().deletePosting(timelineModel.getDataPost().getIdPost())
                .enqueue(new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.body() != null) {
                            int res = response.code();
                            CommonModel commonModel = response.body();
                            if (res == 200) {
                                if (commonModel.getStatus().toLowerCase().equals("sukses")) {
                                    activity.runOnUiThread(() -> {
                                        Toast.makeText(activity, R.string.berhasil_hapusZ, Toast.LENGTH_SHORT).show();
                                        settingGetTimeline();
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        // Failures are only logged; the user gets no message and the list is left
                        // as it was.
                        t.printStackTrace();
                    }
                })).start();
    }

}
