/*
 * Hosts a single ShowingNowFragment, and show() starts it with the caller's bundle as intent
 * extras.
 */
package com.valvorix.video.uimodule.shownow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class ShowingNowActivity extends BaseActivity {
    /**
     * Bundle keys for the toolbar title and the discover flag, which the fragment reads from its
     * arguments.
     */
    public static final String TITLE = "title";
    public static final String IS_DISCOVER = "is_discover";

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return ShowingNowFragment.getInstance();
    }

    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShowingNowActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
