/*
 * Walks the qurban screens from the LiteCash home: the order form, the payment-method choice, the
 * two LiteCASH stages paid through a gateway web page, and the manual bank transfer with its
 * confirmation. Each screen is built by Robolectric from the intent its predecessor started, read
 * through the started helper, so extras such as asal travel as they do in the app. Order data is
 * kept in SessionManager between screens, and one test saves it directly with saveQurbanData
 * instead of ordering. Server fixtures under litecash-more-qurban decide whether the feature is
 * open and hold the manual transfers.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import eu.pelnemex.conversations.litebig.litecash.FormBantuanActivity;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.LiteCash;
import eu.pelnemex.conversations.litebig.litecash.PaymentWebViewActivity;
import eu.pelnemex.conversations.litebig.litecash.topup.TopUpPilihCaraBayar;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;

import static eu.pelnemex.conversations.Screens.text;
import static eu.pelnemex.conversations.Screens.toast;
import static eu.pelnemex.conversations.litebig.litecash.LiteCash.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Qurban from the LiteCash home: the order, the two LiteCASH stages and the manual transfer. */
@RunWith(RobolectricTestRunner.class)
public class QurbanScreensTest {
    @Rule
    public final AppRule app = new AppRule();

    /** Orders two animals from the greeting the home opens for a first qurban; gives the method choice. */
    private MetodePembayaranQurbanActivity order(String user) throws Exception {
        // The greeting is the screen the home opens for a first qurban, and its continue button
        // leads to the order form.
        QurbanGreetingActivity greeting = Robolectric.buildActivity(QurbanGreetingActivity.class, home(QurbanGreetingActivity.class, user)).setup().get();
        Screens.tap(greeting.findViewById(R.id.button_lanjut));
        QurbanActivity form = Robolectric.buildActivity(QurbanActivity.class, started(greeting, QurbanActivity.class)).setup().get();
        // The continue button becomes enabled asynchronously. Tapping it while the name is still
        // empty keeps the form open and shows an error.
        AppRule.await(() -> form.findViewById(R.id.button_lanjut).isEnabled());
        Screens.tap(form.findViewById(R.id.button_lanjut));
        assertEquals("Nama pengqurban belum diisi", text(form, R.id.textError));
        ((EditText) form.findViewById(R.id.edittext_namapengqurban)).setText("Keluarga Lestari");
        ((EditText) form.findViewById(R.id.edittext_jumlah)).setText("2");
        // Two animals make a total of Rp 5.005.000, the same figure the manual transfer screen
        // shows later.
        assertEquals("Rp 5.005.000", text(form, R.id.text_total));
        Screens.tap(form.findViewById(R.id.button_lanjut));
        Intent choice = started(form, MetodePembayaranQurbanActivity.class);
        // asal tells the method choice it came from the form, and the back test shows that leaving
        // the choice reopens the form.
        assertEquals("form", choice.getStringExtra("asal"));
        return Robolectric.buildActivity(MetodePembayaranQurbanActivity.class, choice).setup().get();
    }

    /** The first LiteCASH stage, from the method choice. */
    private DetailQurbanActivity firstStage(String user) throws Exception {
        MetodePembayaranQurbanActivity choice = order(user);
        Screens.tap(choice.findViewById(R.id.relo_litecash));
        PembayaranLitecashQurbanActivity stages = Robolectric.buildActivity(PembayaranLitecashQurbanActivity.class,
                started(choice, PembayaranLitecashQurbanActivity.class)).setup().get();
        // Stage 2 is refused with a toast while stage 1 is still unpaid.
        Screens.tap(stages.findViewById(R.id.relo_pembayaran2));
        assertEquals("Silahkan melakukan pembayaran 1 terlebih dahulu", toast());
        Screens.tap(stages.findViewById(R.id.relo_pembayaran1));
        Intent detail = started(stages, DetailQurbanActivity.class);
        // asal "pertama" marks the first stage, and the second stage uses "kedua".
        assertEquals("pertama", detail.getStringExtra("asal"));
        DetailQurbanActivity screen = Robolectric.buildActivity(DetailQurbanActivity.class, detail).setup().get();
        // The amount is filled asynchronously, so the helper waits for any text before returning
        // the screen.
        AppRule.await(() -> text(screen, R.id.text_bayar).length() > 0);
        return screen;
    }

    @Test
    public void theHomeTileFollowsTheQurbanCategoryWhileAnotherIsOpen() throws Exception {
        LiteCash.signIn(app, "budi");
        // Setting the aktif object's Qurban flag to "0" closes the feature before the home loads.
        app.server().data("litecash-more-qurban").getAsJsonObject().getAsJsonObject("aktif").addProperty("Qurban", "0");
        HomeLiteCashActivity home = LiteCash.home();
        Screens.tap(home.findViewById(R.id.qurban_ly));
        AppRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Hai liteBIGers! Fitur Qurban tersedia satu bulan sebelum idul adha"
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The tile only shows the alert and starts no screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theOrderIsKeptAndBackFromTheMethodChoiceReopensIt() throws Exception {
        MetodePembayaranQurbanActivity choice = order("sari");
        // The method choice shows sari's balance, and the session keeps the order's count of 2.
        assertEquals("Rp. 2.500.000", text(choice, R.id.text_saldo));
        assertEquals(2, SessionManager.getJumlahQurban(choice));
        // Back from the choice starts the form with asal "method", and the reopened form shows the
        // name typed earlier.
        choice.onBackPressed();
        Intent form = started(choice, QurbanActivity.class);
        assertEquals("method", form.getStringExtra("asal"));
        QurbanActivity again = Robolectric.buildActivity(QurbanActivity.class, form).setup().get();
        assertEquals("Keluarga Lestari", text(again, R.id.edittext_namapengqurban));
    }

    @Test
    public void aStagePaidWithTheBalanceCountsOnceTheGatewayIsPaid() throws Exception {
        DetailQurbanActivity screen = firstStage("sari");
        // The first stage is 1.250.000, and the second, tested below, is 5.000 more.
        assertEquals("Rp. 1.250.000", text(screen, R.id.text_bayar));
        Screens.tap(screen.findViewById(R.id.button_bayar));
        // The pay tap starts the gateway page asynchronously, so the test waits for the start
        // before reading it.
        AppRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = started(screen, PaymentWebViewActivity.class);
        assertEquals("Qurban", web.getStringExtra("payment_type"));
        assertTrue(web.getStringExtra("invoice_number").startsWith("INV-00001-"));
        // No qurban record exists for this id before the gateway is paid, so a stage counts only
        // after payment.
        assertTrue(APIUtilities.getAPIServices().getDataQurban("1000201").execute().body().isEmpty());

        // payOnGateway settles the invoice the web page carries, after which the record appears
        // with litecash as its method.
        payOnGateway(app, web);
        assertEquals("litecash", APIUtilities.getAPIServices().getDataQurban("1000201").execute().body().get(0).getCara_bayar());
    }

    @Test
    public void aShortBalanceCannotPayAStageAndOffersATopUp() throws Exception {
        DetailQurbanActivity screen = firstStage("rudi");
        // With too low a balance the error is shown and the pay button is disabled.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textError).getVisibility());
        assertFalse(screen.findViewById(R.id.button_bayar).isEnabled());
        Screens.tap(screen.findViewById(R.id.textIsiSaldo));
        // The top-up screen receives the user's balance as its saldo extra.
        assertEquals("3000", started(screen, TopUpPilihCaraBayar.class).getStringExtra("saldo"));
    }

    @Test
    public void aBlockedAccountIsSentToTheHelpForm() throws Exception {
        // enough balance for the stage, so that its button can be tapped
        wallet("fajar@litebig.id").addProperty("balance", "2500000");
        DetailQurbanActivity screen = firstStage("fajar");
        // Here the pay tap ends in a dialog rather than the gateway, and the dialog's yes button
        // opens the help form.
        Screens.tap(screen.findViewById(R.id.button_bayar));
        AppRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_yes) != null);
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_yes));
        // started checks that the help form is the screen the tap launched.
        started(screen, FormBantuanActivity.class);
    }

    @Test
    public void afterTheFirstStageTheSecondIsPaidWithTheFee() throws Exception {
        // logIn gives a session without walking the home, and saveQurbanData then saves an order
        // of 2 animals as the order form would.
        logIn("sari");
        SessionManager.saveQurbanData(RuntimeEnvironment.getApplication(), "Keluarga Lestari", "litecash", true, false, 2, 2500000, 5000, "301");
        PembayaranLitecashQurbanActivity stages = Robolectric.buildActivity(PembayaranLitecashQurbanActivity.class,
                home(PembayaranLitecashQurbanActivity.class)).setup().get();
        Screens.tap(stages.findViewById(R.id.relo_pembayaran1));
        // Stage 1's tap leads to its success screen, whose creation runs before stage 2 is tapped.
        // Stage 2 then opens its detail instead of the toast the first-stage helper sees.
        Robolectric.buildActivity(PembayaranQurbanBerhasilActivity.class, started(stages, PembayaranQurbanBerhasilActivity.class)).setup();
        Screens.tap(stages.findViewById(R.id.relo_pembayaran2));
        Intent detail = started(stages, DetailQurbanActivity.class);
        assertEquals("kedua", detail.getStringExtra("asal"));
        DetailQurbanActivity screen = Robolectric.buildActivity(DetailQurbanActivity.class, detail).setup().get();
        AppRule.await(() -> text(screen, R.id.text_bayar).length() > 0);
        // 1.255.000 is the first stage's 1.250.000 plus a 5.000 fee.
        assertEquals("Rp. 1.255.000", text(screen, R.id.text_bayar));
    }

    @Test
    public void aManualTransferIsConfirmedOnceAndCountsWhenVerified() throws Exception {
        MetodePembayaranQurbanActivity choice = order("sari");
        Screens.tap(choice.findViewById(R.id.relo_manual));
        // Choosing the manual transfer finishes the method choice at once.
        assertTrue(choice.isFinishing());
        QurbanManualInfoActivity info = Robolectric.buildActivity(QurbanManualInfoActivity.class, started(choice, QurbanManualInfoActivity.class)).setup().get();
        assertEquals("Rp 5.005.000", text(info, R.id.textview_biaya));
        Screens.tap(info.findViewById(R.id.button_konfirmasi));
        Intent confirm = started(info, QurbanManualPembayaranActivity.class);
        QurbanManualPembayaranActivity form = Robolectric.buildActivity(QurbanManualPembayaranActivity.class, confirm).setup().get();
        Screens.tap(form.findViewById(R.id.button_confirm));
        // Confirming with the fields empty shows the empty-data notice.
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtDataKosong).getVisibility());
        ((EditText) form.findViewById(R.id.edittext_namabank)).setText("BCA");
        ((EditText) form.findViewById(R.id.edittext_norekening)).setText("1234567890");
        ((EditText) form.findViewById(R.id.edittext_namarekening)).setText("Sari Lestari");
        ((EditText) form.findViewById(R.id.edittext_tanggaltransfer)).setText("20-07-2019");
        Screens.tap(form.findViewById(R.id.button_confirm));
        AppRule.await(() -> form.findViewById(R.id.lilo_pembayaran_berhasil).getVisibility() == View.VISIBLE);
        // A new manual confirmation is stored on the server with status "0".
        assertEquals("0", APIUtilities.getAPIServices().getQurbanManual("1000201").execute().body().get(0).getStatus());

        // Reopening with the same intent shows the saved confirmation with its fields locked, so
        // it is confirmed only once.
        QurbanManualPembayaranActivity reopened = Robolectric.buildActivity(QurbanManualPembayaranActivity.class, confirm).setup().get();
        assertEquals("BCA", text(reopened, R.id.edittext_namabank));
        assertFalse(reopened.findViewById(R.id.edittext_namabank).isEnabled());
        // setPaid marks the first manual qurban as verified, and its status then reads "4".
        app.server().setPaid(app.server().data("litecash-more-qurban").getAsJsonObject().getAsJsonArray("manual")
                .get(0).getAsJsonObject().get("id_qurban").getAsString());
        assertEquals("4", APIUtilities.getAPIServices().getQurbanManual("1000201").execute().body().get(0).getStatus());
    }

    @Test
    public void theSuccessScreenOrdersAgainOrLeaves() throws Exception {
        logIn("sari");
        QurbanSuccessActivity screen = Robolectric.buildActivity(QurbanSuccessActivity.class, home(QurbanSuccessActivity.class)).setup().get();
        // belilagi starts the form again with asal "sukses" and finishes the success screen.
        Screens.tap(screen.findViewById(R.id.button_belilagi));
        assertEquals("sukses", started(screen, QurbanActivity.class).getStringExtra("asal"));
        assertTrue(screen.isFinishing());
    }
}
