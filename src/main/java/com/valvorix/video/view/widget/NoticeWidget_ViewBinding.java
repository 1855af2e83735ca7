/*
 * Connects NoticeWidget's two view fields to the children found by id, and disconnects them again
 * on unbind.
 */
package com.valvorix.video.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class NoticeWidget_ViewBinding implements Unbinder {
  private NoticeWidget target;

  @UiThread
  public NoticeWidget_ViewBinding(NoticeWidget target) {
    this(target, target);
  }

  @UiThread
  public NoticeWidget_ViewBinding(NoticeWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type, so the
    // inflated layout must contain both ids.
    target.mNoticeImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mNoticeImage'", ImageView.class);
    target.mNoticeTV = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNoticeTV'", TextView.class);
  }

  /**
   * Nulls the widget's view fields; a second call throws because target has already been cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    NoticeWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeImage = null;
    target.mNoticeTV = null;
  }
}
