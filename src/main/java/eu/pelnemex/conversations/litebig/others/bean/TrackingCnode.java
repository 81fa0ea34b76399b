/*
 * Gson maps the JSON keys cnote_no and cnote_receiver_name onto these two fields through
 * @SerializedName, and @Expose keeps both when Gson skips fields that are not exposed.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackingCnode {

    @SerializedName("cnote_no")
    @Expose
    private String cnoteNo;
    @SerializedName("cnote_receiver_name")
    @Expose
    private String cnoteReceiverName;

    public String getCnoteNo() { return cnoteNo; }

    public String getCnoteReceiverName() {
        return cnoteReceiverName;
    }
}
