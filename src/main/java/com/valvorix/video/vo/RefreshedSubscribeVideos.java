/*
 * Immutable pair of a subscribed-video list and a refresh count, both set once in the constructor;
 * the count is taken as given, not derived from the list's size, and the list reference is stored
 * as passed.
 */
package com.valvorix.video.vo;

import java.util.List;

public class RefreshedSubscribeVideos {

    // 更新数量
    private final int mRefreshCount;

    // 更新的视频
    private final List<SubscribeVideo> mSubscribeVideos;

    public RefreshedSubscribeVideos(List<SubscribeVideo> subscribeVideos, int refreshedCount) {
        mSubscribeVideos = subscribeVideos;
        mRefreshCount = refreshedCount;
    }

    public List<SubscribeVideo> getSubscribeVideos() {
        return mSubscribeVideos;
    }

    public int getRefreshCount() {
        return mRefreshCount;
    }

    @Override
    public String toString() {
        return "RefreshedSubscribeVideos{" +
                "mRefreshCount=" + mRefreshCount +
                ", mSubscribeVideos=" + mSubscribeVideos +
                '}';
    }
}
