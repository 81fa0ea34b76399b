/*
 * Buys a data package for the signed-in user's own number and checks the inquiry, the receipt and
 * the wallet history the server recorded. LiteCash helpers sign in, open the home screen and build
 * each next screen from the intent the current one started, and the PIN is entered through
 * LiteCash.enterPin().
 */
package eu.pelnemex.conversations.litebig.litecash.paketdata;

import android.widget.GridView;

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

import static eu.pelnemex.conversations.Screens.text;
import static org.junit.Assert.assertEquals;

/** Buying a data package for the own number. */
@RunWith(RobolectricTestRunner.class)
public class PaketDataTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aDataPackageIsBoughtForTheOwnNumber() throws Exception {
        // Signs in through LiteCash, which sets up the wallet that LiteCash.wallet() reads back at
        // the end.
        LiteCash.signIn(app, "budi");
        HomeLiteCashActivity home = LiteCash.home();
        Screens.tap(home.findViewById(R.id.paketdata_ly));
        BeliActivity3 buy = LiteCash.next(home, BeliActivity3.class);
        GridView nominals = buy.findViewById(R.id.gridView);
        // The choices arrive asynchronously. Three are expected, and the first is tapped.
        AppRule.await(() -> nominals.getAdapter() != null);
        assertEquals(3, nominals.getAdapter().getCount());
        Screens.tap(Screens.row(nominals, 0));

        InquiryBeliActivity2 inquiry = LiteCash.next(buy, InquiryBeliActivity2.class);
        // The first choice totals Rp 26.000, and the receipt's Rp 124.000 is the balance after
        // that total is taken.
        AppRule.await(() -> text(inquiry, R.id.textview_total).equals("Rp 26.000"));
        assertEquals("TELKOMSEL PAKET DATA", text(inquiry, R.id.textview_operator));
        Screens.tap(inquiry.findViewById(R.id.button_buy));
        LiteCash.enterPin("123456");
        // The inquiry finishes once the PIN is accepted and the payment goes through, and then the
        // receipt screen is started.
        AppRule.await(inquiry::isFinishing);
        PaymentBeliActivity2 receipt = LiteCash.next(inquiry, PaymentBeliActivity2.class);
        AppRule.await(() -> text(receipt, R.id.textview_balance).equals("Rp 124.000"));
        JsonArray history = LiteCash.wallet("budi@litebig.id").getAsJsonArray("history");
        // The purchase is the newest entry, so the last element of "history" is read.
        JsonObject detail = history.get(history.size() - 1).getAsJsonObject().getAsJsonObject("detail");
        assertEquals("TELKOMSEL PAKET DATA", detail.get("detail_1").getAsString());
        // detail_2 holds the number the package was bought for, the account's own number.
        assertEquals("081234567890", detail.get("detail_2").getAsString());
    }
}
