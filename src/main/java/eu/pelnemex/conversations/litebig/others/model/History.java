/*
 * Holds a result code and description as strings, filled by reflection under "resultCode" and
 * "resultDesc" and returned unchanged by getters.
 */
package eu.pelnemex.conversations.litebig.others.model;

import java.util.HashMap;
import java.util.Map;

public class History {

    private String resultCode;
    private String resultDesc;
    private Map<String, Object> additionalProperties = new HashMap<>();

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
