/*
 * Tests the ongoing-downloads list and its pause-all/start-all controller. Two episodes of S201 at
 * 360P are queued, and the gate on S201-1's second segment holds the first episode partway
 * through. The list is reached through the downloaded-videos overview. The test pauses everything,
 * then checks which segments are on disk and how the labels change. It then starts everything
 * again and waits for both episodes to finish and the list to empty.
 */
package com.valvorix.video.uimodule.download;

import android.app.Notification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.background.PipelineService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingResultReceiver.class)
public class DownloadingViewerActivityTest {
    @Rule
    public TemporaryFolder mStorage = new TemporaryFolder();

    @Test
    public void ongoingDownloadsShowProgressAndPauseAndResumeAll() {
        PipelineService service = Downloads.prepare(mStorage.getRoot(), "S201-1");
        File dir = new File(mStorage.getRoot(), "S201-1");
        try (HttpGate gate = HttpGate.at("S201-1/seg1.ts")) {
            ActivityController<DownloadPrefActivity> pref = Downloads.download("S201-1", "360P", 0, 1);
            gate.awaitHeld();
            Notification progress = shadowOf(service).getLastForegroundNotification();
            // The gate holds seg1 while seg0 is written, and the notification reports 50 at that
            // point; the row's progress bar below agrees.
            assertEquals(50, shadowOf(progress).getProgress());
            pref.get().findViewById(R.id.show_downloaded).performClick();
            pref.pause();
            ActivityController<DownloadViewerActivity> viewer =
                    Downloads.next(pref.get(), DownloadViewerActivity.class);
            TextView count = viewer.get().findViewById(R.id.count);
            // The overview counts the 2 queued episodes as ongoing.
            Idle.until("the overview", () -> "2".equals(count.getText().toString()));
            viewer.get().findViewById(R.id.content).performClick();
            viewer.pause();
            ActivityController<DownloadingViewerActivity> ongoing =
                    Downloads.next(viewer.get(), DownloadingViewerActivity.class);
            RecyclerView rows = ongoing.get().findViewById(R.id.recycler_view);
            Idle.until("two rows", () -> rows.getAdapter().getItemCount() == 2);
            Downloads.layout(rows);
            ProgressBar first = rows.getChildAt(0).findViewById(R.id.progress);
            assertEquals(50, first.getProgress());
            TextView controller = ongoing.get().findViewById(R.id.controller);
            assertEquals(ongoing.get().getString(R.string.action_pause_all), controller.getText());

            // Pause-all is clicked while seg1 is held, and the release afterwards lets that
            // request return into a paused download.
            controller.performClick();
            gate.release();
            Downloads.untilStatus("S201-1", 3);
            Downloads.untilStatus("S201-2", 3);
            Downloads.settle();
            assertTrue(new File(dir, "seg0.ts").exists());
            // Only the segment written before the pause is on disk; seg1.ts appears only after the
            // resume.
            assertFalse(new File(dir, "seg1.ts").exists());
            Downloads.layout(rows);
            TextView state = rows.getChildAt(0).findViewById(R.id.status);
            assertEquals(ongoing.get().getString(R.string.text_download_state_paused), state.getText());
            assertEquals(ongoing.get().getString(R.string.action_start_all), controller.getText());

            // Start-all resumes both episodes. Finished downloads leave the list, and the notice
            // view is visible once the list is empty.
            controller.performClick();
            Idle.until("both downloaded", () -> rows.getAdapter().getItemCount() == 0
                    && Downloads.row("S201-1").getDownloadStatus() == 4
                    && Downloads.row("S201-2").getDownloadStatus() == 4);
            assertTrue(new File(dir, "seg1.ts").exists());
            assertEquals(View.VISIBLE, ongoing.get().findViewById(R.id.notice_view).getVisibility());
        }
    }
}
