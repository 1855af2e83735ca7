package com.valvorix.video.uimodule.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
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

    /** Lays the screen out as a device's frame would, so lists make their rows. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
    }

    /** The page of the home tab that is shown. */
    static Fragment shownChannel(MainActivity activity) {
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag("Home_MainFragment");
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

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
        LaunchedDevice.loggedIn(MainFragmentTest.ENGLISH);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until("Featured page", () -> shownChannel(activity) instanceof ClassifiedVideosFragment);
        RecyclerView list = shownChannel(activity).getView().findViewById(R.id.recycler_view);
        Idle.until("sections", () -> list.getAdapter().getItemCount() >= 5);
        layout(activity);
        assertEquals("1/5", ((TextView) list.getChildAt(0).findViewById(R.id.text_page)).getText().toString());
        assertEquals("[, Popular, Latest, Recommended, Coming soon]", sectionTitles(list).toString());
        Idle.until("recommended creators", () -> {
            layout(activity);
            RecyclerView creators = list.getChildAt(3).findViewById(R.id.recyclerview);
            return creators.getChildCount() > 0 && ((TextView) creators.getChildAt(0).findViewById(R.id.tv1))
                    .getText().length() > 0;
        });

        View popular = list.getChildAt(1);
        RecyclerView popularVideos = popular.findViewById(R.id.recyclerview);
        String first = ((TextView) popularVideos.getChildAt(0).findViewById(R.id.tv1)).getText().toString();
        popular.findViewById(R.id.rl_update).performClick();
        Idle.until("another batch", () -> {
            layout(activity);
            RecyclerView videos = list.getChildAt(1).findViewById(R.id.recyclerview);
            return !first.equals(((TextView) videos.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
        });

        list.getChildAt(1).findViewById(R.id.text_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), more.getComponent().getClassName());

        ((RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerview)).getChildAt(0)
                .findViewById(R.id.iv1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertNotEquals(null, video.getExtras());
    }
}
