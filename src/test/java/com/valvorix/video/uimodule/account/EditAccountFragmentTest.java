/*
 * Drives the account editor the way a user reaches it, from the Me tab of MainActivity, and checks
 * each change against the member the repository loads afterwards. openFromMeTab builds
 * EditAccountActivity from the intent MainActivity started, so the editor gets exactly the extras
 * the tab passed. Edits are dialog fragments held by the pane in root_container; child finds them
 * there, and answer or pick fills and confirms them. Each save is asynchronous, so every check
 * polls server() through Idle.until rather than asserting at once. Every test starts from a
 * freshly registered user from SignedIn.newUser.
 */
package com.valvorix.video.uimodule.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.settings.DatePickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditAccountFragmentTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void editsNicknameSayingGenderAndBirthdayFromTheMeTab() {
        // A new account whose nickname is "Tester", as the first assertion below shows; each test
        // edits its own account, so saved values cannot leak between tests.
        SignedIn.newUser();
        EditAccountActivity activity = openFromMeTab();
        assertEquals("Tester", text(activity, R.id.nickname));

        activity.findViewById(R.id.change_name).performClick();
        answer(child(activity, "input_nickname"), "Renamed");
        // Polls the loaded member until the new nickname arrives, then checks that the screen
        // shows it too.
        Idle.until("nickname saved", () -> "Renamed".equals(server().getNickname()));
        assertEquals("Renamed", text(activity, R.id.nickname));

        // Gives the previous save's posted work time to run before the next row is clicked.
        Idle.forMillis(20);
        activity.findViewById(R.id.change_saying).performClick();
        answer(child(activity, "input_saying"), "Hello there");
        Idle.until("saying saved", () -> "Hello there".equals(server().getSaying()));

        Idle.forMillis(20);
        activity.findViewById(R.id.change_gender).performClick();
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list position 2. The checks below show that this position saves gender code 2 and
        // that the row then reads "Female".
        genders.getListView().performItemClick(null, 2, 2);
        Idle.until("gender saved", () -> server().getGender() == 2);
        assertEquals("Female", text(activity, R.id.gender));

        Idle.forMillis(20);
        activity.findViewById(R.id.change_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) child(activity, DatePickerFragment.TAG).getDialog();
        // DatePicker months are zero-based, so month 4 is May and the row is expected to read
        // "1990/05/17".
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the shown text and a nonzero stored birthday, because the row can update
        // before the save reaches the repository.
        Idle.until("birthday saved", () -> "1990/05/17".equals(text(activity, R.id.birthday))
                && server().getBirthday() != 0);
        assertEquals(server().getBirthday(), Accounts.repository().loadUserInfo(null, true)
                .toBlocking().first().getBirthday());
    }

    @Test
    public void avatarFromGalleryOrCameraIsUploaded() throws Exception {
        SignedIn.newUser();
        EditAccountActivity activity = openFromMeTab();
        String before = server().getAvatar();

        // Writes a 4x4 PNG into the cache directory to stand as the image the gallery returns; its
        // file Uri is handed back below.
        File picked = new File(mContext.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.change_icon).performClick();
        child(activity, PickImageFragment.TAG).getDialog().findViewById(R.id.choose_photo).performClick();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Choosing a photo must first ask for READ_EXTERNAL_STORAGE; the request is answered by
        // hand below, first denied and then granted.
        assertEquals(asked[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(BaseActivity.REQUEST_PERMISSION_READ_EXTERNAL, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        // On a denial the toast is the formatter string filled with the permission name, and no
        // gallery is opened.
        assertEquals(String.format(mContext.getString(R.string.formatter_failed_lack_reading_external_permission),
                asked[0]), ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(BaseActivity.REQUEST_PERMISSION_READ_EXTERNAL, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Only the granted answer starts the gallery, as an ACTION_GET_CONTENT request for a
        // result.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // String.valueOf handles a new account that has no avatar yet, since before may then be
        // null and would still be compared safely.
        Idle.until("gallery avatar saved", () -> !String.valueOf(before).equals(server().getAvatar()));
        String fromGallery = server().getAvatar();
        // The saved avatar is expected to be an uploaded path containing "/upload/", not the local
        // file Uri.
        assertTrue(fromGallery, fromGallery.contains("/upload/"));

        // Camera permission is granted up front, so this path asks for nothing.
        shadowOf((Application) mContext).grantPermissions(Manifest.permission.CAMERA);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE, as a device with a camera app would
        // have, so the capture intent can resolve.
        shadowOf(mContext.getPackageManager()).addResolveInfoForIntent(capture, cameraApp);
        Idle.forMillis(20);
        Intent camera = pick(activity, R.id.take_photo);
        assertEquals(capture.getAction(), camera.getAction());
        // The camera's answer carries an 8x8 bitmap in the "data" extra, where Android camera apps
        // put a thumbnail.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Idle.until("camera avatar saved", () -> !fromGallery.equals(server().getAvatar()));
        assertNotEquals(fromGallery, server().getAvatar());
    }

    @Test
    public void anEmptyNicknameIsRefusedAndKeptOnTheServer() {
        SignedIn.newUser();
        EditAccountActivity activity = openFromMeTab();
        activity.findViewById(R.id.change_name).performClick();
        // A nickname of only spaces must be refused: the sync-failed toast appears and the stored
        // nickname stays "Tester".
        answer(child(activity, "input_nickname"), "  ");
        Idle.until("refused", () -> mContext.getString(R.string.message_error_sync_failed)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tester", server().getNickname());
    }

    /**
     * Waits until edit_profile is shown, which needs the user to have loaded, then opens the
     * editor with the intent MainActivity actually started.
     */
    private EditAccountActivity openFromMeTab() {
        MainActivity main = MeTab.open().get();
        Idle.until("user shown", () -> main.findViewById(R.id.edit_profile).isShown());
        main.findViewById(R.id.edit_profile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(EditAccountActivity.class, intent).setup().get();
    }

    /**
     * Reads the member through the repository, blocking on its first emission, so every poll sees
     * the current stored values.
     */
    private static Member server() {
        return Accounts.repository().loadUserInfo(null, true).toBlocking().first();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits briefly so the dialog transaction commits, then looks in the pane's child fragment
     * manager, where the editor's dialogs live rather than in the activity's.
     */
    private static DialogFragment child(EditAccountActivity activity, String tag) {
        Idle.forMillis(20);
        Fragment pane = activity.getSupportFragmentManager().findFragmentById(R.id.root_container);
        return (DialogFragment) pane.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Types into the dialog's input_text field and presses the positive button, which is what
     * triggers the save.
     */
    private static void answer(DialogFragment dialog, String text) {
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        ((EditText) alert.findViewById(R.id.input_text)).setText(text);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the image chooser, taps the given option and returns the intent it started for a
     * result, so the caller can answer it with receiveResult.
     */
    private static Intent pick(EditAccountActivity activity, int choice) {
        activity.findViewById(R.id.change_icon).performClick();
        DialogFragment chooser = child(activity, PickImageFragment.TAG);
        chooser.getDialog().findViewById(choice).performClick();
        Idle.forMillis(20);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started.intent;
    }
}
