/*
 * Checks that the backend addresses are built from environment variables and point at localhost,
 * and that a banner call and a splash call return parsed models from that server.
 */
package eu.pelnemex.conversations.litebig.others.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.pelnemex.conversations.litebig.others.model.ResponBannerPromo;
import eu.pelnemex.conversations.litebig.others.model.SplashModel;

import java.util.List;

import litebig.server.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendConnectionTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void addressesComeFromTheSettingsAndStayOnThisMachine() {
        // If LITEBIG_API_BASE is unset, getenv gives null, so the expected string starts with
        // "null" and the test fails.
        assertEquals(System.getenv("LITEBIG_API_BASE") + "tmoney/index.php/", IPAddress.getFullAPIUrl());
        assertEquals(System.getenv("LITEBIG_SERVLET_BASE") + System.getenv("LITEBIG_SERVLET_FOLDER"), IPAddress.getFullServletUrl());
        assertEquals("@localhost", IPAddress.getDomain());
        assertTrue(IPAddress.getFullAPIUrl().startsWith("http://localhost:"));
        // The scheme and port of the outside address are dropped, and its host and path are placed
        // after LITEBIG_OUTSIDE_BASE.
        assertEquals(System.getenv("LITEBIG_OUTSIDE_BASE") + "apiv2.jne.co.id/tracing/api/",
                IPAddress.getOutsideUrl("http://apiv2.jne.co.id:10101/tracing/api/"));
        // An address already on the API base comes back unchanged.
        assertEquals(IPAddress.getFullAPIUrl(), IPAddress.getOutsideUrl(IPAddress.getFullAPIUrl()));
    }

    @Test
    public void startCallsReachTheStandInAndParseIntoTheModels() throws Exception {
        // body() is null if the call fails, so get(0) then throws instead of reporting a failed
        // assertion.
        List<ResponBannerPromo> banners = APIUtilities.getAPIServices().bannerPromo().execute().body();
        assertEquals("Buka LiteCash", banners.get(0).getCaption_button());
        List<SplashModel> splash = APIUtilities.getSplashAPI().getSplash().execute().body();
        assertEquals(System.getenv("LITEBIG_API_BASE") + "files/splash.png", splash.get(0).getUrl());
    }
}
