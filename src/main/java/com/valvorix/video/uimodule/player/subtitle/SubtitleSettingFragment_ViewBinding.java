/*
 * Binds the views of SubtitleSettingFragment's layout to its fields and routes their events to its
 * methods, and unbind undoes both. The constructor looks up each required view, stores it on the
 * fragment or in a field here, and attaches listeners: a click on the language label, and click,
 * long-click and touch on each timeline button. unbind may run only once; it clears the fragment's
 * fields and detaches every listener it set.
 */
package com.valvorix.video.uimodule.player.subtitle;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SubtitleSettingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it first so that a second call is detected.
   */
  private SubtitleSettingFragment target;

  /**
   * Kept here so that unbind can detach the listeners set on these views.
   */
  private View mLanguageView;
  private View mTimelinePlusView;
  private View mTimelineMinusView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SubtitleSettingFragment_ViewBinding(final SubtitleSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this description, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.subtitle_language, "field 'mLanguageTV' and method 'onChangeLanguage'");
    target.mLanguageTV = Utils.castView(view, R.id.subtitle_language, "field 'mLanguageTV'", TextView.class);
    mLanguageView = view;
    // DebouncingOnClickListener ignores further clicks until its pending re-enable runs on the
    // main thread, so a rapid double tap opens the language list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguage();
      }
    });
    target.mSubtitleSwitch = Utils.findRequiredViewAsType(source, R.id.subtitle_switch, "field 'mSubtitleSwitch'", CheckBox.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.subtitle_position_setting, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.timeline_plus, "method 'onAdjustTimelineClicked', method 'onAdjustLongPressed', and method 'onAdjustTouched'");
    mTimelinePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdjustTimelineClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onAdjustLongPressed(p0);
      }
    });
    // Touch events reach the fragment before click or long-click handling, and the fragment's
    // false return lets that handling still happen.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onAdjustTouched(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeline_minus, "method 'onAdjustTimelineClicked', method 'onAdjustLongPressed', and method 'onAdjustTouched'");
    mTimelineMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdjustTimelineClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onAdjustLongPressed(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onAdjustTouched(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubtitleSettingFragment target = this.target;
    // A second call fails here instead of touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mLanguageTV = null;
    target.mSubtitleSwitch = null;
    target.mRadioGroup = null;

    mLanguageView.setOnClickListener(null);
    mLanguageView = null;

    mTimelinePlusView.setOnClickListener(null);
    mTimelinePlusView.setOnLongClickListener(null);
    mTimelinePlusView.setOnTouchListener(null);
    mTimelinePlusView = null;
    mTimelineMinusView.setOnClickListener(null);
    mTimelineMinusView.setOnLongClickListener(null);
    mTimelineMinusView.setOnTouchListener(null);
    mTimelineMinusView = null;
  }
}
