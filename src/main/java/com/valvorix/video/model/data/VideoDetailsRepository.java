/*
 * Video details repository that splits work between two injected sources of the same type: episode
 * updates and deletions go to the local source, while access checks, source URLs, favorites,
 * sharing, comment counts and like status go to the remote one. Observable methods return the
 * chosen source's stream unchanged, and callback methods relay the remote outcome to the caller.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideoDetailsDataSource;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;

import javax.inject.Inject;

import rx.Observable;

public class VideoDetailsRepository implements VideoDetailsDataSource {

    private final VideoDetailsDataSource mRemote;
    private final VideoDetailsDataSource mLocal;

    @Inject
    public VideoDetailsRepository(
            @Remote VideoDetailsDataSource remoteDataSource,
            @Local VideoDetailsDataSource localDetailsSource) {
        mRemote = remoteDataSource;
        mLocal = localDetailsSource;
    }

    @Override
    public Observable<Boolean> updateEpisodeById(Video video) {
        // Episode changes touch only the local source; the remote side is not told.
        return mLocal.updateEpisodeById(video);
    }

    @Override
    public Observable<Boolean> deleteEpisodeByCode(Video video) {
        return mLocal.deleteEpisodeByCode(video);
    }

    @Override
    public void authVideoAccessibility(String mode, String videoId, String userToken, final TransactionCallback<MediaRates> callback) {
        // Relays success and failure unchanged through a wrapper rather than passing the callback
        // itself, unlike fetchShareVideoUrl and requestCommentCount below.
        mRemote.authVideoAccessibility(mode, videoId, userToken, new TransactionCallback<MediaRates>() {
            @Override
            public void onSuccess(MediaRates mediaInfo) {
                callback.onSuccess(mediaInfo);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public Observable<MediaRates> requestVideoSourceUrl(@AuthMode String mode, String videoCode) {
        // mode carries the @AuthMode constraint from the interface through to the remote request.
        return mRemote.requestVideoSourceUrl(mode, videoCode);
    }

    @Override
    public Observable<Boolean> favorVideo(String userToken, String code) {
        return mRemote.favorVideo(userToken, code);
    }

    @Override
    public void fetchShareVideoUrl(String userToken, String code, final TransactionCallback<ApiResponse> callback) {
        mRemote.fetchShareVideoUrl(userToken, code, callback);
    }

    @Override
    public Observable<Boolean> requestBooleanFavorite(String userToken, String code) {
        return mRemote.requestBooleanFavorite(userToken, code);
    }

    @Override
    public void requestCommentCount(String userToken, String code, final TransactionCallback<Integer> callback) {
        mRemote.requestCommentCount(userToken, code, callback);
    }

    @Override
    public Observable<BooleanLikeReponse> uploadCheckLikeStatus(String userToken, String code) {
        return mRemote.uploadCheckLikeStatus(userToken, code);
    }

    /**
     * type is passed through as given; its meaning is defined by the remote source.
     */
    @Override
    public Observable<BooleanLikeReponse> uploadAddLikeStatus(String userToken, String code, int type) {
        return mRemote.uploadAddLikeStatus(userToken, code, type);
    }
}
