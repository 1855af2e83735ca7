/*
 * Entry screen that other code opens through show; tapping start_conn opens
 * WebSocketDialogFragment. It opts out of BaseActivity's fragment pane: shouldInsertFragment
 * returns false and onCreatePane returns null.
 */
package com.valvorix.video.uimodule.websocket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

public class NewWebSocketActivity extends BaseActivity {

    /**
     * Starts the activity with the caller's context and passes no extras.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, NewWebSocketActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newwebsocket);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.start_conn)
    public void onClick(View view) {
        // Switching on the id lets one @OnClick handler serve several view ids; only start_conn is
        // handled now.
        switch (view.getId()) {
            case R.id.start_conn:
                WebSocketDialogFragment.show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }
}
