/*
 * Keeps the latest presence of one contact for each resource. Every method is synchronized on the
 * instance, so writes and reads from different threads don't interleave. A null resource is stored
 * under "", so updating and removing with null address the same entry. Readers get copies or
 * derived values rather than the map.
 */
package eu.pelnemex.conversations.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The presences of one contact, by resource. */
public class Presences {
    private final Map<String, Presence> presences = new HashMap<>();

    public synchronized void updatePresence(String resource, Presence presence) {
        presences.put(resource == null ? "" : resource, presence);
    }

    public synchronized void removePresence(String resource) {
        presences.remove(resource == null ? "" : resource);
    }

    public synchronized void clearPresences() {
        presences.clear();
    }

    public synchronized int size() {
        return presences.size();
    }

    public synchronized List<String> getResources() {
        // Returns a copy, so a caller may iterate while presences keep changing.
        return new ArrayList<>(presences.keySet());
    }

    public synchronized Presence.Status getShownStatus() {
        if (presences.isEmpty()) {
            return Presence.Status.OFFLINE;
        }
        // The lowest-ordered status wins. With CHAT on one resource and AWAY on another, CHAT is
        // shown. Stored presences must be non-null for the comparison.
        return Collections.min(presences.values()).getStatus();
    }

    /** The distinct non-empty status messages, or null when there is none. */
    public synchronized List<String> getStatusMessages() {
        List<String> messages = new ArrayList<>();
        for (Presence presence : presences.values()) {
            // Messages are trimmed before the duplicate check, so "busy" and " busy " count once.
            // Blank messages are dropped.
            String message = presence.getMessage() == null ? null : presence.getMessage().trim();
            if (message != null && !message.isEmpty() && !messages.contains(message)) {
                messages.add(message);
            }
        }
        return messages.isEmpty() ? null : messages;
    }
}
