/*
 * Presenter that asks PostRepository whether a video may be played and turns the answer into one
 * view callback. Each load first clears earlier requests held in a CompositeSubscription, so only
 * the latest video's answer reaches the view. unsubscribe clears them again when the view is torn
 * down.
 */
package com.valvorix.video.uimodule.hybrid.newplayer;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PlayerPresenter implements PlayerContract.Presenter {

    @NonNull
    private final PlayerContract.View mView;
    @NonNull
    private final CompositeSubscription mSubscriptions;
    private final Context mContext;

    PostRepository mPostRepository;

    @Inject
    public PlayerPresenter(@NonNull PlayerContract.View view,
                           @NonNull PostRepository postRepository) {
        mView = Preconditions.checkNotNull(view, "trending contract view cannot be null");
        mContext = mView.getContext();
        mPostRepository = Preconditions.checkNotNull(postRepository);
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadPlayableSourceUrl(final String videoId, String token) {
        // clear unsubscribes the previous request but keeps the composite usable for the add
        // below.
        mSubscriptions.clear();

        // The call runs on the io scheduler and delivers results on the main thread, so view
        // methods run there. The filter drops null emissions, which then produce no callback at
        // all.
        Subscription subscription = mPostRepository.authVideoAccessibility("play", videoId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(mediaRate -> mediaRate != null)
                .subscribe(playAuthResponse -> {
                            // There are four outcomes. A success with media calls playSource, and
                            // a success without media reports ERROR_PLAY_GET_SOURCE_URL. An
                            // unsuccessful response reports a null error, and a thrown error is
                            // converted by Error.adapt.
                            if (playAuthResponse != null && playAuthResponse.isSuccessful()) {
                                MediaRates availableMedia = playAuthResponse.getAvailableMedia();
                                if (availableMedia == null) {
                                    mView.displayLoadingSourceUrlError(videoId,
                                            new Error(Error.ERROR_PLAY_GET_SOURCE_URL));
                                } else {
                                    mView.playSource(videoId, availableMedia);
                                }
                            } else {
                                mView.displayLoadingSourceUrlError(videoId, null);
                            }
                        },
                        throwable -> mView.displayLoadingSourceUrlError(videoId,
                                Error.adapt(throwable)));

        mSubscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear, not unsubscribe on the composite, so the presenter can still run a later load.
        mSubscriptions.clear();
    }
}
