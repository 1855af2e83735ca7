/*
 * Drives the startup handshake. requestLogin checks connectivity, calls the repository's device
 * login on an IO thread and handles the reply on the main thread. It saves the menus, may start
 * messaging-token registration, and then picks between a cached marketing poster and plain login
 * success. The chosen Marketing is kept so a later requestOpenMarketingPage can open its link,
 * while loadAdConfig runs on its own and stores ad settings in preferences. Login subscriptions
 * live in a CompositeSubscription and the ad-config one in its own field; onUnsubscribe releases
 * both.
 */
package com.valvorix.video.uimodule.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.background.RegistrationIntentService;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.AdConfigVo;
import com.valvorix.video.model.vo.Marketing;
import com.valvorix.video.model.vo.Version;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.AppConfigs;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.WMAnalytics;

import java.io.File;
import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppInitPresenter implements AppInitContract.Presenter {
    private final AppInitContract.View mView;
    private final UserRepository mUserRepository;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final Context mContext;
    /**
     * Set by verifyPoster whenever a reply carries a non-empty link and never cleared, so
     * requestOpenMarketingPage uses the last such Marketing seen.
     */
    private Marketing mMarketing;
    /**
     * Kept apart from mSubscriptions and replaced on each loadAdConfig call, so onUnsubscribe
     * cancels only the latest one.
     */
    private Subscription mAdConfigSubscription;

    @Inject
    public AppInitPresenter(AppInitContract.View view, UserRepository userRepository) {
        mView = view;
        // Taken from the view once; used for preferences, string resources, the poster directory
        // and starting the registration service.
        mContext = view.getContext();
        mUserRepository = userRepository;
    }

    @Override
    public void requestLogin(String deviceId, String timeStamp, String lang, String osVersion, String appVersion, String modelNumber,
                             String appId, String settings, String regionId) {

        // When offline, no login is attempted: cached content is shown, the progress indicator is
        // cleared and an error with a null payload is reported.
        if (!NetworkUtil.isConnected()) {
            mView.showOfflineCache();
            mView.setProgressIndicator(false);
            mView.showError(null);
            return;
        }
        mView.setProgressIndicator(true);

        // Cancels a login still in flight, so repeated calls leave at most one active request.
        mSubscriptions.clear();
        // Arguments go in the repository's own order: appId first, deviceId after modelNumber,
        // then settings, an empty string, regionId and false. The work runs on IO and results
        // arrive on the main thread because the callbacks touch the view.
        Subscription subscription = mUserRepository.loginDevice(appId, timeStamp, lang, osVersion, appVersion, modelNumber, deviceId, settings, "", regionId, false)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A null response is tolerated: menus are not saved, version and marketing
                    // stay null, and verifyPoster goes straight to showLoginSuccess(null).
                    if (response != null) {
                        AppConfigs.saveMenus(mContext, response.getMenus());
                    }
                    Version version = null;
                    if (response != null && response.getVersion() != null) {
                        version = response.getVersion();
                    }
                    mView.setProgressIndicator(false);
                    Marketing marketing = null;
                    if (response != null) {
                        marketing = response.getMarketing();
                    }

                    // Runs before verifyPoster, so registration starts whichever screen follows.
                    syncMessagingToken();
                    verifyPoster(version, marketing);
                }, throwable -> {
                    mView.setProgressIndicator(false);
                    mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));
                });
        mSubscriptions.add(subscription);
    }

    private void syncMessagingToken() {
        // The registration service is started only when this preference reads true.
        if (PreferenceUtils.getBoolean(mContext, mContext.getString(R.string.pref_key_sync_messaging_token))) {
            mContext.startService(new Intent(mContext, RegistrationIntentService.class));
        }
    }

    /**
     * Without a marketing link, or without a poster URL, goes straight to showLoginSuccess.
     * Otherwise the poster is looked up as a local file and shown depending on its mode and a
     * stored display count.
     */
    private void verifyPoster(Version version, Marketing marketing) {
        if (marketing == null || TextUtils.isEmpty(marketing.link)) {
            mView.showLoginSuccess(version);
            return;
        }

        mMarketing = marketing;
        if (TextUtils.isEmpty(marketing.getMarketingPoster())) {
            mView.showLoginSuccess(version);
            return;
        }

        // A name-based UUID of the poster URL gives a stable file name: the same URL always maps
        // to the same .jpg, and a new URL maps to a new file, which also resets the count below.
        UUID uuid = UUID.nameUUIDFromBytes(marketing.getMarketingPoster().getBytes());
        File dir = FileUtil.getAppPrivateExternalDir(mContext, Environment.DIRECTORY_PICTURES);
        File poster = new File(dir, uuid.toString() + ".jpg");
        String countKey = mContext.getString(R.string.pref_key_poster_display_count);
        int count = PreferenceUtils.getInt(mContext, countKey);
        // Mode 1 shows the poster once: with count 0 it is shown and count becomes 1, so the next
        // launch gets login success. Mode 2 shows it on every launch while the count keeps rising.
        // Any other value leads to login success.
        int mode = NumberUtil.parseStringToInt(marketing.mode);
        if (poster.exists()) {
            if ((mode == 1 && count < 1) || mode == 2) {
                mView.showMarketingPoster(poster.getPath());
                PreferenceUtils.saveInt(mContext, countKey, ++count);
            } else {
                mView.showLoginSuccess(version);
            }
        } else {
            // On first sight of this poster URL the count is reset, the image is fetched into the
            // target path and the user proceeds at once. The poster can only appear on a later
            // launch, once the file exists.
            PreferenceUtils.saveInt(mContext, countKey, 0);
            ImageLoader.loadImageIntoFile(mContext.getApplicationContext(), marketing.getMarketingPoster(), poster.getPath());
            mView.showLoginSuccess(version);
        }
    }

    /**
     * Acts only after a login reply has stored a Marketing; before that the call shows nothing.
     */
    public void requestOpenMarketingPage() {
        if (mMarketing != null) {
            mView.showMarketingPage(mMarketing.link);
        }
    }

    @Override
    public void postAdInstall(String appid, String uid, String ip, String history, String clipboard) {
        WMAnalytics.trackAppInstallViaAd(appid,uid,history,clipboard);
    }

    @Override
    public void onUnsubscribe() {
        // Cancels login work but leaves the composite usable. The ad-config request is cancelled
        // separately because it was never added to the composite.
        mSubscriptions.clear();
        if (mAdConfigSubscription != null) {
            mAdConfigSubscription.unsubscribe();
        }
    }

    @Override
    public void loadAdConfig() {
        Observable<BaseResponse.AdConfigResponse> responseObservable = mUserRepository.fetchAdConfig();
        // The previous subscription reference is overwritten here, not cancelled.
        mAdConfigSubscription = responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        adConfigResponse -> {
                            LogUtils.LOGD("adConfigResponse", adConfigResponse.toString());
                            // Only a successful reply writes preferences: the overall enable flag
                            // under pref_key_ad_show, and the AdSwitch through
                            // AdConfig.saveConfig. Errors and completion change nothing stored.
                            if(adConfigResponse.isSuccessful()){
                                AdConfigVo adConfig = adConfigResponse.getAdConfig();
                                AdConfigVo.AdSwitch adSwitch = adConfig.getAdSwitch();
                                PreferenceUtils.saveBooleanConfig(mContext,mContext.getString(R.string.pref_key_ad_show),adConfig.isEnable());
                                AdConfig.saveConfig(mContext, adSwitch);
                            }

                        },
                        throwable -> {

                        }, () -> {

                        });
    }
}
