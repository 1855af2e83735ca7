package com.valvorix.video.uimodule.videodetails;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.qualevia.watchme.player.subtitle.SubtitleView;
import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens a video the way a list does (VideoDetailsActivity with its code) on a device on Wi-Fi,
 * where the media player shadow plays every served file as a 2 s clip.
 */
public final class Watching {
    /** Length of every served clip as the media player shadow plays it. */
    public static final int CLIP_MS = 2000;

    private Watching() {
    }

    /** Wi-Fi (a mobile network makes the player ask first) and the 2 s clips. */
    public static void onWifi() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
        Device.online();
    }

    /** A device logged in as a guest (no account), as the launch screen leaves it. */
    public static void guest() {
        onWifi();
        Context context = RuntimeEnvironment.getApplication();
        UserRepository repository = ((WatchMeApplication) context).getApplicationComponent().getUserRepository();
        repository.loginDevice(DeviceUtils.appId(), String.valueOf(System.currentTimeMillis()),
                PreferenceUtils.localeCode(context), DeviceUtils.osVersion(), DeviceUtils.appVersion(),
                DeviceUtils.modelNumber(), DeviceUtils.androidId(context), "{}", "",
                LocaleHelper.getCurrentRegionId(context), false).toBlocking().first();
        // An account an earlier test signed in on this device keeps its token in the process's
        // user cache; signing out (as the settings screen does) leaves the device's guest token.
        AtomicBoolean done = new AtomicBoolean();
        repository.requestSignOutUser(UserRepository.getUserToken(context), new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member member) {
                done.set(true);
            }

            @Override
            public void onFail(Error error) {
                done.set(true);
            }
        });
        Idle.until("sign-out", done::get);
    }

    /**
     * A new account signed in, with its profile loaded as the Me tab loads it after a sign-in
     * (the sign-in itself only keeps the token).
     */
    public static void signedIn() {
        SignedIn.newUser();
        onWifi();
        Context context = RuntimeEnvironment.getApplication();
        ((WatchMeApplication) context).getApplicationComponent().getUserRepository()
                .loadUserInfo(null, true).toBlocking().first();
    }

    public static VideoDetailsActivity open(String code) {
        return launch(code).get();
    }

    public static ActivityController<VideoDetailsActivity> launch(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra(VideoDetailsActivity.EXTRA_VIDEO_ID, code);
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
    }

    /**
     * Turns the device sideways: the screen keeps its activity (the manifest lets it handle the
     * orientation and size change) and the player takes the screen with its landscape controls.
     */
    public static void landscape(ActivityController<VideoDetailsActivity> controller) {
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        int width = config.screenWidthDp;
        config.screenWidthDp = config.screenHeightDp;
        config.screenHeightDp = width;
        controller.configurationChange(config);
        // What the window's view root does on a device: the views hear of the change too.
        controller.get().getWindow().getDecorView().dispatchConfigurationChanged(config);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SubtitleView subtitles(EasyVideoPlayer player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof SubtitleView) {
                return (SubtitleView) player.getChildAt(i);
            }
        }
        throw new AssertionError("no subtitle view");
    }

    /** The player once it plays a source whose URL names the code. */
    public static EasyVideoPlayer playing(VideoDetailsActivity activity, String code) {
        EasyVideoPlayer player = activity.findViewById(R.id.player);
        Idle.until(code + " playing", () -> player.isPlaying()
                && player.getSourceRateInfo().getSourceUrl().contains("/" + code));
        return player;
    }

    /** Lets the given play time pass on the main thread's clock. */
    public static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
