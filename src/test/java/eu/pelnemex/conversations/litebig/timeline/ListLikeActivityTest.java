/*
 * Opens the list of a post's likers from a feed row's like line and adds one liker as a friend.
 * andi first likes post 3 through act(), so the post has three likers. Tapping row 1's like info
 * starts ListLikeActivity with the post id, and the list is awaited through its adapter. The add
 * button's effect is checked in the roster of the account the app's service holds and in the
 * button's new label.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import rocks.xmpp.addr.Jid;

import static eu.pelnemex.conversations.litebig.timeline.TimelineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Who liked a post, from the like line of its row in the feed. */
@RunWith(RobolectricTestRunner.class)
public class ListLikeActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theLikersOfAPostAreListedAndOneIsAddedAsAFriend() throws Exception {
        String andi = login(app, "andi");
        act(andi, "3", "like", "");
        TimelineActivity feed = openFeed();
        Screens.tap(row(feed.findViewById(R.id.listTimelineView), 1).findViewById(R.id.txtLikeInfo));
        Intent start = shadowOf(feed).getNextStartedActivity();
        assertEquals("3", start.getStringExtra("idpost"));
        ListLikeActivity likes = open(ListLikeActivity.class, start);
        RecyclerView likers = likes.findViewById(R.id.listUserLike);
        AppRule.await(() -> likers.getAdapter().getItemCount() == 3);
        assertEquals("budi", shown(likers, 0).<TextView>findViewById(R.id.username_user).getText().toString());
        // The third liker gets no friend button at all.
        assertEquals(View.GONE, shown(likers, 2).findViewById(R.id.button_teman).getVisibility());
        Button add = shown(likers, 0).findViewById(R.id.button_teman);
        assertEquals("Tambah", add.getText().toString());

        Screens.tap(add);
        assertEquals("Berhasil menambahkan teman", ShadowToast.getTextOfLatestToast());
        // The service's first account is the signed-in one, and budi's contact must now be shown
        // in its roster.
        Account account = app.service().getAccounts().get(0);
        assertTrue(account.getRoster().getContact(Jid.of("budi@" + AppRule.SERVER)).showInRoster());
        assertEquals("Berteman", shown(likers, 0).<Button>findViewById(R.id.button_teman).getText().toString());
    }
}
