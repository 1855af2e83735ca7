package com.valvorix.video.uimodule.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class SwipActivity_ViewBinding implements Unbinder {
  private SwipActivity target;

  private View viewIvTomain;

  @UiThread
  public SwipActivity_ViewBinding(SwipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwipActivity_ViewBinding(final SwipActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mScrollViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mScrollViewPager'", ViewPager.class);
    target.mLlIndictor = Utils.findRequiredViewAsType(source, R.id.ll_indictor, "field 'mLlIndictor'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_tomain, "method 'onClick'");
    viewIvTomain = view;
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
    SwipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mScrollViewPager = null;
    target.mLlIndictor = null;

    viewIvTomain.setOnClickListener(null);
    viewIvTomain = null;
  }
}
