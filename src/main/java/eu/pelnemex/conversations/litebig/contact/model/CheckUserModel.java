/*
 * Plain data holder that Gson fills from a user-check JSON reply: each field is bound to the JSON
 * key named in its @SerializedName, and @Expose only matters when the Gson instance is built to
 * skip fields without it. There are no setters, so values come only from deserialization, which
 * needs the no-argument constructor.
 */
package eu.pelnemex.conversations.litebig.contact.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckUserModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msisdn")
    @Expose
    private String msisdn;
    @SerializedName("emailsetting")
    @Expose
    private String emailsetting;

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phonesetting")
    @Expose
    private String phonesetting;
    @SerializedName("statmessage")
    @Expose
    private String statmessage;


    /**
     * No args constructor for use in serialization
     * 
     */
    public CheckUserModel() {
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        // Every getter returns the raw string from the reply, or null if that key was absent.
        return status;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @return
     *     The phonesetting
     */
    public String getPhonesetting() {
        return phonesetting;
    }

    /**
     * 
     * @return
     *     The emailsetting
     */
    public String getEmailsetting() {
        return emailsetting;
    }

    /**
     * 
     * @return
     *     The statmessage
     */
    public String getStatmessage() {
        return statmessage;
    }

    /**
     * 
     * @return
     *     The msisdn
     */
    public String getMsisdn() {
        return msisdn;
    }

}
