/*
 * Gson reads four strings from the keys "transactionID", "resultCode", "resultDesc" and
 * "virtualAccount", which match the field names, and the getters return them unchanged.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponVA {
    @SerializedName("transactionID")
    @Expose
    private String transactionID;

    /**
     * The result code is a string here, so compare it with equals rather than as a number.
     */
    @SerializedName("resultCode")
    @Expose
    private String resultCode;

    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;

    @SerializedName("virtualAccount")
    @Expose
    private String virtualAccount;

    public String getTransactionID() {
        return transactionID;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getVirtualAccount() {
        return virtualAccount;
    }
}
