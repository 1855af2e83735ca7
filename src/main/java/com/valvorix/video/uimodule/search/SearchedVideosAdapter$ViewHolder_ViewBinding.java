/*
 * Butter Knife binding for the video row holder. The constructor looks up six required views by id
 * and assigns them to the holder's fields, and unbind() clears those fields and the stored target.
 */
package com.valvorix.video.uimodule.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SearchedVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchedVideosAdapter.ViewHolder target;

  @UiThread
  public SearchedVideosAdapter$ViewHolder_ViewBinding(SearchedVideosAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or has the wrong type, naming
    // the field in the error message.
    target.mPosterImage = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPosterImage'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mVideoNameTV = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'mVideoNameTV'", TextView.class);
    // mUploader is filled from video_subtitle and mPlayCount from views, so the field names do not
    // match the ids.
    target.mUploader = Utils.findRequiredViewAsType(source, R.id.video_subtitle, "field 'mUploader'", TextView.class);
    target.mPlayCount = Utils.findRequiredViewAsType(source, R.id.views, "field 'mPlayCount'", TextView.class);
    target.mFunctionTagImg = Utils.findRequiredViewAsType(source, R.id.support_function_tag, "field 'mFunctionTagImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchedVideosAdapter.ViewHolder target = this.target;
    // Calling unbind() twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImage = null;
    target.mTime = null;
    target.mVideoNameTV = null;
    target.mUploader = null;
    target.mPlayCount = null;
    target.mFunctionTagImg = null;
  }
}
