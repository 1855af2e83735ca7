/*
 * Opens a screen of one user's videos. show() stores the user id in the intent, onCreate reads it
 * and sets a fixed toolbar title, and onCreatePane hands the id to VideosFragment.newInstance.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.LogUtils;

public class VideosActivity extends BaseActivity {

    private static final String EXTRA_USER_ID  = "user_id";
    private String mUserId;

    public static void show(Context context, String userId) {
        Intent intent = new Intent(context, VideosActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so mUserId is already set if the base class builds the pane
        // during that call.
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);

        super.onCreate(savedInstanceState);
        LogUtils.LOGD(getClass().getSimpleName(), "userid " + mUserId);
        setUpToolbarAndHomeAsUp(true, -1);
        // The title is the same "my videos" string whichever user id was passed.
        setToolbarTitle(getString(R.string.text_description_my_videos), Gravity.CENTER);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        LogUtils.LOGD(getClass().getSimpleName(), "user id " + mUserId);
        // A missing extra gives a null user id, which is passed on unchanged.
        return VideosFragment.newInstance(mUserId);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_my_videos;
    }
}
