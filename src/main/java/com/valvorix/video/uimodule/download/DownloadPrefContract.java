/*
 * Declares both sides of the download preferences screen. The Presenter loads episodes and
 * available rates for a video code and user token and handles download requests. The View receives
 * the results as episode lists, rate lists, counts, progress indicators, and error or login
 * prompts. The presenter's onStart and onStop bracket its active period, and VideoWithRates,
 * nested in the presenter class, is the item both sides exchange.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;

import java.util.List;

public interface DownloadPrefContract {

    interface View extends CommonView {

        void updateDownloadingCounts(int count);

        void showSeries(List<DownloadPrefPresenter.VideoWithRates> videos);

        void setEpisodesNum(int i);

        void showSelectRate(String rate);

        void setLoadingProgressIndicator(boolean active);

        void setSelectRateEnabled(boolean enabled);

        void showEmptyEpisodes();

        void showAvailableRates(List<String> rates);

        void expandRatesView();

        void collapseRatesView();

        void setRatesProgressIndicator(boolean active);

        void setSelectEpisodeEnable(boolean enable);

        void updateVideoDownloadingState(DownloadPrefPresenter.VideoWithRates video, boolean isDownloading);

        boolean requestPermissionIfNeeded();

        void alertMobileNetworkUse(int reason);

        void showDownloadViewer();

        void showLoginActivity();

        void showCountSign(boolean show);

        void showFetchingAllVideoSourceUrl(boolean show, boolean success);

        void showDownloadError(String code, int type);
    }

    interface Presenter extends PresenterIn {

        void onStart();

        void onStop();

        void loadEpisodes(String videoCode, String userToken);

        void loadAvailableRates(String videoCode, String userToken, String mode);

        /**
         * The hasCheckedNetwork flag, which requestDownloadEpisode also takes, tells the presenter
         * whether the network check has already been made before this call.
         */
        void requestToDownloadAllEpisodes(List<DownloadPrefPresenter.VideoWithRates> list, boolean hasCheckedNetwork);

        void selectDownloadingRate(String newRate);

        void requestSummary();

        void requestDownloadEpisode(DownloadPrefPresenter.VideoWithRates video, boolean hasCheckedNetwork);

        void openDownloadViewer();
    }
}
