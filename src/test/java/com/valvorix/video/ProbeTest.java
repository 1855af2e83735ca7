package com.valvorix.video;

import android.content.Intent;
import com.valvorix.video.uimodule.welcome.WelcomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void launch() throws Exception {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("PROBE next=" + next);
    }
}
