/*
 * Pairs an Integer result code with a list of Record entries. Both are filled by reflection and
 * stay null until set.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.Record;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class History3 {

    /**
     * This is a boxed Integer, so unboxing an unset code into an int throws NullPointerException.
     */
    private Integer resultCode;
    private List<Record> record = null;
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Integer getResultCode() {
        return resultCode;
    }

    public List<Record> getRecord() {
        return record;
    }
}
