/*
 * Holds six strings for one item: id, kelas, status, harga, detail and kodeTransaksi, each exposed
 * through a getter only. Every field is a String, so even harga arrives unparsed and callers must
 * convert it themselves before doing arithmetic.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable, so a whole instance can travel in an Intent extra or a Bundle; any values placed
 * in the map must be serializable too.
 */
public class ClassKulbig implements Serializable {

    private String id;
    private String kelas;
    private String status;
    private String harga;
    private String detail;
    private String kodeTransaksi;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }


    /**
     * 
     * @return
     *     The kelas
     */
    public String getKelas() {
        return kelas;
    }


    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }


    /**
     * 
     * @return
     *     The harga
     */
    public String getHarga() {
        return harga;
    }


    /**
     * 
     * @return
     *     The detail
     */
    public String getDetail() {
        return detail;
    }


    /**
     * 
     * @return
     *     The kodeTransaksi
     */
    public String getKodeTransaksi() {
        return kodeTransaksi;
    }

}
