/*
 * Holds one "admin" string, set only by reflection since no setter exists.
 */
package eu.pelnemex.conversations.litebig.others.model;

public class KulbigResponse {

    private String admin;

    public String getAdmin() {
        return admin;
    }
}
