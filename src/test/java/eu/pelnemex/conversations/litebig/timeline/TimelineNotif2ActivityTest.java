/*
 * Exercises the notification screen's two tabs. PostingFragments lists likes and comments on the
 * user's own posts, and BalasanFragments lists other users' comments on posts the user commented
 * on. Activity is seeded with act, which takes a user, a post id, an action and a text, and the
 * server state is read back with state and post. Rows are ListView items read through titles;
 * tapRow clicks one and returns the started activity, or null when the tap only shows a toast. One
 * case follows a notification into the comment page and back, one checks the empty state and pull
 * to refresh, and one checks the replies tab and a post deleted meanwhile.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.timeline.fragment.BalasanFragments;
import eu.pelnemex.conversations.litebig.timeline.fragment.PostingFragments;

import static eu.pelnemex.conversations.litebig.timeline.TimelineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timeline notifications from the feed's bell: likes and comments on the user's posts, and
 * replies on posts he commented, each opening the post's comment page.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineNotif2ActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Builds each row's view from the adapter, with no view to reuse, and reads its title, so rows
     * that are off screen are read too.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(list.getAdapter().getView(i, null, list).<TextView>findViewById(R.id.text_view_judul).getText().toString());
        }
        return titles;
    }

    private static Intent tapRow(TimelineNotif2Activity screen, ListView list, int position) throws Exception {
        // The toast count taken before the tap lets the wait end on a new toast as well as on a
        // started activity.
        int toasts = ShadowToast.shownToastCount();
        Screens.tap(Screens.row(list, position));
        AppRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        // Returns null when the tap only showed a toast.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void commentsAndLikesOnTheUsersPostAreListedAndACommentOpensThePostToReply() throws Exception {
        String andi = login(app, "andi");
        String id = newPost(andi, "Foto liburan", "public");
        act("cici", id, "like", "");
        act("budi", id, "comment", "Bagus sekali");
        TimelineActivity feed = openFeed();
        tap(feed, R.id.action_notification);
        Intent start = shadowOf(feed).getNextStartedActivity();
        // The feed passes "asal" as "1" and finishes itself when it opens the notifications.
        assertEquals("1", start.getStringExtra("asal"));
        assertTrue(feed.isFinishing());

        TimelineNotif2Activity screen = open(TimelineNotif2Activity.class, start);
        ListView onPosts = tab(screen, PostingFragments.class).findViewById(R.id.list_news);
        AppRule.await(() -> onPosts.getAdapter() != null && onPosts.getAdapter().getCount() == 2);
        // Rows are expected in reverse order of the acts: budi's comment, made after cici's like,
        // is listed first.
        assertEquals(Arrays.asList("budi mengomentari postingan Anda", "cici menyukai postingan Anda"), titles(onPosts));
        // Once the list loads, every stored notification is marked seen with is_notified "1".
        for (JsonElement row : state().getAsJsonArray("notifications")) {
            assertEquals("1", row.getAsJsonObject().get("is_notified").getAsString());
        }

        Intent opened = tapRow(screen, onPosts, 0);
        assertEquals(TimelineCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("notifikasi", opened.getStringExtra("from"));
        String budisComment = post(id).getAsJsonArray("comments").get(0).getAsJsonObject().get("id_detail_posting").getAsString();
        // The intent points at budi's comment by its id_detail_posting, read from the server's
        // copy of the post.
        assertEquals(budisComment, opened.getStringExtra("idDetailPost"));
        TimelineCommentActivity page = open(TimelineCommentActivity.class, opened);
        RecyclerView comments = page.findViewById(R.id.listCommentView);
        AppRule.await(() -> comments.getAdapter().getItemCount() == 1);
        // Opened from a notification for a text post, the page shows the post text.
        assertEquals("Foto liburan", page.<TextView>findViewById(R.id.txtPosting).getText().toString());
        write(page, "Terima kasih");
        AppRule.await(() -> comments.getAdapter().getItemCount() == 2);
        // The reply adds a third notification after the like and the comment, targeted at budi
        // with tier "balasan" and andi as the actor.
        JsonObject toBudi = state().getAsJsonArray("notifications").get(2).getAsJsonObject();
        assertEquals(Arrays.asList("budi", "balasan", andi), Arrays.asList(toBudi.get("target").getAsString(),
                toBudi.get("tier").getAsString(), toBudi.get("username_action").getAsString()));

        // Andi's reply is the second row, and deleting it through the long-press menu also removes
        // it on the server.
        shown(comments, 1).performLongClick();
        shadowOf(page).clickMenuItem(R.id.action_delete);
        AppRule.await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals(1, post(id).getAsJsonArray("comments").size());

        // Back starts the feed again, which matches the feed having finished itself on the way in.
        screen.onBackPressed();
        assertEquals(TimelineActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLikeAfterTheListWasEmptyIsListedWithAPull() throws Exception {
        String andi = login(app, "andi");
        String id = newPost(andi, "Foto liburan", "public");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimelineNotif2Activity.class).putExtra("asal", "1");
        TimelineNotif2Activity screen = open(TimelineNotif2Activity.class, start);
        View onPosts = tab(screen, PostingFragments.class);
        // With no notifications yet, the empty view is shown instead of the list.
        AppRule.await(() -> onPosts.findViewById(R.id.rlNotifKosong).getVisibility() == View.VISIBLE);
        act("cici", id, "like", "");
        // The like is made after the first load, and a pull on the refresh layout brings it in;
        // afterwards the list is visible and the empty view is gone.
        pull(onPosts.findViewById(R.id.swipeRefreshLayout));
        ListView list = onPosts.findViewById(R.id.list_news);
        AppRule.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, onPosts.findViewById(R.id.rlNotifKosong).getVisibility());
        assertEquals(Arrays.asList("cici menyukai postingan Anda"), titles(list));
    }

    @Test
    public void repliesOnPostsTheUserCommentedAreListedAndAPostDeletedMeanwhileIsNotOpened() throws Exception {
        String andi = login(app, "andi");
        act(andi, "1", "comment", "Setuju");
        act("dodi", "1", "comment", "Saya ikut");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimelineNotif2Activity.class).putExtra("asal", "1");
        TimelineNotif2Activity screen = open(TimelineNotif2Activity.class, start);
        View onPosts = tab(screen, PostingFragments.class);
        // Post 1 is budi's, not andi's, so the first tab stays empty while the replies tab lists
        // dodi's comment.
        AppRule.await(() -> onPosts.findViewById(R.id.rlNotifKosong).getVisibility() == View.VISIBLE);
        ListView replies = tab(screen, BalasanFragments.class).findViewById(R.id.list_news);
        AppRule.await(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("dodi mengomentari postingan budi"), titles(replies));
        // Every notification targeted at andi has tier "balasan" and is marked seen once the lists
        // load.
        for (JsonElement row : state().getAsJsonArray("notifications")) {
            JsonObject reply = row.getAsJsonObject();
            if (reply.get("target").getAsString().equals(andi)) {
                assertEquals("balasan", reply.get("tier").getAsString());
                assertEquals("1", reply.get("is_notified").getAsString());
            }
        }

        Screens.tab(screen.findViewById(R.id.tabs), 1);
        Intent opened = tapRow(screen, replies, 0);
        assertEquals("1", opened.getStringExtra("idPost"));
        // A reply row opens the comment page with the post id and a subjenis of "balasan".
        assertEquals("balasan", opened.getStringExtra("subjenis"));
        APIUtilities.getTimelineAPI().deletePosting("1").execute();
        // After the post is deleted on the server, the same tap starts nothing: tapRow returns
        // null and a toast is shown instead.
        assertNull(tapRow(screen, replies, 0));
        assertEquals("Postingan ini telah dihapus", ShadowToast.getTextOfLatestToast());
    }
}
