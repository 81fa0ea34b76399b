/*
 * Gson reads the JSON keys "harga" and "admin" into two strings. Both come back unparsed through
 * getters, so any arithmetic needs the caller to convert them.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetResponHargaQurban {

    @SerializedName("harga")
    @Expose
    private String harga;

    @SerializedName("admin")
    @Expose
    private String admin;

    public String getAdmin() {
        return admin;
    }

    public String getHarga() {
        return harga;
    }
}
