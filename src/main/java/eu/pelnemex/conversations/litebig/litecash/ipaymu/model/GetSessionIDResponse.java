/*
 * Gson target for a response carrying one sessionID string. With no setter, only deserialization
 * fills it, and a missing key leaves it null.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSessionIDResponse {


    @SerializedName("sessionID")
    @Expose
    private String sessionID;

    public String getSessionID() {
        return sessionID;
    }



}
