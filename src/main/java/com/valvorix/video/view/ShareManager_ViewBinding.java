/*
 * Binds a ShareManager's share panel to its views. The constructor looks up seven option views in
 * source, stores five of them as LinearLayout fields on the target, and sends a click on any of
 * the seven to target.onClick. unbind undoes this once: it clears the target's fields, removes
 * every click listener and drops its own references, so a ShareManager must be bound before its
 * fields are read and unbound at most once.
 */
package com.valvorix.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class ShareManager_ViewBinding implements Unbinder {
  private ShareManager target;

  /**
   * Each option view is kept here only so unbind can remove its click listener; for the WhatsApp
   * and Weixin options these are the only references, since the target has no field for them.
   */
  private View viewLlFacebookShare;
  private View viewLlTwitterShare;
  private View viewLlMessengerShare;
  private View viewLlCopyLink;
  private View viewLlOther;
  private View viewLlWhatsapp;
  private View viewLlWeixin;

  @UiThread
  public ShareManager_ViewBinding(final ShareManager target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description when source has no view with this id, so the layout must
    // contain every option that is bound here.
    view = Utils.findRequiredView(source, R.id.ll_facebook_share, "field 'll_facebook_share' and method 'onClick'");
    target.ll_facebook_share = Utils.castView(view, R.id.ll_facebook_share, "field 'll_facebook_share'", LinearLayout.class);
    viewLlFacebookShare = view;
    // The debouncing listener drops a repeat click that arrives before the first one's handling is
    // over, so a double tap starts one share, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_twitter_share, "field 'll_twitter_share' and method 'onClick'");
    target.ll_twitter_share = Utils.castView(view, R.id.ll_twitter_share, "field 'll_twitter_share'", LinearLayout.class);
    viewLlTwitterShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_messenger_share, "field 'll_messenger_share' and method 'onClick'");
    target.ll_messenger_share = Utils.castView(view, R.id.ll_messenger_share, "field 'll_messenger_share'", LinearLayout.class);
    viewLlMessengerShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy_link, "field 'll_copy_link' and method 'onClick'");
    target.ll_copy_link = Utils.castView(view, R.id.ll_copy_link, "field 'll_copy_link'", LinearLayout.class);
    viewLlCopyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other, "field 'll_other' and method 'onClick'");
    target.ll_other = Utils.castView(view, R.id.ll_other, "field 'll_other'", LinearLayout.class);
    viewLlOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for the click only; the target reads it from the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.ll_whatsapp, "method 'onClick'");
    viewLlWhatsapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'onClick'");
    viewLlWeixin = view;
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
    ShareManager target = this.target;
    // The target is cleared on the first call, so a second unbind ends here with an exception
    // instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_facebook_share = null;
    target.ll_twitter_share = null;
    target.ll_messenger_share = null;
    target.ll_copy_link = null;
    target.ll_other = null;

    // Listeners are removed so the views, which may outlive this binding, no longer hold the
    // target through the click callbacks.
    viewLlFacebookShare.setOnClickListener(null);
    viewLlFacebookShare = null;
    viewLlTwitterShare.setOnClickListener(null);
    viewLlTwitterShare = null;
    viewLlMessengerShare.setOnClickListener(null);
    viewLlMessengerShare = null;
    viewLlCopyLink.setOnClickListener(null);
    viewLlCopyLink = null;
    viewLlOther.setOnClickListener(null);
    viewLlOther = null;
    viewLlWhatsapp.setOnClickListener(null);
    viewLlWhatsapp = null;
    viewLlWeixin.setOnClickListener(null);
    viewLlWeixin = null;
  }
}
