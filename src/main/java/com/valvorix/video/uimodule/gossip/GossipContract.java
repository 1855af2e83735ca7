package com.valvorix.video.uimodule.gossip;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Gossip;

/**
 * Contract between the gossip page and GossipPresenter, which loads the gossip's header info.
 */
public interface GossipContract {

    interface View extends CommonView {
        void showGossipInfo(Gossip gossipInfo);
    }

    interface Presenter {
        void loadGossipInfo(String tagid, String mode);
    }
}
