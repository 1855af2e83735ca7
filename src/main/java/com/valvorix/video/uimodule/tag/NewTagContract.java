package com.valvorix.video.uimodule.tag;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.StaticPost;

import java.util.List;

/**
 * Contract between a tag's video grid (NewTagFragment) and NewTagPresenter, which pages it.
 */
public interface NewTagContract {

    interface View extends CommonView {
        /**
         * The presenter passes the same growing list on every page.
         */
        void showVideos(List<StaticPost> staticPosts);

        void loadmoreComplete();

        void loadmoreEnd();

        void loadmoreFailed();

        void showProgress(boolean active);
    }

    interface Presenter {
        void loadTagVideos(String tagid, String mode, boolean isloadmore);
    }
}
