/*
 * Hosts the gossip screen as a single fragment pane. show packs the tag id, title and image url
 * into intent extras under the fragment's keys and starts this activity.
 */
package com.valvorix.video.uimodule.gossip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class GossipActivity extends BaseActivity {

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        // The fragment is built with no arguments; it reads tag id, title and image from
        // getArguments in onCreate.
        return GossipFragment.getInstance();
    }

    public static void show(Context context, String tagid, String title, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(GossipFragment.EXTRA_TAGID, tagid);
        bundle.putString(GossipFragment.EXTRA_TITLE, title);
        bundle.putString(GossipFragment.EXTRA_IMAGE, imageUrl);

        Intent intent = new Intent(context, GossipActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
}
