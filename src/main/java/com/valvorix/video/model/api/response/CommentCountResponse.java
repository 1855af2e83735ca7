package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The response with the comment count.
 */
public class CommentCountResponse extends ApiResponse {

    /**
     * A missing "count" key leaves the count at 0.
     */
    @SerializedName(value = "count")
    private int count;

    public CommentCountResponse() {
    }

    public int getCount() {
        return count;
    }
}
