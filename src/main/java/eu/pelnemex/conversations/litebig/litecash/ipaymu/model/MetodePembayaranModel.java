/*
 * Serializable bean passed to OnMetodePembayaranClickListener. It combines String properties with
 * one int property, and setters store values without any validation.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

import java.io.Serializable;

public class MetodePembayaranModel implements Serializable {
    private String kodeMetode;
    private String imgPembayaran;
    private String namaMetode;
    private String jenisPembayaran;

    public String getNamaMetode() {
        return namaMetode;
    }

    public void setNamaMetode(String namaMetode) {
        this.namaMetode = namaMetode;
    }

    public void setImgPembayaran(String imgPembayaran) {
        this.imgPembayaran = imgPembayaran;
    }

    public void setImgDrawable(int imgDrawable) {
        this.imgDrawable = imgDrawable;
    }

    private String channel;
    /**
     * As a primitive int, this field starts at 0 rather than null until setImgDrawable is called.
     */
    private int imgDrawable;

    public String getKodeMetode() {
        return kodeMetode;
    }

    public void setKodeMetode(String kodeMetode) {
        this.kodeMetode = kodeMetode;
    }

    public String getJenisPembayaran() {
        return jenisPembayaran;
    }

    public void setJenisPembayaran(String jenisPembayaran) {
        this.jenisPembayaran = jenisPembayaran;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
