/*
 * Loads search results, sharer lists, a user's uploads, tagged videos and the discover feed from
 * remote hosts, converting server video objects into local Video lists. Each request method sets
 * the base URL on the shared HostSelectionInterceptor before building its ApiService call; the
 * callback-based methods report through TransactionCallback, while the discover feed returns an
 * RxJava Observable. The two search methods check for success and a non-null body themselves and
 * fail with fixed error codes, whereas the user and tag methods leave that check to
 * ResponseChecker. Integer page arguments are sent to the server increased by one.
 */
package com.valvorix.video.data.remote;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.SearchedVideoResponse;
import com.valvorix.video.api.response.SharersResponse;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.annotations.PageRanges;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.VideosDataSource;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.RemoteVideo;
import com.valvorix.video.vo.SharerAndVideo;
import com.valvorix.video.vo.Video;
import com.valvorix.video.vo.VideoConverter;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class VideosRemoteDataSource implements VideosDataSource {
  /**
   * Read only to fetch the globally cached user when deciding which user-video endpoint to call.
   */
  private final Context mContext;
  private final ApiService mApiService;
  private final HostSelectionInterceptor mInterceptor;

  @Inject
  public VideosRemoteDataSource(Context context, ApiService apiService,
      HostSelectionInterceptor interceptor) {
    mContext = context;
    mApiService = apiService;
    mInterceptor = interceptor;
  }

  @Override
  public List<MediaRates> fetchVideos(Channel channel) {
    // Returns null, and saveVideos returns false; neither sends any request.
    return null;
  }

  @Override
  public boolean saveVideos(Channel channel) {
    return false;
  }

  /**
   * Searches videos by keyword on the search host, passing the page, page size and user id strings
   * through unchanged.
   */
  @Override
  public void fetchVideosByKeyword(String keyword, String pg, String pgsize, String userid,
      final TransactionCallback<List<SharerAndVideo>> callback) {
    mInterceptor.setBaseUrl(ApiGenerator.BASE_SEARCH_URL);
    Call<SearchedVideoResponse> call = mApiService.fetchVideoListByKeyword(keyword, pg, pgsize, userid);
    call.enqueue(new Callback<SearchedVideoResponse>() {
      @Override
      public void onResponse(Call<SearchedVideoResponse> call,
          Response<SearchedVideoResponse> response) {
        // A non-success status and an empty body both end in the same fixed error code, so the
        // server's error body is never read here.
        if (response.isSuccessful() && response.body() != null) {
          List<SharerAndVideo> sharerAndVideos = response.body().asSharerAndVideo();
          callback.onSuccess(sharerAndVideos);
        } else {
          callback.onFail(new Error(10141));
        }
      }

      @Override
      public void onFailure(Call<SearchedVideoResponse> call, Throwable t) {
        callback.onFail(Error.adapt(t));
      }
    });
  }

  @Override
  public void fetchUserVideos(String code, String userToken, int page,
      final TransactionCallback<List<Video>> callback) {
    mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
    Call<List<RemoteVideo>> call;
    // The signed-in user's own videos come from a different endpoint than public ones
    if (TextUtils.equals(UserRepository.getGlobalCachedUser(mContext).getUserId(), code)) {
      // Example: page 0 asks the server for page 1; the own-videos call sends no user code, while
      // the public call sends code.
      call = mApiService.fetchUserVideos(page + 1);
    } else {
      call = mApiService.fetchPublicUserVideos(code, page + 1);
    }
    call.enqueue(new Callback<List<RemoteVideo>>() {
      @Override
      public void onResponse(Call<List<RemoteVideo>> call,
          Response<List<RemoteVideo>> response) {
        // A false result from handleResponseIfError means the body is usable, and it is converted
        // with asLocalizedVideos before delivery.
        if (!ResponseChecker.handleResponseIfError(response, callback)){
          callback.onSuccess(VideoConverter.asLocalizedVideos(response.body()));
        }
      }

      @Override
      public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
        callback.onFail(Error.adapt(t));
      }
    });
  }

  @Override
  public void fetchTaggedVideos(String userToken, String tag, String lan, int page,
      final TransactionCallback<List<Video>> callback) {
    mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
    // The page is sent as a string one higher, so page 2 requests "3"; tag and lan pass through
    // unchanged.
    Call<List<RemoteVideo>> call = mApiService.fetchVideosByTag(tag, lan,
        Integer.toString(page + 1));
    call.enqueue(new Callback<List<RemoteVideo>>() {
      @Override
      public void onResponse(Call<List<RemoteVideo>> call,
          Response<List<RemoteVideo>> response) {
        if (!ResponseChecker.handleResponseIfError(response, callback)) {
          callback.onSuccess(VideoConverter.asLocalizedVideos(response.body()));
        }
      }

      @Override
      public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
        callback.onFail(Error.adapt(t));
      }
    });
  }

  @Override
  public void fetcheSharersByKeyword(String keyword, String pgsize, final TransactionCallback<List<SharerAndVideo>> callback) {
    mInterceptor.setBaseUrl(ApiGenerator.BASE_SEARCH_URL);
    Call<SharersResponse>  call = mApiService.fetchSharersListByKeyword(keyword, pgsize);
    call.enqueue(new Callback<SharersResponse>() {
      @Override
      public void onResponse(Call<SharersResponse> call,
          Response<SharersResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
          List<SharerAndVideo> sharerAndVideos = response.body().asSharerAndVideo();
          callback.onSuccess(sharerAndVideos);
        } else {
          callback.onFail(new Error(10144));
        }
      }

      @Override
      public void onFailure(Call<SharersResponse> call, Throwable t) {
        callback.onFail(Error.adapt(t));
      }
    });
  }

  @Override
  public Observable<List<Video>> fetchDiscoverVideos(@PageRanges String pages, String includes) {
    // The host is set when the Observable is subscribed, right before Retrofit sends the request.
    // Each response becomes one emitted list. Observable.from splits the converted videos and
    // toList gathers them back.
    return Observable.defer(() -> {
      mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
      return mApiService.fetchDiscoverVideos(pages, includes);
    })
        .flatMap(videosResponse -> Observable.from(
            VideoConverter.asLocalizedVideos(videosResponse.mRemoteVideos)).toList());
  }
}
