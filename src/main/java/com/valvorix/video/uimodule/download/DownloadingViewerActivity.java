/*
 * Activity that hosts DownloadingViewerFragment as its only pane; the overview row's content tap
 * opens it.
 */
package com.valvorix.video.uimodule.download;

import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class DownloadingViewerActivity extends BaseActivity {

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return new DownloadingViewerFragment();
    }
}
