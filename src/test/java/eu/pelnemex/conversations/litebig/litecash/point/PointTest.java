/*
 * Drives the reward-points screens of the LiteCash home against the app rule's test server,
 * checking both what the screens show and what the server's wallet holds afterwards. Each test
 * signs in, opens the points list through the home's points tile and waits for it to load. It then
 * opens a reward's detail by row and taps one of the detail's two redeem buttons. The last test
 * rewrites the server's reward catalog, and it does so before signing in, because the list reads
 * the catalog when it opens.
 */
package eu.pelnemex.conversations.litebig.litecash.point;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.LiteCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reward points: the list of rewards within reach, a redeem for cash or goods, the points' history. */
@RunWith(RobolectricTestRunner.class)
public class PointTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * The list fills asynchronously. Waiting for its adapter keeps row clicks from landing on an
     * empty list, and returning the same activity lets callers chain the call.
     */
    private static PointActivity awaitList(PointActivity points) throws Exception {
        ListView list = points.findViewById(R.id.listPoint);
        AppRule.await(() -> list.getAdapter() != null);
        return points;
    }

    /** The list as the LiteCash home's points tile opens it for the user. */
    private PointActivity points(String user) throws Exception {
        // Signing in comes first, since the home and its tiles need a session.
        LiteCash.signIn(app, user);
        HomeLiteCashActivity home = LiteCash.home();
        Screens.tap(home.findViewById(R.id.point_ly));
        return awaitList(LiteCash.next(home, PointActivity.class));
    }

    @Test
    public void pointsAreRedeemedForCash() throws Exception {
        PointActivity points = points("budi");
        // Points are shown with a dot as the thousands separator.
        assertEquals("1.500", ((TextView) points.findViewById(R.id.TextView_Point)).getText().toString());

        // 2.500 points are out of reach
        LiteCash.clickRow(points.findViewById(R.id.listPoint), 2);
        PointDetailActivity dvd = LiteCash.next(points, PointDetailActivity.class);
        // The redeem button stays disabled when the reward costs more than the user's points.
        assertFalse(dvd.findViewById(R.id.tukar1).isEnabled());

        LiteCash.clickRow(points.findViewById(R.id.listPoint), 1);
        PointDetailActivity fan = LiteCash.next(points, PointDetailActivity.class);
        assertEquals("Kipas Angin", ((TextView) fan.findViewById(R.id.textJudul)).getText().toString());
        // Row 1 is the fan, and its tukar2 button is enabled with budi's 1.500 points.
        assertTrue(fan.findViewById(R.id.tukar2).isEnabled());
        Screens.tap(fan.findViewById(R.id.tukar2));
        AppRule.await(() -> LiteCash.inDialog(R.id.btnOke) != null);
        // There were 1.500 points before and 500 are left, so the fan cost 1.000 points.
        assertEquals(500, LiteCash.wallet("budi@litebig.id").get("point").getAsInt());
        assertEquals(300000, LiteCash.wallet("budi@litebig.id").get("balance").getAsLong());
        Screens.tap(LiteCash.inDialog(R.id.btnOke));
        // Confirming the popup returns to a fresh points list, which reloads and shows the new
        // total.
        PointActivity again = awaitList(LiteCash.next(fan, PointActivity.class));
        assertEquals("500", ((TextView) again.findViewById(R.id.TextView_Point)).getText().toString());

        Screens.tap(again.findViewById(R.id.poin_sisa));
        PointHistoryActivity history = LiteCash.next(again, PointHistoryActivity.class);
        AppRule.await(() -> ((TextView) history.findViewById(R.id.Text_RedemPoint)).getText().toString().equals("1.500"));
        // 2.000 points in total minus 1.500 redeemed leaves the 500 shown on the list.
        assertEquals("2.000", ((TextView) history.findViewById(R.id.Text_TotalPoint)).getText().toString());
        assertEquals(3, ((ListView) history.findViewById(R.id.listPoint_hist)).getAdapter().getCount());
    }

    @Test
    public void afterAGoodsRedeemThePopupGoesWithBackAndTheScreenTakesATapThatTheServerRefuses() throws Exception {
        PointActivity points = points("budi");
        LiteCash.clickRow(points.findViewById(R.id.listPoint), 1);
        PointDetailActivity fan = LiteCash.next(points, PointDetailActivity.class);
        // tukar1 takes the goods route here, and like the cash route it spends 1.000 of budi's
        // 1.500 points.
        Screens.tap(fan.findViewById(R.id.tukar1));
        AppRule.await(() -> LiteCash.inDialog(R.id.btnOke) != null);
        assertEquals(500, LiteCash.wallet("budi@litebig.id").get("point").getAsInt());
        // Back dismisses the popup while the detail screen stays open.
        Screens.dialog().onBackPressed();
        // 500 points are left, too few for a second fan: no popup tells of a redeem
        Screens.tap(fan.findViewById(R.id.tukar1));
        // The second redeem is refused and reported with a toast rather than with the redeem
        // popup.
        AppRule.await(() -> "Penukaran poin gagal".equals(Screens.toast()));
        assertFalse(Screens.dialog().isShowing());
        // The refused redeem leaves the 500 points untouched.
        assertEquals(500, LiteCash.wallet("budi@litebig.id").get("point").getAsInt());
    }

    @Test
    public void aFreeAccountReachesTwelveRewardsAtMost() throws Exception {
        // Thirteen copies of the first catalog reward, each priced at 100 points, are placed ahead
        // of the catalog's own rewards.
        JsonArray rewards = new JsonArray();
        for (int i = 0; i < 13; i++) {
            // deepCopy keeps the point change off the original reward, which is appended again
            // below.
            JsonObject reward = app.server().data("pay-catalog").getAsJsonObject()
                    .getAsJsonArray("reward").get(0).getAsJsonObject().deepCopy();
            reward.addProperty("point", "100");
            rewards.add(reward);
        }
        rewards.addAll(app.server().data("pay-catalog").getAsJsonObject().getAsJsonArray("reward"));
        // Replacing the array in the server data takes effect because the list is opened only
        // afterwards.
        app.server().data("pay-catalog").getAsJsonObject().add("reward", rewards);
        PointActivity points = points("dewi");

        // Rows 11 and 12 both cost 100 points, so their different buttons come from position
        // alone. The twelfth reward (index 11) can be redeemed and the thirteenth (index 12)
        // cannot.
        LiteCash.clickRow(points.findViewById(R.id.listPoint), 11);
        assertTrue(LiteCash.next(points, PointDetailActivity.class).findViewById(R.id.tukar1).isEnabled());
        LiteCash.clickRow(points.findViewById(R.id.listPoint), 12);
        assertFalse(LiteCash.next(points, PointDetailActivity.class).findViewById(R.id.tukar1).isEnabled());
    }
}
