/*
 * Gson target for a response that holds a single status string.
 */
package eu.pelnemex.conversations.litebig.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetNotifTimeline {
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
