/*
 * The View side takes a progress flag and lists of Channel and Gossip items for three separate
 * sections. The Presenter side exposes a single call keyed by a region id string.
 */
package com.valvorix.video.uimodule.newdiscover;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Gossip;

import java.util.List;

/**
 * Contract between the discover tab (channels, tags and gossip) and NewDiscoverPresenter.
 */
public interface NewDiscoverContract {

    interface View extends CommonView {
        void showProgress(boolean isActive);

        void showChannels(List<Channel> channels);

        void showTags(List<Gossip> tags);

        void showGossip(List<Gossip> gossops);
    }

    interface Presenter {
        void findChannels(String regionId);
    }
}
