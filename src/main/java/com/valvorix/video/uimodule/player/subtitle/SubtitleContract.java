/*
 * Defines the view and presenter roles for subtitle display. The presenter fetches subtitle lists,
 * files and stored settings and pushes results to the view, which also reports when it is
 * inactive.
 */
package com.valvorix.video.uimodule.player.subtitle;

import android.content.ContentValues;
import android.content.Context;

import com.valvorix.video.model.vo.Subtitle;

public interface SubtitleContract {

    interface View {

        Context getContext();

        /**
         * The presenter checks this before fetching a subtitle file and skips the request when it
         * returns true.
         */
        boolean isInactive();

        void invalidateSubtitlesView(Subtitle vo);

        void restoreSubtitleSetting(Subtitle.Local localSetting);

        void showSubtitle(String content);
    }

    interface Presenter {

        void loadSubtitleFile(String subtitleUrl, String videoCode);

        void requestAvailableSubtitles(String videoCode);

        void requestSubtitleSettings(String videoCode);

        void onSubtitleSettingsChanged(ContentValues cv, String videoCode);
    }

}
