/*
 * Gson reads the JSON keys date and desc into two exposed strings, and each getter returns its
 * string unchanged.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackingHistory {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("desc")
    @Expose
    private String desc;

    public String getDate() { return date; }

    public String getDesc() { return desc; }
}
