/*
 * Turns incoming push messages into system notifications. onMessageReceived reads a JSON payload
 * under the "default" key, parses it into a WMNotification, loads its picture through Glide, picks
 * the activity to open from the message type, and packs all of this into one Bundle for
 * sendNotification. sendNotification builds a back stack ending at that activity, wraps it in a
 * PendingIntent and posts the notification, with a big-picture style when the image loaded. The
 * static NOTIFICATION_ID serves as both the PendingIntent request code and the notification id,
 * and moves forward after each post.
 */
package com.valvorix.video.background;

import android.app.Activity;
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

import com.bumptech.glide.Glide;
import com.google.android.gms.gcm.GcmListenerService;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.WMNotification;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivity;
import com.valvorix.video.util.LogUtils;

import timber.log.Timber;

public class WMGcmListenerService extends GcmListenerService {

  /**
   * Static, so it lives as long as the process does. The first message posted uses 1, the next 2,
   * and so on.
   */
  private static int NOTIFICATION_ID = 1;

  @SuppressWarnings("unchecked")
  @Override
  public void onMessageReceived(String from, Bundle data) {
    super.onMessageReceived(from, data);
    // A message with no bundle or no "default" string is dropped without a notification.
    if (data != null) {
      String gsonMessage = data.getString("default");
      if (gsonMessage != null) {
        LogUtils.LOGD("WIME", "gson message " + gsonMessage);
        WMNotification wmNotification = null;
        // A payload that fails to parse ends handling here, so no notification is shown for it.
        try {
          wmNotification = WMNotification.objectFromData(gsonMessage);
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
        Bundle args = new Bundle();

        Bitmap iconBitmap = null;
        // get() blocks until Glide has loaded the image. On any failure iconBitmap stays null and
        // the notification is posted without the big picture. The size is half of
        // image_height_normal: a 200px dimension gives a 100x100 crop.
        try {
          int iconSize = getResources().getDimensionPixelSize(R.dimen.image_height_normal) / 2;
          iconBitmap = Glide.with(getApplicationContext())
              .load(wmNotification.mPic)
              .asBitmap()
              .centerCrop()
              .into(iconSize, iconSize)
              .get();
        } catch (Exception e) {
          e.printStackTrace();
        }

        Class targetClass;
        // "video" and "activity" also pass mData under the extra key that their target reads.
        // "home" passes no data. Any other type opens WelcomeActivity.
        switch (wmNotification.mType) {
          case "video":
            targetClass = VideoDetailsActivity.class;
            args.putString("video_id", wmNotification.mData);
            break;
          case "activity":
            targetClass = WebViewActivity.class;
            args.putString("com.valvorix.video.URL", wmNotification.mData);
            break;
          case "home":
            targetClass = MainActivity.class;
            break;
          default:
            targetClass = WelcomeActivity.class;
            break;
        }

        // These extras become the intent's extras, so the target activity receives the type, the
        // parsed notification and the bitmap as well.
        args.putString("com.valvorix.video.NOTICE_TYPE", wmNotification.mType);
        args.putParcelable("com.valvorix.video.NOTIFICATION", wmNotification);
        args.putParcelable("com.valvorix.video.BITMAP", iconBitmap);
        sendNotification(args, targetClass);
        Timber.d("from: " + from + ", " + data.toString());
      }
    }
  }

  /**
   * Reads the notification and bitmap back out of args. If the notification is null, nothing is
   * posted, although the PendingIntent is still created.
   */
  private void sendNotification(Bundle args, Class<Activity> targetClass) {
    WMNotification wmNotification = args.getParcelable("com.valvorix.video.NOTIFICATION");
    Bitmap iconBitmap = args.getParcelable("com.valvorix.video.BITMAP");
    Intent showTaskIntent = new Intent(this, targetClass);
    // No ACTION_MAIN: MainActivity takes that action as the download notification's "show the
    // ongoing downloads", which a "home" message must not open.
    showTaskIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    showTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    showTaskIntent.putExtras(args);

    // addParentStack adds the parents declared for the target activity, so Back from the opened
    // screen leads to them rather than out of the app.
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    stackBuilder.addParentStack(targetClass);
    stackBuilder.addNextIntent(showTaskIntent);
    // The request code is the notification id, so each shown notification keeps its own
    // PendingIntent and extras.
    PendingIntent contentIntent =
      stackBuilder.getPendingIntent(NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);

    if (wmNotification != null) {
      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
        .setContentTitle(wmNotification.mTitle)
        .setContentText(wmNotification.mDescription)
        .setDefaults(Notification.DEFAULT_ALL)
        .setAutoCancel(true)
        .setLargeIcon(BitmapFactory.decodeResource(getResources(),
          R.drawable.ic_stat_launcher))
        .setSmallIcon(R.drawable.ic_stat_notify)
        .setWhen(System.currentTimeMillis())
        .setContentIntent(contentIntent);

      if (iconBitmap != null) {
        NotificationCompat.BigPictureStyle bigPictureStyle =
          new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(wmNotification.mTitle)
          .setSummaryText(wmNotification.mDescription)
          .bigPicture(iconBitmap);
        notificationBuilder.setStyle(bigPictureStyle);
      }

      NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = notificationBuilder.build();
      // The post-increment uses the same value as the request code above, then advances it. A
      // later message therefore gets a new notification instead of replacing this one.
      notificationManager.notify(NOTIFICATION_ID++, notification);
    }
  }
}
