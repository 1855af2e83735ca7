package com.valvorix.video.model.api.response;

import com.valvorix.video.model.vo.Comment;

import java.util.Collections;
import java.util.List;

/**
 * Answer of api/comment/list: the comments of a video, in the inherited "comment" payload.
 */
public class CommentResponse extends ApiResponse<List<Comment>> {

    /**
     * Never null: an absent list gives an empty one.
     */
    public List<Comment> valueResponseAsComment() {
        List<Comment> comments = getData();
        return comments != null ? comments : Collections.<Comment>emptyList();
    }
}
