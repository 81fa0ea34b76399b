/*
 * Per-room state for a group Conversation: the occupant list, one's own occupant entry, the last
 * join error, the subject and two configuration flags. Affiliation and Role turn XMPP names,
 * matched case-insensitively, into constants that carry a rank and a string resource, and unknown
 * names become NONE. The own entry is created on first request from the proposed nick (the
 * bookmark nick or else the account username) and the account JID. The online flag changes only
 * through setError.
 */
package eu.pelnemex.conversations.entities;

import java.util.ArrayList;

import eu.pelnemex.conversations.R;
import rocks.xmpp.addr.Jid;

public class MucOptions {

    public enum Affiliation {
        /**
         * Ranks do not follow declaration order: OUTCAST is 0 and NONE is 1, so compare with
         * outranks and ranks, not ordinal().
         */
        OWNER(4, R.string.core_muc_owner), ADMIN(3, R.string.core_muc_admin), MEMBER(2, R.string.core_muc_member),
        OUTCAST(0, R.string.core_muc_outcast), NONE(1, R.string.core_muc_no_affiliation);

        private final int rank;
        private final int resId;

        Affiliation(int rank, int resId) {
            this.rank = rank;
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }

        public boolean outranks(Affiliation affiliation) {
            // Strict comparison: OWNER.outranks(OWNER) is false, while ADMIN.outranks(MEMBER) is
            // true.
            return rank > affiliation.rank;
        }

        public boolean ranks(Affiliation affiliation) {
            // Inclusive comparison: ADMIN.ranks(ADMIN) is true and MEMBER.ranks(ADMIN) is false.
            return rank >= affiliation.rank;
        }

        public static Affiliation of(String value) {
            for (Affiliation affiliation : values()) {
                // Case-insensitive, so "admin" gives ADMIN; null or unknown text matches nothing
                // and falls through to NONE.
                if (affiliation.name().equalsIgnoreCase(value)) {
                    return affiliation;
                }
            }
            return NONE;
        }
    }

    public enum Role {
        MODERATOR(3, R.string.core_muc_moderator), PARTICIPANT(2, R.string.core_muc_participant),
        VISITOR(1, R.string.core_muc_visitor), NONE(0, R.string.core_muc_no_role);

        private final int rank;
        private final int resId;

        Role(int rank, int resId) {
            this.rank = rank;
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }

        public boolean ranks(Role role) {
            return rank >= role.rank;
        }

        public static Role of(String value) {
            for (Role role : values()) {
                // Same lookup as for Affiliation: "Moderator" gives MODERATOR, and anything
                // unknown gives NONE.
                if (role.name().equalsIgnoreCase(value)) {
                    return role;
                }
            }
            return NONE;
        }
    }

    public enum Error {
        NO_RESPONSE, SERVER_NOT_FOUND, NONE, NICK_IN_USE, PASSWORD_REQUIRED, BANNED, MEMBERS_ONLY, KICKED, SHUTDOWN, UNKNOWN
    }

    public static class User implements Comparable<User> {
        private final MucOptions options;
        private final String name;
        private Jid realJid;
        private Affiliation affiliation = Affiliation.NONE;
        private Role role = Role.NONE;

        public User(MucOptions options, String name) {
            this.options = options;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public Jid getRealJid() {
            return realJid;
        }

        public void setRealJid(Jid realJid) {
            // Stored bare, so a full JID loses its resource.
            this.realJid = realJid == null ? null : realJid.asBareJid();
        }

        public Affiliation getAffiliation() {
            return affiliation;
        }

        public void setAffiliation(Affiliation affiliation) {
            this.affiliation = affiliation;
        }

        public Role getRole() {
            return role;
        }

        public void setRole(Role role) {
            this.role = role;
        }

        public Conversation getConversation() {
            return options.conversation;
        }

        public Account getAccount() {
            return options.conversation.getAccount();
        }

        public Contact getContact() {
            // Null when the real JID is unknown, which happens for example in rooms that hide it.
            return realJid == null ? null : getAccount().getRoster().getContactFromRoster(realJid);
        }

        /** The occupant's address in the room. */
        public Jid getFullJid() {
            // The room's bare JID with the nick as resource.
            return options.conversation.getJid().withResource(name);
        }

        @Override
        public int compareTo(User another) {
            // Sorts by nick, ignoring case.
            return name.compareToIgnoreCase(another.name);
        }
    }

    private final Conversation conversation;
    private final ArrayList<User> users = new ArrayList<>();
    private User self;
    private Error error = Error.NONE;
    private String subject;
    private boolean membersOnly;
    private boolean nonAnonymous;
    private boolean online;

    public MucOptions(Conversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Copies under the instance lock that setUsers and findUserByName also hold.
     */
    public synchronized ArrayList<User> getUsers() {
        return new ArrayList<>(users);
    }

    public synchronized void setUsers(java.util.Collection<User> list) {
        users.clear();
        users.addAll(list);
    }

    public synchronized User findUserByName(String name) {
        for (User user : users) {
            // Exact, case-sensitive match, unlike compareTo, which ignores case.
            if (user.getName().equals(name)) {
                return user;
            }
        }
        return null;
    }

    public User getSelf() {
        if (self == null) {
            // The nick and JID are captured on the first call; later bookmark changes do not reach
            // this entry unless setSelf replaces it.
            self = new User(this, getProposedNick());
            self.setRealJid(conversation.getAccount().getJid());
        }
        return self;
    }

    public void setSelf(User self) {
        this.self = self;
    }

    public String getProposedNick() {
        Bookmark bookmark = conversation.getBookmark();
        // A bookmark nick is preferred; otherwise the local part of the account JID is used.
        if (bookmark != null && bookmark.getNick() != null) {
            return bookmark.getNick();
        }
        return conversation.getAccount().getUsername();
    }

    public boolean canInvite() {
        // Open rooms let anyone invite; members-only rooms require ADMIN or OWNER affiliation.
        return !membersOnly || getSelf().getAffiliation().ranks(Affiliation.ADMIN);
    }

    public boolean membersOnly() {
        return membersOnly;
    }

    public boolean isPrivateAndNonAnonymous() {
        return membersOnly && nonAnonymous;
    }

    public void setConfiguration(boolean membersOnly, boolean nonAnonymous) {
        this.membersOnly = membersOnly;
        this.nonAnonymous = nonAnonymous;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
        // Online only when the error is NONE. The flag starts false even though error starts as
        // NONE, so the room stays offline until setError is called.
        this.online = error == Error.NONE;
    }

    public boolean online() {
        return online;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
