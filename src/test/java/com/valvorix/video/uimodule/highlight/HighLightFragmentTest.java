/*
 * Robolectric tests of the highlights page at home position 4, with a new signed-in user. The
 * first test checks the three clips and toggles one favorite on and off through the
 * MoreActionFragment dialog, reading each answer from the latest toast. It then copies the clip's
 * share link to the clipboard. The second refreshes with the backend down and retries from the
 * error notice. The third checks the adapter events when an ad slot stays unfilled.
 */
package com.valvorix.video.uimodule.highlight;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.uimodule.home.HomeScreen;
import com.valvorix.video.uimodule.subscribe.MoreActionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HighLightFragmentTest {

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void highlightsShowTheClipsAndFavoriteAndShareOne() {
        SignedIn.newUser();
        HighLightFragment page = (HighLightFragment) HomeScreen.channel(HomeScreen.open(), 4);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // The wait is on child views and not only items, because the clicks below need laid-out
        // rows.
        Idle.until("clips", () -> list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Neon Rain", text(first, R.id.title));

        Context app = RuntimeEnvironment.getApplication();
        // The first pass favors the clip and the second cancels it, so the toasts must arrive in
        // this order.
        for (int string : new int[]{R.string.message_success_favorite_add,
                R.string.message_success_favorite_cancel}) {
            first.findViewById(R.id.more_action).performClick();
            // MoreActionFragment is looked up in the page's child fragment manager, where the
            // more-action tap adds it.
            Idle.until("more actions", () -> page.getChildFragmentManager()
                    .findFragmentByTag(MoreActionFragment.TAG) != null);
            DialogFragment more = (DialogFragment) page.getChildFragmentManager()
                    .findFragmentByTag(MoreActionFragment.TAG);
            more.getDialog().findViewById(R.id.favorite).performClick();
            Idle.until("favorite answer",
                    () -> app.getString(string).equals(ShadowToast.getTextOfLatestToast()));
        }

        first.findViewById(R.id.btn_share).performClick();
        // The share sheet is a PopupWindow, read through the application's shadow as the latest
        // one shown.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.ll_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must carry the first clip's code.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .contains("page/detailnew?code=C303"));
    }

    @Test
    public void aFailedLoadIsShownAndItsRetryLoadsTheClips() {
        SignedIn.newUser();
        HighLightFragment page = (HighLightFragment) HomeScreen.channel(HomeScreen.open(), 4);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        Idle.until("clips", () -> list.getChildCount() > 0);
        // The notice has to appear inside the step, because withBackendDown points the hosts back
        // at the backend once the step returns.
        HomeScreen.withBackendDown(() -> {
            ((TwinklingRefreshLayout) page.getView().findViewById(R.id.twinkrefreshlayout))
                    .startRefresh();
            Idle.until("error notice", () -> page.getView().findViewById(R.id.notice) != null
                    && page.getView().findViewById(R.id.notice).isShown());
        });
        // The click goes to the notice's parent view.
        View notice = (View) page.getView().findViewById(R.id.notice).getParent();
        notice.performClick();
        // The retry runs with the hosts restored, so the list loads its three clips again.
        Idle.until("notice hidden", () -> !notice.isShown());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void anAdSlotLeftUnfilledIsInsertedAndRemovedInTheList() {
        SignedIn.newUser();
        HighLightFragment page = (HighLightFragment) HomeScreen.channel(HomeScreen.open(), 4);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        Idle.until("clips", () -> list.getChildCount() > 0);
        DiscoverVideoAdapter adapter = (DiscoverVideoAdapter) list.getAdapter();
        // Repeating the first clip directly in the data makes the list four items long without
        // notifying, so the observer below records nothing for it.
        adapter.getData().add(adapter.getData().get(0));
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart);
            }
        });
        // No ads arrive: an ad slot goes in at 3 and, left unfilled, comes out again.
        adapter.addNativeads(new ArrayList<>());
        // Exactly one insertion and one removal, both at position 3, must be reported, leaving the
        // count at four.
        assertEquals(Arrays.asList("inserted 3", "removed 3"), events);
        assertEquals(4, adapter.getItemCount());
    }
}
