/*
 * Robolectric tests of the Discover tab inside MainActivity. The first selects the tab by its tag
 * and waits for the gossip list to fill. It then checks the first channel's title and clicks a
 * channel, a tag and a gossip item, collecting the three started intents, and builds each target
 * screen to check that it loads. The second test opens the tab while the backend is down, expects
 * a toast with the spinner stopped, and switches tabs away and back to show that resuming loads
 * again.
 */
package com.valvorix.video.uimodule.newdiscover;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.gossip.GossipActivity;
import com.valvorix.video.uimodule.home.HomeScreen;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.tag.NewTagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabNewDiscoverFragmentTest {

    @Test
    public void discoverTabOpensChannelTagAndGossip() {
        Device.online();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTabByTag("TabNewDiscoverFragment");
        // The gossip list stays null until the tab's view is inflated, and empty until its data
        // arrives, so both are checked.
        Idle.until("discover", () -> {
            RecyclerView r = main.findViewById(R.id.recyclerview_gossip);
            return r != null && r.getAdapter() != null && r.getChildCount() > 0;
        });
        RecyclerView channels = main.findViewById(R.id.recyclerview_channel);
        RecyclerView tags = main.findViewById(R.id.recyclerview_tag);
        RecyclerView gossip = main.findViewById(R.id.recyclerview_gossip);
        assertEquals("Documentary", ((TextView) channels.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The second channel is clicked; the channel screen built from that intent has three tabs
        // and starts on the one at index 1.
        channels.getChildAt(1).performClick();
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        tags.getChildAt(0).performClick();
        Intent tag = shadowOf(main).getNextStartedActivity();
        gossip.getChildAt(0).performClick();
        Intent gossipIntent = shadowOf(main).getNextStartedActivity();

        ChannelActivity channelScreen = Robolectric.buildActivity(ChannelActivity.class, channel).setup().get();
        TabLayout channelTabs = channelScreen.findViewById(R.id.tab_layout);
        assertEquals(3, channelTabs.getTabCount());
        assertEquals(1, channelTabs.getSelectedTabPosition());

        // The tag intent comes from the first tag; its grid counts as loaded once the adapter
        // holds any item.
        NewTagActivity tagScreen = Robolectric.buildActivity(NewTagActivity.class, tag).setup().get();
        RecyclerView grid = tagScreen.findViewById(R.id.recycler_view);
        Idle.until("tag videos", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);

        GossipActivity gossipScreen = Robolectric.buildActivity(GossipActivity.class, gossipIntent).setup().get();
        TabLayout gossipTabs = gossipScreen.findViewById(R.id.tab_layout);
        // Page 1's tab text gains a parenthesised part only once the gossip info has loaded.
        Idle.until("gossip info", () -> gossipTabs.getTabAt(1).getText().toString().contains("("));
        assertTrue(((TextView) gossipScreen.findViewById(R.id.title)).getText().toString().startsWith("#"));
        ViewPager pages = gossipScreen.findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        // instantiateItem hands back the page-1 fragment; its view may stay null until the pager
        // attaches it, which the wait allows for.
        Fragment posts = (Fragment) pages.getAdapter().instantiateItem(pages, 1);
        Idle.until("gossip posts", () -> {
            RecyclerView list = posts.getView() == null ? null : posts.getView().findViewById(R.id.recycler_view);
            return list != null && list.getChildCount() > 0;
        });
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndTheNextResumeLoads() {
        MainActivity main = HomeScreen.open();
        HomeScreen.withBackendDown(() -> {
            main.getTabHost().setCurrentTabByTag("TabNewDiscoverFragment");
            // The toast is the sign that the failed load ended; the spinner must then be stopped
            // rather than left turning.
            Idle.until("failure shown", () -> ShadowToast.getTextOfLatestToast() != null);
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("TabNewDiscoverFragment");
            assertFalse(((SwipeRefreshLayout) tab.getView().findViewById(R.id.swipe_refresh)).isRefreshing());
        });
        // Switching to another tab and back resumes Discover, which must load again now that the
        // backend is up.
        main.getTabHost().setCurrentTabByTag("New_me");
        main.getTabHost().setCurrentTabByTag("TabNewDiscoverFragment");
        Idle.until("discover", () -> ((RecyclerView) main.findViewById(R.id.recyclerview_gossip)).getChildCount() > 0);
    }
}
