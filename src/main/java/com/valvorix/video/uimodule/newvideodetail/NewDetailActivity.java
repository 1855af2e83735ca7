/*
 * Opens the video detail screen for one video code and hosts a single NewDetailFragment as its
 * pane. Because shouldInsertFragment returns true, the pane from onCreatePane is used. The
 * listener callbacks from VideoWebViewFragment are accepted but do nothing here.
 */
package com.valvorix.video.uimodule.newvideodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.uimodule.videodetails.VideoWebViewFragment;

public class NewDetailActivity extends BaseActivity implements VideoWebViewFragment.OnDetailsCommunicateListener{
    /**
     * The code goes into the Intent extras under "video_id", the same key NewDetailFragment reads
     * from its arguments.
     */
    public static void show(Context context, String videoCode){
        Bundle b = new Bundle();
        b.putString("video_id",videoCode);
        Intent i = new Intent(context,NewDetailActivity.class);
        i.putExtras(b);
        context.startActivity(i);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return NewDetailFragment.getInstance();
    }

    @Override
    public void onEpisodeClicked(String videoCode) {

    }

    @Override
    public void onRecommendationClicked(String videoId) {

    }

    @Override
    public void onShowSummary(String code) {

    }

    @Override
    public void onShowEpisodeList(String code) {

    }

    @Override
    public void onColumnVideo(String cid) {

    }
}
