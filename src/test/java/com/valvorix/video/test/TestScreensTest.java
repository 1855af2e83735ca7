package com.valvorix.video.test;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.account.AdTestActivity;
import com.valvorix.video.uimodule.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @Test
    public void meTabTestRowsOpenTheSampleListAndTheAdSlotThatStaysEmpty() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTabByTag("New_me");
        Idle.forMillis(100);

        main.findViewById(R.id.test_viewpager).performClick();
        ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView samples = (RecyclerView) pager.getSupportFragmentManager().getFragments().get(0).getView();
        samples.measure(0, 0);
        samples.layout(0, 0, 1080, 1920);
        assertEquals(50, samples.getAdapter().getItemCount());
        assertEquals("Sample 1", ((TextView) samples.getChildAt(0)).getText().toString());

        Idle.forMillis(100);
        main.findViewById(R.id.test_recyclerview).performClick();
        RecyclerViewActivity ads = Robolectric.buildActivity(RecyclerViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup slot = ads.findViewById(R.id.container_player_baidu);
        ads.findViewById(R.id.pause).performClick();
        Idle.forMillis(200);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
        ads.findViewById(R.id.resume).performClick();
        Idle.forMillis(50);
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void adTestScreenReportsItsBannersUnfilled() {
        // Nothing in the app opens this screen; it is started as AdTestActivity.show starts it.
        AdTestActivity screen = Robolectric.buildActivity(AdTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdTestActivity.class)).setup().get();
        Idle.forMillis(100);
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ad_container_banner)).getChildCount());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ad_container_banner2)).getChildCount());
        List<String> said = ShadowLog.getLogsForTag("BannerAd").stream().map(log -> log.msg)
                .collect(Collectors.toList());
        assertTrue(said.contains("onAdFailed"));
        assertFalse(said.contains("onAdLoaded"));
    }
}
