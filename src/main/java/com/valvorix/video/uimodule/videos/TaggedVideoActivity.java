/*
 * Opens a screen listing the videos that share a tag and a category. Callers use the static show
 * method, which packs the title, tag and category into the launch intent; the BaseActivity hooks
 * then insert a TaggedVideosFragment as the pane.
 */
package com.valvorix.video.uimodule.videos;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

/**
 * An activity that shows videos that share a tag and category.
 */

public class TaggedVideoActivity extends BaseActivity {

    /**
     * Callers must pass the title, tag and category; each is stored under the key constant that
     * TaggedVideosFragment defines for it.
     */
    public static void show(Context context, String title, String tag, String category) {
        Intent intent = new Intent(context, TaggedVideoActivity.class);
        intent.putExtra(TaggedVideosFragment.EXTRA_TITLE, title);
        intent.putExtra(TaggedVideosFragment.EXTRA_TAG, tag);
        intent.putExtra(TaggedVideosFragment.EXTRA_CATEGORY, category);

        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return new TaggedVideosFragment();
    }
}
