/*
 * Stores a single code string through setCode, and each call replaces the earlier value.
 */
package eu.pelnemex.conversations.litebig.others.bean;

public class Msg {

    private String code;

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(String code) {
        this.code = code;
    }

}
