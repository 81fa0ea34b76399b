/*
 * A province named by the "province" key of the JSON it is read from.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Provinsi {
    @SerializedName("province")
    @Expose
    private String name;

    public Provinsi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Adapters that show an item by its toString display the province name.
     */
    @Override
    public String toString() {
        return getName();
    }
}
