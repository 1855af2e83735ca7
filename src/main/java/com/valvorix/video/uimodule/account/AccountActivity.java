/*
 * Hosts a single AccountFragment as its pane and forwards permission results to it after the base
 * activity handles them; show starts the activity with a plain explicit intent.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class AccountActivity extends BaseActivity {

    private AccountFragment mFragment;

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        mFragment = AccountFragment.newInstance();
        return mFragment;
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean result) {
        super.handlePermissionResult(requestCode, result);
        // mFragment stays null until onCreatePane has run, hence the check.
        if (mFragment != null) mFragment.handlePermissionResult(requestCode, result);
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }
}
