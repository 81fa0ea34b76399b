/*
 * Holds one kab_kota name from the getKotaJNE reply. toString returns that name, and the
 * constructor lets code create an entry without Gson.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Kota {
    @SerializedName("kab_kota")
    @Expose
    private String kabKota;

    public Kota(String kabKota) {
        this.kabKota = kabKota;
    }

    public String getKabKota() {
        return kabKota;
    }

    @Override
    public String toString() {
        return getKabKota();
    }
}
