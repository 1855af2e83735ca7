/*
 * Gson model that maps the "comment" array to a list of comments, which is null when the key is
 * absent.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.Comment;

import java.util.List;

/**
 * The response with the comments.
 */
public class UserCommentResponse extends BaseResponse {

    @SerializedName(value = "comment")
    private List<Comment> comments;

    public UserCommentResponse() {
    }

    public List<Comment> getComments() {
        return comments;
    }
}
