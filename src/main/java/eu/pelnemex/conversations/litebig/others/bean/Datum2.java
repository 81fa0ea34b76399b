/*
 * Read-only record of six strings: jenis, hadiah, cashback, point, keterangan1 and keterangan2.
 * None of them has a setter, so values reach it only by reflection, and each getter returns null
 * for a field that was never filled. cashback and point are Strings, not numbers, so any sum or
 * comparison needs parsing first.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class Datum2 {

    private String jenis;
    private String hadiah;
    private String cashback;
    private String point;
    private String keterangan1;
    private String keterangan2;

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
     *     The hadiah
     */
    public String getHadiah() {
        return hadiah;
    }

    /**
     * 
     * @return
     *     The jenis
     */
    public String getJenis() {
        return jenis;
    }

    /**
     * 
     * @return
     *     The cashback
     */
    public String getCashback() {
        return cashback;
    }


    /**
     * 
     * @return
     *     The keterangan1
     */
    public String getKeterangan1() {
        return keterangan1;
    }


    /**
     * 
     * @return
     *     The keterangan2
     */
    public String getKeterangan2() {
        return keterangan2;
    }

}
