/*
 * Hosts PlayerFragment2 as the pane for one video code passed in the launch intent. show writes
 * the code into the extras, and onCreatePane reads it back under the same key.
 */
package com.valvorix.video.uimodule.localplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.uimodule.player.PlayerFragment2;

public class LocalPlayerActivity2 extends BaseActivity {

    private static final String EXTRA_VIDEO_CODE = "local_player_activity_video_code";

    public static void show(Context contxt, String videoCode) {
        Intent intent = new Intent(contxt, LocalPlayerActivity2.class);
        Bundle extras = new Bundle();
        extras.putString(EXTRA_VIDEO_CODE, videoCode);
        intent.putExtras(extras);
        contxt.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        // This is null if the activity was started without the extra, and the fragment then
        // receives a null code.
        String videoCode = getIntent().getStringExtra(EXTRA_VIDEO_CODE);
        return PlayerFragment2.newInstance(videoCode, true);
    }
}
