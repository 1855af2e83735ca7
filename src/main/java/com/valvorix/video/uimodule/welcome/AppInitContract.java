/*
 * Defines the two halves of the startup screen: the View is told which outcome to present (offline
 * cache, login success with an optional Version, a marketing poster or page, audit, navigation to
 * the main screen), and the Presenter takes the device login, marketing-page, ad-install and
 * ad-config requests.
 */
package com.valvorix.video.uimodule.welcome;

import android.content.Context;
import android.support.annotation.Nullable;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Version;

public interface AppInitContract {
    interface View extends CommonView {

        void navigateToMain(String updateUrl, boolean forceUpdate);
        void showLoginSuccess(@Nullable Version version);

        void showOfflineCache();

        void showMarketingPoster(String posterPath);

        void showMarketingPage(String link);

        void showAudit();

        /**
         * AppInitPresenter reads this Context once in its constructor, so it must be available
         * before the presenter is built.
         */
        @Override
        Context getContext();

        void setProgressIndicator(boolean active);
    }

    interface Presenter extends PresenterIn {
        void requestLogin(String deviceId, String timeStamp, String lang, String osVersion, String appVersion, String modelNumber, String appId, String settings, String regionId);

        void requestOpenMarketingPage();

        void postAdInstall(String appid, String uid, String ip, String history, String clipboard);

        void loadAdConfig();
    }
}
