/*
 * Caches an account's contacts by bare JID in a concurrent map. getContact creates and stores an
 * entry for any JID the first time it is seen. getContactFromRoster returns a contact only when
 * its showInRoster is true, so entries created for strangers don't count as roster members.
 */
package eu.pelnemex.conversations.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rocks.xmpp.addr.Jid;

public class Roster {
    private final Account account;
    private final ConcurrentHashMap<Jid, Contact> contacts = new ConcurrentHashMap<>();

    public Roster(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    /** The contact for this JID, created (not yet in the roster) when unknown. */
    public Contact getContact(Jid jid) {
        // Full JIDs collapse to the bare key, so all resources of one user share a single Contact.
        Jid bare = jid.asBareJid();
        Contact contact = contacts.get(bare);
        if (contact == null) {
            contact = new Contact(account, bare);
            // Two threads may both miss the get. putIfAbsent keeps whichever Contact was stored
            // first, and the other thread returns that one, so callers never hold two objects for
            // one JID.
            Contact old = contacts.putIfAbsent(bare, contact);
            if (old != null) {
                contact = old;
            }
        }
        return contact;
    }

    public Contact getContactFromRoster(Jid jid) {
        Contact contact = jid == null ? null : contacts.get(jid.asBareJid());
        return contact != null && contact.showInRoster() ? contact : null;
    }

    public List<Contact> getContacts() {
        // A snapshot copy, unaffected by later additions.
        return new ArrayList<>(contacts.values());
    }
}
