/*
 * Maps the login reply: resultCode and timeStamp as strings, and the user object as a nested
 * UserTMoney. The user stays null when the reply has no user key.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResp {
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;
    @SerializedName("user")
    @Expose
    private UserTMoney user;

    public String getResultCode() {
        return resultCode;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public UserTMoney getUser() {
        return user;
    }
}
