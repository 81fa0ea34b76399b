/*
 * Robolectric tests of the chats tab. A long press selects rows and shows their count as the
 * action-bar title. Menu items then pin, mute, end or show info for the selection. The tests also
 * cover a promotional banner, the news bell and the introduction shown before any chat exists.
 * Most tests build chats for one offline account with a message each; the banner and news tests
 * seed SharedPreferences first, and the last test uses online accounts. The list is read by
 * scrolling to every adapter position, because the RecyclerView only binds rows in view.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.litebig.contact.ConferenceDetailActivity;
import eu.pelnemex.conversations.litebig.contact.ContactDetailActivity;
import eu.pelnemex.conversations.litebig.misc.AllNewsActivity;
import eu.pelnemex.conversations.litebig.misc.UntukTab;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.XmppActivity;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (the chats tab) and the news it opens. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final AppRule app = new AppRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This account is created fresh before each test, so every chat starts with no conversations.
     */
    private Account account;

    /** The user's account, offline: the chats are kept on the phone. */
    @Before
    public void account() {
        account = new Account(Jid.of("andi@" + AppRule.SERVER), "rahasia");
        account.setEnabled(false);
        app.service().createAccount(account);
    }

    private Conversation chat(String with, String text) throws Exception {
        Conversation conversation = app.service().findOrCreateConversation(account, Jid.of(with + "@" + AppRule.SERVER), false, true);
        app.service().sendMessage(new Message(conversation, text, Message.ENCRYPTION_NONE));
        // Two milliseconds apart gives each chat a later last message, so the newest-first order
        // is fixed. For example, budi made first shows below cici.
        Thread.sleep(2);
        return conversation;
    }

    private static ConversationsActivityNew main() throws Exception {
        ConversationsActivityNew main = Screens.open(ConversationsActivityNew.class);
        // The tests wait for adapter items and laid-out rows before touching them.
        Screens.await(() -> list(main).getAdapter() != null && list(main).getAdapter().getItemCount() > 0 && list(main).getChildCount() > 0);
        return main;
    }

    private static RecyclerView list(ConversationsActivityNew main) {
        return main.findViewById(R.id.list);
    }

    /** The chats in the order the list shows them. */
    private static List<String> shown(ConversationsActivityNew main) throws Exception {
        // Names are read only once no layout or adapter update is pending, so they match the
        // current order.
        Screens.await(() -> !list(main).isLayoutRequested() && !list(main).hasPendingAdapterUpdates());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(main).getAdapter().getItemCount(); i++) {
            names.add(((android.widget.TextView) row(main, i).findViewById(R.id.conversation_name)).getText().toString());
        }
        return names;
    }

    /** The row at the position, scrolled to as the user does. */
    private static android.view.View row(ConversationsActivityNew main, int position) throws Exception {
        // A row out of view has no view holder until the scroll lays it out.
        list(main).scrollToPosition(position);
        Screens.await(() -> list(main).findViewHolderForAdapterPosition(position) != null);
        return list(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void longPress(ConversationsActivityNew main, int position) throws Exception {
        row(main, position).performLongClick();
        // Idling the main looper lets the selection mode the long press starts take effect before
        // the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps an item of the action bar's menu, as the user does (a tap right after another is dropped). */
    private static void tap(ConversationsActivityNew main, int item) {
        // Advancing the clock one second separates this tap from any earlier one. idle()
        // afterwards runs the work the handler posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Toolbar toolbar = main.findViewById(R.id.toolbarTabbed);
        assertTrue(toolbar.getMenu().findItem(item).isVisible());
        toolbar.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectedChatsArePinnedFirstUpToFive() throws Exception {
        Conversation first = chat("budi", "halo");
        chat("cici", "halo");
        ConversationsActivityNew main = main();
        assertEquals(2, shown(main).size());
        // budi was made first, so it sits second before pinning.
        assertEquals("budi", shown(main).get(1));
        longPress(main, 1);
        // In selection mode the title shows the number of chats selected.
        assertEquals("1", main.getSupportActionBar().getTitle().toString());
        tap(main, R.id.action_pin);
        assertTrue(app.service().getConvoDiPin().contains(first));
        assertEquals("budi", shown(main).get(0));
        assertEquals(context.getString(R.string.pin_sukses), Screens.toast());
        // After pinning, selection mode ends and the title returns to the app name.
        assertEquals(context.getString(R.string.app_name), main.getSupportActionBar().getTitle().toString());

        for (String other : new String[]{"dedi", "eka", "fajar", "gita"}) {
            chat(other, "halo");
        }
        main.refreshUi();
        Screens.await(() -> shown(main).size() == 6);
        // Rows 1 to 5 are the five unpinned chats. Pinning them with budi would make six, over the
        // limit of five. The action is refused with a toast and the pinned count stays 1.
        for (int row = 1; row < 6; row++) {
            longPress(main, row);
        }
        tap(main, R.id.action_pin);
        assertEquals(context.getString(R.string.pin_up_to_lima), Screens.toast());
        assertEquals(1, app.service().getConvoDiPin().size());
    }

    @Test
    public void aSelectedChatIsMutedUntilFurtherNoticeAndUnmuted() throws Exception {
        Conversation conversation = chat("budi", "halo");
        ConversationsActivityNew main = main();
        longPress(main, 0);
        tap(main, R.id.action_bisukan);
        android.support.v7.app.AlertDialog durations = (android.support.v7.app.AlertDialog) Screens.dialog();
        ListView items = durations.getListView();
        // The last duration in the dialog is "until further notice", stored as a mute time of
        // Long.MAX_VALUE.
        int forever = items.getCount() - 1;
        assertEquals(context.getString(R.string.until_further_notice), items.getAdapter().getItem(forever).toString());
        Screens.tap(Screens.row(items, forever));
        assertTrue(conversation.isMuted());
        assertEquals(Long.MAX_VALUE, conversation.getLongAttribute(Conversation.ATTRIBUTE_MUTED_TILL, 0));

        longPress(main, 0);
        tap(main, R.id.action_nyalakan);
        assertFalse(conversation.isMuted());
    }

    @Test
    public void endingAChatArchivesItWithoutItsMessages() throws Exception {
        // Ending budi, row 1, leaves only cici listed, while budi's conversation stays archived
        // with no messages.
        Conversation ended = chat("budi", "halo");
        chat("cici", "halo");
        ConversationsActivityNew main = main();
        longPress(main, 1);
        tap(main, R.id.action_delete);
        android.app.AlertDialog confirm = (android.app.AlertDialog) Screens.dialog();
        Screens.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.await(() -> shown(main).size() == 1);
        assertEquals("cici", shown(main).get(0));
        assertEquals(Conversation.STATUS_ARCHIVED, ended.getStatus());
        assertEquals(0, ended.countMessages());
    }

    @Test
    public void infoOpensTheContactOrTheGroupDetails() throws Exception {
        chat("budi", "halo");
        ConversationsActivityNew main = main();
        longPress(main, 0);
        tap(main, R.id.action_info);
        Intent contact = Screens.next(main);
        assertEquals(ContactDetailActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("view_contact", contact.getAction());
        assertEquals("budi@" + AppRule.SERVER, contact.getStringExtra("contact"));
        assertEquals("andi@" + AppRule.SERVER, contact.getStringExtra("account"));

        // A conference address is used to check that info opens the group screen instead.
        Conversation group = app.service().findOrCreateConversation(account, Jid.of("kumpul@conference." + AppRule.SERVER), true, false);
        // The screen is opened again so the list includes the new group, found by its name.
        ConversationsActivityNew again = main();
        Screens.await(() -> shown(again).size() == 2);
        longPress(again, shown(again).indexOf(group.getName().toString()));
        tap(again, R.id.action_info);
        Intent details = Screens.next(again);
        assertEquals(ConferenceDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("view_muc", details.getAction());
        assertEquals(group.getUuid(), details.getStringExtra("uuid"));
        assertTrue(details.getBooleanExtra("transfermutedtill", false));
    }

    @Test
    public void theBannerShowsOnceAndItsButtonOpensItsScreen() throws Exception {
        // The banner's settings are committed before the main screen opens, which is where they
        // are read.
        context.getSharedPreferences("bannerPromo", Context.MODE_PRIVATE).edit().putBoolean("blUpdate", true)
                .putString("kelas", "litebig.litecash.HomeLiteCashActivity").putString("caption", "Buka LiteCash").commit();
        chat("budi", "halo");
        ConversationsActivityNew main = main();
        android.app.AlertDialog banner = (android.app.AlertDialog) Screens.dialog();
        assertEquals("Buka LiteCash", banner.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Screens.tap(banner.getButton(DialogInterface.BUTTON_POSITIVE));
        // The class named in "kelas" is started under the app's package.
        assertEquals("eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity", Screens.next(main).getComponent().getClassName());
        main();
        // Opening the main screen again shows no new dialog, so the last dialog is still the first
        // banner.
        assertTrue(Screens.dialog() == banner);
    }

    @Test
    public void theBellOpensTheNewsAndReadingOneClearsTheUnreadFlag() throws Exception {
        // "ada" marks unread news, and the username selects the server user whose read mark
        // changes.
        context.getSharedPreferences("newsPref", Context.MODE_PRIVATE).edit().putString("adaBerita", "ada").commit();
        context.getSharedPreferences("loginPref", Context.MODE_PRIVATE).edit().putString("username_sp", "budi").commit();
        chat("cici", "halo");
        ConversationsActivityNew main = main();
        tap(main, R.id.action_notification);
        Intent newsIntent = Screens.next(main);
        assertEquals(AllNewsActivity.class.getName(), newsIntent.getComponent().getClassName());
        assertEquals("1", newsIntent.getStringExtra("asal"));
        // The bell opens the news and also finishes the main screen.
        assertTrue(main.isFinishing());

        AllNewsActivity news = Screens.open(newsIntent);
        ListView items = news.findViewById(R.id.list_news);
        Screens.await(() -> items.getAdapter().getCount() == 2);
        // populateItems lays out the list's rows so getChildAt can reach the first one.
        shadowOf(items).populateItems();
        assertEquals("liteBIG kini bisa berbagi lokasi", ((android.widget.TextView) items.getChildAt(0).findViewById(R.id.text_view_judul)).getText().toString());
        Screens.tap(Screens.row(items, 0));
        Intent page = Screens.next(news);
        assertEquals(UntukTab.class.getName(), page.getComponent().getClassName());
        assertEquals("ya", page.getStringExtra("mbel"));
        // the seeded link on the stand-in's own address, whatever its port
        assertEquals(IPAddress.getBaseAPIUrl() + "berita/2", page.getStringExtra("urlwv"));

        UntukTab reader = Screens.open(page);
        // Opening the news item flips the flag to "tidak" and makes the server record item 2 as
        // budi's last read.
        Screens.await(() -> "tidak".equals(context.getSharedPreferences("newsPref", Context.MODE_PRIVATE).getString("adaBerita", null)));
        assertEquals("2", app.server().data("users").getAsJsonObject().getAsJsonObject("budi").get("newsRead").getAsString());
        assertEquals(IPAddress.getBaseAPIUrl() + "berita/2", shadowOf((android.webkit.WebView) reader.findViewById(R.id.web_emas)).getLastLoadedUrl());
    }

    @Test
    public void aFirstChatArrivingOnTheIntroductionIsListed() throws Exception {
        Account budi = app.onlineAccount("budi");
        Account cici = app.onlineAccount("cici");
        ConversationsActivityNew main = Screens.open(ConversationsActivityNew.class);
        android.view.View intro = main.findViewById(R.id.linearLayoutIntroduction);
        // With no chats, the introduction shows and the list stays hidden.
        Screens.await(intro::isShown);
        assertFalse(list(main).isShown());

        Conversation outgoing = app.service().findOrCreateConversation(cici, budi.getJid().asBareJid(), false, true);
        app.service().sendMessage(new Message(outgoing, "halo budi", Message.ENCRYPTION_NONE));
        // Polling waits until the message is sent, budi has the conversation and the list shows
        // cici's row.
        Screens.await(() -> outgoing.getMessages().get(0).getStatus() == Message.STATUS_SEND
                && app.service().find(budi, cici.getJid().asBareJid()) != null && list(main).isShown()
                && shown(main).contains(cici.getUsername()));
        assertFalse(intro.isShown());
        Screens.tap(row(main, shown(main).indexOf(cici.getUsername())));
        Intent chat = Screens.next(main);
        // Tapping the row opens budi's conversation with cici, identified by its UUID.
        assertEquals(app.service().find(budi, cici.getJid().asBareJid()).getUuid(), chat.getStringExtra(XmppActivity.EXTRA_CONVERSATION));
    }
}
