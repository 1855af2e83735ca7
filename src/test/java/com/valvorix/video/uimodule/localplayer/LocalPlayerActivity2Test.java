/*
 * Plays a downloaded episode end to end and checks that playback resumes from the position kept
 * when the screen closed. A download is prepared under a temporary folder, started, paused and
 * awaited, and is then listed on the series screen. Tapping that row starts LocalPlayerActivity2.
 * The playlist and its segments are served over a local HTTP server on port 8081, so the media
 * player's data source is a localhost URL rather than the file. After 7 s of play the screen is
 * destroyed, the play history must hold at least 7000 ms, and a second tap must start from there.
 */
package com.valvorix.video.uimodule.localplayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.download.Downloads;
import com.valvorix.video.uimodule.download.SeriesVideoActivity;
import com.valvorix.video.uimodule.download.ShadowPostingResultReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingResultReceiver.class)
public class LocalPlayerActivity2Test {
    @Rule
    public TemporaryFolder mStorage = new TemporaryFolder();

    @Test
    public void downloadedPlaylistPlaysThroughTheLocalServerFromTheKeptPosition() throws IOException {
        // Downloads is a test helper; the download is paused and then awaited until the helper
        // reports status 4 before the series screen lists it.
        Downloads.prepare(mStorage.getRoot(), "S201-1");
        Downloads.download("S201-1", "360P", 0).pause();
        Downloads.untilStatus("S201-1", 4);
        AtomicReference<MediaPlayer> player = new AtomicReference<>();
        // Keeps whichever MediaPlayer the activity creates, so the test can read its data source,
        // playing state and position.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(mediaPlayer));
        // A 60 s length keeps the 7 s of play below well inside the video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));

        ArrayList<Video> episodes = new ArrayList<>();
        episodes.add(Downloads.row("S201-1"));
        SeriesVideoActivity series = Robolectric.buildActivity(SeriesVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeriesVideoActivity.class)
                        .putParcelableArrayListExtra("episode_list", episodes)).setup().get();
        Downloads.tapRow(series.findViewById(R.id.recycler_view), 0);
        ActivityController<LocalPlayerActivity2> local =
                Downloads.next(series, LocalPlayerActivity2.class);
        Idle.until("playing", () -> player.get() != null && player.get().isPlaying());

        File playlist = new File(Downloads.row("S201-1").getLocalFilePath());
        // The server exposes the playlist by its bare file name at the root, and the player must
        // be pointed at that URL.
        String served = "http://127.0.0.1:8081/" + playlist.getName();
        assertEquals(DataSource.toDataSource(served), shadowOf(player.get()).getDataSource());
        File dir = playlist.getParentFile();
        // The served playlist names seg1.ts, and the segment fetched from the server matches the
        // file in the playlist's folder byte for byte.
        assertTrue(new String(get(served), "UTF-8").contains("seg1.ts"));
        assertArrayEquals(Files.toByteArray(new File(dir, "seg1.ts")), get("http://127.0.0.1:8081/seg1.ts"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        local.pause().stop().destroy();
        PlayHistoryRepository history = ((WatchMeApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().getPlayHistoryRepository();
        Idle.until("the position kept", () -> history.fetchPlayHistory("S201-1").toBlocking()
                .first().getPosition() >= 7000);

        // Clearing the kept player makes the next wait see only the player created for the second
        // opening.
        player.set(null);
        Downloads.tapRow(series.findViewById(R.id.recycler_view), 0);
        local = Downloads.next(series, LocalPlayerActivity2.class);
        Idle.until("playing again", () -> player.get() != null && player.get().isPlaying());
        // At least 7000 ms means the second opening started from the stored position rather than
        // from zero.
        assertTrue(player.get().getCurrentPosition() >= 7000);
        local.pause().stop().destroy();
    }

    /**
     * Reads the whole body at the URL into memory; try-with-resources closes the stream even when
     * the read fails.
     */
    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return ByteStreams.toByteArray(in);
        }
    }
}
