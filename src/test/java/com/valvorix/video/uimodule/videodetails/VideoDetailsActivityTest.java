/*
 * Checks playback on the video details screen under Robolectric. The media player shadow plays
 * every file as a clip of Watching.CLIP_MS, and play time passes only when the main looper is
 * idled. history() reads the content provider's play history row for a code, so tests can assert
 * the stored position, parent and rate after a pause. Further tests cover the watching-time
 * counter, resuming a series at its most recently modified episode, moving on to the next episode
 * at the end, and the prompt shown before playing on a mobile network.
 */
package com.valvorix.video.uimodule.videodetails;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: a video opened from a list plays, and its play history is kept. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    /**
     * Returns the first row for the code, or null when the cursor is null or empty;
     * try-with-resources skips closing a null cursor.
     */
    private static PlayHistory history(String code) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor c = resolver.query(ProviderContract.PlayHistory.CONTENT_URI, null, "code = ?",
                new String[]{code}, null)) {
            return c != null && c.moveToFirst() ? new PlayHistory(c) : null;
        }
    }

    @Test
    public void playsTheVideoAndStoresWhereItWasPaused() {
        // A guest session is enough for playback, and guest() also sets Wi-Fi so the player does
        // not stop to ask about mobile data.
        Watching.guest();
        VideoDetailsActivity activity = Watching.open("M101");
        EasyVideoPlayer player = Watching.playing(activity, "M101");
        // The source starts at 240P, the rate the stored history must carry below.
        assertEquals("240P", player.getSourceRateInfo().getRateName());

        // Advances 1200 ms of play on the main clock; after the pause the test waits for a row at
        // or past 1200.
        Watching.play(1200);
        player.pause();
        Idle.until("history saved", () -> history("M101") != null && history("M101").getPosition() >= 1200);
        // For a single video the parent code is the video's own code.
        assertEquals("M101", history("M101").getParentCode());
        assertEquals("240P", history("M101").getRate());
    }

    @Test
    public void countsEachWatchedSpanOnceInTheWatchingTime() throws InterruptedException {
        Watching.guest();
        EasyVideoPlayer player = Watching.playing(Watching.open("M101"), "M101");
        String key = player.getContext().getString(R.string.pref_key_watching_time);
        // The counter is a stored preference that outlives one test, so only its increase from
        // this baseline is compared.
        long before = PreferenceUtils.getLong(player.getContext(), key);

        // Each span is counted as the smaller of play and wall time, so the wall time is let pass.
        Watching.play(500);
        Thread.sleep(600);
        player.pause();
        // Restarting opens a second span; the pause before it must have closed the first span so
        // that span is not counted again.
        player.start();
        Watching.play(500);
        Thread.sleep(600);
        player.pause();
        // Counting a span twice would push the increase past the player's position: two 500 ms
        // spans counted twice would add 2000, more than the roughly 1000 ms played.
        assertTrue(PreferenceUtils.getLong(player.getContext(), key) - before <= player.getCurrentPosition());
    }

    @Test
    public void resumesTheLastWatchedEpisodeAtItsRateAndPosition() {
        Watching.guest();
        long now = System.currentTimeMillis();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Two episodes of series S201 are stored: episode 1 is a minute older at 700 ms and 240P,
        // and episode 2 is newest at 1500 ms and 360P.
        resolver.insert(ProviderContract.PlayHistory.CONTENT_URI, new PlayHistory("S201-1").parentCode("S201")
                .position(700).rate("240P").modifiedTime(now - 60_000).toContentValues());
        resolver.insert(ProviderContract.PlayHistory.CONTENT_URI, new PlayHistory("S201-2").parentCode("S201")
                .position(1500).rate("360P").modifiedTime(now).toContentValues());

        // The series itself is opened: the episode watched last plays, where it stopped.
        EasyVideoPlayer player = Watching.playing(Watching.open("S201"), "S201-2");
        // The newer row wins by modified time, so both its rate and its position are restored.
        assertEquals("360P", player.getSourceRateInfo().getRateName());
        assertTrue(player.getCurrentPosition() >= 1500);
    }

    @Test
    public void goesOnToTheNextEpisodeAtTheEnd() {
        Watching.guest();
        VideoDetailsActivity activity = Watching.open("S201-1");
        Watching.playing(activity, "S201-1");

        // Playing a whole clip reaches the end, after which the portrait next-episode title must
        // show the following episode.
        Watching.play(Watching.CLIP_MS);
        Idle.until("next episode offered", () -> {
            TextView next = activity.findViewById(R.id.next_video_title_portrait);
            return next != null && next.getText().toString().contains("Market");
        });
        // The episode ended: the next start of it begins from the start.
        assertEquals(0, history("S201-1").getPosition());

        // After a further 6100 ms the player must be playing S201-2 with no click, so the move to
        // the next episode is automatic.
        Watching.play(6100);
        Watching.playing(activity, "S201-2");
    }

    @Test
    public void onAMobileNetworkAsksBeforePlaying() {
        Watching.guest();
        // Replaces the Wi-Fi network that guest() set with a connected mobile network.
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class));
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Device.online();
        VideoDetailsActivity activity = Watching.open("M102");
        TextView notice = activity.findViewById(R.id.wcmp_notice);
        Idle.until("mobile data prompt", () -> notice.isShown());
        assertEquals(activity.getString(R.string.message_prompting_mobile_network), notice.getText().toString());
        EasyVideoPlayer player = activity.findViewById(R.id.player);
        // Before the user agrees, the player must not even prepare the source.
        assertFalse(player.isPrepared());

        // Confirming the prompt is the only step between the notice and playback of M102.
        activity.findViewById(R.id.wcmp_notice_ok).performClick();
        Watching.playing(activity, "M102");
    }
}
