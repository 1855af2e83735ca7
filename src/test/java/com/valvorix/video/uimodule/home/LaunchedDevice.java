package com.valvorix.video.uimodule.home;

import android.content.Context;

import com.valvorix.video.Device;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.util.AppConfigs;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;

/**
 * The state the launch screen leaves before it opens the main screen: the device logged in through
 * the app's UserRepository (token, domains, region) and the menus of the answer kept.
 */
public final class LaunchedDevice {
    private LaunchedDevice() {
    }

    /** Logs in for the content region (the server otherwise keeps the device's last one). */
    public static void loggedIn(String regionId) {
        Context context = RuntimeEnvironment.getApplication();
        LocaleHelper.saveCurrentRegionId(context, regionId);
        UserRepository repository = ((WatchMeApplication) context).getApplicationComponent()
                .getUserRepository();
        Device.online();
        LoginResponse response = repository.loginDevice(DeviceUtils.appId(),
                String.valueOf(System.currentTimeMillis()), PreferenceUtils.localeCode(context),
                DeviceUtils.osVersion(), DeviceUtils.appVersion(), DeviceUtils.modelNumber(),
                DeviceUtils.androidId(context), "{}", UserRepository.getUserToken(context),
                LocaleHelper.getCurrentRegionId(context), true).toBlocking().first();
        AppConfigs.saveMenus(context, response.getMenus());
    }
}
