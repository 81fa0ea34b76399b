/*
 * Holds the code and text of the message object nested in a ServletResp reply, both read by Gson
 * as strings.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServletMessage {
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("text")
    @Expose
    private String text;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
