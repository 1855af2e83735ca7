/*
 * Holds a list of SubscribeVideo entries together with a count the caller supplies. The count is
 * never computed from the list. The list reference is kept as given, so later changes to that list
 * show through.
 */
package com.valvorix.video.model.vo;

import java.util.List;

public class SubscribedVideos {
    private final List<SubscribeVideo> mSubscribeVideos;
    private final int mRefreshCount;

    public SubscribedVideos(List<SubscribeVideo> subscribeVideos, int refreshedCount) {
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
                "}";
    }
}
