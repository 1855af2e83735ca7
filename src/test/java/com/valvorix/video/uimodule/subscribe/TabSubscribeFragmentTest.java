package com.valvorix.video.uimodule.subscribe;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.uimodule.report.ReportVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TabSubscribeFragmentTest {

    private final Context mApp = RuntimeEnvironment.getApplication();

    /** The feed's videos as "title / creator", in order. */
    static List<String> feed(TabSubscribeFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            items.add(((TextView) item.findViewById(R.id.title)).getText() + " / "
                    + ((TextView) item.findViewById(R.id.name)).getText());
        }
        return items;
    }

    static int size(TabSubscribeFragment page) {
        return ((BaseQuickAdapter) ((RecyclerView) page.getView().findViewById(R.id.recycler_view))
                .getAdapter()).getData().size();
    }

    static View firstItem(TabSubscribeFragment page) {
        return ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getChildAt(0);
    }

    static <T extends Fragment> T child(Fragment parent, String tag) {
        Idle.until(tag, () -> parent.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (T) parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void feedFollowsACreatorAndReportsAVideo() {
        SignedIn.newUser();
        TabSubscribeFragment page = HomeScreen.open("Following");
        // Nobody followed yet: the recommendations.
        Idle.until("recommendations", () -> size(page) == 8);
        assertEquals("Neon Rain / Retro Reels", feed(page).get(0));

        firstItem(page).findViewById(R.id.subscribe).performClick();
        Idle.until("followed creator's videos", () -> size(page) == 2);
        assertEquals("Neon Rain / Retro Reels", feed(page).get(0));

        firstItem(page).findViewById(R.id.more_action).performClick();
        DialogFragment more = child(page, MoreActionFragment.TAG);
        more.getDialog().findViewById(R.id.report).performClick();
        DialogFragment report = child(page, ReportVideoFragment.TAG);
        AlertDialog dialog = (AlertDialog) report.getDialog();
        ListView reasons = dialog.findViewById(R.id.list_view);
        reasons.performItemClick(reasons.getChildAt(2), 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.until("report sent", () -> mApp.getString(R.string.message_success_report_copyright)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unfollowingElsewhereBringsBackTheRecommendations() {
        SignedIn.newUser();
        TabSubscribeFragment page = HomeScreen.open("Following");
        Idle.until("recommendations", () -> size(page) == 8);
        firstItem(page).findViewById(R.id.subscribe).performClick();
        Idle.until("followed creator's videos", () -> size(page) == 2);

        // As the creator's profile does: action 1 unfollows.
        UserRepository users = ((WatchMeApplication) mApp).getApplicationComponent().getUserRepository();
        List<Boolean> done = new ArrayList<>();
        users.subscribeUser(UserRepository.getUserToken(mApp), "100003", 1,
                new TransactionCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean ok) {
                        done.add(ok);
                    }

                    @Override
                    public void onFail(Error error) {
                    }
                });
        Idle.until("unfollowed", () -> !done.isEmpty());
        HomeScreen.leaveAndComeBack();
        Idle.until("recommendations again", () -> size(page) == 8);
    }

    @Test
    public void moreActionsToggleTheFavorite() {
        SignedIn.newUser();
        TabSubscribeFragment page = HomeScreen.open("Following");
        Idle.until("recommendations", () -> size(page) == 8);
        for (int string : new int[]{R.string.message_success_favorite_add,
                R.string.message_success_favorite_cancel}) {
            firstItem(page).findViewById(R.id.more_action).performClick();
            DialogFragment more = child(page, MoreActionFragment.TAG);
            more.getDialog().findViewById(R.id.favorite).performClick();
            Idle.until("favorite answer",
                    () -> mApp.getString(string).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aFailedRefreshIsShownAndItsRetryLoadsTheFeed() {
        SignedIn.newUser();
        TabSubscribeFragment page = HomeScreen.open("Following");
        Idle.until("recommendations", () -> size(page) == 8);
        View notice = page.getView().findViewById(R.id.notice_view);
        try (HostsDown down = new HostsDown()) {
            Pull.down(page.getView().findViewById(R.id.swipe_refresh));
            Idle.until("error notice", notice::isShown);
        }
        notice.performClick();
        Idle.until("notice hidden", () -> !notice.isShown());
        assertEquals(8, size(page));
    }
}
