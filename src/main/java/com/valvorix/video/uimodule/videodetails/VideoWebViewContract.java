/*
 * Pairs the video details view, which shows loading, login prompts, subscribe results and details,
 * with the presenter that loads details and sends subscribe requests.
 */
package com.valvorix.video.uimodule.videodetails;

import com.valvorix.video.framework.CommonView;

public interface VideoWebViewContract {
    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        void showLoginView();

        void showSubscribeResult(boolean result);

        void showDetails(String videoCode);
    }

    interface Presenter {
        void loadDetails(String videoCode);

        void requestSubscribeUser(String videoCode, int type);
    }

}
