/*
 * Gson reads two strings from the JSON keys "harga_1" and "harga_2", and the getters return them
 * as unparsed text. The blank line under the first annotation does not detach it from its field.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetResponCicilanQurban {

    @SerializedName("harga_1")
    @Expose

    private String harga_1;


    @SerializedName("harga_2")
    @Expose
    private String harga_2;

    public String getHarga_1() {
        return harga_1;
    }

    public String getHarga_2() {
        return harga_2;
    }
}
