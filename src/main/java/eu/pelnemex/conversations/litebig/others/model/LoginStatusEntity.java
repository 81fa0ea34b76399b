/*
 * Gson maps the JSON keys "status", "message" and "count" onto a string, a Message object and an
 * Integer, each returned by a plain getter.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import eu.pelnemex.conversations.litebig.others.bean.Message;

public class LoginStatusEntity {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private Message message;
    /**
     * This is boxed, so it stays null when "count" is missing.
     */
    @SerializedName("count")
    @Expose
    private Integer count;

    public String getStatus() {
        return status;
    }

    public Message getMessage() {
        return message;
    }


    public Integer getCount() {
        return count;
    }

}
