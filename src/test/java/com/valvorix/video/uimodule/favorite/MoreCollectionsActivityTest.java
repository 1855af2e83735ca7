/*
 * Robolectric tests of the favorites screen. Each test signs in a new user and stores favorites
 * under that user's token through VideoDetailsRepository. It then opens MoreCollectionsActivity,
 * waits for the rows, taps their delete buttons and checks the adapter's count. The first test
 * reaches the screen from the me tab and also checks how an appended page is reported. The second
 * overlaps two deletes and checks which row is left.
 */
package com.valvorix.video.uimodule.favorite;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.view.adapter.VideosAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreCollectionsActivityTest {

    @Test
    public void meTabListsFavoritesAndSwipeDeletes() {
        SignedIn.newUser();
        WatchMeApplication app = (WatchMeApplication) RuntimeEnvironment.getApplication();
        VideoDetailsRepository details = app.getApplicationComponent().getVideoDetailsRepository();
        String token = UserRepository.getUserToken(app);
        // toBlocking().first() waits for each favorite request to finish, so both are stored
        // before the screen loads its list and the count of 2 below holds.
        details.favorVideo(token, "M101").toBlocking().first();
        details.favorVideo(token, "M102").toBlocking().first();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTabByTag("New_me");
        // Running the main looper's queued work lets the tab switch settle before the favorite
        // entry is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_favorite).performClick();
        // Robolectric records the started intent instead of opening the screen, so the screen is
        // built from that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreCollectionsActivity.class.getName(), intent.getComponent().getClassName());

        MoreCollectionsActivity screen = Robolectric.buildActivity(MoreCollectionsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Idle.until("favorites", () -> list.getAdapter().getItemCount() == 2);
        // Without a measure and layout the RecyclerView makes no child views and getChildAt
        // returns null; the 1600-pixel height has to fit every row the test reads.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Idle.until("deleted", () -> list.getAdapter().getItemCount() == 1);

        // A next page's rows are reported as inserted after the shown one.
        List<String> events = new ArrayList<>();
        // The observer is registered after the delete, so only the append below is recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                events.add("changed " + positionStart + "+" + itemCount);
            }
        });
        ((VideosAdapter) list.getAdapter()).addAndNotify(
                Arrays.asList(new Video.Builder().build(), new Video.Builder().build()));
        // With one row left, appending two videos must be reported as one insertion of two items
        // at position 1, with no change event for the existing row.
        assertEquals(Arrays.asList("inserted 1+2"), events);
    }

    @Test
    public void secondDeleteStartedBeforeTheFirstEndsRemovesItsOwnRow() throws Exception {
        SignedIn.newUser();
        WatchMeApplication app = (WatchMeApplication) RuntimeEnvironment.getApplication();
        VideoDetailsRepository details = app.getApplicationComponent().getVideoDetailsRepository();
        String token = UserRepository.getUserToken(app);
        for (String code : new String[]{"M101", "M102", "M103"}) {
            details.favorVideo(token, code).toBlocking().first();
        }
        MoreCollectionsActivity screen = Robolectric.buildActivity(MoreCollectionsActivity.class,
                new Intent(app, MoreCollectionsActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Idle.until("favorites", () -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The third row's title is kept because neither delete targets that row.
        String last = title(list, 2);

        // The first answer is queued on the main thread before the second delete is sent (the idle
        // lets the button take a second tap).
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The sleep runs nothing on the main looper, so the first delete's answer stays queued
        // while row 1 is tapped.
        Thread.sleep(2000);
        // Row 1 is still the second favorite, since the first removal has not been applied to the
        // list yet.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        Idle.until("two deleted", () -> list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 480, 1600);
        // If an answer removed a row by a position that the other removal had shifted, a title
        // other than the third would be left.
        assertEquals(last, title(list, 0));
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }
}
