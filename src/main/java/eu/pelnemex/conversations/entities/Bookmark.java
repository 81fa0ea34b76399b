/*
 * Stores a room's bare JID together with a name, a nickname, an autojoin flag and an optionally
 * linked Conversation, and presents it as a list item. The display name prefers the linked room's
 * subject, then the bookmark name, then the JID's local part or the whole escaped JID. Search,
 * sorting and avatar colour all derive from that name. Equality needs the same JID and the very
 * same Account instance.
 */
package eu.pelnemex.conversations.entities;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import eu.pelnemex.conversations.utils.UIHelper;
import rocks.xmpp.addr.Jid;

/** A group chat the account keeps in its server-side bookmarks. */
public class Bookmark implements ListItem {
    private final Account account;
    private final Jid jid;
    private String name;
    private String nick;
    private boolean autojoin;
    private Conversation conversation;

    public Bookmark(Account account, Jid jid) {
        this.account = account;
        // Stripped to the bare JID so that Account.getBookmark, which compares bare JIDs, can find
        // it.
        this.jid = jid.asBareJid();
    }

    public Account getAccount() {
        return account;
    }

    @Override
    public Jid getJid() {
        return jid;
    }

    public String getBookmarkName() {
        return name;
    }

    public void setBookmarkName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public boolean autojoin() {
        return autojoin;
    }

    public void setAutojoin(boolean autojoin) {
        this.autojoin = autojoin;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getDisplayName() {
        // A subject made only of whitespace is skipped; a usable subject is returned untrimmed,
        // while the name below is trimmed.
        if (conversation != null && conversation.getMucOptions().getSubject() != null && !conversation.getMucOptions().getSubject().trim().isEmpty()) {
            return conversation.getMucOptions().getSubject();
        } else if (name != null && !name.trim().isEmpty()) {
            return name.trim();
        }
        // A JID with no local part, for example a bare domain, falls back to its full escaped
        // form.
        return jid.getLocal() != null ? jid.getLocal() : jid.toEscapedString();
    }

    @Override
    public List<Tag> getTags(Context context) {
        return new ArrayList<>();
    }

    @Override
    public boolean match(Context context, String needle) {
        // A null or empty needle matches every bookmark.
        if (needle == null || needle.isEmpty()) {
            return true;
        }
        String lower = needle.toLowerCase(Locale.US);
        // Case is folded with the US locale, so the match does not change with the device
        // language.
        return getDisplayName().toLowerCase(Locale.US).contains(lower)
                || jid.toEscapedString().toLowerCase(Locale.US).contains(lower);
    }

    @Override
    public int getAvatarBackgroundColor() {
        return UIHelper.getColorForName(getDisplayName());
    }

    @Override
    public int compareTo(ListItem another) {
        return getDisplayName().compareToIgnoreCase(another.getDisplayName());
    }

    @Override
    public boolean equals(Object o) {
        // The account is compared by reference, not with equals.
        return o instanceof Bookmark && ((Bookmark) o).jid.equals(jid) && ((Bookmark) o).account == account;
    }

    @Override
    public int hashCode() {
        // Hashes only the JID, which stays consistent with equals; the same room under two
        // accounts collides but still compares unequal.
        return jid.hashCode();
    }
}
