/*
 * Hosts EditAccountFragment as the activity's pane and passes permission results on to it.
 * onCreatePane keeps the new fragment in mFragment, so handlePermissionResult can reach it after
 * the base class has handled the result.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class EditAccountActivity extends BaseActivity {
    private EditAccountFragment mFragment;

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        mFragment = EditAccountFragment.newInstance();
        return mFragment;
    }

    @Override
    protected void handlePermissionResult(int requestCode,  boolean isGranted) {
        super.handlePermissionResult(requestCode, isGranted);
        // mFragment is null until onCreatePane runs, so earlier results reach only the base class.
        if (mFragment != null) {
            mFragment.handlePermissionResult(requestCode, isGranted);
        }
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, EditAccountActivity.class);
        context.startActivity(intent);
    }

}
