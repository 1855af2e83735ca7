/*
 * Screen that hosts a DownloadsViewerFragment, opened through one of two static helpers, with or
 * without a result request. The fragment created in onCreatePane is kept so that back presses
 * reach it first.
 */
package com.valvorix.video.uimodule.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class DownloadViewerActivity extends BaseActivity {
  private DownloadsViewerFragment mDownloadsViewerFragment;

  public static void showDownloadViewer(Context context) {
    final Intent intent = new Intent(context, DownloadViewerActivity.class);
    context.startActivity(intent);
  }

  public static void showDownloadViewerForResult(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, DownloadViewerActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override protected boolean shouldInsertFragment() {
    return true;
  }

  @Override protected Fragment onCreatePane() {
    mDownloadsViewerFragment = DownloadsViewerFragment.newInstance();
    return mDownloadsViewerFragment;
  }

  @Override
  public void onBackPressed() {
    // The fragment consumes back by returning true. Otherwise, or before the pane exists, default
    // back handling runs.
    if (mDownloadsViewerFragment == null || !mDownloadsViewerFragment.onBackPressed()) {
      super.onBackPressed();
    }
  }
}
