/*
 * Holds the one "id_qurban" string Gson parses from the response, returned unchanged by its
 * getter.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponInsertQurban {

    @SerializedName("id_qurban")
    @Expose
    private String id_qurban;

    public String getId_qurban() {
        return id_qurban;
    }
}
