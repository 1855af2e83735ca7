/*
 * Tests the downloaded-videos overview and the per-series episode screen. Two gates hold S202's
 * second and third episodes, so the overview can be checked as the downloads finish one at a time.
 * Over that time the ongoing count goes from 2 to 1 to hidden, and the series row's subtitle grows
 * from 1 to 3 videos. Each screen is built from the intent the previous one started, through
 * Downloads.next. Deletions are confirmed through the latest AlertDialog, then checked in the DB,
 * on disk and in the list.
 */
package com.valvorix.video.uimodule.download;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingResultReceiver.class)
public class DownloadViewerActivityTest {
    @Rule
    public TemporaryFolder mStorage = new TemporaryFolder();

    @Test
    public void downloadedSeriesOpensItsEpisodesWhichCanBeDeleted() {
        Downloads.prepare(mStorage.getRoot(), "S202-1");
        ActivityController<DownloadViewerActivity> viewer;
        RecyclerView series;
        // Both gates are opened in the try header and released in turn below. S202-1 has no gate,
        // so it can complete while the other two are held.
        try (HttpGate second = HttpGate.at("S202-2.mp4"); HttpGate third = HttpGate.at("S202-3.mp4")) {
            ActivityController<DownloadPrefActivity> pref =
                    Downloads.download("S202-1", "240P", 0, 1, 2);
            second.awaitHeld();
            pref.get().findViewById(R.id.show_downloaded).performClick();
            pref.pause();
            // Downloads.next asserts that the started intent targets DownloadViewerActivity before
            // building it.
            viewer = Downloads.next(pref.get(), DownloadViewerActivity.class);
            series = viewer.get().findViewById(R.id.rv_download);
            TextView ongoing = viewer.get().findViewById(R.id.count);
            // text returns "" until the first row is laid out, so the condition keeps waiting
            // instead of failing.
            Idle.until("one downloaded, two ongoing", () -> ongoing.isShown()
                    && "2".equals(ongoing.getText().toString())
                    && "Harbor Town".equals(text(series, R.id.title))
                    && text(series, R.id.subtitle).endsWith(" 1 videos"));

            second.release();
            // Once the second episode is let through, the third episode's request reaches its
            // gate.
            third.awaitHeld();
            Idle.until("one ongoing", () -> ongoing.isShown() && "1".equals(ongoing.getText().toString())
                    && text(series, R.id.subtitle).endsWith(" 2 videos"));
            third.release();
            // With no download left ongoing, the count view is hidden.
            Idle.until("all downloaded", () -> !ongoing.isShown()
                    && text(series, R.id.subtitle).endsWith(" 3 videos"));
        }
        Downloads.tapRow(series, 0);
        viewer.pause();

        ActivityController<SeriesVideoActivity> episodes =
                Downloads.next(viewer.get(), SeriesVideoActivity.class);
        SeriesVideoActivity activity = episodes.get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // layout measures the list and lays it out at 1080x1920 so that holders exist for its
        // rows.
        Downloads.layout(rows);
        assertEquals(3, rows.getAdapter().getItemCount());
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        Downloads.layout(rows);
        // Checks only the middle episode, S202-2, in edit mode.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.button_layout).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        Downloads.untilStatus("S202-2", -1);
        Idle.until("its files deleted", () -> !new File(mStorage.getRoot(), "S202-2").exists());
        assertEquals(2, rows.getAdapter().getItemCount());
        // Only the checked episode's folder is removed, and S202-1's remains.
        assertTrue(new File(mStorage.getRoot(), "S202-1").exists());

        episodes.pause();
        // Resuming the overview makes it show the new total: two videos for the series.
        viewer.resume();
        Idle.until("two episodes left", () -> text(series, R.id.subtitle).endsWith(" 2 videos"));
    }

    @Test
    public void clearAllDeletesEveryEpisodeOfTheSeries() {
        Downloads.prepare(mStorage.getRoot(), "S202-1");
        ActivityController<DownloadPrefActivity> pref = Downloads.download("S202-1", "240P", 0, 1);
        Downloads.untilStatus("S202-1", 4);
        Downloads.untilStatus("S202-2", 4);
        pref.get().findViewById(R.id.show_downloaded).performClick();
        pref.pause();
        ActivityController<DownloadViewerActivity> viewer =
                Downloads.next(pref.get(), DownloadViewerActivity.class);
        RecyclerView series = viewer.get().findViewById(R.id.rv_download);
        Idle.until("two downloaded", () -> text(series, R.id.subtitle).endsWith(" 2 videos"));
        Downloads.tapRow(series, 0);
        viewer.pause();

        SeriesVideoActivity activity = Downloads.next(viewer.get(), SeriesVideoActivity.class).get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // After the confirm, action_clear removes every episode of the series, leaving the list
        // empty and the cache_more view visible.
        shadowOf(activity).clickMenuItem(R.id.action_clear);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        Downloads.untilStatus("S202-1", -1);
        Downloads.untilStatus("S202-2", -1);
        Idle.until("no episodes left", () -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cache_more).getVisibility());
    }

    /** The text of a view in the first row of the list, once it shows one. */
    private static String text(RecyclerView list, int id) {
        // The list is laid out first so position 0 has a holder whenever the adapter holds an
        // item.
        Downloads.layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? "" : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
