/*
 * Stores the chat state in a single SQLite database named "history", reached through one helper
 * per process. For each entity, a private values method turns it into a row, and both its create
 * method (insert) and its update method (update by uuid) use that row. The readers walk a cursor,
 * rebuild each entity through its constructor and setters, and close the cursor through
 * try-with-resources. Conversations are loaded with their messages in time order. The roster is
 * written in one transaction and read back into the Roster's own contacts. Key trust falls back to
 * an active, undecided status when no row exists.
 */
package eu.pelnemex.conversations.persistance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.crypto.axolotl.FingerprintStatus;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.entities.Presence;
import eu.pelnemex.conversations.entities.PresenceTemplate;
import eu.pelnemex.conversations.entities.Roster;
import rocks.xmpp.addr.Jid;

/** Accounts, conversations, messages, contacts, presence templates and key trust, in SQLite. */
public class DatabaseBackend extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "history";
    /**
     * Version 1: onCreate builds every table the first time the database is opened, and
     * SQLiteOpenHelper calls onUpgrade only when this number is raised.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Assigned only inside the synchronized getInstance, so two threads cannot create two helpers
     * on the same file.
     */
    private static DatabaseBackend instance = null;

    private DatabaseBackend(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseBackend getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the long-lived singleton
            // does not hold on to an Activity passed in.
            instance = new DatabaseBackend(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Flags are stored as INTEGER 0 or 1, enum states as their name in TEXT, and addresses as
        // escaped JID strings; the readers below undo each of these.
        db.execSQL("CREATE TABLE accounts (uuid TEXT PRIMARY KEY, jid TEXT, password TEXT, enabled INTEGER,"
                + " register INTEGER, presence_status TEXT, status_message TEXT, display_name TEXT)");
        db.execSQL("CREATE TABLE conversations (uuid TEXT PRIMARY KEY, account_uuid TEXT, contact_jid TEXT, name TEXT,"
                + " mode INTEGER, status INTEGER, created INTEGER, attributes TEXT)");
        db.execSQL("CREATE TABLE messages (uuid TEXT PRIMARY KEY, conversation_uuid TEXT, counterpart TEXT, body TEXT,"
                + " encryption INTEGER, status INTEGER, type INTEGER, time_sent INTEGER, read INTEGER,"
                + " relative_file_path TEXT, remote_msg_id TEXT)");
        // This index covers both the WHERE on conversation_uuid and the ORDER BY time_sent in
        // getMessages.
        db.execSQL("CREATE INDEX messages_conversation ON messages (conversation_uuid, time_sent)");
        // The composite key (account_uuid, jid) is what lets CONFLICT_REPLACE in writeRoster
        // overwrite a contact's earlier row instead of adding a second one.
        db.execSQL("CREATE TABLE contacts (account_uuid TEXT, jid TEXT, server_name TEXT, phone_name TEXT,"
                + " system_account TEXT, in_roster INTEGER, subscribed_to INTEGER, PRIMARY KEY (account_uuid, jid))");
        db.execSQL("CREATE TABLE presence_templates (uuid TEXT PRIMARY KEY, last_used INTEGER, message TEXT, status TEXT)");
        // Keyed on account and fingerprint, so setIdentityTrust keeps a single trust row per key
        // per account.
        db.execSQL("CREATE TABLE identities (account_uuid TEXT, fingerprint TEXT, trust TEXT, active INTEGER,"
                + " PRIMARY KEY (account_uuid, fingerprint))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Both createAccount and updateAccount use this row, so they always write the same columns.
     */
    private static ContentValues values(Account account) {
        ContentValues values = new ContentValues();
        values.put("uuid", account.getUuid());
        values.put("jid", account.getJid().toEscapedString());
        values.put("password", account.getPassword());
        values.put("enabled", account.isEnabled() ? 1 : 0);
        values.put("register", account.isRegister() ? 1 : 0);
        // The name of the enum constant is stored, and getAccounts turns it back with valueOf. A
        // stored name that no longer matches a constant makes valueOf throw
        // IllegalArgumentException.
        values.put("presence_status", account.getPresenceStatus().name());
        values.put("status_message", account.getPresenceStatusMessage());
        values.put("display_name", account.getDisplayName());
        return values;
    }

    public void createAccount(Account account) {
        // SQLiteDatabase.insert does not throw when the uuid is already stored; it returns -1, and
        // the row is left unchanged.
        getWritableDatabase().insert("accounts", null, values(account));
    }

    public void updateAccount(Account account) {
        // Matches on uuid alone; an account that was never created updates no row.
        getWritableDatabase().update("accounts", values(account), "uuid=?", new String[]{account.getUuid()});
    }

    public List<Account> getAccounts() {
        List<Account> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("accounts", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                // Jid.of parses the escaped string that values(Account) wrote.
                Account account = new Account(str(c, "uuid"), Jid.of(str(c, "jid")), str(c, "password"));
                account.setEnabled(c.getInt(c.getColumnIndex("enabled")) != 0);
                account.setRegister(c.getInt(c.getColumnIndex("register")) != 0);
                account.setPresence(Presence.Status.valueOf(str(c, "presence_status")), str(c, "status_message"));
                account.setDisplayName(str(c, "display_name"));
                list.add(account);
            }
        }
        return list;
    }

    private static ContentValues values(Conversation conversation) {
        ContentValues values = new ContentValues();
        values.put("uuid", conversation.getUuid());
        values.put("account_uuid", conversation.getAccount().getUuid());
        values.put("contact_jid", conversation.getJid().toEscapedString());
        values.put("name", conversation.getStoredName());
        values.put("mode", conversation.getMode());
        values.put("status", conversation.getStatus());
        values.put("created", conversation.getCreated());
        values.put("attributes", conversation.getAttributes());
        return values;
    }

    public void createConversation(Conversation conversation) {
        getWritableDatabase().insert("conversations", null, values(conversation));
    }

    public void updateConversation(Conversation conversation) {
        getWritableDatabase().update("conversations", values(conversation), "uuid=?", new String[]{conversation.getUuid()});
    }

    /** The account's conversations in the given status, each with its stored messages. */
    public List<Conversation> getConversations(Account account, int status) {
        // Each conversation found here triggers one more query for its messages, so loading N
        // conversations runs N+1 queries.
        List<Conversation> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("conversations", null, "account_uuid=? AND status=?",
                new String[]{account.getUuid(), String.valueOf(status)}, null, null, null)) {
            while (c.moveToNext()) {
                Conversation conversation = new Conversation(str(c, "uuid"), account, Jid.of(str(c, "contact_jid")),
                        str(c, "name"), c.getInt(c.getColumnIndex("mode")), status,
                        c.getLong(c.getColumnIndex("created")), str(c, "attributes"));
                conversation.addAll(getMessages(conversation));
                list.add(conversation);
            }
        }
        return list;
    }

    /** The archived conversation with this partner, or null. */
    public Conversation findConversation(Account account, Jid jid) {
        // Only archived conversations are searched. The stored JID is compared with the bare form
        // of jid, so a full JID that carries a resource still finds its conversation.
        for (Conversation conversation : getConversations(account, Conversation.STATUS_ARCHIVED)) {
            if (conversation.getJid().equals(jid.asBareJid())) {
                return conversation;
            }
        }
        return null;
    }

    private static ContentValues values(Message message) {
        ContentValues values = new ContentValues();
        values.put("uuid", message.getUuid());
        values.put("conversation_uuid", message.getConversation().getUuid());
        // A message without a counterpart is stored with a NULL column, and getMessages turns that
        // back into a null Jid.
        values.put("counterpart", message.getCounterpart() == null ? null : message.getCounterpart().toEscapedString());
        values.put("body", message.getBody());
        values.put("encryption", message.getEncryption());
        values.put("status", message.getStatus());
        values.put("type", message.getType());
        values.put("time_sent", message.getTimeSent());
        values.put("read", message.isRead() ? 1 : 0);
        values.put("relative_file_path", message.getRelativeFilePath());
        values.put("remote_msg_id", message.getRemoteMsgId());
        return values;
    }

    public void createMessage(Message message) {
        getWritableDatabase().insert("messages", null, values(message));
    }

    public void updateMessage(Message message) {
        getWritableDatabase().update("messages", values(message), "uuid=?", new String[]{message.getUuid()});
    }

    public List<Message> getMessages(Conversation conversation) {
        List<Message> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("messages", null, "conversation_uuid=?",
                new String[]{conversation.getUuid()}, null, null, "time_sent ASC")) {
            while (c.moveToNext()) {
                // The constructor takes only the body, encryption and status; the remaining
                // columns are applied through setters.
                Message message = new Message(conversation, str(c, "body"), c.getInt(c.getColumnIndex("encryption")),
                        c.getInt(c.getColumnIndex("status")));
                message.setUuid(str(c, "uuid"));
                String counterpart = str(c, "counterpart");
                message.setCounterpart(counterpart == null ? null : Jid.of(counterpart));
                message.setType(c.getInt(c.getColumnIndex("type")));
                message.setTime(c.getLong(c.getColumnIndex("time_sent")));
                message.setRead(c.getInt(c.getColumnIndex("read")) != 0);
                message.setRelativeFilePath(str(c, "relative_file_path"));
                message.setRemoteMsgId(str(c, "remote_msg_id"));
                list.add(message);
            }
        }
        return list;
    }

    public void deleteMessagesInConversation(Conversation conversation) {
        // Only the messages are removed; the conversation row itself stays.
        getWritableDatabase().delete("messages", "conversation_uuid=?", new String[]{conversation.getUuid()});
    }

    public void writeRoster(Roster roster) {
        SQLiteDatabase db = getWritableDatabase();
        String account = roster.getAccount().getUuid();
        // All contacts are written in one transaction, so a failure part-way through leaves the
        // earlier rows as they were instead of half updated.
        db.beginTransaction();
        try {
            for (Contact contact : roster.getContacts()) {
                ContentValues values = new ContentValues();
                values.put("account_uuid", account);
                values.put("jid", contact.getJid().toEscapedString());
                values.put("server_name", contact.getServerName());
                values.put("phone_name", contact.getPhoneName());
                values.put("system_account", contact.getSystemAccount() == null ? null : contact.getSystemAccount().toString());
                values.put("in_roster", contact.showInRoster() ? 1 : 0);
                values.put("subscribed_to", contact.isSubscribedTo() ? 1 : 0);
                // REPLACE keys on (account_uuid, jid). A contact that is no longer in the roster
                // keeps its old row, because this loop only writes and never deletes.
                db.insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction in the finally block rolls back every write made
            // in the loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void readRoster(Roster roster) {
        try (Cursor c = getReadableDatabase().query("contacts", null, "account_uuid=?",
                new String[]{roster.getAccount().getUuid()}, null, null, null)) {
            while (c.moveToNext()) {
                // The rows are copied onto the Contact objects that the roster hands back; the
                // method returns nothing, and the roster is updated in place.
                Contact contact = roster.getContact(Jid.of(str(c, "jid")));
                contact.setServerName(str(c, "server_name"));
                contact.setPhoneName(str(c, "phone_name"));
                // The column holds the toString form written by writeRoster, and it is passed back
                // as a string.
                contact.setSystemAccount(str(c, "system_account"));
                contact.setInRoster(c.getInt(c.getColumnIndex("in_roster")) != 0);
                contact.setSubscribedTo(c.getInt(c.getColumnIndex("subscribed_to")) != 0);
            }
        }
    }

    public void insertPresenceTemplate(PresenceTemplate template) {
        ContentValues values = new ContentValues();
        values.put("uuid", template.getUuid());
        values.put("last_used", template.getLastUsed());
        values.put("message", template.getStatusMessage());
        values.put("status", template.getStatus().name());
        SQLiteDatabase db = getWritableDatabase();
        // Any template with the same message and status is deleted first, so there is one row per
        // pair. For example, choosing "Lunch" with away twice leaves a single row carrying the
        // newer uuid and last_used.
        db.delete("presence_templates", "message=? AND status=?", new String[]{template.getStatusMessage(), template.getStatus().name()});
        db.insert("presence_templates", null, values);
    }

    public List<PresenceTemplate> getPresenceTemplates() {
        List<PresenceTemplate> list = new ArrayList<>();
        // Sorted by last_used in descending order, so the most recently used template comes first.
        try (Cursor c = getReadableDatabase().query("presence_templates", null, null, null, null, null, "last_used DESC")) {
            while (c.moveToNext()) {
                list.add(new PresenceTemplate(str(c, "uuid"), c.getLong(c.getColumnIndex("last_used")),
                        Presence.Status.valueOf(str(c, "status")), str(c, "message")));
            }
        }
        return list;
    }

    public void deletePresenceTemplate(PresenceTemplate template) {
        getWritableDatabase().delete("presence_templates", "uuid=?", new String[]{template.getUuid()});
    }

    public void setIdentityTrust(Account account, String fingerprint, FingerprintStatus status) {
        ContentValues values = new ContentValues();
        values.put("account_uuid", account.getUuid());
        values.put("fingerprint", fingerprint);
        values.put("trust", status.getTrust().name());
        values.put("active", status.isActive() ? 1 : 0);
        // Replaces any earlier row for this account and fingerprint, since those two columns form
        // the key.
        getWritableDatabase().insertWithOnConflict("identities", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored trust, or an active undecided one for a key not seen before. */
    public FingerprintStatus getIdentityTrust(Account account, String fingerprint) {
        try (Cursor c = getReadableDatabase().query("identities", new String[]{"trust", "active"},
                "account_uuid=? AND fingerprint=?", new String[]{account.getUuid(), fingerprint}, null, null, null)) {
            if (c.moveToFirst()) {
                // Index 0 is trust and index 1 is active, following the projection given in the
                // query.
                return new FingerprintStatus(FingerprintStatus.Trust.valueOf(c.getString(0)), c.getInt(1) != 0);
            }
        }
        // A fingerprint with no stored row is reported as undecided and active.
        return new FingerprintStatus(FingerprintStatus.Trust.UNDECIDED, true);
    }

    private static String str(Cursor c, String column) {
        // For a NULL column Cursor.getString returns null, so the nullable columns reach the
        // entities as null.
        return c.getString(c.getColumnIndex(column));
    }
}
