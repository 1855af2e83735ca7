/*
 * Sends push messages through WMGcmListenerService and checks which screen the resulting
 * notification opens, and how MainActivity routes the pushed type and data. push waits for a new
 * notification and returns its intent; the tests then read that intent's component and extras.
 */
package com.valvorix.video.background;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.download.DownloadingViewerActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.notification.NotificationDialog;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WMGcmListenerServiceTest {

    /** Delivers a push message as the system does and answers the intent its notification opens. */
    private static Intent push(String type, String data) {
        Application app = RuntimeEnvironment.getApplication();
        // The assert makes sure the listener service is the first service this RECEIVE intent
        // resolves to in the app's package.
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(receive, 0);
        assertEquals(WMGcmListenerService.class.getName(), services.get(0).serviceInfo.name);
        // The message is a JSON string in the "default" extra; type and data are pasted in raw, so
        // they must not hold quotes or backslashes. The title "News <type>" lets the check below
        // match this message's notification.
        receive.putExtra("from", "sender").putExtra("default", "{\"wm_title\":\"News " + type
                + "\",\"wm_description\":\"Open it\",\"wm_type\":\"" + type + "\",\"wm_data\":\"" + data + "\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counting first lets push wait for a notification added by this call, even when earlier
        // calls left some behind.
        int before = shadowOf(manager).getAllNotifications().size();
        Robolectric.buildService(WMGcmListenerService.class, receive).create().startCommand(0, 1);
        Idle.until("notification", () -> shadowOf(manager).getAllNotifications().size() > before);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        Notification notification = all.get(all.size() - 1);
        assertEquals("News " + type, shadowOf(notification).getContentTitle().toString());
        // A content intent can carry a stack of activity intents; the last one is the screen the
        // user lands on.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    @Test
    public void eachMessageTypeOpensItsScreen() {
        Intent video = push("video", "M102");
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("M102", video.getStringExtra("video_id"));

        Intent page = push("activity", "http://127.0.0.1/page/terms");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/terms", page.getStringExtra(WebViewActivity.EXTRA_URL));

        assertEquals(WelcomeActivity.class.getName(), push("promo", "x").getComponent().getClassName());

        // "home" opens the main screen, which shows the message and opens nothing else.
        Intent home = push("home", "");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Building MainActivity with the notification's intent replays the tap; the 100 ms idle
        // lets work posted after setup, such as showing the dialog, run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Idle.forMillis(100);
        NotificationDialog dialog = (NotificationDialog) main.getSupportFragmentManager()
                .findFragmentByTag(NotificationDialog.TAG);
        assertEquals("News home", ((TextView) dialog.getDialog().findViewById(R.id.title)).getText().toString());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next == null || !DownloadingViewerActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void anOlderVideoNotificationStillOpensItsOwnVideo() {
        // The first notification's intent must still hold M102 after a second video push, so the
        // two notifications must not share one pending intent whose extras the newer one
        // overwrites.
        Intent older = push("video", "M102");
        push("video", "M103");
        assertEquals("M102", older.getStringExtra("video_id"));
    }

    @Test
    public void mainScreenRoutesThePushedTypeAndData() {
        // MainActivity reads wm_type and wm_data straight from its extras; the same intent is
        // reused, with its extras replaced for each case.
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("wm_type", "video").putExtra("wm_data", "M103");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, extras).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("M103", started.getStringExtra("video_id"));

        extras.putExtra("wm_type", "activity").putExtra("wm_data", "http://127.0.0.1/page/privacy");
        main = Robolectric.buildActivity(MainActivity.class, extras).setup().get();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/privacy", started.getStringExtra(WebViewActivity.EXTRA_URL));

        // wm_data is left at the privacy URL, so the home type must start nothing even with data
        // present.
        extras.putExtra("wm_type", "home");
        main = Robolectric.buildActivity(MainActivity.class, extras).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
