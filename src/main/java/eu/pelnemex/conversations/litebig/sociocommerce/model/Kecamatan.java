/*
 * Represents one entry of the getKecamatanJNE list, which Gson reads from the keys kecamatan and
 * kode. toString returns the kecamatan name, so anything rendering entries through toString shows
 * that name.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Kecamatan {
    @SerializedName("kecamatan")
    @Expose
    private String kecamatan;
    @SerializedName("kode")
    @Expose
    private String kode;

    /**
     * Sets only the name, so kode stays null for objects built this way.
     */
    public Kecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public String getKode() {
        return kode;
    }

    @Override
    public String toString() {
        return getKecamatan();
    }
}
