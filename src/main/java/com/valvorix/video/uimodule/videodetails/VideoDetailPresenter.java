/*
 * Carries out the video-detail actions for a view. Favourite checks and toggles run as RxJava
 * observables on the io scheduler, with results delivered on the Android main thread. The comment
 * count goes through a repository callback instead. The Rx subscriptions are collected in one
 * CompositeSubscription that onUnsubscribe clears, while the callback request is guarded by the
 * view's isInactive.
 */
package com.valvorix.video.uimodule.videodetails;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VideoDetailPresenter implements VideoDetailContract.Presenter {

    private VideoDetailContract.View mView;
    private VideoDetailsRepository mRepository;
    /**
     * clear() unsubscribes the held subscriptions but keeps the container usable for later
     * requests.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public VideoDetailPresenter(CommonView view, VideoDetailsRepository repository) {
        // The injected CommonView must implement VideoDetailContract.View, otherwise this cast
        // throws ClassCastException.
        mView = (VideoDetailContract.View) view;
        mRepository = repository;
    }

    @Override
    public void fetchBooleanFavorite(String userToken, String videoCode) {
        //检测是否收藏
        Subscription subscription = mRepository.requestBooleanFavorite(userToken, videoCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        aBoolean -> {
                            mView.setFavor(aBoolean);
                        },
                        Throwable::printStackTrace);
        // On error only the stack trace is printed, so the favourite icon keeps its current state.
        mSubscriptions.add(subscription);
    }

    @Override
    public void favorProgram(String userToken, String code, boolean isFavorite) {
        Subscription subscription = mRepository.favorVideo(userToken, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        aBoolean -> {
                            // The reply value is ignored. On success the state becomes the
                            // opposite of what the caller passed (false becomes true), and on
                            // error the icon is left unchanged.
                            mView.setFavor(!isFavorite);
                        },
                        Throwable::printStackTrace);
        mSubscriptions.add(subscription);
    }

    @Override
    public void gotoDownload(String videoCode) {
        mView.showDownloadPage(videoCode);
    }

    @Override
    public void fetchCommentCount(String userToken, String parentId) {
        // Skips the request when the view is already inactive and checks again in onSuccess,
        // because the reply can arrive later. Failures are ignored.
        if (mView.isInactive()) return;

        mRepository.requestCommentCount(userToken, parentId, new TransactionCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (!mView.isInactive()) {
                    mView.showCommentCount(result);
                }
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {

            }
        });
    }


    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }
}
