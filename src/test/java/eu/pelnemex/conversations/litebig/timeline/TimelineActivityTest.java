/*
 * Exercises the timeline feed in Robolectric: its all and friends filter, likes, shares, row
 * overflow menus, paging, an offline start, pending settings and the tab bar. Tests sign in
 * through the TimelineScreens helpers and often add posts or friends first. They then open the
 * feed and compare row texts through texts(list), while effects on the server are read back
 * through post() and AppRule.user(). Results from child screens are replayed with receiveResult,
 * and settle() follows the actions that reload the list.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.ui.ConversationActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import static eu.pelnemex.conversations.litebig.timeline.TimelineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timeline feed (tab 2): its filters, likes, row menus and paging, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TimelineActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theFeedShowsPublicPostsAndFriendsPostsAndALikeReachesTheServer() throws Exception {
        // andi's own post marked me shows first to himself, and budi's friends-only post shows
        // only because they are friends.
        String andi = login(app, "andi");
        befriend(app, "budi");
        newPost(andi, "Postingan pertama Andi", "me");
        TimelineActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.listTimelineView);
        assertEquals(Arrays.asList("Postingan pertama Andi", "Sepatu lari", "Halo dari Cici", "Kumpul hari Sabtu, khusus teman",
                "Selamat pagi semua"), texts(list));

        Spinner filter = (Spinner) toolbar(feed).getMenu().findItem(R.id.action_filter).getActionView();
        // the friends filter is chosen while the next page, which the end of the list asks for, is on its way
        Method nextPage = TimelineActivity.class.getDeclaredMethod("getListPostTimelineStep1");
        // getListPostTimelineStep1 is private, so reflection starts the next-page request by hand.
        nextPage.setAccessible(true);
        nextPage.invoke(feed);
        // Position 1 is the friends filter, and false skips the selection animation.
        filter.setSelection(1, false);
        settle(feed);
        // Only andi's own post and budi's posts remain, and nothing from the late page of all
        // posts is mixed in.
        assertEquals(Arrays.asList("Postingan pertama Andi", "Kumpul hari Sabtu, khusus teman", "Selamat pagi semua"), texts(list));

        // Row 2 is post 1, and its like reaches the server as a second entry after the one already
        // there.
        Screens.tap(row(list, 2).findViewById(R.id.relZlike));
        AppRule.await(() -> post("1").getAsJsonArray("likes").size() == 2);
        settle(feed);
        assertEquals(andi, post("1").getAsJsonArray("likes").get(1).getAsString());
        // cici is the first liker, so the line names her and counts andi as the one other.
        assertEquals("Disukai oleh cici dan 1 lainnya", ((TextView) row(list, 2).findViewById(R.id.txtLikeInfo)).getText().toString());
        // A second tap takes the like back, and the server's list shrinks to one entry again.
        Screens.tap(row(list, 2).findViewById(R.id.relZlike));
        AppRule.await(() -> post("1").getAsJsonArray("likes").size() == 1);

        Screens.tap(row(list, 2).findViewById(R.id.relBagikan));
        // The share goes through a chooser, so the intent that actually sends sits in
        // EXTRA_INTENT.
        Intent share = shadowOf(feed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://social.example/timeline/?id=1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFilterWithNoPostsGivesWayToOneWithPosts() throws Exception {
        login(app, "andi");
        TimelineActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.listTimelineView);
        View empty = feed.findViewById(R.id.lytBelumAdaPostingan);
        Spinner filter = (Spinner) toolbar(feed).getMenu().findItem(R.id.action_filter).getActionView();
        // andi has no friends and no posts of his own yet
        filter.setSelection(1);
        // With no friends and no own posts, the friends filter shows the empty-state view.
        AppRule.await(() -> empty.getVisibility() == View.VISIBLE);
        filter.setSelection(0);
        settle(feed);
        // Switching back to all hides the empty view again and brings back the public posts.
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(texts(list).contains("Selamat pagi semua"));
    }

    @Test
    public void aFilterWhoseLoadFailsStopsTheProgressAndShowsTheList() throws Exception {
        login(app, "andi");
        TimelineActivity feed = openFeed();
        Spinner filter = (Spinner) toolbar(feed).getMenu().findItem(R.id.action_filter).getActionView();
        // the server fails on a post it cannot read
        post("1").addProperty("reports", "rusak");
        // Calling the listener directly makes the switch to position 1 at once, so the progress
        // bar can be seen before the failing load ends.
        filter.getOnItemSelectedListener().onItemSelected(filter, null, 1, 0);
        View progress = feed.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        AppRule.await(() -> progress.getVisibility() == View.GONE);
        // After the failure the list is visible again, not left hidden behind the progress bar.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.listTimelineView).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void theRowsFillTheScreenWithTheMenuOfButtonsClosed() throws Exception {
        String andi = login(app, "andi");
        newPost(andi, "Halo semua", "me");
        RecyclerView list = openFeed().findViewById(R.id.listTimelineView);
        // the post, then the product shown down to the screen's bottom edge
        Rect second = new Rect();
        // At 640dp and the hdpi factor of 1.5 the screen is 960 px high, and the second row's
        // visible bottom must reach exactly that edge.
        assertTrue(shown(list, 1).getGlobalVisibleRect(second));
        assertEquals(list.getResources().getDisplayMetrics().heightPixels, second.bottom);
    }

    @Test
    public void offlineTheFeedSaysItCannotUpdateAndShowsNoPosts() throws Exception {
        login(app, "andi");
        // Going offline before startFeed means the very first load fails.
        online(false);
        TimelineActivity feed = startFeed();
        frames();
        assertEquals("Gagal memperbarui linimasa, periksa koneksi Anda", ShadowToast.getTextOfLatestToast());
        // The feed then holds no rows at all.
        assertEquals(0, feed.<RecyclerView>findViewById(R.id.listTimelineView).getAdapter().getItemCount());
    }

    @Test
    public void ownPostsAreDeletedOrHiddenAndOthersPostsHiddenFromTheUserThroughTheRowMenus() throws Exception {
        String andi = login(app, "andi");
        String rahasia = newPost(andi, "Rahasia", "public");
        String salah = newPost(andi, "Salah posting", "public");
        TimelineActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.listTimelineView);
        // Both new public posts lead the list, the newest first.
        assertEquals(Arrays.asList("Salah posting", "Rahasia", "Sepatu lari", "Halo dari Cici", "Selamat pagi semua"), texts(list));

        Screens.tap(row(list, 0).findViewById(R.id.menuOverflow));
        // menuDelete asks for confirmation, and the dialog's btnHapusZ button deletes the post on
        // the server.
        choose(R.id.menuDelete);
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnHapusZ));
        AppRule.await(() -> post(salah) == null);
        assertEquals("Rahasia", texts(list).get(0));

        Screens.tap(row(list, 0).findViewById(R.id.menuOverflow));
        // Hiding an own post sets its status to 2 on the server and takes it out of the list.
        choose(R.id.menuHide);
        AppRule.await(() -> texts(list).size() == 3);
        assertEquals("2", post(rahasia).get("status").getAsString());
        assertEquals("Postingan disembunyikan", ShadowToast.getTextOfLatestToast());

        // Row 1 is now post 3, someone else's; hiding it needs the dialog's positive button and
        // adds andi to that post's hidden_by list.
        Screens.tap(row(list, 1).findViewById(R.id.menuOverflow));
        choose(R.id.menuHideLainnya);
        Screens.tap(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AppRule.await(() -> texts(list).size() == 2);
        assertEquals(andi, post("3").getAsJsonArray("hidden_by").get(0).getAsString());
        // A newly opened feed still leaves post 3 out, so the hide is kept on the server and not
        // just in the old list.
        assertEquals(Arrays.asList("Sepatu lari", "Selamat pagi semua"), texts(openFeed().findViewById(R.id.listTimelineView)));
    }

    @Test
    public void askingTheSellerOpensAChatWithThePostsLinkAndTheButtonWorksAgainOnceTheRowsAreShownAnew() throws Exception {
        login(app, "andi");
        TimelineActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.listTimelineView);
        // Row 0 is a product, and tapping its ask-the-seller button opens a chat.
        View product = row(list, 0);
        tap(feed, product.findViewById(R.id.btnTanyaPenjual));
        Intent chat = shadowOf(feed).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("http://www.social.example/sociocommerce/index.php?idjelajah=5", chat.getStringExtra(XmppActivity.EXTRA_TEXT));
        // The chat is with dodi, and its message text is the product's link with id 5.
        assertEquals("dodi@" + AppRule.SERVER, app.service().findConversationByUuid(chat.getStringExtra(XmppActivity.EXTRA_CONVERSATION)).getJid().toString());

        // back from the chat, the user opens and leaves another post's comments
        Screens.tap(row(list, 1).findViewById(R.id.relZcomment));
        // The comment screen's result names position 1, so only that row is updated.
        Intent comments = shadowOf(feed).getNextStartedActivityForResult().intent;
        shadowOf(feed).receiveResult(comments, Activity.RESULT_FIRST_USER, new Intent().putExtra("position", 1));
        assertSame(product, row(list, 0));
        // Row 0 keeps the same view object, and its button is enabled again for another tap.
        assertTrue(product.findViewById(R.id.btnTanyaPenjual).isEnabled());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAfterThePostsAlreadyShown() throws Exception {
        String andi = login(app, "andi");
        // Nine own posts plus Sepatu lari make a first page of ten posts.
        for (int i = 1; i <= 9; i++) {
            newPost(andi, "Catatan " + i, "me");
        }
        TimelineActivity feed = startFeed();
        RecyclerView list = feed.findViewById(R.id.listTimelineView);
        // The 11 items are the ten posts and one more row after them, whose view type is 0.
        AppRule.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(0, list.getAdapter().getItemViewType(10));
        assertEquals("Sepatu lari", texts(list).get(9));
        // Scrolling onto that last row asks for the next page.
        list.scrollToPosition(10);
        settle(feed);
        // (the loading row stays until the feed, laid out again, has asked for the page after: an empty one)
        List<String> shown = texts(list);
        // The next page's two older posts follow the ten already shown, with none repeated.
        assertEquals(Arrays.asList("Halo dari Cici", "Selamat pagi semua"), shown.subList(10, shown.size()));
    }

    @Test
    public void settingsChangedOfflineAreSentAgainWhenTheTimelineOpens() throws Exception {
        String andi = login(app, "andi");
        // The flags set to ya mark status and phone as pending, with the phone value 0; email is
        // tidak, so its value 0 is not sent.
        prefs("pendingChange").edit().putString("status", "ya").putString("phone", "ya").putString("valuePhone", "0")
                .putString("email", "tidak").putString("valueEmail", "0").commit();
        Account account = app.service().getAccounts().get(0);
        // The status message to be sent is taken from the account's presence.
        account.setPresence(account.getPresenceStatus(), "Sedang sibuk");
        openFeed();
        // Both flags turning tidak shows that the status and phone changes were sent.
        AppRule.await(() -> "tidak".equals(prefs("pendingChange").getString("status", null))
                && "tidak".equals(prefs("pendingChange").getString("phone", null)));
        JsonObject profile = AppRule.user(andi);
        assertEquals("Sedang sibuk", profile.get("statmessage").getAsString());
        assertEquals("0", profile.get("phonesetting").getAsString());
        // emailsetting stays 1 because the email change was not pending.
        assertEquals("1", profile.get("emailsetting").getAsString());
    }

    @Test
    public void theTabBarOpensTheOtherSectionsAndClosesTheTimeline() throws Exception {
        login(app, "andi");
        TimelineActivity feed = openFeed();
        // Tab 4 starts the LiteCash home with no extras, and the timeline finishes.
        Screens.tab(feed.findViewById(R.id.tabs), 4);
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals("eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity", next.getComponent().getClassName());
        assertNull(next.getExtras());
        assertTrue(feed.isFinishing());
    }
}
