/*
 * Connects SubtitleSettingFragment's layout to its fields and handlers. The constructor finds each
 * view, assigns the three bound fields and attaches click, long-click and touch listeners; unbind
 * reverses this. The view references are kept so unbind can detach the listeners, and unbind may
 * run only once.
 */
package com.valvorix.video.uimodule.player;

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
  private SubtitleSettingFragment target;

  private View view2131821194;

  private View view2131821199;

  private View view2131821200;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SubtitleSettingFragment_ViewBinding(final SubtitleSettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.subtitle_language, "field 'mLanguageTV' and method 'onChangeLanguage'");
    target.mLanguageTV = Utils.castView(view, R.id.subtitle_language, "field 'mLanguageTV'", TextView.class);
    view2131821194 = view;
    // Clicks go through DebouncingOnClickListener, which drops a click that arrives too soon after
    // a previous one from any such listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguage();
      }
    });
    target.mSubtitleSwitch = Utils.findRequiredViewAsType(source, R.id.subtitle_switch, "field 'mSubtitleSwitch'", CheckBox.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.subtitle_position_setting, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.timeline_plus, "method 'onAdjustTimelineClicked', method 'onAdjustLongPressed', and method 'onAdjustTouched'");
    view2131821199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdjustTimelineClicked(p0);
      }
    });
    // Passing on the handler's true result consumes the long press, so no click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onAdjustLongPressed(p0);
      }
    });
    // The handler returns false, so the touch still reaches the button's own click and long-press
    // handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onAdjustTouched(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeline_minus, "method 'onAdjustTimelineClicked', method 'onAdjustLongPressed', and method 'onAdjustTouched'");
    view2131821200 = view;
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
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageTV = null;
    target.mSubtitleSwitch = null;
    target.mRadioGroup = null;

    // Removing the listeners drops the references these views hold, through them, to the fragment.
    view2131821194.setOnClickListener(null);
    view2131821194 = null;
    view2131821199.setOnClickListener(null);
    view2131821199.setOnLongClickListener(null);
    view2131821199.setOnTouchListener(null);
    view2131821199 = null;
    view2131821200.setOnClickListener(null);
    view2131821200.setOnLongClickListener(null);
    view2131821200.setOnTouchListener(null);
    view2131821200 = null;
  }
}
