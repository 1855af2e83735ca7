/*
 * Opens the column video screen: show() starts this activity with a subject cid and a title as
 * extras, and the activity supplies a new ColumnVideoFragment as its pane.
 */
package com.valvorix.video.uimodule.columnvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class ColumnVideoActivity extends BaseActivity {

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return ColumnVideoFragment.getInstance();
    }

    /**
     * The two extra keys are the same ones ColumnVideoFragment reads from its arguments in
     * onCreate.
     */
    public static void show(Context context, String cid, String title) {
        Intent intent = new Intent(context, ColumnVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("subject_cid", cid);
        bundle.putString("com.valvorix.video.DATA", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
