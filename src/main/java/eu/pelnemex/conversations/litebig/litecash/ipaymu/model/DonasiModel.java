/*
 * Mutable Serializable bean of seven String properties, set and read through plain accessors. It
 * has no JSON annotations, so it is built in code rather than by Gson, and it stores values
 * unchecked, nulls included.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * fields changes that ID, and copies serialized earlier then fail to deserialize.
 */
public class DonasiModel implements Serializable {
    private String namaDonasi;

    public String getNamaDonasi() {
        return namaDonasi;
    }

    public void setNamaDonasi(String namaDonasi) {
        this.namaDonasi = namaDonasi;
    }

    public String getPesan() {
        return pesan;
    }

    public void setPesan(String pesan) {
        this.pesan = pesan;
    }

    /**
     * The pesan field is declared after its accessors; Java allows fields anywhere in the class
     * body, so this placement has no effect.
     */
    private String pesan;

    public String getDonator() {
        return donator;
    }

    public void setDonator(String donator) {
        this.donator = donator;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getNominal() {
        return nominal;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public String getKodeTransaksi() {
        return kodeTransaksi;
    }

    public void setKodeTransaksi(String kodeTransaksi) {
        this.kodeTransaksi = kodeTransaksi;
    }

    private String donator;
    private String admin;
    /**
     * nominal and admin are Strings; any arithmetic needs parsing by the caller.
     */
    private String nominal;
    private String kodeTransaksi;
    private String donationType;

    public String getDonationType() {
        return donationType;
    }

    public void setDonationType(String donationType) {
        this.donationType = donationType;
    }
}
