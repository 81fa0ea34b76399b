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
    @SerializedName("like")
    @Expose
    private int like;
    @SerializedName("user_like")
    @Expose
    private String userLike;

    public DataPostModel getDataPost() {
        return dataPost;
    }

    public List<CommentModel> getComment() {
        return comment;
    }

    public int getLike() {
        return like;
    }

    public String getUserLike() {
        return userLike;
    }
}
