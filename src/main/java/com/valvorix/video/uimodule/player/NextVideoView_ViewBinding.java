/*
 * Wires a NextVideoView to its layout. The constructor looks up seven child views in the source
 * view by id and stores them in the target's fields, then attaches a debounced click listener on
 * the cancel view that calls onCancelClicked. unbind reverses this by nulling those fields and
 * removing the listener, and it may run only once.
 */
package com.valvorix.video.uimodule.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class NextVideoView_ViewBinding implements Unbinder {
  private NextVideoView target;

  private View view2131558536;

  @UiThread
  public NextVideoView_ViewBinding(NextVideoView target) {
    // Uses the target itself as the view to search, so every child is looked up inside it.
    this(target, target);
  }

  @UiThread
  public NextVideoView_ViewBinding(final NextVideoView target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view has the wrong type, and the
    // quoted string names the field in that error.
    target.mNextVideoPosterImg = Utils.findRequiredViewAsType(source, R.id.next_video_poster, "field 'mNextVideoPosterImg'", ImageView.class);
    target.mNextTitleTV = Utils.findRequiredViewAsType(source, R.id.next_video_title, "field 'mNextTitleTV'", TextView.class);
    target.mRecommendedVideosRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecommendedVideosRecyclerView'", RecyclerView.class);
    target.mNextVideoContainer = Utils.findRequiredViewAsType(source, R.id.next_video_container, "field 'mNextVideoContainer'", ViewGroup.class);
    target.mCountdownProgressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mCountdownProgressbar'", ProgressBar.class);
    target.mPortraitTitleTV = Utils.findRequiredViewAsType(source, R.id.next_video_title_portrait, "field 'mPortraitTitleTV'", TextView.class);
    target.mCountdownProgressContainer = Utils.findRequiredView(source, R.id.countdown_progress_container, "field 'mCountdownProgressContainer'");
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    // The cancel view is kept so that unbind can later detach the listener from the same view.
    view2131558536 = view;
    // The debouncing listener ignores clicks that come too soon after another, so a quick double
    // tap calls onCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NextVideoView target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.mNextVideoPosterImg = null;
    target.mNextTitleTV = null;
    target.mRecommendedVideosRecyclerView = null;
    target.mNextVideoContainer = null;
    target.mCountdownProgressbar = null;
    target.mPortraitTitleTV = null;
    target.mCountdownProgressContainer = null;

    // Removing the listener drops the anonymous class's reference to the target.
    view2131558536.setOnClickListener(null);
    view2131558536 = null;
  }
}
