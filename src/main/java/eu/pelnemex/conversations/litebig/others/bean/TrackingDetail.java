/*
 * Gson fills cnoteShipperName from the JSON key cnote_shipper_name, and @Expose keeps it when only
 * exposed fields are handled.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackingDetail {

    @SerializedName("cnote_shipper_name")
    @Expose
    private String cnoteShipperName;

    public String getCnoteShipperName() {
        return cnoteShipperName;
    }
}
