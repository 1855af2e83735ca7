/*
 * Contract for channel videos, more videos per tag and the shared app URL; extending DataSourceIn
 * also requires cancelAll.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.HomeVideo;

import java.util.List;

public interface NewChannelsDataSource extends DataSourceIn {

    void fetchMoreTagVideos(String tag, int page, int from, String tagId, HomeVideo data, TransactionCallback<HomeVideo> callback);

    void fetchSharedAppUrl(String tag, TransactionCallback<String> callback);

    void fetchChannelVideos(String tag, int regionId, String channelTag, TransactionCallback<List<HomeVideo>> callback);
}
