package com.valvorix.video.uimodule.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.pretender.ui.activity.AuditActivity;
import com.valvorix.video.uimodule.download.DownloadViewerActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.AppConfigs;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch screen, started from the manifest's launcher: the device login against the backend
 * stand-in, then the screen it opens on each branch.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    private ActivityController<WelcomeActivity> launch() {
        Intent launcher = mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
    }

    /** Waits for the launch screen to close and gives the last screen it opened. */
    private static Intent leave(ActivityController<WelcomeActivity> controller) {
        Idle.until("the launch screen to close", controller.get()::isFinishing);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /** The launch screen's own views: the poster, the progress, the error line, the skip word. */
    private static View part(ActivityController<WelcomeActivity> controller, int index) {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    /**
     * Waits for the poster file that a login's first answer starts fetching; a fetch left running
     * when a test ends would never report to the next test's main looper.
     */
    private static void posterKept() {
        // Android/data, which holds the folders of this app under any of its package names.
        Path storage = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getParentFile()
                .getParentFile().toPath();
        Idle.until("the poster file", () -> {
            try (Stream<Path> files = Files.walk(storage)) {
                return files.anyMatch(file -> file.toString().endsWith(".jpg"));
            } catch (IOException e) {
                return false;
            }
        });
    }

    @Test
    public void firstRunOpensTheIntroPagerThenTheMainScreenShowsThePosterOnce() {
        Device.online();
        ActivityController<WelcomeActivity> first = launch();
        Intent next = leave(first);
        assertEquals(SwipActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(MainActivity.EXTRA_APP_FORCE_UPDATE, true));
        // What the login handed out is kept: the server's hosts, the region, the tab menus; and the
        // ad settings.
        assertEquals(System.getProperty("valvorix.backend"), ApiGenerator.BASE_URL_EPG);
        assertEquals("10000005", LocaleHelper.getCurrentRegionId(mContext));
        assertNotNull(AppConfigs.getMenuIdByTabName(mContext, "home"));
        assertTrue(PreferenceUtils.getSharedPreferences(mContext)
                .contains(mContext.getString(R.string.pref_key_ad_show)));
        // The marketing poster is fetched meanwhile, even though the screen closes at once.
        first.pause().stop().destroy();
        posterKept();

        // The intro pager has been passed: the next start shows the poster, which opens its page
        // over the main screen.
        PreferenceUtils.saveBooleanConfig(mContext, "is_old_enter", true);
        ActivityController<WelcomeActivity> second = launch();
        Idle.until("the poster", () -> part(second, 0).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, part(second, 3).getVisibility());
        part(second, 0).performClick();
        assertEquals(WebViewActivity.class.getName(), leave(second).getComponent().getClassName());
        next = shadowOf(second.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra(MainActivity.EXTRA_URL));

        // Mode 1 shows it once.
        ActivityController<WelcomeActivity> third = launch();
        assertEquals(MainActivity.class.getName(), leave(third).getComponent().getClassName());
        assertEquals(View.GONE, part(third, 0).getVisibility());
    }

    @Test
    public void offlineOpensTheDownloads() {
        Device.online();
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        mContext.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadViewerActivity.class.getName(),
                leave(launch()).getComponent().getClassName());
    }

    /** Launches while the server cannot be reached, until the launch screen shows why. */
    private ActivityController<WelcomeActivity> launchUnreachable() {
        String server = ApiGenerator.BASE_URL_AAA;
        try {
            ApiGenerator.BASE_URL_AAA = "http://127.0.0.1:1/";
            ActivityController<WelcomeActivity> controller = launch();
            Idle.until("the error", () -> part(controller, 2).getVisibility() == View.VISIBLE);
            return controller;
        } finally {
            ApiGenerator.BASE_URL_AAA = server;
        }
    }

    @Test
    public void aFailedLoginIsShownAndATapTriesAgain() {
        Device.online();
        ActivityController<WelcomeActivity> welcome = launchUnreachable();
        assertFalse(welcome.get().isFinishing());
        assertTrue(((TextView) part(welcome, 2)).getText().length() > 0);
        part(welcome, 2).performClick();
        assertEquals(SwipActivity.class.getName(), leave(welcome).getComponent().getClassName());
        posterKept();
    }

    @Test
    public void theCoverPackagesOpenTheReviewCoverScreen() {
        Device.online();
        ActivityController<WelcomeActivity> welcome = launchUnreachable();
        // The cover packages are builds of this app under other names: this one takes such a name
        // before its next try of the login.
        PackageInfo cover = new PackageInfo();
        cover.packageName = "com.oLarryoEllis.lon";
        cover.applicationInfo = new ApplicationInfo(mContext.getApplicationInfo());
        cover.applicationInfo.packageName = cover.packageName;
        shadowOf(mContext.getPackageManager()).installPackage(cover);
        Object apk = ReflectionHelpers.getField(welcome.get().getBaseContext(), "mPackageInfo");
        String own = ReflectionHelpers.getField(apk, "mPackageName");
        try {
            ReflectionHelpers.setField(apk, "mPackageName", cover.packageName);
            part(welcome, 2).performClick();
            assertEquals(AuditActivity.class.getName(),
                    leave(welcome).getComponent().getClassName());
            posterKept();
        } finally {
            ReflectionHelpers.setField(apk, "mPackageName", own);
        }
    }
}
