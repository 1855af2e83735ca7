/*
 * Plays a stream URL full screen in a VideoView with the platform media controls. A static show
 * call packs the URL and an orientation into the launch intent. onCreate reads both back, applies
 * the orientation, shows a spinner and gives the URL to the view. The prepared listener later
 * hides the spinner and starts playback.
 */
package com.valvorix.video.uimodule.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

public class LivePlayerActivity extends BaseActivity {
    private static final String EXTRA_SOURCE_URL = "source_url";
    private static final String EXTRA_PLAYER_ORIENTATION = "player_orientation";

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    public static void show(Context context, String url) {
        // Asks for sensor portrait, which onCreate does not apply, so this form leaves the
        // activity's orientation as it is.
        show(context, url, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public static void show(Context context, String url, int orientation) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra(EXTRA_SOURCE_URL, url);
        intent.putExtra(EXTRA_PLAYER_ORIENTATION, orientation);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing extra gives USER. Only SENSOR_LANDSCAPE is passed to setRequestedOrientation;
        // any other value leaves the orientation untouched.
        int orientation = intent.getIntExtra(EXTRA_PLAYER_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_USER);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(orientation);
        }
        String url = intent.getStringExtra(EXTRA_SOURCE_URL);

        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);
        // Stays visible until the prepared callback below hides it.
        mProgressBar.setVisibility(View.VISIBLE);

        mVideoView.setVideoPath(url);
        mVideoView.setOnPreparedListener(mOnPreparedListener);
    }

    /**
     * Set when the activity is constructed, so it already exists when onCreate registers it.
     */
    private final MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mProgressBar.setVisibility(View.GONE);
            mp.start();
        }
    };
}
