/*
 * Groups a DataKulbig list, a status list and the strings user and bayar. With no setters or
 * annotations, all four are filled by reflection under their field names.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.DataKulbig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetUserKulbig {

    private List<DataKulbig> dataKulbig = null;
    /**
     * Status arrives as a list of strings, not a single value, and stays null if absent.
     */
    private List<String> status = null;

    private String user;
    private String bayar;


    private Map<String, Object> additionalProperties = new HashMap<>();

    public List<String> getStatus() {
        return status;
    }



    public String getUser() {
        return user;
    }

    public String getBayar() {
        return bayar;
    }


    public List<DataKulbig> getDataKulbig() {
        return dataKulbig;
    }
}
