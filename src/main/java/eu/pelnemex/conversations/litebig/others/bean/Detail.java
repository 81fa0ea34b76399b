/*
 * Read-only record of four positional strings, detail_1 to detail_4, each returned as stored.
 * Nothing here assigns them, so a getter returns null unless that field was filled by reflection.
 * Nothing checks that all four are filled together.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class Detail {

    private String detail_1;
    private String detail_2;
    private String detail_3;
    private String detail_4;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The detail_1
     */
    public String getDetail_1() {
        return detail_1;
    }

    /**
     * 
     * @return
     *     The detail_2
     */
    public String getDetail_2() {
        return detail_2;
    }

    /**
     * 
     * @return
     *     The detail_3
     */
    public String getDetail_3() {
        return detail_3;
    }

    /**
     * 
     * @return
     *     The detail_4
     */
    public String getDetail_4() {
        return detail_4;
    }

}
