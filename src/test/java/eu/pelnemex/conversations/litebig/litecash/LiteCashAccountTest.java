/*
 * Drives the wallet's account screens under Robolectric against the test server that AppRule
 * provides: linking a wallet by PIN, confirming an email with the mailed code, the limit on
 * resending that code, and changing the email from the PIN screen, including when mailing fails.
 * Each test signs a user in first, then builds the tab or a screen directly and follows the
 * Intents each screen starts through LiteCash.next. It checks both the views and the user or
 * wallet record the server keeps. Every wait goes through AppRule.await because the screens answer
 * asynchronously.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Linking a wallet with its PIN, and verifying or changing the account's email. */
@RunWith(RobolectricTestRunner.class)
public class LiteCashAccountTest {
    /**
     * A fresh rule for each test; its server() gives the stored data and the SMS log that the
     * assertions read and that some tests edit in place.
     */
    @Rule
    public final AppRule app = new AppRule();

    /** The tab of a user whose wallet is not linked yet: it hands over to the PIN screen. */
    private PinRegistrasi pinScreen() throws Exception {
        // Built with the tab bar's extras. For a user whose wallet is not linked, the tab finishes
        // itself and starts PinRegistrasi, so waiting for isFinishing before reading the next
        // started Intent lets next() find that Intent.
        HomeLiteCashActivity home = Robolectric.buildActivity(HomeLiteCashActivity.class, LiteCash.tab()).setup().get();
        AppRule.await(home::isFinishing);
        return LiteCash.next(home, PinRegistrasi.class);
    }

    private static void awaitToast(String text) throws Exception {
        // Compares with equals against the latest toast text, so a null, meaning no toast yet,
        // simply keeps the wait going.
        AppRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWalletIsLinkedWithItsOwnPin() throws Exception {
        // This user's wallet starts unlinked, so the tab hands over to the PIN screen and passes
        // the user's email in the extras.
        LiteCash.signIn(app, "gilang");
        PinRegistrasi pin = pinScreen();
        assertEquals("gilang@litebig.id", pin.getIntent().getStringExtra("email"));
        EditText field = pin.findViewById(R.id.pinText);

        // A four-digit entry is refused with a length toast.
        field.setText("1234");
        Screens.tap(pin.findViewById(R.id.button_bayar));
        awaitToast("PIN terdiri dari 6 digit");
        // A six-digit but wrong PIN is refused as well, and the wallet's status on the server must
        // still read unlinked afterwards.
        field.setText("000000");
        Screens.tap(pin.findViewById(R.id.button_bayar));
        awaitToast("PIN Salah");
        assertEquals("unlinked", LiteCash.wallet("gilang@litebig.id").get("status").getAsString());

        // The right PIN links the wallet. The PIN screen restarts the tab with
        // FLAG_ACTIVITY_CLEAR_TASK, which clears the back stack, and passes the contact-expanding
        // extra as the tab bar does. The server then marks the wallet active.
        field.setText("445566");
        Screens.tap(pin.findViewById(R.id.button_bayar));
        AppRule.await(() -> shadowOf(pin).peekNextStartedActivity() != null);
        Intent home = shadowOf(pin).getNextStartedActivity();
        assertEquals(HomeLiteCashActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("true", home.getStringExtra("expandContact"));
        assertEquals("active", LiteCash.wallet("gilang@litebig.id").get("status").getAsString());
    }

    @Test
    public void anUnverifiedEmailIsConfirmedWithTheMailedCode() throws Exception {
        String username = LiteCash.signIn(app, "eko");
        // For this user the tab puts a click listener on the verify label instead of logging in,
        // so sudahlogin stays false. Waiting for that listener is how the test knows the tab has
        // done its checks.
        HomeLiteCashActivity home = Robolectric.buildActivity(HomeLiteCashActivity.class, LiteCash.tab()).setup().get();
        TextView verify = home.findViewById(R.id.tv_verify);
        AppRule.await(verify::hasOnClickListeners);
        assertFalse(home.sudahlogin);
        Screens.tap(verify);
        VerificationEmailActivity verification = LiteCash.next(home, VerificationEmailActivity.class);
        assertEquals("eko@litebig.id", verification.getIntent().getStringExtra("new_email"));

        EditText code = verification.findViewById(R.id.edittext_kode);
        TextView error = verification.findViewById(R.id.txtError);
        // A wrong code shows the warning string and the screen stays. Typing the last six digits
        // the server sent to the address then finishes the screen, returns to the tab and sets
        // emailValid on the user's server record.
        code.setText("000000");
        AppRule.await(() -> error.getText().toString().equals(verification.getString(R.string.verification_warning)));
        code.setText(LiteCash.lastCode("eko@litebig.id"));
        AppRule.await(verification::isFinishing);
        assertEquals(HomeLiteCashActivity.class.getName(), shadowOf(verification).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppRule.user(username).get("emailValid").getAsBoolean());
    }

    @Test
    public void theVerificationMailIsSentAtMostThreeTimes() throws Exception {
        // The screen is built directly with the extras it reads. With code false, no code has been
        // sent yet, so every message in the log comes from a resend tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationEmailActivity.class);
        intent.putExtra("new_email", "eko@litebig.id");
        intent.putExtra("phone", "6285611223344");
        intent.putExtra("username", "eko");
        intent.putExtra("code", false);
        VerificationEmailActivity verification = Robolectric.buildActivity(VerificationEmailActivity.class, intent).setup().get();
        View resend = verification.findViewById(R.id.txtKirimUlang);
        // Each tap must add exactly one entry to the SMS log, so after tap n the log holds n
        // messages. The counter is copied into a final local so the lambda can read it.
        for (int sent = 1; sent <= 3; sent++) {
            Screens.tap(resend);
            int expected = sent;
            AppRule.await(() -> app.server().smsLog().size() == expected);
        }
        // A fourth tap sends nothing more. Instead it hides the resend link and shows the limit
        // message.
        Screens.tap(resend);
        AppRule.await(() -> resend.getVisibility() == View.GONE);
        assertEquals("Batas pengiriman email verifikasi telah tercapai. Silakan coba lagi nanti.",
                ((TextView) verification.findViewById(R.id.txtError)).getText().toString());
    }

    @Test
    public void theEmailIsChangedFromThePinScreen() throws Exception {
        String username = LiteCash.signIn(app, "gilang");
        PinRegistrasi pin = pinScreen();
        // Forgot PIN opens a warning popup whose yes button stays disabled until its checkbox is
        // ticked.
        Screens.tap(pin.findViewById(R.id.forgotPin));
        View yes = LiteCash.inDialog(R.id.button_yes);
        assertFalse(yes.isEnabled());
        Screens.tap(LiteCash.inDialog(R.id.cb_warning));
        Screens.tap(yes);
        ChangeEmailActivity change = LiteCash.next(pin, ChangeEmailActivity.class);
        EditText email = change.findViewById(R.id.edittext_email);
        TextView notice = change.findViewById(R.id.text_notif_email);

        // An address another user already holds is refused with the registered notice, and the
        // screen stays open.
        email.setText("budi@litebig.id");
        Screens.tap(change.findViewById(R.id.button_next));
        AppRule.await(() -> notice.getText().toString().equals(change.getString(R.string.email_has_been_registered)));

        // A free address is confirmed in a popup. Confirming saves it in the loginPref preferences
        // and on the server, then starts verification for it. lastCode asserts that a code was
        // sent to the new address.
        email.setText("gilang.baru@litebig.id");
        Screens.tap(change.findViewById(R.id.button_next));
        AppRule.await(() -> LiteCash.inDialog(R.id.edit_email) != null);
        Screens.tap(LiteCash.inDialog(R.id.button_yes));
        AppRule.await(change::isFinishing);
        VerificationEmailActivity verification = LiteCash.next(change, VerificationEmailActivity.class);
        assertEquals("gilang.baru@litebig.id", verification.getIntent().getStringExtra("new_email"));
        assertEquals("gilang.baru@litebig.id", RuntimeEnvironment.getApplication()
                .getSharedPreferences("loginPref", 0).getString("email", null));
        assertEquals("gilang.baru@litebig.id", AppRule.user(username).get("email").getAsString());
        LiteCash.lastCode("gilang.baru@litebig.id");
    }

    @Test
    public void aChangedEmailWhoseCodeCannotBeMailedStillLeadsToTheVerification() throws Exception {
        String username = LiteCash.signIn(app, "gilang");
        PinRegistrasi pin = pinScreen();
        Screens.tap(pin.findViewById(R.id.forgotPin));
        Screens.tap(LiteCash.inDialog(R.id.cb_warning));
        Screens.tap(LiteCash.inDialog(R.id.button_yes));
        ChangeEmailActivity change = LiteCash.next(pin, ChangeEmailActivity.class);
        // the mail sender fails: its servlet answers with a server error
        app.server().data("accounts").getAsJsonObject().remove("mails");

        ((EditText) change.findViewById(R.id.edittext_email)).setText("gilang.baru@litebig.id");
        // With the mail list removed from the server's data, sending the code fails. The change
        // still goes through, and the verification screen opens with code false and a visible
        // resend link, so the user can ask for the code again.
        Screens.tap(change.findViewById(R.id.button_next));
        AppRule.await(() -> LiteCash.inDialog(R.id.edit_email) != null);
        Screens.tap(LiteCash.inDialog(R.id.button_yes));
        AppRule.await(change::isFinishing);
        VerificationEmailActivity verification = LiteCash.next(change, VerificationEmailActivity.class);
        assertEquals("gilang.baru@litebig.id", verification.getIntent().getStringExtra("new_email"));
        assertFalse(verification.getIntent().getBooleanExtra("code", true));
        assertEquals(View.VISIBLE, verification.findViewById(R.id.txtKirimUlang).getVisibility());
        assertEquals("gilang.baru@litebig.id", AppRule.user(username).get("email").getAsString());
    }

    @Test
    public void theIntroPageLeadsToTheEmailConfirmation() throws Exception {
        LiteCash.signIn(app, "eko");
        // The intro screen finishes once its start button is tapped. The greeting's next button
        // asks for confirmation in a popup, and confirming opens email verification for the
        // signed-in address and sends a code to it.
        FirstPageLiteCashActivity intro = Robolectric.buildActivity(FirstPageLiteCashActivity.class).setup().get();
        Screens.tap(intro.findViewById(R.id.btn_start_lc));
        assertTrue(intro.isFinishing());
        LiteCashGreetingActivity greeting = LiteCash.next(intro, LiteCashGreetingActivity.class);
        Screens.tap(greeting.findViewById(R.id.btn_next_lc));
        AppRule.await(() -> LiteCash.inDialog(R.id.button_yes) != null);
        Screens.tap(LiteCash.inDialog(R.id.button_yes));
        AppRule.await(greeting::isFinishing);
        VerificationEmailActivity verification = LiteCash.next(greeting, VerificationEmailActivity.class);
        assertEquals("eko@litebig.id", verification.getIntent().getStringExtra("new_email"));
        LiteCash.lastCode("eko@litebig.id");
    }
}
