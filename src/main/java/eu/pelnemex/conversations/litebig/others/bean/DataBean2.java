package eu.pelnemex.conversations.litebig.others.bean;

import java.util.ArrayList;

public class DataBean2 {

    /**
     * Both lists start empty and are never null.
     */
    private ArrayList<String> msisdn  = new ArrayList<String>();
    private String username;
    private ArrayList<String> tipeNomor = new ArrayList<String>();
    /**
     * 
     * @return
     *     The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * 
     * @param username
     *     The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * 
     * @return
     *     The msisdn
     */
    public ArrayList<String> getMsisdn() {
        // Returns the live list, so changes made by the caller alter this bean.
        return msisdn;
    }

    /**
     * 
     * @param nomor
     *     The number types to add to tipeNomor
     */
    public void setTipeNomor(ArrayList<String> nomor) {
        // Appends rather than replaces, so repeated calls accumulate entries and duplicates. A
        // null argument throws NullPointerException.
        this.tipeNomor.addAll(nomor);
    }
    public ArrayList<String> getTipeNomor() {
        return tipeNomor;
    }

    /**
     *
     * @param msisdn
     *     The msisdn
     */
    public void setMsisdn(ArrayList<String> msisdn) {
        this.msisdn.addAll(msisdn) ;
    }

}
