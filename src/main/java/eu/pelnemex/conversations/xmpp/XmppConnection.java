/*
 * Keeps one account's Smack XMPPTCPConnection and turns its traffic into the app's Account,
 * Contact, Conversation and MucOptions state. build creates the connection and attaches listeners
 * for lost connections, roster changes, presences, messages and blocklist pushes. connect then
 * logs in and runs the follow-up fetches in a fixed order before reporting the account online.
 * Rooms joined in this session live in mucs, and sending to a room, changing affiliations or roles
 * and handling affiliation notices all need the room to be there. Affiliation lists are cached per
 * room and merged with the present occupants into MucOptions by readOccupants.
 */
package eu.pelnemex.conversations.xmpp;

import android.util.Log;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PresenceListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smackx.blocking.BlockingCommandManager;
import org.jivesoftware.smackx.bookmarks.BookmarkManager;
import org.jivesoftware.smackx.bookmarks.BookmarkedConference;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;
import org.jivesoftware.smackx.iqlast.LastActivityManager;
import org.jivesoftware.smackx.iqlast.packet.LastActivity;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MUCAffiliation;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.Occupant;
import org.jivesoftware.smackx.muc.RoomInfo;
import org.jivesoftware.smackx.muc.SubjectUpdatedListener;
import org.jivesoftware.smackx.muc.UserStatusListener;
import org.jivesoftware.smackx.muc.packet.GroupChatInvitation;
import org.jivesoftware.smackx.muc.packet.MUCItem;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.form.FillableForm;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.jxmpp.jid.parts.Resourcepart;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import eu.pelnemex.conversations.Config;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Bookmark;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.entities.MucOptions;
import eu.pelnemex.conversations.services.XmppConnectionService;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rocks.xmpp.addr.Jid;

/**
 * One account's connection to its server. The protocol is handed on to Smack; this class turns
 * what arrives into the app's entities and hands them to the service.
 */
public class XmppConnection {
    /**
     * Names the upload protocol in the service discovery query, in the slot request and in the
     * registration of the slot parser.
     */
    private static final String UPLOAD_NAMESPACE = "urn:xmpp:http:upload:0";
    /**
     * Every connection goes to the account's server name on this port.
     */
    private static final int PORT = 5222;

    static {
        // Registered once per process, so that a reply's slot element in this namespace is parsed
        // by SlotProvider into a Slot; uploadFile depends on receiving that type.
        ProviderManager.addIQProvider("slot", UPLOAD_NAMESPACE, new SlotProvider());
    }

    /**
     * The account whose status, roster, blocklist and bookmarks are written from here.
     */
    private final Account account;
    /**
     * Receives the UI refreshes, reconnect requests and database writes triggered here.
     */
    private final XmppConnectionService service;
    private final Features features = new Features();
    /**
     * Rooms joined in this session, keyed by the room's bare address. joinMuc adds entries;
     * leaveMuc, onRemovedFromMuc and disconnect remove them. The map is synchronized because
     * Smack's listener threads read it too.
     */
    private final Map<Jid, MultiUserChat> mucs = Collections.synchronizedMap(new HashMap<>());
    /**
     * The last fetched member, admin and owner lists per room; fetchAffiliates replaces a list as
     * a whole, and readOccupants and onAffiliationChange read it.
     */
    private final Map<Jid, List<Affiliate>> affiliates = Collections.synchronizedMap(new HashMap<>());
    /** Takes the listeners of a room's last join off its room object again. */
    private final Map<Jid, Runnable> mucListeners = Collections.synchronizedMap(new HashMap<>());
    /** Asks for the rooms' lists again, in the order the changes came, off the connection's thread. */
    private final ExecutorService affiliateFetches = Executors.newSingleThreadExecutor();
    /**
     * Volatile because isConnected and disconnect read it without the lock that connect holds;
     * each reads it once into a local, so a concurrent rebuild cannot swap it between the null
     * check and the call.
     */
    private volatile XMPPTCPConnection connection;
    /**
     * The resource the current connection object was built with; connect builds a new object
     * whenever this differs from the account's resource.
     */
    private String streamResource;

    /**
     * Nothing is built or opened here; connect does both.
     */
    public XmppConnection(Account account, XmppConnectionService service) {
        this.account = account;
        this.service = service;
    }

    /**
     * Filled by discoverUpload at login and read from other threads, hence the volatile fields.
     */
    public class Features {
        /**
         * Stays -1 while the upload service advertises no max-file-size.
         */
        private volatile long maxHttpUploadSize = -1;
        private volatile org.jxmpp.jid.DomainBareJid uploadService;

        /** The largest file the server's upload service takes, or -1 without one. */
        public long getMaxHttpUploadSize() {
            // Example: a service that advertises no max-file-size still sets uploadService but
            // leaves the size at -1, so this returns -1 then too.
            return uploadService == null ? -1 : maxHttpUploadSize;
        }
    }

    public Features getFeatures() {
        return features;
    }

    /**
     * Reads the volatile field once; the result is true only after login, so a TCP connection that
     * has not authenticated counts as not connected.
     */
    public boolean isConnected() {
        XMPPTCPConnection c = connection;
        return c != null && c.isAuthenticated();
    }

    /** The next connect starts a new stream instead of resuming the old one. */
    public void resetStreamId() {
        // null never equals the account's resource in connect's check, so the next connect builds
        // a fresh XMPPTCPConnection.
        streamResource = null;
    }

    /**
     * Converts through the escaped string form; an address that Smack rejects throws an unchecked
     * exception to the caller.
     */
    private static org.jxmpp.jid.Jid toSmack(Jid jid) {
        return JidCreate.fromOrThrowUnchecked(jid.toEscapedString());
    }

    /**
     * Drops any resource first; an address without a local part is not an entity jid and throws.
     */
    private static EntityBareJid toSmackEntity(Jid jid) {
        return JidCreate.entityBareFromOrThrowUnchecked(jid.asBareJid().toEscapedString());
    }

    /**
     * Goes through Smack's string form into the app's Jid type.
     */
    private static Jid toJid(org.jxmpp.jid.Jid jid) {
        return Jid.of(jid.toString());
    }

    private XMPPTCPConnection build() throws IOException, GeneralSecurityException {
        boolean local = "localhost".equals(account.getServer());
        // Login sends no presence on its own (setSendPresence false); connect calls sendPresence
        // after login so the chosen mode and status message go out.
        XMPPTCPConnectionConfiguration.Builder config = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(account.getServer())
                .setHost(account.getServer())
                .setPort(PORT)
                .setResource(account.getResource())
                .setSecurityMode(local ? ConnectionConfiguration.SecurityMode.disabled : ConnectionConfiguration.SecurityMode.required)
                .setConnectTimeout(Config.CONNECT_TIMEOUT * 1000)
                .setSendPresence(false);
        // The user's installed certificate authorities replace the default trust only when the
        // preference is on and the server is not localhost.
        if (!local && service.getPreferences().getBoolean("dont_trust_system_cas", false)) {
            config.setCustomX509TrustManager(userTrustManager());
        }
        XMPPTCPConnection c = new XMPPTCPConnection(config.build());
        c.addConnectionListener(new ConnectionListener() {
            // Only a connection closed on error reaches this: the account goes offline, its UI is
            // refreshed and a reconnect is scheduled.
            @Override
            public void connectionClosedOnError(Exception e) {
                Log.d(Config.LOGTAG, account.getJid() + ": connection lost", e);
                account.setStatus(Account.State.OFFLINE);
                service.updateAccountUi();
                service.scheduleReconnect(account);
            }
        });
        // accept_all lets Smack approve every incoming subscription request without asking.
        Roster.getInstanceFor(c).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        // Every roster change, whatever its size, re-reads the whole roster through readRoster
        // instead of applying only the changed addresses.
        Roster.getInstanceFor(c).addRosterListener(new RosterListener() {
            @Override
            public void entriesAdded(Collection<org.jxmpp.jid.Jid> addresses) {
                readRoster();
            }

            @Override
            public void entriesUpdated(Collection<org.jxmpp.jid.Jid> addresses) {
                readRoster();
            }

            @Override
            public void entriesDeleted(Collection<org.jxmpp.jid.Jid> addresses) {
                readRoster();
            }

            // Presence changes of roster contacts go to onPresence.
            @Override
            public void presenceChanged(Presence presence) {
                onPresence(presence);
            }
        });
        // The MESSAGE filter makes the cast valid, and the async listener runs onMessage off the
        // connection's reader thread.
        c.addAsyncStanzaListener(stanza -> onMessage((org.jivesoftware.smack.packet.Message) stanza), StanzaTypeFilter.MESSAGE);
        // The server's block and unblock pushes update the account's list through
        // onBlocklistChanged.
        BlockingCommandManager blocking = BlockingCommandManager.getInstanceFor(c);
        blocking.addJidsBlockedListener(jids -> onBlocklistChanged(jids, true));
        blocking.addJidsUnblockedListener(jids -> onBlocklistChanged(jids, false));
        return c;
    }

    /** Trusts the certificates the user installed on the phone, and none of the system's. */
    private static X509TrustManager userTrustManager() throws IOException, GeneralSecurityException {
        // AndroidCAStore holds both system and user-installed certificates. Only the aliases
        // starting with user: are copied into an empty key store, so system authorities are left
        // out.
        KeyStore phone = KeyStore.getInstance("AndroidCAStore");
        phone.load(null);
        KeyStore user = KeyStore.getInstance(KeyStore.getDefaultType());
        user.load(null);
        for (String alias : Collections.list(phone.aliases())) {
            if (alias.startsWith("user:")) {
                user.setCertificateEntry(alias, phone.getCertificate(alias));
            }
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(user);
        return (X509TrustManager) factory.getTrustManagers()[0];
    }

    /** Connects and logs in, registering the account on the server first when it asks for that. Blocks. */
    public synchronized void connect() {
        // Synchronized, so two connects for this account never run at once; the caller's thread
        // blocks through every network step. CONNECTING is shown before any blocking work starts.
        account.setStatus(Account.State.CONNECTING);
        service.updateAccountUi();
        try {
            // The existing connection object is reused unless there is none or it was built for
            // another resource, or resetStreamId cleared the recorded one.
            if (connection == null || !account.getResource().equals(streamResource)) {
                connection = build();
                streamResource = account.getResource();
            }
            connection.connect();
            // Registration has to run on the connected stream before login, since the account to
            // log into may not exist yet.
            if (account.isRegister()) {
                register();
            }
            connection.login(account.getUsername(), account.getPassword(), Resourcepart.from(account.getResource()));
            // Presence goes first because build turned off Smack's own. Blocklist, bookmarks and
            // upload discovery log their own failures and let login go on.
            sendPresence();
            readRoster();
            fetchBlocklist();
            fetchBookmarks();
            discoverUpload();
            // The account is reported online before avatars are fetched, so the one-by-one vCard
            // requests do not hold back onAccountOnline.
            account.setStatus(Account.State.ONLINE);
            service.onAccountOnline(account);
            fetchAvatars();
        } catch (SmackException.EndpointConnectionException e) {
            fail(Account.State.SERVER_NOT_FOUND, e);
        } catch (XMPPException.XMPPErrorException e) {
            // An XMPP error from any step maps by its condition alone: conflict reads
            // REGISTRATION_CONFLICT, and any other condition reads REGISTRATION_FAILED.
            fail(e.getStanzaError().getCondition() == StanzaError.Condition.conflict ? Account.State.REGISTRATION_CONFLICT : Account.State.REGISTRATION_FAILED, e);
        } catch (org.jivesoftware.smack.sasl.SASLErrorException e) {
            fail(Account.State.UNAUTHORIZED, e);
        } catch (Exception e) {
            fail(Account.State.STREAM_ERROR, e);
        }
    }

    private void fail(Account.State state, Exception e) {
        // Tears down the half-open connection and shows the state. A reconnect is scheduled only
        // for STREAM_ERROR and SERVER_NOT_FOUND; UNAUTHORIZED and the registration states are left
        // as they are.
        Log.d(Config.LOGTAG, account.getJid() + ": " + state, e);
        if (connection != null) {
            connection.disconnect();
        }
        account.setStatus(state);
        service.updateAccountUi();
        if (state == Account.State.STREAM_ERROR || state == Account.State.SERVER_NOT_FOUND) {
            service.scheduleReconnect(account);
        }
    }

    /** In-band registration; an account that exists already is logged into as it is. */
    private void register() throws Exception {
        AccountManager manager = AccountManager.getInstance(connection);
        manager.sensitiveOperationOverInsecureConnection(true);
        try {
            // Only a conflict is swallowed here; any other error propagates to connect's handler.
            manager.createAccount(Localpart.from(account.getUsername()), account.getPassword());
        } catch (XMPPException.XMPPErrorException e) {
            if (e.getStanzaError().getCondition() != StanzaError.Condition.conflict) {
                throw e;
            }
        }
        // The flag is cleared and stored, so later connects go straight to login.
        account.setRegister(false);
        service.databaseBackend.updateAccount(account);
    }

    public void disconnect() {
        // Not synchronized with connect; it works on a local copy of the field.
        XMPPTCPConnection c = connection;
        if (c != null && c.isConnected()) {
            c.disconnect();
        }
        // Emptying mucs makes sendMessage refuse room messages until joinMuc runs again.
        // mucListeners is kept, so the next join of a room first detaches the old listeners.
        mucs.clear();
        // A DISABLED account keeps that status instead of reading OFFLINE.
        if (account.getStatus() != Account.State.DISABLED) {
            account.setStatus(Account.State.OFFLINE);
        }
    }

    /** Sends the presence, with the settings it goes with: receipts, last activity, do-not-disturb and away while the screen is off. */
    public void sendPresence() {
        android.content.SharedPreferences preferences = service.getPreferences();
        boolean confirm = preferences.getBoolean("confirm_messages", true);
        // Automatic receipts follow confirm_messages, which is on unless the setting says
        // otherwise.
        DeliveryReceiptManager.getInstanceFor(connection).setAutoReceiptMode(confirm ? DeliveryReceiptManager.AutoReceiptMode.always : DeliveryReceiptManager.AutoReceiptMode.disabled);
        // A change of features sends the last presence again a moment later (entity caps), which can
        // overtake the one sent here: the features change only when their setting did.
        ServiceDiscoveryManager discovery = ServiceDiscoveryManager.getInstanceFor(connection);
        if (confirm != discovery.includesFeature(DeliveryReceipt.NAMESPACE)) {
            if (confirm) {
                discovery.addFeature(DeliveryReceipt.NAMESPACE);
            } else {
                discovery.removeFeature(DeliveryReceipt.NAMESPACE);
            }
        }
        boolean lastActivity = preferences.getBoolean("last_activity", true);
        // Whether last activity is on is read from the discovery features, so enable or disable
        // runs only when the setting differs from them.
        if (lastActivity != discovery.includesFeature(LastActivity.NAMESPACE)) {
            if (lastActivity) {
                LastActivityManager.getInstanceFor(connection).enable();
            } else {
                LastActivityManager.getInstanceFor(connection).disable();
            }
        }
        Presence.Mode mode;
        switch (account.getPresenceStatus()) {
            case CHAT:
                mode = Presence.Mode.chat;
                break;
            case AWAY:
                mode = Presence.Mode.away;
                break;
            case XA:
                mode = Presence.Mode.xa;
                break;
            case DND:
                mode = Presence.Mode.dnd;
                break;
            default:
                // Without an explicit status the phone state decides, and silence comes first: a
                // silenced phone reads dnd even with the screen off, a phone with the screen off
                // reads away, and otherwise the mode is available.
                mode = service.isPhoneSilenced() ? Presence.Mode.dnd : service.isScreenOffAway() ? Presence.Mode.away : Presence.Mode.available;
        }
        try {
            connection.sendStanza(connection.getStanzaFactory().buildPresenceStanza()
                    .ofType(Presence.Type.available).setMode(mode).setStatus(account.getPresenceStatusMessage()).build());
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            // A failed send is only logged; nothing here retries it.
            Log.d(Config.LOGTAG, "presence not sent", e);
        }
    }

    private void onPresence(Presence presence) {
        // Presences are stored per resource on the contact: an available one replaces that
        // resource's entry, and any other presence removes it.
        Jid from = toJid(presence.getFrom());
        Contact contact = account.getRoster().getContact(from);
        String resource = from.getResource();
        if (presence.isAvailable()) {
            // Smack's available mode becomes a null show string; chat, away, xa and dnd pass their
            // enum names to fromShowString.
            contact.getPresences().updatePresence(resource, new eu.pelnemex.conversations.entities.Presence(
                    eu.pelnemex.conversations.entities.Presence.Status.fromShowString(presence.getMode() == Presence.Mode.available ? null : presence.getMode().name()),
                    presence.getStatus()));
        } else {
            contact.getPresences().removePresence(resource);
        }
        service.updateRosterUi();
    }

    // ---- roster

    public void fetchRoster() {
        // Blocks until the server's roster has been reloaded. readRoster runs even when the reload
        // failed, mirroring whatever Smack holds.
        try {
            Roster.getInstanceFor(connection).reloadAndWait();
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "roster not fetched", e);
        }
        readRoster();
    }

    /** Mirrors the server's roster into the account's: names, membership and subscription. */
    private void readRoster() {
        Roster roster = Roster.getInstanceFor(connection);
        List<Jid> onServer = new ArrayList<>();
        for (RosterEntry entry : roster.getEntries()) {
            Jid jid = toJid(entry.getJid());
            onServer.add(jid);
            Contact contact = account.getRoster().getContact(jid);
            contact.setServerName(entry.getName());
            contact.setInRoster(true);
            // Only to and both mean this account receives the contact's presence; from and none
            // leave subscribedTo false.
            contact.setSubscribedTo(entry.getType() == RosterPacket.ItemType.to || entry.getType() == RosterPacket.ItemType.both);
        }
        // Contacts missing from the server are kept locally and marked as not in the roster; none
        // is deleted.
        for (Contact contact : account.getRoster().getContacts()) {
            if (!onServer.contains(contact.getJid())) {
                contact.setInRoster(false);
            }
        }
        // The whole roster is written back to the database each time.
        service.databaseBackend.writeRoster(account.getRoster());
        service.updateRosterUi();
    }

    public void pushRosterItem(Contact contact, boolean requestSubscription) {
        try {
            BareJid jid = JidCreate.bareFrom(contact.getJid().toEscapedString());
            Roster roster = Roster.getInstanceFor(connection);
            // A subscription is requested only when asked for and not already held; otherwise the
            // item is just created or updated with the server name. Errors are only logged.
            if (requestSubscription && !contact.isSubscribedTo()) {
                roster.createItemAndRequestSubscription(jid, contact.getServerName(), null);
            } else {
                roster.createItem(jid, contact.getServerName(), null);
            }
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "roster item not pushed", e);
        }
    }

    public void deleteRosterItem(Contact contact) {
        try {
            Roster roster = Roster.getInstanceFor(connection);
            RosterEntry entry = roster.getEntry(JidCreate.bareFrom(contact.getJid().toEscapedString()));
            // A contact with no server entry sends nothing.
            if (entry != null) {
                roster.removeEntry(entry);
            }
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "roster item not deleted", e);
        }
    }

    // ---- blocking

    private void fetchBlocklist() {
        try {
            // The new list is built completely before the account's list is cleared, so a failed
            // fetch leaves the old list untouched. Addresses are stored bare.
            List<Jid> blocked = new ArrayList<>();
            for (org.jxmpp.jid.Jid jid : BlockingCommandManager.getInstanceFor(connection).getBlockList()) {
                blocked.add(toJid(jid).asBareJid());
            }
            account.getBlocklist().clear();
            account.getBlocklist().addAll(blocked);
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "blocklist not fetched", e);
        }
    }

    /**
     * Stores the addresses bare, then refreshes the blocklist UI once for the whole batch, with
     * the kind of change, and refreshes the roster.
     */
    private void onBlocklistChanged(List<org.jxmpp.jid.Jid> jids, boolean blocked) {
        for (org.jxmpp.jid.Jid jid : jids) {
            if (blocked) {
                account.getBlocklist().add(toJid(jid).asBareJid());
            } else {
                account.getBlocklist().remove(toJid(jid).asBareJid());
            }
        }
        service.updateBlocklistUi(blocked ? OnUpdateBlocklist.Status.BLOCKED : OnUpdateBlocklist.Status.UNBLOCKED);
        service.updateRosterUi();
    }

    public void setBlocked(Jid jid, boolean block) {
        // Only sends the request; the account's list changes through onBlocklistChanged, not here.
        try {
            List<org.jxmpp.jid.Jid> jids = Collections.singletonList(toSmack(jid.asBareJid()));
            if (block) {
                BlockingCommandManager.getInstanceFor(connection).blockContacts(jids);
            } else {
                BlockingCommandManager.getInstanceFor(connection).unblockContacts(jids);
            }
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "block request failed", e);
        }
    }

    // ---- messages

    /** @return whether the message went out */
    public boolean sendMessage(Message message) {
        Conversation conversation = message.getConversation();
        // A private message inside a room is not a room message, so it goes as chat to its
        // counterpart.
        boolean groupChat = conversation.getMode() == Conversation.MODE_MULTI && message.getType() != Message.TYPE_PRIVATE;
        // Example: a room message goes to the room's address, and a one-to-one message with no
        // counterpart set goes to the conversation's address.
        Jid to = groupChat || message.getCounterpart() == null ? conversation.getJid() : message.getCounterpart();
        // A room that has not been joined in this session (not in mucs) refuses the message with
        // false.
        if (groupChat && !mucs.containsKey(conversation.getJid())) {
            return false;
        }
        try {
            // The message's uuid becomes the stanza id, which isOwn later matches to drop the
            // room's echo of it.
            connection.sendStanza(StanzaBuilder.buildMessage(message.getUuid())
                    .to(toSmack(to))
                    .ofType(groupChat ? org.jivesoftware.smack.packet.Message.Type.groupchat : org.jivesoftware.smack.packet.Message.Type.chat)
                    .setBody(message.getBody())
                    .build());
            return true;
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            return false;
        }
    }

    private void onMessage(org.jivesoftware.smack.packet.Message stanza) {
        if (stanza.getFrom() == null || stanza.getType() == org.jivesoftware.smack.packet.Message.Type.error) {
            return;
        }
        // An invitation only finds or creates the room's conversation; nothing else from that
        // stanza is handled.
        GroupChatInvitation invitation = stanza.getExtension(GroupChatInvitation.class);
        if (invitation != null) {
            service.findOrCreateConversation(account, Jid.of(invitation.getRoomAddress()), true, true);
            return;
        }
        String body = stanza.getBody();
        if (body == null) {
            // the room tells its occupants of a membership given to or taken from someone not in it
            onAffiliationChange(toJid(stanza.getFrom()), MUCUser.from(stanza));
            return;
        }
        Jid from = toJid(stanza.getFrom());
        boolean groupChat = stanza.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat;
        Conversation conversation = service.find(account, from.asBareJid());
        boolean inRoom = conversation != null && conversation.getMode() == Conversation.MODE_MULTI;
        // Room messages are dropped when no room conversation exists for the sender's bare
        // address, or when their id matches a message sent from here.
        if (groupChat && (!inRoom || isOwn(conversation, stanza.getStanzaId()))) {
            return;
        }
        // The first flag is true for a room message or anything from a room's address; the second
        // only for a chat-type message from a room's address, such as a private one from an
        // occupant.
        service.onMessageReceived(account, from, body, stanza.getStanzaId(), groupChat || inRoom, inRoom && !groupChat);
    }

    /**
     * Scans every message of the conversation; a null id never matches, since equals is called on
     * the uuid.
     */
    private static boolean isOwn(Conversation conversation, String id) {
        for (Message message : conversation.getMessages()) {
            if (message.getUuid().equals(id)) {
                return true;
            }
        }
        return false;
    }

    // ---- group chats

    private void fetchBookmarks() {
        // Replaces the account's bookmarks with the server's conference bookmarks. The list is
        // complete before setBookmarks runs, so a failure keeps the old list; a missing nickname
        // stays null.
        try {
            List<Bookmark> bookmarks = new ArrayList<>();
            for (BookmarkedConference conference : BookmarkManager.getBookmarkManager(connection).getBookmarkedConferences()) {
                Bookmark bookmark = new Bookmark(account, toJid(conference.getJid()));
                bookmark.setBookmarkName(conference.getName());
                bookmark.setNick(conference.getNickname() == null ? null : conference.getNickname().toString());
                bookmark.setAutojoin(conference.isAutoJoin());
                bookmarks.add(bookmark);
            }
            account.setBookmarks(bookmarks);
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "bookmarks not fetched", e);
        }
    }

    private void saveBookmark(Conversation conversation, boolean autojoin) {
        try {
            BookmarkManager manager = BookmarkManager.getBookmarkManager(connection);
            EntityBareJid room = toSmackEntity(conversation.getJid());
            // Removing first makes the add overwrite the name, autojoin flag and nickname of an
            // existing entry. fetchBookmarks then reloads the account's list from the server.
            manager.removeBookmarkedConference(room);
            manager.addBookmarkedConference(conversation.getName().toString(), room, autojoin,
                    Resourcepart.from(conversation.getMucOptions().getProposedNick()), null);
            fetchBookmarks();
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "bookmark not saved", e);
        }
    }

    /** Enters the room (creating it when new), bookmarks it and follows who is in it. */
    public void joinMuc(final Conversation conversation) {
        final MucOptions options = conversation.getMucOptions();
        try {
            EntityBareJid room = toSmackEntity(conversation.getJid());
            MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(connection);
            MultiUserChat muc = manager.getMultiUserChat(room);
            // Joining, room configuration and listener setup happen only when the room is not
            // joined yet; the bookkeeping after this block runs on every call.
            if (!muc.isJoined()) {
                Message last = conversation.getLatestMessage();
                MucEnterConfiguration.Builder enter = muc.getEnterConfigurationBuilder(Resourcepart.from(options.getProposedNick()));
                // History is asked for only after the last known message. Example: a message sent
                // at 1000 ms asks for history since 1001 ms, so that message is not fetched again.
                if (last != null) {
                    enter.requestHistorySince(new Date(last.getTimeSent() + 1));
                }
                MultiUserChat.MucCreateConfigFormHandle created = muc.createOrJoin(enter.build());
                // A non-null handle means this join created the room, which then needs its
                // configuration form sent.
                if (created != null) {
                    // The group outlives its last occupant, only those it made members get in, and every member sees who they are.
                    FillableForm form = muc.getConfigurationForm().getFillableForm();
                    form.setAnswer("muc#roomconfig_persistentroom", true);
                    form.setAnswer("muc#roomconfig_membersonly", true);
                    form.setAnswer("muc#roomconfig_whois", "anyone");
                    muc.sendConfigurationForm(form);
                }
                // Listeners from an earlier join are removed before new ones are added, so a
                // rejoin does not deliver each event twice.
                Runnable previous = mucListeners.remove(conversation.getJid());
                if (previous != null) {
                    previous.run();
                }
                // Any occupant presence rebuilds the whole user list and checks the affiliation it
                // carries against the cached lists.
                PresenceListener participantListener = presence -> {
                    readOccupants(conversation, muc);
                    onAffiliationChange(conversation.getJid(), MUCUser.from(presence));
                };
                // Fires when this account itself is removed from the room.
                UserStatusListener statusListener = new UserStatusListener() {
                    @Override
                    public void removed(MUCUser mucUser, Presence presence) {
                        onRemovedFromMuc(conversation.getJid(), mucUser);
                    }
                };
                SubjectUpdatedListener subjectListener = (subject, from) -> {
                    options.setSubject(subject);
                    service.updateConversationUi();
                };
                muc.addParticipantListener(participantListener);
                muc.addUserStatusListener(statusListener);
                muc.addSubjectUpdatedListener(subjectListener);
                // The remover holds its own listener objects and room, so the next join detaches
                // exactly these.
                mucListeners.put(conversation.getJid(), () -> {
                    muc.removeParticipantListener(participantListener);
                    muc.removeUserStatusListener(statusListener);
                    muc.removeSubjectUpdatedListener(subjectListener);
                });
            }
            // Put in mucs before the fetches, so stanzas handled from here on find the room.
            mucs.put(conversation.getJid(), muc);
            RoomInfo info = manager.getRoomInfo(room);
            options.setConfiguration(info.isMembersOnly(), info.isNonanonymous());
            options.setSubject(muc.getSubject());
            options.setError(MucOptions.Error.NONE);
            // Blocks on three list queries and then reads the occupants.
            fetchAffiliates(conversation, muc);
            Bookmark bookmark = conversation.getBookmark();
            // A bookmark is written with autojoin on unless one with autojoin already exists.
            if (bookmark == null || !bookmark.autojoin()) {
                saveBookmark(conversation, true);
            }
            // getBookmark is read again because saveBookmark may have replaced the account's
            // bookmarks.
            if (conversation.getBookmark() != null) {
                conversation.getBookmark().setConversation(conversation);
            }
        } catch (XMPPException.XMPPErrorException e) {
            StanzaError.Condition condition = e.getStanzaError().getCondition();
            // The join's error condition picks the room error: registration_required gives
            // MEMBERS_ONLY, forbidden gives BANNED, conflict gives NICK_IN_USE, and any other
            // condition gives UNKNOWN.
            options.setError(condition == StanzaError.Condition.registration_required ? MucOptions.Error.MEMBERS_ONLY
                    : condition == StanzaError.Condition.forbidden ? MucOptions.Error.BANNED
                    : condition == StanzaError.Condition.conflict ? MucOptions.Error.NICK_IN_USE : MucOptions.Error.UNKNOWN);
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "room not joined", e);
            options.setError(MucOptions.Error.NO_RESPONSE);
        }
        // The UI is refreshed whether or not the join worked.
        service.updateConversationUi();
    }

    /** This user was kicked, banned or lost membership: the room tells why, and the group is left. */
    private void onRemovedFromMuc(Jid room, MUCUser mucUser) {
        Set<MUCUser.Status> status = mucUser == null ? Collections.emptySet() : mucUser.getStatus();
        // A ban is checked before a kick, so a presence carrying both 301 and 307 reads BANNED.
        // 321 and 322 read MEMBERS_ONLY, and any other removal leaves everything as it was.
        MucOptions.Error error = status.contains(MUCUser.Status.BANNED_301) ? MucOptions.Error.BANNED
                : status.contains(MUCUser.Status.KICKED_307) ? MucOptions.Error.KICKED
                : status.contains(MUCUser.Status.REMOVED_AFFIL_CHANGE_321) || status.contains(MUCUser.Status.create(322)) ? MucOptions.Error.MEMBERS_ONLY : null;
        Conversation conversation = service.find(account, room);
        if (error == null || conversation == null) {
            return;
        }
        // The room leaves mucs before the conversation is archived, so nothing more is sent to it.
        mucs.remove(room);
        conversation.getMucOptions().setError(error);
        service.archiveConversation(conversation);
    }

    /** The room's members, admins and owners as the server lists them (as far as this user may see them). */
    private void fetchAffiliates(Conversation conversation, MultiUserChat muc) {
        List<Affiliate> list = new ArrayList<>();
        // The three queries share one try. When one fails, the lists collected so far are still
        // stored; for example, if getAdmins fails, the members alone are cached.
        try {
            list.addAll(muc.getMembers());
            list.addAll(muc.getAdmins());
            list.addAll(muc.getOwners());
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "affiliations not listed", e);
        }
        // Stored before readOccupants, which merges this list with the present occupants.
        affiliates.put(conversation.getJid(), list);
        readOccupants(conversation, muc);
    }

    /** A stanza of the room told someone's affiliation: the lists are asked for again unless they hold it. */
    private void onAffiliationChange(Jid room, MUCUser mucUser) {
        MUCItem item = mucUser == null ? null : mucUser.getItem();
        MultiUserChat muc = mucs.get(room);
        // Nothing happens unless the notice has an item with a real address, the room is in mucs
        // and its conversation is found.
        Conversation conversation = item == null || item.getJid() == null || muc == null ? null : service.find(account, room);
        if (conversation == null) {
            return;
        }
        MUCAffiliation listed = MUCAffiliation.none;
        List<Affiliate> list = affiliates.get(room);
        // Uses the cached affiliation for that bare address, or none when it is absent; when an
        // address appears twice, the last entry wins.
        for (Affiliate affiliate : list == null ? Collections.<Affiliate>emptyList() : list) {
            if (affiliate.getJid().asBareJid().equals(item.getJid().asBareJid())) {
                listed = affiliate.getAffiliation();
            }
        }
        // Outcast counts as none because the cache holds only members, admins and owners. Example:
        // the cache says member and the notice says admin, so they differ and a refetch is queued;
        // an outcast notice for someone not cached matches none, so nothing is fetched.
        MUCAffiliation told = item.getAffiliation() == MUCAffiliation.outcast ? MUCAffiliation.none : item.getAffiliation();
        if (told != listed) {
            // The refetch runs on affiliateFetches, so the thread delivering the stanza is not
            // blocked by three queries.
            affiliateFetches.execute(() -> fetchAffiliates(conversation, muc));
        }
    }

    private void readOccupants(Conversation conversation, MultiUserChat muc) {
        MucOptions options = conversation.getMucOptions();
        List<MucOptions.User> users = new ArrayList<>();
        List<Jid> present = new ArrayList<>();
        // The account's own bare address is marked present first, so this account is never added
        // as an offline affiliate.
        present.add(account.getJid().asBareJid());
        for (EntityFullJid occupantJid : muc.getOccupants()) {
            Occupant occupant = muc.getOccupant(occupantJid);
            if (occupant == null) {
                continue;
            }
            MucOptions.User user = new MucOptions.User(options, occupantJid.getResourcepart().toString());
            // The real address is known only when the room reveals it; otherwise it stays null.
            user.setRealJid(occupant.getJid() == null ? null : toJid(occupant.getJid()));
            user.setAffiliation(MucOptions.Affiliation.of(occupant.getAffiliation().name()));
            user.setRole(MucOptions.Role.of(occupant.getRole().name()));
            // The occupant with this session's nickname becomes the self user and is left out of
            // the list.
            if (muc.getNickname() != null && muc.getNickname().equals(occupantJid.getResourcepart())) {
                options.setSelf(user);
            } else {
                users.add(user);
            }
            present.add(user.getRealJid());
        }
        // Those affiliated who are not in the room are listed as offline (role NONE).
        List<Affiliate> affiliated = affiliates.get(conversation.getJid());
        for (Affiliate affiliate : affiliated == null ? Collections.<Affiliate>emptyList() : affiliated) {
            Jid jid = toJid(affiliate.getJid()).asBareJid();
            if (!present.contains(jid)) {
                // An absent affiliate is named by its room nickname when the list gives one,
                // otherwise by the local part of its address.
                MucOptions.User user = new MucOptions.User(options, affiliate.getNick() != null ? affiliate.getNick().toString() : jid.getLocal());
                user.setRealJid(jid);
                user.setAffiliation(MucOptions.Affiliation.of(affiliate.getAffiliation().name()));
                users.add(user);
                // Adding the address to present also keeps an address listed twice from becoming
                // two users.
                present.add(jid);
            }
        }
        // The users list is replaced as a whole.
        options.setUsers(users);
        service.updateConversationUi();
    }

    public void leaveMuc(Conversation conversation) {
        // Removed from mucs first, so sends stop at once. A failed leave is only logged, and the
        // bookmark's autojoin is turned off only while connected, since saveBookmark needs the
        // server.
        MultiUserChat muc = mucs.remove(conversation.getJid());
        try {
            if (muc != null && muc.isJoined()) {
                muc.leave();
            }
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "room not left cleanly", e);
        }
        if (isConnected()) {
            saveBookmark(conversation, false);
        }
    }

    public boolean changeAffiliation(Conversation conversation, Jid user, MucOptions.Affiliation affiliation) {
        MultiUserChat muc = mucs.get(conversation.getJid());
        // Needs the room joined and a user address; returns false otherwise, or on any failure.
        if (muc == null || user == null) {
            return false;
        }
        try {
            org.jxmpp.jid.Jid jid = toSmack(user.asBareJid());
            switch (affiliation) {
                case OWNER:
                    muc.grantOwnership(jid);
                    break;
                case ADMIN:
                    muc.grantAdmin(jid);
                    break;
                case MEMBER:
                    muc.grantMembership(jid);
                    break;
                case OUTCAST:
                    muc.banUser(jid, null);
                    break;
                // Any other affiliation revokes membership.
                default:
                    muc.revokeMembership(jid);
            }
            // After a successful request the lists are fetched again, blocking, so readOccupants
            // sees the server's new lists.
            fetchAffiliates(conversation, muc);
            return true;
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "affiliation not changed", e);
            return false;
        }
    }

    public void changeRole(Conversation conversation, String nick, MucOptions.Role role) {
        MultiUserChat muc = mucs.get(conversation.getJid());
        if (muc == null) {
            return;
        }
        try {
            Resourcepart occupant = Resourcepart.from(nick);
            switch (role) {
                case NONE:
                    muc.kickParticipant(occupant, null);
                    break;
                case VISITOR:
                    muc.revokeVoice(occupant);
                    break;
                case MODERATOR:
                    muc.grantModerator(occupant);
                    break;
                // Any other role lowers a moderator by revoking moderator rights and raises anyone
                // else by granting voice: a visitor gets voice, and a moderator loses moderation.
                default:
                    MucOptions.User user = conversation.getMucOptions().findUserByName(nick);
                    if (user != null && user.getRole() == MucOptions.Role.MODERATOR) {
                        muc.revokeModerator(occupant);
                    } else {
                        muc.grantVoice(occupant);
                    }
            }
            // The user list is rebuilt after the request; failures are only logged.
            readOccupants(conversation, muc);
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "role not changed", e);
        }
    }

    /** Invites a contact straight to the room (XEP-0249). */
    public void directInvite(Conversation conversation, Jid jid) {
        try {
            MultiUserChat muc = mucs.get(conversation.getJid());
            boolean affiliated = false;
            // affiliated ends up true if any known user has the invited bare address and an
            // affiliation for which ranks(MEMBER) holds.
            for (MucOptions.User user : conversation.getMucOptions().getUsers()) {
                affiliated |= jid.asBareJid().equals(user.getRealJid()) && user.getAffiliation().ranks(MucOptions.Affiliation.MEMBER);
            }
            // A members-only room lets in only its members: the invited contact becomes one.
            if (muc != null && conversation.getMucOptions().membersOnly() && !affiliated) {
                // Membership is granted before the invitation goes out; a failure here also skips
                // the invitation, since both share the try.
                muc.grantMembership(toSmack(jid.asBareJid()));
                fetchAffiliates(conversation, muc);
            }
            // The invitation is sent even when the room is not in mucs.
            connection.sendStanza(connection.getStanzaFactory().buildMessageStanza()
                    .to(toSmack(jid.asBareJid()))
                    .addExtension(new GroupChatInvitation(conversation.getJid().toEscapedString()))
                    .build());
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "invitation not sent", e);
        }
    }

    // ---- avatars

    public void publishAvatar(byte[] png) throws Exception {
        // Loads the account's own vCard, replaces only its photo and saves the whole card back, so
        // the other fields are kept; failures go to the caller.
        VCardManager manager = VCardManager.getInstanceFor(connection);
        VCard vCard = manager.loadVCard();
        vCard.setAvatar(png, "image/png");
        manager.saveVCard(vCard);
    }

    /** Fetches the pictures of the roster's contacts that are not stored yet. */
    private void fetchAvatars() {
        VCardManager manager = VCardManager.getInstanceFor(connection);
        for (Contact contact : account.getRoster().getContacts()) {
            String jid = contact.getJid().toEscapedString();
            // Contacts not shown in the roster, and those with a stored avatar file, are skipped,
            // so each connect fetches only the missing pictures.
            if (!contact.showInRoster() || service.getFileBackend().getAvatarFile(jid).exists()) {
                continue;
            }
            try {
                // One blocking vCard request per contact, one after another; a failure skips only
                // that contact.
                byte[] avatar = manager.loadVCard(toSmackEntity(contact.getJid())).getAvatar();
                if (avatar != null) {
                    // The avatar is keyed by the SHA-1 hex of its raw bytes.
                    contact.setAvatar(org.jivesoftware.smack.util.SHA1.hex(avatar));
                    service.getAvatarService().store(jid, android.graphics.BitmapFactory.decodeByteArray(avatar, 0, avatar.length));
                }
            } catch (Exception e) {
                Log.d(Config.LOGTAG, "no avatar for " + jid, e);
            }
        }
        service.updateRosterUi();
    }

    // ---- HTTP upload (XEP-0363)

    private void discoverUpload() {
        try {
            List<DiscoverInfo> services = ServiceDiscoveryManager.getInstanceFor(connection).findServicesDiscoverInfo(UPLOAD_NAMESPACE, true, true);
            if (services.isEmpty()) {
                return;
            }
            // Only the first service found is used.
            DiscoverInfo info = services.get(0);
            for (DataForm form : info.getExtensions(DataForm.class)) {
                FormField field = form.getField("max-file-size");
                if (field != null && field.getFirstValue() != null) {
                    // A max-file-size that is not a number throws here, and uploadService is then
                    // left unset by this call.
                    features.maxHttpUploadSize = Long.parseLong(field.getFirstValue());
                }
            }
            // Set last, since getMaxHttpUploadSize treats a set service as the feature being
            // present.
            features.uploadService = info.getFrom().asDomainBareJid();
        } catch (Exception e) {
            Log.d(Config.LOGTAG, "no upload service", e);
        }
    }

    /** Asks the upload service for a slot, puts the file there and returns the address to fetch it from. */
    public String uploadFile(File file) throws Exception {
        SlotRequest request = new SlotRequest(file.getName(), file.length());
        // Addressed to the service that discoverUpload found.
        request.setTo(features.uploadService);
        Slot slot = connection.sendIqRequestAndWaitForResponse(request);
        // The file goes up with a PUT as application/octet-stream, plus any headers the slot
        // names.
        Request.Builder put = new Request.Builder().url(slot.putUrl).put(RequestBody.create(MediaType.parse("application/octet-stream"), file));
        for (Map.Entry<String, String> header : slot.headers.entrySet()) {
            put.header(header.getKey(), header.getValue());
        }
        // Blocks for the IQ round trip and the whole upload; any status outside 2xx throws, and no
        // address is returned.
        try (Response response = new OkHttpClient().newCall(put.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload refused: " + response.code());
            }
        }
        return slot.getUrl;
    }

    /**
     * Renders as an empty request element with filename and size attributes and is sent as a get
     * IQ.
     */
    private static class SlotRequest extends IQ {
        private final String filename;
        private final long size;

        SlotRequest(String filename, long size) {
            super("request", UPLOAD_NAMESPACE);
            this.filename = filename;
            this.size = size;
            setType(Type.get);
        }

        @Override
        protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
            xml.attribute("filename", filename);
            xml.attribute("size", String.valueOf(size));
            xml.setEmptyElement();
            return xml;
        }
    }

    /**
     * Only ever parsed from replies: SlotProvider fills the fields, and the child element is
     * rendered empty.
     */
    private static class Slot extends IQ {
        private String putUrl;
        private String getUrl;
        private final Map<String, String> headers = new HashMap<>();

        Slot() {
            super("slot", UPLOAD_NAMESPACE);
        }

        @Override
        protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
            xml.setEmptyElement();
            return xml;
        }
    }

    private static class SlotProvider extends IQProvider<Slot> {
        @Override
        public Slot parse(XmlPullParser parser, int initialDepth, XmlEnvironment environment) throws org.jivesoftware.smack.xml.XmlPullParserException, IOException {
            Slot slot = new Slot();
            while (true) {
                XmlPullParser.Event event = parser.next();
                if (event == XmlPullParser.Event.START_ELEMENT) {
                    switch (parser.getName()) {
                        case "put":
                            slot.putUrl = parser.getAttributeValue("", "url");
                            break;
                        case "get":
                            slot.getUrl = parser.getAttributeValue("", "url");
                            break;
                        case "header":
                            String name = parser.getAttributeValue("", "name");
                            // nextText consumes the header's text up to its end tag; when a name
                            // repeats, the last value is kept.
                            slot.headers.put(name, parser.nextText());
                            break;
                        default:
                            break;
                    }
                } else if (event == XmlPullParser.Event.END_ELEMENT && parser.getDepth() == initialDepth) {
                    return slot;
                }
            }
        }
    }
}
