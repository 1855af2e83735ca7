/*
 * Screen that hosts the tabbed search fragment as its only pane and lets that fragment consume
 * back presses before the activity handles them.
 */
package com.valvorix.video.uimodule.search.sharers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.uimodule.search.TabSearchFragment;

public class SearchActivity extends BaseActivity {

    private TabSearchFragment mTabSearchFragment;

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        // The reference is kept so onBackPressed can ask the fragment first; an empty string is
        // passed as the fragment's argument.
        mTabSearchFragment = TabSearchFragment.newInstance("");
        return mTabSearchFragment;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the fragment returns false; if no pane has been
        // created yet, the press is ignored.
        if (mTabSearchFragment != null && !mTabSearchFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen directly instead of using parent-activity navigation.
        finish();
        return true;
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

}
