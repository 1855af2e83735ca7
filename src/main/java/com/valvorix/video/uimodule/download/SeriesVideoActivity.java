/*
 * Starts a screen that shows a series' downloaded episodes by putting the episode list into the
 * launch intent under "episode_list", the key SeriesVideoFragment reads from its arguments. The
 * screen's content pane is a new SeriesVideoFragment, inserted because shouldInsertFragment
 * returns true.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

public class SeriesVideoActivity extends BaseActivity {

    public static void show(Context context, List<Video> episodes) {
        Intent intent = new Intent(context, SeriesVideoActivity.class);
        final Bundle b = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation fails
        // here with a ClassCastException.
        b.putParcelableArrayList("episode_list", (ArrayList<? extends Parcelable>) episodes);
        intent.putExtras(b);

        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return new SeriesVideoFragment();
    }
}
