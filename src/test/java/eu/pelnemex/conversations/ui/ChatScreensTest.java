/*
 * Drives the login screen, the start-a-chat screen and the chat screen against the chat server,
 * with a second account in the app's service as the other side of the chat. Users made for login
 * are registered over a bare connection and then disconnected, so only the server holds them until
 * the login screen signs in. Each screen is built on its own, and the intent a screen starts is
 * read from its shadow and used to build the next screen.
 */
package eu.pelnemex.conversations.ui;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.xmpp.XmppConnection;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen and the chat screens, against the chat server of stubs/xmpp/start.sh. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    @Rule
    public final AppRule app = new AppRule();

    /** Makes a user on the chat server, as the backend does when someone registers; returns its name. */
    private String registerOnServer(String name) {
        // uniqueName gives the user a name that earlier runs have not used.
        Account account = new Account(Jid.of(AppRule.uniqueName(name) + "@" + AppRule.SERVER), "rahasia");
        account.setRegister(true);
        XmppConnection connection = new XmppConnection(account, app.service());
        // connect runs to its end before returning, so the status can be checked right after it.
        connection.connect();
        assertEquals(Account.State.ONLINE, account.getStatus());
        // Disconnecting leaves the user on the server with nothing logged in, so the login screen
        // is the first to sign in.
        connection.disconnect();
        return account.getUsername();
    }

    /** The login screen as RegistrationActivity starts it. */
    private static EditAccountActivity login(String user, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAccountActivity.class);
        // These extras make the screen log in to an existing user rather than register a new one.
        intent.putExtra("force_register", false);
        intent.putExtra("login", true);
        intent.putExtra("jid", user + "@" + AppRule.SERVER);
        intent.putExtra("password", password);
        intent.putExtra("init", true);
        return Robolectric.buildActivity(EditAccountActivity.class, intent).setup().get();
    }

    @Test
    public void anAccountLoggedInOnTheLoginScreenChatsWithAnotherAccount() throws Exception {
        String andi = registerOnServer("andi");
        EditAccountActivity login = login(andi, "rahasia");
        // After a successful login the screen finishes and starts the chat list.
        AppRule.await(login::isFinishing);
        assertEquals("eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Account account = app.service().findAccountByJid(Jid.of(andi + "@" + AppRule.SERVER));
        assertEquals(Account.State.ONLINE, account.getStatus());
        Account budi = app.onlineAccount("budi");

        // the chat list's button: a chat with the user name the user enters
        StartConversationActivity start = Robolectric.buildActivity(StartConversationActivity.class).setup().get();
        // The screen's buttons need the bound service, so the test waits for it before tapping.
        AppRule.await(() -> start.xmppConnectionServiceBound);
        Screens.tap(start.findViewById(R.id.enter_jid_button));
        AppRule.await(() -> start.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // The address dialog is a fragment tagged "dialog", and its AlertDialog is taken to reach
        // the field and the confirm button.
        AlertDialog dialog = (AlertDialog) ((EnterJidDialog) start.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.jid)).setText(budi.getUsername());
        Screens.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        // The chat screen loads its conversation only after it binds, so sending waits for that.
        AppRule.await(() -> ConversationFragment.getConversation(chat) != null);
        ((EditText) chat.findViewById(R.id.textinput)).setText("halo budi");
        Screens.tap(chat.findViewById(R.id.text_send_button));
        // Budi's side gets a conversation only when the message arrives, so both checks are polled
        // together.
        AppRule.await(() -> app.service().find(budi, account.getJid()) != null
                && app.service().find(budi, account.getJid()).countMessages() == 1);
        Conversation atBudi = app.service().find(budi, account.getJid());
        assertEquals("halo budi", atBudi.getLatestMessage().getBody());

        app.service().sendMessage(new Message(atBudi, "halo juga andi", Message.ENCRYPTION_NONE));
        ListView messages = chat.findViewById(R.id.messages_view);
        // The reply must be the list's second item, at index 1, after the message that was sent.
        AppRule.await(() -> shadowOf(messages).findIndexOfItemContainingText("halo juga andi") == 1);
        // The conversation open on screen is marked read when the reply arrives.
        assertTrue(ConversationFragment.getConversation(chat).isRead());
    }

    @Test
    public void anAddressEnteredAfterTheScreenTurnedStillStartsTheChat() throws Exception {
        Account andi = app.onlineAccount("andi");
        ActivityController<StartConversationActivity> controller = Robolectric.buildActivity(StartConversationActivity.class).setup();
        AppRule.await(() -> controller.get().xmppConnectionServiceBound);
        Screens.tap(controller.get().findViewById(R.id.enter_jid_button));
        AppRule.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("dialog") != null);

        // recreate rebuilds the screen as a rotation does; the dialog comes back with it, and the
        // new screen must bind the service again before the dialog can act.
        StartConversationActivity start = controller.recreate().get();
        AppRule.await(() -> start.xmppConnectionServiceBound && start.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        AlertDialog dialog = (AlertDialog) ((EnterJidDialog) start.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.jid)).setText("budi");
        // Only "budi" is entered, and the conversation found under budi at the chat server shows
        // that the server part was added to the name.
        Screens.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(app.service().find(andi, Jid.of("budi@" + AppRule.SERVER)) != null);
    }

    @Test
    public void aWrongPasswordIsReportedOnTheLoginScreen() throws Exception {
        EditAccountActivity login = login(registerOnServer("cici"), "salah");
        TextView status = login.findViewById(R.id.account_status);
        // A wrong password shows the wrong-password text in the account status field.
        AppRule.await(() -> status.getText().toString().equals(login.getString(R.string.ui_wrong_password)));
        assertFalse(login.isFinishing());
        // The screen stays open and starts no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
