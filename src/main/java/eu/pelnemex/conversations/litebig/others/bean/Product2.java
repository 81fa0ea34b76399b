/*
 * Holds a code string and a list of string values. The value list starts as null, not empty, so
 * getValue returns null until the list is filled and callers must check before iterating.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Product2 {

    private String code;

    private List<String> value = null;

    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }


    /**
     * 
     * @return
     *     The value
     */
    public List<String> getValue() {
        return value;
    }

}
