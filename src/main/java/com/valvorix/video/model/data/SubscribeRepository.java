/*
 * Subscription repository that forwards the three video-feed requests, subscribed, recommended and
 * trending, to the remote subscribe source with their paging arguments and callback unchanged. It
 * keeps no paging state itself, so the caller must track pageFrom and the previous timestamp
 * between calls.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SubscribeDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.SubscribedVideos;

import javax.inject.Inject;

public class SubscribeRepository implements SubscribeDataSource {

    private final SubscribeDataSource mSRDS;

    @Inject
    public SubscribeRepository(@Remote SubscribeDataSource remote) {
        mSRDS = remote;
    }

    @Override
    public void fetchSubscribedVideos(int pageFrom, String memberShipToken, String preTimestamp, boolean isEmpty, TransactionCallback<SubscribedVideos> callback) {
        // isEmpty and preTimestamp are handed on as given; how they shape the request is decided
        // by the remote source.
        mSRDS.fetchSubscribedVideos(pageFrom, memberShipToken, preTimestamp, isEmpty, callback);
    }

    @Override
    public void fetchRecommendVideos(String token, int pageFrom, String preTimestamp, TransactionCallback<SubscribedVideos> callback) {
        mSRDS.fetchRecommendVideos(token, pageFrom, preTimestamp, callback);
    }

    @Override
    public void fetchTrendVideos(String token, int pageFrom, String url, TransactionCallback<SubscribedVideos> callback) {
        mSRDS.fetchTrendVideos(token, pageFrom, url, callback);
    }
}
