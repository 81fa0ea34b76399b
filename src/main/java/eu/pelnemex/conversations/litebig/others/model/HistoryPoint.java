/*
 * Holds a list of ListHistoryPoint entries plus "redeem" and "total" strings, all filled by
 * reflection under their field names.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.ListHistoryPoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryPoint {

    private List<ListHistoryPoint> listHistoryPoint = null;
    /**
     * Kept as text, not numbers, so callers parse redeem and total themselves.
     */
    private String redeem;
    private String total;
    private Map<String, Object> additionalProperties = new HashMap<>();

    public String getTotal() {
        return total;
    }

    public String getRedeem() {
        return redeem;
    }

    public List<ListHistoryPoint> getListHistoryPoint() {
        return listHistoryPoint;
    }
}
