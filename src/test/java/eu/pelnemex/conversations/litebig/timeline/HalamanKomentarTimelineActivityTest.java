/*
 * Checks the comment page of a timeline post in Robolectric, opened either from the feed's comment
 * button or through openComments, which sets the extras the feed would set. Comments are written,
 * selected by long click and deleted through the page. The outcome is read back both from the list
 * adapter and from the post the server stores, via comments(). Several tests press back and hand
 * the page's result to the feed with receiveResult, then check what the feed's row shows, so the
 * result intent is what links the two screens.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;

import static eu.pelnemex.conversations.litebig.timeline.TimelineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's comment page as the feed opens it: writing, selecting and deleting comments. */
@RunWith(RobolectricTestRunner.class)
public class HalamanKomentarTimelineActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The comment page as the feed's comment button opens it for the post at position. */
    private static HalamanKomentarTimelineActivity openComments(String idPost, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HalamanKomentarTimelineActivity.class);
        intent.putExtra("idPost", idPost);
        intent.putExtra("position", position);
        // from set to timeline names the feed as the opener, and open() from TimelineScreens then
        // builds the page from this intent.
        intent.putExtra("from", "timeline");
        return open(HalamanKomentarTimelineActivity.class, intent);
    }

    /**
     * Returns the texts as the server stores them, in the order of the post's comments array,
     * which can differ from what the page shows (see the escaped quotes below).
     */
    private static List<String> comments(String idPost) throws Exception {
        List<String> texts = new ArrayList<>();
        for (JsonElement comment : post(idPost).getAsJsonArray("comments")) {
            texts.add(comment.getAsJsonObject().get("isi_comment").getAsString());
        }
        return texts;
    }

    @Test
    public void commentsWrittenFromTheFeedAreCountedOnThePostsRow() throws Exception {
        login(app, "andi");
        TimelineActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.listTimelineView);
        // comment() taps the comment button of row 2, which is post 1, and returns the record of
        // the screen started for a result.
        ShadowActivity.IntentForResult start = comment(feed, 2);
        assertEquals("1", start.intent.getStringExtra("idPost"));
        HalamanKomentarTimelineActivity page = open(HalamanKomentarTimelineActivity.class, start.intent);
        RecyclerView comments = page.findViewById(R.id.listCommentView);
        // Post 1 starts out with one comment.
        AppRule.await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Selamat pagi semua", page.<TextView>findViewById(R.id.txtPosting).getText().toString());

        write(page, "Mantap \"sekali\"");
        AppRule.await(() -> comments.getAdapter().getItemCount() == 2);
        write(page, "Salah ketik");
        AppRule.await(() -> comments.getAdapter().getItemCount() == 3);
        // The page shows the new comment with its quotes exactly as typed.
        assertEquals("Mantap \"sekali\"", shown(comments, 1).<TextView>findViewById(R.id.txtComment).getText().toString());
        // A long click selects the newest comment, Salah ketik, and the toolbar's delete action
        // removes it.
        shown(comments, 2).performLongClick();
        tap(page, R.id.action_delete);
        AppRule.await(() -> comments.getAdapter().getItemCount() == 2);
        // On the server each quote is stored with a backslash before it, while the page shows the
        // quotes bare, and Salah ketik is gone from the list.
        assertEquals(Arrays.asList("Pagi juga", "Mantap \\\"sekali\\\""), comments("1"));
        assertEquals("Komentar telah dihapus", ShadowToast.getTextOfLatestToast());

        page.onBackPressed();
        // Back gives RESULT_FIRST_USER, and handing that result to the feed sets row 2 to two
        // comments, the original one and the new one.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(page).getResultCode());
        shadowOf(feed).receiveResult(start.intent, Activity.RESULT_FIRST_USER, shadowOf(page).getResultIntent());
        assertEquals("2 Komentar", row(list, 2).<TextView>findViewById(R.id.txtCommentInfo).getText().toString());
    }

    @Test
    public void onlyThePosterOrTheCommenterSelectsACommentOneAtATimeAndBlankCommentsStayUnsent() throws Exception {
        // andi owns the new post, and budi and cici each comment on it through act().
        String andi = login(app, "andi");
        String id = newPost(andi, "Jual beli", "public");
        act("budi", id, "comment", "Saya mau");
        act("cici", id, "comment", "Saya juga");
        HalamanKomentarTimelineActivity page = openComments(id, 0);
        RecyclerView comments = page.findViewById(R.id.listCommentView);
        AppRule.await(() -> comments.getAdapter().getItemCount() == 2);
        // Three spaces count as blank, so the page shows a toast instead of sending the comment.
        write(page, "   ");
        assertEquals("Tulis komentar terlebih dahulu", ShadowToast.getTextOfLatestToast());
        // As the post's owner, andi may select someone else's comment, and doing so shows the
        // delete action.
        shown(comments, 0).performLongClick();
        frames();
        assertTrue(toolbar(page).getMenu().findItem(R.id.action_delete).isVisible());
        // A second selection is refused while one comment is already selected.
        shown(comments, 1).performLongClick();
        assertEquals("Pilih satu komentar saja", ShadowToast.getTextOfLatestToast());
        // Back first clears the selection and hides delete instead of closing the page, and both
        // comments are still on the server.
        page.onBackPressed();
        frames();
        assertFalse(toolbar(page).getMenu().findItem(R.id.action_delete).isVisible());
        assertFalse(page.isFinishing());
        assertEquals(2, comments(id).size());

        // Post 1 is not andi's and neither is its one comment, so a long click there shows no
        // delete action.
        HalamanKomentarTimelineActivity othersPost = openComments("1", 1);
        RecyclerView othersComments = othersPost.findViewById(R.id.listCommentView);
        AppRule.await(() -> othersComments.getAdapter().getItemCount() == 1);
        shown(othersComments, 0).performLongClick();
        frames();
        assertFalse(toolbar(othersPost).getMenu().findItem(R.id.action_delete).isVisible());
    }

    @Test
    public void leavingTheCommentsBeforeTheyLoadKeepsThePostsCountsInTheFeed() throws Exception {
        login(app, "andi");
        TimelineActivity feed = openFeed();
        ShadowActivity.IntentForResult start = comment(feed, 1);
        // back at once, before the page has its post
        HalamanKomentarTimelineActivity page = Robolectric.buildActivity(HalamanKomentarTimelineActivity.class, start.intent).create().start().get();
        // create().start() without resume leaves the page before it has its post, and back is
        // pressed at once.
        page.onBackPressed();
        // The early result leaves row 1's like line as it was.
        shadowOf(feed).receiveResult(start.intent, Activity.RESULT_FIRST_USER, shadowOf(page).getResultIntent());
        assertEquals("Disukai oleh budi dan 1 lainnya", row(feed.findViewById(R.id.listTimelineView), 1).<TextView>findViewById(R.id.txtLikeInfo).getText().toString());
    }

    @Test
    public void aPostDeletedMeanwhileIsSaidToBeDeletedAndTheFeedToldSo() throws Exception {
        login(app, "andi");
        // The post is deleted on the server through the API before its comment page opens.
        APIUtilities.getTimelineAPI().deletePosting("1").execute();
        HalamanKomentarTimelineActivity page = openComments("1", 2);
        AppRule.await(() -> "Postingan ini telah dihapus".equals(ShadowToast.getTextOfLatestToast()));
        page.onBackPressed();
        // The result intent carries the extra terhapus, whose value is also terhapus.
        assertEquals("terhapus", shadowOf(page).getResultIntent().getStringExtra("terhapus"));
    }

    @Test
    public void aCommentWithABackslashShowsAsWritten() throws Exception {
        login(app, "andi");
        HalamanKomentarTimelineActivity page = openComments("1", 2);
        RecyclerView comments = page.findViewById(R.id.listCommentView);
        AppRule.await(() -> comments.getAdapter().getItemCount() == 1);
        // The Java literal holds a single backslash, and the row must show it exactly once.
        write(page, "Fotonya di D:\\unduhan");
        AppRule.await(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("Fotonya di D:\\unduhan", shown(comments, 1).<TextView>findViewById(R.id.txtComment).getText().toString());
    }

    @Test
    public void aPostWithABackslashShowsAsWrittenAboveItsComments() throws Exception {
        String andi = login(app, "andi");
        String id = newPost(andi, "Foto ada di D:\\unduhan", "public");
        HalamanKomentarTimelineActivity page = openComments(id, 0);
        // The progress row being gone marks that the post has loaded above its comments.
        AppRule.await(() -> page.findViewById(R.id.rlProgressBar).getVisibility() == View.GONE);
        assertEquals("Foto ada di D:\\unduhan", page.<TextView>findViewById(R.id.txtPosting).getText().toString());
    }
}
