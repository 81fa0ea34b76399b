/*
 * Callback told whether addresses were blocked or unblocked; XmppConnection calls it once for each
 * batch of changes.
 */
package eu.pelnemex.conversations.xmpp;

public interface OnUpdateBlocklist {
    enum Status {
        BLOCKED, UNBLOCKED
    }

    @SuppressWarnings("MethodNameSameAsClassName")
    void OnUpdateBlocklist(Status status);
}
