/*
 * Drives a video detail screen by asking repositories for a playlist, a favorite status and a like
 * status on IO threads, then passing the results to the view on the Android main thread. Each
 * public method first checks that the view is not inactive and otherwise does nothing. Loading
 * picks one video from the returned playlist through findToPlayEpisode. Favorite and like calls
 * update the view's toggles from the server reply. The view's context is captured once at
 * construction and used for the sign-in check.
 */
package com.valvorix.video.uimodule.newvideodetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewDetailPresenter implements NewDetailContract.Presenter {

    private final NewDetailContract.View mView;

    private final VideoDetailsRepository mRepository;

    private final VideosRepository mVideosRepo;

    private final Context mContext;

    /**
     * Holds the subscription created by fetchBooleanFavorite.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Like action codes passed as type to fetchAddLike. After a successful reply the view shows
     * liked only when type equals ACTION_LIKE, so ACTION_UN_LIKE or any other value shows not
     * liked.
     */
    public static final int ACTION_LIKE = 1;
    public static final int ACTION_UN_LIKE = 2;

    @Inject
    public NewDetailPresenter(NewDetailContract.View view, VideoDetailsRepository repository, VideosRepository videosRepository) {
        mView = view;
        mRepository = repository;
        // Reads the context from the view at construction, so the view must be able to supply it
        // when injected. favorProgram uses this context for the sign-in check.
        mContext = mView.getContext();
        mVideosRepo = videosRepository;
    }

    public void loadVideoDetails(final String videoCode, String userToken) {
        if (!mView.isInactive()) {
            // Passes null to showError before the progress indicator is turned on and the request
            // starts.
            mView.showError(null);
            mView.setProgressIndicator(true);

            mVideosRepo.fetchVideoPlaylistByCode(videoCode, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(videos -> {
                        mView.setProgressIndicator(false);
                        // A null or empty playlist is reported as a sync failure. This also means
                        // findToPlayEpisode always gets a non-empty list, so its get(0) fallback
                        // cannot hit an empty list.
                        if (videos == null || videos.isEmpty()) {
                            mView.showError(new Error(Error.ERROR_SYNC_FAILURE));
                        } else {
                            Video video = findToPlayEpisode(videos, videoCode);
                            mView.showVideoDetails(video);
                        }
                    }, throwable -> {
                        mView.setProgressIndicator(false);
                        mView.showError(Error.adapt(throwable));
                    });
        }
    }


    @Override
    public void favorProgram(String userToken, String code, boolean favorite) {
        if (!mView.isInactive()) {
            // Signed-out users are sent to the login page and no request is made.
            if (!UserRepository.isUserSignIn(mContext)) {
                mView.showLoginPage();
            } else {
                mRepository.favorVideo(userToken, code)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(aBoolean -> mView.setFavor(!favorite)
                                , throwable -> {
                                    throwable.printStackTrace();
                                });
            }
        }
    }

    @Override
    public void fetchBooleanFavorite(String userToken, String code) {
        if (!mView.isInactive()) {

            Subscription subscription = mRepository.requestBooleanFavorite(userToken, code)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(aBoolean -> {
                        mView.setFavor(aBoolean);
                    }, (throwable) -> {
                        throwable.printStackTrace();
                    });
            // Keeps the subscription so it is tracked together with any others in mSubscriptions.
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void fetchBooleanLike(String userToken, String code) {

        if (!mView.isInactive()) {
            mRepository.uploadCheckLikeStatus(userToken, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(booleanLikeReponse -> {

                        // Replies without a success status are ignored. Otherwise isLike, isUnlike
                        // and shouldLike are checked in that order, and only the first one that is
                        // true reaches the view.
                        if (booleanLikeReponse.getResult().isSuccStatus()) {
                            if (booleanLikeReponse.isLike()) {
                                mView.setLike(true);
                            } else if (booleanLikeReponse.isUnlike()) {
                                mView.setLike(false);
                            } else if (booleanLikeReponse.shouldLike()) {
                                mView.shouldLike();
                            }
                        }
                    }, throwable -> {

                    });
        }
    }

    @Override
    public void fetchAddLike(String userToken, String code, int type) {
        if (!mView.isInactive()) {
            mRepository.uploadAddLikeStatus(userToken, code, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(booleanLikeReponse -> {

                        if (booleanLikeReponse.getResult().isSuccStatus()) {
                            mView.setLike(ACTION_LIKE == type);
                        }
                    }, throwable -> {

                    });
        }
    }

    /**
     * Chooses the video to play by scanning the whole list, where a single-type video or one whose
     * code equals videoCode replaces the current choice, so the last such match wins. For [A code
     * x, B single, C code y] with videoCode x, A is picked first, then B replaces it, and C does
     * not match, so B is returned. With no match the first video is returned, so the list must be
     * non-empty.
     */
    @Nullable
    private Video findToPlayEpisode(List<Video> videos, String videoCode) {
        Video toPlayVideo = null;
        for (Video video : videos) {
            if (video.isSingleType()) {
                toPlayVideo = video;
                continue;
            }
            if (TextUtils.equals(videoCode, video.getCode())) {
                toPlayVideo = video;
            }
        }
        if (toPlayVideo == null) {
            toPlayVideo = videos.get(0);
        }
        return toPlayVideo;
    }

}
