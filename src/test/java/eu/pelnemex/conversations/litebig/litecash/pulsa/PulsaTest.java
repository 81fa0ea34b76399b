/*
 * Covers buying airtime through the LiteCash screens: picking a nominal for budi's own number, the
 * inquiry with its total and promo-code check, the PIN step and the receipt. It also checks the
 * refusals for a short balance, a blocked wallet and a wrong PIN. Tests either walk in from the
 * home's airtime tile or start the inquiry screen directly through the inquiry helper, with the
 * extras a purchase needs. Wallet values live on the test server, so a change to the balance or
 * status must be made before the inquiry opens if it is to affect that inquiry.
 */
package eu.pelnemex.conversations.litebig.litecash.pulsa;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.LiteCash;
import eu.pelnemex.conversations.litebig.litecash.topup.TopUpPilihCaraBayar;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;

import static eu.pelnemex.conversations.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying airtime: number and nominal, inquiry, promo code, PIN, receipt. */
@RunWith(RobolectricTestRunner.class)
public class PulsaTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The inquiry of Rp 10.000 airtime for budi's own number, as the buy screen opens it. */
    private static InquiryBeliActivity inquiry() {
        // The bean and the extras repeat the same ids and token. The balance extra of 150000
        // matches budi's wallet, as the wrong-PIN test's final check shows.
        PaymentBean payment = new PaymentBean();
        payment.setIdTmoney("100001");
        payment.setIdFusion("6281234567890");
        payment.setToken("tok-budi-7f3a");
        payment.setProductCode("TMONEYTSEL");
        payment.setBillNumber("081234567890");
        payment.setTransactionType("1");
        payment.setAmount(10000);
        payment.setProductName("TELKOMSEL");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryBeliActivity.class);
        intent.putExtra("payment", payment);
        intent.putExtra("balance", "150000");
        intent.putExtra("msisdn", "budi@litebig.id");
        intent.putExtra("idtmoney", "100001");
        intent.putExtra("idfusion", "6281234567890");
        intent.putExtra("token", "tok-budi-7f3a");
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(InquiryBeliActivity.class, intent).setup().get();
    }

    @Test
    public void airtimeIsBoughtForTheOwnNumber() throws Exception {
        LiteCash.signIn(app, "budi");
        HomeLiteCashActivity home = LiteCash.home();
        Screens.tap(home.findViewById(R.id.pulsa_ly));
        BeliActivity2 buy = LiteCash.next(home, BeliActivity2.class);
        GridView nominals = buy.findViewById(R.id.gridView);
        // The nominal grid fills asynchronously, and its adapter appears once the list arrives.
        AppRule.await(() -> nominals.getAdapter() != null);
        // The number field is prefilled with the user's own number, grouped with dashes.
        assertEquals("0812-3456-7890", text(buy, R.id.edittext_nomor));
        assertEquals(4, nominals.getAdapter().getCount());
        // Row 0 leads to the same Rp 11.000 inquiry total as the helper's 10.000 amount.
        Screens.tap(Screens.row(nominals, 0));

        InquiryBeliActivity inquiry = LiteCash.next(buy, InquiryBeliActivity.class);
        View pay = inquiry.findViewById(R.id.button_buy);
        AppRule.await(() -> text(inquiry, R.id.textview_total).equals("Rp 11.000"));
        assertTrue(pay.isEnabled());
        ((EditText) inquiry.findViewById(R.id.edittext_kode_cashback)).setText("HEMAT10");
        Screens.tap(inquiry.findViewById(R.id.button_cek_cashback));
        // HEMAT10 gives 10% of the 11.000 total, which is 1.100.
        AppRule.await(() -> text(inquiry, R.id.textview_keterangan_cashback).equals("Selamat Anda mendapatkan cashback sebesar Rp. 1.100"));

        Screens.tap(pay);
        LiteCash.enterPin("123456");
        AppRule.await(inquiry::isFinishing);
        PaymentBeliActivity receipt = LiteCash.next(inquiry, PaymentBeliActivity.class);
        // 150.000 − 11.000 = 139.000, so the full total is debited, and the 1.100 cashback appears
        // only on the server's transaction record.
        AppRule.await(() -> text(receipt, R.id.textview_balance).equals("Rp 139.000"));
        assertEquals("081234567890", text(receipt, R.id.textview_billNumber));
        assertEquals(139000, LiteCash.wallet("budi@litebig.id").get("balance").getAsLong());
        // The first ppob record is this purchase, carrying the cashback as potongan along with the
        // code used.
        JsonObject report = app.server().data("pay-records").getAsJsonObject().getAsJsonArray("ppob").get(0).getAsJsonObject();
        assertEquals("1100", report.get("potongan").getAsString());
        assertEquals("HEMAT10", report.get("cashbackUsed").getAsString());
        // The receipt's button returns to the LiteCash home.
        Screens.tap(receipt.findViewById(R.id.button_buy));
        assertEquals(HomeLiteCashActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortBalanceOffersATopUpAndOtherPromoCodesGiveNothing() throws Exception {
        LiteCash.signIn(app, "budi");
        // Lowering the wallet before the inquiry opens makes the 5.000 balance fall short of the
        // 11.000 total.
        LiteCash.wallet("budi@litebig.id").addProperty("balance", 5000);
        InquiryBeliActivity inquiry = inquiry();
        TextView error = inquiry.findViewById(R.id.textError);
        AppRule.await(() -> error.getText().toString().equals("Saldo Anda tidak mencukupi"));
        assertFalse(inquiry.findViewById(R.id.button_buy).isEnabled());
        ((EditText) inquiry.findViewById(R.id.edittext_kode_cashback)).setText("LEBARAN");
        Screens.tap(inquiry.findViewById(R.id.button_cek_cashback));
        // LEBARAN is answered as a code that does not apply, while GRATIS below is not found at
        // all, so the two cases get different messages.
        AppRule.await(() -> text(inquiry, R.id.textview_keterangan_cashback).equals("Kode promo tidak berlaku"));
        ((EditText) inquiry.findViewById(R.id.edittext_kode_cashback)).setText("GRATIS");
        Screens.tap(inquiry.findViewById(R.id.button_cek_cashback));
        AppRule.await(() -> text(inquiry, R.id.textview_keterangan_cashback).startsWith("Kode promo tidak ditemukan"));
        // The top-up link stays usable while the pay button is disabled.
        Screens.tap(inquiry.findViewById(R.id.textIsiSaldo));
        assertEquals(TopUpPilihCaraBayar.class.getName(), shadowOf(inquiry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedSignInEndsTheInquiryWithAMessage() throws Exception {
        LiteCash.signIn(app, "budi");
        // With the wallet marked blocked, the inquiry ends in an alert whose text speaks of no
        // connection, so the returned activity is not needed.
        LiteCash.wallet("budi@litebig.id").addProperty("status", "blocked");
        inquiry();
        AppRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Koneksi tidak terhubung".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void aWrongPinBuysNothing() throws Exception {
        LiteCash.signIn(app, "budi");
        InquiryBeliActivity inquiry = inquiry();
        AppRule.await(() -> text(inquiry, R.id.textview_total).equals("Rp 11.000"));
        Screens.tap(inquiry.findViewById(R.id.button_buy));
        // A PIN other than budi's 123456 is rejected on the inquiry screen itself.
        LiteCash.enterPin("000000");
        AppRule.await(() -> text(inquiry, R.id.textError).equals("PIN yang Anda masukkan salah"));
        // No receipt opens, and the balance stays at 150.000.
        assertNull(shadowOf(inquiry).getNextStartedActivity());
        assertEquals(150000, LiteCash.wallet("budi@litebig.id").get("balance").getAsLong());
    }
}
