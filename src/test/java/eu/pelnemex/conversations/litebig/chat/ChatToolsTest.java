package eu.pelnemex.conversations.litebig.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a chat offers besides messages: searching its text, choosing a wallpaper, a phone-book
 * contact, forwarding a text. Nothing in the app starts these screens yet (their starter is the
 * conversation screen's menu): they are opened with the extras they read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatToolsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void searchingAChatListsTheMatchingMessagesAndReturnsTheOneTapped() throws Exception {
        Account account = new Account(Jid.of("andi@" + AppRule.SERVER), "rahasia");
        account.setEnabled(false);
        app.service().createAccount(account);
        Conversation chat = app.service().findOrCreateConversation(account, Jid.of("budi@" + AppRule.SERVER), false, true);
        for (String text : new String[]{"halo budi", "besok Rapat jam 9", "makan siang?", "rapat dibatalkan"}) {
            app.service().sendMessage(new Message(chat, text, Message.ENCRYPTION_NONE));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchTextActivity.class);
        intent.putExtra("selCon", chat.getUuid());
        SearchTextActivity search = Screens.open(intent);
        assertEquals(search.getString(R.string.search_message), Screens.text(search, R.id.desc_search));

        Toolbar toolbar = search.findViewById(R.id.toolbarParent);
        EditText field = toolbar.getMenu().findItem(R.id.action_search).getActionView().findViewById(R.id.search_field);
        field.setText("rapat");
        Thread.sleep(700);
        ListView found = search.findViewById(R.id.listview_search_text);
        Screens.await(() -> found.isShown() && found.getAdapter().getCount() == 2);
        Screens.tap(Screens.row(found, 1));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("3", result.getStringExtra("posisi"));
        assertEquals("rapat", result.getStringExtra("needle"));
        assertEquals(chat.getMessages().get(3).getUuid(), result.getStringExtra("uuidPesan"));

        field.setText("kopi");
        Thread.sleep(700);
        Screens.await(() -> search.getString(R.string.not_found).equals(Screens.text(search, R.id.desc_search)));
    }

    @Test
    public void aWallpaperColourChosenAndSetIsReturned() throws Exception {
        CustomGalleryActivity gallery = Screens.open(CustomGalleryActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        Screens.await(() -> grid.findViewHolderForAdapterPosition(4) != null);
        String colour = gallery.getResources().getStringArray(R.array.wallpaper_colors)[0];
        Screens.tap(grid.findViewHolderForAdapterPosition(4).itemView);
        Intent preview = Screens.next(gallery);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(colour, preview.getStringExtra("EXTRA_COLOR"));

        ImagePreviewActivity screen = Screens.open(preview);
        Screens.tap(screen.findViewById(R.id.txtSet));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(gallery).receiveResult(preview, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(colour, shadowOf(gallery).getResultIntent().getStringExtra("RESULT_COLOR"));
        assertTrue(gallery.isFinishing());
    }

    private static SaveSharePhonebookActivity phonebook(String jenis, int tipe) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveSharePhonebookActivity.class);
        intent.putExtra("name", "Budi Santoso");
        intent.putStringArrayListExtra("nomor", new ArrayList<>(Arrays.asList("081234567890", "021555123")));
        intent.putExtra("jenis", jenis);
        intent.putExtra("tipe_pesan", tipe);
        return Screens.open(intent);
    }

    @Test
    public void aPhoneBookContactSendsTheTickedNumbersOrIsSavedAsAVCard() throws Exception {
        SaveSharePhonebookActivity send = phonebook("send", 0);
        ListView numbers = send.findViewById(R.id.list_nomor);
        shadowOf(numbers).populateItems();
        CheckBox mobile = numbers.getChildAt(0).findViewById(R.id.checkBox_nomor);
        CheckBox office = numbers.getChildAt(1).findViewById(R.id.checkBox_nomor);
        assertTrue(mobile.isChecked() && office.isChecked());
        mobile.setChecked(false);
        office.setChecked(false);
        Screens.tap(send.findViewById(R.id.button_save));
        assertTrue(shows(Screens.dialog().getWindow().getDecorView(), send.getString(R.string.atleast_one)));
        Screens.tap(Screens.dialog().findViewById(android.R.id.button3));
        office.setChecked(true);
        Screens.tap(send.findViewById(R.id.button_save));
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertEquals(Arrays.asList("021555123"), shadowOf(send).getResultIntent().getStringArrayListExtra("nomor"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SaveSharePhonebookActivity save = phonebook("save", 9);
        Screens.tap(save.findViewById(R.id.button_save));
        Intent view = Screens.next(save);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/x-vcard", view.getType());
        java.io.File[] cards = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "vcf_lb").listFiles();
        assertEquals(1, cards.length);
        assertTrue(view.getData().toString().endsWith(cards[0].getName()));
        String text = new String(java.nio.file.Files.readAllBytes(cards[0].toPath()), "UTF-8");
        assertTrue(text, text.contains("FN:Budi Santoso\r\nTEL;TYPE=WORK,VOICE:081234567890\r\nTEL;TYPE=WORK,VOICE:021555123\r\n"));
    }

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTextIsForwardedToEachFriendChecked() throws Exception {
        Account account = app.onlineAccount("andi");
        for (String name : new String[]{"budi", "cici"}) {
            Contact friend = account.getRoster().getContact(Jid.of(name + "@" + AppRule.SERVER));
            app.service().createContact(friend, false);
            Screens.await(friend::showInRoster);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseContactForwardActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, "lihat ini");
        intent.putExtra("jenis", "forward");
        ChooseContactForwardActivity chooser = Screens.open(intent);
        ExpandableListView list = chooser.getListView();
        Screens.await(() -> chooser.getListItems().size() == 2);
        list.expandGroup(1);
        shadowOf(list).populateItems();
        for (int child = 0; child < 2; child++) {
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child));
            Screens.tap(Screens.row(list, flat));
        }
        Screens.tap(chooser.findViewById(R.id.button_multiple_contact_share));
        for (String name : new String[]{"budi", "cici"}) {
            Screens.await(() -> app.service().find(account, Jid.of(name + "@" + AppRule.SERVER)) != null
                    && app.service().find(account, Jid.of(name + "@" + AppRule.SERVER)).countMessages() == 1);
            assertEquals("lihat ini", app.service().find(account, Jid.of(name + "@" + AppRule.SERVER)).getLatestMessage().getBody());
        }
    }
}
