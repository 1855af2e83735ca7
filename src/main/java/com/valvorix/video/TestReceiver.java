/*
 * Receives broadcasts and takes no action on them.
 */
package com.valvorix.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TestReceiver extends BroadcastReceiver{
  @Override
  public void onReceive(Context context, Intent intent) {

  }
}
