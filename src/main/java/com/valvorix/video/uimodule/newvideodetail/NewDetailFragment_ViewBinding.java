/*
 * Wires NewDetailFragment to its layout. The constructor finds each required view by id in the
 * source view and writes it into the fragment's fields. It also attaches debounced click listeners
 * that forward to the fragment's onLikeClick or onClick. The five clickable views are also held
 * here, so unbind can detach their listeners after it has nulled the fragment's fields. unbind
 * works once: it clears target first, so a second call throws IllegalStateException.
 */
package com.valvorix.video.uimodule.newvideodetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class NewDetailFragment_ViewBinding implements Unbinder {
  /**
   * A null value here marks the bindings as already cleared; unbind checks it before doing
   * anything.
   */
  private NewDetailFragment target;

  /**
   * These references exist because ll_search and info have no field on the fragment, yet their
   * listeners still have to be removed in unbind.
   */
  private View viewIbLike;
  private View viewIbUnlike;
  private View viewIbFavorite;
  private View viewLlSearch;
  private View viewInfo;

  @UiThread
  public NewDetailFragment_ViewBinding(final NewDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mIvTopbg = Utils.findRequiredViewAsType(source, R.id.iv_topbg, "field 'mIvTopbg'", ImageView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mTvRegion'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvRation = Utils.findRequiredViewAsType(source, R.id.tv_ration, "field 'mTvRation'", TextView.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mInputView'", ViewGroup.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mTvUnlike = Utils.findRequiredViewAsType(source, R.id.tv_unlike, "field 'mTvUnlike'", TextView.class);
    target.mTvSearchtotal = Utils.findRequiredViewAsType(source, R.id.tv_searchtotal, "field 'mTvSearchtotal'", TextView.class);
    // The quoted description only goes into the error raised when the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.ib_like, "field 'mIbLike' and method 'onLikeClick'");
    target.mIbLike = view;
    viewIbLike = view;
    // Debounced, so a burst of rapid taps does not reach the fragment as a burst of separate
    // onLikeClick calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick(p0);
      }
    });
    // The unlike button shares onLikeClick with the like button, so the fragment has to tell them
    // apart by the clicked view passed as p0.
    view = Utils.findRequiredView(source, R.id.ib_unlike, "field 'mIbUnlike' and method 'onLikeClick'");
    target.mIbUnlike = view;
    viewIbUnlike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_favorite, "field 'mIbFavorite' and method 'onClick'");
    target.mIbFavorite = view;
    viewIbFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    // Only a listener is bound here and no fragment field is set, so viewLlSearch is the only
    // reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info, "method 'onClick'");
    viewInfo = view;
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
    // target is read into a local before the field is cleared, so the fragment's fields can still
    // be nulled below.
    NewDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTopbg = null;
    target.mIvPic = null;
    target.mTvTitle = null;
    target.mTvRegion = null;
    target.mTvInfo = null;
    target.mTvRation = null;
    target.mInputView = null;
    target.mTvLike = null;
    target.mTvUnlike = null;
    target.mTvSearchtotal = null;
    target.mIbLike = null;
    target.mIbUnlike = null;
    target.mIbFavorite = null;
    target.mAppBarLayout = null;

    // The listeners are removed through the views kept here, because the fragment's own fields
    // were nulled just above and two of these views never had fields.
    viewIbLike.setOnClickListener(null);
    viewIbLike = null;
    viewIbUnlike.setOnClickListener(null);
    viewIbUnlike = null;
    viewIbFavorite.setOnClickListener(null);
    viewIbFavorite = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
  }
}
