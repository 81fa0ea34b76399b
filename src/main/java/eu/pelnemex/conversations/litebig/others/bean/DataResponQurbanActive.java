/*
 * Gson maps the JSON key status onto a single read-only string; if the key is missing, the field
 * stays null.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponQurbanActive {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
