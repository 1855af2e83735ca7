package com.valvorix.video.uimodule.download;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import static org.junit.Assert.assertFalse;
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
        ActivityController<DownloadPrefActivity> pref = Downloads.download("S202-1", "240P", 0, 1);
        Downloads.untilStatus("S202-1", 4);
        Downloads.untilStatus("S202-2", 4);
        pref.get().findViewById(R.id.show_downloaded).performClick();
        pref.pause();

        ActivityController<DownloadViewerActivity> viewer =
                Downloads.next(pref.get(), DownloadViewerActivity.class);
        RecyclerView series = viewer.get().findViewById(R.id.rv_download);
        Idle.until("the series", () -> series.getAdapter().getItemCount() == 1);
        Downloads.layout(series);
        TextView title = series.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Harbor Town", title.getText().toString());
        Downloads.tapRow(series, 0);
        viewer.pause();

        ActivityController<SeriesVideoActivity> episodes =
                Downloads.next(viewer.get(), SeriesVideoActivity.class);
        SeriesVideoActivity activity = episodes.get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        Downloads.layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        Downloads.layout(rows);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.button_layout).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        Downloads.untilStatus("S202-2", -1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertFalse(new File(mStorage.getRoot(), "S202-2").exists());
        assertTrue(new File(mStorage.getRoot(), "S202-1").exists());

        episodes.pause();
        viewer.resume();
        Idle.until("one episode left", () -> series.findViewHolderForAdapterPosition(0) != null
                && ((TextView) series.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.subtitle)).getText().toString().endsWith("1 videos"));
    }
}
