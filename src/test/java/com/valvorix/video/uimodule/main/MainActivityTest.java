/*
 * Robolectric tests of the main screen: update prompts on mobile data and on Wi-Fi, the
 * forced-update exit, the tab labels and the unread badge. open passes the update URL and the
 * force flag as extras, answer waits for a newer dialog and taps one of its buttons, and network
 * fakes a connectivity change and broadcasts it. The badge test drives UserRepository directly,
 * with calls that each end through the shared callback. It signs up a second user who follows the
 * first and then signs the first back in, so that a message is waiting for it.
 */
package com.valvorix.video.uimodule.main;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as the launch screen or the intro pager opens it: the update prompt, the tabs
 * and the unread badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostAsOnDevice.class, TabHostAsOnDevice.Spec.class})
public class MainActivityTest {

    // Application context shared by every helper; system services and broadcasts in the tests all
    // go through it.
    private final Context mContext = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> open(String updateUrl, boolean force) {
        Intent intent = new Intent(mContext, MainActivity.class)
                .putExtra(MainActivity.EXTRA_URL, updateUrl)
                .putExtra(MainActivity.EXTRA_APP_FORCE_UPDATE, force);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Waits for the prompt shown after the given one and answers it. */
    private static Dialog answer(Dialog shown, int button) {
        // A dialog other than shown, and currently showing, counts as new; passing null accepts
        // any showing dialog.
        Idle.until("a prompt", () -> ShadowDialog.getLatestDialog() != shown
                && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idling after the click lets whatever the button posted run before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        // Returned so that the next answer call can wait past this dialog.
        return dialog;
    }

    private void network(int type) {
        // Reports a connected network of the given type as active; the broadcast and the idle let
        // receivers in the app see the change before the test goes on.
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        type, 0, true, NetworkInfo.State.CONNECTED));
        mContext.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theUpdatePromptHandsTheFileToTheSystemDownloadManager() {
        Device.online();
        network(ConnectivityManager.TYPE_MOBILE);
        // The mobile-data check must pass, because only that path asks a second time before
        // downloading.
        assertTrue(NetworkUtil.isMobileConnected());
        // The APK address is taken from the valvorix.backend system property, so it points at the
        // backend the test run uses.
        String url = System.getProperty("valvorix.backend") + "media/app.apk";
        MainActivity main = open(url, false).get();
        // One second of looper time passes before the first prompt is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // On mobile data a second prompt asks again; then the storage permission is asked.
        Dialog update = answer(null, DialogInterface.BUTTON_POSITIVE);
        answer(update, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request but shows no system dialog, so the grant is
        // delivered by hand with request code 501.
        main.onRequestPermissionsResult(501,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        // Exactly one queued system download, carrying the prompt's URL, proves the grant started
        // it.
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(url, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));

        // When the system reports the file, the installer is asked to open it.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aRefusedForcedUpdateClosesTheAppAndAnOptionalOneDoesNot() {
        Device.online();
        network(ConnectivityManager.TYPE_WIFI);
        MainActivity optional = open("http://127.0.0.1/app.apk", false).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(optional.isFinishing());

        // The optional prompt may still be the latest dialog, so it is remembered and the next
        // answer waits for the forced screen's own prompt.
        Dialog earlier = ShadowDialog.getLatestDialog();
        MainActivity forced = open("http://127.0.0.1/app.apk", true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answer(earlier, DialogInterface.BUTTON_NEGATIVE);
        // Refusing the forced prompt must finish the activity; the optional one above must not.
        assertTrue(forced.isFinishing());
    }

    @Test
    public void showsFourTabsAndTheUnreadBadgeOfTheSignedInUser() {
        UserRepository users = ((WatchMeApplication) mContext).getApplicationComponent()
                .getUserRepository();
        String email = SignedIn.newUser();
        // The first user signs in to learn its user id, which the follow below targets.
        String uid = signIn(users, email).getUserId();
        // Another user follows this one, which leaves a message for it.
        String fan = "f" + System.nanoTime() + "@example.com";
        AtomicReference<Object> result = new AtomicReference<>();
        users.signUpUser(UserRepository.getUserToken(mContext), fan, SignedIn.PASSWORD,
                String.valueOf(System.currentTimeMillis()), 0, 1, "Fan", callback(result));
        Idle.until("the sign-up", () -> result.get() != null);
        signIn(users, fan);
        // The shared result is cleared so the next wait ends on the follow's answer and not on the
        // sign-up's.
        result.set(null);
        users.subscribeUser(UserRepository.getUserToken(mContext), uid, 0, callback(result));
        Idle.until("the follow", () -> result.get() != null);
        // TRUE only when the follow succeeded; a failure would leave an Error here.
        assertEquals(Boolean.TRUE, result.get());
        // The first user signs back in, so the main screen shows its unread count.
        signIn(users, email);

        MainActivity main = open(null, false).get();
        TabWidget tabs = main.getTabHost().getTabWidget();
        String[] names = new String[tabs.getTabCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_icon))
                    .getText().toString();
        }
        assertEquals("[Home, Discover, Forum, Me]", Arrays.toString(names));
        // The badge belongs to the fourth tab, Me, at index 3.
        View badge = tabs.getChildTabViewAt(3).findViewById(R.id.tab_notice_badge);
        Idle.until("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
    }

    private Member signIn(UserRepository users, String email) {
        // The cast below fails with a ClassCastException when the sign-in reports an Error instead
        // of a Member.
        AtomicReference<Object> member = new AtomicReference<>();
        users.signInUser(UserRepository.getUserToken(mContext), SignedIn.PASSWORD,
                String.valueOf(System.currentTimeMillis()), email, callback(member));
        Idle.until("the sign-in", () -> member.get() != null);
        return (Member) member.get();
    }

    private static <T> TransactionCallback<T> callback(AtomicReference<Object> result) {
        // Success and failure both store into the same reference, so waits on it always end, and
        // callers tell the outcome by the stored type.
        return new TransactionCallback<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value);
            }

            @Override
            public void onFail(Error error) {
                result.set(error);
            }
        };
    }
}
