/*
 * Loads the channels, tags and gossip for one region and pushes them to the view. The fetch runs
 * on the io scheduler and its result is delivered on the Android main thread. The view's progress
 * indicator is switched on before the request and switched off on each of the three outcomes:
 * success, unsuccessful response or thrown error.
 */
package com.valvorix.video.uimodule.newdiscover;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.contract.ChannelsDataSource;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewDiscoverPresenter implements NewDiscoverContract.Presenter {
    private final NewDiscoverContract.View mView;
    private final ChannelsDataSource mChannelsRepository;

    /**
     * The concrete ChannelsRepository is injected but kept only through the ChannelsDataSource
     * interface.
     */
    @Inject
    public NewDiscoverPresenter(NewDiscoverContract.View mView,
                                ChannelsRepository channelsRepository) {
        this.mView = mView;
        this.mChannelsRepository = channelsRepository;
    }

    /**
     * When the view reports itself inactive, nothing happens: no progress is shown and no request
     * is made.
     */
    @Override
    public void findChannels(String regionId) {
        if (!mView.isInactive()) {
            mView.showProgress(true);
            mChannelsRepository.fetchUserTagsChannels(regionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tagsChannelsResponse -> {
                                // A response that arrives but is not successful becomes a
                                // sync-failure error, while exceptions from the request reach the
                                // second callback instead.
                                if (tagsChannelsResponse.isSuccessful()) {
                                    mView.showChannels(tagsChannelsResponse.getChannels());
                                    mView.showTags(tagsChannelsResponse.getTags());
                                    mView.showGossip(tagsChannelsResponse.getGossops());
                                    // Progress is hidden only after all three lists have been
                                    // handed to the view.
                                    mView.showProgress(false);
                                } else {
                                    mView.showProgress(false);
                                    mView.showError(new Error(Error.ERROR_SYNC_FAILURE));
                                }
                            },
                            throwable -> {
                                mView.showProgress(false);
                                // Error.adapt turns any throwable into the view's Error type, so
                                // showError receives the same type on both failure paths.
                                mView.showError(Error.adapt(throwable));
                            });
        }
    }
}
