package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

/**
 * One bank transfer option: the bank's name and a line about it.
 */
public class TransferBankModel {
    private String nama;
    private String keterangan;

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }
}
