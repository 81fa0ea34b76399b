/*
 * Holds one phonecode string, read through its getter and never assigned here.
 */
package eu.pelnemex.conversations.litebig.others.bean;

public class CountryBean {


    private String phonecode;


    /**
     * 
     * @return
     *     The phonecode
     */
    public String getPhonecode() {
        return phonecode;
    }


}
