/*
 * Holds one "responsecode" string, filled by reflection under that all-lowercase name and returned
 * by its getter.
 */
package eu.pelnemex.conversations.litebig.others.model;

import java.util.HashMap;
import java.util.Map;

public class RedeemPoint {

    private String responsecode;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    public String getResponsecode() {
        return responsecode;
    }
}
