/*
 * Answers BaseActivity's pane hooks with true and a fresh SettingFragment, unlike the sibling
 * settings screens, which return false and null.
 */
package com.valvorix.video.uimodule.settings;

import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class SettingActivity extends BaseActivity {
    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return SettingFragment.newInstance();
    }
}
