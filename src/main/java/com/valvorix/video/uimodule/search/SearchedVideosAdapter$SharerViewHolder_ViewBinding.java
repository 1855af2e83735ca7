/*
 * Butter Knife binding for the sharer row holder. The constructor looks up five required views by
 * id and stores them in the holder's fields, and unbind() nulls them so the holder stops
 * referencing the views.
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

public class SearchedVideosAdapter$SharerViewHolder_ViewBinding implements Unbinder {
  private SearchedVideosAdapter.SharerViewHolder target;

  @UiThread
  public SearchedVideosAdapter$SharerViewHolder_ViewBinding(SearchedVideosAdapter.SharerViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or is the wrong view
    // type; the quoted field name appears in that error.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mSharerName = Utils.findRequiredViewAsType(source, R.id.sharer_name, "field 'mSharerName'", TextView.class);
    // mSaying is bound from the id sharer_signture, spelled as in the layout.
    target.mSaying = Utils.findRequiredViewAsType(source, R.id.sharer_signture, "field 'mSaying'", TextView.class);
    target.mSharedCount = Utils.findRequiredViewAsType(source, R.id.videos_shared_count, "field 'mSharedCount'", TextView.class);
    target.mSubscribersCount = Utils.findRequiredViewAsType(source, R.id.subscribers_count, "field 'mSubscribersCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchedVideosAdapter.SharerViewHolder target = this.target;
    // A second unbind() throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mSharerName = null;
    target.mSaying = null;
    target.mSharedCount = null;
    target.mSubscribersCount = null;
  }
}
