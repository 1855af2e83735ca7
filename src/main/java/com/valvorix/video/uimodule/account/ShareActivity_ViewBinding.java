/*
 * Connects ShareActivity's annotated fields and handlers to the views in its layout. The
 * constructor looks up each required view, assigns it to the matching field, and wires the QR long
 * press and the share-row click back to the activity. The two views that carry listeners are held
 * in fields, so unbind() can detach those listeners and clear every reference.
 */
package com.valvorix.video.uimodule.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view2131820844;

  private View view2131820846;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Without an explicit root view, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup throws with this description, naming the
    // field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'mIvQr' and method 'onLongClick'");
    target.mIvQr = Utils.castView(view, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
    view2131820844 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPoster'", CircleImageView.class);
    target.mHelloUsername = Utils.findRequiredViewAsType(source, R.id.hello_username, "field 'mHelloUsername'", TextView.class);
    target.mTvSay = Utils.findRequiredViewAsType(source, R.id.tv_say, "field 'mTvSay'", TextView.class);
    target.mFlUserinfo = Utils.findRequiredView(source, R.id.fl_userinfo, "field 'mFlUserinfo'");
    target.mEditProfile = Utils.findRequiredView(source, R.id.edit_profile, "field 'mEditProfile'");
    target.mTvSharedes = Utils.findRequiredViewAsType(source, R.id.tv_sharedes, "field 'mTvSharedes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    view2131820846 = view;
    // Clicks on the share row go through DebouncingOnClickListener, which drops rapid repeat
    // clicks, while the long press is forwarded directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // Calling unbind a second time throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQr = null;
    target.mPoster = null;
    target.mHelloUsername = null;
    target.mTvSay = null;
    target.mFlUserinfo = null;
    target.mEditProfile = null;
    target.mTvSharedes = null;

    view2131820844.setOnLongClickListener(null);
    view2131820844 = null;
    view2131820846.setOnClickListener(null);
    view2131820846 = null;
  }
}
