package eu.pelnemex.conversations.litebig.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post with its comments, as getDetailTimeline answers it.
 */
public class TimelineDetailModel {
    @SerializedName("data_post")
    @Expose
    private DataPostModel dataPost;
    @SerializedName("comment")
    @Expose
    private List<CommentModel> comment;
    /**
     * Integer, so a post not loaded yet has no count (null) to hand back to the feed.
     */
    @SerializedName("like")
    @Expose
    private Integer like;
    @SerializedName("user_like")
    @Expose
    private String userLike;

    public DataPostModel getDataPost() {
        return dataPost;
    }

    public List<CommentModel> getComment() {
        return comment;
    }

    public Integer getLike() {
        return like;
    }

    public String getUserLike() {
        return userLike;
    }
}
