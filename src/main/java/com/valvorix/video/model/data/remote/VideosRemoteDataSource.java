/*
 * Wraps the Retrofit ApiService for video listing, search, filter and playlist requests, and
 * returns results either through a TransactionCallback or as Rx Observables. Every method first
 * sets the shared HostSelectionInterceptor to one of the ApiGenerator base URLs, and only then
 * builds or sends its request. The two callback methods enqueue a Call and convert a good body
 * into local Video objects with VideoConverter. Their errors go through ResponseChecker or
 * Error.adapt. The Observable methods return the service streams, some of them mapped to lists of
 * Video.
 */
package com.valvorix.video.model.data.remote;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.model.annotations.PageRanges;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.RemoteVideo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.model.vo.VideoConverter;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

import timber.log.Timber;

public class VideosRemoteDataSource implements VideosDataSource {

    private final ApiService mApiService;
    private final Context mContext;
    /**
     * Shared by every method here, and each method sets its base URL again before making a
     * request.
     */
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public VideosRemoteDataSource(Context context, ApiService apiService,
            HostSelectionInterceptor interceptor) {
        mContext = context;
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchUserVideos(String userId, int page,
            final TransactionCallback<List<Video>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        Call<List<RemoteVideo>> call;
        // The server is sent page + 1, so a caller's page 0 becomes request page 1.
        int newPage = page + 1;
        // TextUtils.equals is null-safe, so a null userId matches only when the cached user's id
        // is null too. A match uses the self endpoint, which takes no user id.
        if (TextUtils.equals(UserRepository.getGlobalCachedUser(mContext).getUserId(), userId)) {
            //get self videos
            call = mApiService.fetchUserVideos(newPage);
        } else {
            //get public videos
            call = mApiService.fetchPublicUserVideos(userId, newPage);
        }
        call.enqueue(new Callback<List<RemoteVideo>>() {
            @Override
            public void onResponse(Call<List<RemoteVideo>> call,
                    Response<List<RemoteVideo>> response) {
                // The callback is passed in, so a true result means the error case has been taken
                // and onSuccess must not also run for this response.
                if (ResponseChecker.handleResponseIfError(response, callback)) {
                    return;
                }
                callback.onSuccess(VideoConverter.asLocalizedVideos(response.body()));
            }

            @Override
            public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                // Network or conversion failures never reach onResponse, and Error.adapt turns the
                // Throwable into the error type the callback takes.
                callback.onFail(com.valvorix.video.model.api.Error.adapt(t));
            }
        });
    }

    @Override
    public void fetchTaggedVideos(String userToken, String category, String tag, int page,
            final TransactionCallback<List<Video>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // Same page shift as fetchUserVideos, but the API takes the page as a string here.
        int newPage = page + 1;
        Call<List<RemoteVideo>> call = mApiService.fetchVideosByTag(category, tag,
                Integer.toString(newPage));
        call.enqueue(new Callback<List<RemoteVideo>>() {
            @Override
            public void onResponse(Call<List<RemoteVideo>> call,
                    Response<List<RemoteVideo>> response) {
                if (ResponseChecker.handleResponseIfError(response, callback)) {
                    return;
                }
                callback.onSuccess(VideoConverter.asLocalizedVideos(response.body()));
            }

            @Override
            public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                callback.onFail(com.valvorix.video.model.api.Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<BaseResponse.PostsResponse> fetchDiscoverVideos(@PageRanges String p,
            String regionId, boolean isBubble) {
        // The host is set when the Observable is subscribed, right before Retrofit sends the
        // request.
        return Observable.defer(() -> {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
            // Bubble requests go through a full GET URL that ApiGenerator.buildFullGetUrl builds
            // from p, regionId and the EPG base URL. The other case passes p and regionId straight
            // to a fixed endpoint.
            if (isBubble) {
                // LinkedHashMap keeps insertion order, so parameters reach buildFullGetUrl in the
                // order they were put.
                LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
                paramMap.put("p", p);
                String fullUrl = ApiGenerator
                        .buildFullGetUrl(paramMap, regionId, ApiGenerator.BASE_URL_EPG);
                return mApiService.fetchBubbleVideos(fullUrl);
            } else {
                return mApiService.fetchDiscoverVideos(p, regionId);
            }
        });
    }

    @Override
    public Observable<HomeVideo> fetchDiscoverHeaderVideos(String userToken, int p, int s,
            boolean isDiscover) {
        // Unlike fetchDiscoverVideos, this method and those below set the host when they are
        // called, not when the returned Observable is subscribed.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // isDiscover picks the discover category endpoint and false picks the coming-soon one.
        // Both get the same token, p and s.
        return isDiscover ? mApiService.fetchCategoryDiscover(userToken, p, s)
                : mApiService.fetchCategoryCommingSoon(userToken, p, s);
    }

    @Override
    public Observable<SearchedVideoResponse> fetchVideosByKeyword(String keyword, String from,
            String size, String tag, String regionId) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_SEARCH_URL);
        return mApiService.fetchVideoListByKeyword(keyword, from, size, tag, regionId);
    }

    @Override
    public Observable<ApiResponse2<List<Member>, Page>> fetchSharersByKeyword(String q,
            String page, String regionId) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_SEARCH_URL);
        return mApiService.fetchSharersListByKeyword(q, page, regionId);
    }

    @Override
    public Observable<BaseResponse.FilterMenuResponse> fetchFilterOptions(String mode,
            String url) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("mode", mode);
        // The caller's url is the base here and the third argument is empty, while the bubble
        // request passes the EPG base URL.
        String fullUrl = ApiGenerator.buildFullGetUrl(paramMap, url, "");
        return mApiService.fetchFilterResponse(fullUrl);
    }

    @Override
    public Observable<BaseResponse.FilterVideoResponse> fetchFilterVideos(String url,
            Params params, int p, int s) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);

        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // The four filter values are put in the order f, g, r, y. p and s are not in the built URL
        // and are sent as separate string arguments.
        paramMap.put("f", params.getF());
        paramMap.put("g", params.getG());
        paramMap.put("r", params.getR());
        paramMap.put("y", params.getY());

        String fullUrl = ApiGenerator.buildFullGetUrl(paramMap, url, "");

        Timber.d("fullurl %s", fullUrl);

        return mApiService.fetchFilterVideos(fullUrl, String.valueOf(p), String.valueOf(s));
    }

    @Override
    public Observable<List<Video>> fetchVideoPlaylistByCode(String videoCode, boolean cacheOnly) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // The response wrapper is unwrapped with getData and converted to local Video objects, so
        // subscribers never see the remote type.
        return mApiService.fetchVideoPlaylistByCode(videoCode).map(
                remoteVideoResponse -> VideoConverter
                        .asLocalVideoSeries(remoteVideoResponse.getData()));
    }

    @Override
    public Observable<List<Video>> requestNextVideo(String code) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        return mApiService
                .requestNextVideo(code)
                .map(remoteVideoResponse ->
                        VideoConverter.asLocalVideoSeries(remoteVideoResponse.getData()));
    }

    @Override
    public Observable<List<Video>> requestRelatedVideos(String code, String tag,
            String type) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // The related-videos response already yields the list type, so only getVideos is applied
        // and no VideoConverter step is needed.
        return mApiService.fetchRelatedVideos(code, tag, type)
                .map(moreCategoryResponse -> moreCategoryResponse.getVideos());
    }
}
