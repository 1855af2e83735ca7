/*
 * Hosts the subject list screen by placing the TabSubjectFragment from onCreatePane as its pane.
 */
package com.valvorix.video.uimodule.subjects;

import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class SubjectsActivity extends BaseActivity {
    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return new TabSubjectFragment();
    }
}
