/*
 * Unwraps the getprovbill reply, whose province key holds an array of Provinsi. getProvince
 * returns null when that key is missing.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceResponse {
    @SerializedName("province")
    @Expose
    private List<Provinsi> province = null;

    public List<Provinsi> getProvince() {
        return province;
    }
}
