/*
 * Tests the order list in buyer and seller mode, an order's detail screen, and shipment tracking.
 * orders() starts the list with its mode and dari extras. tab() selects a pager page and polls
 * until that page's fragment shows a given text. row() finds the row with that text inside the
 * tab. detail() taps that row's detail button and builds the detail screen from the intent started
 * for a result. order() reads the server's market-orders data, so accept, reject and ship actions
 * are checked where they are stored rather than only on screen.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.Market;
import fi.iki.elonen.NanoHTTPD;
import litebig.server.StandInServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's and the seller's order lists, an order's detail and its shipment tracking. */
@RunWith(RobolectricTestRunner.class)
public class MarketOrdersTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The order list as its starters open it (mode, and dari of the SocioCommerce menu or the seller page). */
    private static MarketPlaceStatusBaruActivity orders(String mode, String dari) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketPlaceStatusBaruActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("dari", dari);
        // setup() runs the activity through create and resume, so the pager starts loading as soon
        // as this returns.
        return Robolectric.buildActivity(MarketPlaceStatusBaruActivity.class, intent).setup().get();
    }

    /** The view of the list's tab (0 new .. 5 cancelled), once it shows the text. */
    private static View tab(MarketPlaceStatusBaruActivity list, int page, String text) throws Exception {
        ViewPager pager = list.findViewById(R.id.viewPager);
        AppRule.await(() -> pager.getAdapter() != null);
        Screens.tab(list.findViewById(R.id.tabLayout), page);
        // A one-element array lets the lambda hand back the view it found, since a lambda can only
        // capture effectively final locals.
        View[] tab = new View[1];
        AppRule.await(() -> {
            // The fragment is fetched again on every poll because its view and data may appear
            // only after the tab switch.
            tab[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            return tab[0] != null && Market.shows(tab[0], text);
        });
        return tab[0];
    }

    @Test
    public void theBuyerSeesEachOrderUnderItsStatus() throws Exception {
        AppRule.signIn("andi");
        MarketPlaceStatusBaruActivity list = orders("PEMBELI", "litestore_overflow");
        View waiting = tab(list, 0, "INV-1-20240510093000-TM100112345678");
        assertTrue(Market.shows(waiting, "Toko Budi"));
        // An order with a different status is not listed on the new-orders tab.
        assertFalse(Market.shows(waiting, "INV-1-20240501110000-TM100111112222"));
        // the two items of one invoice make one order
        View processed = tab(list, 1, "INV-3-20240508120000-TM100187654321");
        // The two items of the invoice are summed into one total of 410.000.
        assertTrue(Market.shows(processed, "410.000"));
        tab(list, 2, "INV-1-20240501110000-TM100111112222");
    }

    @Test
    public void everyTabOffersARetryWhenTheServerCannotBeReached() throws Exception {
        AppRule.signIn("andi");
        StandInServer server = app.server();
        // With the server stopped, every list request fails; the finally block restarts it even if
        // an assertion fails, so the retry below can succeed.
        server.stop();
        MarketPlaceStatusBaruActivity buyer, seller;
        try {
            buyer = orders("PEMBELI", "litestore_overflow");
            seller = orders("PENJUAL", null);
            for (MarketPlaceStatusBaruActivity list : new MarketPlaceStatusBaruActivity[]{buyer, seller}) {
                ViewPager pager = list.findViewById(R.id.viewPager);
                // Checks all six pages of both lists: each must show the no-network layout and
                // hide its progress bar.
                for (int page = 0; page < 6; page++) {
                    // Copied into an effectively final local so the lambda can use the page index.
                    int each = page;
                    View[] tab = new View[1];
                    AppRule.await(() -> {
                        tab[0] = pager.getAdapter() == null ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(each).getView();
                        return tab[0] != null && tab[0].findViewById(R.id.lytTanpaJaringan).getVisibility() == View.VISIBLE;
                    });
                    assertEquals(View.GONE, tab[0].findViewById(R.id.progressBar).getVisibility());
                }
            }
        } finally {
            // Restarts with NanoHTTPD's default socket read timeout and daemon threads, so the
            // server does not keep the JVM alive.
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        }
        // The server is back, so the buyer's first tab reloads when refresh is tapped and shows
        // the order again.
        View waiting = ((FragmentPagerAdapter) ((ViewPager) buyer.findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        Screens.tap(waiting.findViewById(R.id.btnRefresh));
        tab(buyer, 0, "INV-1-20240510093000-TM100112345678");
    }

    /** Opens the detail of the listed order with this invoice, as its row's button does. */
    private static MarketPlaceStatusDetailActivity detail(MarketPlaceStatusBaruActivity list, int page, String invoice, String mode) throws Exception {
        View row = row(tab(list, page, invoice), invoice);
        Screens.tap(row.findViewById(R.id.btnDetail));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The detail is started for a result with request code 2184, and its mode must match the
        // caller's expectation for that tab and role.
        assertEquals(2184, started.requestCode);
        assertEquals(mode, started.intent.getStringExtra("mode"));
        return Robolectric.buildActivity(MarketPlaceStatusDetailActivity.class, started.intent).setup().get();
    }

    private static View row(View tab, String text) {
        RecyclerView rows = tab.findViewById(R.id.recyclerView);
        // Only children the RecyclerView has laid out are searched, so a row scrolled off screen
        // is not found and the lookup throws.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Market.shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private JsonObject order(String id) throws Exception {
        // Reads the server's current data on each call, so it reflects changes the screens just
        // made; an unknown id throws.
        for (JsonElement order : app.server().data("market-orders").getAsJsonObject().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsString().equals(id)) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static Button button(Activity screen, int id, String text) {
        Button button = screen.findViewById(id);
        // Checks the label first, so a test fails if the button means something else in the
        // order's current state.
        assertEquals(text, button.getText().toString());
        return button;
    }

    @Test
    public void theSellerAcceptsANewOrderAndFindsItAmongTheProcessedOnes() throws Exception {
        AppRule.signIn("budi");
        app.onlineAccount("budi");
        MarketPlaceStatusBaruActivity list = orders("PENJUAL", null);
        MarketPlaceStatusDetailActivity detail = detail(list, 0, "INV-1-20240510093000-TM100112345678", "PENJUAL_PESANAN_BARU");
        // the seller's total leaves out the buyer's fee
        assertEquals("Rp 168.000", ((TextView) detail.findViewById(R.id.txtTotalPembayaran)).getText().toString());
        Screens.tap(button(detail, R.id.btnOne, "Terima"));
        AppRule.await(detail::isFinishing);
        // Accepting finishes the detail with RESULT_OK and stores status "5" for order 1.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("5", order("1").get("status_transaksi").getAsString());

        // Passes the detail's result back to the list; the list then switches to page 1, where the
        // accepted order appears.
        shadowOf(list).receiveResult(new Intent(list, MarketPlaceStatusDetailActivity.class), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        tab(list, 1, "INV-1-20240510093000-TM100112345678");
    }

    @Test
    public void theBuyerTracksAShippedOrder() throws Exception {
        AppRule.signIn("andi");
        MarketPlaceStatusBaruActivity list = orders("PEMBELI", "litestore_overflow");
        MarketPlaceStatusDetailActivity detail = detail(list, 2, "INV-1-20240501110000-TM100111112222", "PEMBELI_PESANAN_DIKIRIM");
        Screens.tap(button(detail, R.id.btnOne, "Lacak"));
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        MarketPlaceLacakActivity lacak = Robolectric.buildActivity(MarketPlaceLacakActivity.class, started.intent).setup().get();
        // Waits for the courier's tracking entry; the names and receipt number come from the
        // order.
        Market.awaitText(lacak, "WITH DELIVERY COURIER [JAKARTA]");
        assertEquals("Andi Saputra", ((TextView) lacak.findViewById(R.id.namaPembeli)).getText().toString());
        assertEquals("Toko Budi", ((TextView) lacak.findViewById(R.id.namaPenjual)).getText().toString());
        assertEquals("JNE1234567890AB", ((TextView) lacak.findViewById(R.id.noResi)).getText().toString());
        // For this receipt the tracking page's web view stays hidden.
        assertEquals(View.GONE, lacak.findViewById(R.id.lytWebView).getVisibility());
    }

    @Test
    public void theSellerShipsOnlyWithAReceiptNumberJneAccepts() throws Exception {
        AppRule.signIn("citra");
        app.onlineAccount("citra");
        MarketPlaceStatusDetailActivity detail = detail(orders("PENJUAL", "activity"), 1, "INV-3-20240508120000-TM100187654321", "PENJUAL_PESANAN_DIPROSES");
        Screens.tap(button(detail, R.id.btnOne, "Kirim"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText resi = dialog.findViewById(R.id.edtResi);
        // This receipt is rejected on the device: the toast reads "RESI" in capitals and no
        // request is made.
        resi.setText("JNE12345");
        Screens.tap(dialog.findViewById(R.id.btnKirim));
        assertEquals("RESI yang anda masukkan salah", ShadowToast.getTextOfLatestToast());

        // This receipt passes the local check but the server refuses it; its toast reads "Resi",
        // which tells the two refusals apart, and the status stays "5".
        resi.setText("JNE-1234-5678");
        Screens.tap(dialog.findViewById(R.id.btnKirim));
        AppRule.await(() -> "Resi yang anda masukkan salah".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", order("2").get("status_transaksi").getAsString());

        Screens.tap(button(detail, R.id.btnOne, "Kirim"));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtResi)).setText("JNE5556667778X");
        Screens.tap(dialog.findViewById(R.id.btnKirim));
        AppRule.await(detail::isFinishing);
        for (String id : new String[]{"2", "3"}) {
            assertEquals("6", order(id).get("status_transaksi").getAsString());
            assertEquals("JNE5556667778X", order(id).get("no_resi").getAsString());
        }
        assertEquals("2", shadowOf(detail).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void aRejectedOrderCanNoLongerBeAccepted() throws Exception {
        AppRule.signIn("budi");
        app.onlineAccount("budi");
        MarketPlaceStatusBaruActivity list = orders("PENJUAL", null);
        MarketPlaceStatusDetailActivity rejecting = detail(list, 0, "INV-1-20240510093000-TM100112345678", "PENJUAL_PESANAN_BARU");
        // Both detail screens are opened before any change, so the second one still offers
        // accepting.
        MarketPlaceStatusDetailActivity stale = detail(list, 0, "INV-1-20240510093000-TM100112345678", "PENJUAL_PESANAN_BARU");
        Screens.tap(button(rejecting, R.id.btnTwo, "Tolak"));
        AppRule.await(rejecting::isFinishing);
        assertEquals("Pesanan Berhasil Ditolak", ShadowToast.getTextOfLatestToast());
        assertEquals("9", order("1").get("status_transaksi").getAsString());

        Screens.tap(button(stale, R.id.btnOne, "Terima"));
        // After the stale accept's progress dialog closes, the screen stays open and the order
        // keeps the rejected status "9".
        AppRule.await(() -> !((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertFalse(stale.isFinishing());
        assertEquals("9", order("1").get("status_transaksi").getAsString());
    }

    @Test
    public void theTrackingPageShowsTheShipmentOfTheReceiptNumberAsked() throws Exception {
        AppRule.signIn("andi");
        MarketPlaceStatusDetailActivity detail = detail(orders("PEMBELI", "litestore_overflow"), 2, "INV-4-20240505080000-TM100177778888", "PEMBELI_PESANAN_DIKIRIM");
        Screens.tap(button(detail, R.id.btnOne, "Lacak"));
        MarketPlaceLacakActivity lacak = Robolectric.buildActivity(MarketPlaceLacakActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        // For a receipt without stored tracking data, the screen shows its web view with the
        // receipt label.
        AppRule.await(() -> lacak.findViewById(R.id.lytWebView).getVisibility() == View.VISIBLE);
        assertEquals("Nomor Resi : CGK0000000000ZZ", ((TextView) lacak.findViewById(R.id.txtResi)).getText().toString());
        // The page loads through the server's outside path; the test requests that path itself
        // with an awb parameter.
        String page = shadowOf((WebView) lacak.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page.endsWith("/outside/www.jne.co.id/id/tracking/trace"));
        // the receipt number the screen shows, sent with the page's form; then one JNE holds
        assertTrue(get(page + "?awb=CGK0000000000ZZ").contains("Nomor resi CGK0000000000ZZ tidak ditemukan."));
        assertTrue(get(page + "?awb=JNE1234567890AB").contains("2024-05-02 13:45 WITH DELIVERY COURIER [JAKARTA]"));
    }

    private static String get(String url) throws Exception {
        // Makes a plain GET with a new OkHttp client and returns the response body as a string.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
