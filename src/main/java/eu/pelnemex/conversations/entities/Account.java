/*
 * Holds one XMPP account: its identity, password, enabled and registration flags, connection
 * state, presence, roster, bookmarks, blocklist and the attached connection and encryption
 * service. The constructor ensures the JID carries a resource, and setResource1 ignores null.
 * getStatus masks the stored state with DISABLED while the account is switched off, and
 * isOnlineAndConnected adds a check of the live connection on top of that. Bookmarks are copied
 * out under a lock and replaced as a whole, while the blocklist is a copy-on-write set handed out
 * directly.
 */
package eu.pelnemex.conversations.entities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import eu.pelnemex.conversations.crypto.axolotl.AxolotlService;
import eu.pelnemex.conversations.xmpp.XmppConnection;
import rocks.xmpp.addr.Jid;

public class Account {

    public enum State {
        DISABLED, OFFLINE, CONNECTING, ONLINE, UNAUTHORIZED, SERVER_NOT_FOUND, REGISTRATION_FAILED,
        REGISTRATION_CONFLICT, STREAM_ERROR, TLS_ERROR;

        public boolean isError() {
            // Every state declared after ONLINE counts as an error, so the order of the constants
            // matters: TLS_ERROR and UNAUTHORIZED give true, while DISABLED, OFFLINE and
            // CONNECTING give false.
            return ordinal() > ONLINE.ordinal();
        }
    }

    private final String uuid;
    private Jid jid;
    private String password;
    private boolean enabled = true;
    private boolean register;
    private State status = State.OFFLINE;
    private Presence.Status presenceStatus = Presence.Status.ONLINE;
    private String presenceStatusMessage;
    private String displayName;
    private final Roster roster = new Roster(this);
    private final List<Bookmark> bookmarks = new ArrayList<>();
    private final Set<Jid> blocklist = new CopyOnWriteArraySet<>();
    private XmppConnection xmppConnection;
    private AxolotlService axolotlService;

    public Account(Jid jid, String password) {
        // A new account gets a random UUID as its local identity.
        this(UUID.randomUUID().toString(), jid, password);
    }

    public Account(String uuid, Jid jid, String password) {
        this.uuid = uuid;
        // A JID without a resource is given the resource "mobile"; a JID that already has one is
        // kept as is.
        this.jid = jid.getResource() == null ? jid.withResource("mobile") : jid;
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    /** The full JID, with the resource this device binds. */
    public Jid getJid() {
        return jid;
    }

    public String getUsername() {
        return jid.getLocal();
    }

    /** The XMPP domain, which is also the host the connection goes to. */
    public String getServer() {
        return jid.getDomain();
    }

    public String getResource() {
        return jid.getResource();
    }

    /** @return true when the resource changed */
    public boolean setResource1(String resource) {
        // A null or unchanged resource leaves the JID untouched and reports false, so callers can
        // skip reconnect work.
        if (resource == null || resource.equals(jid.getResource())) {
            return false;
        }
        jid = jid.withResource(resource);
        return true;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the account is to be created on the server (in-band registration) at the next connect. */
    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public State getStatus() {
        // The stored status survives while the account is disabled, so enabling it again restores
        // the last state.
        return enabled ? status : State.DISABLED;
    }

    public void setStatus(State status) {
        this.status = status;
    }

    public boolean isOnlineAndConnected() {
        // All three must hold; a null connection yields false instead of failing.
        return getStatus() == State.ONLINE && xmppConnection != null && xmppConnection.isConnected();
    }

    public Presence.Status getPresenceStatus() {
        return presenceStatus;
    }

    public String getPresenceStatusMessage() {
        return presenceStatusMessage;
    }

    public void setPresence(Presence.Status status, String message) {
        this.presenceStatus = status;
        this.presenceStatusMessage = message;
    }

    public Roster getRoster() {
        return roster;
    }

    public List<Bookmark> getBookmarks() {
        synchronized (bookmarks) {
            // Hands out a copy made under the lock, so callers can iterate while setBookmarks
            // replaces the contents.
            return new ArrayList<>(bookmarks);
        }
    }

    public void setBookmarks(Collection<Bookmark> list) {
        synchronized (bookmarks) {
            // Clear and addAll run under the same lock, so getBookmarks never sees a half-replaced
            // list.
            bookmarks.clear();
            bookmarks.addAll(list);
        }
    }

    public Bookmark getBookmark(Jid jid) {
        for (Bookmark bookmark : getBookmarks()) {
            // Bookmarks store bare JIDs, so the argument is stripped to its bare form first; a
            // full room JID with a nick still finds its bookmark.
            if (bookmark.getJid().equals(jid.asBareJid())) {
                return bookmark;
            }
        }
        return null;
    }

    public Collection<Jid> getBlocklist() {
        // Returns the live set, not a copy; its copy-on-write iterators see a snapshot even while
        // it changes.
        return blocklist;
    }

    public boolean isBlocked(Jid jid) {
        // The lookup uses the bare JID, so it can only match entries that were stored in bare
        // form.
        return blocklist.contains(jid.asBareJid());
    }

    public XmppConnection getXmppConnection() {
        return xmppConnection;
    }

    public void setXmppConnection(XmppConnection connection) {
        this.xmppConnection = connection;
    }

    public AxolotlService getAxolotlService() {
        return axolotlService;
    }

    public void setAxolotlService(AxolotlService axolotlService) {
        this.axolotlService = axolotlService;
    }

    /** The OpenPGP key id; always 0, as the separate OpenPGP app is absent. */
    public long getPgpId() {
        return 0;
    }

    public boolean httpUploadAvailable() {
        // False without a connection, and also when the server reports no positive upload size
        // limit.
        return xmppConnection != null && xmppConnection.getFeatures().getMaxHttpUploadSize() > 0;
    }
}
