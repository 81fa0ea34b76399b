/*
 * Drives the product comment page in Robolectric, started with a post id of "5" and a "from" value
 * of "SocioCommerce", and checks both the widgets and the server state read back with post and
 * state. Each case waits for the progress bar to go away before touching the page, because the
 * post loads asynchronously. Comments are sent through the write helper, and the list's adapter
 * count is polled until the comment arrives. The three cases cover an accepted comment, text with
 * a backslash, and a comment the server refuses.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;

import static eu.pelnemex.conversations.litebig.timeline.TimelineScreens.*;
import static org.junit.Assert.assertEquals;

/** A product's comment page as SocioCommerce's Jelajah tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class TimelineCommentActivityTest {
    /**
     * AppRule supplies the app environment that login takes; login returns the name the server
     * later records as the comment's username.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aProductFromJelajahShowsItsNameAndPriceAndTakesAComment() throws Exception {
        String andi = login(app, "andi");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimelineCommentActivity.class);
        start.putExtra("idPost", "5");
        start.putExtra("from", "SocioCommerce");
        TimelineCommentActivity page = open(TimelineCommentActivity.class, start);
        // Nothing below is checked until the progress bar is GONE; the product fields are filled
        // only once the post has loaded.
        AppRule.await(() -> page.findViewById(R.id.rlProgressBar).getVisibility() == View.GONE);
        assertEquals("Jelajah", toolbar(page).getTitle().toString());
        assertEquals("Sepatu lari", page.<TextView>findViewById(R.id.txtNamaProduk).getText().toString());
        assertEquals("Rp. 250.000", page.<TextView>findViewById(R.id.txtHargaProduk).getText().toString());
        // For a product the plain post text is hidden, so only the name and price rows carry
        // content.
        assertEquals(View.GONE, page.findViewById(R.id.txtPosting).getVisibility());

        // Sending with an empty box is expected to give only a toast, with no comment added.
        Screens.tap(page.findViewById(R.id.txtSend));
        assertEquals("Tulis komentar terlebih dahulu", ShadowToast.getTextOfLatestToast());
        write(page, "Masih ada?");
        RecyclerView comments = page.findViewById(R.id.listCommentView);
        AppRule.await(() -> comments.getAdapter().getItemCount() == 1);
        // The comment is read back from the server's copy of post 5, which proves it was stored
        // under the logged-in name and not just listed.
        assertEquals(andi, post("5").getAsJsonArray("comments").get(0).getAsJsonObject().get("username").getAsString());
        // Commenting also records a notification, and the first one is expected to target dodi.
        assertEquals("dodi", state().getAsJsonArray("notifications").get(0).getAsJsonObject().get("target").getAsString());
    }

    @Test
    public void aCommentWithABackslashShowsAsWritten() throws Exception {
        TimelineCommentActivity page = productPageOfAndi();
        write(page, "Ukuran ada di D:\\unduhan");
        RecyclerView comments = page.findViewById(R.id.listCommentView);
        AppRule.await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Ukuran ada di D:\\unduhan", shown(comments, 0).<TextView>findViewById(R.id.txtComment).getText().toString());
    }

    @Test
    public void aCommentThatTheServerRefusesStaysInTheBox() throws Exception {
        TimelineCommentActivity page = productPageOfAndi();
        // the seller deletes the product meanwhile
        APIUtilities.getTimelineAPI().deletePosting("5").execute();
        // The post is already gone on the server when this is sent, so the send fails.
        write(page, "Masih ada?");
        AppRule.await(() -> "Komentar tidak dapat dikirim".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the typed text stays in the box instead of being cleared.
        assertEquals("Masih ada?", page.<EditText>findViewById(R.id.edtComment).getText().toString());
    }

    /** Andi's comment page of the product post 5 from Jelajah, once loaded. */
    private TimelineCommentActivity productPageOfAndi() throws Exception {
        login(app, "andi");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimelineCommentActivity.class);
        start.putExtra("idPost", "5");
        start.putExtra("from", "SocioCommerce");
        TimelineCommentActivity page = open(TimelineCommentActivity.class, start);
        // Same setup as the first case, so each caller starts on a fully loaded page.
        AppRule.await(() -> page.findViewById(R.id.rlProgressBar).getVisibility() == View.GONE);
        return page;
    }
}
