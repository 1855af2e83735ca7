package com.valvorix.video.uimodule.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.util.AppConfigs;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen as the launch screen opens it, and the home tab's pages.
 */
public final class HomeScreen {
    public static final String ENGLISH = "10000005";
    public static final String THAI = "10000021";

    private HomeScreen() {
    }

    /**
     * What the launch screen leaves: the device logged in through the app's UserRepository for
     * the content region (the server otherwise keeps the device's last one) and the menus kept.
     */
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

    /** The main screen of a device logged in for English, once its channel tabs are loaded. */
    public static MainActivity open() {
        loggedIn(ENGLISH);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Idle.until("channel tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 10);
        return activity;
    }

    /** Swipes to the channel at the position and returns its page once it has a view. */
    public static Fragment channel(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position);
        Idle.until("page " + position, () -> shownChannel(activity) != null);
        return shownChannel(activity);
    }

    /** The page of the home tab that is shown. */
    public static Fragment shownChannel(MainActivity activity) {
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag("Home_MainFragment");
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Runs the step as on a device whose hosts (the domains that the login stored, which every
     * repository loads again) point at a closed port, so its requests fail as they do without a
     * network; then points them back at the backend.
     */
    public static void withBackendDown(Runnable step) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.pref_domain_list);
        String domains = prefs.getString(key, null);
        String backend = ApiGenerator.BASE_URL_EPG;
        String down = "http://127.0.0.1:9/";
        try {
            prefs.edit().putString(key, domains.replace(backend, down)).commit();
            ApiGenerator.BASE_URL_AAA = ApiGenerator.BASE_URL_EPG = ApiGenerator.BASE_SEARCH_URL = down;
            step.run();
        } finally {
            prefs.edit().putString(key, domains).commit();
            ApiGenerator.BASE_URL_AAA = ApiGenerator.BASE_URL_EPG = ApiGenerator.BASE_SEARCH_URL = backend;
        }
    }

    /** Lays the screen out as a device's frame would, so lists make their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
    }
}
