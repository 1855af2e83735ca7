/*
 * Fills PlayerFragment2's two view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.valvorix.video.uimodule.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.valvorix.video.R;

public class PlayerFragment2_ViewBinding implements Unbinder {
  private PlayerFragment2 target;

  @UiThread
  public PlayerFragment2_ViewBinding(PlayerFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the field
    // label goes into that message.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayerView'", EasyVideoPlayer.class);
    target.mContainerPlayerBaidu = Utils.findRequiredViewAsType(source, R.id.adv_container, "field 'mContainerPlayerBaidu'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment2 target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.mContainerPlayerBaidu = null;
  }
}
