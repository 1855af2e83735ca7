/*
 * Robolectric has already run the application's onCreate when the test starts. The test checks
 * what that leaves behind: resources in the chosen locale, a component with a repository, a stored
 * open date, a started registration service and a receiver for connectivity changes.
 */
package com.valvorix.video;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valvorix.video.background.RegistrationIntentService;
import com.valvorix.video.receiver.NetworkReceiver;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: WatchMeApplication.onCreate as the system runs it before the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchMeApplicationTest {

    @Test
    public void onCreateSetsTheAppUp() {
        WatchMeApplication app = (WatchMeApplication) RuntimeEnvironment.getApplication();
        assertEquals(LocaleHelper.localeLanguageCode(app),
                app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNotNull(app.getApplicationComponent().getUserRepository());
        String opened = PreferenceUtils.getString(app, app.getString(R.string.pref_key_open_date));
        // Long.parseLong throws if no open date was stored, so a missing value fails the test as
        // well.
        assertTrue(Long.parseLong(opened) <= System.currentTimeMillis());

        List<String> services = new ArrayList<>();
        // Drains the queue of started services; String.valueOf turns an intent with no component
        // into "null" instead of throwing, and the list becomes the failure message.
        for (Intent service = shadowOf(app).getNextStartedService(); service != null;
                service = shadowOf(app).getNextStartedService()) {
            services.add(String.valueOf(service.getComponent()));
        }
        assertTrue(services.toString(), services.contains(
                new ComponentName(app, RegistrationIntentService.class).toString()));
        // Any number of receivers may be registered for the connectivity action, as long as one is
        // a NetworkReceiver.
        assertTrue(shadowOf(app).getReceiversForIntent(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).stream()
                .anyMatch(receiver -> receiver instanceof NetworkReceiver));
    }
}
