/*
 * Wraps one string, nominal, which can only be read through its getter because nothing in the
 * class sets it.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class Token {

    private String nominal;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getNominal() { return nominal; }
}
