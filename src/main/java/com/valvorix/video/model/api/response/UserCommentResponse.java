package com.valvorix.video.model.api.response;

import com.valvorix.video.model.vo.Comment;

import java.util.List;

/**
 * The response with the comments.
 */
public class UserCommentResponse extends ApiResponse<List<Comment>> {

    public UserCommentResponse() {
    }

    /**
     * The comments are read from the "comment" key. The list is null when the key is absent.
     */
    public List<Comment> getComments() {
        return getData();
    }
}
