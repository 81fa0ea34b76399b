/*
 * Wraps a list of DataKonfirmasiKulbig entries. With no setter or annotation, a reflective mapper
 * fills it under the field's own name.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.DataKonfirmasiKulbig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmKulbig {


    /**
     * Stays null when nothing fills it, so check it before iterating.
     */
    private List<DataKonfirmasiKulbig> dataKonfirmasiKulbig = null;
    private Map<String, Object> additionalProperties = new HashMap<>();

    public List<DataKonfirmasiKulbig> getDataKonfirmasiKulbig() {
        return dataKonfirmasiKulbig;
    }
}
