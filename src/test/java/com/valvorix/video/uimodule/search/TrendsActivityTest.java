/*
 * Tests search, from the trends screen with its hot words and suggestions to the result tabs of
 * SearchableActivity. The helpers advance the main looper, find the first view of a type in a view
 * tree, and switch the pager to a tab and return that tab's list. Another helper picks the first
 * row holding a given view id. trends() and search() open the screen and submit a query through
 * the IME search action. The tests cover a full search started from the main screen, that blank
 * queries start nothing, the notice shown for no results, and that the newest five recent searches
 * come before matching words.
 */
package com.valvorix.video.uimodule.search;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Keyword;
import com.valvorix.video.uimodule.hybrid.Launched;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrendsActivityTest {

    static void idleFor(long millis) {
        // Advances the main looper's clock by the given time and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pre-order depth-first search: returns root when it matches, otherwise the first match among
     * its children in order, or null when none matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The result list of one tab (0 all, 1 long, 2 short, 3 sharers). */
    static RecyclerView resultList(SearchableActivity searchable, int tab) {
        ViewPager pager = searchable.findViewById(R.id.view_pager);
        // After setCurrentItem the looper is idled so the tab's fragment exists and has a view;
        // instantiateItem then returns the fragment for that position.
        pager.setCurrentItem(tab);
        idleFor(100);
        return ((BaseSearchedFragment) pager.getAdapter().instantiateItem(pager, tab)).getView()
                .findViewById(R.id.recycler_view);
    }

    /** The first row of the list holding a view with this id (a video row or a sharer row). */
    static View firstWith(RecyclerView list, int id) {
        // Only rows currently laid out are searched; returns null when none has the id.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void searchFromTheMainScreen() {
        Launched.deviceLoggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until("home page", () -> main.findViewById(R.id.search) != null);
        main.findViewById(R.id.search).performClick();
        Intent trendsIntent = shadowOf(main).getNextStartedActivity();
        TrendsActivity trends = Robolectric.buildActivity(TrendsActivity.class, trendsIntent).setup().get();
        ListView hotWords = trends.findViewById(R.id.trending_list);
        // Hot words load asynchronously, so the adapter is polled until at least five have
        // arrived.
        Idle.until("hot words", () -> hotWords.getAdapter().getCount() >= 5);

        // Idling lets the search view finish setting itself up before text is typed into it.
        idleFor(100);
        View searchView = trends.findViewById(R.id.material_search_view);
        EditText box = find(searchView, EditText.class);
        ListView suggestions = find(searchView, ListView.class);
        box.setText("oce");
        // Typing "oce" should show related words, and the first of them is expected to contain
        // "ocean".
        Idle.until("related words", () -> suggestions.getVisibility() == View.VISIBLE);
        assertTrue(suggestions.getAdapter().getItem(0).toString().contains("ocean"));
        box.setText("ocean");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results screen is started for a result, so its intent is taken from
        // getNextStartedActivityForResult.
        Intent results = shadowOf(trends).getNextStartedActivityForResult().intent;
        SearchableActivity searchable = Robolectric.buildActivity(SearchableActivity.class, results).setup().get();
        TabLayout tabs = searchable.findViewById(R.id.tab_layout);
        // Each tab label gains a count in parentheses once results arrive; tabs 0 and 3 are
        // checked for both lists.
        Idle.until("results", () -> tabs.getTabAt(0).getText().toString().contains("(")
                && tabs.getTabAt(3).getText().toString().contains("("));

        // Tab 0 holds all videos and tab 3 holds sharers, so each opens a different detail screen.
        RecyclerView all = resultList(searchable, 0);
        Idle.until("videos", () -> firstWith(all, R.id.video_name) != null);
        firstWith(all, R.id.video_name).performClick();
        assertEquals(VideoDetailsActivity.class.getName(),
                shadowOf(searchable).getNextStartedActivity().getComponent().getClassName());
        RecyclerView sharers = resultList(searchable, 3);
        Idle.until("sharers", () -> firstWith(sharers, R.id.sharer_name) != null);
        firstWith(sharers, R.id.sharer_name).performClick();
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(searchable).getNextStartedActivity().getComponent().getClassName());
    }

    /** The trends screen as the search icon opens it, its search box ready. */
    static TrendsActivity trends() {
        Launched.deviceLoggedIn();
        TrendsActivity trends = Robolectric.buildActivity(TrendsActivity.class).setup().get();
        idleFor(100);
        return trends;
    }

    /**
     * Types the query and submits it as the keyboard's search action would.
     */
    static void search(TrendsActivity trends, String query) {
        EditText box = find(trends.findViewById(R.id.material_search_view), EditText.class);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void emptyQueryIsNotSearched() {
        TrendsActivity trends = trends();
        View searchView = trends.findViewById(R.id.material_search_view);
        ListView suggestions = find(searchView, ListView.class);
        find(searchView, EditText.class).setText("oce");
        Idle.until("related words", () -> suggestions.getAdapter().getCount() > 0);
        // Whitespace-only text must clear the suggestions at once, so the count is checked without
        // waiting.
        find(searchView, EditText.class).setText("   ");
        assertEquals(0, suggestions.getAdapter().getCount());
        search(trends, "");
        // An empty query must start no activity, so nothing is recorded.
        assertNull(shadowOf(trends).getNextStartedActivity());
    }

    @Test
    public void noResultsShowTheEmptyNotice() {
        TrendsActivity trends = trends();
        // The query is expected to match nothing, so both counted tabs end in "(0)".
        search(trends, "qqzx");
        SearchableActivity searchable = Robolectric.buildActivity(SearchableActivity.class,
                shadowOf(trends).getNextStartedActivityForResult().intent).setup().get();
        TabLayout tabs = searchable.findViewById(R.id.tab_layout);
        Idle.until("results", () -> tabs.getTabAt(0).getText().toString().endsWith("(0)")
                && tabs.getTabAt(3).getText().toString().endsWith("(0)"));
        RecyclerView all = resultList(searchable, 0);
        assertEquals(0, all.getAdapter().getItemCount());
        // The notice sits two levels above the list in the fragment's layout.
        TextView notice = ((View) all.getParent().getParent()).findViewById(R.id.notice);
        assertEquals("No results found", notice.getText().toString());
    }

    @Test
    public void recentSearchesComeFirstNewestFive() {
        TrendsActivity trends = trends();
        // Six queries are saved; only the newest five should remain, so the first one drops out.
        for (String query : new String[]{"harbor", "kitchen", "neon", "spice", "wave", "city"}) {
            search(trends, query);
            Idle.forMillis(50);
        }
        // A new trends screen must read the stored history and not state left over from the first
        // instance.
        TrendsActivity again = Robolectric.buildActivity(TrendsActivity.class).setup().get();
        idleFor(100);
        View searchView = again.findViewById(R.id.material_search_view);
        ListView suggestions = find(searchView, ListView.class);
        find(searchView, EditText.class).setText("ocea");
        // More than five entries means the five recent searches plus at least one matching word.
        Idle.until("suggestions", () -> suggestions.getAdapter().getCount() > 5);
        String[] expected = {"city", "wave", "spice", "neon", "kitchen"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((Keyword) suggestions.getAdapter().getItem(i)).getContent());
        }
        // Index 5 is the first matching word, which comes after the recent searches.
        assertEquals("ocean", ((Keyword) suggestions.getAdapter().getItem(5)).getContent());
    }
}
