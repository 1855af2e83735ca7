/*
 * Connects a VoteView to the progress bar, vote-count text and option-title text in its layout.
 * Each view is looked up by id in the given source view, and the lookup fails if a view is missing
 * or has the wrong type. unbind clears those fields and may be called only once; a second call
 * throws IllegalStateException.
 */
package com.valvorix.video.uimodule.topics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class VoteViewGroup$VoteView_ViewBinding implements Unbinder {
  private VoteViewGroup.VoteView target;

  @UiThread
  public VoteViewGroup$VoteView_ViewBinding(VoteViewGroup.VoteView target) {
    // The row itself is the source, since VoteView inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public VoteViewGroup$VoteView_ViewBinding(VoteViewGroup.VoteView target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mVotesNumberTV = Utils.findRequiredViewAsType(source, R.id.votes_number, "field 'mVotesNumberTV'", TextView.class);
    target.mVoteForTV = Utils.findRequiredViewAsType(source, R.id.vote_for, "field 'mVoteForTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteViewGroup.VoteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mVotesNumberTV = null;
    target.mVoteForTV = null;
  }
}
