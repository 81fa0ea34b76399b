/*
 * Mutable notification record filled through setters and carrying no JSON annotations. Compared
 * with GetNotifTimeline it adds notifikasi_id, media_post and timestamp and has no notified flag,
 * so copying one into the other means mapping field by field and setting those extra fields
 * separately.
 */
package eu.pelnemex.conversations.litebig.timeline.model;

public class NotifTimeline {
    /**
     * Every field starts null until its setter runs.
     */
    private String notifikasi_id;
    private String id;
    private String username_poster;
    private String username_action;
    private String media_post;
    private String id_post;
    private String id_detail_post;
    private String action;
    private String timestamp;

    /**
     * id and notifikasi_id are write-only here, since no getter exposes them.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setNotifikasi_id(String notifikasi_id) {
        this.notifikasi_id = notifikasi_id;
    }

    public String getUsername_poster() {
        return username_poster;
    }

    public void setUsername_poster(String username_poster) {
        this.username_poster = username_poster;
    }

    public String getUsername_action() {
        return username_action;
    }

    public void setUsername_action(String username_action) {
        this.username_action = username_action;
    }

    public String getMedia_post() {
        return media_post;
    }

    public void setMedia_post(String media_post) {
        this.media_post = media_post;
    }

    public String getId_post() {
        return id_post;
    }

    public void setId_post(String id_post) {
        this.id_post = id_post;
    }

    public String getId_detail_post() {
        return id_detail_post;
    }

    public void setId_detail_post(String id_detail_post) {
        this.id_detail_post = id_detail_post;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
