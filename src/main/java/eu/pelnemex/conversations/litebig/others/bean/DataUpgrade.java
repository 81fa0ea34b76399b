/*
 * Gson reads two strings from the keys status_upgrade and status_popup. Each stays null when its
 * key is absent, and neither can be changed after parsing.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataUpgrade {
    @SerializedName("status_upgrade")
    @Expose
    private String status_upgrade;
    @SerializedName("status_popup")
    @Expose
    private String status_popup;

    public String getStatus_popup() {
        return status_popup;
    }

    public String getStatus_upgrade() {
        return status_upgrade ;
    }
}
