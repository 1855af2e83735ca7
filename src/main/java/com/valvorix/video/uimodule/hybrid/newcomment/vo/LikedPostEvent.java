/*
 * Carries one StaticPost, set at construction and only readable afterwards, to whoever receives
 * this event.
 */
package com.valvorix.video.uimodule.hybrid.newcomment.vo;

import com.valvorix.video.model.vo.StaticPost;

public class LikedPostEvent {

    private StaticPost mPost;

    public LikedPostEvent(StaticPost post) {
        this.mPost = post;
    }

    public StaticPost getPost() {
        return mPost;
    }
}
