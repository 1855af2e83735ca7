/*
 * Defines the two sides of subtitle display: a presenter that fetches subtitle files, available
 * languages and saved settings, and a view that receives the results and reports through
 * isInactive whether it can still be updated.
 */
package com.valvorix.video.uimodule.player;

import android.content.ContentValues;
import android.content.Context;

import com.valvorix.video.model.vo.Subtitle;

public interface SubtitleContract {
  interface Presenter {
    void loadSubtitleFile(String onlineUrl, String videoCode);

    void requestAvailableSubtitles(String userToken, String videoCode);

    void requestSubtitleSettings(String videoCode);

    void onSubtitleSettingsChanged(ContentValues contentValues, String videoCode);
  }

  interface View {
    Context getContext();

    boolean isInactive();

    void invalidateSubtitlesView(Subtitle availableLanguages);

    void restoreSubtitleSetting(Subtitle.Local localCache);

    void showSubtitle(String subtitleUrl);
  }
}
