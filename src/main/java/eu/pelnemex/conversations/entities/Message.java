/*
 * A single chat message with a body, counterpart, plain int codes for status, encryption and type,
 * a send time, a read flag, an optional file path and a remote id. A new message defaults to
 * unsent, text and read, and is stamped with the current time; in a one-to-one conversation its
 * counterpart is preset to that conversation's JID. treatAsDownloadable tests whether the whole
 * trimmed body is one http or https link that ends in a short extension.
 */
package eu.pelnemex.conversations.entities;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import rocks.xmpp.addr.Jid;

public class Message {
    public static final int STATUS_RECEIVED = 0;
    public static final int STATUS_UNSEND = 1;
    public static final int STATUS_SEND = 2;
    public static final int STATUS_SEND_FAILED = 3;

    public static final int ENCRYPTION_NONE = 0;
    public static final int ENCRYPTION_PGP = 1;
    public static final int ENCRYPTION_OTR = 2;
    public static final int ENCRYPTION_DECRYPTED = 3;
    public static final int ENCRYPTION_AXOLOTL = 5;

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_PRIVATE = 4;

    private static final Pattern DOWNLOADABLE = Pattern.compile("https?://\\S+\\.[a-zA-Z0-9]{1,5}");

    private String uuid;
    private Conversation conversation;
    private Jid counterpart;
    private String body;
    private int encryption;
    private int status;
    private int type = TYPE_TEXT;
    private long timeSent;
    /**
     * Starts as read, so markRead only affects messages that were explicitly set to unread.
     */
    private boolean read = true;
    private String relativeFilePath;
    private String remoteMsgId;

    public Message(Conversation conversation, String body, int encryption) {
        // Without an explicit status a message starts as STATUS_UNSEND.
        this(conversation, body, encryption, STATUS_UNSEND);
    }

    public Message(Conversation conversation, String body, int encryption, int status) {
        this.uuid = UUID.randomUUID().toString();
        this.conversation = conversation;
        this.body = body;
        this.encryption = encryption;
        this.status = status;
        this.timeSent = System.currentTimeMillis();
        // Group messages, and messages with a null conversation, leave the counterpart null for
        // the caller to set.
        if (conversation != null && conversation.getMode() == Conversation.MODE_SINGLE) {
            this.counterpart = conversation.getJid();
        }
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Jid getCounterpart() {
        return counterpart;
    }

    public void setCounterpart(Jid counterpart) {
        this.counterpart = counterpart;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getEncryption() {
        return encryption;
    }

    public void setEncryption(int encryption) {
        this.encryption = encryption;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimeSent() {
        return timeSent;
    }

    public void setTime(long timeSent) {
        this.timeSent = timeSent;
    }

    public long getMergedTimeSent() {
        // Returns the same value as getTimeSent.
        return timeSent;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getRelativeFilePath() {
        return relativeFilePath;
    }

    public void setRelativeFilePath(String relativeFilePath) {
        this.relativeFilePath = relativeFilePath;
    }

    public String getRemoteMsgId() {
        return remoteMsgId;
    }

    public void setRemoteMsgId(String remoteMsgId) {
        this.remoteMsgId = remoteMsgId;
    }

    /** A body that is just a link to a file, which the receiver fetches. */
    public boolean treatAsDownloadable() {
        // Null bodies give false; trimming lets surrounding whitespace pass, and lowercasing
        // happens before the match.
        return body != null && DOWNLOADABLE.matcher(body.trim().toLowerCase(Locale.US)).matches();
    }
}
