/*
 * Loads pages of discover posts from the videos repository on the IO scheduler and delivers them
 * to the view on the Android main thread. Each request first cancels every earlier one, so only
 * the latest page reaches the view. Page 1 drives the full-screen progress indicator and error,
 * while later pages report through the loading-more calls. Opening a video goes straight to the
 * view.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Video;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for discover all videos fragment
 */

public class DiscoverVideosPresenter implements DiscoverVideosContract.Presenter {

    private final DiscoverVideosContract.View mView;
    private final VideosRepository mRepository;

    private final CompositeSubscription mSubscriptions;


    @Inject
    public DiscoverVideosPresenter(CommonView view, VideosRepository repository) {
        // The injected view must also implement DiscoverVideosContract.View; any other CommonView
        // makes this cast throw ClassCastException at construction.
        mView = (DiscoverVideosContract.View) view;
        mRepository = repository;
        mSubscriptions = new CompositeSubscription();
    }


    @Override
    public void requestDiscoverVideos(int pageFrom, String regionId, boolean isBubble) {
        if (mView.isInactive()) {
            return;
        }
        // clear() unsubscribes and drops earlier requests but keeps the composite usable, unlike
        // unsubscribe(), after which added subscriptions are unsubscribed at once.
        mSubscriptions.clear();

        mView.showError(null);
        if (isStartPage(pageFrom)) {
            mView.setProgressIndicator(true);
        }

        final boolean isStartPage = isStartPage(pageFrom);
        // The cast in map assumes the repository emits PostsResponse; any other type fails with
        // ClassCastException, which arrives in the error handler below.
        Subscription subscription = mRepository
                .fetchDiscoverVideos(String.valueOf(pageFrom), regionId, isBubble)
                .map(baseResponse -> ((BaseResponse.PostsResponse) baseResponse).getPosts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(// onNext
                        staticPosts -> {
                            // An empty or null result counts as an error only on the first page:
                            // with pageFrom 1 and no posts the view gets ERROR_EMPTY_VIDEOS, while
                            // with pageFrom 3 the empty list still goes to showVideos.
                            if ((staticPosts != null && !staticPosts.isEmpty()) || !isStartPage) {
                                mView.showVideos(staticPosts, isStartPage);
                            } else {
                                mView.showError(new Error(Error.ERROR_EMPTY_VIDEOS));
                            }
                        },

                        // onError
                        throwable -> {
                            Error error = Error.adapt(throwable);
                            if (isStartPage) { // First loading error
                                mView.setProgressIndicator(false);
                                mView.showError(error);
                            } else {
                                mView.showLoadingMoreError(error);
                            }
                        },

                        // onComplete
                        () -> {
                            // when loading complete
                            if (isStartPage) {
                                // onComplete never follows onError, so a failed first page hides
                                // the progress in the error handler.
                                mView.setProgressIndicator(false);
                            } else {
                                mView.setLoadingMoreVisible(false);
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    private boolean isStartPage(int pageFrom) {
        // Pages count from 1; any other value, including 0 or a negative one, is handled as a
        // later page.
        return pageFrom == 1;
    }

    @Override
    public void openVideo(Video video) {
        mView.showVideo(video);
    }

}
