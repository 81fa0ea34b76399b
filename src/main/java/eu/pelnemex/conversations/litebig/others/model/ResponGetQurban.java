/*
 * Gson reads two strings from the JSON keys "id_qurban" and "cara_bayar". The Java names keep the
 * underscores to match the keys exactly, and the getters return the values unchanged.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponGetQurban {

    @SerializedName("id_qurban")
    @Expose
    private String id_qurban;

    @SerializedName("cara_bayar")
    @Expose
    private String cara_bayar;

    public String getId_qurban() {
        return id_qurban;
    }

    public String getCara_bayar() {
        return cara_bayar;
    }
}
