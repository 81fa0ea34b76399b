/*
 * Holds the code string of the errormsg object nested in a ServletResp2 reply.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServletError {
    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }
}
