/*
 * Contract shared by the remote source, the local source and VideoDetailsRepository. It covers
 * video details, downloadable episodes, download state, access authorization, and favorite and
 * comment queries. Every asynchronous method reports through a TransactionCallback, while
 * deleteEpisodeByCode returns nothing and takes no callback.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.BooleanFavoriteReponse;
import com.valvorix.video.vo.DownloadStats;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface VideoDetailsDataSource {

    /**
     * Mode strings for authVideoAccessibility. VideoDetailsRepository passes the literal
     * "download", which equals AUTH_VIDEO_MODE_DOWNLOAD, when it authorizes a single episode.
     */
    String AUTH_VIDEO_MODE_PLAY = "play";
    String AUTH_VIDEO_MODE_DOWNLOAD = "download";

    /**
     * In VideoDetailsRepository, locally picks the source: true reads stored details without a
     * connectivity check, and false asks the server.
     */
    void fetchVideoDetailsByCode(String code, String userToken, boolean locally, TransactionCallback<List<Video>> callback);

    void retrieveDownloads(int downloadStatus, boolean reverse, TransactionCallback<List<Video>> callback);

    /**
     * VideoDetailsRepository calls this to store each non-empty remote episode list before reading
     * it back.
     */
    void updateEpisodes(List<Video> videos, TransactionCallback<Boolean> callback);

    void fetchDownloadableEpisodesByCode(String parentCode, String userToken, TransactionCallback<List<Video>> callback);

    void authVideoAccessibility(String mode, String parentCode, String userToken, TransactionCallback<MediaRates> callback);

    void deleteEpisodeByCode(Video episode);

    void updateEpisodeById(Video episode, TransactionCallback<Boolean> callback);

    void requestRelativeVideos(String usertoken, String code, String page, String size, TransactionCallback<List<Video>> callback);

    void retrieveDownloadingSummary(TransactionCallback<DownloadStats> status);

    void requestNextVideo(String authToken, String parentCode, TransactionCallback<Video> callback);

    void favorVideo(String token, String code, TransactionCallback<BaseResponse> callback);

    void fetchShareVideoUrl(String token, String code, TransactionCallback<BaseResponse> callback);

    void requestBooleanFavorite(String tag, String code, TransactionCallback<Boolean> BooleanCallback);

    void requestCommentCount(String code, String tag, TransactionCallback<Integer> callback);

    void uploadFavorStatus(String code, String tag, TransactionCallback<BooleanFavoriteReponse> transactionCallback);
}
