/*
 * Holds one resource's presence, a status and an optional message. Status converts to and from
 * XMPP show strings. Presences compare by the declaration order of Status, CHAT first and OFFLINE
 * last.
 */
package eu.pelnemex.conversations.entities;

public class Presence implements Comparable<Presence> {

    public enum Status {
        CHAT, ONLINE, AWAY, XA, DND, OFFLINE;

        /**
         * Only CHAT, AWAY, XA and DND have a show string; ONLINE and OFFLINE both give null.
         */
        public String toShowString() {
            switch (this) {
                case CHAT:
                    return "chat";
                case AWAY:
                    return "away";
                case XA:
                    return "xa";
                case DND:
                    return "dnd";
                default:
                    return null;
            }
        }

        /**
         * Null and any unknown value, for example "busy", fall back to ONLINE, so OFFLINE is never
         * returned here.
         */
        public static Status fromShowString(String show) {
            if (show == null) {
                return ONLINE;
            }
            switch (show) {
                case "away":
                    return AWAY;
                case "xa":
                    return XA;
                case "chat":
                    return CHAT;
                case "dnd":
                    return DND;
                default:
                    return ONLINE;
            }
        }
    }

    private final Status status;
    private final String message;

    public Presence(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int compareTo(Presence other) {
        // Enum compareTo uses ordinals, CHAT(0) through OFFLINE(5), so Collections.min picks the
        // status declared first. Both statuses must be non-null.
        return this.status.compareTo(other.status);
    }
}
