/*
 * Exercises the friends tab's toolbar menu with online accounts. Each action starts a chooser
 * screen, where the test picks rows by user name and presses the chooser's button. The test then
 * hands the chooser's result code and intent back to the tab through its Robolectric shadow. The
 * results are checked on roster contacts for deleting and blocking, and on the conference room and
 * its members for a new group.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.ui.XmppActivity;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends tab's menu: choosing friends to delete or block, and a new group. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTabTest {
    /**
     * Fresh service and server for every test.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Adds the friend to the account's roster through the service and waits until the contact is
     * shown in the roster, so each test starts with the friend listed.
     */
    private Contact befriend(Account account, Account friend) throws Exception {
        Contact contact = account.getRoster().getContact(friend.getJid().asBareJid());
        app.service().createContact(contact, true);
        Screens.await(contact::showInRoster);
        return contact;
    }

    private static StartConversationBaruActivity friendsTab() throws Exception {
        StartConversationBaruActivity friends = Screens.open(StartConversationBaruActivity.class);
        // Waits until the tab has its service, so the menu actions below run with it attached.
        Screens.await(() -> friends.xmppConnectionService != null);
        return friends;
    }

    /** Taps the menu item, then the friends in the chooser it opens, then its button; returns the chooser. */
    private static ChooseContactGroupActivity choose(StartConversationBaruActivity friends, int item, int button, Account... chosen) throws Exception {
        Toolbar toolbar = friends.findViewById(R.id.toolbarTabbed);
        // Fails early if the menu hides this item.
        assertTrue(toolbar.getMenu().findItem(item).isVisible());
        toolbar.getMenu().performIdentifierAction(item, 0);
        Intent choosing = Screens.next(friends);
        ChooseContactGroupActivity chooser = Screens.open(choosing);
        for (Account friend : chosen) {
            // Rows are found by the friend's user name, so the list order does not matter.
            Screens.tap(Screens.row(chooser.getListView(), friend.getUsername()));
        }
        Screens.tap(chooser.findViewById(button));
        return chooser;
    }

    private static void returnResult(ChooseContactGroupActivity chooser, StartConversationBaruActivity friends) throws Exception {
        Screens.await(chooser::isFinishing);
        // Waits for the chooser to finish, then delivers its result code and intent to the tab,
        // with the chooser's own intent as the request.
        shadowOf(friends).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void friendsChosenAreDeletedOrBlocked() throws Exception {
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        Account cici = app.onlineAccount("cici");
        Account dedi = app.onlineAccount("dedi");
        Contact toBudi = befriend(andi, budi);
        Contact toCici = befriend(andi, cici);
        Contact toDedi = befriend(andi, dedi);
        StartConversationBaruActivity friends = friendsTab();
        // Deletes budi and cici together; dedi was not chosen and must stay in the roster.
        returnResult(choose(friends, R.id.action_delete_friends, R.id.button_multiple_contact_delete, budi, cici), friends);
        Screens.await(() -> !toBudi.showInRoster() && !toCici.showInRoster());
        assertTrue(toDedi.showInRoster());

        choose(friends, R.id.action_block_friends, R.id.button_multiple_contact_block, dedi);
        // Blocking asks for confirmation in a dialog, and its positive button blocks dedi.
        Screens.tap(((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.await(toDedi::isBlocked);
    }

    @Test
    public void aNewGroupIsMadeWithTheFriendsInvitedAndOpens() throws Exception {
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        befriend(andi, budi);
        StartConversationBaruActivity friends = friendsTab();
        Toolbar toolbar = friends.findViewById(R.id.toolbarTabbed);
        // Creating a group first asks for the group's name in a dialog.
        toolbar.getMenu().performIdentifierAction(R.id.action_create_conference, 0);
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        // A unique name keeps this room apart from rooms made by other tests.
        String name = AppRule.uniqueName("Arisan ");
        ((EditText) dialog.findViewById(R.id.group_chat_name)).setText(name);
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent choosing = Screens.next(friends);
        ChooseContactGroupActivity chooser = Screens.open(choosing);
        // The typed name reaches the chooser as its subject extra.
        assertEquals(name, choosing.getStringExtra("subject"));
        Screens.tap(Screens.row(chooser.getListView(), budi.getUsername()));
        // The chooser confirms the invitation with the button that has the delete id.
        Screens.tap(chooser.findViewById(R.id.button_multiple_contact_delete));
        returnResult(chooser, friends);

        // The room JID is derived from the name, lower-cased with spaces turned to dashes, so a
        // name such as Arisan 7 would give arisan-7@conference. followed by the server.
        Jid room = Jid.of(name.toLowerCase().replace(' ', '-') + "@conference." + AppRule.SERVER);
        Intent opened = Screens.next(friends);
        Conversation group = app.service().find(andi, room);
        assertEquals(group.getUuid(), opened.getStringExtra(XmppActivity.EXTRA_CONVERSATION));
        // Budi must be online in the room on his own side, and andi's room must then list him by
        // name.
        Screens.await(() -> app.service().find(budi, room) != null && app.service().find(budi, room).getMucOptions().online());
        Screens.await(() -> group.getMucOptions().findUserByName(budi.getUsername()) != null);
    }
}
