/*
 * An Android service that keeps XMPP accounts connected and holds their open conversations, pinned
 * order, rosters and presence in memory. onCreate loads accounts and open conversations from the
 * database, restores the pinned list, then starts connecting enabled accounts. The connection
 * calls back into onAccountOnline, scheduleReconnect and onMessageReceived. A single-thread
 * executor runs database writes and outgoing requests one at a time in submission order, and a
 * cached pool runs connects. Screens bind through the local binder and register listener sets,
 * which are notified after each change.
 */
package eu.pelnemex.conversations.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import eu.pelnemex.conversations.Config;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.crypto.PgpEngine;
import eu.pelnemex.conversations.crypto.axolotl.AxolotlService;
import eu.pelnemex.conversations.crypto.axolotl.FingerprintStatus;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Bookmark;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.entities.MucOptions;
import eu.pelnemex.conversations.entities.PresenceTemplate;
import eu.pelnemex.conversations.persistance.DatabaseBackend;
import eu.pelnemex.conversations.persistance.FileBackend;
import eu.pelnemex.conversations.ui.UiCallback;
import eu.pelnemex.conversations.ui.interfaces.OnAvatarPublication;
import eu.pelnemex.conversations.utils.XmppUri;
import eu.pelnemex.conversations.xmpp.OnKeyStatusUpdated;
import eu.pelnemex.conversations.xmpp.OnUpdateBlocklist;
import eu.pelnemex.conversations.xmpp.XmppConnection;
import rocks.xmpp.addr.Jid;

/**
 * Keeps the accounts connected and holds the chat state: conversations with their messages,
 * rosters, presences and group chats. Screens bind to it and register for its updates.
 */
public class XmppConnectionService extends Service {
    /**
     * Name of the preferences file for the pinned list; its "uuids" key holds their uuids joined
     * by commas, in pin order.
     */
    private static final String PINNED_PREFS = "pinnedConversations";

    /**
     * Set in onCreate before anything reads it; the methods below and the AxolotlService built in
     * initAccount use it.
     */
    public DatabaseBackend databaseBackend;
    private FileBackend fileBackend;
    private AvatarService avatarService;
    private NotificationService notificationService;
    private final PgpEngine pgpEngine = new PgpEngine();
    /**
     * Copy-on-write lists can be iterated on any thread while another thread adds or removes,
     * because each loop walks a snapshot.
     */
    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    /**
     * Holds only open conversations: onCreate loads those with STATUS_AVAILABLE, and
     * archiveConversation removes them again.
     */
    private final List<Conversation> conversations = new CopyOnWriteArrayList<>();
    /**
     * Pinned conversations in pin order; restorePinned caps it at Config.PIN_MAX, and as a
     * synchronized list it must be iterated under its own lock, as reNewPrefPinned does.
     */
    private final List<Conversation> convoDiPin = Collections.synchronizedList(new ArrayList<>());
    private final IBinder binder = new XmppConnectionBinder();
    /**
     * Posts to the main thread; scheduleReconnect uses it for the delayed retry.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so queued tasks never overlap and keep their order, e.g. a message's
     * insert always runs before its later update.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Connects may block for a long time; a cached pool gives each one its own thread so one slow
     * server does not hold up the other accounts.
     */
    private final ExecutorService connector = Executors.newCachedThreadPool();
    private BroadcastReceiver screenEventReceiver;
    private final BroadcastReceiver ringerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onCreate for every ringer change; it does nothing unless
            // "dnd_on_silent_mode" is set, and then it re-sends the presence of every account.
            if (getPreferences().getBoolean("dnd_on_silent_mode", false)) {
                refreshAllPresences();
            }
        }
    };

    /**
     * Listener sets are synchronized; the update methods below notify from a copy, so a listener
     * may remove itself inside its own callback.
     */
    private final Set<OnConversationUpdate> conversationListeners = Collections.synchronizedSet(new HashSet<>());
    private final Set<OnAccountUpdate> accountListeners = Collections.synchronizedSet(new HashSet<>());
    private final Set<OnRosterUpdate> rosterListeners = Collections.synchronizedSet(new HashSet<>());
    private final Set<OnUpdateBlocklist> blocklistListeners = Collections.synchronizedSet(new HashSet<>());
    private final Set<OnKeyStatusUpdated> keyStatusListeners = Collections.synchronizedSet(new HashSet<>());

    public interface OnConversationUpdate {
        void onConversationUpdate();
    }

    public interface OnAccountUpdate {
        void onAccountUpdate();
    }

    public interface OnRosterUpdate {
        void onRosterUpdate();
    }

    /**
     * Both callbacks run on the executor thread, not on the main thread.
     */
    public interface OnAffiliationChanged {
        void onAffiliationChangedSuccessful(Jid jid);

        void onAffiliationChangeFailed(Jid jid, int resId);
    }

    /**
     * Bound clients get the service object itself, so their calls are plain Java calls in the same
     * process.
     */
    public class XmppConnectionBinder extends Binder {
        public XmppConnectionService getService() {
            return XmppConnectionService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the account loop below and initAccount both read the database.
        databaseBackend = DatabaseBackend.getInstance(getApplicationContext());
        fileBackend = new FileBackend(this);
        avatarService = new AvatarService(this);
        notificationService = new NotificationService(this);
        // Each stored account gets its roster and AxolotlService before it enters the list;
        // archived conversations stay in the database until findOrCreateConversation brings one
        // back.
        for (Account account : databaseBackend.getAccounts()) {
            initAccount(account);
            accounts.add(account);
            conversations.addAll(databaseBackend.getConversations(account, Conversation.STATUS_AVAILABLE));
        }
        // Must follow the loading loop, since it looks up the stored uuids among the loaded
        // conversations.
        restorePinned();
        // Connecting starts only after every account and conversation is loaded, so
        // onAccountOnline, which walks the conversation list, finds them all.
        for (Account account : accounts) {
            if (account.isEnabled()) {
                reconnectAccountInBackground(account);
            }
        }
        toggleForegroundService();
        toggleScreenEventReceiver();
        // Registered without a condition, matching the unconditional unregister in onDestroy.
        registerReceiver(ringerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (Account account : accounts) {
            // Only enabled accounts that are OFFLINE are restarted; those connecting or online are
            // left alone.
            if (account.isEnabled() && account.getStatus() == Account.State.OFFLINE) {
                reconnectAccountInBackground(account);
            }
        }
        // START_STICKY asks the system to restart the service after it is killed; the intent may
        // then be null, which is fine because it is never read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        for (Account account : accounts) {
            if (account.getXmppConnection() != null) {
                account.getXmppConnection().disconnect();
            }
        }
        // The screen receiver exists only while "away_when_screen_off" is set; unregistering a
        // receiver that was never registered would throw.
        if (screenEventReceiver != null) {
            unregisterReceiver(screenEventReceiver);
        }
        unregisterReceiver(ringerReceiver);
        // shutdown lets queued tasks finish but refuses new ones; execute after this throws
        // RejectedExecutionException.
        executor.shutdown();
        connector.shutdown();
        super.onDestroy();
    }

    private void initAccount(final Account account) {
        databaseBackend.readRoster(account.getRoster());
        // When the AxolotlService runs this callback, key-status listeners get a SUCCESS report.
        account.setAxolotlService(new AxolotlService(account, databaseBackend, () -> keyStatusUpdated(AxolotlService.FetchStatus.SUCCESS)));
    }

    // ---- accounts

    public List<Account> getAccounts() {
        return accounts;
    }

    public Account findAccountByJid(Jid jid) {
        for (Account account : accounts) {
            // Compares bare JIDs, so any resource on either side is ignored; the first match wins,
            // and null means no account has that JID.
            if (account.getJid().asBareJid().equals(jid.asBareJid())) {
                return account;
            }
        }
        return null;
    }

    /** Stores a new account and connects it, registering it on the server first if it asks for that. */
    public void createAccount(Account account) {
        // Roster and AxolotlService are set up before the account is stored and listed, as in
        // onCreate.
        initAccount(account);
        databaseBackend.createAccount(account);
        accounts.add(account);
        reconnectAccountInBackground(account);
        updateAccountUi();
    }

    public void updateAccount(Account account) {
        databaseBackend.updateAccount(account);
        // Disabling disconnects an existing connection; enabling reconnects only when the account
        // is neither online nor already CONNECTING, so a connect in progress is not restarted.
        if (!account.isEnabled() && account.getXmppConnection() != null) {
            account.getXmppConnection().disconnect();
        } else if (account.isEnabled() && !account.isOnlineAndConnected() && account.getStatus() != Account.State.CONNECTING) {
            reconnectAccountInBackground(account);
        }
        updateAccountUi();
    }

    public void reconnectAccountInBackground(final Account account) {
        // Runs on the connector pool so the caller, often the main thread, never waits for the
        // network.
        connector.execute(() -> reconnectAccount(account));
    }

    private void reconnectAccount(Account account) {
        // Locking on the account keeps two reconnects of one account from creating two connections
        // or interleaving their disconnect and connect.
        synchronized (account) {
            XmppConnection connection = account.getXmppConnection();
            // The connection is created once per account and reused by every later reconnect.
            if (connection == null) {
                connection = new XmppConnection(account, this);
                account.setXmppConnection(connection);
            }
            // Always disconnect first, so connect starts from a closed connection; a disabled
            // account simply stays disconnected.
            connection.disconnect();
            if (account.isEnabled()) {
                connection.connect();
            }
        }
    }

    /** Called by the connection when the account went offline with an error: tries again later. */
    public void scheduleReconnect(final Account account) {
        // Retries after 10000 ms (10 s) on the main thread; the state is checked again when the
        // retry runs, since the account may have been disabled or reconnected meanwhile, and the
        // shutdown check avoids RejectedExecutionException after onDestroy.
        handler.postDelayed(() -> {
            if (!connector.isShutdown() && account.isEnabled() && account.getStatus() != Account.State.ONLINE && account.getStatus() != Account.State.CONNECTING) {
                reconnectAccountInBackground(account);
            }
        }, 10000);
    }

    /** Called by the connection once logged in: joins the group chats and sends what waited. */
    public void onAccountOnline(final Account account) {
        // Conversations are matched to the account by identity, not by JID.
        for (Conversation conversation : conversations) {
            if (conversation.getAccount() != account) {
                continue;
            }
            if (conversation.getMode() == Conversation.MODE_MULTI) {
                // Rejoins each group chat after every login.
                account.getXmppConnection().joinMuc(conversation);
            }
            for (Message message : conversation.getMessages()) {
                // Text messages still marked UNSEND are sent again with isNew false, so they are
                // neither added to the conversation nor inserted into the database a second time;
                // unsent images and files are not retried here.
                if (message.getStatus() == Message.STATUS_UNSEND && message.getType() == Message.TYPE_TEXT) {
                    sendMessage(message, false);
                }
            }
        }
        // Autojoin bookmarks open their room asynchronously; a room that is already open is
        // returned unchanged, having been joined in the loop above.
        for (Bookmark bookmark : account.getBookmarks()) {
            if (bookmark.autojoin()) {
                findOrCreateConversation(account, bookmark.getJid(), true, true);
            }
        }
        updateAccountUi();
    }

    // ---- conversations

    public List<Conversation> getConversations() {
        return conversations;
    }

    /**
     * Returns null for an archived conversation, since only open ones are in the list.
     */
    public Conversation findConversationByUuid(String uuid) {
        for (Conversation conversation : conversations) {
            if (conversation.getUuid().equals(uuid)) {
                return conversation;
            }
        }
        return null;
    }

    public Conversation find(Account account, Jid jid) {
        for (Conversation conversation : conversations) {
            // Compares against the bare form of the given JID, so a full JID with a resource still
            // finds its conversation.
            if (conversation.getAccount() == account && conversation.getJid().equals(jid.asBareJid())) {
                return conversation;
            }
        }
        return null;
    }

    /** The open conversation with this partner; an archived one comes back, else a new one is made. */
    public Conversation findOrCreateConversation(final Account account, final Jid jid, final boolean muc, final boolean async) {
        // Locking the list serializes calls of this method, so two threads asking for the same
        // partner, for example an incoming message and the user, cannot create it twice.
        synchronized (conversations) {
            Conversation conversation = find(account, jid);
            if (conversation != null) {
                return conversation;
            }
            // An archived conversation is revived: set available again and written back, keeping
            // its id and history.
            conversation = databaseBackend.findConversation(account, jid);
            if (conversation != null) {
                conversation.setStatus(Conversation.STATUS_AVAILABLE);
                databaseBackend.updateConversation(conversation);
            } else {
                // A group chat is named after the local part of its JID; a one-to-one chat after
                // the roster contact's display name.
                String name = muc ? jid.getLocal() : account.getRoster().getContact(jid).getDisplayName();
                conversation = new Conversation(account, jid.asBareJid(), name, muc ? Conversation.MODE_MULTI : Conversation.MODE_SINGLE);
                databaseBackend.createConversation(conversation);
            }
            conversations.add(conversation);
            // Joins only while online; otherwise onAccountOnline joins it at the next login, since
            // it walks every group conversation.
            if (muc && account.getXmppConnection() != null && account.isOnlineAndConnected()) {
                final Conversation room = conversation;
                Runnable join = () -> account.getXmppConnection().joinMuc(room);
                // With async the join runs on the connector pool and the caller does not wait for
                // it; otherwise it runs on the caller's thread while the list lock is still held.
                if (async) {
                    connector.execute(join);
                } else {
                    join.run();
                }
            }
            updateConversationUi();
            return conversation;
        }
    }

    /** Fills the list with the open conversations: the pinned ones first, then the latest first. */
    public void populateWithOrderedConversations(final List<Conversation> list) {
        populateWithOrderedConversations(list, true);
    }

    public void populateWithOrderedConversations(final List<Conversation> list, boolean includeNoFileUpload) {
        // With includeNoFileUpload false, only conversations whose account offers HTTP upload are
        // kept.
        List<Conversation> ordered = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (includeNoFileUpload || conversation.getAccount().httpUploadAvailable()) {
                ordered.add(conversation);
            }
        }
        // Sorted by Conversation's own compareTo.
        Collections.sort(ordered);
        // Works on a copy of the pin list; retainAll drops pins that were filtered out or are no
        // longer open, and the pinned keep their pin order. Example: pins [C, A] and sorted [A, B,
        // C] give [C, A, B].
        List<Conversation> pinned = new ArrayList<>(convoDiPin);
        pinned.retainAll(ordered);
        ordered.removeAll(pinned);
        // The caller's list is cleared first, so it can be passed in again on each refresh.
        list.clear();
        list.addAll(pinned);
        list.addAll(ordered);
    }

    public List<Conversation> getConvoDiPin() {
        return convoDiPin;
    }

    /** Stores which conversations are pinned, in their order. */
    public void reNewPrefPinned() {
        List<String> uuids = new ArrayList<>();
        // Iterating a synchronized list needs its lock, or a concurrent add could throw
        // ConcurrentModificationException.
        synchronized (convoDiPin) {
            for (Conversation conversation : convoDiPin) {
                uuids.add(conversation.getUuid());
            }
        }
        // apply writes the preference in the background without blocking.
        getSharedPreferences(PINNED_PREFS, MODE_PRIVATE).edit().putString("uuids", TextUtils.join(",", uuids)).apply();
    }

    private void restorePinned() {
        String stored = getSharedPreferences(PINNED_PREFS, MODE_PRIVATE).getString("uuids", "");
        // Stored order becomes pin order; uuids with no open conversation are dropped, and adding
        // stops once Config.PIN_MAX pins are in the list.
        for (String uuid : stored.split(",")) {
            Conversation conversation = findConversationByUuid(uuid);
            if (conversation != null && convoDiPin.size() < Config.PIN_MAX) {
                convoDiPin.add(conversation);
            }
        }
    }

    public void updateConversation(final Conversation conversation) {
        // The UI is notified at once, before the queued database write has run.
        executor.execute(() -> databaseBackend.updateConversation(conversation));
        updateConversationUi();
    }

    public void archiveConversation(final Conversation conversation) {
        // The archived conversation leaves both the open list and the pin list.
        conversation.setStatus(Conversation.STATUS_ARCHIVED);
        conversations.remove(conversation);
        convoDiPin.remove(conversation);
        final XmppConnection connection = conversation.getAccount().getXmppConnection();
        if (conversation.getMode() == Conversation.MODE_MULTI && connection != null) {
            // Leaving the room and the database update are queued on the single executor, so the
            // leave runs before the write.
            executor.execute(() -> connection.leaveMuc(conversation));
        }
        executor.execute(() -> databaseBackend.updateConversation(conversation));
        notificationService.updateNotification();
        updateConversationUi();
    }

    public void markRead(final Conversation conversation) {
        // markRead returns the messages it changed; when none changed, nothing is written and
        // nobody is notified.
        final List<Message> read = conversation.markRead();
        if (!read.isEmpty()) {
            executor.execute(() -> {
                for (Message message : read) {
                    databaseBackend.updateMessage(message);
                }
            });
            notificationService.updateNotification();
            updateConversationUi();
        }
    }

    public void clearConversationHistory(final Conversation conversation) {
        // The in-memory history is cleared at once; the database delete follows on the executor.
        conversation.clearMessages();
        executor.execute(() -> databaseBackend.deleteMessagesInConversation(conversation));
        notificationService.updateNotification();
        updateConversationUi();
    }

    // ---- messages

    public void sendMessage(final Message message) {
        sendMessage(message, true);
    }

    /**
     * isNew separates a first send from a retry out of onAccountOnline, which must not add or
     * insert the message again.
     */
    private void sendMessage(final Message message, final boolean isNew) {
        final Conversation conversation = message.getConversation();
        final Account account = conversation.getAccount();
        if (isNew) {
            // A new message is marked UNSEND and added on the caller's thread, so the UI shows it
            // before any network work.
            message.setStatus(Message.STATUS_UNSEND);
            conversation.add(message);
        }
        // Insert, send and update run in this order on the executor; if the account is offline or
        // the send fails, the message stays UNSEND in memory and in the database, and
        // onAccountOnline retries text messages at the next login.
        executor.execute(() -> {
            if (isNew) {
                databaseBackend.createMessage(message);
            }
            XmppConnection connection = account.getXmppConnection();
            if (connection != null && account.isOnlineAndConnected() && connection.sendMessage(message)) {
                message.setStatus(Message.STATUS_SEND);
                databaseBackend.updateMessage(message);
            }
            updateConversationUi();
        });
        // The first UI update shows the queued message; the one inside the task shows the result
        // of the send.
        updateConversationUi();
    }

    public void attachImageToConversation(final Conversation conversation, final Uri uri, final UiCallback<Message> callback) {
        attach(conversation, uri, true, callback);
    }

    public void attachFileToConversation(final Conversation conversation, final Uri uri, final String type, final UiCallback<Message> callback) {
        attach(conversation, uri, false, callback);
    }

    /** Keeps a copy of the file, uploads it over HTTP and sends its link. */
    private void attach(final Conversation conversation, final Uri uri, final boolean image, final UiCallback<Message> callback) {
        // The body starts empty and is replaced by what the upload returns; encryption follows the
        // conversation's next encryption.
        final Message message = new Message(conversation, "", conversation.getNextEncryption());
        // The conversation's next counterpart, when set, overrides the message's default
        // counterpart.
        message.setCounterpart(conversation.getNextCounterpart() != null ? conversation.getNextCounterpart() : message.getCounterpart());
        message.setType(image ? Message.TYPE_IMAGE : Message.TYPE_FILE);
        executor.execute(() -> {
            try {
                // The file is copied into private storage before upload is checked, so the copy
                // exists even when the upload is unavailable; an exception in copying or uploading
                // ends in the failed callback.
                File file = image ? fileBackend.copyImageToPrivateStorage(message, uri) : fileBackend.copyFileToPrivateStorage(message, uri);
                XmppConnection connection = conversation.getAccount().getXmppConnection();
                if (connection == null || !conversation.getAccount().httpUploadAvailable()) {
                    callback.error(R.string.core_file_upload_unavailable, message);
                    return;
                }
                // The body becomes whatever uploadFile returns.
                message.setBody(connection.uploadFile(file));
            } catch (Exception e) {
                Log.d(Config.LOGTAG, "attachment failed", e);
                callback.error(R.string.core_file_upload_failed, message);
                return;
            }
            // Called on the executor thread, sendMessage only queues one more task, which runs
            // after this one ends; success is reported before that send has run.
            sendMessage(message);
            callback.success(message);
        });
    }

    /** Called by the connection for each chat message that arrives. */
    public void onMessageReceived(Account account, Jid from, String body, String remoteId, boolean groupChat, boolean privateMessage) {
        // The conversation is keyed by the sender's bare JID; groupChat decides whether it is a
        // group chat, and any join runs asynchronously.
        Conversation conversation = findOrCreateConversation(account, from.asBareJid(), groupChat, true);
        // Duplicates are dropped by remote id; a message without one is never treated as a
        // duplicate.
        if (remoteId != null && conversation.findMessageWithRemoteId(remoteId) != null) {
            return;
        }
        // Stored as received, unencrypted and unread, with the full sender JID as counterpart, so
        // its resource is kept.
        Message message = new Message(conversation, body, Message.ENCRYPTION_NONE, Message.STATUS_RECEIVED);
        message.setCounterpart(from);
        message.setRemoteMsgId(remoteId);
        message.setRead(false);
        if (privateMessage) {
            message.setType(Message.TYPE_PRIVATE);
        }
        conversation.add(message);
        // Inserted on the caller's thread, not through the executor.
        databaseBackend.createMessage(message);
        // Muted conversations store the message without refreshing the notification.
        if (!conversation.isMuted()) {
            notificationService.updateNotification();
        }
        updateConversationUi();
    }

    public PgpEngine getPgpEngine() {
        return pgpEngine;
    }

    public FileBackend getFileBackend() {
        return fileBackend;
    }

    public AvatarService getAvatarService() {
        return avatarService;
    }

    public NotificationService getNotificationService() {
        return notificationService;
    }

    /** The servers the app knows: the accounts', and those of the contacts and group chats. */
    public Collection<String> getKnownHosts() {
        // A set, so each host appears once: every account's server, the domains of contacts shown
        // in the roster, and the domains of bookmarks.
        Set<String> hosts = new HashSet<>();
        for (Account account : accounts) {
            hosts.add(account.getServer());
            for (Contact contact : account.getRoster().getContacts()) {
                if (contact.showInRoster()) {
                    hosts.add(contact.getJid().getDomain());
                }
            }
            for (Bookmark bookmark : account.getBookmarks()) {
                hosts.add(bookmark.getJid().getDomain());
            }
        }
        return hosts;
    }

    // ---- roster

    public void fetchRosterFromServer(Account account) {
        XmppConnection connection = account.getXmppConnection();
        // Does nothing while offline.
        if (connection != null && account.isOnlineAndConnected()) {
            connection.fetchRoster();
        }
    }

    /** Adds the contact to the roster and asks to see its presence; autoGrant also lets it see ours. */
    public void createContact(final Contact contact, final boolean autoGrant) {
        // The contact is marked as in the roster before the roster is written, so the stored
        // roster includes it.
        contact.setInRoster(true);
        pushContactToServer(contact, autoGrant);
    }

    public void pushContactToServer(final Contact contact) {
        // This public overload always grants the contact our presence.
        pushContactToServer(contact, true);
    }

    private void pushContactToServer(final Contact contact, final boolean autoGrant) {
        final Account account = contact.getAccount();
        executor.execute(() -> {
            // The roster is saved locally even offline; the server is only told while online.
            databaseBackend.writeRoster(account.getRoster());
            XmppConnection connection = account.getXmppConnection();
            if (connection != null && account.isOnlineAndConnected()) {
                connection.pushRosterItem(contact, autoGrant);
            }
        });
        updateRosterUi();
    }

    public void deleteContactOnServer(final Contact contact) {
        // Same flow as adding: the flag is cleared, the roster saved, and the server told only
        // while online.
        contact.setInRoster(false);
        final Account account = contact.getAccount();
        executor.execute(() -> {
            databaseBackend.writeRoster(account.getRoster());
            XmppConnection connection = account.getXmppConnection();
            if (connection != null && account.isOnlineAndConnected()) {
                connection.deleteRosterItem(contact);
            }
        });
        updateRosterUi();
    }

    /** Blocks the contact, or unblocks it when it is blocked already. */
    public boolean sendBlockRequest(final Contact contact, final boolean reportSpam) {
        final Account account = contact.getAccount();
        final XmppConnection connection = account.getXmppConnection();
        // Returns false while offline, with nothing queued; true only means the request was
        // queued, not that the server accepted it.
        if (connection == null || !account.isOnlineAndConnected()) {
            return false;
        }
        // The direction is chosen from the blocked state at call time: a blocked contact is
        // unblocked, any other blocked.
        final boolean block = !contact.isBlocked();
        executor.execute(() -> connection.setBlocked(contact.getJid(), block));
        return true;
    }

    public boolean verifyFingerprints(Contact contact, List<XmppUri.Fingerprint> fingerprints) {
        boolean performedVerification = false;
        AxolotlService axolotlService = contact.getAccount().getAxolotlService();
        for (XmppUri.Fingerprint fingerprint : fingerprints) {
            // Each fingerprint has its whitespace removed and the fixed prefix "05" put in front
            // before it is looked up.
            String fp = "05" + fingerprint.fingerprint.replaceAll("\\s", "");
            FingerprintStatus status = axolotlService.getFingerprintTrust(fp);
            // Fingerprints already verified or marked compromised are left as they are; the result
            // is true when at least one was newly verified.
            if (!status.isVerified() && !status.isCompromised()) {
                axolotlService.setFingerprintTrust(fp, FingerprintStatus.createActiveVerified());
                performedVerification = true;
            }
        }
        return performedVerification;
    }

    // ---- presence

    public void changeStatus(Account account, PresenceTemplate template, String signature) {
        // A template is saved, with its last-used time, only when it carries a status message.
        if (!template.getStatusMessage().isEmpty()) {
            template.setLastUsed(System.currentTimeMillis());
            databaseBackend.insertPresenceTemplate(template);
        }
        // The new presence is set on the account, stored, then sent; offline it is only stored.
        account.setPresence(template.getStatus(), template.getStatusMessage());
        databaseBackend.updateAccount(account);
        sendPresence(account);
    }

    public List<PresenceTemplate> getPresenceTemplates(Account account) {
        return databaseBackend.getPresenceTemplates();
    }

    private void sendPresence(final Account account) {
        final XmppConnection connection = account.getXmppConnection();
        // Sent on the executor, and only while online.
        if (connection != null && account.isOnlineAndConnected()) {
            executor.execute(connection::sendPresence);
        }
    }

    /**
     * Called by the ringer and screen receivers when the user's state may have changed.
     */
    public void refreshAllPresences() {
        for (Account account : accounts) {
            sendPresence(account);
        }
    }

    /** Whether the phone is silent (or on vibrate, when that counts as silent) and the user is then not to be disturbed. */
    public boolean isPhoneSilenced() {
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Without an AudioManager the ringer counts as normal, so the phone is not treated as
        // silenced.
        int ringer = audio == null ? AudioManager.RINGER_MODE_NORMAL : audio.getRingerMode();
        return getPreferences().getBoolean("dnd_on_silent_mode", false) && (ringer == AudioManager.RINGER_MODE_SILENT
                || ringer == AudioManager.RINGER_MODE_VIBRATE && getPreferences().getBoolean("treat_vibrate_as_silent", false));
    }

    /** Whether the screen is off while "away_when_screen_off" is set: the user then shows as away. */
    public boolean isScreenOffAway() {
        PowerManager power = (PowerManager) getSystemService(POWER_SERVICE);
        // isInteractive false means the screen is off; without a PowerManager the result is false.
        return getPreferences().getBoolean("away_when_screen_off", false) && power != null && !power.isInteractive();
    }

    /** The trust settings changed: the next connections are made with them. */
    public void updateMemorizingTrustmanager() {
        // Accounts that have no connection yet are skipped.
        for (Account account : accounts) {
            if (account.getXmppConnection() != null) {
                account.getXmppConnection().resetStreamId();
            }
        }
    }

    // ---- group chats

    public void changeAffiliationInConference(final Conversation conference, final Jid user, final MucOptions.Affiliation affiliation, final OnAffiliationChanged callback) {
        // Each callback runs on the executor thread; a missing connection or a false result from
        // changeAffiliation reports the failure.
        final XmppConnection connection = conference.getAccount().getXmppConnection();
        executor.execute(() -> {
            if (connection != null && connection.changeAffiliation(conference, user, affiliation)) {
                callback.onAffiliationChangedSuccessful(user);
            } else {
                callback.onAffiliationChangeFailed(user, R.string.core_could_not_change_affiliation);
            }
        });
    }

    public void changeRoleInConference(final Conversation conference, final String nick, final MucOptions.Role role) {
        final XmppConnection connection = conference.getAccount().getXmppConnection();
        // Without a connection the role change is dropped and nothing is reported.
        if (connection != null) {
            executor.execute(() -> connection.changeRole(conference, nick, role));
        }
    }

    public void directInvite(final Conversation conversation, final Jid jid) {
        final XmppConnection connection = conversation.getAccount().getXmppConnection();
        // Without a connection no invite is queued.
        if (connection != null) {
            executor.execute(() -> connection.directInvite(conversation, jid));
        }
    }

    // ---- avatars

    public void publishAvatar(final Account account, final Uri uri, final OnAvatarPublication callback) {
        executor.execute(() -> {
            try {
                // The picture is decoded to AVATAR_SIZE and stored under the escaped bare JID
                // before the online check, so the local avatar changes even when publishing fails.
                byte[] png = avatarService.store(account.getJid().asBareJid().toEscapedString(), fileBackend.decode(uri, AvatarService.AVATAR_SIZE));
                XmppConnection connection = account.getXmppConnection();
                if (connection == null || !account.isOnlineAndConnected()) {
                    callback.onAvatarPublicationFailed(R.string.core_publish_avatar_offline);
                    return;
                }
                connection.publishAvatar(png);
            } catch (Exception e) {
                Log.d(Config.LOGTAG, "avatar not published", e);
                callback.onAvatarPublicationFailed(R.string.core_publish_avatar_failed);
                return;
            }
            // Success and the account update are reported only when publishAvatar returned without
            // an exception.
            callback.onAvatarPublicationSucceeded();
            updateAccountUi();
        });
    }

    // ---- foreground and screen events

    /** Runs in the foreground, with its notification, when the setting asks for it. */
    public void toggleForegroundService() {
        // The preference defaults to false, so the service starts in the background unless it is
        // set.
        if (getPreferences().getBoolean("enable_foreground_service", false)) {
            startForeground(NotificationService.FOREGROUND_NOTIFICATION_ID, notificationService.createForegroundNotification());
        } else {
            // stopForeground(true) also removes the foreground notification.
            stopForeground(true);
        }
    }

    /** Leaves the foreground unless the setting keeps it there. */
    public void stopForcingForegroundNotification() {
        // When "enable_foreground_service" is set, toggleForegroundService starts the foreground
        // again.
        toggleForegroundService();
    }

    /** Listens for the screen going on and off while "away_when_screen_off" is set. */
    public void toggleScreenEventReceiver() {
        if (getPreferences().getBoolean("away_when_screen_off", false)) {
            // The null check keeps one registration, so calling this again while the setting is on
            // changes nothing.
            if (screenEventReceiver == null) {
                screenEventReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        refreshAllPresences();
                    }
                };
                // Screen on and off broadcasts reach only receivers registered in code, as here.
                IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                registerReceiver(screenEventReceiver, filter);
            }
        } else if (screenEventReceiver != null) {
            unregisterReceiver(screenEventReceiver);
            // Cleared so a later call registers afresh and onDestroy does not unregister it twice.
            screenEventReceiver = null;
        }
    }

    public SharedPreferences getPreferences() {
        // Default shared preferences, where every setting key read in this class lives.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    // ---- listeners

    public void setOnConversationListChangedListener(OnConversationUpdate listener) {
        // Sets ignore duplicates, so registering the same listener twice still gives one callback.
        conversationListeners.add(listener);
    }

    public void removeOnConversationListChangedListener(OnConversationUpdate listener) {
        conversationListeners.remove(listener);
    }

    public void setOnAccountListChangedListener(OnAccountUpdate listener) {
        accountListeners.add(listener);
    }

    public void removeOnAccountListChangedListener(OnAccountUpdate listener) {
        accountListeners.remove(listener);
    }

    public void setOnRosterUpdateListener(OnRosterUpdate listener) {
        rosterListeners.add(listener);
    }

    public void removeOnRosterUpdateListener(OnRosterUpdate listener) {
        rosterListeners.remove(listener);
    }

    public void setOnUpdateBlocklistListener(OnUpdateBlocklist listener) {
        blocklistListeners.add(listener);
    }

    public void removeOnUpdateBlocklistListener(OnUpdateBlocklist listener) {
        blocklistListeners.remove(listener);
    }

    public void setOnKeyStatusUpdatedListener(OnKeyStatusUpdated listener) {
        keyStatusListeners.add(listener);
    }

    public void removeOnKeyStatusUpdatedListener(OnKeyStatusUpdated listener) {
        keyStatusListeners.remove(listener);
    }

    public void updateConversationUi() {
        // Listeners run on the calling thread, which is the executor thread when called from
        // sendMessage, so they may be called off the main thread.
        for (OnConversationUpdate listener : copy(conversationListeners)) {
            listener.onConversationUpdate();
        }
    }

    public void updateAccountUi() {
        for (OnAccountUpdate listener : copy(accountListeners)) {
            listener.onAccountUpdate();
        }
    }

    public void updateRosterUi() {
        for (OnRosterUpdate listener : copy(rosterListeners)) {
            listener.onRosterUpdate();
        }
    }

    public void updateBlocklistUi(OnUpdateBlocklist.Status status) {
        for (OnUpdateBlocklist listener : copy(blocklistListeners)) {
            listener.OnUpdateBlocklist(status);
        }
    }

    public void keyStatusUpdated(AxolotlService.FetchStatus report) {
        for (OnKeyStatusUpdated listener : copy(keyStatusListeners)) {
            listener.onKeyStatusUpdated(report);
        }
    }

    /**
     * The copy is made under the set's lock, which iterating a synchronized set requires;
     * callbacks may then add or remove listeners without ConcurrentModificationException.
     */
    private static <T> List<T> copy(Set<T> listeners) {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
