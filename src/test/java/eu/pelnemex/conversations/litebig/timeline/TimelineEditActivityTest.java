/*
 * Checks the edit screen the feed opens for a user's own post. The feed's row menu starts it for a
 * result and passes the post as a serialized DataPostModel. The screen saves through the server,
 * and once the feed is handed the result it lists the new text. Robolectric does not run a started
 * activity, so each case opens it from the captured intent and, where the feed must react, passes
 * the result back with receiveResult and then settle. A second case covers product posts, whose
 * price field is grouped with dots while the server keeps plain digits, plus the blank-field check
 * and leaving with back.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.timeline.model.DataPostModel;

import static eu.pelnemex.conversations.litebig.timeline.TimelineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Editing one's own post from the feed's row menu. */
@RunWith(RobolectricTestRunner.class)
public class TimelineEditActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The edit screen as the feed's row menu opens it for its first row. */
    private static ShadowActivity.IntentForResult editFirstRow(TimelineActivity feed) throws Exception {
        Screens.tap(row(feed.findViewById(R.id.listTimelineView), 0).findViewById(R.id.menuOverflow));
        choose(R.id.menuEdit);
        // The feed only records the start; the captured intent is what the callers open and later
        // answer.
        return shadowOf(feed).getNextStartedActivityForResult();
    }

    @Test
    public void anEditedPostIsSavedAndTheFeedShowsItChanged() throws Exception {
        String andi = login(app, "andi");
        String id = newPost(andi, "Harga naik", "public");
        TimelineActivity feed = openFeed();
        ShadowActivity.IntentForResult start = editFirstRow(feed);
        // The feed must start the editor with request code 915, and the result handed back later
        // reuses this same intent.
        assertEquals(915, start.requestCode);
        assertEquals(id, ((DataPostModel) start.intent.getSerializableExtra("data")).getIdPost());
        TimelineEditActivity edit = open(TimelineEditActivity.class, start.intent);
        EditText text = edit.findViewById(R.id.edtPosting);
        assertEquals("Harga naik", text.getText().toString());
        text.setText("Harga turun");
        // Saving is asynchronous, so the case waits for the activity to finish before reading the
        // result code and the server.
        tap(edit, R.id.action_simpan);
        AppRule.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Harga turun", post(id).get("isi_post").getAsString());

        // The result is delivered by hand, and settle lets the feed's reload complete before the
        // first row is read.
        shadowOf(feed).receiveResult(start.intent, Activity.RESULT_OK, null);
        settle(feed);
        RecyclerView list = feed.findViewById(R.id.listTimelineView);
        assertEquals("Harga turun", texts(list).get(0));
    }

    @Test
    public void aProductNeedsEveryFieldAndBackLeavesItUnchanged() throws Exception {
        String andi = login(app, "andi");
        // A product post is created straight through the API, carrying the values the edit screen
        // later shows as name and price.
        APIUtilities.getTimelineAPI().insertPostingan("", "", "produk", andi, "Topi", "75000", "Baru", "public").execute();
        TimelineActivity feed = openFeed();
        TimelineEditActivity edit = open(TimelineEditActivity.class, editFirstRow(feed).intent);
        // Product posts hide the plain text field; name, price and description are edited instead.
        assertEquals(View.GONE, edit.findViewById(R.id.edtPosting).getVisibility());
        assertEquals("Topi", edit.<EditText>findViewById(R.id.edtNamaProduk).getText().toString());
        EditText price = edit.findViewById(R.id.edtHargaProduk);
        assertEquals("75.000", price.getText().toString());
        // A description of one space counts as empty, so save shows the toast and the screen stays
        // open.
        edit.<EditText>findViewById(R.id.edtDescProduk).setText(" ");
        tap(edit, R.id.action_simpan);
        assertEquals("Lengkapi isi postingan terlebih dahulu", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Typing 80000 shows as 80.000 while editing, but the server receives only the digits, as
        // the check on harga below shows.
        price.setText("80000");
        assertEquals("80.000", price.getText().toString());
        edit.<EditText>findViewById(R.id.edtDescProduk).setText("Baru sekali");
        tap(edit, R.id.action_simpan);
        AppRule.await(edit::isFinishing);
        // newest reads the latest post on the server, and all three product fields must survive
        // the save, including the untouched name.
        assertEquals("80000", newest().get("harga").getAsString());
        assertEquals("Baru sekali", newest().get("deskripsi_produk").getAsString());
        assertEquals("Topi", newest().get("nama_produk").getAsString());

        TimelineEditActivity again = open(TimelineEditActivity.class, editFirstRow(feed).intent);
        // Leaving with back without saving returns RESULT_UNCHANGED rather than RESULT_OK.
        again.onBackPressed();
        assertEquals(TimelineEditActivity.RESULT_UNCHANGED, shadowOf(again).getResultCode());
    }
}
