package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

/**
 * One numbered step of a payment instruction. The text may hold simple HTML such as <b>.
 */
public class CaraPembayaranModel {
    private String nomor;
    private String keterangan;

    public String getNomor() {
        return nomor;
    }

    public void setNomor(String nomor) {
        this.nomor = nomor;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }
}
