/*
 * Hosts a single TrendsFragment pane and hands back presses to it first, so the search view can
 * consume them. Up navigation simply finishes, and show starts the screen from any context.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class TrendsActivity extends BaseActivity {

    private TrendsFragment mTabSearchFragment;

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        mTabSearchFragment = TrendsFragment.newInstance();
        return mTabSearchFragment;
    }

    @Override
    public void onBackPressed() {
        // mTabSearchFragment is null until onCreatePane runs. The default back action runs only
        // when the fragment reports it did not handle the press.
        if (mTabSearchFragment != null && !mTabSearchFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, TrendsActivity.class);
        context.startActivity(intent);
    }
}
