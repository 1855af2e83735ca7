/*
 * Tests pause, resume, link renewal and delete from the ongoing-downloads list,
 * DownloadingViewerActivity. Each test prepares storage and the service, then starts downloads
 * through DownloadPrefActivity. An HttpGate on a chosen server file keeps a transfer in flight
 * while the test taps rows of the list, and release lets it go on. Results are read from the
 * provider rows and the files in the temporary folder. Those files are compared with the bytes the
 * server returns for the URL the row stores.
 */
package com.valvorix.video.uimodule.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pausing, resuming and deleting downloads from the list of ongoing downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingResultReceiver.class)
public class DownloadRulesTest {
    @Rule
    public TemporaryFolder mStorage = new TemporaryFolder();

    @Test
    public void pausedDownloadsResumeWhereTheyStopped() throws IOException {
        Downloads.prepare(mStorage.getRoot(), "S202-1");
        try (HttpGate gate = HttpGate.at("S202-1.mp4")) {
            ActivityController<DownloadPrefActivity> pref = Downloads.download("S202-1", "240P", 0, 1, 2);
            gate.awaitHeld();
            // The prefs activity is paused before the ongoing list is built, as happens when one
            // screen opens over another.
            pref.pause();
            RecyclerView rows = Downloads.ongoing().get().findViewById(R.id.recycler_view);
            // One row for each tapped position: 0, 1 and 2.
            Idle.until("three rows", () -> rows.getAdapter().getItemCount() == 3);
            // Rows 0 and 1 are tapped while the gate is held, which moves S202-1 and S202-2 to
            // status 3. S202-3 is left alone and reaches status 4 once the gate opens.
            Downloads.tapRow(rows, 0);
            Downloads.tapRow(rows, 1);
            gate.release();
            Downloads.untilStatus("S202-3", 4);
            assertEquals(3, Downloads.row("S202-1").getDownloadStatus());
            assertEquals(3, Downloads.row("S202-2").getDownloadStatus());
            File partial = new File(Downloads.row("S202-1").getLocalFilePath());
            byte[] whole = get(Downloads.row("S202-1").getUrl());
            // The file is non-empty but shorter than the full response, so the bytes written
            // before the pause stay on disk.
            assertTrue(partial.length() > 0 && partial.length() < whole.length);

            // The rows are tapped again in reverse order. The final file equals the server's
            // response byte for byte, so resuming on top of the partial file produced the whole
            // content.
            Downloads.tapRow(rows, 1);
            Downloads.tapRow(rows, 0);
            Downloads.untilStatus("S202-1", 4);
            Downloads.untilStatus("S202-2", 4);
            assertArrayEquals(whole, Files.toByteArray(partial));
        }
    }

    @Test
    public void expiredLinkIsRenewedWhenTheServerRefusesIt() throws IOException {
        Downloads.prepare(mStorage.getRoot(), "C301");
        try (HttpGate gate = HttpGate.at("C301.mp4")) {
            ActivityController<DownloadPrefActivity> pref = Downloads.download("C301", "240P", 0);
            gate.awaitHeld();
            pref.pause();
            ActivityController<DownloadingViewerActivity> ongoing = Downloads.ongoing();
            RecyclerView rows = ongoing.get().findViewById(R.id.recycler_view);
            Idle.until("the row", () -> rows.getAdapter().getItemCount() == 1);
            Downloads.tapRow(rows, 0);
            gate.release();
            // settle idles the PipelineService looper, then the main looper, so the pause is
            // recorded before the list is torn down.
            Downloads.settle();
            ongoing.pause().stop().destroy();
        }
        // The link kept from before names a ticket the server has forgotten.
        Video paused = Downloads.row("C301");
        // The regex replaces only the ticket value; for example "...&ticket=X1&..." becomes
        // "...&ticket=expired&..." and every other parameter is kept.
        String stale = paused.getUrl().replaceFirst("ticket=\\w+", "ticket=expired");
        ContentValues link = new ContentValues();
        link.put("url", stale);
        // The stale URL is written straight into the provider row, by its id, before a fresh list
        // is opened.
        RuntimeEnvironment.getApplication().getContentResolver().update(ContentUris.withAppendedId(
                ProviderContract.Video.CONTENT_URI, paused.getId()), link, null, null);

        RecyclerView rows = Downloads.ongoing().get().findViewById(R.id.recycler_view);
        Idle.until("the row", () -> rows.getAdapter().getItemCount() == 1);
        Downloads.tapRow(rows, 0);
        Downloads.untilStatus("C301", 4);
        Video done = Downloads.row("C301");
        // After resuming, the row holds a different URL, and the file equals what that new URL
        // serves.
        assertNotEquals(stale, done.getUrl());
        assertArrayEquals(get(done.getUrl()), Files.toByteArray(new File(done.getLocalFilePath())));
    }

    @Test
    public void deletingARunningDownloadRemovesItsFilesAndRow() {
        Downloads.prepare(mStorage.getRoot(), "S201-1");
        // Position 2 is S201-3; the gate on its second segment keeps it mid-download during the
        // delete.
        try (HttpGate gate = HttpGate.at("S201-3/seg1.ts")) {
            ActivityController<DownloadPrefActivity> pref = Downloads.download("S201-1", "360P", 2);
            gate.awaitHeld();
            pref.pause();
            DownloadingViewerActivity activity = Downloads.ongoing().get();
            RecyclerView rows = activity.findViewById(R.id.recycler_view);
            Idle.until("the row", () -> rows.getAdapter().getItemCount() == 1);
            // Edit mode, select all, delete, then the confirm button. The main looper is idled
            // after each step so the next view or dialog exists.
            shadowOf(activity).clickMenuItem(R.id.action_edit);
            activity.findViewById(R.id.select_all).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.delete).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Released only after the delete, so the held request returns into a download that has
            // already been removed.
            gate.release();
            // -1 is the status this row reaches after the delete.
            Downloads.untilStatus("S201-3", -1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            File dir = new File(mStorage.getRoot(), "S201-3");
            // The DB row itself stays, with an empty local path, while the list item and the
            // episode's folder are gone.
            Idle.until("the row, its files and its download state gone", () -> !dir.exists()
                    && rows.getAdapter().getItemCount() == 0
                    && Downloads.row("S201-3").getLocalFilePath().isEmpty());
        }
    }

    /**
     * Reads the whole response of the URL, used as the expected content of a downloaded file.
     */
    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return ByteStreams.toByteArray(in);
        }
    }
}
