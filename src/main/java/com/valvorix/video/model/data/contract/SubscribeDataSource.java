package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.SubscribedVideos;

public interface SubscribeDataSource {
    /**
     * All three fetches yield SubscribedVideos; isEmpty picks the public list over the user's own.
     */
    void fetchSubscribedVideos(int pageFrom, String memberShipToken, String preTimestamp, boolean isEmpty,
                               TransactionCallback<SubscribedVideos> callback);

    void fetchRecommendVideos(String token, int pageFrom, String preTimestamp,
                              TransactionCallback<SubscribedVideos> callback);

    void fetchTrendVideos(String token, int pageFrom, String url,
                          TransactionCallback<SubscribedVideos> callback);
}
