/*
 * Loads videos related to a video code, tag and type from the repository on the io scheduler and
 * delivers them to the view on the main thread, switching the progress indicator on and off. Each
 * request clears the previous subscription first, so only the latest result reaches the view.
 * onUnsubscribe cancels the request in flight and should be called when the view goes away.
 */
package com.valvorix.video.uimodule.player;

import com.valvorix.video.model.data.VideosRepository;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RecommendedVideosPresenterImpl
        implements PlayerContract2.RecommendedVideosPresenter {
    private final PlayerContract2.RecommendedVideosView mView;
    private final VideosRepository mRepository;
    private final CompositeSubscription mSubscriptions;

    @Inject
    public RecommendedVideosPresenterImpl(
            PlayerContract2.RecommendedVideosView view, VideosRepository repository) {
        mView = view;
        mRepository = repository;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void requestRecommendedPlayableVideos(String videoCode, String tag, String type) {
        // Requests made while the view is inactive are dropped without any callback.
        if (!mView.isInactive()) {
            mView.setProgressIndicator(true);
            mSubscriptions.clear();
            Subscription subscription = mRepository
                    .requestRelatedVideos(videoCode, tag, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            videos -> mView.showRecommendedPlayableVideos(videos),
                            throwable -> {
                                // On error the view gets no list; only the progress indicator is
                                // hidden.
                                throwable.printStackTrace();
                                mView.setProgressIndicator(false);
                            },
                            () -> mView.setProgressIndicator(false)
                    );
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }
}
