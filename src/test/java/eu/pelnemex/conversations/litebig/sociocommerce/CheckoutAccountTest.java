/*
 * Robolectric tests for the screens the checkout sends a buyer to before payment: the recipient
 * form, the wallet PIN, the email verification and the email change. Each test signs a user in
 * with AppRule, builds its activity with Robolectric from an explicit intent, types into fields
 * and taps buttons. It then awaits a toast or the screen finishing, and checks the result code,
 * preference values and the server-side user, wallet and order data that AppRule and app.server()
 * expose. One test reaches its screen through CheckoutTest.checkout, so it depends on the
 * checkout's own checks sending an unverified user to verification.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.LiteCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the checkout asks for first: the recipient's address, the TMoney PIN, a verified email. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutAccountTest {
    /**
     * app.server() gives access to the order data that one test reads after saving.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Sets the text of an EditText found by id. A view of any other type throws
     * ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theRecipientsAddressIsCompletedAndSaved() throws Exception {
        AppRule.signIn("dewi");
        SocioCommercePenerimaActivity screen = Robolectric.buildActivity(SocioCommercePenerimaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SocioCommercePenerimaActivity.class)).setup().get();
        type(screen, R.id.edtPhone, "081234567004");
        Screens.tap(screen.findViewById(R.id.btnSave));
        // Asserted at once rather than awaited: with only the phone filled in, the form is refused
        // before any request, and the missing name is reported first.
        assertEquals("Masukkan Nama Penerima", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edtNama, "Dewi Anggraini");
        type(screen, R.id.edtAlamat, "Jl. Pahlawan No. 7");
        type(screen, R.id.edtKodePos, "60281");
        // the lists open on the first province, its first city and that city's districts
        // (each list is asked for once the one before reports its choice, after a layout: the clock runs)
        Screens.await(() -> ((Spinner) screen.findViewById(R.id.spinKecamatan)).getCount() > 0);
        // Each choice is made by its visible label. The lists below it are filled in turn after
        // each choice.
        Market.choose(screen, R.id.spinProvinsi, "Jawa Timur");
        Market.choose(screen, R.id.spinKota, "Kota Surabaya");
        Market.choose(screen, R.id.spinKecamatan, "Gubeng");
        Screens.tap(screen.findViewById(R.id.btnSave));
        // Saving goes through the server, so the test waits for the screen to finish before
        // reading its result code.
        AppRule.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The saved recipient sits under "senders", keyed by user name, in the server's order
        // data; its code field is checked against a fixed value for the chosen district.
        JsonObject sender = app.server().data("market-orders").getAsJsonObject().getAsJsonObject("senders").getAsJsonObject("dewi");
        assertEquals("Dewi Anggraini", sender.get("namasend").getAsString());
        assertEquals("SUB10102", sender.get("code").getAsString());
    }

    @Test
    public void theTmoneyPinJoinsTheWalletToTheApp() throws Exception {
        AppRule.signIn("gilang");
        TMoneyPinActivity pin = Robolectric.buildActivity(TMoneyPinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TMoneyPinActivity.class)).setup().get();
        type(pin, R.id.edtPin, "44556");
        Screens.tap(pin.findViewById(R.id.btnLanjut));
        // A five-digit PIN is refused locally with the length toast, before any server call, which
        // is why no wait is needed.
        assertEquals("PIN terdiri dari 6 digit", ShadowToast.getTextOfLatestToast());
        type(pin, R.id.edtPin, "445567");
        Screens.tap(pin.findViewById(R.id.btnLanjut));
        // A six-digit but wrong PIN is refused by the server: the toast arrives asynchronously and
        // the screen stays open.
        AppRule.await(() -> "PIN yang anda masukkan salah, silakan coba lagi".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pin.isFinishing());

        type(pin, R.id.edtPin, "445566");
        Screens.tap(pin.findViewById(R.id.btnLanjut));
        AppRule.await(pin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        // The correct PIN finishes with RESULT_OK, and the server's wallet for this user's email
        // is now marked active.
        assertEquals("active", AppRule.wallet("gilang@litebig.id").get("status").getAsString());
    }

    @Test
    public void theCodeSentByEmailVerifiesTheAddress() throws Exception {
        AppRule.signIn("eko");
        // as the checkout opens it, once it had the code sent
        SocioCommercePembayaranActivity checkout = CheckoutTest.checkout("1", "1", 1);
        AppRule.await(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
        TMoneyVerificationEmailActivity verify = Robolectric.buildActivity(TMoneyVerificationEmailActivity.class,
                shadowOf(checkout).getNextStartedActivityForResult().intent).setup().get();
        // Reads the code that was sent to the user's email. The next line types a different
        // six-digit code, so the first entry always fails.
        String code = LiteCash.lastCode("eko@litebig.id");
        EditText pinView = verify.findViewById(R.id.pinView);
        // Setting the text alone submits the code; no button is tapped.
        pinView.setText(code.equals("000000") ? "111111" : "000000");
        AppRule.await(() -> "Code yang anda masukkan salah".equals(ShadowToast.getTextOfLatestToast()));

        pinView.setText(code);
        AppRule.await(verify::isFinishing);
        // The right code finishes the screen, starts the wallet home and marks the email valid on
        // the server.
        assertEquals(HomeLiteCashActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppRule.user("eko").get("emailValid").getAsBoolean());
    }

    @Test
    public void anotherEmailMustBeFreeAndIsVerifiedAgain() throws Exception {
        AppRule.signIn("gilang");
        TMoneyPinActivity pin = Robolectric.buildActivity(TMoneyPinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TMoneyPinActivity.class)).setup().get();
        Screens.tap(pin.findViewById(R.id.txtGantiEmail));
        // The change-email link first shows a warning. Its checkbox must be ticked before the yes
        // button leads to the change screen.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.tap(((CheckBox) warning.findViewById(R.id.cb_warning)));
        Screens.tap(warning.findViewById(R.id.button_yes));
        TMoneyChangeEmailActivity change = Robolectric.buildActivity(TMoneyChangeEmailActivity.class,
                shadowOf(pin).getNextStartedActivity()).setup().get();

        type(change, R.id.edtEmail, "budi@litebig.id");
        Screens.tap(change.findViewById(R.id.btnSimpan));
        TextView error = change.findViewById(R.id.txtError);
        // The "already registered" error for a taken address is shown only after the server
        // answers.
        AppRule.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(change.getString(R.string.email_has_been_registered), error.getText().toString());

        type(change, R.id.edtEmail, "gilang.r@litebig.id");
        Screens.tap(change.findViewById(R.id.btnSimpan));
        // A free address opens a second confirmation. The wait compares against the warning dialog
        // so that it does not pick up the earlier one.
        AppRule.await(() -> ShadowDialog.getLatestDialog() != warning && ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_yes));
        AppRule.await(change::isFinishing);
        Intent verification = shadowOf(change).getNextStartedActivity();
        assertEquals(TMoneyVerificationEmailActivity.class.getName(), verification.getComponent().getClassName());
        assertEquals("SUCCESS", verification.getStringExtra("status"));
        assertEquals("gilang.r@litebig.id", RuntimeEnvironment.getApplication().getSharedPreferences("loginPref", 0).getString("email", null));
        JsonObject user = AppRule.user("gilang");
        assertEquals("gilang.r@litebig.id", user.get("email").getAsString());
        // The new address is stored locally and on the server, but it starts unverified, so
        // verification follows with status SUCCESS.
        assertFalse(user.get("emailValid").getAsBoolean());
        LiteCash.lastCode("gilang.r@litebig.id");
    }
}
