/*
 * One chat, either one-to-one (MODE_SINGLE) or a group room (MODE_MULTI), keyed by a bare JID
 * under an account. It keeps an in-memory message list, a JSON attribute map that travels as a
 * string, and a MucOptions instance built in the constructor. Contact, bookmark and group name are
 * looked up through the account on every call, not cached. Ordering is by last activity, newest
 * first, where last activity is the newest message's send time, or the creation time when there
 * are no messages.
 */
package eu.pelnemex.conversations.entities;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rocks.xmpp.addr.Jid;

public class Conversation implements Comparable<Conversation> {
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    public static final int STATUS_AVAILABLE = 0;
    public static final int STATUS_ARCHIVED = 1;

    public static final String ATTRIBUTE_MUTED_TILL = "muted_till";
    public static final String ATTRIBUTE_ALWAYS_NOTIFY = "always_notify";

    private final String uuid;
    private final Account account;
    private final Jid contactJid;
    private String name;
    private final int mode;
    private int status = STATUS_AVAILABLE;
    private final long created;
    private JSONObject attributes;
    private final List<Message> messages = new ArrayList<>();
    private final MucOptions mucOptions;
    private Jid nextCounterpart;
    private Message correctingMessage;
    private int nextEncryption = Message.ENCRYPTION_NONE;

    public Conversation(Account account, Jid contactJid, String name, int mode) {
        // A new conversation gets a random UUID, the current time and an empty attribute map.
        this(UUID.randomUUID().toString(), account, contactJid, name, mode, STATUS_AVAILABLE, System.currentTimeMillis(), null);
    }

    public Conversation(String uuid, Account account, Jid contactJid, String name, int mode, int status, long created, String attributes) {
        this.uuid = uuid;
        this.account = account;
        // Stored bare, so a full JID passed in loses its resource.
        this.contactJid = contactJid.asBareJid();
        this.name = name;
        this.mode = mode;
        this.status = status;
        this.created = created;
        try {
            // Null attributes and malformed JSON both end up as an empty map; in the malformed
            // case the stored text is discarded.
            this.attributes = new JSONObject(attributes == null ? "{}" : attributes);
        } catch (JSONException e) {
            this.attributes = new JSONObject();
        }
        // Built last; MucOptions keeps a reference to this conversation for its lookups.
        this.mucOptions = new MucOptions(this);
    }

    public String getUuid() {
        return uuid;
    }

    public Account getAccount() {
        return account;
    }

    public Jid getJid() {
        return contactJid;
    }

    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreated() {
        return created;
    }

    public String getStoredName() {
        return name;
    }

    public CharSequence getName() {
        // For rooms the name is the non-blank subject, then the trimmed bookmark name, then the
        // stored name, then the JID's local part or escaped JID.
        if (mode == MODE_MULTI) {
            Bookmark bookmark = getBookmark();
            if (mucOptions.getSubject() != null && !mucOptions.getSubject().trim().isEmpty()) {
                return mucOptions.getSubject();
            } else if (bookmark != null && bookmark.getBookmarkName() != null && !bookmark.getBookmarkName().trim().isEmpty()) {
                return bookmark.getBookmarkName().trim();
            } else if (name != null && !name.trim().isEmpty()) {
                return name;
            }
            return contactJid.getLocal() != null ? contactJid.getLocal() : contactJid.toEscapedString();
        }
        // One-to-one chats take their name from the roster contact.
        return getContact().getDisplayName();
    }

    public Contact getContact() {
        return account.getRoster().getContact(contactJid);
    }

    public Bookmark getBookmark() {
        return account.getBookmark(contactJid);
    }

    public MucOptions getMucOptions() {
        return mucOptions;
    }

    public String getAttributes() {
        // Locks on the JSONObject itself, since JSONObject does no locking of its own; the field
        // is assigned only in the constructor, so every caller locks the same object.
        synchronized (attributes) {
            return attributes.toString();
        }
    }

    public long getLongAttribute(String key, long defaultValue) {
        synchronized (attributes) {
            // optLong returns the default when the key is absent or its value cannot be read as a
            // number.
            return attributes.optLong(key, defaultValue);
        }
    }

    public void setAttribute(String key, long value) {
        synchronized (attributes) {
            try {
                attributes.put(key, value);
            } catch (JSONException e) {
                // Turns the checked JSONException from put into an unchecked exception for
                // callers.
                throw new IllegalArgumentException(e);
            }
        }
    }

    public void setMutedTill(long value) {
        setAttribute(ATTRIBUTE_MUTED_TILL, value);
    }

    public boolean isMuted() {
        // Muted while now is before the stored time; the default of 0 means not muted, and a time
        // in the past unmutes without any further call.
        return System.currentTimeMillis() < getLongAttribute(ATTRIBUTE_MUTED_TILL, 0);
    }

    public boolean alwaysNotify() {
        // One-to-one chats always notify; rooms notify only when the attribute is set to a nonzero
        // value.
        return mode == MODE_SINGLE || getLongAttribute(ATTRIBUTE_ALWAYS_NOTIFY, 0) != 0;
    }

    public int getNextEncryption() {
        return nextEncryption;
    }

    public void setNextEncryption(int encryption) {
        this.nextEncryption = encryption;
    }

    public Jid getNextCounterpart() {
        return nextCounterpart;
    }

    public void setNextCounterpart(Jid jid) {
        this.nextCounterpart = jid;
    }

    public Message getCorrectingMessage() {
        return correctingMessage;
    }

    public void setCorrectingMessage(Message message) {
        this.correctingMessage = message;
    }

    public List<Message> getMessages() {
        synchronized (messages) {
            // Returns a copy, so callers may iterate without holding the lock.
            return new ArrayList<>(messages);
        }
    }

    public void add(Message message) {
        synchronized (messages) {
            messages.add(message);
        }
    }

    public void addAll(List<Message> list) {
        synchronized (messages) {
            // Prepends the batch in its own order: with [c, d] present, addAll([a, b]) gives [a,
            // b, c, d].
            messages.addAll(0, list);
        }
    }

    public void clearMessages() {
        synchronized (messages) {
            messages.clear();
        }
    }

    public int countMessages() {
        synchronized (messages) {
            return messages.size();
        }
    }

    public Message getLatestMessage() {
        synchronized (messages) {
            // The last element counts as newest; this follows insertion order, not timestamps.
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public Message findMessageWithRemoteId(String id) {
        synchronized (messages) {
            for (Message message : messages) {
                // A null id never matches, even against messages whose remote id is null.
                if (id != null && id.equals(message.getRemoteMsgId())) {
                    return message;
                }
            }
        }
        return null;
    }

    public boolean isRead() {
        Message last = getLatestMessage();
        // An empty conversation counts as read, and only the last message is checked.
        return last == null || last.isRead();
    }

    /** Marks every message read; returns those that were unread. */
    public List<Message> markRead() {
        // Collects just the messages that change state here, so callers can act on exactly those.
        List<Message> unread = new ArrayList<>();
        synchronized (messages) {
            for (Message message : messages) {
                if (!message.isRead()) {
                    message.setRead(true);
                    unread.add(message);
                }
            }
        }
        return unread;
    }

    public long getLastActivity() {
        Message last = getLatestMessage();
        return last == null ? created : last.getTimeSent();
    }

    /** The most recent conversation first. */
    @Override
    public int compareTo(Conversation another) {
        // Arguments are swapped to sort in descending order: with activity 200 for A and 100 for
        // B, A.compareTo(B) is Long.compare(100, 200) = -1, so A sorts first.
        return Long.compare(another.getLastActivity(), getLastActivity());
    }
}
