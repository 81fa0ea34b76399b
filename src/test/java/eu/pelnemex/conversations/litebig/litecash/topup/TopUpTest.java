/*
 * Drives the wallet top-up screens under Robolectric against the AppRule's test server. The path
 * runs from the home tab's tile through the choice of payment way and the amount screen to the
 * bank or outlet list and the payment instructions. amountScreen signs in and walks to the amount
 * screen, leaving home and choice in fields so each test can hand results back down the stack with
 * LiteCash.returnResult. The balance shown on home must stay unchanged until the server marks the
 * code or account paid, and the tests check it both before and after.
 */
package eu.pelnemex.conversations.litebig.litecash.topup;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.LiteCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topping the wallet up by payment code or virtual account: billing, so the money arrives once paid. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Set by amountScreen and read again when results are returned down the activity stack, so
     * amountScreen has to run first in each test.
     */
    private HomeLiteCashActivity home;
    private TopUpPilihCaraBayar choice;

    /** The amount screen reached from the tab's top-up tile by the given way of paying. */
    private DetailSaldoActivity amountScreen(String user, int way) throws Exception {
        LiteCash.signIn(app, user);
        home = LiteCash.home();
        Screens.tap(home.findViewById(R.id.topup_ly));
        choice = LiteCash.next(home, TopUpPilihCaraBayar.class);
        Screens.tap(choice.findViewById(way));
        return LiteCash.next(choice, DetailSaldoActivity.class);
    }

    /**
     * Types the amount as text and taps buy; the outcome is a dialog, a toast or the next
     * activity, so each caller checks whichever applies.
     */
    private static void request(DetailSaldoActivity detail, String amount) throws Exception {
        ((EditText) detail.findViewById(R.id.edittext_msisdn)).setText(amount);
        Screens.tap(detail.findViewById(R.id.button_beli));
    }

    private static String balance(HomeLiteCashActivity home) {
        return ((TextView) home.findViewById(R.id.text_view_saldo)).getText().toString();
    }

    @Test
    public void aPaymentCodeTopsUpTheWalletOncePaid() throws Exception {
        DetailSaldoActivity detail = amountScreen("budi", R.id.layout_kode_pembayaran);
        request(detail, "50000");
        LiteCash.awaitStart(detail);
        SaldoActivity channel = LiteCash.next(detail, SaldoActivity.class);
        String code = channel.getIntent().getStringExtra("paymentCode");
        // The server records the request before any payment: the first entry of the wallet's
        // topups carries the same code the channel screen received, together with the typed
        // amount.
        JsonObject topup = LiteCash.wallet("budi@litebig.id").getAsJsonArray("topups").get(0).getAsJsonObject();
        assertEquals(code, topup.get("code").getAsString());
        assertEquals(50000, topup.get("amount").getAsInt());

        // a bank's method picked first, then Alfamart: the Alfamart instructions
        ListView banks = channel.findViewById(R.id.listView1);
        // Picking a method on the first row and then clicking the third row checks that the
        // instructions follow the row clicked last, not the row whose method was tapped.
        Screens.tap(LiteCash.clickRow(banks, 0).findViewById(R.id.button_satu_satu));
        LiteCash.clickRow(banks, 2);
        Screens.tap(channel.findViewById(R.id.button_isi_saldo));
        DialogSaldoActivity3 instructions = LiteCash.next(channel, DialogSaldoActivity3.class);
        // The position extra and the title are pinned as the instruction screen got them, and the
        // code shown there must equal the one the server stored.
        assertEquals(300, instructions.getIntent().getIntExtra("position", 0));
        assertEquals("Cara Isi Saldo Melalui ALFAMART", ((TextView) instructions.findViewById(R.id.textTab1)).getText().toString());
        assertEquals(code, ((TextView) instructions.findViewById(R.id.text9tab1)).getText().toString());

        // Closing the instructions and returning each result down to home must not credit anything
        // on its own.
        Screens.tap(instructions.findViewById(R.id.button_bel1));
        LiteCash.returnResult(instructions, channel);
        LiteCash.returnResult(channel, detail);
        LiteCash.returnResult(detail, choice);
        LiteCash.returnResult(choice, home);
        // Still 150.000 because nothing is paid yet; once the server marks the code paid, home
        // shows 150.000 + 50.000 = 200.000.
        assertEquals("150.000", balance(LiteCash.home()));

        app.server().setPaid(code);
        assertEquals("200.000", balance(LiteCash.home()));
        // The third history entry is expected to be the top-up's record.
        assertEquals("TOPUP_ACCOUNT", LiteCash.wallet("budi@litebig.id").getAsJsonArray("history").get(2)
                .getAsJsonObject().get("trans_code").getAsString());
    }

    @Test
    public void aVirtualAccountTopsUpTheWalletOncePaid() throws Exception {
        DetailSaldoActivity detail = amountScreen("budi", R.id.layout_virtual_account);
        request(detail, "100000");
        // Unlike the payment-code path, the amount screen goes straight to the bank list here,
        // passing the amount on as the same string that was typed.
        TopupVASaldoActivity banks = LiteCash.next(detail, TopupVASaldoActivity.class);
        assertEquals("100000", banks.getIntent().getStringExtra("amount"));
        ListView list = banks.findViewById(R.id.listView1);
        Screens.tap(LiteCash.clickRow(list, 0).findViewById(R.id.button_satu_satu));
        Screens.tap(banks.findViewById(R.id.button_isi_saldo));
        // The account is only requested after a bank and a method are chosen, so the test waits
        // for that start before reading the instructions.
        LiteCash.awaitStart(banks);
        TopupVADialogSaldoActivity instructions = LiteCash.next(banks, TopupVADialogSaldoActivity.class);
        assertEquals(101, instructions.getIntent().getIntExtra("position", 0));
        String account = instructions.getIntent().getStringExtra("paymentCode");
        assertEquals("89508081234567890", account);

        Screens.tap(instructions.findViewById(R.id.button_bel1));
        LiteCash.returnResult(instructions, banks);
        LiteCash.returnResult(banks, detail);
        LiteCash.returnResult(detail, choice);
        // The choice screen has to finish with this result code for the step back to home.
        assertEquals(1111, shadowOf(choice).getResultCode());
        assertEquals("150.000", balance(LiteCash.home()));
        app.server().setPaid(account);
        // 150.000 + 100.000 = 250.000 once the account number is marked paid.
        assertEquals("250.000", balance(LiteCash.home()));
    }

    @Test
    public void anotherBankPickedAfterAMethodWaitsForItsOwnMethod() throws Exception {
        DetailSaldoActivity detail = amountScreen("budi", R.id.layout_virtual_account);
        request(detail, "100000");
        TopupVASaldoActivity banks = LiteCash.next(detail, TopupVASaldoActivity.class);
        ListView list = banks.findViewById(R.id.listView1);
        // The top-up button follows the row whose method was chosen: it is enabled after choosing
        // a method on the second row and disabled again when the first row is clicked without one.
        Screens.tap(LiteCash.clickRow(list, 1).findViewById(R.id.button_satu_satu));
        assertTrue(banks.findViewById(R.id.button_isi_saldo).isEnabled());
        LiteCash.clickRow(list, 0);
        assertFalse(banks.findViewById(R.id.button_isi_saldo).isEnabled());
    }

    @Test
    public void theAmountIsCheckedAgainstTheMinimumAndTheAccountLimit() throws Exception {
        DetailSaldoActivity detail = amountScreen("dewi", R.id.layout_kode_pembayaran);
        request(detail, "");
        // An empty amount brings a dialog, which is closed through its neutral button before the
        // next amount is tried.
        assertEquals("Nominal saldo harus diisi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.button3));
        request(detail, "5000");
        // 5000 is below the 10.000 minimum and is refused with a toast rather than a dialog.
        assertEquals("Saldo minimal 10.000", ShadowToast.getTextOfLatestToast());

        // a FREE account holds at most Rp 1.000.000, balance and top-up together
        request(detail, "960000");
        // The limit check needs the stored balance, so the test waits for the dialog. With the
        // 50.000 balance the transfer tests read for this wallet, 50.000 + 960.000 = 1.010.000
        // goes past the limit. Nothing starts and no top-up is stored.
        AppRule.await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .equals("Akumulasi saldo dan top up sebesar Rp 1.000.000"));
        assertTrue(shadowOf(detail).peekNextStartedActivity() == null);
        assertFalse(LiteCash.wallet("dewi@litebig.id").has("topups"));
    }

    @Test
    public void anAmountTooLargeToCountIsRefusedWithAMessage() throws Exception {
        DetailSaldoActivity detail = amountScreen("budi", R.id.layout_kode_pembayaran);
        request(detail, "99999999999");
        assertEquals("Nominal saldo tidak valid", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(shadowOf(detail).peekNextStartedActivity() == null);
        assertFalse(LiteCash.wallet("budi@litebig.id").has("topups"));
    }
}
