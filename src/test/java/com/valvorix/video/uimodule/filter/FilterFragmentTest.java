/*
 * Robolectric test of the catalogue channel at home position 8. It waits for the video list and
 * the genre options, and taps Drama to narrow the list to two titles. Adding the year 2021 on top
 * then matches nothing, so the empty picture shows and the options line joins both choices.
 */
package com.valvorix.video.uimodule.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.home.HomeScreen;
import com.valvorix.video.uimodule.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    /**
     * Collects the text of the given view in each laid-out child and skips children without it, so
     * the result can be shorter than the child count.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void catalogueChannelNarrowsItsListByTheChosenOption() {
        MainActivity activity = HomeScreen.open();
        FilterFragment filter = (FilterFragment) HomeScreen.channel(activity, 8);
        RecyclerView videos = filter.getView().findViewById(R.id.recyclerview);
        RecyclerView genres = filter.getView().findViewById(R.id.theme_recyclerview);
        Idle.until("videos and options", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() >= 8
                && genres.getAdapter() != null);
        // The rows exist only after a layout, which the count of 8 titles needs.
        HomeScreen.layout(activity);
        assertEquals(8, texts(videos, R.id.tv1).size());
        List<String> genreTitles = texts(genres, R.id.tv_title);
        assertEquals("All", genreTitles.get(0));

        // The index in the title list is used as the child index, which holds while every genre
        // row has a tv_title.
        genres.getChildAt(genreTitles.indexOf("Drama")).performClick();
        // The list is laid out on each poll, since the narrowed rows appear only after a new
        // layout.
        Idle.until("Drama only", () -> {
            HomeScreen.layout(activity);
            return texts(videos, R.id.tv1).size() == 2;
        });
        assertEquals("[Harbor Town, City Lights]", texts(videos, R.id.tv1).toString());
        assertEquals("Drama", ((TextView) filter.getView().findViewById(R.id.tv_options)).getText().toString());

        // Options that match nothing show the empty picture.
        RecyclerView years = filter.getView().findViewById(R.id.year_recyclerview);
        years.getChildAt(texts(years, R.id.tv_title).indexOf("2021")).performClick();
        // The adapter may keep at most one row, and iv_empty is checked for null because it may
        // not be found until the empty page is shown.
        Idle.until("empty page", () -> videos.getAdapter().getItemCount() <= 1
                && filter.getView().findViewById(R.id.iv_empty) != null
                && filter.getView().findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        // The options line joins the chosen options with a middle dot, in the order they were
        // picked.
        assertEquals("Drama\u00b72021", ((TextView) filter.getView().findViewById(R.id.tv_options)).getText().toString());
    }
}
