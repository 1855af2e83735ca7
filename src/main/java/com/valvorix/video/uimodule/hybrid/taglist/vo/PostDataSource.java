/*
 * Declares the post operations as Rx Observables: fetching detail, liking and unliking, checking
 * whether a video may be played or downloaded, and deleting a video post.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import com.valvorix.video.model.api.response.BaseResponse;

import rx.Observable;

public interface PostDataSource {

  /**
   * Restricts authVideoAccessibility's mode argument at lint time to the two constants below,
   * "play" and "download".
   */
  @StringDef({
      AUTH_VIDEO_MODE_PLAY, AUTH_VIDEO_MODE_DOWNLOAD
  })
  public @interface AuthMode {}
  public static final String AUTH_VIDEO_MODE_PLAY = "play";
  public static final String AUTH_VIDEO_MODE_DOWNLOAD = "download";

  Observable<BaseResponse.PostDetailResponse> getPostDetail(@NonNull String postId, @NonNull String userToken);

  Observable<Boolean> likePost(@NonNull String postId, @NonNull String token);

  Observable<Boolean> unlikePost(@NonNull String postId, @NonNull String token);

  Observable<Boolean> likeUserPost(@NonNull String postId, @NonNull String token);

  Observable<BaseResponse.PlayAuthResponse> authVideoAccessibility(@NonNull @AuthMode String authMode,
      @NonNull String videoId, @NonNull String userToken);

  Observable<BaseResponse> delPostVideo(String userId, String postId, String shardId,
      String relatedJK);

}
