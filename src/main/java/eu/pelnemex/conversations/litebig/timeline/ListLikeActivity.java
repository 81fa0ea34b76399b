/*
 * Shows the usernames of people who liked one timeline post. onCreate reads the signed-in username
 * from the "loginPref" preferences, binds the views and wires an adapter over the usernamelikers
 * list into a vertical RecyclerView. The network request waits for onBackendConnected, which
 * fetches the post named by the "idpost" intent extra and fills that same list. The progress bar
 * spins until a response arrives.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.timeline.adapter.UserLikeAdapter;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;
import eu.pelnemex.conversations.litebig.timeline.model.UsernameModel;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListLikeActivity extends XmppActivity {
    private Context context = ListLikeActivity.this;
    public RecyclerView listUser;
    private ProgressBar progressBar;
    public UserLikeAdapter userLikeAdapter;
    private String idPost;
    private String username1;
    private ArrayList<String> usernamelikers = new ArrayList<>();

    /**
     * Guards onBackendConnected so the likers are requested only on the first backend connection;
     * because results are appended without clearing the list, a second request would add the same
     * usernames again.
     */
    private boolean isOnCreate = true;
    @Override
    protected void refreshUiReal() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_like);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.liked_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // username1 is read here because onBackendConnected sends it with the post request.
        getExtra();

        setWidget();

        // The adapter must exist before settingRecyclerView attaches it, and setWidget must
        // already have found listUser.
        settingAdapter();
        settingRecyclerView();
    }

    private void setWidget() {

        listUser = (RecyclerView) findViewById(R.id.listUserLike);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
    }

    private void getExtra() {

        SharedPreferences preferences = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        // Falls back to the literal "Not Available" when no username is stored, and that string is
        // then sent to the server as the user.
        username1 = preferences.getString("username_sp", "Not Available");

    }

    private void settingAdapter() {

        userLikeAdapter = new UserLikeAdapter(ListLikeActivity.this, context, usernamelikers);
    }

    private void settingRecyclerView() {

        LinearLayoutManager likeListManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        listUser.setLayoutManager(likeListManager);
        listUser.setAdapter(userLikeAdapter);

    }

    @Override
    public void onBackendConnected() {
        if (isOnCreate) {

            idPost = getIntent().getStringExtra("idpost");
            Log.d("tahoe", "onBackendConnected: " + idPost);

            Call<List<TimelineModel>> callListLike = APIUtilities.getTimelineAPI().getSinglePostTimeline(idPost, username1);

            callListLike.enqueue(new Callback<List<TimelineModel>>() {
                @Override
                public void onResponse(Call<List<TimelineModel>> call, Response<List<TimelineModel>> response) {
                    progressBar.setVisibility(View.GONE);
                    // The progress bar is hidden for every delivered response, whatever its status
                    // or body.
                    if (response != null && response.body() != null) {

                        if (response.body().size() == 0) {
                            Toast.makeText(context, "Data Like Kosong", Toast.LENGTH_LONG).show();
                        } else {
                            // Only the first post in the returned list is read. For a post with
                            // three likers, three usernames are appended in server order, and the
                            // single notifyDataSetChanged call redraws them.
                            for (int i = 0; i < response.body().get(0).getLikeUsers().size(); i++) {

                                String iduser = response.body().get(0)
                                        .getLikeUsers().get(i).getUsername();

                                usernamelikers.add(iduser);
                            }
                            userLikeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<TimelineModel>> call, Throwable t) {
                    // A transport failure is only logged: no message is shown and the list stays
                    // empty.
                    t.printStackTrace();
                }


            });
            isOnCreate = false;
        }
    }
}
