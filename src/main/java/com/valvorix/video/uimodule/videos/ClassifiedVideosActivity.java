/*
 * Hosts the classified-videos list screen by filling in the BaseActivity hooks: a layout resource,
 * a flag asking for a fragment to be inserted, and a factory for the ClassifiedVideosFragment
 * pane.
 */
package com.valvorix.video.uimodule.videos;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.uimodule.home.ClassifiedVideosFragment;

public class ClassifiedVideosActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldInsertFragment() {
        // The toolbar with up navigation is set up here, inside the insert hook, before true is
        // returned.
        setUpToolbarAndHomeAsUp(true, -1);
        return true;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_classified_videos;
    }

    @Override
    protected Fragment onCreatePane() {
        return new ClassifiedVideosFragment();
    }
}
