/*
 * Holds two strings, info2 and info3, behind getters; nothing in the class assigns them, so both
 * stay null unless filled by reflection.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class AddInfo {

    private String info2;
    private String info3;

    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The info2
     */
    public String getInfo2() {
        return info2;
    }


    /**
     * 
     * @return
     *     The info3
     */
    public String getInfo3() {
        return info3;
    }

}
