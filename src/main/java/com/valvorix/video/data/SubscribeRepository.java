/*
 * Subscription feed repository that fetches subscribed-channel videos and recommended videos from
 * the remote source, by page and a previous timestamp. Both calls fail right away with error code
 * 10142 when NetworkUtil reports no connection. Otherwise they hand the caller's callback straight
 * to the remote source.
 */
package com.valvorix.video.data;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.SubscribeDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.RefreshedSubscribeVideos;

import javax.inject.Inject;

public class SubscribeRepository implements SubscribeDataSource {

    private final SubscribeDataSource mSRDS;

    @Inject
    public SubscribeRepository(@Remote SubscribeDataSource remote) {
        mSRDS = remote;
    }

    @Override
    public void fetchSubscribedVideos(String memberShipToken, int pageFrom, String preTimestamp,
            final TransactionCallback<RefreshedSubscribeVideos> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            // pageFrom and preTimestamp pass through unchanged; preTimestamp is a String that is
            // not checked here, so null or empty reaches the remote as is.
            mSRDS.fetchSubscribedVideos(memberShipToken, pageFrom, preTimestamp, callback);
        }
    }

    @Override
    public void fetchRecommendVideos(String token, int pageFrom, String preTimestamp,
            final TransactionCallback<RefreshedSubscribeVideos> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mSRDS.fetchRecommendVideos(token, pageFrom, preTimestamp, callback);
        }
    }

}
