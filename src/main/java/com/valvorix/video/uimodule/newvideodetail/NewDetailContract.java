package com.valvorix.video.uimodule.newvideodetail;

import android.content.Context;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Video;

/**
 * Contract between the new video detail screen and NewDetailPresenter (details, favorite, like).
 */
public interface NewDetailContract {

    interface View extends CommonView {
        @Override
        Context getContext();

        void setProgressIndicator(boolean active);

        void showVideoDetails(Video video);

        void setFavor(boolean bool);

        void setLike(boolean bool);

        void showLoginPage();

        /**
         * Called when the like check answers neither liked nor unliked but shouldLike.
         */
        void shouldLike();
    }

    interface Presenter {
        void favorProgram(String userToken, String code, boolean favorite);

        void fetchBooleanFavorite(String userToken, String code);

        void fetchBooleanLike(String userToken, String code);

        /**
         * type is NewDetailPresenter.ACTION_LIKE or ACTION_UN_LIKE.
         */
        void fetchAddLike(String userToken, String code, int type);
    }
}
