/*
 * Connects a series row holder to its inflated views. It fills the poster, title, subtitle,
 * checkbox and swipe-layout fields, then sends delete-icon clicks to onItemDelete and content
 * clicks to onItemClickedListener. unbind must follow the constructor exactly once; it nulls every
 * field and removes both listeners, dropping the holder's references to the views.
 */
package com.valvorix.video.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.valvorix.video.R;

public class SeriesVideoAdapter$SingleViewHolder_ViewBinding implements Unbinder {
  private SeriesVideoAdapter.SingleViewHolder target;

  private View view2131821087;

  private View view2131820862;

  @UiThread
  public SeriesVideoAdapter$SingleViewHolder_ViewBinding(
      final SeriesVideoAdapter.SingleViewHolder target, View source) {
    this.target = target;

    View view;
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPoster'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reveal_layout, "field 'mSRLayout'", SwipeRevealLayout.class);
    // The delete icon has no field; its view is kept in view2131821087 only so unbind can remove
    // the listener. The lookup throws if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onItemDelete'");
    view2131821087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemDelete();
      }
    });
    // Content clicks go to their own handler, which either toggles the checkbox or reports a
    // click, depending on edit mode.
    view = Utils.findRequiredView(source, R.id.content, "method 'onItemClickedListener'");
    view2131820862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClickedListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesVideoAdapter.SingleViewHolder target = this.target;
    // Guards against a second unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoster = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mCheckbox = null;
    target.mSRLayout = null;

    view2131821087.setOnClickListener(null);
    view2131821087 = null;
    view2131820862.setOnClickListener(null);
    view2131820862 = null;
  }
}
