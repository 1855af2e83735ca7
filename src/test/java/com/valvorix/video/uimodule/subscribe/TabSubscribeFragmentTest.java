/*
 * Robolectric tests cover the subscriptions channel for a newly signed-in user. With no creator
 * followed it shows 8 recommendations. Following the first creator narrows it to that creator's 2
 * videos, and unfollowing on the creator's profile brings the recommendations back when main
 * restarts. The tests also report a video, toggle a favorite and copy a share link through the
 * more-actions dialog, and retry after a failed refresh. The static helpers read the same recycler
 * view, either as laid-out rows (feed, firstItem) or as adapter data (size).
 */
package com.valvorix.video.uimodule.subscribe;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.uimodule.home.HomeScreen;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.report.ReportVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabSubscribeFragmentTest {

    private final Context mApp = RuntimeEnvironment.getApplication();

    /** The feed's videos as "title / creator", in order. */
    static List<String> feed(TabSubscribeFragment page) {
        // Only laid-out children are read, so the list holds the rows on screen, not every item in
        // the adapter.
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            items.add(((TextView) item.findViewById(R.id.title)).getText() + " / "
                    + ((TextView) item.findViewById(R.id.name)).getText());
        }
        return items;
    }

    /**
     * Counts the adapter's data, not the laid-out rows, so the 8 and 2 checks hold however many
     * rows fit the screen.
     */
    static int size(TabSubscribeFragment page) {
        return ((BaseQuickAdapter) ((RecyclerView) page.getView().findViewById(R.id.recycler_view))
                .getAdapter()).getData().size();
    }

    static View firstItem(TabSubscribeFragment page) {
        return ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getChildAt(0);
    }

    /**
     * Waits until the parent's child fragment manager holds a fragment with this tag, then returns
     * it. The cast is unchecked: T comes from the caller's variable, and a wrong type fails only
     * where it is used.
     */
    static <T extends Fragment> T child(Fragment parent, String tag) {
        Idle.until(tag, () -> parent.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (T) parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void feedFollowsACreatorAndReportsAVideo() {
        SignedIn.newUser();
        TabSubscribeFragment page = (TabSubscribeFragment) HomeScreen.channel(HomeScreen.open(), 6);
        // Nobody followed yet: the recommendations.
        Idle.until("recommendations", () -> size(page) == 8);
        assertEquals("Neon Rain / Retro Reels", feed(page).get(0));

        // Following the creator of the first recommendation is expected to leave 2 items, with the
        // same video still first.
        firstItem(page).findViewById(R.id.subscribe).performClick();
        Idle.until("followed creator's videos", () -> size(page) == 2);
        assertEquals("Neon Rain / Retro Reels", feed(page).get(0));

        // The flow is more actions, then report, then the reason at position 2, then the positive
        // button. Each dialog is a child fragment of the page, found by its TAG.
        firstItem(page).findViewById(R.id.more_action).performClick();
        DialogFragment more = child(page, MoreActionFragment.TAG);
        more.getDialog().findViewById(R.id.report).performClick();
        DialogFragment report = child(page, ReportVideoFragment.TAG);
        AlertDialog dialog = (AlertDialog) report.getDialog();
        ListView reasons = dialog.findViewById(R.id.list_view);
        // The row view at position 2 is passed along with position and id 2, so the list's item
        // click handler gets a real view.
        reasons.performItemClick(reasons.getChildAt(2), 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.until("report sent", () -> mApp.getString(R.string.message_success_report_copyright)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unfollowingOnTheCreatorsProfileBringsBackTheRecommendations() {
        SignedIn.newUser();
        // The ENGLISH setup is applied before MainActivity is built. The test then expects 10
        // channel tabs in the pager.
        HomeScreen.loggedIn(HomeScreen.ENGLISH);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = main.get().findViewById(R.id.view_pager);
        Idle.until("channel tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 10);
        TabSubscribeFragment page = (TabSubscribeFragment) HomeScreen.channel(main.get(), 6);
        Idle.until("recommendations", () -> size(page) == 8);
        firstItem(page).findViewById(R.id.subscribe).performClick();
        Idle.until("followed creator's videos", () -> size(page) == 2);

        firstItem(page).findViewById(R.id.avatar).performClick();
        Intent toProfile = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused and stopped while the profile screen covers it. Its restart below is what
        // brings the recommendations back.
        main.pause().stop();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, toProfile).setup().get();
        View follow = profile.findViewById(R.id.subscribe);
        Idle.until("creator's profile", () -> follow.getVisibility() == View.VISIBLE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mApp);
        String changed = mApp.getString(R.string.pref_key_subscription_state);
        // The boolean under pref_key_subscription_state is read first. The unfollow is then
        // detected by the value changing, whatever it was.
        boolean before = prefs.getBoolean(changed, false);
        follow.performClick();
        Idle.until("unfollowed", () -> prefs.getBoolean(changed, false) != before);

        // The same page fragment instance is expected to reload, going from 2 items back to 8
        // recommendations.
        main.restart().start().resume();
        Idle.until("recommendations again", () -> size(page) == 8);
    }

    @Test
    public void moreActionsToggleTheFavoriteAndShare() {
        SignedIn.newUser();
        TabSubscribeFragment page = (TabSubscribeFragment) HomeScreen.channel(HomeScreen.open(), 6);
        Idle.until("recommendations", () -> size(page) == 8);
        // The first pass adds the favorite and the second cancels it. Each pass reopens the dialog
        // and waits for the matching toast.
        for (int string : new int[]{R.string.message_success_favorite_add,
                R.string.message_success_favorite_cancel}) {
            firstItem(page).findViewById(R.id.more_action).performClick();
            DialogFragment more = child(page, MoreActionFragment.TAG);
            more.getDialog().findViewById(R.id.favorite).performClick();
            Idle.until("favorite answer",
                    () -> mApp.getString(string).equals(ShadowToast.getTextOfLatestToast()));
        }
        firstItem(page).findViewById(R.id.more_action).performClick();
        DialogFragment more = child(page, MoreActionFragment.TAG);
        more.getDialog().findViewById(R.id.share).performClick();
        // A short pause lets the share sheet's PopupWindow open before it is read from the
        // application's shadow.
        Idle.forMillis(20);
        PopupWindow sheet = shadowOf((Application) mApp).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.ll_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must contain the first video's detail page with code C303.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .contains("page/detailnew?code=C303"));
    }

    @Test
    public void aFailedRefreshIsShownAndItsRetryLoadsTheFeed() {
        SignedIn.newUser();
        TabSubscribeFragment page = (TabSubscribeFragment) HomeScreen.channel(HomeScreen.open(), 6);
        Idle.until("recommendations", () -> size(page) == 8);
        View notice = page.getView().findViewById(R.id.notice_view);
        HomeScreen.withBackendDown(() -> {
            Pull.down(page.getView().findViewById(R.id.swipe_refresh));
            // The notice view is looked up once, before the failure, so the same view is checked
            // for shown, clicked and then checked hidden.
            Idle.until("error notice", notice::isShown);
        });
        notice.performClick();
        Idle.until("notice hidden", () -> !notice.isShown());
        // After the retry the adapter again holds the 8 recommendations.
        assertEquals(8, size(page));
    }
}
