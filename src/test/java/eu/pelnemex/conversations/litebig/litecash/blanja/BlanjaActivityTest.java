/*
 * Opens the shop screen under Robolectric and checks two things: that its web view loaded the shop
 * address under a base read from the environment, and that pressing back finishes the activity.
 */
package eu.pelnemex.conversations.litebig.litecash.blanja;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlanjaActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The home's Blanja tile opens the shop, on this machine, and back leaves it. */
    @Test
    public void theShopOpensInItsWebViewAndBackLeavesIt() {
        // A plain intent with no extras is enough here, and setup() runs the lifecycle through
        // resume, so the first page load has been requested before the check.
        BlanjaActivity shop = Robolectric.buildActivity(BlanjaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlanjaActivity.class)).setup().get();
        WebView web = shop.findViewById(R.id.web_view);
        // The expected address is the LITEBIG_OUTSIDE_BASE environment variable followed by the
        // shop host, so the variable must be set for the run; getenv returns null otherwise and
        // the expected text then begins with "null".
        assertEquals(System.getenv("LITEBIG_OUTSIDE_BASE") + "www.blanja.com/", shadowOf(web).getLastLoadedUrl());
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
    }
}
