/*
 * Covers the screen with two tabs, one for the user's listed posts and one for hidden posts, each
 * a fragment whose RecyclerView is found through the list helper. Posts are seeded through the
 * API, and a post given status "2" starts in the hidden tab. The cases act through each row's
 * popup menu: menu2 hides a post from the first tab or shows it again from the second, menu1
 * deletes after a dialog, and menu3 edits. Selecting a tab reloads it with a fresh list, so after
 * a tab switch each check looks the list up again inside the polling lambda. Tab titles carry each
 * list's size, and the server's status field is checked moving between "1" and "2".
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import android.content.Intent;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.timeline.fragment.BerandaHideFragments;
import eu.pelnemex.conversations.litebig.timeline.fragment.BerandaHomeFragments;

import static eu.pelnemex.conversations.litebig.timeline.TimelineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's own posts and the ones he hid from the timeline, from the feed's hide button. */
@RunWith(RobolectricTestRunner.class)
public class TimelineHide2ActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Finds the RecyclerView inside the view that the tab helper returns for the given fragment
     * class; call it again after a tab switch, because the list found there is then a new one.
     */
    private static RecyclerView list(TimelineHide2Activity screen, Class<? extends Fragment> tab) {
        return tab(screen, tab).findViewById(R.id.recyclerView);
    }

    /**
     * Opens the screen directly, with no extras, for cases that do not check how the feed starts
     * it.
     */
    private static TimelineHide2Activity openOwnPosts() {
        return open(TimelineHide2Activity.class, new Intent(RuntimeEnvironment.getApplication(), TimelineHide2Activity.class));
    }

    @Test
    public void postsHiddenOrShownAgainMoveBetweenTheTabsAndOwnPostsAreLikedOrDeleted() throws Exception {
        String andi = login(app, "andi");
        String satu = newPost(andi, "Satu", "public");
        String dua = newPost(andi, "Dua", "public");
        // Posted with "me" and then given status "2", so Tiga starts in the hidden tab.
        String tiga = newPost(andi, "Tiga", "me");
        APIUtilities.getTimelineAPI().changeStatusTimeline(tiga, "2").execute();
        TimelineActivity feed = openFeed();
        tap(feed, R.id.action_hide);
        ShadowActivity.IntentForResult start = shadowOf(feed).getNextStartedActivityForResult();
        // The feed starts this screen for a result with request code 914.
        assertEquals(914, start.requestCode);
        TimelineHide2Activity screen = open(TimelineHide2Activity.class, start.intent);
        RecyclerView home = list(screen, BerandaHomeFragments.class);
        RecyclerView hidden = list(screen, BerandaHideFragments.class);
        // Own posts are expected newest first, since Dua was posted after Satu. Both tabs are
        // loaded before any tab is selected.
        AppRule.await(() -> texts(home).equals(Arrays.asList("Dua", "Satu")) && texts(hidden).equals(Collections.singletonList("Tiga")));
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Each tab title carries its list's size, here 2 own posts and 1 hidden.
        assertEquals("Postingan Saya (2)", tabs.getTabAt(0).getText().toString());
        assertEquals("Disembunyikan (1)", tabs.getTabAt(1).getText().toString());

        Screens.tap(row(home, 0).findViewById(R.id.popup_hapus));
        choose(R.id.menu2);
        AppRule.await(() -> texts(home).equals(Collections.singletonList("Satu")));
        // Hiding from the first tab sets Dua's server status to "2", the same as the seeded hidden
        // post.
        assertEquals("2", post(dua).get("status").getAsString());
        // the tab selected loads again, with a new list
        Screens.tab(tabs, 1);
        AppRule.await(() -> texts(list(screen, BerandaHideFragments.class)).size() == 2);
        // The hidden row is found by its text rather than its position, because the order of Dua
        // and Tiga in that tab is not asserted.
        Screens.tap(row(list(screen, BerandaHideFragments.class), texts(list(screen, BerandaHideFragments.class)).indexOf("Tiga")).findViewById(R.id.popup_hapus));
        choose(R.id.menu2);
        AppRule.await(() -> texts(list(screen, BerandaHideFragments.class)).equals(Collections.singletonList("Dua")));
        // The same menu item in the second tab shows the post again, setting its status back to
        // "1" and showing a toast.
        assertEquals("1", post(tiga).get("status").getAsString());
        assertEquals("Postingan ditampilkan kembali", ShadowToast.getTextOfLatestToast());

        Screens.tab(tabs, 0);
        AppRule.await(() -> texts(list(screen, BerandaHomeFragments.class)).size() == 2);
        // The index is reused for both the like and the delete, which relies on Satu staying at
        // that row after the like.
        int satuRow = texts(list(screen, BerandaHomeFragments.class)).indexOf("Satu");
        Screens.tap(row(list(screen, BerandaHomeFragments.class), satuRow).findViewById(R.id.relZlike));
        // The like is checked on the server as a single entry in Satu's likes.
        AppRule.await(() -> post(satu).getAsJsonArray("likes").size() == 1);
        Screens.tap(row(list(screen, BerandaHomeFragments.class), satuRow).findViewById(R.id.popup_hapus));
        choose(R.id.menu1);
        // Deleting takes two steps, menu1 and then the dialog's btnHapusZ button; afterwards the
        // server no longer returns the post.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnHapusZ));
        // Tiga, shown again earlier, is now the only listed own post.
        AppRule.await(() -> texts(list(screen, BerandaHomeFragments.class)).equals(Collections.singletonList("Tiga")));
        assertEquals(null, post(satu));
        assertEquals("Postingan berhasil dihapus", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostHiddenInTheFirstTabIsInTheSecondAndShownAgainInTheFirst() throws Exception {
        newPost(login(app, "andi"), "Satu", "public");
        TimelineHide2Activity screen = openOwnPosts();
        AppRule.await(() -> texts(list(screen, BerandaHomeFragments.class)).equals(Collections.singletonList("Satu")));
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Waiting for a count of 0 ensures the hidden tab has loaded before the post is moved.
        AppRule.await(() -> "Disembunyikan (0)".equals(tabs.getTabAt(1).getText().toString()));
        Screens.tap(shown(list(screen, BerandaHomeFragments.class), 0).findViewById(R.id.popup_hapus));
        choose(R.id.menu2);
        AppRule.await(() -> texts(list(screen, BerandaHomeFragments.class)).isEmpty());

        // Selecting the tab reloads it, so the newly hidden post appears there.
        Screens.tab(screen.findViewById(R.id.tabs), 1);
        AppRule.await(() -> texts(list(screen, BerandaHideFragments.class)).equals(Collections.singletonList("Satu")));
        Screens.tap(shown(list(screen, BerandaHideFragments.class), 0).findViewById(R.id.popup_hapus));
        choose(R.id.menu2);
        AppRule.await(() -> texts(list(screen, BerandaHideFragments.class)).isEmpty());
        Screens.tab(screen.findViewById(R.id.tabs), 0);
        // The round trip ends with the post back in the first tab once it is selected again.
        AppRule.await(() -> texts(list(screen, BerandaHomeFragments.class)).equals(Collections.singletonList("Satu")));
    }

    @Test
    public void postsEditedFromEitherTabAreListedChanged() throws Exception {
        String andi = login(app, "andi");
        newPost(andi, "Resep", "public");
        String id = newPost(andi, "Draf", "public");
        APIUtilities.getTimelineAPI().changeStatusTimeline(id, "2").execute();
        TimelineHide2Activity screen = openOwnPosts();
        RecyclerView hidden = list(screen, BerandaHideFragments.class);
        // The hidden tab already lists Draf before it is selected, so both tabs load when the
        // screen opens.
        AppRule.await(() -> texts(hidden).equals(Collections.singletonList("Draf")));
        Screens.tab(screen.findViewById(R.id.tabs), 1);
        AppRule.await(() -> texts(list(screen, BerandaHideFragments.class)).equals(Collections.singletonList("Draf")));
        // Editing from the hidden tab changes only that list, and the next waits check that the
        // first tab still shows Resep before and after switching back.
        edit(screen, list(screen, BerandaHideFragments.class), "Draf akhir");
        AppRule.await(() -> texts(list(screen, BerandaHideFragments.class)).equals(Collections.singletonList("Draf akhir")));
        AppRule.await(() -> texts(list(screen, BerandaHomeFragments.class)).equals(Collections.singletonList("Resep")));
        Screens.tab(screen.findViewById(R.id.tabs), 0);
        AppRule.await(() -> texts(list(screen, BerandaHomeFragments.class)).equals(Collections.singletonList("Resep")));
        edit(screen, list(screen, BerandaHomeFragments.class), "Resep kue");
        AppRule.await(() -> texts(list(screen, BerandaHomeFragments.class)).equals(Collections.singletonList("Resep kue")));
    }

    @Test
    public void aPostWithABackslashIsListedAsItWasWritten() throws Exception {
        String andi = login(app, "andi");
        // Each literal holds a single backslash before new, and the listed text in each tab must
        // keep it unaltered.
        newPost(andi, "Simpan di D:\\new", "public");
        String id = newPost(andi, "Arsip di E:\\new", "public");
        APIUtilities.getTimelineAPI().changeStatusTimeline(id, "2").execute();
        TimelineHide2Activity screen = openOwnPosts();
        AppRule.await(() -> texts(list(screen, BerandaHomeFragments.class)).size() == 1
                && texts(list(screen, BerandaHideFragments.class)).size() == 1);
        assertEquals(Collections.singletonList("Simpan di D:\\new"), texts(list(screen, BerandaHomeFragments.class)));
        assertEquals(Collections.singletonList("Arsip di E:\\new"), texts(list(screen, BerandaHideFragments.class)));
    }

    @Test
    public void openedOfflineTheOwnPostsLoadWithAPullOnceTheConnectionIsBack() throws Exception {
        newPost(login(app, "andi"), "Satu", "public");
        // The screen is opened with the connection off, and the list fills only after online(true)
        // and a pull on the first tab's refresh layout.
        online(false);
        TimelineHide2Activity screen = openOwnPosts();
        online(true);
        pull(tab(screen, BerandaHomeFragments.class).findViewById(R.id.swipeRefreshLayout));
        AppRule.await(() -> texts(list(screen, BerandaHomeFragments.class)).equals(Collections.singletonList("Satu")));
    }

    /** Edits the text of the list's first post through its row menu, and hands the result back. */
    private static void edit(TimelineHide2Activity screen, RecyclerView list, String text) throws Exception {
        Screens.tap(row(list, 0).findViewById(R.id.popup_hapus));
        choose(R.id.menu3);
        // The edit screen is started for a result and is opened here from the captured intent.
        ShadowActivity.IntentForResult start = shadowOf(screen).getNextStartedActivityForResult();
        TimelineEditActivity edit = open(TimelineEditActivity.class, start.intent);
        edit.<EditText>findViewById(R.id.edtPosting).setText(text);
        tap(edit, R.id.action_simpan);
        AppRule.await(edit::isFinishing);
        // Robolectric does not deliver the result itself, so it is passed back here with the
        // editor's own result code; callers then wait for the changed text.
        shadowOf(screen).receiveResult(start.intent, shadowOf(edit).getResultCode(), null);
    }
}
