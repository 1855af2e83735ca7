/*
 * Makes the same device login request as the launch screen, blocking until it answers. It then
 * saves the returned menus through AppConfigs, so a main activity built afterwards finds its menu
 * ids. Device.online() is called first so the request is not treated as offline.
 */
package com.valvorix.video.uimodule.hybrid;

import android.content.Context;

import com.valvorix.video.Device;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.util.AppConfigs;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;

/** The device login the launch screen makes, keeping the main screen's menu ids as it does. */
public final class Launched {
    private Launched() {
    }

    public static void deviceLoggedIn() {
        Context app = RuntimeEnvironment.getApplication();
        Device.online();
        // toBlocking().first() waits for the first emission; a failed login throws here and fails
        // the calling test. The current time in milliseconds makes that argument differ on each
        // call.
        AppConfigs.saveMenus(app, ((WatchMeApplication) app).getApplicationComponent().getUserRepository()
                .loginDevice(DeviceUtils.appId(), String.valueOf(System.currentTimeMillis()),
                        PreferenceUtils.localeCode(app), DeviceUtils.osVersion(), DeviceUtils.appVersion(),
                        DeviceUtils.modelNumber(), DeviceUtils.androidId(app), "{}", "",
                        LocaleHelper.getCurrentRegionId(app), false).toBlocking().first().getMenus());
    }
}
