/*
 * Runs the chat service in Robolectric against a running chat server and checks sending, failed
 * logins, retries, conversation order and avatars. Each test builds its own service through a
 * ServiceController kept in a field, so tearDown can destroy it even after a failed assertion.
 * register makes a fresh account on the server and waits until it is online. The tests then act
 * through the service and poll with await, because the connections work on other threads.
 */
package eu.pelnemex.conversations.services;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.ui.interfaces.OnAvatarPublication;
import rocks.xmpp.addr.Jid;

import static eu.pelnemex.conversations.AppRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Needs the chat server of stubs/xmpp/start.sh. */
@RunWith(RobolectricTestRunner.class)
public class XmppConnectionServiceTest {
    /**
     * The server's host comes from LITEBIG_CHAT_SERVER, or localhost when that variable is unset.
     */
    private static final String SERVER = System.getenv().getOrDefault("LITEBIG_CHAT_SERVER", "localhost");
    private ServiceController<XmppConnectionService> controller;

    @After
    public void tearDown() {
        // Null means the test has already destroyed the service itself.
        if (controller != null) {
            controller.destroy();
        }
    }

    private Account register(XmppConnectionService service, String name) throws Exception {
        // System.nanoTime in the name gives each run a new user, so registering never meets a user
        // made by an earlier run.
        Account account = new Account(Jid.of(name + System.nanoTime() + "@" + SERVER), "rahasia");
        account.setRegister(true);
        service.createAccount(account);
        // Waiting for either online or an error ends the wait as soon as registration fails, and
        // the next line then fails with the state that was reached.
        await(() -> account.getStatus() == Account.State.ONLINE || account.getStatus().isError());
        assertEquals(Account.State.ONLINE, account.getStatus());
        return account;
    }

    @Test
    public void aMessageSentByOneAccountIsStoredInTheOthersConversation() throws Exception {
        controller = Robolectric.buildService(XmppConnectionService.class).create();
        XmppConnectionService service = controller.get();
        Account sender = register(service, "andi");
        Account receiver = register(service, "budi");

        Conversation outgoing = service.findOrCreateConversation(sender, receiver.getJid().asBareJid(), false, true);
        service.sendMessage(new Message(outgoing, "halo budi", Message.ENCRYPTION_NONE));

        // The receiver's conversation is created by the incoming message, so it may still be null
        // at first; that is why both checks are needed.
        await(() -> service.find(receiver, sender.getJid().asBareJid()) != null
                && service.find(receiver, sender.getJid().asBareJid()).countMessages() == 1);
        Conversation incoming = service.find(receiver, sender.getJid().asBareJid());
        Message received = incoming.getMessages().get(0);
        assertEquals("halo budi", received.getBody());
        assertEquals(Message.STATUS_RECEIVED, received.getStatus());
        // A message that is only received, with no screen showing it, leaves the conversation
        // unread.
        assertFalse(incoming.isRead());
        // The sender's copy turns to STATUS_SEND once the server has taken it.
        await(() -> outgoing.getMessages().get(0).getStatus() == Message.STATUS_SEND);

        // Reading the database, not the conversation held in memory, shows that both the message
        // and the conversation were stored.
        List<Message> stored = service.databaseBackend.getMessages(incoming);
        assertEquals(1, stored.size());
        assertEquals("halo budi", stored.get(0).getBody());
        assertEquals(incoming.getUuid(), service.databaseBackend.getConversations(receiver, Conversation.STATUS_AVAILABLE).get(0).getUuid());
    }

    @Test
    public void aWrongPasswordLeavesTheAccountUnauthorized() throws Exception {
        controller = Robolectric.buildService(XmppConnectionService.class).create();
        XmppConnectionService service = controller.get();
        Account registered = register(service, "cici");
        // The same user name with another resource and a wrong password makes the server reject
        // the login, which the account reports as UNAUTHORIZED.
        Account intruder = new Account(Jid.of(registered.getUsername() + "@" + SERVER + "/lain"), "salah");
        service.createAccount(intruder);
        await(() -> intruder.getStatus().isError());
        assertEquals(Account.State.UNAUTHORIZED, intruder.getStatus());
    }

    @Test
    public void anAccountWhoseServerIsNotFoundTriesNoMoreOnceTheServiceIsGone() throws Exception {
        controller = Robolectric.buildService(XmppConnectionService.class).create();
        XmppConnectionService service = controller.get();
        // The .invalid top-level domain never resolves, so the connection fails while looking up
        // the server.
        Account account = new Account(Jid.of("eko@tidakada.invalid"), "rahasia");
        service.createAccount(account);
        await(() -> account.getStatus().isError());
        controller.destroy();
        // Setting the controller to null keeps tearDown from destroying the service a second time.
        controller = null;
        // the retry comes ten seconds after the failure
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The account is still OFFLINE after the retry delay has passed, which shows no retry ran
        // once the service was gone.
        assertEquals(Account.State.OFFLINE, account.getStatus());
    }

    @Test
    public void pinnedConversationsComeFirstAndAnArchivedOneReturnsWithItsMessages() throws Exception {
        controller = Robolectric.buildService(XmppConnectionService.class).create();
        XmppConnectionService service = controller.get();
        Account account = new Account(Jid.of("dedi@" + SERVER), "rahasia");
        // A disabled account never connects, so its messages stay local and this test needs no
        // server.
        account.setEnabled(false);
        service.createAccount(account);
        Conversation old = service.findOrCreateConversation(account, Jid.of("lama@" + SERVER), false, true);
        service.sendMessage(new Message(old, "pesan lama", Message.ENCRYPTION_NONE));
        // The pause gives the two messages different times, because the list orders conversations
        // by their latest message, newest first.
        Thread.sleep(5);
        Conversation recent = service.findOrCreateConversation(account, Jid.of("baru@" + SERVER), false, true);
        service.sendMessage(new Message(recent, "pesan baru", Message.ENCRYPTION_NONE));
        List<Conversation> list = new ArrayList<>();
        service.populateWithOrderedConversations(list);
        assertEquals(Arrays.asList(recent, old), list);

        // A pinned conversation goes ahead of newer conversations that are not pinned.
        service.getConvoDiPin().add(old);
        service.populateWithOrderedConversations(list);
        assertEquals(Arrays.asList(old, recent), list);

        // Archiving drops the conversation from the list but keeps it stored.
        service.archiveConversation(old);
        service.populateWithOrderedConversations(list);
        assertEquals(Arrays.asList(recent), list);
        // The archive is written in the background, so the test waits until the database has the
        // conversation before reopening it.
        await(() -> service.databaseBackend.findConversation(account, old.getJid()) != null);
        Conversation reopened = service.findOrCreateConversation(account, old.getJid(), false, true);
        // Reopening returns the same conversation, matched by uuid, together with its old message.
        assertEquals(old.getUuid(), reopened.getUuid());
        assertEquals("pesan lama", reopened.getMessages().get(0).getBody());
    }

    @Test
    public void aPictureThatIsNotSquareGivesTheMiddleOfItAsTheAvatar() throws Exception {
        controller = Robolectric.buildService(XmppConnectionService.class).create();
        XmppConnectionService service = controller.get();
        Account andi = register(service, "andi");
        Account budi = register(service, "budi");
        // 300x200, red at the left and right edges, blue in the middle
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The blue band covers x 25 to 275, so the middle 200x200 square, x 50 to 250, is all
        // blue, while the whole picture scaled down would keep red near its left and right edges.
        new Canvas(picture).drawRect(25, 0, 275, 200, blue);
        File file = new File(service.getCacheDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array lets the anonymous callback set a flag that the test can poll.
        boolean[] published = new boolean[1];
        service.publishAvatar(budi, Uri.fromFile(file), new OnAvatarPublication() {
            @Override
            public void onAvatarPublicationSucceeded() {
                published[0] = true;
            }

            @Override
            public void onAvatarPublicationFailed(int errorResId) {
            }
        });
        await(() -> published[0]);

        // The avatar is read from andi's roster entry for budi, so it must have reached the other
        // account through the server.
        Bitmap avatar = service.getAvatarService().get(andi.getRoster().getContact(budi.getJid().asBareJid()), 96);
        assertEquals(96, avatar.getWidth());
        assertEquals(96, avatar.getHeight());
        // Pixels at x 1 and x 94 lie where an uncropped picture would show red.
        assertEquals(Color.BLUE, avatar.getPixel(1, 48));
        assertEquals(Color.BLUE, avatar.getPixel(94, 48));
    }
}
