package com.valvorix.video.pretender.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.valvorix.video.WatchMeApplication;

public class ToastUtils {

    private static Toast toastInstance = null;

    /**
     * One shared Toast, so a new message replaces the one showing instead of queuing. The view
     * comes from makeText because setText needs a view made that way.
     */
    private synchronized static Toast getSingleInstance() {
        if (toastInstance == null) {
            Context mContext = WatchMeApplication.getContext().getApplicationContext();
            View view = Toast.makeText(mContext, "", Toast.LENGTH_SHORT).getView();
            toastInstance = new Toast(mContext);
            toastInstance.setView(view);
        }

        return toastInstance;
    }

    public static void showToast(String text) {
        Toast toastInstance = getSingleInstance();
        toastInstance.setText(text);
        toastInstance.show();
    }
}
