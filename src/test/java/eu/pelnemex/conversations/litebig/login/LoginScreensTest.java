/*
 * Tests app start and sign-up by phone under Robolectric: the splash and its background work, the
 * number screen, the SMS verification code, and registration or login into the chat account.
 * Screens helpers open each started intent by hand and wait on the AppRule's test server, whose
 * SMS log and data the tests read and change. typeNumber, confirm, codeScreen and registration
 * build on one another, each using the screen the previous step returned. Preferences are read by
 * file name to check what the splash and the login store.
 */
package eu.pelnemex.conversations.litebig.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.litebig.chat.ConversationActivityNew;
import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import eu.pelnemex.conversations.litebig.others.service.SplashScreenService;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.EditAccountActivity;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and sign-up by phone number: splash, number, SMS code, registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * The typed number "81298765432" with "62" in front, as the screens pass it on.
     */
    private static final String MSISDN = "6281298765432";

    @Rule
    public final AppRule app = new AppRule();

    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The number screen as the welcome pages start it, with the number typed and the terms accepted. */
    private SubmitNumberActivity typeNumber(String number) throws Exception {
        // With the terms checked, the tap brings up a confirmation dialog instead of leaving the
        // screen; confirm answers it.
        SubmitNumberActivity screen = Screens.open(SubmitNumberActivity.class);
        ((EditText) screen.findViewById(R.id.txtNumber)).setText(number);
        ((CheckBox) screen.findViewById(R.id.checkbox_awareness)).setChecked(true);
        Screens.tap(screen.findViewById(R.id.button_phone_number));
        return screen;
    }

    /** Confirms the number; returns the screen it leads to. */
    private Intent confirm(SubmitNumberActivity screen) throws Exception {
        // Confirming asks for the code, and the next started screen is returned unopened so tests
        // can check its extras.
        Screens.tap(Screens.dialog().findViewById(R.id.button_yes));
        return Screens.next(screen);
    }

    private VerificationCodeActivity codeScreen() throws Exception {
        return Screens.open(confirm(typeNumber("81298765432")));
    }

    @Test
    public void theSplashChecksUpdateBannerAndUpgradeThenOpensTheMainScreenWithTheUpdateNotice() throws Exception {
        // The server reports version 118, and a login email is stored before launch.
        app.server().data("update").getAsJsonObject().addProperty("currentVersion", 118);
        prefs("loginPref").edit().putString("email", "budi@litebig.id").commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Screens.open(launch);

        // The splash moves on while its server checks may still be running, so their stored
        // results are awaited rather than asserted.
        Intent next = Screens.next(splash);
        assertEquals(ConversationActivityNew.class.getName(), next.getComponent().getClassName());
        Screens.await(() -> prefs("bannerPromo").getBoolean("blUpdate", false) && "1".equals(SessionManager.getStatusupgrdade(context)));
        assertEquals("Versi baru liteBIG sudah tersedia", prefs("updateVersionPref").getString("kalimat", null));
        assertEquals("litebig.litecash.HomeLiteCashActivity", prefs("bannerPromo").getString("kelas", null));
        assertTrue(prefs("bannerPromo").getString("gambar", "").endsWith("/files/banner.png"));

        // Opening the forwarding screen leads to the main screen, which shows the saved update
        // text and clears the flag; reading with a default of true shows the flag was written as
        // false.
        ConversationActivityNew forward = Screens.open(next);
        ConversationsActivityNew main = Screens.open(Screens.next(forward));
        AlertDialog notice = (AlertDialog) Screens.dialog();
        assertTrue(notice.isShowing());
        assertEquals("Versi baru liteBIG sudah tersedia", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertFalse(prefs("updateVersionPref").getBoolean("blUpdate", true));
        // a user without a chat account goes to the welcome pages
        assertEquals(WelcomeActivity.class.getName(), Screens.next(main).getComponent().getClassName());
    }

    @Test
    public void theSplashImageIsFetchedInTheBackgroundAndShownAtTheNextStart() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Screens.open(launch);
        Intent service;
        // Started services are drained one by one until the splash's image service turns up.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!SplashScreenService.class.getName().equals(service.getComponent().getClassName()));
        ServiceController<SplashScreenService> running = Robolectric.buildService(SplashScreenService.class, service).create();
        File image = new File(context.getFilesDir(), "splash.jpg");
        // The service writes the image into the app's files; once it has bytes the service is
        // stopped, the file is decoded and the next splash shows it.
        Screens.await(() -> image.length() > 0);
        running.destroy();
        assertTrue(BitmapFactory.decodeFile(image.getPath()).getWidth() > 0);
        SplashActivity again = Screens.open(launch);
        Screens.await(() -> ((ImageView) again.findViewById(R.id.splashScreen)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aNumberGetsItsCodeBySmsOnTheVerificationScreen() throws Exception {
        // The number goes out with "62" in front, "sms" as the category and both limit flags
        // "false", and the server must have sent a six-digit code in the expected text.
        Intent verification = confirm(typeNumber("81298765432"));
        assertEquals(VerificationCodeActivity.class.getName(), verification.getComponent().getClassName());
        assertEquals(MSISDN, verification.getStringExtra("noPhone"));
        assertEquals("sms", verification.getStringExtra("kategori"));
        assertEquals("false", verification.getStringExtra("max"));
        assertEquals("false", verification.getStringExtra("tambahan"));
        assertTrue(Screens.lastSms(app.server(), MSISDN).matches("Kode verifikasi liteBIG Anda adalah [0-9]{6}"));
    }

    @Test
    public void numbersThePhoneServiceRefusesAreNotSent() throws Exception {
        // Each case pairs a number with the message id it should bring: empty gives
        // phone_number_empty, and the rest give invalid_msisdn.
        String[][] cases = {{"", R.string.phone_number_empty + ""}, {"812", R.string.invalid_msisdn + ""},
                {"0062812345678", R.string.invalid_msisdn + ""}, {"6200812345678", R.string.invalid_msisdn + ""},
                {"1234567890", R.string.invalid_msisdn + ""}};
        for (String[] each : cases) {
            SubmitNumberActivity screen = typeNumber(each[0]);
            // The input is used as the failure message, so a failing case shows which number it
            // was.
            assertEquals(each[0], context.getString(Integer.parseInt(each[1])), Screens.text(screen, R.id.textError));
        }
        // Gives any request sent in the background time to reach the server before checking that
        // no SMS went out.
        Thread.sleep(200);
        assertTrue(app.server().smsLog().isEmpty());
    }

    @Test
    public void theLastCodeAllowedWarnsAndOneMoreIsRefused() throws Exception {
        // Three codes are allowed: the third comes with max "true", a fourth confirm gets tambahan
        // "true" without a new SMS, and its verification screen shows the warning.
        confirm(typeNumber("81298765432"));
        confirm(typeNumber("81298765432"));
        Intent last = confirm(typeNumber("81298765432"));
        assertEquals("true", last.getStringExtra("max"));
        assertEquals("false", last.getStringExtra("tambahan"));
        Intent refused = confirm(typeNumber("81298765432"));
        assertEquals("true", refused.getStringExtra("tambahan"));
        assertEquals(3, app.server().smsLog().size());
        VerificationCodeActivity screen = Screens.open(refused);
        assertEquals(context.getString(R.string.verification_warning), Screens.text(screen, R.id.textError));
    }

    @Test
    public void theSmsCodeVerifiesTheNumberAndOpensRegistration() throws Exception {
        VerificationCodeActivity screen = codeScreen();
        // Delivering the last SMS as if received fills in the code; the server accepts it, so the
        // screen finishes and opens registration for a new user with the password the server
        // stored for this number.
        Screens.receiveSms(Screens.lastSms(app.server(), MSISDN));
        Intent registration = Screens.next(screen);
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        assertFalse(registration.getBooleanExtra("login", true));
        assertEquals(MSISDN, registration.getStringExtra("noPhone"));
        JsonObject verified = app.server().data("chat-verifications").getAsJsonObject().getAsJsonObject(MSISDN);
        assertEquals(verified.get("password").getAsString(), registration.getStringExtra("password"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongCodeIsShownAndTheScreenStays() throws Exception {
        VerificationCodeActivity screen = codeScreen();
        String code = Screens.lastSms(app.server(), MSISDN).replaceAll("[^0-9]", "");
        ((EditText) screen.findViewById(R.id.chaosPinView)).setText(code.equals("000000") ? "111111" : "000000");
        Screens.await(() -> context.getString(R.string.wrong_code).equals(Screens.text(screen, R.id.textError)));
        assertFalse(screen.isFinishing());
        // the right code still works after a wrong one
        ((EditText) screen.findViewById(R.id.chaosPinView)).setText(code);
        assertEquals(RegistrationActivity.class.getName(), Screens.next(screen).getComponent().getClassName());
    }

    @Test
    public void aNewCodeCanBeAskedForOnceTheFirstHadTimeToArrive() throws Exception {
        VerificationCodeActivity screen = codeScreen();
        Screens.lastSms(app.server(), MSISDN);
        // The resend button is hidden at first.
        assertFalse(screen.findViewById(R.id.count_button).isShown());
        // the notice that this phone has no Google Play services, closed
        Screens.tap(Screens.dialog().findViewById(android.R.id.button1));
        // Advances the main looper by 121 seconds so the resend wait has passed; the tap then
        // sends a second SMS, whose code still leads to registration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Screens.tap(screen.findViewById(R.id.count_button));
        Screens.await(() -> app.server().smsLog().size() == 2);
        Screens.receiveSms(Screens.lastSms(app.server(), MSISDN));
        assertEquals(RegistrationActivity.class.getName(), Screens.next(screen).getComponent().getClassName());
    }

    @Test
    public void aUserWhoHasAnAccountLogsInWithItsProfile() throws Exception {
        // This number belongs to an existing user, so registration opens in login mode and
        // forwards to the chat account screen with that user's JID and password, storing the
        // profile in loginPref.
        VerificationCodeActivity screen = Screens.open(confirm(typeNumber("81234567890")));
        Screens.receiveSms(Screens.lastSms(app.server(), "6281234567890"));
        Intent registration = Screens.next(screen);
        assertTrue(registration.getBooleanExtra("login", false));
        RegistrationActivity login = Screens.open(registration);
        Intent account = Screens.next(login);
        assertEquals(EditAccountActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("budi@" + AppRule.SERVER, account.getStringExtra("jid"));
        assertEquals("rahasia-budi", account.getStringExtra("password"));
        // The name is stored after a server reply, so it is awaited.
        Screens.await(() -> "Budi Santoso".equals(prefs("loginPref").getString("fullname", null)));
        assertEquals("budi", prefs("loginPref").getString("username_sp", null));
        assertEquals("6281234567890", prefs("loginPref").getString("phoneNumber", null));

        EditAccountActivity chat = Screens.open(account);
        assertEquals(ConversationsActivityNew.class.getName(), Screens.next(chat).getComponent().getClassName());
    }

    private RegistrationActivity registration() throws Exception {
        VerificationCodeActivity screen = codeScreen();
        Screens.receiveSms(Screens.lastSms(app.server(), MSISDN));
        return Screens.open(Screens.next(screen));
    }

    private static void fill(RegistrationActivity screen, String username, String email) {
        ((EditText) screen.findViewById(R.id.edittext_username)).setText(username);
        ((EditText) screen.findViewById(R.id.edittext_email)).setText(email);
        ((CheckBox) screen.findViewById(R.id.checkbox_awareness_registration)).setChecked(true);
    }

    @Test
    public void aNewUserRegistersAndLogsInToTheChatWithTheAccountTheServerMade() throws Exception {
        RegistrationActivity screen = registration();
        // uniqueName keeps each run's name free on the server.
        String username = AppRule.uniqueName("dewi");
        fill(screen, username, username + "@litebig.id");
        // The button is enabled only after the name and the email have been checked against the
        // server.
        Screens.await(() -> screen.findViewById(R.id.button).isEnabled());
        Screens.tap(screen.findViewById(R.id.button));

        Intent account = Screens.next(screen);
        assertEquals(EditAccountActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(username + "@" + AppRule.SERVER, account.getStringExtra("jid"));
        // The server made the user under this name with the verified number, and its password is
        // the one passed on to the chat account, which then goes online.
        JsonObject user = app.server().data("users").getAsJsonObject().getAsJsonObject(username);
        assertEquals(MSISDN, user.get("msisdn").getAsString());
        assertEquals(user.get("password").getAsString(), account.getStringExtra("password"));
        assertEquals(username, prefs("loginPref").getString("username_sp", null));

        EditAccountActivity chat = Screens.open(account);
        assertEquals(ConversationsActivityNew.class.getName(), Screens.next(chat).getComponent().getClassName());
        assertEquals(Account.State.ONLINE, app.service().findAccountByJid(Jid.of(username + "@" + AppRule.SERVER)).getStatus());
    }

    @Test
    public void registrationRefusesTakenNamesAndEmailsAndReservedNames() throws Exception {
        RegistrationActivity screen = registration();
        // "Budi" is refused although the stored name is lower case.
        fill(screen, "Budi", "baru@litebig.id");
        Screens.await(() -> context.getString(R.string.warning_used_username).equals(Screens.text(screen, R.id.textWarning1)));

        // A reserved name gets the second warning with no server wait, and the button stays
        // disabled.
        fill(screen, "tamu.litebig", "baru@litebig.id");
        assertEquals(context.getString(R.string.txt_username2), Screens.text(screen, R.id.textWarning2));
        assertFalse(screen.findViewById(R.id.button).isEnabled());

        // The email passes while it is free; making it taken on the server and typing it again
        // reruns the check, which then shows the used-email warning.
        fill(screen, AppRule.uniqueName("eka"), "budi@litebig.co");
        Screens.await(() -> screen.findViewById(R.id.button).isEnabled());
        app.server().data("users").getAsJsonObject().getAsJsonObject("budi").addProperty("email", "budi@litebig.co");
        ((EditText) screen.findViewById(R.id.edittext_email)).setText("budi@litebig.co");
        Screens.await(() -> context.getString(R.string.email_used).equals(Screens.text(screen, R.id.textWarning3)));
        assertFalse(screen.findViewById(R.id.button).isEnabled());

        // a name taken while the form was open: the server refuses it
        String late = AppRule.uniqueName("fajar");
        // The name is free while the form checks it and is taken just before submit, so only the
        // server's reply refuses it, and no activity starts.
        fill(screen, late, late + "@litebig.id");
        Screens.await(() -> screen.findViewById(R.id.button).isEnabled());
        JsonObject taken = new JsonObject();
        taken.addProperty("msisdn", "6289900000000");
        taken.addProperty("email", "lain@litebig.id");
        app.server().data("users").getAsJsonObject().add(late, taken);
        Screens.tap(screen.findViewById(R.id.button));
        Screens.await(() -> context.getString(R.string.warning_used_username2).equals(Screens.text(screen, R.id.textError)));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
