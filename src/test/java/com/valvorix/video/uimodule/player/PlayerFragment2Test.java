/*
 * Exercises the player on the video details screen. The tests switch episodes from the landscape
 * player and pick a quality in the rates dialog. They change subtitle position, language, timeline
 * shift and the on switch through the subtitle settings dialog. They also check how SRT cue timing
 * is shown. Watching launches and plays videos, and Idle waits on conditions. The helpers find the
 * player fragment by tag, wait for a dialog fragment to attach before reading its Dialog, and find
 * the toolbar inside the player view. The cue tests start from M101 with its first line showing,
 * then load a temporary SRT file through showSubtitle.
 */
package com.valvorix.video.uimodule.player;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.qualevia.watchme.player.subtitle.SubtitleView;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.videodetails.Watching;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 24: episodes, quality and subtitles of the playing video, from the landscape player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerFragment2Test {

    /**
     * Returns null when no fragment is registered under PLAYER_FRAGMENT; callers use it only after
     * playback has started.
     */
    private static PlayerFragment2 playerFragment(VideoDetailsActivity activity) {
        return (PlayerFragment2) activity.getSupportFragmentManager()
                .findFragmentByTag(VideoDetailsActivity.PLAYER_FRAGMENT);
    }

    private static Dialog dialogOf(FragmentManager fm, String tag) {
        // Showing a DialogFragment commits its transaction asynchronously, so the tag is polled
        // before getDialog is read.
        Idle.until(tag, () -> fm.findFragmentByTag(tag) != null);
        return ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
    }

    /** Opens the subtitle settings from the player's toolbar menu. */
    private static Dialog subtitleSettings(EasyVideoPlayer player, PlayerFragment2 fragment) {
        Toolbar toolbar = findToolbar(player);
        // The menu item may not be present yet, so the action runs only after findItem can see it.
        Idle.until("subtitle menu", () -> toolbar.getMenu().findItem(R.id.action_subtitle) != null);
        // The settings dialog is a child of the player fragment, which is why it is looked up in
        // the child fragment manager.
        toolbar.getMenu().performIdentifierAction(R.id.action_subtitle, 0);
        return dialogOf(fragment.getChildFragmentManager(), "SubtitleSettingFragment");
    }

    /**
     * Depth-first in pre-order: the view itself is tested before its children, and earlier
     * children before later ones; returns null when the tree holds no Toolbar.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void switchesEpisodeQualityAndSubtitles() {
        Watching.guest();
        ActivityController<VideoDetailsActivity> controller = Watching.launch("S201-1");
        VideoDetailsActivity activity = controller.get();
        EasyVideoPlayer player = Watching.playing(activity, "S201-1");
        // The episode and quality controls used below are checked from the landscape player.
        Watching.landscape(controller);

        View episodes = player.findViewById(R.id.labelCustom);
        assertEquals(View.VISIBLE, episodes.getVisibility());
        episodes.performClick();
        Idle.until("episode list", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.playlist_container) instanceof PlaylistFragment);
        Fragment playlist = activity.getSupportFragmentManager().findFragmentById(R.id.playlist_container);
        RecyclerView grid = playlist.getView().findViewById(R.id.recycler_view);
        // All three episode rows must be laid out before one is clicked; the row at index 1 should
        // switch playback to S201-2, which playing() then waits for.
        Idle.until("episodes shown", () -> grid.getChildCount() == 3);
        grid.getChildAt(1).performClick();
        Watching.playing(activity, "S201-2");

        // Advancing to 800 ms gives a position that the quality switch must keep; the check below
        // requires at least 800.
        Watching.play(800);
        View rate = player.findViewById(R.id.btnSubmit);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        ListView rates = dialogOf(activity.getSupportFragmentManager(), "RatesDialog").findViewById(R.id.list_view);
        // Position 1, id 1 selects the second rate in the list, which the wait below expects to be
        // 360P.
        rates.performItemClick(rates.getChildAt(1), 1, 1);
        Idle.until("360P", () -> player.isPlaying() && "360P".equals(player.getSourceRateInfo().getRateName()));
        // The new source must still belong to the same episode, S201-2, and not to the first one.
        assertTrue(player.getSourceRateInfo().getSourceUrl().endsWith("/S201-2/index.m3u8"));
        assertTrue(player.getCurrentPosition() >= 800);

        // Subtitles come on in the device's language and show the line of the current time (back
        // at the first line, as a drag of the seek bar does).
        player.seekTo(300);
        SubtitleView subtitles = Watching.subtitles(player);
        // The cue is expected in English, the device's language, without any language being chosen
        // first.
        Idle.until("english cue", () -> subtitles.getText().toString().equals("Kitchen Days [en]"));
        PlayerFragment2 fragment = playerFragment(activity);
        Dialog settings = subtitleSettings(player, fragment);
        settings.findViewById(R.id.subtitle_position_top).performClick();
        Idle.until("subtitles on top",
                () -> (((FrameLayout.LayoutParams) subtitles.getLayoutParams()).gravity & Gravity.TOP) == Gravity.TOP);

        settings.findViewById(R.id.subtitle_language).performClick();
        // The language list is another child dialog of the player fragment, shown from inside the
        // settings dialog.
        AlertDialog languages = (AlertDialog) dialogOf(fragment.getChildFragmentManager(), "LanguagesFragment");
        ListView list = languages.getListView();
        // Row 0 turns subtitles off; the languages follow.
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Seeking again makes the line at 300 ms show again, now from the newly chosen language.
        player.seekTo(300);
        Idle.until("thai cue", () -> subtitles.getText().toString().contains("[th]"));
    }

    @Test
    public void showsEachLineAtItsTimeAsTheTimelineIsShifted() {
        Watching.guest();
        ActivityController<VideoDetailsActivity> controller = Watching.launch("M101");
        EasyVideoPlayer player = Watching.playing(controller.get(), "M101");
        SubtitleView subtitles = Watching.subtitles(player);
        Watching.play(300);
        Idle.until("first line", () -> subtitles.getText().toString().equals("Ocean Depths [en]"));
        // At 900 ms playback has passed the end of the first line and is inside the second.
        Watching.play(900);
        Idle.until("second line", () -> subtitles.getText().toString().startsWith("A calm journey"));

        Watching.landscape(controller);
        Dialog settings = subtitleSettings(player, playerFragment(controller.get()));
        settings.findViewById(R.id.timeline_plus).performClick();
        // The short idle lets the first press take effect before the second one.
        Idle.forMillis(50);
        settings.findViewById(R.id.timeline_plus).performClick();
        // Shown a second later, the line at 1.2 s is the first one again.
        Idle.until("first line again", () -> subtitles.getText().toString().equals("Ocean Depths [en]"));

        // The switch starts checked because subtitles came on without being enabled by hand;
        // unchecking hides the view at once, so no wait precedes the assertion.
        CheckBox on = settings.findViewById(R.id.subtitle_switch);
        assertTrue(on.isChecked());
        on.performClick();
        assertEquals(View.GONE, subtitles.getVisibility());
    }

    /** M101 playing on the portrait screen, once its first subtitle line shows. */
    private static EasyVideoPlayer playingWithSubtitles() {
        Watching.guest();
        ActivityController<VideoDetailsActivity> controller = Watching.launch("M101");
        EasyVideoPlayer player = Watching.playing(controller.get(), "M101");
        SubtitleView subtitles = Watching.subtitles(player);
        Watching.play(300);
        Idle.until("first line", () -> subtitles.getText().toString().equals("Ocean Depths [en]"));
        return player;
    }

    /**
     * The cues are written as UTF-8 to a temporary file removed when the JVM exits, because
     * showSubtitle takes a file path.
     */
    private static void showCues(EasyVideoPlayer player, String cues) throws IOException {
        File srt = File.createTempFile("cues", ".srt");
        srt.deleteOnExit();
        Files.write(srt.toPath(), cues.getBytes(StandardCharsets.UTF_8));
        player.showSubtitle(srt.getPath());
    }

    @Test
    public void showsALineThatTwoBlankLinesFollow() throws IOException {
        EasyVideoPlayer player = playingWithSubtitles();
        SubtitleView subtitles = Watching.subtitles(player);
        // Three newlines after the first cue leave an extra blank line before cue 2; at roughly
        // 300 ms only the 100–1500 ms cue is active, so the text must be exactly "Line one".
        showCues(player, "1\n00:00:00,100 --> 00:00:01,500\nLine one\n\n\n"
                + "2\n00:00:01,500 --> 00:00:02,000\nLine two\n\n");
        Idle.until("line one", () -> subtitles.getText().toString().equals("Line one"));
    }

    @Test
    public void showsALineAfterOneThatStartsAtZeroWithoutItsText() throws IOException {
        EasyVideoPlayer player = playingWithSubtitles();
        SubtitleView subtitles = Watching.subtitles(player);
        // Cue 1 ends at 100 ms, where cue 2 starts; at roughly 300 ms only cue 2 is active, and
        // the equality check after contains ensures no text from cue 1 is joined onto it.
        showCues(player, "1\n00:00:00,000 --> 00:00:00,100\nLine zero\n\n"
                + "2\n00:00:00,100 --> 00:00:01,500\nLine one\n\n");
        Idle.until("line one", () -> subtitles.getText().toString().contains("Line one"));
        assertEquals("Line one", subtitles.getText().toString());
    }

    @Test
    public void showsANextLineWithTheTextOfTheLastOne() throws IOException {
        EasyVideoPlayer player = playingWithSubtitles();
        SubtitleView subtitles = Watching.subtitles(player);
        // Line one, from now, hides after at most 0.2 s; line two, with its text, follows.
        int at = player.getCurrentPosition();
        // Times are placed around the current position. At 320 ms, cue 1 runs 00:00:00,270 to
        // 00:00:00,470 and cue 2 runs 00:00:00,620 to 00:00:01,220; max(1, …) keeps the start
        // above zero.
        showCues(player, "1\n" + srtTime(Math.max(1, at - 50)) + " --> " + srtTime(at + 150)
                + "\nOnce more\n\n2\n" + srtTime(at + 300) + " --> " + srtTime(at + 900) + "\nOnce more\n\n");
        Idle.until("line one", () -> subtitles.getText().toString().equals("Once more"));
        // Playing 500 ms more puts the position inside cue 2; its text equals cue 1's, so
        // visibility is what shows that it was displayed.
        Watching.play(500);
        Idle.until("line two", () -> subtitles.getVisibility() == View.VISIBLE);
    }

    private static String srtTime(int millis) {
        // Hours and minutes are fixed at zero, so this suits times under one minute: 1234 gives
        // 00:00:01,234; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "00:00:%02d,%03d", millis / 1000, millis % 1000);
    }
}
