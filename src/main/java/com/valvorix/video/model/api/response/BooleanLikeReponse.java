package com.valvorix.video.model.api.response;

import android.text.TextUtils;

/**
 * Like state of a video for the user: "1" liked, "2" unliked (the types sent by addlike), any
 * other value or none means the user has not chosen yet.
 */
public class BooleanLikeReponse extends ApiResponse {

    private String like;

    public boolean isLike() {
        return TextUtils.equals(like, "1");
    }

    public boolean isUnlike() {
        return TextUtils.equals(like, "2");
    }

    public boolean shouldLike() {
        return !isLike() && !isUnlike();
    }
}
