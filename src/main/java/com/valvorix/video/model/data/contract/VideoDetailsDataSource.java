/*
 * Contract for actions on a single video: favouriting, liking, sharing, fetching playable sources,
 * updating or deleting episodes, and counting comments. Most calls return rx Observables, and
 * three use TransactionCallback.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;

import rx.Observable;

public interface VideoDetailsDataSource {
    Observable<Boolean> favorVideo(String userToken, String code);

    void fetchShareVideoUrl(String userToken, String code, TransactionCallback<ApiResponse> callback);

    @Deprecated
    void authVideoAccessibility(String code, String country, String userToken,
                                TransactionCallback<MediaRates> transactionCallback);

    Observable<Boolean> updateEpisodeById(Video video);

    Observable<Boolean> deleteEpisodeByCode(Video video);

    Observable<BooleanLikeReponse> uploadAddLikeStatus(String token, String key, int likeStatus);

    Observable<BooleanLikeReponse> uploadCheckLikeStatus(String token, String key);

    Observable<MediaRates> requestVideoSourceUrl(@AuthMode String mode, String code);

    Observable<Boolean> requestBooleanFavorite(String token, String key);

    void requestCommentCount(String code, String token, TransactionCallback<Integer> callback);
}
