/*
 * Fills NotificationDialog's title text, content image and content text fields from the source
 * view by id, failing if any of the three is missing. No listeners are bound, so unbind has only
 * these fields to clear.
 */
package com.valvorix.video.uimodule.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class NotificationDialog_ViewBinding implements Unbinder {
  private NotificationDialog target;

  @UiThread
  public NotificationDialog_ViewBinding(NotificationDialog target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.ic_content, "field 'mContentView'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDialog target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContentView = null;
    target.mContent = null;
  }
}
