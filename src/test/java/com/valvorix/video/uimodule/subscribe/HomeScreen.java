package com.valvorix.video.uimodule.subscribe;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's home tab with its channel tabs loaded from the backend stand-in; open(name)
 * selects the named channel's tab and returns its page once that page has its view.
 */
public final class HomeScreen {
    private static ActivityController<MainActivity> sController;

    private HomeScreen() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(String channel) {
        sController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = sController.get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        Idle.until("channel tabs", () -> tabs.getTabCount() > 0);
        int position = tabOf(tabs, channel);
        tabs.getTabAt(position).select();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Idle.until("channel page", () -> pager.getCurrentItem() == position);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        Idle.until("channel page view", () -> page.getView() != null);
        return (T) page;
    }

    /** The user leaves the main screen for another one and comes back. */
    public static void leaveAndComeBack() {
        sController.pause().stop().restart().start().resume();
    }

    private static int tabOf(TabLayout tabs, String channel) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (channel.contentEquals(((TextView) tabs.getTabAt(i).getCustomView()).getText())) {
                return i;
            }
        }
        throw new AssertionError("no tab " + channel);
    }
}
