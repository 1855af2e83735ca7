/*
 * As a guest, opens VideosActivity for user 100003 and waits for at least three rows. It checks
 * the first row's upload text, then checks that tapping the row starts VideoDetailsActivity.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.account.Accounts;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheUsersVideosAndOpensOne() {
        Accounts.guest();
        // 100003 is an uploader of the backend stand-in's catalogue, with three videos.
        Intent intent = new Intent(mContext, VideosActivity.class).putExtra("user_id", "100003");
        VideosActivity activity = Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows are counted once laid out, since getChildAt is used right after.
        Idle.until("videos", () -> list.getChildCount() >= 3);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_upload)).getText().toString()
                .contains("Retro Reels"));

        list.getChildAt(0).performClick();
        // A short idle lets the row's click start the activity before the intent is read.
        Idle.forMillis(20);
        assertEquals(VideoDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
