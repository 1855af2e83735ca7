/*
 * Pairs a list of SubscribeVideo items with a refresh count as one unchanging result. The
 * constructor keeps the caller's list itself, so later changes to that list show through
 * getSubscribeVideos.
 */
package com.valvorix.video.model.vo;

import android.support.annotation.NonNull;

import java.util.List;

public class RefreshedSubscribeVideos {

    private final List<SubscribeVideo> mSubscribeVideos;
    private final int mRefreshCount;

    public RefreshedSubscribeVideos(@NonNull List<SubscribeVideo> subscribeVideos,
            int refreshedCount) {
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
