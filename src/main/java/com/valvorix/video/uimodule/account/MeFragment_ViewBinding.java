/*
 * Connects MeFragment to the views of its layout. The constructor finds twelve views by id and
 * stores them in the fragment's fields. It then attaches a click listener to nineteen views, and
 * each listener forwards the clicked view to the fragment's single onClick. Eight of those
 * clickable views are also field-bound, and they are simply looked up a second time. Every
 * listener view is kept in a field of this binder so unbind can detach it later. The binder must
 * be built after the layout is inflated and unbound once, when the fragment's view goes away; a
 * second unbind throws.
 */
package com.valvorix.video.uimodule.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and the click calls; unbind sets it to null, and that is also
   * how a repeated unbind is detected.
   */
  private MeFragment target;

  /**
   * Each of these nineteen fields holds one view that got a listener in the constructor, so unbind
   * can remove exactly those listeners; they are not used for anything else.
   */
  private View view2131821085;
  private View view2131821079;
  private View view2131821083;
  private View view2131821084;
  private View view2131820865;
  private View view2131821310;
  private View view2131821307;
  private View view2131821246;
  private View view2131821245;
  private View view2131821247;
  private View view2131821248;
  private View view2131821088;
  private View view2131821087;
  private View view2131821089;
  private View view2131821080;
  private View view2131821081;
  private View view2131821082;
  private View view2131821090;
  private View view2131821091;

  /**
   * Needs the inflated layout root as source, since every lookup below searches under it, and must
   * run on the UI thread as the annotation requires.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent under source, with the
    // quoted description in its message. findRequiredViewAsType also throws if the view is not of
    // the given class, for example a poster view that is not a CircleImageView.
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mHeadIcon'", CircleImageView.class);
    target.mLlUnsignin = Utils.findRequiredViewAsType(source, R.id.ll_unsignin, "field 'mLlUnsignin'", ViewGroup.class);
    target.mLlUserinfo = Utils.findRequiredViewAsType(source, R.id.ll_userinfo, "field 'mLlUserinfo'", ViewGroup.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.hello_username, "field 'mUserName'", TextView.class);
    target.mTvSay = Utils.findRequiredViewAsType(source, R.id.tv_say, "field 'mTvSay'", TextView.class);
    // These five are bound as plain View, so the fragment can only use View methods on them
    // without a cast.
    target.mTvDownload = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownload'");
    target.mTvContribute = Utils.findRequiredView(source, R.id.tv_contribute, "field 'mTvContribute'");
    target.test = Utils.findRequiredView(source, R.id.test, "field 'test'");
    target.mRateus = Utils.findRequiredView(source, R.id.rateus, "field 'mRateus'");
    target.mTvShareapp = Utils.findRequiredView(source, R.id.tv_shareapp, "field 'mTvShareapp'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mProfile = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'mProfile'", TextView.class);
    // From here on each view only gets a listener; the lookup description names the method instead
    // of a field, and that text is what appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_hietory_mini, "method 'onClick'");
    view2131821085 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onClick only once; doClick receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nineteen listeners call the same method, so onClick has to tell the sources apart,
        // for example by the clicked view's id.
        target.onClick(p0);
      }
    });
    // tv_shareapp is also bound to mTvShareapp above; both lookups find the same view, so the
    // field and this listener refer to one widget.
    view = Utils.findRequiredView(source, R.id.tv_shareapp, "method 'onClick'");
    view2131821079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile, "method 'onClick'");
    view2131821083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite_mini, "method 'onClick'");
    view2131821084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // poster is the same view as mHeadIcon, so tapping the head icon reaches onClick.
    view = Utils.findRequiredView(source, R.id.poster, "method 'onClick'");
    view2131820865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.websocket_new, "method 'onClick'");
    view2131821310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.websocket, "method 'onClick'");
    view2131821307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    view2131821246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    view2131821245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_viewpager, "method 'onClick'");
    view2131821247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_recyclerview, "method 'onClick'");
    view2131821248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    view2131821088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite, "method 'onClick'");
    view2131821087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClick'");
    view2131821089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The containers mLlUnsignin (here) and mLlUserinfo (below) are clickable as whole groups, in
    // addition to the separate tv_signin view.
    view = Utils.findRequiredView(source, R.id.ll_unsignin, "method 'onClick'");
    view2131821080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signin, "method 'onClick'");
    view2131821081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userinfo, "method 'onClick'");
    view2131821082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contribute, "method 'onClick'");
    view2131821090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last binding; if any lookup above threw, the fragment fields set so far stay
    // assigned and no binder is returned to unbind them.
    view = Utils.findRequiredView(source, R.id.rateus, "method 'onClick'");
    view2131821091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the fragment's views and listeners; call it exactly once, after which this binder is
   * useless.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Reading target into a local first lets the method keep clearing the fragment's fields after
    // this.target is nulled; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twelve fields set in the constructor so the fragment holds no view references once
    // its view is gone.
    target.mHeadIcon = null;
    target.mLlUnsignin = null;
    target.mLlUserinfo = null;
    target.mUserName = null;
    target.mTvSay = null;
    target.mTvDownload = null;
    target.mTvContribute = null;
    target.test = null;
    target.mRateus = null;
    target.mTvShareapp = null;
    target.mAppBarLayout = null;
    target.mProfile = null;

    // Detaching each listener drops the anonymous listener, which captures target, from the view;
    // then the view field is cleared too.
    view2131821085.setOnClickListener(null);
    view2131821085 = null;
    view2131821079.setOnClickListener(null);
    view2131821079 = null;
    view2131821083.setOnClickListener(null);
    view2131821083 = null;
    view2131821084.setOnClickListener(null);
    view2131821084 = null;
    view2131820865.setOnClickListener(null);
    view2131820865 = null;
    view2131821310.setOnClickListener(null);
    view2131821310 = null;
    view2131821307.setOnClickListener(null);
    view2131821307 = null;
    view2131821246.setOnClickListener(null);
    view2131821246 = null;
    view2131821245.setOnClickListener(null);
    view2131821245 = null;
    view2131821247.setOnClickListener(null);
    view2131821247 = null;
    view2131821248.setOnClickListener(null);
    view2131821248 = null;
    view2131821088.setOnClickListener(null);
    view2131821088 = null;
    view2131821087.setOnClickListener(null);
    view2131821087 = null;
    view2131821089.setOnClickListener(null);
    view2131821089 = null;
    view2131821080.setOnClickListener(null);
    view2131821080 = null;
    view2131821081.setOnClickListener(null);
    view2131821081 = null;
    view2131821082.setOnClickListener(null);
    view2131821082 = null;
    view2131821090.setOnClickListener(null);
    view2131821090 = null;
    view2131821091.setOnClickListener(null);
    view2131821091 = null;
  }
}
