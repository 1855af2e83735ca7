/*
 * Hosts the history screen. The base activity inserts the fragment returned by onCreatePane, and
 * show() records an analytics event and then starts this activity from any context.
 */
package com.valvorix.video.uimodule.history;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.WMAnalytics;

public class MoreHistoriesActivity extends BaseActivity {

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return MoreHistoriesFragment.newInstance();
    }

    public static void show(Context context) {
        // The event is recorded on every call, before the activity is started.
        WMAnalytics.trackWithGA(context, context.getString(R.string.ga_category_history), context.getString(R.string.ga_event_history_list), null);
        context.startActivity(new Intent(context, MoreHistoriesActivity.class));
    }
}
