/*
 * Binds CommentFragment's comment list, notice widget, count text, delete button and top bar.
 * Clicks on the delete button, the non_blank area and the send text go to the fragment's
 * onClick(View). The clickable views are held here too, so unbind can detach their listeners after
 * clearing the fragment's fields.
 */
package com.valvorix.video.uimodule.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

// Generated code from Butter Knife. Do not modify!
public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  private View viewIbDel;
  private View viewNonBlank;
  private View viewTvSend;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeView'", NoticeWidget.class);
    target.mTvCommentnum = Utils.findRequiredViewAsType(source, R.id.tv_commentnum, "field 'mTvCommentnum'", TextView.class);
    // ib_del is stored as a plain View, so findRequiredView is enough and no cast is made.
    view = Utils.findRequiredView(source, R.id.ib_del, "field 'ib_del' and method 'onClick'");
    target.ib_del = view;
    viewIbDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTop = Utils.findRequiredView(source, R.id.ll_top, "field 'mLlTop'");
    // non_blank and tv_send get only a click handler. The fragment keeps no field for them, so
    // these binder fields are the only hold unbind has on them.
    view = Utils.findRequiredView(source, R.id.non_blank, "method 'onClick'");
    viewNonBlank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    viewTvSend = view;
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
    CommentFragment target = this.target;
    // Nulling target first means a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoticeView = null;
    target.mTvCommentnum = null;
    target.ib_del = null;
    target.mLlTop = null;

    // Removing each listener drops its captured reference to the fragment.
    viewIbDel.setOnClickListener(null);
    viewIbDel = null;
    viewNonBlank.setOnClickListener(null);
    viewNonBlank = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
