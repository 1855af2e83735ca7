/*
 * Robolectric tests of the home screen's channel tabs. They cover the tab titles, which page each
 * channel opens, the empty and error notices with their retry, and reloading the tabs after a
 * region change made from the top flag or from the web channel's flag. Each test starts the main
 * activity through HomeScreen helpers, or builds it after HomeScreen.loggedIn and a saved
 * "menu_id_home" preference. It then polls with Idle.until until the asynchronous loads reach the
 * views. Region assertions read LocaleHelper state written by earlier steps of the same test, so
 * the steps must run in the order shown.
 */
package com.valvorix.video.uimodule.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.regions.AllRegionsActivity;
import com.valvorix.video.uimodule.regions.AllRegionsFragment;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Package-visible so other tests can reuse it. It reads each tab's custom view as a TextView,
     * in tab-index order, so the list's toString can be compared to a bracketed literal. A tab
     * without a custom view fails with a NullPointerException, and a non-TextView custom view
     * fails with a ClassCastException.
     */
    static List<String> tabNames(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        return names;
    }

    /**
     * Looks the layout up again on every call, so polling lambdas always see the layout of the
     * activity the controller currently holds.
     */
    private static TabLayout tabs(ActivityController<MainActivity> controller) {
        return controller.get().findViewById(R.id.tab_layout);
    }

    @Test
    public void homeTabsAreTheChannelsOfTheHomeMenu() {
        MainActivity activity = HomeScreen.open();
        // Ten titles in tab order. The region tests expect "Live" to drop out, which takes the
        // count from 10 to 9.
        assertEquals("[Featured, Movies, Series, Discover, Highlights, Shorts, Following, Columns, Catalogue, Live]",
                tabNames(activity.findViewById(R.id.tab_layout)).toString());
    }

    /**
     * The channel's mode picks its page: sections natively (0), a web page (1), discover with
     * header (11), short clips without it (12), following (13), columns (14), highlights (16),
     * the filter catalogue (17).
     */
    @Test
    public void eachChannelModeOpensItsOwnPage() {
        MainActivity activity = HomeScreen.open();
        // Indexed like the ten titles above: Featured, Movies and Series are native; Discover
        // carries a header; Shorts is the same class without it; Live at index 9 is the web page.
        String[] pages = {"native", "native", "native", "DiscoverFragment header", "HighLightFragment",
                "DiscoverFragment", "TabSubscribeFragment", "TabSubjectFragment", "FilterFragment", "web"};
        for (int i = 0; i < pages.length; i++) {
            Fragment page = HomeScreen.channel(activity, i);
            String kind = page.getClass().getSimpleName();
            // ClassifiedVideosFragment hosts both the native and the web layout, so its class name
            // alone cannot tell them apart. The web view id is checked before the refresh layout
            // id, and if neither is found the class name is kept.
            if (page instanceof ClassifiedVideosFragment) {
                kind = page.getView().findViewById(R.id.global_webview) != null ? "web"
                        : page.getView().findViewById(R.id.twinkrefreshlayout) != null ? "native" : kind;
            } else if (page.getView().findViewById(R.id.container_fragment) != null
                    && page.getView().findViewById(R.id.container_fragment).getVisibility() == View.VISIBLE) {
                // Only a visible container_fragment counts, so the Shorts page (index 5) with the
                // same class stays plain "DiscoverFragment".
                kind += " header";
            }
            assertEquals("page " + i, pages[i], kind);
        }
    }

    /**
     * A menu without channels shows the empty notice; a failed load shows the error notice, and
     * tapping it loads the channels again.
     */
    @Test
    public void emptyAndFailedChannelListsAreShownAndRetried() {
        HomeScreen.loggedIn(HomeScreen.ENGLISH);
        Context context = RuntimeEnvironment.getApplication();
        // The saved home menu id decides which menu the activity requests; with "9" the test
        // expects a menu with no channels and so the empty notice.
        PreferenceUtils.saveString(context, "menu_id_home", "9");
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeWidget emptyNotice = empty.findViewById(R.id.notice_view);
        Idle.until("empty notice", () -> emptyNotice.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.message_empty_content),
                ((TextView) emptyNotice.findViewById(R.id.notice)).getText().toString());

        PreferenceUtils.saveString(context, "menu_id_home", "1");
        // A one-element array lets the lambda hand the activity out, since a lambda can only
        // capture effectively final locals.
        MainActivity[] failed = new MainActivity[1];
        // The activity is built and its notice awaited inside the block, so its load fails. The
        // retry click comes after the block, when requests succeed again, which is why it ends
        // with ten tabs.
        HomeScreen.withBackendDown(() -> {
            failed[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
            Idle.until("error notice", () -> failed[0].findViewById(R.id.notice_view).getVisibility() == View.VISIBLE);
        });
        assertEquals(context.getString(R.string.message_error_sync_failed),
                ((TextView) failed[0].findViewById(R.id.notice)).getText().toString());
        failed[0].findViewById(R.id.notice_view).performClick();
        TabLayout tabs = failed[0].findViewById(R.id.tab_layout);
        // Ten tabs is the full English menu, the same count as in the first test.
        Idle.until("channels after retry", () -> tabs.getTabCount() == 10);
        assertEquals(View.GONE, failed[0].findViewById(R.id.notice_view).getVisibility());
    }

    /** Picking another region from the flag saves it and reloads the tabs for it ("Live" is English only). */
    @Test
    public void changingRegionFromTheFlagReloadsTheTabs() {
        // English first, so the picker's row 0 shows as checked and Thai is a real change.
        HomeScreen.loggedIn(HomeScreen.ENGLISH);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for all ten tabs before the click means the later count of 9 can only come from
        // the reload.
        Idle.until("channel tabs", () -> tabs(controller).getTabCount() == 10);

        // This flag shows AllRegionsFragment inside regions_fragment_container of the same
        // activity, unlike the web channel's flag, which starts AllRegionsActivity.
        controller.get().findViewById(R.id.national_flag_top).performClick();
        Idle.until("region picker", () -> controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.regions_fragment_container) instanceof AllRegionsFragment);
        Fragment picker = controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.regions_fragment_container);
        // Forces a layout pass so the RecyclerView has child views; without it getChildAt returns
        // null.
        HomeScreen.layout(controller.get());
        RecyclerView list = picker.getView().findViewById(R.id.recycler_view);
        assertEquals("English", ((TextView) list.getChildAt(0)).getText().toString());
        assertTrue(((CheckedTextView) list.getChildAt(0)).isChecked());
        // Row 2 is Thai, as asserted through HomeScreen.THAI below and through its text in the web
        // channel test.
        list.getChildAt(2).performClick();

        // The non-empty check matters because a cleared tab list during the reload also lacks
        // "Live".
        Idle.until("tabs of Thai", () -> !tabNames(tabs(controller)).isEmpty()
                && !tabNames(tabs(controller)).contains("Live"));
        assertEquals(HomeScreen.THAI, LocaleHelper.getCurrentRegionId(controller.get()));
        // Nine tabs: the English list minus "Live".
        assertEquals(9, tabs(controller).getTabCount());
    }

    /**
     * The web channel's flag opens the region list as a screen; a region of the app's language
     * comes back to the home tabs, which reload for it.
     */
    @Test
    public void regionPickedFromTheWebChannelReloadsTheTabs() {
        // Thai as the app language makes the Thai region one of the app's language, so picking it
        // returns to the home tabs as the comment above describes.
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "th", true);
        MainActivity activity = HomeScreen.open();
        // Index 9 is the web channel, per eachChannelModeOpensItsOwnPage.
        HomeScreen.channel(activity, 9).getView().findViewById(R.id.national_flag).performClick();

        // The same intent is used to build the picker screen and later to match the delivered
        // result.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        AllRegionsActivity regions = Robolectric.buildActivity(AllRegionsActivity.class, pick).setup().get();
        HomeScreen.layout(regions);
        RecyclerView list = regions.findViewById(R.id.recycler_view);
        assertEquals("Thai", ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(2).performClick();
        // The picker finishes only after the picked region is saved, so finishing is the signal to
        // continue.
        Idle.until("region saved", regions::isFinishing);

        // Robolectric does not pass results between separately built activities, so the picker's
        // result intent is handed to the main activity by hand, which triggers the reload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        Idle.until("tabs of Thai", () -> tabs.getTabCount() == 9);
        assertEquals(HomeScreen.THAI, LocaleHelper.getCurrentRegionId(activity));

        // A region of another language switches the language; its screen closes all the same.
        AllRegionsActivity again = Robolectric.buildActivity(AllRegionsActivity.class, pick).setup().get();
        HomeScreen.layout(again);
        ((RecyclerView) again.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // No result is delivered this time, so the region and language read below come from what
        // the picker saved through LocaleHelper.
        Idle.until("the region screen to close", again::isFinishing);
        assertEquals(HomeScreen.ENGLISH, LocaleHelper.getCurrentRegionId(activity));
        // Row 0 is English, so the language switches to "en".
        assertEquals("en", LocaleHelper.localeLanguageCode(activity));
    }
}
