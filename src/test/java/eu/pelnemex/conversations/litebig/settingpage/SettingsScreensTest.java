/*
 * Robolectric tests that drive the settings screens end to end and check what each action leaves
 * behind. Most tests first call signIn to register a user with AppRule and add a chat account to
 * app.service(). They then open a screen through Screens, tap views or preferences, and inspect
 * the next started intent, toasts, the app's named preference files and the JSON user records that
 * AppRule.user and app.server() expose. Results that arrive asynchronously are polled with
 * Screens.await, so assertions never race the screens' background work. The helpers settings and
 * changeNumber chain several screens, and each returns the last one so the test can go on from
 * there.
 */
package eu.pelnemex.conversations.litebig.settingpage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.webkit.WebView;
import android.widget.EditText;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.litebig.contact.ChangeNumberInformationActivity;
import eu.pelnemex.conversations.litebig.contact.ChangePhoneNumberActivity;
import eu.pelnemex.conversations.litebig.contact.InputOTPChangeNumberActivity;
import eu.pelnemex.conversations.litebig.contact.StartConversationBaruActivity;
import eu.pelnemex.conversations.litebig.others.service.ExportLogsService;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import eu.pelnemex.conversations.litebig.litecash.VerificationEmailActivity;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings: home, update check, logout, own profile, privacy and chat settings, help, change of number. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Each test reaches the connection service through app.service() and the server's data through
     * app.server(); both come from this rule.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * The Robolectric application context. The tests use it for preference files, string resources
     * and system services, so they see the same data the screens read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens a named preference file in private mode. Tests use it to seed values before a screen
     * reads them ("contactPref") and to inspect what a screen wrote ("loginPref",
     * "pendingChange").
     */
    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A user of the stand-in signed in on this phone, as registration leaves him (offline chat account). */
    private Account signIn(String name) throws Exception {
        AppRule.signIn(name);
        // The chat account's address is the user name at AppRule.SERVER. Later tests build contact
        // addresses the same way.
        Account account = new Account(Jid.of(name + "@" + AppRule.SERVER), "rahasia");
        account.setEnabled(false);
        app.service().createAccount(account);
        return account;
    }

    /** The settings from the main screen's menu (the phone book's question answered before). */
    private NewSettingActivity settings() throws Exception {
        // commit() writes synchronously, so the flag is stored before the main screen below is
        // created and reads it.
        prefs("contactPref").edit().putBoolean("contactGranted", false).commit();
        ConversationsActivityNew main = Screens.open(ConversationsActivityNew.class);
        // The menu click only records a started intent; Screens.next takes that intent and
        // Screens.open turns it into the settings activity.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return Screens.open(Screens.next(main));
    }

    @Test
    public void theSettingsShowTheUserWithHisStatusFromTheServerAndOpenTheirPages() throws Exception {
        signIn("budi");
        NewSettingActivity settings = settings();
        assertEquals("Budi Santoso", Screens.text(settings, R.id.text_view_fullname_setting));
        // The status text is awaited rather than asserted, because it is filled in only after the
        // server answers, while the full name is already shown.
        Screens.await(() -> "Sedang di kantor".equals(Screens.text(settings, R.id.text_view_fullname_status)));
        // rows and pages are parallel arrays: tapping rows[i] must start pages[i]. For example, i
        // = 2 taps the chat row and expects SettingsObrolanActivity.
        int[] rows = {R.id.relative_layout_setting_privasi, R.id.relative_layout_setting_notifikasi,
                R.id.relative_layout_setting_obrolan, R.id.relative_layout_setting_bantuan};
        Class<?>[] pages = {SettingsPrivasiActivity.class, SettingsNotifikasiActivity.class,
                SettingsObrolanActivity.class, SettingsBantuanActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.tap(settings.findViewById(rows[i]));
            // Screens.next consumes each started intent, so every loop pass checks only the page
            // its own tap opened.
            assertEquals(pages[i].getName(), Screens.next(settings).getComponent().getClassName());
        }
    }

    @Test
    public void theUpdateCheckOpensTheStoreOnlyForANewerVersion() throws Exception {
        signIn("budi");
        NewSettingActivity settings = settings();
        Screens.tap(settings.findViewById(R.id.relative_layout_setting_pembaharuan));
        // With the server's update record unchanged, the check ends in the "newest version" toast
        // and starts nothing, as the next assertion confirms.
        Screens.await(() -> context.getString(R.string.your_application_newest_version).equals(Screens.toast()));
        assertNull(shadowOf(settings).getNextStartedActivity());

        // The server's update record is changed in place, so the second tap below gets
        // currentVersion 118 without the screen being rebuilt.
        app.server().data("update").getAsJsonObject().addProperty("currentVersion", 118);
        Screens.tap(settings.findViewById(R.id.relative_layout_setting_pembaharuan));
        Intent store = Screens.next(settings);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a VIEW on a market: URI for this app's own package name.
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
    }

    @Test
    public void logoutClearsTheUsersDataHereAndOnTheServer() throws Exception {
        signIn("budi");
        // The device id is saved locally and also listed in the server record's devices, so the
        // logout finds this phone among the user's devices.
        SessionManager.saveUUID(context, "perangkat-ini");
        AppRule.user("budi").getAsJsonArray("devices").add("perangkat-ini");
        NewSettingActivity settings = settings();
        Screens.tap(settings.findViewById(R.id.relative_layout_setting_logout));
        // Logout runs in the background; it counts as done once the service holds no accounts.
        Screens.await(() -> app.service().getAccounts().isEmpty());
        assertNull(prefs("loginPref").getString("username_sp", null));
        assertEquals(0, AppRule.user("budi").getAsJsonArray("devices").size());
        // The connection service must also have been stopped. The check reads the application's
        // next stopped service.
        assertEquals(XmppConnectionService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void logoutIsRefusedWhileTheUserIsSignedInOnAnotherPhone() throws Exception {
        // Unlike the logout test above, no device id is saved here, and the server record's
        // devices list already holds one entry before the tap.
        signIn("sari");
        NewSettingActivity settings = settings();
        Screens.tap(settings.findViewById(R.id.relative_layout_setting_logout));
        // Any toast ends the wait; the checks that follow prove that the account, the stored user
        // name and the server's device list are all unchanged.
        Screens.await(() -> Screens.toast() != null);
        assertEquals(1, app.service().getAccounts().size());
        assertEquals("sari", prefs("loginPref").getString("username_sp", null));
        assertEquals(1, AppRule.user("sari").getAsJsonArray("devices").size());
    }

    @Test
    public void theOwnProfileOfAnUnverifiedEmailAsksToVerifyItFirst() throws Exception {
        signIn("sari");
        NewSettingActivity settings = settings();
        // Tapping the header starts email verification instead of the profile for this user, and
        // passes the server-side email, phone and user name as extras.
        Screens.tap(settings.findViewById(R.id.relative_layout_setting_header));
        Intent verify = Screens.next(settings);
        assertEquals(VerificationEmailActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("sari@litebig.id", verify.getStringExtra("new_email"));
        assertEquals("6285712345678", verify.getStringExtra("phone"));
        assertEquals("sari", verify.getStringExtra("username"));
        // The default given here is true, so the assertion passes only if the screen really put
        // code = false in the intent.
        assertFalse(verify.getBooleanExtra("code", true));
        // Opening the verification also sends a message to the email address, which the server
        // records in its message log.
        assertTrue(Screens.lastSms(app.server(), "sari@litebig.id").startsWith("liteBIG Verifikasi Akun: kode verifikasi "));
    }

    /**
     * Finds the preference fragment in settings_content and casts the keyed preference to a
     * checkbox. A key that names another preference type throws ClassCastException.
     */
    private static CheckBoxPreference preference(SettingsPrivasiActivity screen, String key) {
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.settings_content);
        return (CheckBoxPreference) fragment.findPreference(key);
    }

    @Test
    public void whoSeesTheNumberAndEmailIsSentToTheServerOrKeptUntilOnline() throws Exception {
        signIn("budi");
        SettingsPrivasiActivity privacy = Screens.open(SettingsPrivasiActivity.class);
        // setChecked runs the preference's change handling as a user toggle would, so the server
        // write and the pending record below follow from this call alone.
        preference(privacy, "show_number").setChecked(false);
        Screens.await(() -> "0".equals(AppRule.user("budi").get("phonesetting").getAsString()));
        // Even while online, the phone change is also noted in "pendingChange".
        Screens.await(() -> "tidak".equals(prefs("pendingChange").getString("phone", null)));
        // Three quick toggles end checked; the server must end with "1", so the last toggle's
        // value wins.
        preference(privacy, "show_email").setChecked(true);
        preference(privacy, "show_email").setChecked(false);
        preference(privacy, "show_email").setChecked(true);
        Screens.await(() -> "1".equals(AppRule.user("budi").get("emailsetting").getAsString()));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are reported disconnected, so the next change cannot reach the
        // server.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        preference(privacy, "show_number").setChecked(true);
        // Offline, the change is kept locally: a phone flag plus the value "1" that is still to be
        // sent.
        assertEquals("ya", prefs("pendingChange").getString("phone", null));
        assertEquals("1", prefs("pendingChange").getString("valuePhone", null));
        // The short sleep gives any stray request time to land before the test asserts that the
        // server still holds "0".
        Thread.sleep(200);
        assertEquals("0", AppRule.user("budi").get("phonesetting").getAsString());
    }

    @Test
    public void theChatHistoryIsExportedOnceStorageIsAllowed() throws Exception {
        Account account = signIn("budi");
        // One sent message gives the export a conversation with a line to write.
        Conversation chat = app.service().findOrCreateConversation(account, Jid.of("cici@" + AppRule.SERVER), false, false);
        app.service().sendMessage(new Message(chat, "sampai besok", Message.ENCRYPTION_NONE));
        SettingsObrolanActivity screen = Screens.open(SettingsObrolanActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.settings_content);
        // The click listener is called directly, as a tap on the export preference would call it.
        fragment.findPreference("export_logs").getOnPreferenceClickListener().onPreferenceClick(fragment.findPreference("export_logs"));
        // Without the storage permission, the screen asks for it under
        // SettingObrolanFragment.REQUEST_EXPORT_LOGS instead of exporting.
        assertEquals(SettingObrolanFragment.REQUEST_EXPORT_LOGS, shadowOf(screen).getLastRequestedPermission().requestCode);
        // The permission is granted in the shadow and the result delivered by hand, because
        // Robolectric does not show a permission dialog or answer it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(SettingObrolanFragment.REQUEST_EXPORT_LOGS,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent export;
        // Other services may have been started before the export, so started intents are skipped
        // until the export service's. If none is left, getNextStartedService returns null and the
        // loop fails with a NullPointerException.
        do {
            export = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!ExportLogsService.class.getName().equals(export.getComponent().getClassName()));
        // Robolectric does not run started services, so the export service is built from the
        // captured intent and given one start command (flags 0, start id 1).
        Robolectric.buildService(ExportLogsService.class, export).create().startCommand(0, 1);
        // The log path is external storage, then the Logs folder, then a folder named for the
        // account's address, then a file named for the contact's address.
        File log = new File(Environment.getExternalStorageDirectory(), "liteBIG/Logs/budi@" + AppRule.SERVER + "/cici@" + AppRule.SERVER + ".txt");
        Screens.await(log::exists);
        // The file is written in the background, so its contents are polled until the last line
        // ends with the sender's name, a colon and the message body.
        Screens.await(() -> new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).trim().endsWith("budi: sampai besok"));
    }

    @Test
    public void helpOpensTheFaqAndThePrivacyPolicyPages() throws Exception {
        signIn("budi");
        SettingsBantuanActivity help = Screens.open(SettingsBantuanActivity.class);
        Screens.tap(help.findViewById(R.id.text_view_bantuan_faq));
        // The FAQ row starts WebViewPPActivity; the web view's last loaded URL shows which page it
        // was given.
        WebViewPPActivity faq = Screens.open(Screens.next(help));
        String page = shadowOf((WebView) faq.findViewById(R.id.web_emas)).getLastLoadedUrl();
        // The expected host and port come from the LITEBIG_PORT environment variable, so the test
        // depends on that variable being set.
        assertEquals("http://localhost:" + System.getenv("LITEBIG_PORT") + "/faq", page);
        assertFalse(faq.getSupportActionBar().isShowing());
        // The page is also fetched over HTTP, to prove the server really serves it.
        // try-with-resources closes the response body.
        try (Response loaded = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute()) {
            assertEquals(200, loaded.code());
            assertTrue(loaded.body().string().contains("<h1>Pertanyaan yang sering diajukan</h1>"));
        }

        Screens.tap(help.findViewById(R.id.text_view_bantuan_kebijakan));
        WebViewPPActivity policy = Screens.open(Screens.next(help));
        assertEquals("http://localhost:" + System.getenv("LITEBIG_PORT") + "/privacy-policy",
                shadowOf((WebView) policy.findViewById(R.id.web_emas)).getLastLoadedUrl());
        // The policy page, unlike the FAQ, is checked for its screen title rather than for a
        // hidden action bar.
        assertEquals(context.getString(R.string.pref_policy_title), policy.getTitle().toString());
    }

    @Test
    public void helpShowsTheAppsVersion() throws Exception {
        // No user is signed in here; the version text is shown without one.
        SettingsBantuanActivity help = Screens.open(SettingsBantuanActivity.class);
        assertEquals("Versi 1.1.7", Screens.text(help, R.id.text_view_bantuan_versi));
    }

    /** From the privacy settings to the new number's code screen. */
    private ChangePhoneNumberActivity changeNumber(String typed) throws Exception {
        // From the privacy settings, the change-number preference carries an intent instead of a
        // click handler, so the test opens that intent itself.
        SettingsPrivasiActivity privacy = Screens.open(SettingsPrivasiActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) privacy.getFragmentManager().findFragmentById(R.id.settings_content);
        Intent information = fragment.findPreference("change_number").getIntent();
        assertEquals(ChangeNumberInformationActivity.class.getName(), information.getComponent().getClassName());
        ChangeNumberInformationActivity info = Screens.open(information);
        // The information screen's next button starts the number-entry screen.
        Screens.tap(info.findViewById(R.id.button_next));
        ChangePhoneNumberActivity change = Screens.open(Screens.next(info));
        // The edit button is tapped before the number is set; the number is typed without a
        // country prefix.
        Screens.tap(change.findViewById(R.id.btn_edit));
        ((EditText) change.findViewById(R.id.edittext_email)).setText(typed);
        // Submitting starts the server check. The caller awaits its outcome: a confirmation dialog
        // or an error text.
        Screens.tap(change.findViewById(R.id.button_next));
        return change;
    }

    @Test
    public void aNewNumberIsVerifiedByItsSmsCodeAndReplacesTheOld() throws Exception {
        signIn("budi");
        // The typed 85799998888 comes out as 6285799998888: the screen adds the 62 prefix to the
        // typed digits.
        ChangePhoneNumberActivity change = changeNumber("85799998888");
        // The dialog appears only after the server check, so the wait also requires that the
        // dialog is showing and has its yes button.
        Screens.await(() -> Screens.dialog() != null && Screens.dialog().isShowing() && Screens.dialog().findViewById(R.id.button_yes) != null);
        Screens.tap(Screens.dialog().findViewById(R.id.button_yes));
        Intent otp = Screens.next(change);
        assertEquals(InputOTPChangeNumberActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("6285799998888", otp.getStringExtra("noPhone"));
        // "phone" carries the current number and "noPhone" the new one.
        assertEquals("6281234567890", otp.getStringExtra("phone"));
        assertEquals("sms", otp.getStringExtra("kategori"));

        InputOTPChangeNumberActivity code = Screens.open(otp);
        // The code screen is fed the message last sent to the new number as if it had arrived; the
        // code is not typed.
        Screens.receiveSms(Screens.lastSms(app.server(), "6285799998888"));
        Intent friends = Screens.next(code);
        assertEquals(StartConversationBaruActivity.class.getName(), friends.getComponent().getClassName());
        // After the code is accepted, the new number replaces the old one both in "loginPref" and
        // in the server's user record.
        assertEquals("6285799998888", prefs("loginPref").getString("phoneNumber", null));
        assertEquals("6285799998888", AppRule.user("budi").get("msisdn").getAsString());
    }

    @Test
    public void aNumberAnotherUserHasIsRefusedAndAWrongCodeChangesNothing() throws Exception {
        signIn("budi");
        // 85712345678 becomes 6285712345678, the number another user's record holds, so the check
        // rejects it with the error text below.
        ChangePhoneNumberActivity used = changeNumber("85712345678");
        Screens.await(() -> context.getString(R.string.phone_number_has_used).equals(Screens.text(used, R.id.text_notif_email)));
        // A rejected number must not trigger any code message.
        assertTrue(app.server().smsLog().isEmpty());

        ChangePhoneNumberActivity change = changeNumber("85799998888");
        Screens.await(() -> Screens.dialog() != null && Screens.dialog().isShowing() && Screens.dialog().findViewById(R.id.button_yes) != null);
        Screens.tap(Screens.dialog().findViewById(R.id.button_yes));
        InputOTPChangeNumberActivity code = Screens.open(Screens.next(change));
        // The sent code is taken as every digit in the last message to the number. The next line
        // types a different six-digit code (654321 if the sent code is 123456, else 123456), so
        // the entry is always wrong.
        String sent = Screens.lastSms(app.server(), "6285799998888").replaceAll("[^0-9]", "");
        ((EditText) code.findViewById(R.id.pinView)).setText(sent.equals("123456") ? "654321" : "123456");
        Screens.await(() -> context.getString(R.string.wrong_code).equals(Screens.text(code, R.id.textError)));
        // A wrong code leaves the old number in place on the server and in "loginPref".
        assertEquals("6281234567890", AppRule.user("budi").get("msisdn").getAsString());
        assertEquals("6281234567890", prefs("loginPref").getString("phoneNumber", null));
    }
}
