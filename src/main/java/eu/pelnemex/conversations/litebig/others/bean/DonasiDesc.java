/*
 * Holds one donation entry as plain string fields filled through setters. No field is checked or
 * converted, so the date and link stay exactly as they were set.
 */
package eu.pelnemex.conversations.litebig.others.bean;

/**
 * One donation of the getDonasi reply: name, description, position, date, banner photo and link.
 */
public class DonasiDesc {
    private String nama;
    private String deskripsi;
    private String posisi;
    /**
     * The date is kept as text; nothing here parses or validates it.
     */
    private String tanggal;
    private String foto;
    /**
     * The link is stored as a plain string; opening it is left to the caller.
     */
    private String link;

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public String getPosisi() {
        return posisi;
    }

    public void setPosisi(String posisi) {
        this.posisi = posisi;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
