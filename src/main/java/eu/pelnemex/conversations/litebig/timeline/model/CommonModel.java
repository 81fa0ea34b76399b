/*
 * Holds the single status string that the timeline write endpoints return.
 */
package eu.pelnemex.conversations.litebig.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonModel {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
