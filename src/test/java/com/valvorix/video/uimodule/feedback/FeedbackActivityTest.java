/*
 * Robolectric tests of the me tab's rating dialog and of FeedbackActivity. A rating of 2 starts
 * the feedback screen. There, three images are picked through ACTION_PICK results, and the
 * description, sender address and image paths are sent; Stored.feedback() shows what was received.
 * The second test checks that send is clickable only while the description has text. It also
 * checks that a rating of 5 shows a dialog whose positive button opens a market link and sets the
 * is_market preference.
 */
package com.valvorix.video.uimodule.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.background.Stored;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Builds the main screen on the me tab; the 100 ms idle lets the tab's views settle before
     * they are clicked.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTabByTag("New_me");
        Idle.forMillis(100);
        return main;
    }

    /**
     * Taps the rate entry and returns the rating bar of the dialog it shows; the rating set on
     * that bar decides what opens next.
     */
    private static RatingBar rate(MainActivity main) {
        main.findViewById(R.id.rateus).performClick();
        Idle.forMillis(100);
        return ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar);
    }

    @Test
    public void lowRatingOpensFeedbackThatSendsTextWithPickedImages() throws IOException {
        String email = SignedIn.newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = meTab();
        rate(main).setRating(2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started intent is only recorded, so the feedback screen is built from it.
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());

        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        Idle.forMillis(100);
        RecyclerView images = screen.findViewById(R.id.feedback_images);
        for (int i = 0; i < 3; i++) {
            // The list is laid out again each round because every picked image adds a row, and the
            // gallery tap goes to the last child.
            images.measure(0, 0);
            images.layout(0, 0, 1000, 200);
            images.getChildAt(images.getChildCount() - 1).findViewById(R.id.iv_gallery).performClick();
            // The pick is answered by hand through receiveResult with a file URI.
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            File file = new File(screen.getCacheDir(), "picked" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The last byte is the loop index, so the three files differ.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            }
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        assertEquals(3, images.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.feedback_description)).setText("The player stops");
        ((EditText) screen.findViewById(R.id.feedback_from)).setText(email);
        TextView send = screen.findViewById(R.id.toolbar).findViewById(R.id.action_feedback_send);
        assertTrue(send.isClickable());
        send.performClick();
        // Waiting for the screen to finish lets the send complete before the toast and the stored
        // feedback are checked.
        Idle.until("sent", screen::isFinishing);
        assertEquals(screen.getString(R.string.message_success_feedback), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> sent = Stored.feedback();
        Map<String, String> last = sent.get(sent.size() - 1);
        assertEquals("The player stops", last.get("content"));
        assertEquals(email, last.get("email"));
        // The images field holds one space-separated entry per picked image; the /upload/ check
        // shows that at least one entry is a server path and not the local file.
        assertEquals(3, last.get("images").split(" ").length);
        assertTrue(last.get("images").contains("/upload/"));
    }

    @Test
    public void sendStaysOffWithoutTextAndHighRatingOffersTheStore() {
        SignedIn.newUser();
        // The main screen is built first because the rating dialog in the second half is opened
        // from it.
        MainActivity main = meTab();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Idle.forMillis(100);
        TextView send = screen.findViewById(R.id.toolbar).findViewById(R.id.action_feedback_send);
        ((EditText) screen.findViewById(R.id.feedback_from)).setText("me@example.com");
        // An address alone leaves send off; one character of description turns it on, and clearing
        // the text turns it off again, unselected.
        assertFalse(send.isClickable());
        ((EditText) screen.findViewById(R.id.feedback_description)).setText("x");
        assertTrue(send.isClickable());
        ((EditText) screen.findViewById(R.id.feedback_description)).setText("");
        assertFalse(send.isClickable());
        assertFalse(send.isSelected());

        // A rating of 5 shows the store dialog instead of starting the feedback screen.
        rate(main).setRating(5);
        Idle.forMillis(100);
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        store.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.forMillis(100);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        assertTrue(PreferenceUtils.getBoolean(main, "is_market"));
    }
}
