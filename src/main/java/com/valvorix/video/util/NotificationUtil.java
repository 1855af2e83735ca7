/*
 * Posts a system notification from a Bundle that carries the activity class to open, a
 * WMNotification with title and description, and an optional picture. Tapping the notification
 * launches the target activity on top of its declared parent stack and passes the whole bundle on
 * as extras. A static counter gives each posted notification its own id and pending-intent request
 * code.
 */
package com.valvorix.video.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.valvorix.video.R;
import com.valvorix.video.model.vo.WMNotification;

public class NotificationUtil {

    /**
     * Process-wide counter that starts at 1 again in each new process; it is read for the request
     * code and incremented after notify, so the first call uses 1 for both and leaves 2.
     */
    private static int NOTIFICATION_ID = 1;

    public static void buildNotification(Context context, Bundle bundle) {
        Class targetActivity = (Class) bundle.getSerializable("com.valvorix.video.ACTIVITY");
        WMNotification wmNotification = bundle.getParcelable("com.valvorix.video.NOTIFICATION");
        Bitmap bigPicBitmap = bundle.getParcelable("com.valvorix.video.BITMAP");

        // ACTION_MAIN with CATEGORY_LAUNCHER makes this look like a launcher start, and
        // FLAG_ACTIVITY_NEW_TASK lets it start a task from a context that is not an activity.
        Intent showTaskIntent = new Intent(context, targetActivity);
        showTaskIntent.setAction(Intent.ACTION_MAIN);
        showTaskIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        showTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        showTaskIntent.putExtras(bundle);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for the target, so Back from it walks up that chain
        // instead of leaving the app.
        stackBuilder.addParentStack(targetActivity);
        stackBuilder.addNextIntent(showTaskIntent);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // request code, and the changing request code keeps earlier notifications' intents
        // separate.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(NOTIFICATION_ID,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The intent is built even when no WMNotification was sent, but nothing is posted in that
        // case and the counter does not advance.
        if (wmNotification != null) {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle(wmNotification.mTitle)
                    .setContentText(wmNotification.mDescription)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable
                            .ic_stat_launcher))
                    .setSmallIcon(R.drawable.ic_stat_notify).setWhen(System.currentTimeMillis())
                    .setContentIntent(resultPendingIntent);
            // With a picture, the expanded view shows it under the same title and description.
            if (bigPicBitmap != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat
                        .BigPictureStyle();
                bigPictureStyle.setBigContentTitle(wmNotification.mTitle)
                        .setSummaryText(wmNotification.mDescription)
                        .bigPicture(bigPicBitmap);
                mBuilder.setStyle(bigPictureStyle);
            }
            NotificationManager mNotifyMgr =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.notify(NOTIFICATION_ID++, mBuilder.build());
        }
    }

}
