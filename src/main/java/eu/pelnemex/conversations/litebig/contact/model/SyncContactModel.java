/*
 * Pairs a username and msisdn, fixed at construction, with a display name that stays null until
 * setDisplayName is called.
 */
package eu.pelnemex.conversations.litebig.contact.model;

public class SyncContactModel {

    private String username;
    private String msisdn;
    private String displayName;

    public SyncContactModel(String username, String msisdn) {
        this.username = username;
        this.msisdn = msisdn;
    }

    public String getUsername() {
        return username;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
