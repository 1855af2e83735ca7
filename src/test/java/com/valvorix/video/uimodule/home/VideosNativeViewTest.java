/*
 * Robolectric tests of a native channel page, whose sections sit in a RecyclerView, and of a
 * channel page whose sections fail to load. The first test walks one page from top to bottom: the
 * section titles, the recommended-creators row filling in, changing the Popular batch, "more"
 * opening FilterActivity, and a video thumbnail opening VideoDetailsActivity. Robolectric lays
 * views out only when asked, so HomeScreen.layout is called before any child view is read, and
 * again inside polls whose content arrives later.
 */
package com.valvorix.video.uimodule.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.filter.FilterActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosNativeViewTest {

    /**
     * Reads only the rows currently laid out, in row order, and skips rows without a title view,
     * so off-screen sections are absent. A row whose title is empty adds "", which is why the
     * expected list starts with an empty entry.
     */
    static List<String> sectionTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void nativeChannelShowsSectionsChangesABatchAndOpensMoreAndVideos() {
        MainActivity activity = HomeScreen.open();
        RecyclerView list = HomeScreen.channel(activity, 0).getView().findViewById(R.id.recycler_view);
        // The adapter count grows as data arrives; at least five items must exist before the
        // layout pass can produce the five rows read below.
        Idle.until("sections", () -> list.getAdapter().getItemCount() >= 5);
        HomeScreen.layout(activity);
        // Row 0 has the page indicator and the empty title, and its text is read as "1/5".
        assertEquals("1/5", ((TextView) list.getChildAt(0).findViewById(R.id.text_page)).getText().toString());
        assertEquals("[, Popular, Latest, Recommended, Coming soon]", sectionTitles(list).toString());
        // The creators load after the sections, so every poll lays out again and fetches row 3
        // (the "Recommended" section) afresh.
        Idle.until("recommended creators", () -> {
            HomeScreen.layout(activity);
            RecyclerView creators = list.getChildAt(3).findViewById(R.id.recyclerview);
            return creators.getChildCount() > 0 && ((TextView) creators.getChildAt(0).findViewById(R.id.tv1))
                    .getText().length() > 0;
        });

        View popular = list.getChildAt(1);
        RecyclerView popularVideos = popular.findViewById(R.id.recyclerview);
        // Remembers the first Popular title, so that a different first title proves a new batch
        // arrived.
        String first = ((TextView) popularVideos.getChildAt(0).findViewById(R.id.tv1)).getText().toString();
        popular.findViewById(R.id.rl_update).performClick();
        // Row 1 is fetched again on every poll because rebinding can replace the inner views.
        Idle.until("another batch", () -> {
            HomeScreen.layout(activity);
            RecyclerView videos = list.getChildAt(1).findViewById(R.id.recyclerview);
            return !first.equals(((TextView) videos.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
        });

        // "More" on Popular starts FilterActivity; building it from the captured intent lets it
        // load the full list.
        list.getChildAt(1).findViewById(R.id.text_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), more.getComponent().getClassName());
        FilterActivity popularAll = Robolectric.buildActivity(FilterActivity.class, more).setup().get();
        RecyclerView all = popularAll.findViewById(R.id.recyclerview);
        // The adapter is null until the activity sets it, so that is checked before the count.
        Idle.until("popular videos", () -> all.getAdapter() != null && all.getAdapter().getItemCount() >= 8);
        HomeScreen.layout(popularAll);
        assertEquals("Wave Timelapse", ((TextView) all.getChildAt(0).findViewById(R.id.tv1)).getText().toString());

        ((RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerview)).getChildAt(0)
                .findViewById(R.id.iv1).performClick();
        // Clicking the first Popular thumbnail (iv1) starts the details screen; only the presence
        // of extras is checked, not their content.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertNotEquals(null, video.getExtras());
    }

    /** A channel page whose sections fail to load shows the error notice; tapping it loads them. */
    @Test
    public void failedChannelPageIsShownAndRetried() {
        MainActivity activity = HomeScreen.open();
        // One-element array so the lambda can hand the page view out.
        View[] page = new View[1];
        // The page is created and its error awaited inside the block, so its load fails; the retry
        // click after the block succeeds.
        HomeScreen.withBackendDown(() -> {
            page[0] = HomeScreen.channel(activity, 1).getView();
            Idle.until("error notice", () -> page[0].findViewById(R.id.notice_view).getVisibility() == View.VISIBLE);
        });
        RecyclerView list = page[0].findViewById(R.id.recycler_view);
        // In the error state the list is hidden entirely, not just left empty.
        assertEquals(View.GONE, list.getVisibility());
        page[0].findViewById(R.id.notice_view).performClick();
        Idle.until("sections after retry", () -> list.getAdapter().getItemCount() >= 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page[0].findViewById(R.id.notice_view).getVisibility());
    }
}
