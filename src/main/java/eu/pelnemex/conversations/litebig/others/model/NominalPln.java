/*
 * Wraps a list of Token entries filled by reflection under "token". getToken returns that list
 * directly, or null if never filled.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.Token;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NominalPln {

    private List<Token> token = null;
    private Map<String, Object> additionalProperties = new HashMap<>();

    public List<Token> getToken() {
        return token;
    }
}
