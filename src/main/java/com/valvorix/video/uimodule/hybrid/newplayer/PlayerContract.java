/*
 * Contract between the player screen and its presenter: the view asks for a playable URL for a
 * video id and user token, and the presenter answers through either playSource with the resolved
 * rates or displayLoadingSourceUrlError.
 */
package com.valvorix.video.uimodule.hybrid.newplayer;

import android.content.Context;
import android.support.annotation.Nullable;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.MediaRates;

public interface PlayerContract {

    interface Presenter {
        void subscribe();
        void unsubscribe();

        void loadPlayableSourceUrl(String videoId, String token);
    }

    interface View extends CommonView {

        @Override
        Context getContext();

        void playSource(String videoId, MediaRates rate);

        void displayLoadingSourceUrlError(String videoId, Error error);

        @Override
        void showError(@Nullable Error error);
    }
}
