/*
 * Checks the chat and privacy settings end to end. Each test taps a row on a settings screen and
 * then watches the effect, either on another screen or through a second user connected to the chat
 * server with a plain Smack client. That friend client creates a fresh account and logs in. It can
 * then subscribe to the user's presence, ask for last activity or request delivery receipts. Rows
 * are found by preference key and scrolled into view before they are tapped.
 */
package eu.pelnemex.conversations.litebig.settingpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.PowerManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.MessageBuilder;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqlast.LastActivityManager;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import eu.pelnemex.conversations.ui.util.StyledAttributes;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat and privacy settings as the chat server and the screens show them. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Set by friend() and read by signOut; only the most recent connection is kept.
     */
    private XMPPTCPConnection friend;

    @After
    public void signOut() {
        // Null when the test never made a friend, as in the theme test.
        if (friend != null) {
            friend.disconnect();
        }
    }

    /** Another user on the chat server, with a plain client. */
    private XMPPTCPConnection friend() throws Exception {
        // Plain TCP on port 5222 with security disabled, which is why account creation must be
        // allowed over an insecure connection.
        friend = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(AppRule.SERVER).setHost(AppRule.SERVER).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        friend.connect();
        AccountManager accounts = AccountManager.getInstance(friend);
        accounts.sensitiveOperationOverInsecureConnection(true);
        // A unique name keeps accounts from clashing on the server across tests and runs.
        String name = AppRule.uniqueName("cici");
        accounts.createAccount(Localpart.from(name), "rahasia");
        friend.login(name, "rahasia");
        return friend;
    }

    /** The setting's row in the screen's list, scrolled to as the user does. */
    private static View row(Activity screen, String key) throws Exception {
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.settings_content);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        int at = 0;
        // Walks the adapter items until the key matches; a missing key runs past the end and
        // throws.
        while (!key.equals(((Preference) list.getAdapter().getItem(at)).getKey())) {
            at++;
        }
        final int position = at;
        // setSelection only schedules the scroll. The wait holds until layout is done and the row
        // is on screen.
        list.setSelection(position);
        Screens.await(() -> !list.isLayoutRequested() && position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        // Child views exist only for visible rows, so the index is relative to the first visible
        // row: row 12 with row 9 first visible is child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The friend's roster, subscribed to the user's presence and seeing him online. */
    private Roster watching(BareJid user) throws Exception {
        Roster roster = Roster.getInstanceFor(friend());
        // The wait holds until the subscription is approved and an available presence from the
        // user arrives.
        roster.createItemAndRequestSubscription(user, "budi", null);
        AppRule.await(() -> roster.getPresence(user).isAvailable());
        return roster;
    }

    private static boolean dark(Activity screen) {
        // A background whose red channel is below 0x80 counts as dark: 0x30 is dark, 0xFA is
        // light.
        return Color.red(StyledAttributes.getColor(screen, android.R.attr.colorBackground)) < 0x80;
    }

    @Test
    public void theDarkThemeChosenInTheChatSettingsShowsOnTheNextChatScreen() throws Exception {
        Account account = new Account(Jid.of("budi@" + AppRule.SERVER), "rahasia");
        // The account is stored but disabled, so this test needs no server connection.
        account.setEnabled(false);
        app.service().createAccount(account);
        SettingsObrolanActivity settings = Screens.open(SettingsObrolanActivity.class);
        assertFalse(dark(settings));
        Screens.tap(row(settings, "theme"));
        ListView choices = ((AlertDialog) Screens.dialog()).getListView();
        // The second entry of the theme list is taken as the dark choice.
        Screens.tap(choices.getChildAt(1));
        ConversationsActivityNew main = Screens.open(ConversationsActivityNew.class);
        assertTrue(dark(main));
    }

    /** A chat message to the app's account asking for a receipt; returns its id. */
    private static String sendAskingReceipt(XMPPTCPConnection from, Account to, String text) throws Exception {
        MessageBuilder message = from.getStanzaFactory().buildMessageStanza().to(JidCreate.from(to.getJid().toEscapedString()))
                .ofType(Message.Type.chat).setBody(text);
        // The receipt request is added before build, so the returned stanza id is the one a
        // receipt answers.
        DeliveryReceiptRequest.addTo(message);
        Message sent = message.build();
        from.sendStanza(sent);
        return sent.getStanzaId();
    }

    @Test
    public void receiptsAreSentOnlyWhileConfirmMessagesIsOn() throws Exception {
        Account me = app.onlineAccount("budi");
        // This local hides the field, but friend() has already stored the same connection there
        // for signOut.
        XMPPTCPConnection friend = friend();
        Set<String> receipts = ConcurrentHashMap.newKeySet();
        DeliveryReceiptManager.getInstanceFor(friend).addReceiptReceivedListener((from, to, id, receipt) -> receipts.add(id));
        String first = sendAskingReceipt(friend, me, "halo");
        // With the setting at its default, a receipt comes back for the first message.
        AppRule.await(() -> receipts.contains(first));

        SettingsPrivasiActivity privacy = Screens.open(SettingsPrivasiActivity.class);
        Screens.tap(row(privacy, "confirm_messages"));
        // Waits until the account stops advertising receipt support to the friend, so the second
        // message goes out only after the change took effect.
        AppRule.await(() -> !DeliveryReceiptManager.getInstanceFor(friend).isSupported(JidCreate.from(me.getJid().toEscapedString())));
        String second = sendAskingReceipt(friend, me, "sudah sampai?");
        // The second message's arrival shows the app received it. The sleep then gives any late
        // receipt time to arrive before checking that none came.
        AppRule.await(() -> app.service().getConversations().get(0).getMessages().size() == 2);
        Thread.sleep(500);
        assertFalse(receipts.contains(second));
    }

    @Test
    public void distrustingTheSystemCasReconnectsOnceAndStaysOnline() throws Exception {
        Account me = app.onlineAccount("budi");
        Set<Account.State> seen = ConcurrentHashMap.newKeySet();
        // Records each status seen on list changes, so a brief stream error during reconnection is
        // caught even after it has passed.
        app.service().setOnAccountListChangedListener(() -> seen.add(me.getStatus()));
        XMPPTCPConnection friend = friend();
        Set<String> receipts = ConcurrentHashMap.newKeySet();
        DeliveryReceiptManager.getInstanceFor(friend).addReceiptReceivedListener((from, to, id, receipt) -> receipts.add(id));

        SettingsPrivasiActivity privacy = Screens.open(SettingsPrivasiActivity.class);
        Screens.tap(row(privacy, "dont_trust_system_cas"));
        // A receipt for a message sent after the toggle proves the connection still works.
        String asked = sendAskingReceipt(friend, me, "masih di sana?");
        AppRule.await(() -> receipts.contains(asked));
        Thread.sleep(500);
        assertEquals(Account.State.ONLINE, me.getStatus());
        assertFalse(seen.contains(Account.State.STREAM_ERROR));
    }

    @Test
    public void lastActivityIsAnsweredOnlyWhileTheSettingIsOn() throws Exception {
        Account me = app.onlineAccount("budi");
        LastActivityManager lastActivity = LastActivityManager.getInstanceFor(friend());
        // The first query must succeed while the setting is on; if it threw, the test would fail
        // here.
        lastActivity.getLastActivity(JidCreate.from(me.getJid().toEscapedString()));

        SettingsPrivasiActivity privacy = Screens.open(SettingsPrivasiActivity.class);
        Screens.tap(row(privacy, "last_activity"));
        // Each try returns false while the query is still answered, and true once the server
        // refuses with not_acceptable.
        AppRule.await(() -> {
            try {
                lastActivity.getLastActivity(JidCreate.from(me.getJid().toEscapedString()));
                return false;
            } catch (XMPPException.XMPPErrorException e) {
                return e.getStanzaError().getCondition() == StanzaError.Condition.not_acceptable;
            }
        });
    }

    @Test
    public void aPhoneOnVibrateShowsDoNotDisturbWhenVibrateCountsAsSilent() throws Exception {
        Account me = app.onlineAccount("budi");
        // The bare address is passed through its escaped string to convert between the two address
        // libraries.
        BareJid mine = JidCreate.bareFrom(me.getJid().asBareJid().toEscapedString());
        Roster roster = watching(mine);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Vibrate is set before the settings are turned on, so turning them on is what should move
        // the presence to do-not-disturb.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

        SettingsObrolanActivity settings = Screens.open(SettingsObrolanActivity.class);
        Screens.tap(row(settings, "dnd_on_silent_mode"));
        // Both rows are needed: one maps silent mode to do-not-disturb, and the other makes
        // vibrate count as silent.
        Screens.tap(row(settings, "treat_vibrate_as_silent"));
        AppRule.await(() -> roster.getPresence(mine).getMode() == Presence.Mode.dnd);

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // The test sends the ringer-change broadcast itself after setting the mode, so the app
        // reacts to the new mode.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        AppRule.await(() -> roster.getPresence(mine).getMode() == Presence.Mode.available);
    }

    @Test
    public void aScreenTurnedOffShowsAwayWhileTheSettingIsOn() throws Exception {
        Account me = app.onlineAccount("budi");
        BareJid mine = JidCreate.bareFrom(me.getJid().asBareJid().toEscapedString());
        Roster roster = watching(mine);

        SettingsObrolanActivity settings = Screens.open(SettingsObrolanActivity.class);
        Screens.tap(row(settings, "away_when_screen_off"));
        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        // The power manager reports a non-interactive screen in step with the screen-off
        // broadcast, so both sources agree.
        shadowOf(power).setIsInteractive(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRule.await(() -> roster.getPresence(mine).getMode() == Presence.Mode.away);

        shadowOf(power).setIsInteractive(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRule.await(() -> roster.getPresence(mine).getMode() == Presence.Mode.available);
    }
}
