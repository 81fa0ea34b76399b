/*
 * Read-only pair of strings, point and productName. point is kept as a String, so summing a
 * history of entries needs each value parsed first.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class ListHistoryPoint {

    private String point;
    private String productName;

    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The point
     */
    public String getPoint() {
        return point;
    }


    /**
     * 
     * @return
     *     The productName
     */
    public String getProductName() {
        return productName;
    }


}
