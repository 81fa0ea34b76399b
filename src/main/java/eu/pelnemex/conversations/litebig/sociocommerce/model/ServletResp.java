/*
 * Maps replies from the email check, validity and renew servlets: a status string and a nested
 * ServletMessage, which stays null when the message key is missing.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServletResp {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private ServletMessage message;

    public String getStatus() {
        return status;
    }

    public ServletMessage getMessage() {
        return message;
    }
}
