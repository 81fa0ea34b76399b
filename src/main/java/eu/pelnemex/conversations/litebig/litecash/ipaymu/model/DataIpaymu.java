/*
 * Read-only Gson target for the data_ipaymu object nested in DetailTransResponse, with no setters.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataIpaymu {
    /**
     * The keys "ID" and "Va" must match exactly, because Gson compares names case-sensitively; any
     * other casing leaves the field null.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Va")
    @Expose
    private String kodeVirtualAccount;

    public Integer getID() {
        return iD;
    }

    public String getKodeVirtualAccount() {
        return kodeVirtualAccount;
    }

}
