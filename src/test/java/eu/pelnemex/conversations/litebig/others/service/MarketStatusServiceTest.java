/*
 * Runs the marketplace status service against the server's order data and checks what its polls
 * do. An order whose acceptance time is over gets status "9" and a cancellation notice. A status
 * change made between two polls posts a notification that opens the order screen. An order due
 * later the same day is left alone. The first poll only fills a cache, so notifications appear
 * only after the main looper's clock is moved on and the next poll runs.
 */
package eu.pelnemex.conversations.litebig.others.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceStatusBaruActivity;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background poll of the marketplace orders (started by the splash screen). */
@RunWith(RobolectricTestRunner.class)
public class MarketStatusServiceTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Scans the server's order list linearly by id; an unknown id fails the test with an
     * AssertionError instead of returning null.
     */
    private String status(String id) throws Exception {
        for (JsonElement order : app.server().data("market-orders").getAsJsonObject().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsString().equals(id)) {
                return order.getAsJsonObject().get("status_transaksi").getAsString();
            }
        }
        throw new AssertionError("no order " + id);
    }

    @Test
    public void aStatusChangeBetweenTwoPollsIsNotifiedAndAnExpiredOrderIsCancelled() throws Exception {
        AppRule.signIn("andi");
        Context context = RuntimeEnvironment.getApplication();
        // The shadow keeps every posted notification, so the later checks can count them and read
        // their contents.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        Robolectric.buildService(MarketStatusService.class, new Intent(context, MarketStatusService.class)).create().startCommand(0, 1);

        // the first poll fills the cache, and cancels the new order whose time to be accepted is over
        AppRule.await(() -> "9".equals(status("6")));
        // The cancellation from the first poll is not notified yet, so nothing has been posted.
        assertEquals(0, notifications.size());

        // meanwhile the seller accepts another order
        String accept = "[{\"id\":\"1\",\"status\":\"5\",\"resi\":\"\",\"barangid\":\"1\",\"terjual\":\"2\"}]";
        // Order 1 moves to status "5" on the server between the two polls; the call must report
        // success first.
        assertEquals("sukses", APIUtilities.getSocioCommerceAPI().updateStatusNasa(accept).execute().body().getStatus());
        // Moving the main looper ahead a minute lets the delayed next poll run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Two notifications are expected: one for the accepted order and one for the order
        // cancelled in the first poll.
        AppRule.await(() -> notifications.size() == 2);

        // If no notification has this text, processed stays null and the channel check below
        // throws.
        Notification processed = null;
        for (Notification notification : notifications.getAllNotifications()) {
            if (notification.extras.getString(Notification.EXTRA_TEXT).equals("Pesanan Tas Anyaman Pandan diproses")) {
                processed = notification;
            }
        }
        assertEquals("NasaStore-123", processed.getChannelId());
        Intent open = shadowOf(processed.contentIntent).getSavedIntent();
        assertEquals(MarketPlaceStatusBaruActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("page", -1));
        assertEquals("PEMBELI", open.getStringExtra("mode"));
        assertTrue(open.getBooleanExtra("notification", false));
        assertTrue(SessionManager.isBuyCondition(context));
        List<Notification> all = notifications.getAllNotifications();
        // The two notifications may be posted in either order, so the cancellation text is looked
        // for in both.
        assertTrue(all.get(0).extras.getString(Notification.EXTRA_TEXT).endsWith("dibatalkan")
                || all.get(1).extras.getString(Notification.EXTRA_TEXT).endsWith("dibatalkan"));
    }

    @Test
    public void anOrderDueAtNoonIsNotCancelledInTheMorning() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // the phone's clock shows a morning hour, and the order may still be accepted until 12:30 today
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (6 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 24) % 24));
            // SimpleDateFormat uses the default zone just set, so today is the local date of that
            // shifted morning.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (JsonElement order : app.server().data("market-orders").getAsJsonObject().getAsJsonArray("orders")) {
                if (order.getAsJsonObject().get("id").getAsString().equals("1")) {
                    // Order 1 now falls due at 12:30 local time, about six and a half hours ahead.
                    // It is changed before sign-in, so the first poll already sees it.
                    order.getAsJsonObject().addProperty("waktu_expired", today + " 12:30:00");
                }
            }
            AppRule.signIn("andi");
            Context context = RuntimeEnvironment.getApplication();
            ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            Robolectric.buildService(MarketStatusService.class, new Intent(context, MarketStatusService.class)).create().startCommand(0, 1);

            // the first poll cancels the order whose time is over, the next one tells of it
            AppRule.await(() -> "9".equals(status("6")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            AppRule.await(() -> notifications.size() > 0);
            // Order 1 keeps status "4", so a due time later today is not taken as passed.
            assertEquals("4", status("1"));
        } finally {
            // Restoring the zone in finally keeps the shifted clock from reaching later tests in
            // the same JVM.
            TimeZone.setDefault(zone);
        }
    }
}
