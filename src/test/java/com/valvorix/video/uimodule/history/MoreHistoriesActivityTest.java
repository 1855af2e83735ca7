/*
 * Robolectric tests of the watch history screen. Requesting the play source of M103 puts one entry
 * into the new user's history. The first test opens the screen from the me tab, clears it through
 * the menu and the confirm dialog, and checks that a fresh screen shows the empty notice. The
 * second points the customer host at a closed port and checks that the failed clear leaves the
 * list shown with its entry.
 */
package com.valvorix.video.uimodule.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.uimodule.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreHistoriesActivityTest {

    @Test
    public void meTabListsHistoryAndClearsIt() {
        SignedIn.newUser();
        WatchMeApplication app = (WatchMeApplication) RuntimeEnvironment.getApplication();
        // toBlocking().first() waits for the request, so the entry exists before the screen loads
        // and the count of 1 holds.
        app.getApplicationComponent().getVideoDetailsRepository()
                .requestVideoSourceUrl("play", "M103").toBlocking().first();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTabByTag("New_me");
        Idle.forMillis(100);
        main.findViewById(R.id.tv_history).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreHistoriesActivity.class.getName(), intent.getComponent().getClassName());

        MoreHistoriesActivity screen = Robolectric.buildActivity(MoreHistoriesActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Idle.until("history", () -> list.getAdapter().getItemCount() == 1);
        // The clear menu item only opens a confirm dialog; the idle lets it show before its
        // positive button is pressed.
        shadowOf(screen).clickMenuItem(R.id.action_clear);
        Idle.forMillis(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until("cleared", () -> list.getAdapter().getItemCount() == 0);

        // A second screen built from the same intent loads the history again, so it shows the
        // clear reached the server and not only the first adapter.
        MoreHistoriesActivity again = Robolectric.buildActivity(MoreHistoriesActivity.class, intent).setup().get();
        Idle.until("empty notice", () -> again.findViewById(R.id.notice_view).getVisibility() == android.view.View.VISIBLE
                && ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void aClearThatCannotReachTheServerEndsWithTheListStillShown() {
        SignedIn.newUser();
        WatchMeApplication app = (WatchMeApplication) RuntimeEnvironment.getApplication();
        app.getApplicationComponent().getVideoDetailsRepository()
                .requestVideoSourceUrl("play", "M103").toBlocking().first();
        Intent intent = new Intent(app, MoreHistoriesActivity.class);
        MoreHistoriesActivity screen = Robolectric.buildActivity(MoreHistoriesActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Idle.until("history", () -> list.getAdapter().getItemCount() == 1);
        // The real host is kept and restored in finally, so later tests reach it even if the wait
        // fails.
        String server = ApiGenerator.BASE_CUSTOMER_URL;
        try {
            // The history host does not answer.
            ApiGenerator.BASE_CUSTOMER_URL = "http://127.0.0.1:1/";
            shadowOf(screen).clickMenuItem(R.id.action_clear);
            Idle.forMillis(100);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After the failed clear the screen shows the list again, which is what the wait looks
            // for.
            Idle.until("the list shown again", () -> list.getVisibility() == View.VISIBLE);
        } finally {
            ApiGenerator.BASE_CUSTOMER_URL = server;
        }
        // The failed clear leaves the single entry in the adapter.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
