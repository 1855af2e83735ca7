/*
 * Contract for paged subscribed and recommended videos of a channel code; both methods answer with
 * RefreshedSubscribeVideos.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.RefreshedSubscribeVideos;

public interface SubscribeDataSource {
    void fetchSubscribedVideos(String tag, int page, String channelCode,
                               TransactionCallback<RefreshedSubscribeVideos> callback);

    void fetchRecommendVideos(String tag, int page, String channelCode,
                              TransactionCallback<RefreshedSubscribeVideos> callback);
}
