/*
 * Gson maps the JSON key "status" onto the one field here, and getStatus hands it back unchanged.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CekToko {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
