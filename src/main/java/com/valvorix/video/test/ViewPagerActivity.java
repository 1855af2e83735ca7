package com.valvorix.video.test;

import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

/**
 * Hosts SampleRecyclerFragment as its single pane through BaseActivity's fragment insertion.
 */
public class ViewPagerActivity extends BaseActivity {


    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return SampleRecyclerFragment.newInstance();
    }

}
