/*
 * Shows the signed-in user's hidden timeline posts in a list inside TimelineHide2Activity, and
 * lets the user like, unlike, comment on, edit, unhide or delete them. onCreateView reads the
 * stored username, binds the views, builds the adapter over timelineList and, when online, starts
 * the first load. settingGetTimeline is the one reload path: the first load, pull-to-refresh,
 * unhide, delete and returns from the comment or edit screens all call it. Every load empties and
 * refills the same timelineList rather than replacing it, and the isRefresh flag keeps a pull from
 * starting a second load while one is running. Like and unlike change the list before the request
 * and undo the change on failure.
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
import eu.pelnemex.conversations.litebig.timeline.TimelineEditActivity;
import eu.pelnemex.conversations.litebig.timeline.TimelineHide2Activity;
import eu.pelnemex.conversations.litebig.timeline.adapter.TimelineHide2Adapter;
import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BerandaHideFragments extends Fragment {
    /**
     * Cast from getActivity in onCreateView, so the host must be a TimelineHide2Activity or the
     * cast throws ClassCastException; cekConnection and gantiKataTab are called on it.
     */
    TimelineHide2Activity activity;
    /**
     * One list instance for the fragment's life, handed to the adapter; loads change its contents
     * in place, and the positions given to the like methods index into it.
     */
    List<TimelineModel> timelineList = new ArrayList<>();
    TimelineHide2Adapter timelineHideAdapter;

    /**
     * Read once in settingInit with an empty default and sent with like and unlike requests;
     * settingGetTimeline reads the same preference again on its own, with a different default.
     */
    private String username1;
    TextView tvKosong;

    private RecyclerView recyclerView;
    RelativeLayout lytKosong,rlProgressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set before the first load and cleared when a load succeeds or settingLoadGagal runs; while
     * it is true, the pull listener starts nothing.
     */
    public boolean isRefresh = false;
    public boolean isScroll = false;

    public BerandaHideFragments() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Offline, the first load is skipped, but the adapter and pull-to-refresh are still set up
        // and the progress bar that settingFindView shows is hidden, so a later pull can load.
        View rootView = inflater.inflate(R.layout.activity_timeline_hide, container, false);
        // Must be assigned before settingInit, which reads preferences through activity.
        activity = (TimelineHide2Activity) getActivity();
        settingInit();
        // Binds recyclerView, which settingRecyclerView needs, so it must run first in both
        // branches below.
        settingFindView(rootView);

        if (activity.cekConnection()) {
            // isRefresh stays true until a load finishes, and pulls are ignored while it is set,
            // so this first load must finish before a pull can reload.
            isRefresh = true;
            isScroll = false;
            settingRecyclerView();
            settingGetTimeline(activity);
            setRefresh(rootView);
        } else {
            settingRecyclerView();
            setRefresh(rootView);
            rlProgressBar.setVisibility(View.GONE);
            // swipeRefreshLayout is only bound in setRefresh
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.tidak_ada_koneksi), Toast.LENGTH_SHORT).show();
        }


        return rootView;
    }

    private void setRefresh(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // The layout asks the list whether it can still scroll up, so a pull starts a refresh
        // only from the top.
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> recyclerView.canScrollVertically(-1));

        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (activity.cekConnection()) {
                if (!isRefresh) {
                    isScroll = false;
                    settingGetTimeline(activity);
                    setRefresh(rootView);
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(activity, getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void settingInit() {
        SharedPreferences prefs = activity.getSharedPreferences(
                "loginPref", Context.MODE_PRIVATE);
        username1 = prefs.getString("username_sp", "");

    }

    private void settingFindView(View v) {
        recyclerView = v.findViewById(R.id.recyclerView);
        lytKosong = v.findViewById(R.id.lytKosong);
        tvKosong = v.findViewById(R.id.textview_kosong);
        rlProgressBar=v.findViewById(R.id.rlProgressBarHideTimeline);
        // Visible from the start; only a finished load, a failed load or the offline branch hides
        // it again.
        rlProgressBar.setVisibility(View.VISIBLE);

    }

    private void settingRecyclerView() {
        // A new adapter is built on each call and given both the shared list and this fragment.
        timelineHideAdapter = new TimelineHide2Adapter(activity, activity, timelineList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(timelineHideAdapter);
    }


    /**
     * This is an optimistic update: the item is marked liked and counted at once, then restored
     * if the request fails or the server reply reports an error.
     */
    public void settingLikeComment(String idTimeline, String idPost, String text, String type, final int position) {
        // position must be a valid index into timelineList at tap time, or get throws
        // IndexOutOfBoundsException. For example, a count of 4 shows 5 at once and drops back to 4
        // if the request fails.
        final TimelineModel item = timelineList.get(position);
        timelineList.get(position).setUserLike("HIS_LIKE");
        timelineList.get(position).setLike(timelineList.get(position).getLike() + 1);
        timelineHideAdapter.notifyDataSetChanged();
        Call<CommonModel> call = APIUtilities.getTimelineAPI().insertDetailTimeline(idPost, username1, text, type);
        call.enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                // Success needs HTTP 200, a body and a status of "sukses" in any letter case; any
                // other reply reuses onFailure with a null throwable, which the rollback never
                // reads.
                if (response.code() != 200 || response.body() == null
                        || !"sukses".equalsIgnoreCase(response.body().getStatus())) {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                // The rollback uses the item taken at the tap, so a reload or reorder of
                // timelineList since then does not affect another item.
                item.setUserLike("NO_LIKE");
                item.setLike(item.getLike() - 1);
                timelineHideAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * The reverse of settingLikeComment: for example, a count of 5 shows 4 at once. Only
     * onFailure, a transport error, restores it; any server reply, whatever its status, keeps the
     * unliked state.
     */
    public void settingLike(String idPost, final int position) {
        final TimelineModel item = timelineList.get(position);
        timelineList.get(position).setUserLike("NO_LIKE");
        timelineList.get(position).setLike(timelineList.get(position).getLike() - 1);
        timelineHideAdapter.notifyDataSetChanged();
        Call<CommonModel> call = APIUtilities.getTimelineAPI().unlikeTimeline(idPost, username1, "like", "unlike");
        call.enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                item.setUserLike("HIS_LIKE");
                item.setLike(item.getLike() + 1);
                timelineHideAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Opens the comment screen only when online; the post id and list position go along as extras.
     */
    public void jumpToCommentActivity(final int position, TimelineModel timelineModelKomen) {
        if (activity.cekConnection()) {
            Intent i = new Intent(activity, HalamanKomentarTimelineActivity.class);
            i.putExtra("idPost", timelineModelKomen.getDataPost().getIdPost());
            i.putExtra("position", position);
            i.putExtra("from", "timeline");
            //1 itu request code, bisa diganti requestcode yang lain
            startActivityForResult(i, 1);
        } else {
            Toast.makeText(activity, getResources().getString(R.string.tidak_ada_koneksi_komen), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends changeStatusTimeline with "1" for the post, and shows a progress dialog that is
     * dismissed when the call gets a reply or fails.
     */
    public void showPostTimeline(final TimelineModel timelineModel) {
        final DialogUtils utils=new DialogUtils(getContext());
        utils.showProgressDialog(false);
        // The thread only enqueues the call; Retrofit runs the request asynchronously, so the
        // thread ends right after.
        Thread timer = new Thread() {
            @Override
            public void run() {
                Call<CommonModel> call = APIUtilities.getTimelineAPI().changeStatusTimeline(timelineModel.getDataPost().getIdPost(), "1");
                call.enqueue(new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        utils.dismissProgresDialog();
                        // Only a 200 reply with a body whose status is "sukses" (any case) shows
                        // the toast and reloads; other replies just close the dialog.
                        if (response.body() != null && response.code() == 200)
                            if (response.body().getStatus().toLowerCase().equals("sukses")) {
                                activity.runOnUiThread(() -> {
                                    Toast.makeText(activity, activity.getString(R.string.timeline_ditampilkan), Toast.LENGTH_SHORT).show();
                                    settingGetTimeline(activity);
                                });
                            }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        utils.dismissProgresDialog();
                        t.printStackTrace();
                    }
                });
            }
        };
        timer.start();
    }
    /**
     * Opens the edit screen with the post data; request code 2 makes onActivityResult reload the
     * list on return.
     */
    public void editPostTimeline(final TimelineModel timelineModel) {
        Intent intent = new Intent(activity, TimelineEditActivity.class);
        intent.putExtra("data", timelineModel.getDataPost());
        intent.putExtra("asal", "beranda1");
        intent.putExtra("asalback", "hide");
        startActivityForResult(intent, 2);


    }

    /**
     * Takes the activity as a parameter instead of the field and reads the username fresh each
     * time, defaulting to "Not Available" when none is stored. It always asks getHiddenTimeline
     * for "0".
     */
    public void settingGetTimeline(final TimelineHide2Activity activity) {
        Thread timer = new Thread() {
            @Override
            public void run() {
                SharedPreferences pref = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
                final String username = pref.getString("username_sp", "Not Available");
                Call<List<TimelineModel>> call = APIUtilities.getTimelineAPI().getHiddenTimeline(username, "0");
                call.enqueue(new Callback<List<TimelineModel>>() {
                    @Override
                    public void onResponse(Call<List<TimelineModel>> call, Response<List<TimelineModel>> response) {
                        if (response.body() != null && response.code() == 200) {
                            activity.runOnUiThread(() -> {

                                swipeRefreshLayout.setRefreshing(false);
                                // Clearing and refilling in place keeps the adapter's reference to
                                // the list valid; an empty reply switches to the empty-state
                                // layout below.
                                timelineList.clear();
                                timelineList.addAll(response.body());

                                timelineHideAdapter.notifyDataSetChanged();
                                rlProgressBar.setVisibility(View.GONE);

                                if (timelineList.size() == 0) {
                                    tvKosong.setText(activity.getResources().getString(R.string.beranda_kosong_hide));
                                    lytKosong.setVisibility(View.VISIBLE);
                                } else {
                                    lytKosong.setVisibility(View.GONE);
                                }

                                // The tab label gets the new count, e.g. 3 hidden posts gives
                                // gantiKataTab(3, "hide").
                                activity.gantiKataTab(timelineList.size(), "hide");

                                if (isRefresh) {
                                    isRefresh = false;
                                }

                            });
                        } else {
                            // A null body or non-200 code stops the spinner and clears isRefresh
                            // through settingLoadGagal but, unlike onFailure, shows no toast.
                            settingLoadGagal();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<TimelineModel>> call, Throwable t) {
                        // On failure the spinner and progress bar are hidden, isRefresh is
                        // cleared so a later pull can reload, and the user is told.
                        t.printStackTrace();
                        settingLoadGagal();
                        activity.runOnUiThread(() -> Toast.makeText(activity, activity.getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show());
                    }
                });
            }
        };
        timer.start();
    }

    /**
     * Resets the loading state. It posts to the UI thread, so it can be called from any callback
     * thread.
     */
    private void settingLoadGagal() {
        activity.runOnUiThread(() -> {
            isRefresh = false;
            swipeRefreshLayout.setRefreshing(false);
            rlProgressBar.setVisibility(View.GONE);
        });
    }

    /**
     * Deletes the post by id; on a "sukses" reply it shows a toast and reloads, and on a transport
     * failure it only logs the stack trace.
     */
    public void deletePostingZ(final TimelineModel timelineModel) {
        Thread timer = new Thread() {
            @Override
            public void run() {
                Call<CommonModel> call = APIUtilities.getTimelineAPI().deletePosting(
                        timelineModel.getDataPost().getIdPost());
                call.enqueue(new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.body() != null && response.code() == 200)
                            if (response.body().getStatus().toLowerCase().equals("sukses")) {
                                activity.runOnUiThread(() -> {
                                    Toast.makeText(activity, R.string.berhasil_hapusZ, Toast.LENGTH_SHORT).show();
                                    settingGetTimeline(activity);
                                });
                            }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        };
        timer.start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes reload no matter what resultCode is. The notifyDataSetChanged that follows
        // runs before the asynchronous load returns, so the fresh data appears only when
        // settingGetTimeline's callback fires.
        if (requestCode == 1) {
            settingGetTimeline(activity);
            timelineHideAdapter.notifyDataSetChanged();
        } else if (requestCode == 2) {
            settingGetTimeline(activity);
            timelineHideAdapter.notifyDataSetChanged();
        }
    }
}
