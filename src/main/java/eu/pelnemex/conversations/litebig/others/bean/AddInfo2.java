/*
 * Holds one string, info11, behind a getter; nothing here assigns it, so it stays null unless set
 * by reflection.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class AddInfo2 {

    private String info11;

    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The info11
     */
    public String getInfo11() {
        return info11;
    }

}
