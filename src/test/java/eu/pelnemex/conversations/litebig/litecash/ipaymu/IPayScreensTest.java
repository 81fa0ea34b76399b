/*
 * Tests paying a donation either through the payment gateway or with the wallet balance, from the
 * choice of method through the payment details, the gateway web page and the transaction history.
 * choice() logs a user in and opens the method list with a donation model like the one the amount
 * screen hands on, waiting until six methods have loaded. virtualAccount() and balanceDonation()
 * go on from there and return the next screen's Intent. Payment state is changed on the test
 * server through app.server(), for instance marking a transaction paid, and is checked on freshly
 * built screens and through APIUtilities calls. network() flips the shadow connectivity for the
 * offline cases.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.litecash.PaymentWebViewActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.fragment.LaporanIPayFragment;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DonasiModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.VirtualAccountResponse;
import eu.pelnemex.conversations.litebig.litecash.topup.TopUpPilihCaraBayar;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;

import static eu.pelnemex.conversations.Screens.text;
import static eu.pelnemex.conversations.Screens.toast;
import static eu.pelnemex.conversations.litebig.litecash.LiteCash.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a donation through iPaymu or the LiteCASH balance, its details and the history. */
@RunWith(RobolectricTestRunner.class)
public class IPayScreensTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The payment choice as the amount screen opens it, after Sari's login has added her balance. */
    private DonasiPilihMetodePembayaranActivity choice(String user, String nominal) throws Exception {
        // The model mirrors what the amount screen hands on, with an admin fee of "2500" and code
        // "00004", so every total in these tests is the nominal plus 2500.
        logIn(user);
        DonasiModel donasi = new DonasiModel();
        donasi.setAdmin("2500");
        donasi.setDonator("Sari Lestari");
        donasi.setPesan("Untuk buku");
        donasi.setNominal(nominal);
        donasi.setDonationType("1");
        donasi.setKodeTransaksi("00004");
        donasi.setNamaDonasi("Beasiswa Anak Negeri");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DonasiPilihMetodePembayaranActivity.class).putExtra("donasi", donasi);
        DonasiPilihMetodePembayaranActivity screen = Robolectric.buildActivity(DonasiPilihMetodePembayaranActivity.class, intent).setup().get();
        // The six methods arrive asynchronously. Tests address them by row: 0 is the balance, 1 a
        // virtual account, 4 a store payment, and 5 another method with the same 5000 minimum.
        AppRule.await(() -> screen.modelList.size() == 6);
        return screen;
    }

    private static RecyclerView methods(DonasiPilihMetodePembayaranActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** Virtual account BNI, paid at an ATM: the details screen the choice opens. */
    private Intent virtualAccount() throws Exception {
        // Row 1 is tapped, then the btnSatu option inside it is chosen, before moving on; the
        // details Intent records position 1.
        DonasiPilihMetodePembayaranActivity screen = choice("sari", "200000");
        Screens.tap(row(methods(screen), 1));
        Screens.tap(row(methods(screen), 1).findViewById(R.id.btnSatu));
        Screens.tap(screen.findViewById(R.id.btnSelanjutnya));
        AppRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent details = started(screen, RincianPembayaranActivity.class);
        assertEquals(1, details.getIntExtra("posisi", -1));
        return details;
    }

    @Test
    public void aVirtualAccountDonationShowsItsCodeAndIsPaidOnlyWhenTheBankSaysSo() throws Exception {
        Intent details = virtualAccount();
        RincianPembayaranActivity rincian = Robolectric.buildActivity(RincianPembayaranActivity.class, details).setup().get();
        // The total is filled only when the details arrive, so the test waits for it to be
        // non-empty.
        AppRule.await(() -> !text(rincian, R.id.txtTotalPembayaran).isEmpty());
        String id = "" + ((VirtualAccountResponse) details.getSerializableExtra("datavc")).getId();
        // The account code is "8808" followed by 1020000 plus the transaction id, padded to twelve
        // digits: id 7 gives 1020007, padded to "000001020007", so the code is "8808000001020007".
        assertEquals("8808" + String.format("%012d", 1020000L + Integer.parseInt(id)), text(rincian, R.id.txtKodeVirtualAccount));
        assertEquals("Pembayaran melalui BNI ATM", text(rincian, R.id.txtCaraIsiSaldo));
        assertEquals(11, rincian.modelList.size());
        // 200000 plus the 2500 admin fee gives 202500, shown as "Rp 202.500".
        assertEquals("Rp 202.500", text(rincian, R.id.txtTotalPembayaran));

        Screens.tap(rincian.findViewById(R.id.btnSelesai));
        // Finishing opens the newer history detail for this transaction, marked as coming from a
        // donation.
        Intent report = started(rincian, LaporanDetailBaruActivity.class);
        assertEquals(id, report.getStringExtra("id"));
        assertEquals("donasi", report.getStringExtra("from"));
        LaporanDetailBaruActivity unpaid = Robolectric.buildActivity(LaporanDetailBaruActivity.class, report).setup().get();
        AppRule.await(() -> unpaid.secondaryModelList.size() > 0);
        assertEquals("BELUM BAYAR", text(unpaid, R.id.txtStatusTransaksi));
        assertEquals("Kode Virtual Account", unpaid.secondaryModelList.get(0).getInformation().getLabel());

        // After the server marks the transaction paid, a fresh detail screen built from the same
        // Intent shows the success status and the reference "IPY" plus the id, and the gateway
        // history reports status "4".
        app.server().setPaid(id);
        LaporanDetailBaruActivity paid = Robolectric.buildActivity(LaporanDetailBaruActivity.class, report).setup().get();
        AppRule.await(() -> paid.secondaryModelList.size() > 0);
        assertEquals("BERHASIL", text(paid, R.id.txtStatusTransaksi));
        assertEquals("IPY" + id, paid.secondaryModelList.get(0).getInformation().getIsi());
        assertEquals("4", APIUtilities.getIPayAPI().getHistoryIPay("sari").execute().body().get(0).getStatus());
    }

    private static void network(NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
        }
    }

    @Test
    public void backFromTheDetailsBeforeTheyArriveClosesThem() throws Exception {
        Intent details = virtualAccount();
        // The connection is cut before the details screen is built, so its details have not
        // arrived when back is pressed.
        network(NetworkInfo.State.DISCONNECTED);
        RincianPembayaranActivity rincian = Robolectric.buildActivity(RincianPembayaranActivity.class, details).setup().get();
        assertEquals(View.VISIBLE, rincian.findViewById(R.id.lytParent).getVisibility());
        rincian.onBackPressed();
        assertTrue(rincian.isFinishing());
        // Back here finishes with result code 1; choosing another method, in the next test,
        // finishes with 2.
        assertEquals(1, shadowOf(rincian).getResultCode());
    }

    @Test
    public void anotherMethodTakesTheUnpaidTransactionBack() throws Exception {
        Intent details = virtualAccount();
        RincianPembayaranActivity rincian = Robolectric.buildActivity(RincianPembayaranActivity.class, details).setup().get();
        AppRule.await(() -> !text(rincian, R.id.txtTotalPembayaran).isEmpty());
        Screens.tap(rincian.findViewById(R.id.btnGantiMetode));
        AppRule.await(rincian::isFinishing);
        assertEquals(2, shadowOf(rincian).getResultCode());
        // Changing the method leaves this user's gateway history empty.
        assertTrue(APIUtilities.getIPayAPI().getHistoryIPay("sari").execute().body().isEmpty());
    }

    @Test
    public void aStorePaymentAsksForTheBuyerAndShowsTheCodeToCopy() throws Exception {
        DonasiPilihMetodePembayaranActivity screen = choice("sari", "200000");
        // Row 4 is a store payment. Its form fills in the email with the user's id, asks for the
        // name and then the phone number with one toast each, and goes on once both are filled.
        Screens.tap(row(methods(screen), 4));
        Screens.tap(screen.findViewById(R.id.btnSelanjutnya));
        AppRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        FormStoreActivity form = Robolectric.buildActivity(FormStoreActivity.class, started(screen, FormStoreActivity.class)).setup().get();
        assertEquals(SARI, text(form, R.id.edtEmail));
        Screens.tap(form.findViewById(R.id.btnLanjut));
        assertEquals("Nama belum diisi", toast());
        ((EditText) form.findViewById(R.id.edtNama)).setText("Sari Lestari");
        Screens.tap(form.findViewById(R.id.btnLanjut));
        assertEquals("Nomor Handphone belum diisi", toast());
        ((EditText) form.findViewById(R.id.edtHp)).setText("081200000201");
        Screens.tap(form.findViewById(R.id.btnLanjut));
        AppRule.await(() -> shadowOf(form).peekNextStartedActivity() != null);

        RincianPembayaranActivity rincian = Robolectric.buildActivity(RincianPembayaranActivity.class, started(form, RincianPembayaranActivity.class)).setup().get();
        AppRule.await(() -> !text(rincian, R.id.txtTotalPembayaran).isEmpty());
        assertEquals("Kode Pembayaran", text(rincian, R.id.txtLabelVirtualAccount));
        assertEquals("Cara menggunakan via INDOMARET", text(rincian, R.id.txtCaraIsiSaldo));
        String code = text(rincian, R.id.txtKodeVirtualAccount);
        // The store code starts with "LBG", and the copy link puts exactly the shown text on the
        // clipboard.
        assertTrue(code.startsWith("LBG"));
        Screens.tap(rincian.findViewById(R.id.txtSalinKodeVirtual));
        ClipboardManager clipboard = (ClipboardManager) rincian.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aBankOrStoreDonationNeedsAtLeastFiveThousand() throws Exception {
        // 4000 is below the 5000 minimum of row 5, so a toast appears and no activity is started.
        DonasiPilihMetodePembayaranActivity screen = choice("sari", "4000");
        Screens.tap(row(methods(screen), 5));
        Screens.tap(screen.findViewById(R.id.btnSelanjutnya));
        assertEquals("Minimal transaksi donasi Rp 5.000", toast());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void aBalanceDonationGoesThroughTheGatewayAndCountsOnceThePaymentIsMade() throws Exception {
        DonasiPilihMetodePembayaranActivity screen = choice("sari", "200000");
        Screens.tap(row(methods(screen), 0));
        Screens.tap(screen.findViewById(R.id.btnSelanjutnya));
        AlertDialog fee = ShadowAlertDialog.getLatestAlertDialog();
        // The balance method first asks the user to confirm the admin fee. After the positive
        // button, the screen finishes and starts the gateway page.
        assertEquals("Donasi ini dikenakan biaya transaksi Rp. 2500", shadowOf(fee).getMessage().toString());
        Screens.tap(fee.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRule.await(screen::isFinishing);
        Intent web = started(screen, PaymentWebViewActivity.class);
        assertEquals("Donasi", web.getStringExtra("payment_type"));
        // The invoice number begins with the donation's transaction code "00004".
        assertTrue(web.getStringExtra("invoice_number").startsWith("INV-00004-"));

        payOnGateway(app, web);
        // Once the gateway is paid, the balance drops by the nominal plus the fee: 2500000 minus
        // 202500 leaves 2297500.
        assertEquals(2500000 - 202500, APIUtilities.getLiteCashAPI().loginTmoney(SARI).execute().body().getUser().getBalance().intValue());
    }

    /** Sari's donation of the amount paid with the balance, its fee confirmed: the gateway page it opens. */
    private Intent balanceDonation(String nominal) throws Exception {
        DonasiPilihMetodePembayaranActivity screen = choice("sari", nominal);
        // Waits for the first view holder to be bound before tapping it, since the list fills
        // asynchronously.
        AppRule.await(() -> methods(screen).findViewHolderForAdapterPosition(0) != null);
        Screens.tap(methods(screen).findViewHolderForAdapterPosition(0).itemView);
        Screens.tap(screen.findViewById(R.id.btnSelanjutnya));
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRule.await(screen::isFinishing);
        return started(screen, PaymentWebViewActivity.class);
    }

    @Test
    public void aGatewayPaymentPastTheBalanceFailsAndLeavesTheBalance() throws Exception {
        // Each donation of 1500000 costs 1502500 with the fee. Paying the first leaves 997500, too
        // little for the second.
        Intent first = balanceDonation("1500000");
        Intent second = balanceDonation("1500000");
        payOnGateway(app, first);
        // The second donation is marked paid on the server anyway. Its page, on back, shows a
        // dialog starting "Transaksi belum selesai", and the balance stays at 2500000 minus
        // 1502500.
        app.server().setPaid(second.getStringExtra("ticketID"));
        PaymentWebViewActivity page = Robolectric.buildActivity(PaymentWebViewActivity.class, second).setup().get();
        // The dialog shown so far is remembered, so the wait below ends only on a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        page.onBackPressed();
        AppRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Transaksi belum selesai"));
        assertEquals(2500000 - 1502500, APIUtilities.getLiteCashAPI().loginTmoney(SARI).execute().body().getUser().getBalance().intValue());
    }

    @Test
    public void aShortBalanceCannotBeChosenAndOffersATopUp() throws Exception {
        // This user's balance is short of 202500. The balance row shows a warning, choosing it and
        // pressing next opens no fee dialog, and its top-up link passes the balance "3000" on.
        DonasiPilihMetodePembayaranActivity screen = choice("rudi", "200000");
        View saldo = row(methods(screen), 0);
        assertEquals(View.VISIBLE, saldo.findViewById(R.id.txtWarning).getVisibility());
        Screens.tap(saldo);
        Screens.tap(screen.findViewById(R.id.btnSelanjutnya));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        Screens.tap(saldo.findViewById(R.id.txtIsiSaldo));
        assertEquals("3000", started(screen, TopUpPilihCaraBayar.class).getStringExtra("saldo"));
    }

    /**
     * Returns null instead of failing when no fragment of the type is held, so await can poll it
     * until the tab's page exists.
     */
    private static <T> T fragment(LaporanBaruCompatActivity screen, Class<T> type) {
        for (Object fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void theHistoryShowsTheLiteCashRecordsAndThePaymentGatewayOnes() throws Exception {
        logIn("sari");
        // The first gateway transaction, a virtual account of 50000, is created straight through
        // the API; its id is kept for the last check.
        VirtualAccountResponse va = APIUtilities.getIPayAPI().virtualAccountCIMB("1", "50000", "", "Peduli Bencana", "1", "sari", "VA_CIMB", "2",
                "Peduli Bencana", "", "00005", "DONASI", SARI, "Sari Lestari").execute().body();
        // This second transaction is then made expired by editing the server's stored list,
        // setting its expiry to one second before now, in milliseconds.
        APIUtilities.getIPayAPI().virtualAccountBNI("2", "20000", "", "Peduli Bencana", "1", "sari", "VA_BNI", "1",
                "Peduli Bencana", "", "00005", "DONASI", SARI, "Sari Lestari").execute();
        // the second one has run out of time without being paid
        app.server().data("litecash-more-ipaymu").getAsJsonObject().getAsJsonArray("trx").get(1).getAsJsonObject()
                .addProperty("millist_expired", "" + (System.currentTimeMillis() - 1000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaporanBaruCompatActivity.class).putExtra("agenID", SARI)
                .putExtra("password", "").putExtra("saldo", "2500000").putExtra("idTmoney", "1000201").putExtra("idFusion", "6281200000201")
                .putExtra("token", "tok-1000201").putExtra("timeLogin", "2019-07-20 08:00:00").putExtra("custName", "Sari Lestari");
        LaporanBaruCompatActivity screen = Robolectric.buildActivity(LaporanBaruCompatActivity.class, intent).setup().get();
        android.widget.ListView litecash = screen.findViewById(R.id.listHistory);
        AppRule.await(() -> litecash.getAdapter() != null);
        // The wallet tab lists one record, and its OK button without chosen dates gives the date
        // toast.
        assertEquals(1, litecash.getAdapter().getCount());
        Screens.tap(screen.findViewById(R.id.btnOk));
        assertEquals("Pilih data tanggal", toast());
        Screens.tab(screen.findViewById(R.id.tabLayout), 1);
        AppRule.await(() -> fragment(screen, LaporanIPayFragment.class) != null);

        IPayFragment gateway = fragment(screen, LaporanIPayFragment.class);
        // The gateway tab settles at three entries: index 1 reads status "5" and index 2 reads
        // "0". Tapping row 2 opens the detail of the first virtual account, and the history screen
        // stays open.
        AppRule.await(() -> gateway.modelList.size() == 3);
        assertEquals("5", gateway.modelList.get(1).getHistoryList().getStatus());
        assertEquals("0", gateway.modelList.get(2).getHistoryList().getStatus());
        Screens.tap(row((RecyclerView) gateway.getView().findViewById(R.id.recyclerView), 2));
        assertEquals("" + va.getId(), started(screen, LaporanDetailBaruActivity.class).getStringExtra("id"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void offlineTheGatewayHistorySearchOpensAndClosesAndTheHistoryComesWithTheRetry() throws Exception {
        logIn("sari");
        APIUtilities.getIPayAPI().virtualAccountCIMB("1", "50000", "", "Peduli Bencana", "1", "sari", "VA_CIMB", "2",
                "Peduli Bencana", "", "00005", "DONASI", SARI, "Sari Lestari").execute();
        // The connection is cut before the screen is built, so the gateway tab's first load fails;
        // the search is then expanded and collapsed while offline, and the test goes on with the
        // same fragment.
        network(NetworkInfo.State.DISCONNECTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaporanBaruCompatActivity.class).putExtra("agenID", SARI)
                .putExtra("password", "").putExtra("saldo", "2500000").putExtra("idTmoney", "1000201").putExtra("idFusion", "6281200000201")
                .putExtra("token", "tok-1000201").putExtra("timeLogin", "2019-07-20 08:00:00").putExtra("custName", "Sari Lestari");
        LaporanBaruCompatActivity screen = Robolectric.buildActivity(LaporanBaruCompatActivity.class, intent).setup().get();
        Screens.tab(screen.findViewById(R.id.tabLayout), 1);
        AppRule.await(() -> fragment(screen, LaporanIPayFragment.class) != null);
        IPayFragment gateway = fragment(screen, LaporanIPayFragment.class);
        MenuItem search = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.searchMenu);
        search.expandActionView();
        search.collapseActionView();

        network(NetworkInfo.State.CONNECTED);
        // After reconnecting, the retry button loads the single transaction, which gives two
        // entries, with status "0" at index 1.
        Screens.tap(gateway.getView().findViewById(R.id.btnMuatUlang));
        AppRule.await(() -> gateway.modelList.size() == 2);
        assertEquals("0", gateway.modelList.get(1).getHistoryList().getStatus());
    }
}
