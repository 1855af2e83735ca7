/*
 * Robolectric tests of the video detail screen: reached from a column list, with its title,
 * description, rating and comments, and with favorite, like and unlike that persist across
 * reopening. open pauses the Choreographer, builds the screen for a video code, waits for the
 * title, and then waits a further second for the favorite and like answers. until advances the
 * main looper in 16 ms steps while waiting, so each check runs after one simulated frame. Each
 * test signs in a new user, so no favorite or like is set at first.
 */
package com.valvorix.video.uimodule.newvideodetail;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewDetailActivityTest {

    /**
     * Reads from the application's shadow, so it finds a start made by any activity.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits with the screen drawn frame by frame. Its collapsing bar sets the toolbar's icons on
     * every layout, which asks for the next frame's layout: a device draws those at its frame
     * rate, while the test looper would run them back to back without end.
     */
    static void until(String what, BooleanSupplier condition) {
        Idle.until(what, () -> {
            // 16 ms is about one frame at 60 frames a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    static NewDetailActivity open(String code) {
        // Paused, the Choreographer runs frame callbacks only as the looper clock moves, which
        // until moves one frame at a time.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class)
                .putExtra("video_id", code);
        NewDetailActivity page = Robolectric.buildActivity(NewDetailActivity.class, intent)
                .setup().get();
        // A non-empty title marks that the details answer arrived.
        until("details", () -> ((TextView) page.findViewById(R.id.tv_title)).length() > 0);
        // The favorite and like states come in their own answers, which show nothing when unset.
        long end = System.currentTimeMillis() + 1000;
        // This is a wall-clock wait; the looper keeps advancing a frame per check throughout.
        until("the states", () -> System.currentTimeMillis() > end);
        return page;
    }

    static boolean selected(NewDetailActivity page, int id) {
        return page.findViewById(id).isSelected();
    }

    @Test
    public void infoPageShowsTheVideoAndTogglesFavoriteAndLike() {
        SignedIn.newUser();
        Intent columnIntent = new Intent(RuntimeEnvironment.getApplication(), ColumnVideoActivity.class)
                .putExtra("subject_cid", "col1").putExtra("com.valvorix.video.DATA", "Sea week");
        ColumnVideoActivity column = Robolectric.buildActivity(ColumnVideoActivity.class,
                columnIntent).setup().get();
        RecyclerView videos = column.findViewById(R.id.recyclerview);
        // The column must show exactly three videos, and the first one opens M101.
        Idle.until("column videos", () -> videos.getChildCount() == 3);
        videos.getChildAt(0).performClick();
        assertEquals("M101", nextStarted().getStringExtra("video_id"));

        NewDetailActivity page = open("M101");
        assertEquals("Ocean Depths", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A calm journey from the surface to the deep sea floor.",
                ((TextView) page.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("8.1", ((TextView) page.findViewById(R.id.tv_ration)).getText().toString());
        RecyclerView comments = page.getSupportFragmentManager().findFragmentByTag("tag_commentfragment")
                .getView().findViewById(R.id.recycler_view);
        until("its comments", () -> {
            // Loaded comments are searched in the adapter's data, not the drawn rows, so an item
            // need not be on screen.
            for (Object comment : ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData()) {
                if ("Beautiful footage of the reef.".equals(((Comment) comment).getContent())) {
                    return true;
                }
            }
            return false;
        });
        // For a fresh user neither state may be set before the clicks.
        assertFalse(selected(page, R.id.ib_favorite));
        assertFalse(selected(page, R.id.ib_like));

        page.findViewById(R.id.ib_favorite).performClick();
        until("favorite", () -> selected(page, R.id.ib_favorite));
        page.findViewById(R.id.ib_like).performClick();
        // Liking must select like and leave unlike unselected.
        until("liked", () -> selected(page, R.id.ib_like) && !selected(page, R.id.ib_unlike));

        // A second screen for the same code must show both states, as loaded back from what was
        // stored.
        NewDetailActivity again = open("M101");
        until("stored favorite and like",
                () -> selected(again, R.id.ib_favorite) && selected(again, R.id.ib_like));
    }

    @Test
    public void favoriteTogglesBackAndAChosenLikeStays() {
        SignedIn.newUser();
        NewDetailActivity page = open("S201");
        page.findViewById(R.id.ib_favorite).performClick();
        until("favorite", () -> selected(page, R.id.ib_favorite));
        page.findViewById(R.id.ib_favorite).performClick();
        // A second click on favorite removes it again.
        until("favorite removed", () -> !selected(page, R.id.ib_favorite));

        page.findViewById(R.id.ib_unlike).performClick();
        until("unliked", () -> selected(page, R.id.ib_unlike) && !selected(page, R.id.ib_like));
        // Once chosen, the other button sends nothing.
        page.findViewById(R.id.ib_like).performClick();
        // A half-second wall-clock wait gives anything the like click might send time to arrive.
        long end = System.currentTimeMillis() + 500;
        until("a while", () -> System.currentTimeMillis() > end);
        // Unlike must still be selected after the like click.
        assertTrue(selected(page, R.id.ib_unlike));
        NewDetailActivity again = open("S201");
        until("stored unlike", () -> selected(again, R.id.ib_unlike));
        // The removed favorite must stay removed when the screen is opened again.
        assertFalse(selected(again, R.id.ib_favorite));
    }
}
