/*
 * Backs AuditView. A looping MediaPlayer streams music whose address is resolved against the
 * configured page URL, and an OkHttp download writes an APK to a file on a worker thread.
 * mMediaPlayer doubles as the playing flag, so repeated playMusic or stopMusic calls do nothing
 * extra. mDownloading blocks a second download until the first reports back. Progress and the
 * outcome are posted through a main-looper Handler, so the worker thread never calls AuditView
 * directly.
 */
package com.valvorix.video.pretender.presenter.impl;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.valvorix.video.R;
import com.valvorix.video.pretender.presenter.AuditPresenter;
import com.valvorix.video.pretender.ui.view.AuditView;
import com.valvorix.video.pretender.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Plays the cover page's music with MediaPlayer and downloads an APK with OkHttp on a worker
 * thread, reporting to the view on the main thread.
 */
public class AuditPresenterImpl implements AuditPresenter {

    private final AuditView mView;
    private final Context mContext;
    /**
     * Carries results from the download thread to the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null from playMusic until stopMusic; this reference is the only is-playing state.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Set when a download starts and cleared in the main-thread callback after it ends, so a
     * request made in between is ignored.
     */
    private boolean mDownloading;

    public AuditPresenterImpl(AuditView view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void playMusic() {
        // Returns while a player exists, whether it is still preparing or already playing, so no
        // second stream starts.
        if (mMediaPlayer != null) {
            return;
        }
        // The music sits beside the cover page, so its address is taken relative to the page's.
        String url = URI.create(mContext.getString(R.string.audit_webview_url))
                .resolve(mContext.getString(R.string.audit_music_url)).toString();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Loops, so the music and the title animation run until stopMusic.
        mMediaPlayer.setLooping(true);
        // Playback and the view's animation begin only once the stream is prepared.
        mMediaPlayer.setOnPreparedListener(player -> {
            player.start();
            mView.startAnim();
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener. stopMusic then releases the player and stops the animation.
        mMediaPlayer.setOnErrorListener((player, what, extra) -> {
            Timber.w("audit music failed %d/%d", what, extra);
            stopMusic();
            return true;
        });
        try {
            mMediaPlayer.setDataSource(url);
            // Prepares in the background so playMusic returns at once. A failing setDataSource
            // goes to the catch and is torn down the same way.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Timber.w(e, "audit music %s", url);
            stopMusic();
        }
    }

    @Override
    public void stopMusic() {
        if (mMediaPlayer != null) {
            // A released player cannot be reused, so the field is nulled and the next playMusic
            // builds a new one.
            mMediaPlayer.release();
            mMediaPlayer = null;
            mView.stopAnim();
        }
    }

    @Override
    public void downloadApk(final String url, final String filePath) {
        // A second request while one is running is dropped without any message.
        if (mDownloading) {
            return;
        }
        mDownloading = true;
        // The dialog is shown on the calling thread before the worker starts, so progress posts
        // always find it open.
        mView.showDownloadDialog();
        new Thread(() -> {
            boolean done = false;
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response and its body on every path, including
            // exceptions.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    // contentLength is -1 when the server sends no length, which the percent step
                    // below handles.
                    long total = body.contentLength();
                    long read = 0;
                    // Starts at -1 so that the first chunk, even at 0 percent, is posted.
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(new File(filePath))) {
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            read += count;
                            // Without a length the bar stays at 0 until the end.
                            int percent = total > 0 ? (int) (read * 100 / total) : 0;
                            // Posts only when the whole percentage changes. For example, a
                            // 10,000,000-byte file read in 8192-byte chunks gives about 1221 reads
                            // but only 101 posts (0 to 100).
                            if (percent != shown) {
                                shown = percent;
                                // An effectively final copy, because the lambda cannot capture the
                                // changing loop variable.
                                final int progress = percent;
                                mMainHandler.post(() -> mView.downloadProgress(progress));
                            }
                        }
                    }
                    // Set only after the file stream has closed without error, so a failure during
                    // the write or the close leaves done false.
                    done = true;
                }
            } catch (Exception e) {
                Timber.w(e, "apk download %s", url);
            }
            // The lambda needs an effectively final copy of done.
            final boolean success = done;
            mMainHandler.post(() -> {
                // Cleared first, so a new download can start even if a later view call throws.
                mDownloading = false;
                if (success) {
                    // Forces the bar to 100, which matters when no length was known and the bar
                    // stayed at 0.
                    mView.downloadProgress(100);
                }
                mView.hideDownloadDialog();
                if (success) {
                    mView.installApk(filePath);
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.message_error_download));
                }
            });
        }).start();
    }
}
