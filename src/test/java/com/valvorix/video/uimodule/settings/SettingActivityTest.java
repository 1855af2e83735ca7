/*
 * Robolectric tests drive the settings screens the way a user reaches them. The first test goes
 * from the MainActivity "New_me" tab to SettingActivity, then covers the switches, the share
 * sheet, the terms page and sign-out. The second chooses a language in LanguageActivity and checks
 * that new activity instances pick it up. The third picks a storage location in
 * DownloadSettingActivity. No activity starts another by itself: each test reads the intent the
 * previous screen started from its shadow and builds the next activity from it with
 * Robolectric.buildActivity.
 */
package com.valvorix.video.uimodule.settings;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Selects the "New_me" tab of main, clicks the view with id row and returns the next intent
     * main started, or null if the click started nothing. Callers build the target screen from
     * that intent. The 100 ms pauses let the tab switch and the click handler run before the
     * started intent is read.
     */
    private static Intent open(MainActivity main, int row) {
        main.getTabHost().setCurrentTabByTag("New_me");
        Idle.forMillis(100);
        main.findViewById(row).performClick();
        Idle.forMillis(100);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Clicks the view with the given id, then lets 100 ms pass through Idle.forMillis so work the
     * click posts has a chance to run before the caller's next step or assertion.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        Idle.forMillis(100);
    }

    @Test
    public void meTabSettingsSwitchesSharesShowsLegalPagesAndSignsOut() {
        // A signed-in user is set up before MainActivity is built, so the sign-out steps below
        // have a user token to compare against.
        SignedIn.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = open(main, R.id.setting);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // The settings screen is built from the exact intent the Me tab started, so any extras it
        // carried reach the activity.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        assertFalse(((Switch) screen.findViewById(R.id.play_wifi_only)).isChecked());
        click(screen, R.id.play_wifi_only);
        // The download switch is clicked once as well, yet the next lines expect it off. This test
        // therefore relies on it starting checked, while the play switch starts unchecked.
        click(screen, R.id.download_wifi_only);
        assertTrue(PreferenceUtils.isPlayWifiOnly(screen));
        assertFalse(PreferenceUtils.isDownloadWifiOnly(screen));
        assertEquals("2.1.1.1", ((TextView) screen.findViewById(R.id.version_tv)).getText().toString());

        click(screen, R.id.tv_shareapp);
        // The share sheet is a PopupWindow, so it is found through the application's shadow rather
        // than through the activity's views.
        Idle.until("share sheet", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.ll_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the prefix up to "u=" is asserted, so the value that follows it may differ from run
        // to run.
        assertTrue(clipboard.getText().toString().startsWith(ApiGenerator.BASE_URL_EPG + "api/package/promo?u="));
        Idle.forMillis(100);

        click(screen, R.id.terms);
        // The terms row starts WebViewActivity, with the page URL built from the same
        // ApiGenerator.BASE_URL_EPG base as the share link.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiGenerator.BASE_URL_EPG + "page/terms", page.getStringExtra(WebViewActivity.EXTRA_URL));

        // Sign out: the server's guest token replaces the user's, and nothing of the user is kept.
        String userToken = UserRepository.getUserToken(screen);
        click(screen, R.id.sign_in_out);
        // Sign-out ends by finishing the settings screen, so isFinishing is the condition given to
        // Idle.until.
        Idle.until("signed out", screen::isFinishing);
        assertFalse(UserRepository.isUserSignIn(screen));
        Member user = UserRepository.getGlobalCachedUser(screen);
        assertNotEquals(userToken, user.getUserToken());
        assertFalse(user.getUserToken() == null || user.getUserToken().isEmpty());
        assertNull(user.getUserId());
        assertNull(user.getAvatar());
        // A fresh MainActivity, opened on the Me tab, must show the signed-out block. This proves
        // the signed-out state outlives the finished settings screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.getTabHost().setCurrentTabByTag("New_me");
        Idle.forMillis(100);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_unsignin).getVisibility());
    }

    @Test
    public void languageChoiceRecreatesTheMainScreenAndSurvivesARestart() {
        // The controller is kept so main can be paused and stopped, and so the activity it
        // currently holds can be read after recreation.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open(main, R.id.setting)).setup().get();
        // Main is paused and stopped, as it would be while the settings screen covers it.
        mainController.pause().stop();
        click(settings, R.id.language);
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = language.findViewById(R.id.list_view);
        assertEquals(3, list.getCount());
        // Picks the third of the three entries (position 2, id 2) with no row view. Saving it is
        // expected to store "TW" and to recreate main.
        list.performItemClick(null, 2, 2);
        shadowOf(language).clickMenuItem(R.id.action_save);
        Idle.forMillis(100);
        assertTrue(language.isFinishing());
        assertEquals("TW", PreferenceUtils.localeCode(language));
        // The original main instance is destroyed. The controller's current activity is then
        // expected to carry the new locale in its resources.
        assertTrue(main.isDestroyed());
        assertEquals(Locale.TRADITIONAL_CHINESE, locale(mainController.get()));

        // A new start of the screens applies the stored choice.
        SettingActivity restarted = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(Locale.TRADITIONAL_CHINESE, locale(restarted));
        assertEquals(restarted.getString(R.string.text_language_traditional_chinese),
                ((TextView) restarted.findViewById(R.id.language)).getText().toString());
        ListView reopened = Robolectric.buildActivity(LanguageActivity.class).setup().get().findViewById(R.id.list_view);
        // A new LanguageActivity marks position 2 as checked, so the list reads the stored choice,
        // not a default.
        assertEquals(2, reopened.getCheckedItemPosition());
    }

    /**
     * Returns the primary locale, entry 0 of the resources configuration's locale list. The
     * language tests compare it with Locale.TRADITIONAL_CHINESE.
     */
    private static Locale locale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.getLocales().get(0);
    }

    @Test
    public void downloadSettingStoresTheChosenStorage() {
        Context app = RuntimeEnvironment.getApplication();
        File movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Registers the movies directory with 1000 blocks, 400 free and 400 available. With these
        // stats the download screen is expected to show mobile_item.
        ShadowStatFs.registerStats(movies, 1000, 400, 400);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.download);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        DownloadSettingActivity screen = Robolectric.buildActivity(DownloadSettingActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mobile_item).getVisibility());
        click(screen, R.id.mobile_item);
        // The choice is stored as the directory path under pref_key_storage_setting, and
        // FileStorage returns that same path.
        assertEquals(movies.getPath(), PreferenceUtils.getString(app, app.getString(R.string.pref_key_storage_setting)));
        assertEquals(movies.getPath(), FileStorage.getAppStorageFilePath(app));
        // A second instance built from the same intent shows choose_mobile, so the screen reads
        // the stored choice back when it is created.
        DownloadSettingActivity reopened = Robolectric.buildActivity(DownloadSettingActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.choose_mobile).getVisibility());
    }
}
