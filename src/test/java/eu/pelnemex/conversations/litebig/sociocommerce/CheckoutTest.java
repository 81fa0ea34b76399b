/*
 * Robolectric tests of the checkout screen SocioCommercePembayaranActivity, from loading the
 * buyer's data to payment. The checkout helper fetches a store and a product through the app's own
 * API client and opens the screen with them as extras; CheckoutAccountTest reuses it. Tests wait
 * for the admin fee to appear, pick a courier through the dialog helper, then check the shown
 * amounts, the pay button's state and the payment intent. Orders and wallets are read back from
 * the server data, which the order helper searches by invoice each time it is called.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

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

import java.io.IOException;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.Market;
import eu.pelnemex.conversations.litebig.litecash.PaymentWebViewActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceStatusBaruActivity;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProductTokoResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.TokoResp;

import static eu.pelnemex.conversations.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a product: the checkout with its recipient, courier and TMoney payment, and what it checks first. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * app.server() holds the order list the order helper searches and marks orders paid.
     */
    @Rule
    public final AppRule app = new AppRule();

    /** The checkout as the product page's "Beli" opens it. */
    static SocioCommercePembayaranActivity checkout(String tokoId, String produkId, int kuantitas) throws IOException {
        // Only the first element of each API reply is used. A missing body fails with a
        // NullPointerException before the screen is built.
        TokoResp toko = APIUtilities.getSocioCommerceAPI().getTokoById(tokoId).execute().body().get(0);
        ProductTokoResp produk = APIUtilities.getSocioCommerceAPI().getProdukById(produkId).execute().body().get(0);
        // The quantity is set on the product object before it is put in the intent, so the screen
        // opens with that many items.
        produk.setKuantitas(kuantitas);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocioCommercePembayaranActivity.class);
        intent.putExtra("toko", toko);
        intent.putExtra("produk", produk);
        // setup() runs the activity through create, start and resume, so its loading requests
        // begin before the helper returns.
        return Robolectric.buildActivity(SocioCommercePembayaranActivity.class, intent).setup().get();
    }

    /** Opens the courier choice and takes the entry, once JNE's prices are in. */
    private static void courier(SocioCommercePembayaranActivity screen, String entry) throws Exception {
        Screens.tap(screen.findViewById(R.id.lytPilihKurir));
        // The tap has just shown the courier dialog, so the latest dialog is taken as that one.
        View list = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.kurirRecyclerView);
        AppRule.await(() -> Market.shows(list, "Ambil di tempat"));
        Market.tap(list, entry);
    }

    /**
     * Searches the server's order list linearly and fails the test if no order has the invoice.
     * Each call reads the current data, so a later call sees status changes.
     */
    private JsonObject order(String invoice) throws Exception {
        for (JsonElement order : app.server().data("market-orders").getAsJsonObject().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("invoice_no").getAsString().equals(invoice)) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + invoice);
    }

    @Test
    public void aBuyerPaysThroughTmoneyAndTheOrderReachesTheSellerOncePaid() throws Exception {
        AppRule.signIn("andi");
        SocioCommercePembayaranActivity screen = checkout("2", "3", 2);
        // The admin fee label is the sign that the screen's data has loaded. The amounts below add
        // up as 2 items at 150.000 = 300.000, plus 9.000 courier, plus 1.000 fee = 310.000.
        AppRule.await(() -> text(screen, R.id.txtBiayaAdmin).equals("Rp 1.000"));
        assertEquals("Rp 500.000", text(screen, R.id.txtBalance));
        assertEquals("Andi Saputra | (+62) 81234567001", text(screen, R.id.txtNamaPenerima));
        // Payment stays disabled until a courier is chosen.
        assertFalse(screen.findViewById(R.id.btnBayar).isEnabled());
        // the store is in the buyer's city: JNE's city courier services are offered as REG and YES
        courier(screen, "JNE REG");
        assertEquals("Rp 9.000", text(screen, R.id.txtOngkir));
        assertEquals("Rp 310.000", text(screen, R.id.txtTotalBayar));

        Screens.tap(screen.findViewById(R.id.btnBayar));
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda store the intent it polled for, which the checks
        // below then use.
        AppRule.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(PaymentWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("SocioCommerce", next[0].getStringExtra("payment_type"));
        assertEquals("jne", next[0].getStringExtra("kurir"));
        assertTrue(next[0].getStringExtra("url").contains("/outside/prodapi-app.tmoney.co.id/api/ipg/v1/ipg-payment?ticketID="));
        String invoice = next[0].getStringExtra("invoice_number");
        assertTrue(invoice.startsWith("INV-3-"));
        JsonObject order = order(invoice);
        // The order exists, with status "0", before it is paid; after payment the same record
        // reads "4".
        assertEquals("0", order.get("status_transaksi").getAsString());
        assertEquals("310000", order.get("jumlah_transaksi").getAsString());
        assertEquals("JNE REG", order.get("kurir_name").getAsString());

        // back on the payment page: not paid yet, then paid
        PaymentWebViewActivity payment = Robolectric.buildActivity(PaymentWebViewActivity.class, next[0]).setup().get();
        // Going back before payment shows an alert and keeps the page open.
        payment.onBackPressed();
        AppRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(payment.isFinishing());
        // The order's ticket is marked paid on the server, so the second back press finishes the
        // page and opens the order status list at page 0.
        app.server().setPaid(order(invoice).get("ticket_id").getAsString());
        payment.onBackPressed();
        AppRule.await(payment::isFinishing);
        Intent orders = shadowOf(payment).getNextStartedActivity();
        assertEquals(MarketPlaceStatusBaruActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("page", -1));
        assertEquals("4", order(invoice).get("status_transaksi").getAsString());
        // The wallet is charged the full total: 500.000 - 310.000 = 190.000.
        assertEquals(190000, AppRule.wallet("andi@litebig.id").get("balance").getAsInt());
    }

    @Test
    public void aBalanceBelowTheTotalAsksForATopUpInsteadOfPaying() throws Exception {
        AppRule.signIn("fitri");
        SocioCommercePembayaranActivity screen = checkout("2", "3", 1);
        AppRule.await(() -> text(screen, R.id.txtBiayaAdmin).equals("Rp 1.000"));
        // Jakarta to Bandung: JNE's services between cities
        courier(screen, "JNE YES");
        // With quantity 1 the total is 150.000 + 28.000 + 1.000 = 179.000, and the screen shows
        // the error and top-up texts instead of enabling payment.
        assertEquals("Rp 28.000", text(screen, R.id.txtOngkir));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtError).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtIsiSaldo).getVisibility());
        assertFalse(screen.findViewById(R.id.btnBayar).isEnabled());
    }

    @Test
    public void anotherQuantityAsksForTheCourierAgain() throws Exception {
        AppRule.signIn("andi");
        // The balance is raised to 1.000.000 so that only the courier choice decides the button's
        // state.
        AppRule.wallet("andi@litebig.id").addProperty("balance", 1000000);
        SocioCommercePembayaranActivity screen = checkout("2", "3", 4);
        AppRule.await(() -> text(screen, R.id.txtBiayaAdmin).equals("Rp 1.000"));
        courier(screen, "JNE REG");
        assertEquals("Rp 9.000", text(screen, R.id.txtOngkir));
        assertTrue(screen.findViewById(R.id.btnBayar).isEnabled());
        // five shirts weigh 1.5 kg, more than the fare of one kilogram covers
        Screens.tap(screen.findViewById(R.id.btnTambah));
        assertFalse(screen.findViewById(R.id.btnBayar).isEnabled());
        courier(screen, "JNE REG");
        assertEquals("Rp 18.000", text(screen, R.id.txtOngkir));
        // The new total is 5 × 150.000 + 18.000 + 1.000 = 769.000.
        assertEquals("Rp 769.000", text(screen, R.id.txtTotalBayar));
        assertTrue(screen.findViewById(R.id.btnBayar).isEnabled());
    }

    @Test
    public void aCourierDearerThanTheBalanceCoversTakesThePaymentBack() throws Exception {
        AppRule.signIn("andi");
        // 305.000 covers the order with the pickup entry, but not the 310.000 total once the 9.000
        // courier is chosen.
        AppRule.wallet("andi@litebig.id").addProperty("balance", 305000);
        SocioCommercePembayaranActivity screen = checkout("2", "3", 2);
        AppRule.await(() -> text(screen, R.id.txtBiayaAdmin).equals("Rp 1.000"));
        courier(screen, "Ambil di tempat");
        // With the pickup entry, payment is enabled; the next choice must turn it off again.
        assertTrue(screen.findViewById(R.id.btnBayar).isEnabled());
        courier(screen, "JNE REG");
        assertEquals("Rp 310.000", text(screen, R.id.txtTotalBayar));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtIsiSaldo).getVisibility());
        assertFalse(screen.findViewById(R.id.btnBayar).isEnabled());
    }

    @Test
    public void theCheckoutFirstSettlesTheBuyersEmailAndWallet() throws Exception {
        AppRule.signIn("fajar");
        SocioCommercePembayaranActivity blocked = checkout("1", "1", 1);
        // For this user the checkout does not proceed: it finishes and shows the blocked-account
        // toast.
        AppRule.await(blocked::isFinishing);
        assertEquals("Akun LiteCash anda terblokir", ShadowToast.getTextOfLatestToast());

        AppRule.signIn("gilang");
        SocioCommercePembayaranActivity notJoined = checkout("1", "1", 1);
        AppRule.await(() -> shadowOf(notJoined).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pin = shadowOf(notJoined).getNextStartedActivityForResult();
        assertEquals(TMoneyPinActivity.class.getName(), pin.intent.getComponent().getClassName());
        // A user who has not joined the wallet is sent to the PIN screen for result with request
        // code 291.
        assertEquals(291, pin.requestCode);

        AppRule.signIn("eko");
        SocioCommercePembayaranActivity unverified = checkout("1", "1", 1);
        AppRule.await(() -> shadowOf(unverified).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult verify = shadowOf(unverified).getNextStartedActivityForResult();
        assertEquals(TMoneyVerificationEmailActivity.class.getName(), verify.intent.getComponent().getClassName());
        // An unverified user is sent to email verification. The code is sent first, so the
        // server's first logged message is addressed to that email.
        assertEquals("SUCCESS", verify.intent.getStringExtra("status"));
        assertTrue(app.server().smsLog().get(0).startsWith("eko@litebig.id: "));

        // no wallet yet: one is registered and activated, then the recipient's address is asked
        AppRule.signIn("gita");
        // A user without a wallet gets one registered and activated, with the customer name set,
        // before being asked for the recipient's address under request code 801.
        SocioCommercePembayaranActivity newWallet = checkout("1", "1", 1);
        AppRule.await(() -> shadowOf(newWallet).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult address = shadowOf(newWallet).getNextStartedActivityForResult();
        assertEquals(SocioCommercePenerimaActivity.class.getName(), address.intent.getComponent().getClassName());
        assertEquals(801, address.requestCode);
        JsonObject wallet = AppRule.wallet("gita@litebig.id");
        assertEquals("active", wallet.get("status").getAsString());
        assertEquals("Gita Permata", wallet.get("custName").getAsString());
    }
}
