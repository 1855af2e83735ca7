/*
 * Opens the intro pager with an intent carrying an update URL, the force-update flag and a wm_type
 * extra, then pages through its slides and taps its button. Each slide must show its own title and
 * select only its own indicator dot. The button must then start MainActivity with all three extras
 * passed on, finish the pager and set the is_old_enter preference.
 */
package com.valvorix.video.uimodule.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The intro pager as the launch screen opens it on a first run, with the update URL and FORCE
 * flag and a notification's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipActivityTest {

    @Test
    public void pagesThroughThreeSlidesAndItsButtonOpensTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, SwipActivity.class)
                .putExtra(MainActivity.EXTRA_URL, "http://127.0.0.1/app.apk")
                .putExtra(MainActivity.EXTRA_APP_FORCE_UPDATE, true)
                .putExtra("wm_type", "video");
        SwipActivity swip = Robolectric.buildActivity(SwipActivity.class, intent).setup().get();
        ViewPager pager = swip.findViewById(R.id.view_pager);
        TextView title = swip.findViewById(R.id.tv_title);
        ViewGroup dots = swip.findViewById(R.id.ll_indictor);
        // Exactly three slides, matching the three indicator dots checked below.
        assertEquals(3, pager.getAdapter().getCount());
        Set<CharSequence> titles = new HashSet<>();
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            // Idling the main looper after each page change lets the pager's callbacks run, so the
            // title and dots are read after they update.
            shadowOf(Looper.getMainLooper()).idle();
            titles.add(title.getText().toString());
            for (int dot = 0; dot < 3; dot++) {
                // Only the dot at the current index is selected; for page 1, dots 0 and 2 must be
                // unselected.
                assertEquals(dot == page, dots.getChildAt(dot).isSelected());
            }
        }
        // Three distinct titles over three pages means no slide repeats another's title.
        assertEquals(3, titles.size());

        swip.findViewById(R.id.iv_tomain).performClick();
        // Lets the button's debouncing listener enable clicks again, for the tests after this one.
        shadowOf(Looper.getMainLooper()).idle();
        // These extras were put only on the pager's own intent, so the pager must copy them onto
        // the MainActivity intent.
        Intent main = shadowOf(swip).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", main.getStringExtra(MainActivity.EXTRA_URL));
        assertTrue(main.getBooleanExtra(MainActivity.EXTRA_APP_FORCE_UPDATE, false));
        assertEquals("video", main.getStringExtra("wm_type"));
        assertTrue(swip.isFinishing());
        // The launch screen reads this to skip the pager from now on.
        assertTrue(PreferenceUtils.getBoolean(context, "is_old_enter"));
    }
}
