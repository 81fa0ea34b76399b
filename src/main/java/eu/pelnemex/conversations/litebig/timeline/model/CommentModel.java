/*
 * Gson maps one comment JSON object onto this read-only holder: each field binds to the key named
 * in its SerializedName, and a key missing from the JSON leaves its getter returning null.
 */
package eu.pelnemex.conversations.litebig.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentModel {
    @SerializedName("id_detail_posting")
    @Expose
    private String idDetailPosting;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("isi_comment")
    @Expose
    private String isiComment;

    public String getIdDetailPosting() {
        return idDetailPosting;
    }

    public String getUsername() {
        return username;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getIsiComment() {
        return isiComment;
    }
}
