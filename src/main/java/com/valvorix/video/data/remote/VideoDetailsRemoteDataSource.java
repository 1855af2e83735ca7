/*
 * Fetches video details, play authorization, related and next videos, favorite state and comment
 * counts over Retrofit, and hands each result to a TransactionCallback. Each network method first
 * points the shared HostSelectionInterceptor at one of two base URLs (EPG or AAA), then builds its
 * call from ApiService and enqueues it, so the base URL is set before the call is created.
 * Responses go through ResponseChecker: only when it returns false is the body read and passed to
 * onSuccess, while transport failures are converted with Error.adapt and passed to onFail. The
 * download and local-update methods of the contract return at once.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.BooleanFavoriteReponse;
import com.valvorix.video.api.response.CommentCountResponse;
import com.valvorix.video.api.response.MoreCategoryResponse;
import com.valvorix.video.api.response.PlayAuthResponse;
import com.valvorix.video.api.response.RemoteVideoResponse;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.VideoDetailsDataSource;
import com.valvorix.video.vo.DownloadStats;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;
import com.valvorix.video.vo.VideoConverter;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoDetailsRemoteDataSource implements VideoDetailsDataSource {
  private final ApiService mApiService;
  /**
   * One interceptor instance is shared by every request method here, and each of them overwrites
   * its base URL, so it holds whatever value the most recently called method set.
   */
  private final HostSelectionInterceptor mInterceptor;

  @Inject
  public VideoDetailsRemoteDataSource(ApiService apiService,
      HostSelectionInterceptor interceptor) {
    mApiService = apiService;
    mInterceptor = interceptor;
  }

  /**
   * Requests the series that contains videoCode, sending it as the single "code" parameter, and
   * delivers every converted episode, with comments, uploader and share link attached only to the
   * episode whose code matches.
   */
  @Override
  public void fetchVideoDetailsByCode(final String videoCode, String userToken,
      boolean isEpisode, final TransactionCallback<List<Video>> callback) {
    mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put("code", videoCode);
    Call<RemoteVideoResponse> call = mApiService.fetchVideoDetailsById(params);
    call.enqueue(new Callback<RemoteVideoResponse>() {
      @Override
      public void onResponse(Call<RemoteVideoResponse> call,
          Response<RemoteVideoResponse> response) {
        if (!ResponseChecker.handleErrorResponse(response, callback)) {
          RemoteVideoResponse videoRe = response.body();
          // Turns the response's video into the episode list of its series; the lookup below finds
          // the match through Video equality against a Video built from nothing but the code.
          List<Video> videos = VideoConverter.asLocalVideoSeries(videoRe.video);
          // Fall back to the first episode when the requested code isn't in the series
          int index = videos.indexOf(new Video(new Video.Builder().code(videoCode)));
          // Example: in a three-episode series where no entry equals the code, indexOf gives -1,
          // index becomes 0, and the first episode receives the extra fields.
          if (index < 0) {
            index = 0;
          }
          Video currentVideo = videos.get(index);
          // These fields come from the top-level response video rather than from the series
          // entries, so they are set on the matched entry in place and the list is delivered with
          // that entry changed.
          currentVideo.setComments(videoRe.video.getComments());
          currentVideo.setUserupload(videoRe.video.member);
          currentVideo.setShareLink(videoRe.video.shareLink);
          callback.onSuccess(videos);
        }
      }

      @Override
      public void onFailure(Call<RemoteVideoResponse> call, Throwable t) {
        // Retrofit calls onFailure for transport problems instead of onResponse; Error.adapt maps
        // the Throwable into the app's Error type.
        callback.onFail(Error.adapt(t));
      }
    });
  }

  @Override
  public void fetchDownloadableEpisodesByCode(String parentCode, String userToken,
      TransactionCallback<List<Video>> callback) {
    // Reuses the detail request with the parent code, so the downloadable episodes are the same
    // converted series list, with isEpisode passed as false.
    fetchVideoDetailsByCode(parentCode, userToken, false, callback);
  }

  @Override
  public void updateEpisodes(List<Video> list, TransactionCallback<Boolean> callback) {
    // This and the following local-storage methods return at once, never invoke their callback and
    // send no request.
    return;
  }

  @Override
  public void updateEpisodeById(Video video, TransactionCallback<Boolean> callback) {
    return;
  }

  @Override
  public void retrieveDownloads(int state, boolean isDescending,
      TransactionCallback<List<Video>> callback) {
    return;
  }

  @Override
  public void retrieveDownloadingSummary(TransactionCallback<DownloadStats> status) {
    return;
  }

  @Override
  public void deleteEpisodeByCode(Video video) {
    return;
  }

  /**
   * Asks the AAA host for the playable sources of code in the given streamable form and delivers
   * the media rates read from the body.
   */
  @Override
  public void authVideoAccessibility(String code, String streamable, String userToken,
      final TransactionCallback<MediaRates> callback) {
    mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
    Call<PlayAuthResponse> call = mApiService.fetchVideoSourceUrl(code, streamable);
    call.enqueue(new Callback<PlayAuthResponse>() {
      @Override
      public void onResponse(Call<PlayAuthResponse> call,
          Response<PlayAuthResponse> response) {
        if (!ResponseChecker.handleErrorResponse(response, callback)) {
          callback.onSuccess(response.body().getAvailableMedia());
        }
      }

      @Override
      public void onFailure(Call<PlayAuthResponse> call, Throwable t) {
        callback.onFail(Error.adapt(t));
      }
    });
  }

  @Override
  public void requestRelativeVideos(String userToken, String vid, String tag,
      String imgSize, final TransactionCallback<List<Video>> callback) {
    // Related videos come from the EPG host, filtered by tag, with imgSize passed through; the
    // body's video list is delivered as is, without VideoConverter.
    mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
    Call<MoreCategoryResponse> call = mApiService.fetchRelativeVideos(vid, tag, imgSize);
    call.enqueue(new Callback<MoreCategoryResponse>() {
      @Override
      public void onResponse(Call<MoreCategoryResponse> call,
          Response<MoreCategoryResponse> response) {
        if (!ResponseChecker.handleErrorResponse(response, callback)) {
          List<Video> videos = response.body().getVideos();
          callback.onSuccess(videos);
        }
      }

      @Override
      public void onFailure(Call<MoreCategoryResponse> call, Throwable t) {
        callback.onFail(Error.adapt(t));
      }
    });

  }

  /**
   * Requests the entry after videoId using the same "code" parameter shape as the detail request,
   * converts the response the same way, and delivers only the first video of the converted series.
   */
  @Override
  public void requestNextVideo(String videoId, String userToken,
      final TransactionCallback<Video> callback) {
    mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put("code", videoId);
    Call<RemoteVideoResponse> call = mApiService.requestNextVideo(params);
    call.enqueue(new Callback<RemoteVideoResponse>() {
      @Override
      public void onResponse(Call<RemoteVideoResponse> call, Response<RemoteVideoResponse> response) {
        if (!ResponseChecker.handleErrorResponse(response, callback)) {
          RemoteVideoResponse videoRe = response.body();
          List<Video> videos = VideoConverter.asLocalVideoSeries(videoRe.video);
          // The first element is delivered only if the list exists, is non-empty and that element
          // is non-null.
          if (videos != null && !videos.isEmpty() && videos.get(0) != null) {
            callback.onSuccess(videos.get(0));
          }
        }
      }

      @Override
      public void onFailure(Call<RemoteVideoResponse> call, Throwable t) {
        callback.onFail(Error.adapt(t));
      }
    });
  }

  /**
   * Sends the favorite request for videoId to the AAA host; success is reported with a null value,
   * so the response body does not reach the caller through this path.
   */
  @Override
  public void favorVideo(String userToken, String videoId,
      TransactionCallback<BaseResponse> callback) {
    mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
    Call<BooleanFavoriteReponse> call = mApiService.uploadFavorStatus(videoId);
    call.enqueue(new Callback<BooleanFavoriteReponse>() {
      @Override
      public void onResponse(Call<BooleanFavoriteReponse> call,
          Response<BooleanFavoriteReponse> response) {
        if (!ResponseChecker.handleErrorResponse(response, callback)) {
          callback.onSuccess(null);
        }
      }

      @Override
      public void onFailure(Call<BooleanFavoriteReponse> call, Throwable t) {
        callback.onFail(Error.adapt(t));
      }
    });
  }

  @Override
  public void fetchShareVideoUrl(String userToken, String videoId,
      TransactionCallback<BaseResponse> callback) {
    // No-op
  }

  @Override
  public void uploadFavorStatus(String userToken, String videoId,
      TransactionCallback<BooleanFavoriteReponse> callback) {
    // No-op
  }

  /**
   * Reads the favorite flag for videoId from the AAA host and delivers it as a Boolean taken from
   * the body.
   */
  @Override
  public void requestBooleanFavorite(String userToken, String videoId,
      final TransactionCallback<Boolean> callback) {
    mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
    Call<BooleanFavoriteReponse> call = mApiService.reqestBooleanFavorite(videoId);
    call.enqueue(new Callback<BooleanFavoriteReponse>() {
      @Override
      public void onResponse(Call<BooleanFavoriteReponse> call, Response<BooleanFavoriteReponse> response) {
        if (!ResponseChecker.handleErrorResponse(response, callback)) {
          callback.onSuccess(response.body().isFavorite());
        }
      }

      @Override
      public void onFailure(Call<BooleanFavoriteReponse> call, Throwable t) {
        callback.onFail(Error.adapt(t));
      }
    });
  }

  /**
   * Fetches the comment count for videoId from the EPG host and delivers the count read from the
   * body.
   */
  @Override
  public void requestCommentCount(String userToken, String videoId,
      final TransactionCallback<Integer> callback) {
    mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
    Call<CommentCountResponse> call = mApiService.reqestCommentCount(videoId);
    call.enqueue(new Callback<CommentCountResponse>() {
      @Override
      public void onResponse(Call<CommentCountResponse> call,
          Response<CommentCountResponse> response) {
        if (!ResponseChecker.handleErrorResponse(response, callback)) {
          callback.onSuccess(response.body().getCount());
        }
      }

      @Override
      public void onFailure(Call<CommentCountResponse> call, Throwable t) {
        callback.onFail(Error.adapt(t));
      }
    });
  }

}
