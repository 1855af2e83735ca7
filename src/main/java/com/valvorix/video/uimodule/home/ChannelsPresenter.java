/*
 * Loads a user's channels for the home screen and keeps the regions fetched alongside them.
 * loadUserChannels asks the channels repository for both. One callback fills the region list, and
 * the other drives the view's progress indicator, error and channel display. After a successful
 * channel load, a cache flag turns later calls into no-ops until a pull-to-refresh clears it.
 */
package com.valvorix.video.uimodule.home;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;
import com.valvorix.video.util.WMAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ChannelsPresenter implements ChannelsContract.Presenter {
    private final ChannelsRepository mChannelsRepository;
    /**
     * True once a channel fetch has succeeded while the view was active; reset by pull-to-refresh
     * or by a failed channel fetch.
     */
    private boolean mCacheAvailable;
    private final ChannelsContract.View mChannelsView;
    private final Context mContext;
    private final List<Region> mRegions = new ArrayList<>();
    /**
     * Set by the members injector after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    UserRepository mUserRepository;

    @Inject
    public ChannelsPresenter(@NonNull final ChannelsContract.View channelsView,
                             @NonNull ChannelsRepository model) {
        mChannelsView = channelsView;
        mContext = mChannelsView.getContext();
        mChannelsRepository = model;

        WatchMeApplication application = ((WatchMeApplication) channelsView.getContext().getApplicationContext());
        application.getApplicationComponent().getUserRepository();
    }

    @Override
    public void loadUserChannels(String regionId, boolean pullToRefresh, boolean highlighted, String tabId) {

        if (pullToRefresh) {
            mCacheAvailable = false;
        }

        if (mChannelsView.isInactive() || mCacheAvailable) {
            return;
        }

        trackPageEvent("pagestart");

        mChannelsView.setProgressIndicator(true);
        mChannelsView.showError(null);

        mChannelsRepository.fetchUserChannels(regionId, highlighted, tabId, new TransactionCallback<List<Region>>() {
            @Override
            public void onSuccess(List<Region> regions) {
                Timber.d("regions %s", regions);
                // The list is refilled in place because getAllContentRegions hands out this same
                // instance; a failed region fetch leaves the previous contents.
                mRegions.clear();
                mRegions.addAll(regions);
            }

            @Override
            public void onFail(Error error) {
                Timber.e("regions fetch failed %s", error);
            }
        }, new TransactionCallback<List<Channel>>() {
            @Override
            public void onSuccess(List<Channel> channels) {
                // A result that arrives after the view went inactive is dropped without touching
                // the view or setting the cache flag.
                if (!mChannelsView.isInactive()) {
                    mCacheAvailable = true;
                    mChannelsView.setProgressIndicator(false);
                    // An empty result still counts as cached, so the empty-content error stays
                    // until a pull-to-refresh.
                    if (channels.isEmpty()) {
                        mChannelsView.showError(new Error(Error.ERROR_EMPTY_CONTENT));
                    } else {
                        mChannelsView.showChannels(channels);
                        trackPageEvent("pageloade");

                    }
                }
            }

            @Override
            public void onFail(Error error) {
                mCacheAvailable = false;
                mChannelsView.showError(error);
                mChannelsView.setProgressIndicator(false);
            }
        });

    }

    @Override
    public List<Region> getAllContentRegions() {
        // Returns the live list rather than a copy, so callers see the contents of later region
        // fetches.
        return mRegions;
    }


    private void trackPageEvent(String event) {
        // The page name comes from the app event format string filled with "home" and "channels".
        WMAnalytics.trackPageLoadEvent(event, String.format(mContext.getString(R.string.formatter_app_event), "home", "channels"), "s");
    }
}
