/*
 * Extends DataSourceIn with channel calls: paging more videos into an existing HomeVideo section,
 * paging a channel's videos by code, and fetching a share link.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.HomeVideo;

import java.util.List;

public interface NewChannelsDataSource extends DataSourceIn {

    void fetchMoreTagVideos(String lang, int page, int size, String userToken,
                            HomeVideo data, TransactionCallback<HomeVideo> callback);

    void fetchChannelVideos(String lang, int page, String code, TransactionCallback<List<HomeVideo>> callback);

    void fetchSharedAppUrl(String code, TransactionCallback<String> callback);

}
