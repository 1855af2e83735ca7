/*
 * Checks that leaving the simple full-screen player while its next-video countdown runs leaves no
 * countdown step pending. The player gets one stream and a one-item list, and plays until the end
 * of a faked 4 s video. The test then waits for the tips view to show and for the handler to hold
 * message 1. Back is pressed and the activity is destroyed, after which the handler must hold no
 * message 1.
 */
package com.valvorix.video.uimodule.hybrid.newplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.jaldevex.me.player.data.Media;
import com.valvorix.video.Idle;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.vo.StaticPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleFullScreenPlayerTest {

    @Test
    public void leavingDuringTheNextVideoCountdownEndsIt() {
        // Every shadow media player reports a 4000 ms length, so advancing the main looper 4100 ms
        // below carries playback just past the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleFullScreenPlayer.class)
                .putExtra("media_data", new Media("M101",
                        Uri.parse(ApiGenerator.BASE_URL_EPG + "media/M101/index.m3u8"), "Ocean Depths", 0L))
                .putParcelableArrayListExtra("videolist", new ArrayList<>(Collections.singletonList(new StaticPost())));
        ActivityController<SimpleFullScreenPlayer> controller =
                Robolectric.buildActivity(SimpleFullScreenPlayer.class, intent).setup();
        SimpleFullScreenPlayer player = controller.get();
        Idle.until("playing", player.playerView::isPlaying);
        // The end of the video starts the countdown: "3s later for next one", then a step a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        Idle.until("countdown", () -> player.tips.getVisibility() == View.VISIBLE);
        // Message 1 on the player's handler stands for the pending countdown while the tips view
        // is visible; the same check after back and destroy proves no step outlives the screen.
        assertTrue(player.mHandler.hasMessages(1));

        player.onBackPressed();
        controller.pause().stop().destroy();
        assertFalse(player.mHandler.hasMessages(1));
    }
}
