/*
 * Holds one jid string, written only through setJid.
 */
package eu.pelnemex.conversations.litebig.timeline.model;

public class JidModel {
    private String jid;

    public void setJid(String jid) {
        this.jid = jid;
    }
}
