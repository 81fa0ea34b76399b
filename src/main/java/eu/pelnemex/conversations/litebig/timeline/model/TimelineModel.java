/*
 * Gson maps one feed item onto this class: the post itself under data_post, the comment and like
 * counts, the current user's comment and like markers, and the users who liked. The two
 * unannotated fields hold local state and start at TRUE and 0 from their initializers, because
 * Gson builds each item through the implicit no-argument constructor.
 */
package eu.pelnemex.conversations.litebig.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimelineModel {
    @SerializedName("data_post")
    @Expose
    private DataPostModel dataPost;
    /**
     * comment and like are boxed Integers that stay null when their keys are missing, so unboxing
     * them needs a null check first.
     */
    @SerializedName("comment")
    @Expose
    private Integer comment;
    @SerializedName("user_comment")
    @Expose
    private String userComment;
    @SerializedName("user_like")
    @Expose
    private String userLike;
    @SerializedName("like")
    @Expose
    private Integer like;
    /**
     * Each entry is built from an object whose username key matches the field name in
     * UsernameModel.
     */
    @SerializedName("like_user")
    @Expose
    private List<UsernameModel> likeUsers;
    private Boolean flagReadMore = Boolean.TRUE;
    private int currentImagePosition = 0;

    public DataPostModel getDataPost() {
        return dataPost;
    }

    public Integer getLike() {
        return like;
    }

    public void setLike(Integer like) {
        this.like = like;
    }

    public Integer getComment() {
        return comment;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public String getUserLike() {
        return userLike;
    }

    public void setUserLike(String userLike) {
        this.userLike = userLike;
    }

    public String getUserComment() {
        return userComment;
    }

    public Boolean getFlagReadMore() {
        return flagReadMore;
    }

    public void setFlagReadMore(Boolean flagReadMore) {
        this.flagReadMore = flagReadMore;
    }

    public List<UsernameModel> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<UsernameModel> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public int getCurrentImagePosition() {
        return currentImagePosition;
    }

    public void setCurrentImagePosition(int currentImagePosition) {
        this.currentImagePosition = currentImagePosition;
    }
}
