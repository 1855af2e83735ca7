package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

/**
 * Hosts the sign-in flow in R.id.root_container: SignInFragment first, which swaps in the sign-up
 * and reset-password panes. SignInFragment sets the result (CODE_LOGIN_SUCCESS) and finishes.
 */
public class SignInActivity extends BaseActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return SignInFragment.newInstance(null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment started come back to it through the fragment manager (their codes
        // carry the fragment index in the upper bits). The Twitter button starts its request from
        // this activity, so those results are handed to the pane shown now.
        if ((requestCode >> 16) == 0) {
            Fragment pane = getSupportFragmentManager().findFragmentById(R.id.root_container);
            if (pane != null) {
                pane.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
