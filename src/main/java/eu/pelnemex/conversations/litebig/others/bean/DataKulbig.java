/*
 * Read-only record of twelve strings, nama_bisnis through usia, and each one has a plain getter
 * and no setter. Nothing in the class assigns a field, so every value arrives by reflection and
 * any field left unfilled comes back as null. Every field is a String, so any number or date among
 * them arrives unparsed. Callers must parse such values before comparing or calculating, and
 * leading zeros in a stored value are kept exactly as received.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class DataKulbig {

    private String nama_bisnis;
    private String bidang_bisnis;
    private String nama;
    private String email;
    private String noTelp;
    private String noSTR;
    private String kota;
    private String universitas;
    private String tgl_bayar;
    private String alamat;
    private String jeniskelamin;
    private String usia;
 
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The nama_bisnis
     */
    public String getNama_bisnis() {
        return nama_bisnis;
    }

 
    /**
     * 
     * @return
     *     The bidang_bisnis
     */
    public String getBidang_bisnis() {
        return bidang_bisnis;
    }
 
    /**
     * 
     * @return
     *     The nama
     */
    public String getNama() {
        return nama;
    }


    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }
 

    public String getNoTelp() {
        return noTelp;
    }


    public String getNoSTR() {
        return noSTR;
    }
 

    public String getKota() {
        return kota;
    }

    public String getUniversitas() {
        return universitas;
    }


    public String getTgl_bayar() {
        return tgl_bayar;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getJeniskelamin() {
        return jeniskelamin;
    }

    public String getUsia() {
        return usia;
    }
}
