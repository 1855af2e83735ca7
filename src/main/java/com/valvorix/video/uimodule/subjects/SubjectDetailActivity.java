/*
 * Opens the subject detail screen. show packs the page URL, subject cid, share link and title into
 * intent extras and starts this activity, which hosts the SubjectDetailFragment returned by
 * onCreatePane.
 */
package com.valvorix.video.uimodule.subjects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class SubjectDetailActivity extends BaseActivity {
    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return SubjectDetailFragment.getInstance();
    }

    /**
     * These four extra keys must match the ones SubjectDetailFragment.onCreate reads back, or that
     * field ends up null.
     */
    public static void show(Context context, String url, String cid, String shareURL, String title) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.valvorix.video.URL", url);
        bundle.putString("subject_cid", cid);
        bundle.putString("extra_share_link", shareURL);
        bundle.putString("extra_subject_title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
