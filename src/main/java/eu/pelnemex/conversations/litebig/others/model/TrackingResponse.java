/*
 * Maps a tracking reply from JSON: each field takes the key named in its @SerializedName, and only
 * getters are offered.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import eu.pelnemex.conversations.litebig.others.bean.TrackingCnode;
import eu.pelnemex.conversations.litebig.others.bean.TrackingDetail;
import eu.pelnemex.conversations.litebig.others.bean.TrackingHistory;

import java.util.List;

public class TrackingResponse {


    @SerializedName("cnote")
    @Expose
    private TrackingCnode cnote;
    /**
     * Both lists start as null and stay null when the reply lacks the key, so callers must check
     * before iterating.
     */
    @SerializedName("detail")
    @Expose
    private List<TrackingDetail> detail = null;
    @SerializedName("history")
    @Expose
    private List<TrackingHistory> history = null;
    /**
     * error, status and reason arrive as plain strings and are returned unchanged.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reason")
    @Expose
    private String reason;

    public TrackingCnode getCnote() {
        return cnote;
    }

    public List<TrackingDetail> getDetail() {
        return detail;
    }


    public List<TrackingHistory> getHistory() {
        return history;
    }

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }


}
