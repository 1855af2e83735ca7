/*
 * Tests the download preferences screen end to end. Downloads.prepare signs in a user, points the
 * storage setting at a temporary folder and binds PipelineService. The test then taps the second
 * episode of series S201 at 360P and waits for its row to reach status 4. It checks the segment
 * files in a folder named after the episode code and the completion notification. Last, the
 * download-all button and its confirm dialog queue the remaining episodes.
 */
package com.valvorix.video.uimodule.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingResultReceiver.class)
public class DownloadPrefActivityTest {
    /**
     * A fresh folder per test serves as the storage setting, so runs never share files.
     */
    @Rule
    public TemporaryFolder mStorage = new TemporaryFolder();

    @Test
    public void tappedEpisodeThenTheRestAreDownloadedIntoTheStorageSetting() {
        Downloads.prepare(mStorage.getRoot(), "S201-1");

        // Position 1 is S201-2, the only episode tapped here, which is why no S201-1 folder may
        // exist yet.
        DownloadPrefActivity screen = Downloads.download("S201-1", "360P", 1).get();

        Downloads.untilStatus("S201-2", 4);
        Video episode = Downloads.row("S201-2");
        File dir = new File(mStorage.getRoot(), "S201-2");
        assertEquals(dir, new File(episode.getLocalFilePath()).getParentFile());
        assertTrue(new File(dir, "seg0.ts").length() > 0 && new File(dir, "seg1.ts").length() > 0);
        assertFalse(new File(mStorage.getRoot(), "S201-1").exists());
        Context app = RuntimeEnvironment.getApplication();
        // Reads the notification posted under id 2 and checks that its title is the
        // downloaded-video text.
        Notification done = shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals(app.getString(R.string.text_title_notification_video_downloaded),
                shadowOf(done).getContentTitle());

        screen.findViewById(R.id.download_all).performClick();
        // On a mobile network the screen asks first.
        Idle.forMillis(50);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        // S201-1 and S201-3 were never tapped, so they reach status 4 only through the
        // download-all confirm.
        Downloads.untilStatus("S201-1", 4);
        Downloads.untilStatus("S201-3", 4);
        assertEquals(app.getString(R.string.message_success_all_episodes_enqueued),
                ShadowToast.getTextOfLatestToast());
    }
}
