/*
 * Drives the contact screens under Robolectric with the service and test server that AppRule sets
 * up. Each screen is opened with the intent extras its callers use, and the test asserts on views,
 * dialogs and the intents that a tap starts. Friendship is set directly with setInRoster on the
 * account's roster contact. Disabled accounts are used where only local state matters, and online
 * accounts where the server must see the change. Most actions tap a control and then poll with
 * Screens.await, because the screens change only after work that does not finish within the tap.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.commons.lang3.StringEscapeUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.chat.PreviewProfilePictureActivity;
import eu.pelnemex.conversations.ui.ConversationActivity;
import eu.pelnemex.conversations.ui.XmppActivity;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: their details, adding, deleting and blocking them, the friends tab, and the user's own status. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {
    /**
     * As a JUnit rule it wraps every test method, so each test gets its own service and server
     * state.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Application context, used in assertions to read string resources and shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The details screen as the main screen's info starts it. */
    private static ContactDetailActivity details(Account account, Jid contact) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class);
        intent.setAction("view_contact");
        // The account is passed as its escaped bare JID, so any resource on the account's JID
        // never reaches the screen.
        intent.putExtra("account", account.getJid().asBareJid().toEscapedString());
        intent.putExtra("contact", contact.toEscapedString());
        intent.putExtra("asal", "");
        return Screens.open(intent);
    }

    /**
     * Disables the account before the service registers it, so its roster and screens can be used
     * without a session to the server.
     */
    private Account offline(String name) {
        Account account = new Account(Jid.of(name + "@" + AppRule.SERVER), "rahasia");
        account.setEnabled(false);
        app.service().createAccount(account);
        return account;
    }

    @Test
    public void aFriendsDetailsShowWhatHeSharesAndHisNumberCanBeDialled() throws Exception {
        Account account = offline("andi");
        account.getRoster().getContact(Jid.of("budi@" + AppRule.SERVER)).setInRoster(true);
        ContactDetailActivity budi = details(account, Jid.of("budi@" + AppRule.SERVER));
        // Budi's shared fields fill in after the screen opens, so the status is awaited before the
        // number and the hidden email row are checked.
        Screens.await(() -> "Sedang di kantor".equals(Screens.text(budi, R.id.presence_status_message)));
        assertEquals("+62 812-3456-7890", Screens.text(budi, R.id.txtPhone));
        assertFalse(budi.findViewById(R.id.lytEmail).isShown());
        Screens.tap(budi.findViewById(R.id.imgCall));
        // Dialling is confirmed in a dialog, and the dial intent is the next one started after its
        // positive button.
        Screens.tap(((android.app.AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = Screens.next(budi);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number shown as +62 812-3456-7890 is dialled with its spaces and dashes dropped,
        // giving tel:+6281234567890.
        assertEquals("tel:+6281234567890", dial.getDataString());

        // Tapping the photo starts the picture preview, whose username extra and title are both
        // budi.
        Screens.tap(budi.findViewById(R.id.imgPhotoProfile));
        Intent photo = Screens.next(budi);
        assertEquals(PreviewProfilePictureActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("budi", photo.getStringExtra("username"));
        assertEquals("budi", Screens.open(photo).getTitle().toString());

        // sari shares her email, not her number; someone not a friend shows neither
        account.getRoster().getContact(Jid.of("sari@" + AppRule.SERVER)).setInRoster(true);
        ContactDetailActivity sari = details(account, Jid.of("sari@" + AppRule.SERVER));
        Screens.await(() -> "sari@litebig.id".equals(Screens.text(sari, R.id.txtEmail)));
        assertFalse(sari.findViewById(R.id.imgCall).isShown());
        // Taking sari out of the roster makes the same JID a stranger, so the screen offers to add
        // a friend instead of showing details.
        account.getRoster().getContact(Jid.of("sari@" + AppRule.SERVER)).setInRoster(false);
        ContactDetailActivity stranger = details(account, Jid.of("sari@" + AppRule.SERVER));
        assertTrue(stranger.findViewById(R.id.lytAddFriend).isShown());
        // Gives the stranger's details time to load, so the email row is checked after any load
        // has run rather than before it.
        Thread.sleep(300);
        Screens.await(() -> true);
        assertFalse(stranger.findViewById(R.id.lytEmail).isShown());
    }

    @Test
    public void aPersonIsAddedAsFriendThenBlockedThenDeleted() throws Exception {
        // Both accounts are online so that the friend request, the block and the delete all go
        // through the server.
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        ContactDetailActivity screen = details(andi, budi.getJid().asBareJid());
        Contact contact = andi.getRoster().getContact(budi.getJid().asBareJid());
        Screens.tap(screen.findViewById(R.id.lytAddFriend));
        // android.R.id.button1 is the positive button of the confirmation dialog.
        Screens.tap(Screens.dialog().findViewById(android.R.id.button1));
        Screens.await(contact::showInRoster);
        // The contact joins the roster first, and only after that does the screen replace the add
        // row with the delete row.
        Screens.await(() -> screen.findViewById(R.id.lytDeleteFriend).isShown());

        // The block row toggles: the first confirmation blocks and relabels the row with the
        // unblock title, and the second confirmation unblocks.
        Screens.tap(screen.findViewById(R.id.lytBlock));
        Screens.tap(Screens.dialog().findViewById(android.R.id.button1));
        Screens.await(contact::isBlocked);
        Screens.await(() -> context.getString(R.string.unblock_contact_btn_title).equals(Screens.text(screen, R.id.txtBlock)));
        Screens.tap(screen.findViewById(R.id.lytBlock));
        Screens.tap(Screens.dialog().findViewById(android.R.id.button1));
        Screens.await(() -> !contact.isBlocked());

        Screens.tap(screen.findViewById(R.id.lytDeleteFriend));
        // The test passes once the contact leaves the roster.
        Screens.tap(((android.app.AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.await(() -> !contact.showInRoster());
    }

    @Test
    public void theFriendsTabListsFriendsAndOpensAChat() throws Exception {
        Account account = offline("andi");
        account.getRoster().getContact(Jid.of("budi@" + AppRule.SERVER)).setInRoster(true);
        account.getRoster().getContact(Jid.of("cici@" + AppRule.SERVER)).setInRoster(true);
        StartConversationBaruActivity friends = Screens.open(StartConversationBaruActivity.class);
        RecyclerView list = friends.findViewById(R.id.list);
        // Waits until the adapter holds at least five rows, which is more than the two friends
        // alone; position 1, not 0, holds the first friend, budi.
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
        Screens.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        TextView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.expandedListItem);
        assertEquals("budi", first.getText().toString());
        Screens.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent chat = Screens.next(friends);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is identified by the UUID of the conversation the service finds for budi on
        // this account.
        assertEquals(app.service().find(account, Jid.of("budi@" + AppRule.SERVER)).getUuid(),
                chat.getStringExtra(XmppActivity.EXTRA_CONVERSATION));
    }

    @Test
    public void theNewStatusIsSetAndSentToTheServer() throws Exception {
        Account account = app.onlineAccount("budi");
        // Copies budi's server record under this account's user name, so a record exists even if
        // that name differs from budi.
        app.server().data("users").getAsJsonObject().add(account.getUsername(),
                app.server().data("users").getAsJsonObject().get("budi").deepCopy());
        Intent intent = new Intent(context, SetPresenceActivity.class);
        // This screen takes the account as an unescaped bare JID string, unlike the details
        // screen.
        intent.putExtra("account", account.getJid().asBareJid().toString());
        SetPresenceActivity screen = Screens.open(intent);
        EditText status = screen.findViewById(R.id.presence_status_message);
        Screens.await(() -> "Sedang di kantor".equals(status.getText().toString()));

        status.setText("");
        Screens.tap(screen.findViewById(R.id.change_presence));
        // An empty status is refused with a toast, and the screen stays open.
        assertEquals(context.getString(R.string.status_should_not_empty), Screens.toast());
        assertFalse(screen.isFinishing());

        status.setText("Rapat sampai sore \u2615");
        Screens.tap(screen.findViewById(R.id.change_presence));
        assertTrue(screen.isFinishing());
        assertEquals("Rapat sampai sore \u2615", account.getPresenceStatusMessage());
        Screens.await(() -> StringEscapeUtils.escapeJava("Rapat sampai sore \u2615").equals(
                app.server().data("users").getAsJsonObject().getAsJsonObject(account.getUsername()).get("statmessage").getAsString()));
        // After the status is sent, the status key in the pendingChange preferences must read
        // tidak.
        Screens.await(() -> "tidak".equals(context.getSharedPreferences("pendingChange", 0).getString("status", null)));
    }

    @Test
    public void aCodeGivenByCallIsCheckedOnceItsFourDigitsAreTyped() throws Exception {
        // the code screen of a number change as the number screen opens it when the code comes by call
        Intent intent = new Intent(context, InputOTPChangeNumberActivity.class);
        // Every extra is a string, including the flags max and tambahan.
        intent.putExtra("noPhone", "6285799998888");
        intent.putExtra("phone", "6281234567890");
        intent.putExtra("username", "budi");
        intent.putExtra("email", "budi@litebig.id");
        intent.putExtra("kategori", "citcall");
        intent.putExtra("max", "false");
        intent.putExtra("tambahan", "false");
        InputOTPChangeNumberActivity screen = Screens.open(intent);
        ((EditText) screen.findViewById(R.id.pinView)).setText("1234");
        // Four digits enable the confirm button, and the code is checked without tapping it; 1234
        // is not the expected code, so the wrong-code error appears.
        assertTrue(screen.findViewById(R.id.btn_confirm).isEnabled());
        Screens.await(() -> context.getString(R.string.wrong_code).equals(Screens.text(screen, R.id.textError)));
    }
}
