/*
 * Declares the contract between the home channels screen and its presenter: the presenter loads
 * channels and exposes the regions it fetched, and the view shows progress and channels.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;

import java.util.List;

public interface ChannelsContract {
    interface Presenter {
        void loadUserChannels(String regionId, boolean pullToRefresh, boolean highlighted, String tabId);

        List<Region> getAllContentRegions();
    }

    interface View extends CommonView {
        void setProgressIndicator(final boolean active);

        void showChannels(final List<Channel> channels);

    }
}
