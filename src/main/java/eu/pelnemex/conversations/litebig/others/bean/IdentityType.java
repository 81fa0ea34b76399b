/*
 * Pairs an id with a label. toString returns the label, so a list adapter that calls toString,
 * such as ArrayAdapter, shows the label and not the id.
 */
package eu.pelnemex.conversations.litebig.others.bean;

public class IdentityType {
    private String id;
    private String IdentityType;

    public IdentityType(String id, String IdentityType) {
        this.id = id;
        this.IdentityType = IdentityType;
    }

    public String getIdentityType() {
        return IdentityType;
    }

    @Override
    public String toString() {
        return getIdentityType();
    }
}
