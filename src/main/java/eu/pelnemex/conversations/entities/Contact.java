/*
 * A roster entry for one bare JID under one account. It carries the name from the server and the
 * name from the phone, roster and subscription flags, an avatar hash and a Presences record. The
 * display name picks the server name, then the phone name, then the JID's local part, then the
 * escaped JID; search, sorting, avatar colour and toString all use it. Blocked state is read from
 * the owning account's blocklist, and the single status tag comes from the status shown in
 * presences.
 */
package eu.pelnemex.conversations.entities;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import eu.pelnemex.conversations.utils.UIHelper;
import rocks.xmpp.addr.Jid;

public class Contact implements ListItem {
    private final Account account;
    private final Jid jid;
    private String serverName;
    private String phoneName;
    private String systemAccount;
    private boolean inRoster;
    private boolean subscribedTo;
    private String avatar;
    private final Presences presences = new Presences();

    public Contact(Account account, Jid jid) {
        this.account = account;
        // Kept bare so that equality and roster lookups ignore resources.
        this.jid = jid.asBareJid();
    }

    @Override
    public String getDisplayName() {
        if (serverName != null && !serverName.trim().isEmpty()) {
            // A non-blank server name wins and is returned untrimmed; a blank one falls through to
            // the phone name.
            return serverName;
        } else if (phoneName != null && !phoneName.trim().isEmpty()) {
            return phoneName;
        } else if (jid.getLocal() != null) {
            return jid.getLocal();
        }
        return jid.toEscapedString();
    }

    @Override
    public Jid getJid() {
        return jid;
    }

    public Account getAccount() {
        return account;
    }

    public String getServerName() {
        return serverName;
    }

    /** @return true when the name changed */
    public boolean setServerName(String serverName) {
        // Null-aware change test: null to null gives false, null to "a" gives true, "a" to null
        // gives true, and "a" to "a" gives false. The new value is stored in every case.
        boolean changed = serverName == null ? this.serverName != null : !serverName.equals(this.serverName);
        this.serverName = serverName;
        return changed;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public Uri getSystemAccount() {
        // Kept as a string and parsed into a Uri on each call; null stays null.
        return systemAccount == null ? null : Uri.parse(systemAccount);
    }

    public void setSystemAccount(String systemAccount) {
        this.systemAccount = systemAccount;
    }

    public boolean showInRoster() {
        return inRoster;
    }

    public void setInRoster(boolean inRoster) {
        this.inRoster = inRoster;
    }

    public boolean isSubscribedTo() {
        return subscribedTo;
    }

    public void setSubscribedTo(boolean subscribedTo) {
        this.subscribedTo = subscribedTo;
    }

    /** The SHA-1 of the picture the contact published, or null. */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isBlocked() {
        // Delegates to the account, which looks up the bare JID in its blocklist.
        return account.isBlocked(jid);
    }

    public Presences getPresences() {
        return presences;
    }

    public Presence.Status getShownStatus() {
        return presences.getShownStatus();
    }

    @Override
    public List<Tag> getTags(Context context) {
        List<Tag> tags = new ArrayList<>();
        // Always exactly one tag, derived from the presence status currently shown.
        tags.add(UIHelper.getTagForStatus(context, getShownStatus()));
        return tags;
    }

    @Override
    public boolean match(Context context, String needle) {
        // A null or empty needle matches every contact.
        if (needle == null || needle.isEmpty()) {
            return true;
        }
        String lower = needle.toLowerCase(Locale.US);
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
        if (!(o instanceof Contact)) {
            return false;
        }
        Contact other = (Contact) o;
        // Same bare JID and the same Account instance by reference; hashCode uses the JID alone,
        // which agrees with this.
        return jid.equals(other.jid) && account == other.account;
    }

    @Override
    public int hashCode() {
        return jid.hashCode();
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
