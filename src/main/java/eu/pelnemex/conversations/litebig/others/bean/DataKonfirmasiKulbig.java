/*
 * Read-only record of four strings: noRek, bank, namaNasabah and tgl_transfer. None of them has a
 * setter, so each getter returns null unless the field was filled by reflection. tgl_transfer
 * stays a raw String, so any date format is left to the caller to parse.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class DataKonfirmasiKulbig {

    private String noRek;
    private String bank;
    private String namaNasabah;
    private String tgl_transfer;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The bank
     */
    public String getBank() {
        return bank;
    }
    public String getNoRek() {
        return noRek;
    }

    /**
     * 
     * @return
     *     The namaNasabah
     */
    public String getNamaNasabah() {
        return namaNasabah;
    }


    /**
     * 
     * @return
     *     The tgl_transfer
     */
    public String getTgl_transfer() {
        return tgl_transfer;
    }


}
