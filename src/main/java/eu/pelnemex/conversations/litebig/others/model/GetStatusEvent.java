/*
 * Holds the string Gson reads from the JSON key "status_transaksi", which its getter returns
 * unchanged.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStatusEvent {

    @SerializedName("status_transaksi")
    @Expose
    private String status_transaksi;



    public String getStatus_transaksi() {
        return status_transaksi;
    }
}
