/*
 * Exercises the wallet tab under Robolectric against AppRule's test server. It covers the login
 * that fills balance and points, the refresh wait dialog, the news bell and its notification, the
 * premium-only transfer tile, going back to an unfinished qurban, creating a wallet on first use,
 * blocked accounts and the help form. Tests sign a user in, open the tab with LiteCash.home, which
 * waits for the login to finish, then tap tiles and check the Intents those taps start. Some tests
 * change the server's data in place between two openings of the tab to see how the tab reacts to
 * the new state.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.misc.AllNewsActivity;
import eu.pelnemex.conversations.litebig.misc.UntukTab;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.litecash.upgradeaccount.PengisianDataActivity;
import eu.pelnemex.conversations.litebig.litecash.upgradeaccount.UpgradeSuksesActivity;
import eu.pelnemex.conversations.litebig.litecash.qurban.QurbanGreetingActivity;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;

import static eu.pelnemex.conversations.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The LiteCash tab: login to the wallet, its account states, the tier rule and the help form. */
@RunWith(RobolectricTestRunner.class)
public class LiteCashHomeTest {
    /**
     * A fresh rule for each test, so server data one test edits starts over in the next.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theWalletTabShowsBalanceAndPointsAndLiteBigNotesTheAccount() throws Exception {
        // Login fills the balance and points texts. Opening the tab also writes the wallet's
        // idTmoney onto the user's server record, which the last assertion reads.
        String username = LiteCash.signIn(app, "budi");
        HomeLiteCashActivity home = LiteCash.home();
        assertEquals("150.000", text(home, R.id.text_view_saldo));
        assertEquals("1.500", text(home, R.id.text_view_point));
        assertEquals("100001", app.server().data("users").getAsJsonObject().getAsJsonObject(username).get("idTmoney").getAsString());
    }

    @Test
    public void aSecondTapOnRefreshWhileTheFirstRunsOpensNoSecondWait() throws Exception {
        LiteCash.signIn(app, "budi");
        HomeLiteCashActivity home = LiteCash.home();
        android.view.Menu menu = ((Toolbar) home.findViewById(R.id.toolbarTabbed)).getMenu();
        // The first refresh shows a wait dialog. A second refresh while the first is running must
        // not open another, so the latest dialog is still the same object. Advancing the main
        // looper five seconds then lets the first refresh finish and close it.
        menu.performIdentifierAction(R.id.action_refresh, 0);
        android.app.Dialog waiting = ShadowDialog.getLatestDialog();
        menu.performIdentifierAction(R.id.action_refresh, 0);
        assertEquals(waiting, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        AppRule.await(() -> !waiting.isShowing());
    }

    @Test
    public void unreadNewsLightsTheBellAndItsNotificationOpensTheItemAndALaterItemLightsItAgain() throws Exception {
        String username = LiteCash.signIn(app, "budi");
        JsonArray items = app.server().data("chat-news").getAsJsonArray();
        JsonObject latest = items.get(0).getAsJsonObject();
        // bellLit opens the tab and returns the news notification it posts. Its title is the first
        // item of the news array, and its content Intent opens UntukTab at the base API URL plus
        // that item's link.
        Notification news = bellLit();
        assertEquals(latest.get("judul_berita").getAsString(), news.extras.getString(Notification.EXTRA_TITLE));
        Intent item = shadowOf(news.contentIntent).getSavedIntent();
        assertEquals(UntukTab.class.getName(), item.getComponent().getClassName());
        assertEquals(IPAddress.getBaseAPIUrl() + latest.get("link").getAsString(), item.getStringExtra("urlwv"));
        // Opening the item marks the news as read in two places: newsRead on the server's user
        // record, and adaBerita set to tidak in the newsPref preferences.
        Screens.open(item);
        AppRule.await(() -> app.server().data("users").getAsJsonObject().getAsJsonObject(username).has("newsRead")
                && "tidak".equals(RuntimeEnvironment.getApplication().getSharedPreferences("newsPref", Context.MODE_PRIVATE).getString("adaBerita", null)));

        // a news item published after the one read
        JsonObject later = latest.deepCopy();
        // A copy of the latest item gets a new id and title and is put first. The array is emptied
        // and refilled in place rather than replaced, so the change lands in the array taken from
        // the server's data. The next opening of the tab then finds a newer unread item and lights
        // the bell with its title.
        later.addProperty("id", "3");
        later.addProperty("judul_berita", "Belanja kini bisa dicicil");
        JsonArray older = items.deepCopy();
        while (items.size() > 0) {
            items.remove(0);
        }
        items.add(later);
        items.addAll(older);
        assertEquals("Belanja kini bisa dicicil", bellLit().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void theToolbarRebuiltForUnreadNewsKeepsTheRedBellAndTheAccountAndTheBellOpensTheNews() throws Exception {
        LiteCash.signIn(app, "budi");
        HomeLiteCashActivity home = LiteCash.home();
        Toolbar toolbar = home.findViewById(R.id.toolbarTabbed);
        // The bell's icon resource turns red once unread news is found. Idling the main looper
        // afterwards lets any pending toolbar rebuild run before the checks that the red bell and
        // the account item are still there.
        AppRule.await(() -> shadowOf(toolbar.getMenu().findItem(R.id.action_news).getIcon()).getCreatedFromResId() == R.drawable.bell_3_merah);
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem bell = toolbar.getMenu().findItem(R.id.action_news);
        assertEquals(R.drawable.bell_3_merah, shadowOf(bell.getIcon()).getCreatedFromResId());
        assertTrue(toolbar.getMenu().findItem(R.id.action_akun_saya).isVisible());
        ArrayList<View> button = new ArrayList<>();
        // The bell is tapped through its view in the toolbar, found by its title used as content
        // description, and the tap must start the news list.
        toolbar.findViewsWithText(button, bell.getTitle(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        Screens.tap(button.get(0));
        LiteCash.started(home, AllNewsActivity.class);
    }

    /** Opens the tab, waits for its bell to turn red and returns the news notification it shows. */
    private static Notification bellLit() throws Exception {
        // Waits for the red icon before reading the notification, then fetches it by the fixed id
        // the news is posted under.
        HomeLiteCashActivity home = LiteCash.home();
        MenuItem bell = ((Toolbar) home.findViewById(R.id.toolbarTabbed)).getMenu().findItem(R.id.action_news);
        AppRule.await(() -> shadowOf(bell.getIcon()).getCreatedFromResId() == R.drawable.bell_3_merah);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(notifications).getNotification(7340032);
    }

    @Test
    public void transferIsForPremiumAccountsOnly() throws Exception {
        // For an account that is not premium, the transfer tile shows a toast and starts the data
        // form for an upgrade, with accType 2 and the wallet's idTmoney.
        LiteCash.signIn(app, "dewi");
        HomeLiteCashActivity home = LiteCash.home();
        Screens.tap(home.findViewById(R.id.transfer_ly));
        AppRule.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("Hanya akun premium yang dapat menggunakan menu ini.", ShadowToast.getTextOfLatestToast());
        PengisianDataActivity form = LiteCash.next(home, PengisianDataActivity.class);
        assertEquals("2", form.getIntent().getStringExtra("accType"));
        assertEquals("100002", form.getIntent().getStringExtra("idTmoney"));

        // once an upgrade is asked for, the tile tells that it is under way
        LiteCash.wallet("dewi@litebig.id").add("upgrade", new JsonParser().parse("[{\"status\":\"0\"}]"));
        // With an upgrade entry of status 0 added to the wallet, a freshly opened tab sends the
        // same tile to the upgrade-success screen instead.
        HomeLiteCashActivity again = LiteCash.home();
        Screens.tap(again.findViewById(R.id.transfer_ly));
        AppRule.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        LiteCash.next(again, UpgradeSuksesActivity.class);
    }

    @Test
    public void aQurbanStartedButNeitherPaidNorTransferredLeadsBackToTheQurbanGreeting() throws Exception {
        LiteCash.signIn(app, "budi");
        HomeLiteCashActivity home = LiteCash.home();
        // the qurban's details were filled in, and the screen was left before paying
        SessionManager.saveQurbanData(home, "Budi Santoso", "transfer", false, false, 1, 2500000, 5000, "");
        // With the qurban data saved just above, whose two boolean flags are false, the qurban
        // tile starts from the qurban greeting again.
        Screens.tap(home.findViewById(R.id.qurban_ly));
        LiteCash.awaitStart(home);
        LiteCash.started(home, QurbanGreetingActivity.class);
    }

    @Test
    public void aUserWithoutAWalletGetsOneWhenOpeningTheTab() throws Exception {
        // A user with no wallet gets one on the first opening of the tab: balance 0, status
        // active, tier FREE. The new PIN is sent by SMS to the user's phone, as the log entry
        // shows.
        LiteCash.signIn(app, "gita");
        HomeLiteCashActivity home = LiteCash.home();
        assertEquals("0", text(home, R.id.text_view_saldo));
        JsonObject wallet = LiteCash.wallet("gita@litebig.id");
        assertEquals("active", wallet.get("status").getAsString());
        assertEquals("FREE", wallet.get("tier").getAsString());
        assertTrue(app.server().smsLog().contains("087812340000: PIN liteCASH Anda: " + wallet.get("pin").getAsString()));
    }

    @Test
    public void aBlockedAccountIsSentToTheHelpForm() throws Exception {
        LiteCash.signIn(app, "fajar");
        // Built without the tab bar's extras and not through LiteCash.home, because login never
        // completes for a blocked account. The tab shows a popup instead, and its yes button opens
        // the help form flagged blokir with acti set to homelitecash.
        HomeLiteCashActivity home = Robolectric.buildActivity(HomeLiteCashActivity.class).setup().get();
        AppRule.await(() -> ShadowDialog.getLatestDialog() != null
                && LiteCash.inDialog(R.id.button_yes) != null);
        assertFalse(home.sudahlogin);
        Screens.tap(LiteCash.inDialog(R.id.button_yes));
        FormBantuanActivity form = LiteCash.next(home, FormBantuanActivity.class);
        assertTrue(form.getIntent().getBooleanExtra("blokir", false));
        assertEquals("homelitecash", form.getIntent().getStringExtra("acti"));

        ((EditText) form.findViewById(R.id.etMessage)).setText("Akun saya terblokir");
        // Sending stores the message and the user's email as the first entry of the help records.
        // Dismissing the OK popup finishes the form and starts the tab.
        Screens.tap(form.findViewById(R.id.btn_send));
        AppRule.await(() -> LiteCash.inDialog(R.id.button_ok) != null);
        JsonObject sent = app.server().data("pay-records").getAsJsonObject().getAsJsonArray("help").get(0).getAsJsonObject();
        assertEquals("Akun saya terblokir", sent.get("konten").getAsString());
        assertEquals("fajar@litebig.id", sent.get("email").getAsString());
        Screens.tap(LiteCash.inDialog(R.id.button_ok));
        assertTrue(form.isFinishing());
        assertEquals(HomeLiteCashActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHelpTileLeadsToTheHelpForm() throws Exception {
        LiteCash.signIn(app, "budi");
        HomeLiteCashActivity home = LiteCash.home();
        Screens.tap(home.findViewById(R.id.help_ly));
        ContactUsActivity contact = LiteCash.next(home, ContactUsActivity.class);
        Screens.tap(contact.findViewById(R.id.button_form_bantuan));
        FormBantuanActivity form = LiteCash.next(contact, FormBantuanActivity.class);

        // An empty message is refused with a toast right away. A filled one is stored with the
        // subject keluhan.
        Screens.tap(form.findViewById(R.id.btn_send));
        assertEquals(form.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etMessage)).setText("Pulsa belum masuk");
        Screens.tap(form.findViewById(R.id.btn_send));
        AppRule.await(() -> LiteCash.inDialog(R.id.button_ok) != null);
        assertEquals("keluhan", app.server().data("pay-records").getAsJsonObject().getAsJsonArray("help")
                .get(0).getAsJsonObject().get("subject").getAsString());
        Screens.tap(LiteCash.inDialog(R.id.button_ok));
        assertTrue(form.isFinishing());
    }
}
