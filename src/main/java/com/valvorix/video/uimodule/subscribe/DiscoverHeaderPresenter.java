package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.data.VideosRepository;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the discover header view
 */
public class DiscoverHeaderPresenter implements DiscoverHeaderContract.Presenter {

    private final DiscoverHeaderContract.View mView;
    private final SubjectsRepository mSubjectsRepository;
    private final VideosRepository mVideosRepository;

    private final CompositeSubscription mSubscriptions;

    /**
     * The latest request of each list: index 0 for the discover list, 1 for the coming-soon list.
     */
    private final Subscription[] mHeaderSubscriptions = new Subscription[2];

    @Inject
    public DiscoverHeaderPresenter(DiscoverHeaderContract.View view,
                                   VideosRepository videosRepository,
                                   SubjectsRepository subjectsRepository) {
        mView = view;
        mVideosRepository = videosRepository;
        mSubjectsRepository = subjectsRepository;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void requestDiscoverHeaderVideos(String userToken, boolean isDiscover) {
        // Requests are ignored while the view is inactive, so no fetch starts for a view that
        // cannot show the result.
        if (mView.isInactive()) {
            return;
        }
        // An earlier request for the same list is unsubscribed, so it cannot reach the view once a
        // new one begins; the request for the other list keeps running.
        int list = isDiscover ? 0 : 1;
        if (mHeaderSubscriptions[list] != null) {
            mSubscriptions.remove(mHeaderSubscriptions[list]);
        }
        // Passing null removes an error left from an earlier request before loading again.
        mView.showError(null);
        // The fetch runs on the io scheduler, and results are delivered on the main thread, where
        // the view may be touched.
        mHeaderSubscriptions[list] = mVideosRepository.fetchDiscoverHeaderVideos(userToken,
                1, 10, isDiscover)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // only successful responses (status "0") are shown
                .filter(homeData -> "0".equals(String.valueOf(homeData.getResult().getStatus())))
                .subscribe(data -> mView.showVideos(data.getData().getVideo().getVideos(), isDiscover),

                        //Error
                        throwable -> {
                            throwable.printStackTrace();
                        });
        mSubscriptions.add(mHeaderSubscriptions[list]);
    }

    @Override
    public void requestTopSubject(String regionId) {
        if (mView.isInactive()) {
            return;
        }
    }
}
