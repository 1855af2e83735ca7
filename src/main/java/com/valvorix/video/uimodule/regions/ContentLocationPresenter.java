/*
 * Sends a chosen region to the server by logging the device in again with the region's language
 * and id, then reports back to the view. The view supplies the context, the progress display and
 * the inactive check. Each request replaces the one before it through the shared
 * CompositeSubscription, which the view clears when it goes away.
 */
package com.valvorix.video.uimodule.regions;

import android.content.Context;

import com.google.gson.Gson;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.request.LoginSettings;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Region;
import com.valvorix.video.util.DeviceUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContentLocationPresenter implements ContentLocationContract.Presenter {
    private final CompositeSubscription mSubscriptions;
    private final ContentLocationContract.View mView;

    private final UserRepository mUserRepo;

    @Inject
    public ContentLocationPresenter(ContentLocationContract.View contentLocationView,
                                    UserRepository userRepo) {
        this.mSubscriptions = new CompositeSubscription();

        this.mView = contentLocationView;
        this.mUserRepo = userRepo;
    }

    @Override
    public void onUnsubscribe() {
        // clear, unlike unsubscribe, leaves the composite usable, so a later submit can still add
        // a subscription.
        mSubscriptions.clear();
    }

    @Override
    public void submitUserSelectedLocation(Region region) {
        // Nothing happens, not even the progress dialog, when the view is no longer added.
        if (!mView.isInactive()) {
            mView.setProgressIndicator(true);
            // Milliseconds since the epoch, sent as a decimal string.
            final String timestamp = String.valueOf(System.currentTimeMillis());
            final Context context =  mView.getContext();

            final String deviceId = DeviceUtils.androidId(context);
            final String appId = DeviceUtils.appId();

            final LoginSettings ls = new LoginSettings();
            ls.versionName = "2.1.1.1";

            // Drops any request still in flight, so only the latest selection can call back into
            // the view.
            mSubscriptions.clear();
            Subscription subscription = mUserRepo.loginDevice(appId, timestamp,
                    region.getLanguage(),
                    DeviceUtils.osVersion(),
                    DeviceUtils.appVersion(),
                    DeviceUtils.modelNumber(), // Device model number
                    deviceId, // Identifier unique to a device
                    new Gson().toJson(ls),
                    "",
                    region.getRegionId(),
                    true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(loginResponse -> {
                        mView.setProgressIndicator(false);
                        mView.showContentLocationChanged(region);
                    }, throwable -> {
                        mView.setProgressIndicator(false);
                        mView.showError(Error.adapt(throwable));
                    });
            mSubscriptions.add(subscription);
        }
    }

}
