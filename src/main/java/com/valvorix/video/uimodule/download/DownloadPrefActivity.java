/*
 * Hosts a DownloadPrefFragment as its pane and passes permission results on to it; callers open it
 * through show, which puts the video id under the "video_id" extra.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class DownloadPrefActivity extends BaseActivity {

    private DownloadPrefFragment mDownloadPrefFragment;

    public static void show(Context context, String videoId) {
        Intent intent = new Intent(context, DownloadPrefActivity.class);
        Bundle b = new Bundle();
        b.putString("video_id", videoId);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        mDownloadPrefFragment = new DownloadPrefFragment();
        return mDownloadPrefFragment;
    }

    /**
     * Forwards after the base handling, which relies on onCreatePane having already set the
     * fragment field; otherwise this call hits null.
     */
    @Override
    protected void handlePermissionResult(int code, boolean granted) {
        super.handlePermissionResult(code, granted);
        mDownloadPrefFragment.handlePermissionResult(code, granted);
    }
}
