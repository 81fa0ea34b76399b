/*
 * Holds the resultCode string that Gson reads from the verifyemail reply; other keys in that reply
 * are not kept.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckEmailResp {
    @SerializedName("resultCode")
    @Expose
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
