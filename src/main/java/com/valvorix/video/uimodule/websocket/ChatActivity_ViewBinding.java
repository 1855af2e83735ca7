/*
 * Binds an activity's message list, text input and send button into its fields and nulls them on
 * unbind, which throws if repeated. No click handling is attached here.
 */
package com.valvorix.video.uimodule.websocket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // The list is found under the id list and the input under commentInput, and renaming either id
    // in the layout breaks construction.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycleView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.commentInput, "field 'mEditText'", EditText.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'mSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mEditText = null;
    target.mSend = null;
  }
}
