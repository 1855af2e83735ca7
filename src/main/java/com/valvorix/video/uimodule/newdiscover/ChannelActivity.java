/*
 * Hosts MainFragment as its single pane and gives callers a static launcher that packs a channel
 * list and a start index into the intent extras.
 */
package com.valvorix.video.uimodule.newdiscover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.uimodule.home.MainFragment;

import java.io.Serializable;
import java.util.List;

public class ChannelActivity extends BaseActivity {
    public static final String EXTRA_CHANNELS = "extra_channels";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_IS_CHANNEL = "extra_is_channel";

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return MainFragment.getInstance();
    }

    /**
     * The list is cast to Serializable, so callers must pass a serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException before the activity starts;
     * position is stored as given, with no range check.
     */
    public static void show(Context context, List<Channel> channels, int position) {
        Intent intent = new Intent(context, ChannelActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_CHANNELS, (Serializable) channels);
        extras.putInt(EXTRA_POSITION, position);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
