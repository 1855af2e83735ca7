/*
 * Pairs a Video with a Member. Both are set once in the constructor and only read afterwards, with
 * no null checks.
 */
package com.valvorix.video.model.vo;

public class SubscribeVideo {
    private Video mVideo;
    private Member mUser;

    public SubscribeVideo(Video video, Member user) {
        mVideo = video;
        mUser = user;
    }

    public Video getVideo() {
        return mVideo;
    }

    public Member getUser() {
        return mUser;
    }

    @Override
    public String toString() {
        return "SubscribeVideo{" +
                "mVideo=" + mVideo +
                ", mUser=" + mUser +
                '}';
    }
}
