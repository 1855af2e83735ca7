/*
 * Contract for video queries: keyword and sharer searches, per-user and tagged lists, and discover
 * videos. Most methods answer through a TransactionCallback. fetchDiscoverVideos returns an rx
 * Observable, and fetchVideos and saveVideos return their results directly.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.data.annotations.PageRanges;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.SharerAndVideo;
import com.valvorix.video.vo.Video;

import java.util.List;

import rx.Observable;

public interface VideosDataSource {

    List<MediaRates> fetchVideos(Channel channel);

    boolean saveVideos(Channel channel);

    void fetchVideosByKeyword(String keyword, String replyType, String curPage, String pageSize, TransactionCallback<List<SharerAndVideo>> callback);

    void fetchUserVideos(String userId, String tag, int page, TransactionCallback<List<Video>> callback);

    void fetchTaggedVideos(String tag, String channelId, String tagId, int page, TransactionCallback<List<Video>> callback);

    void fetcheSharersByKeyword(String q, String type, TransactionCallback<List<SharerAndVideo>> callback);

    /**
     * pageRange carries the PageRanges annotation, which restricts the strings callers should
     * pass.
     */
    Observable<List<Video>> fetchDiscoverVideos(@PageRanges String pageRange, String regionId);
}
