/*
 * Opens the favorites screen. show records an analytics event and then starts this activity with a
 * plain intent. onCreatePane supplies a new MoreCollectionsFragment as the activity's pane.
 */
package com.valvorix.video.uimodule.favorite;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.WMAnalytics;

public class MoreCollectionsActivity extends BaseActivity {

    public static void show(final Context context) {
        WMAnalytics.trackWithGA(context, context.getString(R.string.ga_category_collection),
                context.getString(R.string.ga_event_collection_list), null);
        Intent intent = new Intent(context, MoreCollectionsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {

        return MoreCollectionsFragment.newInstance();
    }
}
