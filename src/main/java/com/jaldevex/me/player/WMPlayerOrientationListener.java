/*
 * Listens to the device's rotation sensor and switches the hosting activity between sensor
 * portrait and sensor landscape. It only does so when the system auto-rotate setting is on.
 * Optionally it finishes the activity instead when the device is turned to portrait. The activity
 * is resolved from the context once at construction, and all decisions use it.
 */
package com.jaldevex.me.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.OrientationEventListener;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.jaldevex.me.player.utils.WMPUtil;

/**
 * 重力感应，处理横竖屏切换
 */
public class WMPlayerOrientationListener extends OrientationEventListener {

    /**
     * May be null when the context yields no AppCompatActivity, and then every orientation event
     * is ignored.
     */
    private final AppCompatActivity mActivity;
    private final WMUniformPlayerView mPlayerView;

    /**
     * 如果发现竖屏且开启自动旋转，退出Activity
     */
    private boolean mAutoExitIfPortrait;

    public WMPlayerOrientationListener(@NonNull Context context, @NonNull WMUniformPlayerView playerView) {
        super(context);
        mActivity = WMPUtil.getAppCompActivity(context);
        mPlayerView = playerView;
    }

    public void setAutoExitIfPortrait(boolean autoExitIfPortrait) {
        mAutoExitIfPortrait = autoExitIfPortrait;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Events that arrive while the activity is being recreated for a configuration change are
        // dropped, so no new orientation is requested mid-recreation.
        if (mActivity == null || mActivity.isChangingConfigurations()) {
            return;
        }

        // Read on every event, so switching the system auto-rotate setting takes effect
        // immediately.
        boolean autoOrientationEnabled = WMPUtil.isAutoOrientationEnabled(mActivity);
        // Only readings within 5 degrees of 0/180 (portrait) or 90/270 (landscape) take effect,
        // and angles in between change nothing. The flat-device value -1 changes nothing either.
        if ((orientation != ORIENTATION_UNKNOWN && orientation < 5) || orientation > 355
                || (orientation > 175 && orientation < 185)) {
            // 竖屏方向
            if (autoOrientationEnabled) {
                // With auto-exit on, turning to portrait closes the activity instead of rotating
                // it.
                if (mAutoExitIfPortrait) {
                    mActivity.finish();
                } else {
                    // Sensor portrait lets the system pick either upright or upside-down portrait.
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }
        } else if ((orientation > 85 && orientation < 95) || (orientation > 265 && orientation < 275)) {
            // With auto-rotate off, landscape readings are ignored just like portrait ones.
            if (!autoOrientationEnabled) {
                return;
            }
            // Example: a reading of 92 falls in 85–95 and requests sensor landscape. A reading of
            // 45 matches neither range and changes nothing.
            mActivity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
}
