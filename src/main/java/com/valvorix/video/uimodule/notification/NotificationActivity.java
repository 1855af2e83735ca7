/*
 * Full-screen host for the notification list: show starts it from any Context through
 * getCallingIntent, and onCreatePane hands BaseActivity the NotificationFragment that does the
 * loading and display.
 */
package com.valvorix.video.uimodule.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class NotificationActivity extends BaseActivity {
    public static void show(Context context){
        context.startActivity(getCallingIntent(context));
    }


    public static Intent getCallingIntent(Context context) {
        return new Intent(context,NotificationActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    /**
     * A fresh fragment each time, and that fragment builds its own presenter.
     */
    @Override
    protected Fragment onCreatePane() {
        return NotificationFragment.newInstance();
    }
}
