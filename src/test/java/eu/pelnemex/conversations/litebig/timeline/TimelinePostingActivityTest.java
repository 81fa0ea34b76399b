/*
 * Drives the posting screen from the feed's two buttons and checks what reaches the server and the
 * feed. Each screen is built on its own, so a started intent is read from the shadow of the screen
 * that started it, and results are handed back by hand with receiveResult; attachPhoto does this
 * twice, once for the gallery and once for the review screen. The posting screen enables its share
 * action only once the needed fields are filled, and sending needs a connection.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;

import static eu.pelnemex.conversations.litebig.timeline.TimelineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new post or a product for sale, from the feed's buttons, with photos reviewed before they are attached. */
@RunWith(RobolectricTestRunner.class)
public class TimelinePostingActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /** Picks the stand-in server's banner image in the gallery, and accepts it on the review screen. */
    private static void attachPhoto(TimelinePostingActivity posting) throws Exception {
        Screens.tap(posting.findViewById(R.id.imgBtnGallery));
        // The gallery is started for a result, and its reply carries the picked files' absolute
        // paths as a string list under "imagepicker.paths".
        Intent gallery = shadowOf(posting).getNextStartedActivityForResult().intent;
        shadowOf(posting).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagepicker.paths",
                new ArrayList<>(Collections.singletonList(new File("stubs/server/data/files/banner.png").getAbsolutePath()))));
        // A picked photo is not attached at once: the posting screen first starts the review
        // screen, here with request code 561, and one picked file gives one row there.
        ShadowActivity.IntentForResult review = shadowOf(posting).getNextStartedActivityForResult();
        assertEquals(561, review.requestCode);
        TimelineMultipleEditActivity accept = open(TimelineMultipleEditActivity.class, review.intent);
        assertEquals(1, accept.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
        shadowOf(accept).clickMenuItem(R.id.action_simpan);
        // Forwarding the review screen's own result code and data back to the posting screen is
        // what attaches the photo.
        shadowOf(posting).receiveResult(review.intent, shadowOf(accept).getResultCode(), shadowOf(accept).getResultIntent());
    }

    @Test
    public void aPostWithAPhotoForFriendsIsSentAndShownAtTheTopOfTheFeed() throws Exception {
        String andi = login(app, "andi");
        TimelineActivity feed = openFeed();
        fab(feed, R.id.fabPosting);
        ShadowActivity.IntentForResult start = shadowOf(feed).getNextStartedActivityForResult();
        // The post button opens the posting screen with mode 0 under MODE_POSTINGAN_KEY; start is
        // kept so its result can be returned to the feed later.
        assertEquals(0, start.intent.getIntExtra("MODE_POSTINGAN_KEY", -1));
        TimelinePostingActivity posting = open(TimelinePostingActivity.class, start.intent);
        MenuItem share = toolbar(posting).getMenu().findItem(R.id.bagikanMenu);
        // With no text the share action stays disabled, and typing text is enough to enable it.
        assertFalse(share.isEnabled());
        posting.<EditText>findViewById(R.id.edtPosting).setText("Liburan ke Bali");
        assertTrue(share.isEnabled());
        Screens.tap(posting.findViewById(R.id.relLytFilter));
        Screens.tap(posting.findViewById(R.id.linLytFriend));
        // Choosing the friend option sets the audience label to "Teman", and the post is later
        // sent with ket_post "friend".
        assertEquals("Teman", posting.<TextView>findViewById(R.id.txtFilter).getText().toString());
        Screens.tap(posting.findViewById(R.id.relLytFilterDialog));
        attachPhoto(posting);
        // The pager that shows attached photos becomes visible only after the review screen has
        // accepted the photo.
        assertEquals(View.VISIBLE, posting.findViewById(R.id.frameLytPager).getVisibility());

        tap(posting, R.id.bagikanMenu);
        // The screen finishes with RESULT_OK once the server has the post, so the post is read
        // from the server's state only after that.
        AppRule.await(posting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(posting).getResultCode());
        JsonObject post = newest();
        assertEquals(andi, post.get("username").getAsString());
        assertEquals("Liburan ke Bali", post.get("isi_post").getAsString());
        assertEquals("friend", post.get("ket_post").getAsString());
        assertEquals("common", post.get("jenis_post").getAsString());
        assertEquals(1, post.getAsJsonArray("media_array").size());
        // The upload of the post's first photo is kept under the post id plus "-0"; a non-empty
        // entry shows that the file was sent along with the post.
        assertFalse(state().getAsJsonObject("uploads").get(post.get("id_post").getAsString() + "-0").getAsString().isEmpty());

        // Returning RESULT_OK to the feed makes it reload, and settle waits for that load so the
        // new post can be read as the first row.
        shadowOf(feed).receiveResult(start.intent, Activity.RESULT_OK, null);
        settle(feed);
        assertEquals("Liburan ke Bali", texts(feed.findViewById(R.id.listTimelineView)).get(0));
    }

    @Test
    public void aProductNeedsANameAPriceADescriptionAndAPhotoAndIsSharedOnlyOnline() throws Exception {
        login(app, "andi");
        TimelineActivity feed = openFeed();
        fab(feed, R.id.fabJual);
        TimelinePostingActivity posting = open(TimelinePostingActivity.class, shadowOf(feed).getNextStartedActivityForResult().intent);
        MenuItem share = toolbar(posting).getMenu().findItem(R.id.bagikanMenu);
        posting.<EditText>findViewById(R.id.edtNamaProduk).setText("Sepeda lipat");
        EditText price = posting.findViewById(R.id.edtHargaProduk);
        price.setText("1500000");
        // The price field groups thousands with dots while typing, so 1500000 shows as 1.500.000,
        // yet the post stores the plain digits.
        assertEquals("1.500.000", price.getText().toString());
        posting.<EditText>findViewById(R.id.edtDescProduk).setText("Jarang dipakai");
        // Name, price and description are not enough for a product; the photo is also required.
        assertFalse(share.isEnabled());
        attachPhoto(posting);
        assertTrue(share.isEnabled());
        // A name made only of a space counts as empty and disables sharing again.
        posting.<EditText>findViewById(R.id.edtNamaProduk).setText(" ");
        assertFalse(share.isEnabled());
        posting.<EditText>findViewById(R.id.edtNamaProduk).setText("Sepeda lipat");

        // The post count is taken before the offline attempt, so the later plus one also shows
        // that the offline tap added nothing.
        int posts = state().getAsJsonArray("posts").size();
        online(false);
        tap(posting, R.id.bagikanMenu);
        // While offline, sharing only shows this toast and leaves the screen open.
        assertEquals("Periksa koneksi Anda untuk membagikan postingan", ShadowToast.getTextOfLatestToast());
        assertFalse(posting.isFinishing());
        online(true);
        tap(posting, R.id.bagikanMenu);
        AppRule.await(posting::isFinishing);
        assertEquals(posts + 1, state().getAsJsonArray("posts").size());
        assertEquals("produk", newest().get("jenis_post").getAsString());
        assertEquals("1500000", newest().get("harga").getAsString());
    }
}
