/*
 * Opens the feed, taps the second photo of its first post, and checks the intent the feed starts
 * and then the full-screen viewer opened from that intent. The intent carries the tapped position
 * and the list of photo URIs, and the viewer shows all photos together with the product's name and
 * price.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;

import static eu.pelnemex.conversations.litebig.timeline.TimelineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's photos full screen, from a tap on one of them in the feed. */
@RunWith(RobolectricTestRunner.class)
public class TimelineMultiplePreviewActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void thePhotosOfAProductOpenOnTheTappedOneWithItsNameAndPrice() throws Exception {
        login(app, "andi");
        TimelineActivity feed = openFeed();
        RecyclerView photos = row(feed.findViewById(R.id.listTimelineView), 0).findViewById(R.id.recyclerView);
        // The feed's first post is expected to have two photos, so index 1 is the last one.
        assertEquals(2, photos.getAdapter().getItemCount());
        tap(feed, row(photos, 1));
        Intent start = shadowOf(feed).getNextStartedActivity();
        // POSTING_POSITION carries the tapped index, 1; -1 is only the default returned when the
        // extra is missing.
        assertEquals(1, start.getIntExtra("POSTING_POSITION", -1));
        ArrayList<Uri> uris = start.getParcelableArrayListExtra("URI_KEY");
        // Only the end of the URI is checked, so the assertion does not depend on the full path.
        assertTrue(uris.get(1).toString().endsWith("/files/splash.png"));

        TimelineMultiplePreviewActivity viewer = open(TimelineMultiplePreviewActivity.class, start);
        assertEquals(2, viewer.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
        // For a product, the caption joins the name and the price with a line break.
        assertEquals("Sepatu lari\nRp. 250.000", viewer.<TextView>findViewById(R.id.txtPosting).getText().toString());
    }
}
