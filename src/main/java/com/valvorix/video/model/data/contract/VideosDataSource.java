/*
 * Declares the contract for getting videos: filter menus and filtered lists, tagged and per-user
 * videos, keyword search, discover feeds, playlists, the next video and related videos. Some calls
 * return an RxJava `Observable` that the caller subscribes to, while others report through a
 * `TransactionCallback` and return nothing. The nested `Local` interface covers saving videos
 * rather than fetching them. Search results can be narrowed by duration with the `SearchTag`
 * string values.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.annotations.PageRanges;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import rx.Observable;

public interface VideosDataSource {

    /**
     * For search videos
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    @interface SearchTag {
    }

    String SEARCH_TAG_ALL = "all";
    String SEARCH_TAG_LONG = "long";
    String SEARCH_TAG_SHORT = "short";

    Observable<BaseResponse.FilterMenuResponse> fetchFilterOptions(String type, String zone);

    /**
     * `morePage` and `size` are plain ints for paging, while `sourcePosition` is passed as a
     * `Params` object.
     */
    Observable<BaseResponse.FilterVideoResponse> fetchFilterVideos(String boundary,
                                                                   Params sourcePosition, int morePage, int size);

    /**
     * Page size is a string and the page is an int, and results arrive through the callback rather
     * than a returned stream.
     */
    void fetchTaggedVideos(String b, String bDashFilter,
                           String pageSize, int page,
                           TransactionCallback<List<Video>> callback);

    void fetchUserVideos(String userToken, int page, TransactionCallback<List<Video>> callback);

    /**
     * Both the duration filter and the page index are strings; `searchDuration` is tagged to take
     * one of the `SEARCH_TAG_*` values.
     */
    Observable<SearchedVideoResponse> fetchVideosByKeyword(final String keyword, String area,
                                                           String userToken, @VideosDataSource.SearchTag String searchDuration, String pageIndex);

    @Deprecated
    Observable<ApiResponse2<List<Member>, Page>> fetchSharersByKeyword(final String keyword, String area, String userToken);

    Observable<BaseResponse.PostsResponse> fetchDiscoverVideos(
            @PageRanges String p,
            String regionId, boolean isBubble);

    Observable<HomeVideo> fetchDiscoverHeaderVideos(String area, int pageNumber, int pageSize, boolean ad);

    Observable<List<Video>> fetchVideoPlaylistByCode(String videoCode, boolean user);

    Observable<List<Video>> requestNextVideo(String videoCode);

    Observable<List<Video>> requestRelatedVideos(String code, String itemCode, String token);

    /**
     * Write side for videos: each save emits a `Boolean` result rather than the stored data.
     */
    interface Local {

        Observable<Boolean> saveVideo(Video video);

        Observable<Boolean> saveVideos(List<Video> videos);

    }
}
