/*
 * Robolectric tests cover the Discover channel of the home screen. The first waits until the
 * trending, now-showing and coming-soon lists are filled. It then checks that the first trending
 * and now-showing titles match, that rows open TagListActivity and NewDetailActivity, and that the
 * coming-soon heading opens ShowingNowActivity with the same two titles. The second loads the
 * channel with the backend down, checks the error notice and the closed refresh header, then
 * retries through the notice. HomeScreen.layout is called before getChildAt, so rows exist to
 * read.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.home.HomeScreen;
import com.valvorix.video.uimodule.hybrid.taglist.TagListActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.newvideodetail.NewDetailActivity;
import com.valvorix.video.uimodule.shownow.ShowingNowActivity;
import com.valvorix.video.view.widget.NoticeWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * True once the list has an adapter holding at least count items. It is false while no adapter
     * is set, so Idle.until can poll it from the start.
     */
    static boolean filled(RecyclerView list, int count) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() >= count;
    }

    @Test
    public void discoverShowsTrendingUnderNowShowingAndComingSoon() {
        MainActivity activity = HomeScreen.open();
        View page = HomeScreen.channel(activity, 3).getView();
        RecyclerView trending = page.findViewById(R.id.recycler_view);
        RecyclerView showing = page.findViewById(R.id.discover_recyclerview);
        RecyclerView soon = page.findViewById(R.id.commingsoon_recyclerview);
        // All three lists must be filled together: at least 8 trending, 8 now showing and 2 coming
        // soon.
        Idle.until("feed and header", () -> filled(trending, 8) && filled(showing, 8) && filled(soon, 2));
        // Lays out the activity so the recycler views have child rows for getChildAt to return.
        HomeScreen.layout(activity);
        // The first trending title matches the first now-showing title, so both lists are fed from
        // the same data.
        assertEquals(text(showing.getChildAt(0), R.id.title), text(trending.getChildAt(0), R.id.tv_title));
        assertEquals(2, soon.getAdapter().getItemCount());
        assertEquals("Starlight Express", text(soon.getChildAt(0), R.id.title));

        trending.getChildAt(0).performClick();
        Intent feed = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagListActivity.class.getName(), feed.getComponent().getClassName());
        soon.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The coming-soon heading opens the full list. The test builds ShowingNowActivity from
        // that intent and expects the same two titles in order.
        page.findViewById(R.id.title_commingsoon).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        ShowingNowActivity comingSoon = Robolectric.buildActivity(ShowingNowActivity.class, all).setup().get();
        RecyclerView list = comingSoon.findViewById(R.id.recyclerview);
        Idle.until("coming soon", () -> filled(list, 2));
        HomeScreen.layout(comingSoon);
        assertEquals("Starlight Express", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("Mountain Echo", text(list.getChildAt(1), R.id.tv_title));
    }

    /** The notice the feed shows once it has one (the stub's widget), or null. */
    static NoticeWidget notice(View page) {
        // Checks only the page's direct children and returns the first NoticeWidget. It returns
        // null before the notice has been added.
        ViewGroup root = (ViewGroup) page;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof NoticeWidget) {
                return (NoticeWidget) root.getChildAt(i);
            }
        }
        return null;
    }

    /** A failed first page of the feed shows the error notice; tapping it loads the feed. */
    @Test
    public void failedFeedIsShownAndRetried() {
        MainActivity activity = HomeScreen.open();
        // A one-element array lets the lambda store the page view, since a lambda can only capture
        // effectively final locals.
        View[] page = new View[1];
        HomeScreen.withBackendDown(() -> {
            page[0] = HomeScreen.channel(activity, 3).getView();
            // The notice must be visible and its text view non-empty before its text is compared
            // with message_error_sync_failed.
            Idle.until("error notice", () -> notice(page[0]) != null && notice(page[0]).getVisibility() == View.VISIBLE
                    && ((TextView) notice(page[0]).findViewById(R.id.notice)).getText().length() > 0);
        });
        assertEquals(activity.getString(R.string.message_error_sync_failed),
                ((TextView) notice(page[0]).findViewById(R.id.notice)).getText().toString());
        // The refresh header closes again: the content is back at the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A translation of exactly 0 (delta 0) means the content is back at the top.
        assertEquals(0f, page[0].findViewById(R.id.scrollview).getTranslationY(), 0f);
        notice(page[0]).performClick();
        RecyclerView trending = page[0].findViewById(R.id.recycler_view);
        Idle.until("feed after retry", () -> filled(trending, 8));
        // After a successful retry the notice stays attached but is GONE.
        assertEquals(View.GONE, notice(page[0]).getVisibility());
    }
}
