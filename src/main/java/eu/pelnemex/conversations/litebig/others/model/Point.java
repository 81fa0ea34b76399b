/*
 * Wraps a list of Datum2 entries filled by reflection under "data". getData returns the list
 * itself, or null if never filled.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.Datum2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Point {

    private List<Datum2> data = null;
    private Map<String, Object> additionalProperties = new HashMap<>();

    public List<Datum2> getData() {
        return data;
    }

}
