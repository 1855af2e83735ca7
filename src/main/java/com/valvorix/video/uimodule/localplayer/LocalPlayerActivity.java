/*
 * Hosts LocalPlayerFragment in an activity that keeps the system bars hidden while a downloaded
 * video plays. show packs the video into the intent, and onCreatePane turns the intent's extras
 * into the fragment's arguments. After onCreate hides the system UI, a visibility listener on the
 * window's decor view re-hides it two seconds after the bars come back.
 */
package com.valvorix.video.uimodule.localplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Video;

public class LocalPlayerActivity extends BaseActivity {

  /**
   * Set in onCreate before the listener is registered; the listener posts its delayed hide on this
   * view, so the order there matters.
   */
  private View mDecorView;
  private final View.OnSystemUiVisibilityChangeListener mSystemUiVisibilityChangeListener =
      new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
          // The bars counting as shown means the FULLSCREEN bit is clear: for example, when a
          // touch brings them back, visibility & SYSTEM_UI_FLAG_FULLSCREEN is 0 and a hide is
          // scheduled 2000 ms later.
          if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            mDecorView.postDelayed(new Runnable() {
              @Override
              public void run() {
                LocalPlayerActivity.this.hideSystemUIAfterInterval();
              }
            }, 2000);
          }
        }
      };

  /**
   * The video travels as a Parcelable under "com.valvorix.video.DATA", the same key
   * LocalPlayerFragment reads from its arguments.
   */
  public static void show(Context context, Video episode) {
    Intent intent = new Intent(context, LocalPlayerActivity.class);
    Bundle b = new Bundle();
    b.putParcelable("com.valvorix.video.DATA", episode);
    intent.putExtras(b);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Hides the system UI as the activity opens; the listener below only handles the bars
    // reappearing later.
    super.hideSystemUIAfterInterval();
    mDecorView = getWindow().getDecorView();
    mDecorView.setOnSystemUiVisibilityChangeListener(mSystemUiVisibilityChangeListener);
  }

  @Override
  protected boolean shouldInsertFragment() {
    return true;
  }

  @Override
  protected Fragment onCreatePane() {
    // The extras, which carry the video that show stored, become the fragment's arguments.
    return LocalPlayerFragment.newInstance(intentToFragmentArguments(getIntent()));
  }
}
