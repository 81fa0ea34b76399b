/*
 * Follows a report from the feed's row menu to the report page and back. The row's overflow menu
 * starts ReportPageActivity for a result, passing the post id. The page refuses to send without a
 * chosen reason, then sends the chosen one and confirms in a dialog. The report is read back from
 * the post's reports array, and handing the page's RESULT_OK to the feed removes the reported post
 * from the list.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;

import static eu.pelnemex.conversations.litebig.timeline.TimelineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reporting another user's post from its row menu in the feed. */
@RunWith(RobolectricTestRunner.class)
public class ReportPageActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aReportNeedsAReasonIsSentWithItAndTheReportedPostLeavesTheFeed() throws Exception {
        String andi = login(app, "andi");
        TimelineActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.listTimelineView);
        Screens.tap(row(list, 1).findViewById(R.id.menuOverflow));
        choose(R.id.menuReport);
        ShadowActivity.IntentForResult start = shadowOf(feed).getNextStartedActivityForResult();
        // Row 1 is post 3, Halo dari Cici.
        assertEquals("3", start.intent.getStringExtra("idpost"));
        ReportPageActivity report = open(ReportPageActivity.class, start.intent);
        Screens.tap(report.findViewById(R.id.button_send_timeline_report));
        assertEquals("Pilih alasan laporan", ShadowToast.getTextOfLatestToast());

        // The harassment choice reaches the server as the detail Pelecehan, with the reporter's
        // name beside it.
        Screens.tap(report.findViewById(R.id.radio_harassment));
        Screens.tap(report.findViewById(R.id.button_send_timeline_report));
        AppRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        JsonObject reason = post("3").getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals(andi, reason.get("user_report").getAsString());
        assertEquals("Pelecehan", reason.get("detail").getAsString());

        shadowOf(feed).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(report).getResultIntent());
        settle(feed);
        // Halo dari Cici is gone from the feed and the other two posts keep their order.
        assertEquals(Arrays.asList("Sepatu lari", "Selamat pagi semua"), texts(list));
    }
}
