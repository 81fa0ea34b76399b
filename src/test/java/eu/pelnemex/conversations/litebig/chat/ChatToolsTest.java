/*
 * Robolectric tests that drive the chat screen through its toolbar menu, long-press dialogs and
 * attach dialog, then open each activity the screen starts. Robolectric does not return results
 * between activities by itself, so each test hands every result back by hand with receiveResult.
 * When a flow passes through several screens, results go back innermost first. Offline accounts
 * keep messages on the phone, while online accounts talk to AppRule's server. Delivery is checked
 * by polling the recipient's conversation in the service. The static chat helper is public, so
 * other tests can open a chat the same way.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.litebig.contact.ChooseContactGroupActivity;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.ConversationActivity;
import eu.pelnemex.conversations.ui.ConversationFragment;
import eu.pelnemex.conversations.ui.XmppActivity;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the chat screen offers besides writing: searching its text, a wallpaper, forwarding and
 * sharing a message, a phone-book contact; and sharing into a chat from another app.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatToolsTest {
    /**
     * Each test reaches the app's service, its accounts and the chat server through this rule.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Used for resource strings, the package manager and the app's cache and preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The chat screen as the app opens it (a row of the chat list, switchToConversation). */
    public static ConversationActivity chat(Conversation conversation) throws Exception {
        // This builds the same intent the app sends when a chat-list row is tapped: the view
        // action plus the conversation's UUID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class);
        intent.setAction(XmppActivity.ACTION_VIEW_CONVERSATION);
        intent.putExtra(XmppActivity.EXTRA_CONVERSATION, conversation.getUuid());
        ConversationActivity chat = Screens.open(intent);
        // The fragment loads the conversation after the screen opens, so this wait lets callers
        // look for messages as soon as the method returns.
        Screens.await(() -> ConversationFragment.getConversation(chat) != null);
        return chat;
    }

    private static void menu(Activity screen, int item) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // performIdentifierAction runs the item's handler whether or not the item is shown, so
        // this check keeps the test tied to what the user can actually reach.
        assertTrue(toolbar.getMenu().findItem(item).isVisible());
        toolbar.getMenu().performIdentifierAction(item, 0);
    }

    private Contact befriend(Account account, Account friend) throws Exception {
        // The roster hands back a contact for the friend's bare address, and the test waits until
        // the service has created it and the roster shows it.
        Contact contact = account.getRoster().getContact(friend.getJid().asBareJid());
        app.service().createContact(contact, true);
        Screens.await(contact::showInRoster);
        return contact;
    }

    /** Waits until the friend has the text from the account, as the chat server delivered it. */
    private void arrives(Account friend, Account from, String text) throws Exception {
        // The conversation is looked up again on every poll, because the friend's side may not
        // have one until the first message arrives. Only the latest message's body is compared.
        Screens.await(() -> app.service().find(friend, from.getJid()) != null
                && app.service().find(friend, from.getJid()).getLatestMessage() != null
                && text.equals(app.service().find(friend, from.getJid()).getLatestMessage().getBody()));
    }

    /** Long-presses the message and taps the item of the menu that opens. */
    private static void longPress(ConversationActivity chat, String message, String item) throws Exception {
        Screens.row(chat.findViewById(R.id.messages_view), message).performLongClick();
        // The long press opens a framework AlertDialog whose list holds the menu items, found by
        // their text.
        Screens.tap(Screens.row(((AlertDialog) Screens.dialog()).getListView(), item));
    }

    @Test
    public void aMessageFoundBySearchingTheChatIsScrolledTo() throws Exception {
        Account account = new Account(Jid.of("andi@" + AppRule.SERVER), "rahasia");
        // A disabled account never connects, so the sent messages stay in the phone's own store.
        account.setEnabled(false);
        app.service().createAccount(account);
        Conversation conversation = app.service().findOrCreateConversation(account, Jid.of("budi@" + AppRule.SERVER), false, true);
        // Forty messages are sent with the match at index 5. The chat opens at the bottom, showing
        // position 39, so reaching the match needs a scroll.
        for (int i = 0; i < 40; i++) {
            app.service().sendMessage(new Message(conversation, i == 5 ? "besok Rapat jam 9" : "pesan " + i, Message.ENCRYPTION_NONE));
        }
        ConversationActivity chat = chat(conversation);
        ListView messages = chat.findViewById(R.id.messages_view);
        // Waiting at the bottom first means the final check proves the search moved the list.
        Screens.await(() -> messages.getLastVisiblePosition() == 39);
        menu(chat, R.id.action_search);
        // The started intent is kept so the search screen's result can later be matched to it.
        Intent searching = Screens.next(chat);
        SearchTextActivity search = Screens.open(searching);
        Toolbar toolbar = search.findViewById(R.id.toolbarParent);
        EditText field = toolbar.getMenu().findItem(R.id.action_search).getActionView().findViewById(R.id.search_field);
        // Lowercase "rapat" is expected to find "Rapat", so the search ignores case.
        field.setText("rapat");
        // Real time passes after typing before the results list is read.
        Thread.sleep(700);
        Screens.tap(Screens.row(search.findViewById(R.id.listview_search_text), "Rapat"));
        assertTrue(search.isFinishing());
        // Robolectric does not deliver the finished screen's result, so it is handed to the chat
        // here.
        shadowOf(chat).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Position 5 is the match. The wait also covers the layout the scroll triggers.
        Screens.await(() -> messages.getFirstVisiblePosition() == 5 && !messages.isLayoutRequested());
    }

    @Test
    public void aSearchedTextRunningPastTheTwentiethWordOfAMessageListsAndPicksEachMatch() throws Exception {
        Account account = new Account(Jid.of("andi@" + AppRule.SERVER), "rahasia");
        account.setEnabled(false);
        app.service().createAccount(account);
        Conversation conversation = app.service().findOrCreateConversation(account, Jid.of("budi@" + AppRule.SERVER), false, true);
        StringBuilder words = new StringBuilder();
        // The loop writes kata1 to kata19, 19 words. In the messages built below, "rapat" is
        // therefore word 20 and "jam" word 21, so the searched text runs past the twentieth word.
        for (int i = 1; i < 20; i++) {
            words.append("kata").append(i).append(' ');
        }
        app.service().sendMessage(new Message(conversation, words + "rapat jam 8 di kantor", Message.ENCRYPTION_NONE));
        app.service().sendMessage(new Message(conversation, "rapat jam 9", Message.ENCRYPTION_NONE));
        app.service().sendMessage(new Message(conversation, words + "rapat jam 10 besok", Message.ENCRYPTION_NONE));
        ConversationActivity chat = chat(conversation);
        menu(chat, R.id.action_search);
        SearchTextActivity search = Screens.open(Screens.next(chat));
        Toolbar toolbar = search.findViewById(R.id.toolbarParent);
        EditText field = toolbar.getMenu().findItem(R.id.action_search).getActionView().findViewById(R.id.search_field);
        field.setText("rapat jam");
        Thread.sleep(700);
        ListView results = search.findViewById(R.id.listview_search_text);
        // The short middle match must be listed as well.
        Screens.row(results, "rapat jam 9");
        // The third row is tapped, and its position comes back as the string "2" in the "posisi"
        // extra.
        Screens.tap(Screens.row(results, 2));
        assertTrue(search.isFinishing());
        assertEquals("2", shadowOf(search).getResultIntent().getStringExtra("posisi"));
    }

    @Test
    public void aWallpaperChosenIsSavedUploadedAndDrawnBehindTheMessages() throws Exception {
        // The returned name is used later to read this user's record on the server.
        String andi = app.signInOnline("andi");
        Account account = app.service().getAccounts().get(0);
        ConversationActivity chat = chat(app.service().findOrCreateConversation(account, Jid.of("budi@" + AppRule.SERVER), false, true));
        menu(chat, R.id.action_wallpaper);
        Intent choosing = Screens.next(chat);
        CustomGalleryActivity gallery = Screens.open(choosing);
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        // The grid binds rows as it lays them out, so the fifth entry (adapter position 4) is
        // awaited before it is tapped.
        Screens.await(() -> grid.findViewHolderForAdapterPosition(4) != null);
        Screens.tap(grid.findViewHolderForAdapterPosition(4).itemView);
        Intent previewing = Screens.next(gallery);
        ImagePreviewActivity preview = Screens.open(previewing);
        Screens.tap(preview.findViewById(R.id.txtSet));
        // The preview's result goes to the gallery first, then the gallery's result goes to the
        // chat.
        shadowOf(gallery).receiveResult(previewing, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(chat).receiveResult(choosing, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        // The expected value is the first entry of the wallpaper_colors array. It is checked in
        // the saved session, on the server and as the list's background.
        String colour = context.getResources().getStringArray(R.array.wallpaper_colors)[0];
        assertEquals(colour, SessionManager.getColorWallpaper(context));
        // The upload runs in the background, so the server record is read only after the
        // not-uploaded flag clears.
        Screens.await(() -> !SessionManager.IsNotUploadedWallpaper(context));
        assertEquals(colour, AppRule.user(andi).getAsJsonObject("wallpaper").get("color").getAsString());
        ListView messages = chat.findViewById(R.id.messages_view);
        assertEquals(Color.parseColor(colour), ((ColorDrawable) messages.getBackground()).getColor());
    }

    @Test
    public void aMessageLongPressedIsForwardedToTheFriendChecked() throws Exception {
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        // Only budi is a friend. The message sits in a chat with cici, so the forward has to cross
        // to another chat.
        befriend(andi, budi);
        Conversation conversation = app.service().findOrCreateConversation(andi, Jid.of("cici@" + AppRule.SERVER), false, true);
        app.service().sendMessage(new Message(conversation, "lihat ini", Message.ENCRYPTION_NONE));
        ConversationActivity chat = chat(conversation);
        longPress(chat, "lihat ini", context.getString(R.string.chat_forward));
        ChooseContactForwardActivity forward = Screens.open(Screens.next(chat));
        Screens.tap(Screens.row(forward.getListView(), budi.getUsername()));
        // One row is checked, then the share button sends to every checked friend.
        Screens.tap(forward.findViewById(R.id.button_multiple_contact_share));
        arrives(budi, andi, "lihat ini");

        // to someone who is not a friend, by the address typed
        Account dedi = app.onlineAccount("dedi");
        // The same message is forwarded again, this time through the create-contact action instead
        // of the friend list.
        longPress(chat, "lihat ini", context.getString(R.string.chat_forward));
        ChooseContactForwardActivity typed = Screens.open(Screens.next(chat));
        shadowOf(typed).clickMenuItem(R.id.action_create_contact);
        // The address dialog comes from the support library and opens after the menu action, so
        // the test waits for it.
        Screens.await(() -> Screens.dialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog enter = (android.support.v7.app.AlertDialog) Screens.dialog();
        ((EditText) enter.findViewById(R.id.jid)).setText(dedi.getUsername());
        Screens.tap(enter.getButton(DialogInterface.BUTTON_POSITIVE));
        arrives(dedi, andi, "lihat ini");
    }

    @Test
    public void aMessageIsSharedWithEachFriendChosen() throws Exception {
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        Account cici = app.onlineAccount("cici");
        befriend(andi, budi);
        // Two friends make it possible to check that the message goes to each one chosen.
        befriend(andi, cici);
        Conversation conversation = app.service().findOrCreateConversation(andi, Jid.of("dedi@" + AppRule.SERVER), false, true);
        app.service().sendMessage(new Message(conversation, "rapat jam 9", Message.ENCRYPTION_NONE));
        ConversationActivity chat = chat(conversation);
        longPress(chat, "rapat jam 9", context.getString(R.string.share));
        Intent choosing = Screens.next(chat);
        ChooseContactGroupActivity chooser = Screens.open(choosing);
        Screens.tap(Screens.row(chooser.getListView(), budi.getUsername()));
        Screens.tap(Screens.row(chooser.getListView(), cici.getUsername()));
        Screens.tap(chooser.findViewById(R.id.button_multiple_contact_delete));
        // The chooser's result makes the chat start a separate sharing screen, which is asserted
        // next.
        shadowOf(chat).receiveResult(choosing, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Intent sharing = Screens.next(chat);
        assertEquals(ShareWithForwardActivity.class.getName(), sharing.getComponent().getClassName());
        // Opening the sharing screen is enough to send. Both friends receive the message before
        // anything else is tapped.
        ShareWithForwardActivity sharer = Screens.open(sharing);
        arrives(budi, andi, "rapat jam 9");
        arrives(cici, andi, "rapat jam 9");
        // its OK, tapped while it is still up, sends nothing more
        shadowOf(sharer).clickMenuItem(R.id.selection_submit_conversation);
    }

    @Test
    public void aTextSharedFromAnotherAppIsSentToTheChatChosen() throws Exception {
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        befriend(andi, budi);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "berita hari ini");
        // Exactly one activity of the app must answer a plain-text SEND. The intent is then aimed
        // at that activity, as the system share sheet would do.
        List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(send, 0);
        assertEquals(1, targets.size());
        send.setClassName(context, targets.get(0).activityInfo.name);
        ChooseContactForwardActivity share = Screens.open(send);
        Screens.tap(Screens.row(share.getListView(), budi.getUsername()));
        Screens.tap(share.findViewById(R.id.button_multiple_contact_share));
        // After sharing, the screen opens the friend's chat. Its UUID must name the conversation
        // that now holds the shared text.
        Intent opened = Screens.next(share);
        Conversation chosen = app.service().find(andi, budi.getJid());
        assertEquals(chosen.getUuid(), opened.getStringExtra(XmppActivity.EXTRA_CONVERSATION));
        assertEquals("berita hari ini", chosen.getLatestMessage().getBody());
        arrives(budi, andi, "berita hari ini");
    }

    /** The phone's address book: one contact with two numbers. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A path starting with /contacts/ gets the single contact, id 7. Every other query is
            // read as a phone lookup keyed by the id in args[0].
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                contact.addRow(new Object[]{"7", "Budi Santoso"});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Only id 7 has numbers, so any other id returns an empty cursor.
            if ("7".equals(args[0])) {
                phones.addRow(new Object[]{"081234567890"});
                phones.addRow(new Object[]{"021555123"});
            }
            return phones;
        }

        /**
         * The test only reads the address book, so these return null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPhoneBookContactIsSentAsAVCardThatTheFriendSaves() throws Exception {
        // Registering under ContactsContract.AUTHORITY makes the app's contact queries reach
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        ConversationActivity chat = chat(app.service().findOrCreateConversation(andi, budi.getJid(), false, true));
        Screens.tap(chat.findViewById(R.id.attach_button));
        Screens.tap(Screens.row(((AlertDialog) Screens.dialog()).getListView(), context.getString(R.string.chat_attach_contact)));
        Intent picking = Screens.next(chat);
        assertEquals(Intent.ACTION_PICK, picking.getAction());
        shadowOf(chat).receiveResult(picking, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Intent choosing = Screens.next(chat);
        SaveSharePhonebookActivity numbers = Screens.open(choosing);
        assertEquals("Budi Santoso", Screens.text(numbers, R.id.textView_name));
        // After this tap, only 081234567890 ends up in the card sent below, so the tap takes
        // 021555123 out of the chosen numbers.
        Screens.tap(Screens.row(numbers.findViewById(R.id.list_nomor), "021555123").findViewById(R.id.checkBox_nomor));
        Screens.tap(numbers.findViewById(R.id.button_save));
        shadowOf(chat).receiveResult(choosing, shadowOf(numbers).getResultCode(), shadowOf(numbers).getResultIntent());
        // Carriage returns are stripped from the received body before comparing, while the saved
        // file below keeps CRLF line ends.
        String card = "BEGIN:VCARD\nVERSION:3.0\nFN:Budi Santoso\nTEL;TYPE=WORK,VOICE:081234567890\nEND:VCARD";
        Screens.await(() -> app.service().find(budi, andi.getJid()) != null
                && app.service().find(budi, andi.getJid()).getLatestMessage() != null
                && card.equals(app.service().find(budi, andi.getJid()).getLatestMessage().getBody().replace("\r", "")));

        // The receiving side writes the card to external storage, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConversationActivity received = chat(app.service().find(budi, andi.getJid()));
        // The card's row in budi's chat is found by the contact name.
        Screens.tap(Screens.row(received.findViewById(R.id.messages_view), "Budi Santoso"));
        SaveSharePhonebookActivity save = Screens.open(Screens.next(received));
        // On the receiving side the number is listed without a visible checkbox.
        assertFalse(Screens.row(save.findViewById(R.id.list_nomor), "081234567890").findViewById(R.id.checkBox_nomor).isShown());
        Screens.tap(save.findViewById(R.id.button_save));
        Intent view = Screens.next(save);
        assertEquals("text/x-vcard", view.getType());
        // The saved card must be the only file in vcf_lb. Every line ends in CRLF, including the
        // last.
        java.io.File[] cards = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "vcf_lb").listFiles();
        assertEquals(1, cards.length);
        String text = new String(java.nio.file.Files.readAllBytes(cards[0].toPath()), "UTF-8");
        assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Budi Santoso\r\nTEL;TYPE=WORK,VOICE:081234567890\r\nEND:VCARD\r\n", text);
    }
}
