/*
 * Read-only Gson mapping of one notification row: who posted, who acted, on which post and detail
 * entry, and which action. Every value, including the is_notified flag, arrives as a string, so a
 * caller compares text rather than a boolean.
 */
package eu.pelnemex.conversations.litebig.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetNotifTimeline {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("username_poster")
    @Expose
    private String username_poster;
    @SerializedName("username_action")
    @Expose
    private String username_action;
    @SerializedName("id_post")
    @Expose
    private String id_post;
    @SerializedName("id_detail_post")
    @Expose
    private String id_detail_post;
    @SerializedName("action")
    @Expose
    private String action;
    /**
     * The JSON key is_notified maps to a field spelled isnotified, which is also the stem of the
     * getter.
     */
    @SerializedName("is_notified")
    @Expose
    private String isnotified;

    public String getId() {
        return id;
    }

    public String getUsername_poster() {
        return username_poster;
    }

    public String getUsername_action() {
        return username_action;
    }

    public String getId_post() {
        return id_post;
    }

    public String getId_detail_post() {
        return id_detail_post;
    }

    public String getAction() {
        return action;
    }

    public String getIsnotified() {
        return isnotified;
    }


}
