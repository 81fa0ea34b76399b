package eu.pelnemex.conversations.litebig.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.commons.lang3.StringEscapeUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the timeline screen tests share: the logged-in user, the stand-in's posts, the rows of a list. */
final class TimelineScreens {
    private TimelineScreens() {
    }

    /** A user of data/users.json with an account online on the chat server, logged in as the login screens do. */
    static String login(AppRule app, String name) throws Exception {
        return app.signInOnline(name);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Switches the mobile network off or on (wifi stays off). */
    static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Adds user to the logged-in account's friends, as the add-contact buttons do. */
    static void befriend(AppRule app, String user) {
        Account account = app.service().getAccounts().get(0);
        app.service().createContact(account.getRoster().getContact(Jid.of(user + "@" + AppRule.SERVER)), true);
    }

    /** A text post of user, sent as the posting screen sends it; returns its id. */
    static String newPost(String user, String text, String audience) throws Exception {
        assertEquals("sukses", APIUtilities.getTimelineAPI().insertPostingan("", StringEscapeUtils.escapeJava(text), "common",
                user, "", "", "", audience).execute().body().getStatus());
        return newest().get("id_post").getAsString();
    }

    /** user (another phone) likes or comments a post. */
    static void act(String user, String idPost, String action, String comment) throws Exception {
        assertEquals("sukses", APIUtilities.getTimelineAPI().insertDetailTimeline(idPost, user, action, comment).execute().body().getStatus());
    }

    static JsonObject state() throws Exception {
        return litebig.server.StandInRule.server().data("timeline-posts").getAsJsonObject();
    }

    /** The stand-in's post, or null once deleted. */
    static JsonObject post(String id) throws Exception {
        for (JsonElement post : state().getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("id_post").getAsString().equals(id)) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The timeline as the tab bars start it, its filter as in a new process (a static field keeps the last). */
    static TimelineActivity startFeed() throws Exception {
        Field filter = TimelineActivity.class.getDeclaredField("MODE_FILTER");
        filter.setAccessible(true);
        filter.setInt(null, 801);
        return open(TimelineActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimelineActivity.class));
    }

    /** The timeline once it shows all it loads. */
    static TimelineActivity openFeed() throws Exception {
        TimelineActivity feed = startFeed();
        RecyclerView list = feed.findViewById(R.id.listTimelineView);
        AppRule.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0
                || feed.findViewById(R.id.lytBelumAdaPostingan).getVisibility() == View.VISIBLE);
        settle(feed);
        return feed;
    }

    static Toolbar toolbar(Activity screen) {
        return screen.findViewById(screen instanceof TimelineActivity ? R.id.toolbarTabbed : R.id.toolbar);
    }

    /** Taps a toolbar action, as its click listener or the screen's menu handler gets it. */
    static void tap(Activity screen, int item) {
        frames();
        toolbar(screen).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The post made last. */
    static JsonObject newest() throws Exception {
        JsonArray posts = state().getAsJsonArray("posts");
        return posts.get(posts.size() - 1).getAsJsonObject();
    }

    /** Picks an item of the popup menu shown last. */
    static void choose(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen draw its frames and run what they post. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row at position as the list shows it, once the feed has loaded the pages its rows ask for. */
    static View row(RecyclerView list, int position) throws Exception {
        Screens.row(list, position);
        if (list.getContext() instanceof TimelineActivity) {
            settle((TimelineActivity) list.getContext());
        }
        return Screens.row(list, position);
    }

    /**
     * Pulls the list down from its top as a finger does to refresh it, lets go, and lets the
     * spinner run to where it starts the refresh.
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        frames();
        View window = layout.getRootView();
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2f;
        float y = at[1] + 20;
        long downTime = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + step * 60, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric runs the spinner's animation but, unlike a window drawing it, does not tell the
        // spinner's view that it ended, which is where the layout starts the refresh
        Field spinner = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        spinner.setAccessible(true);
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        if (layout.isRefreshing()) {
            ended.invoke(spinner.get(layout));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the screen's fragment of the given class (a tab of the pager). */
    static View tab(FragmentActivity screen, Class<? extends Fragment> tab) {
        frames();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + tab);
    }

    /** Taps the comment button of the feed's row at position; returns the comment page it starts. */
    static ShadowActivity.IntentForResult comment(TimelineActivity feed, int position) throws Exception {
        Screens.tap(row(feed.findViewById(R.id.listTimelineView), position).findViewById(R.id.relZcomment));
        return shadowOf(feed).getNextStartedActivityForResult();
    }

    /** Writes a comment on a comment page and sends it. */
    static void write(Activity page, String comment) throws Exception {
        page.<EditText>findViewById(R.id.edtComment).setText(comment);
        Screens.tap(page.findViewById(R.id.txtSend));
    }

    /** Scrolls the feed to the view, lets it load the pages that asks for, then taps the view. */
    static void tap(TimelineActivity feed, View view) throws Exception {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle(feed);
        Screens.tap(view);
    }

    /** Opens the feed's menu of buttons as the user does, and taps its button of the id. */
    static void fab(TimelineActivity feed, int id) throws Exception {
        ViewGroup menu = feed.findViewById(R.id.fabMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                Screens.tap(menu.getChildAt(i));
            }
        }
        Screens.await(() -> feed.findViewById(id).isShown());
        Screens.tap(feed.findViewById(id));
    }

    /** The row at position as the list shows it. */
    static View shown(RecyclerView list, int position) {
        frames();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the feed has loaded every page its rows ask for: showing the end of the list
     * loads the next page, and a reload is dropped while a page is loading.
     */
    static void settle(TimelineActivity feed) throws Exception {
        Field loading = TimelineActivity.class.getDeclaredField("isCalled");
        loading.setAccessible(true);
        AppRule.await(() -> {
            frames();
            return !loading.getBoolean(feed);
        });
    }

    /** The text of each post row of a list of posts: the post's text, or a product's name. */
    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            if (row.findViewById(R.id.txtPosting) != null) {
                TextView text = row.findViewById(R.id.txtPosting);
                texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString()
                        : ((TextView) row.findViewById(R.id.txtProdName)).getText().toString());
            }
        }
        return texts;
    }
}
