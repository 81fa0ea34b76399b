/*
 * Mutable Serializable bean of five String properties with plain accessors and no JSON mapping, so
 * it is built in code and can travel through Java serialization. Values are stored exactly as
 * given, with no null or format checks, so nominal stays text.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the derived ID and breaks
 * reading older serialized copies.
 */
public class KulbigModel implements Serializable {
    private String namaKulbig;
    private String nominal;
    private String kodeTransaksi;
    private String kelasKulbig;
    private String emailKulbig;

    public String getNamaKulbig() {
        return namaKulbig;
    }

    public void setNamaKulbig(String namaKulbig) {
        this.namaKulbig = namaKulbig;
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

    public String getKelasKulbig() {
        return kelasKulbig;
    }

    public void setKelasKulbig(String kelasKulbig) {
        this.kelasKulbig = kelasKulbig;
    }

    public String getEmailKulbig() {
        return emailKulbig;
    }

    public void setEmailKulbig(String emailKulbig) {
        this.emailKulbig = emailKulbig;
    }
}
