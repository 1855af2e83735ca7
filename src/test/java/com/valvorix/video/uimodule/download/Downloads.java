package com.valvorix.video.uimodule.download;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.background.PipelineService;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the download tests share: the state a device and a signed-in user bring to the download
 * screens, and the steps the download preferences screen takes a user through.
 */
public final class Downloads {
    private Downloads() {
    }

    /**
     * Signs a user in, names the folder in the storage setting (with free space, which Robolectric's
     * StatFs reports only when told), grants the storage permission the user grants on a device,
     * and binds the real PipelineService (Robolectric runs no service on its own). The episodes of
     * the code are loaded into the DB as the player screen does before its download button.
     */
    public static PipelineService prepare(File storage, String code) {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.newUser();
        PreferenceUtils.saveString(app, app.getString(R.string.pref_key_storage_setting),
                storage.getPath());
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 19, 1 << 19);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PipelineService service = Robolectric.buildService(PipelineService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PipelineService.class), service.onBind(null));
        ((WatchMeApplication) app).getApplicationComponent().getVideosRepository()
                .fetchVideoPlaylistByCode(code, false).toBlocking().first();
        return service;
    }

    /** Opens the download screen for the code, picks the rate and taps the episodes in turn. */
    public static ActivityController<DownloadPrefActivity> download(String code, String rate,
            int... positions) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadPrefActivity.class)
                .putExtra("video_id", code);
        ActivityController<DownloadPrefActivity> controller =
                Robolectric.buildActivity(DownloadPrefActivity.class, intent).setup();
        DownloadPrefActivity activity = controller.get();
        RecyclerView episodes = activity.findViewById(R.id.recycler_view);
        TextView rates = activity.findViewById(R.id.download_rates);
        Idle.until("episodes and rates", () -> episodes.getAdapter().getItemCount() > 0
                && rates.getText().length() > 0);
        rates.performClick();
        ListView list = activity.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rate.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        layout(episodes);
        for (int position : positions) {
            episodes.findViewHolderForAdapterPosition(position).itemView.performClick();
            String episode = ((DownloadPrefPresenter.VideoWithRates) ((BaseQuickAdapter) episodes
                    .getAdapter()).getItem(position)).mVideo.getCode();
            Idle.until(episode + " queued", () -> row(episode).getDownloadStatus() > 0);
        }
        return controller;
    }

    public static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    /** The DB row of the code, as the download screens read it. */
    public static Video row(String code) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                ProviderContract.Video.CONTENT_URI, null, "code = ?", new String[]{code}, null)) {
            return c != null && c.moveToFirst() ? new Video.Builder().consumeCursor(c).build() : null;
        }
    }

    /** The list of ongoing downloads, as the app opens it from its notification. */
    public static ActivityController<DownloadingViewerActivity> ongoing() {
        return Robolectric.buildActivity(DownloadingViewerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadingViewerActivity.class)).setup();
    }

    /** Taps the row of the code in a list of download rows. */
    public static void tapRow(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that the given one started last, as the system would. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits until the download service has finished what it is doing. */
    public static void settle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("PipelineService".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void untilStatus(String code, int status) {
        Idle.until(code + " in status " + status, () -> row(code).getDownloadStatus() == status);
    }
}
