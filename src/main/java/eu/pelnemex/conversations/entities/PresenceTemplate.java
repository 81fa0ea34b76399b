/*
 * Pairs a status and a message with a string id and a settable last-used value. equals and
 * hashCode look only at status and message. Two templates with different ids but the same content
 * are therefore equal, so a collection lookup finds the existing template for that content.
 */
package eu.pelnemex.conversations.entities;

import java.util.UUID;

public class PresenceTemplate {
    private final String uuid;
    private long lastUsed;
    private final String statusMessage;
    private final Presence.Status status;

    public PresenceTemplate(Presence.Status status, String statusMessage) {
        // A new template gets a random UUID and a last-used value of 0.
        this(UUID.randomUUID().toString(), 0, status, statusMessage);
    }

    public PresenceTemplate(String uuid, long lastUsed, Presence.Status status, String statusMessage) {
        this.uuid = uuid;
        this.lastUsed = lastUsed;
        this.status = status;
        // A null message is stored as "", so (AWAY, null) and (AWAY, "") make equal templates.
        this.statusMessage = statusMessage == null ? "" : statusMessage;
    }

    public String getUuid() {
        return uuid;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public Presence.Status getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PresenceTemplate)) {
            return false;
        }
        PresenceTemplate other = (PresenceTemplate) o;
        return status == other.status && (statusMessage == null ? other.statusMessage == null : statusMessage.equals(other.statusMessage));
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal templates hash alike: the status hash times 31,
        // plus the message hash.
        return status.hashCode() * 31 + (statusMessage == null ? 0 : statusMessage.hashCode());
    }
}
