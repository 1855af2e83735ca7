/*
 * Contract for listing a video's available subtitles and fetching a subtitle file as a String.
 */
package com.valvorix.video.data.contract;

import android.content.ContentValues;

import com.valvorix.video.vo.Subtitle;

public interface SubtitleDataSource {

    void fetchAvailableSubtitles(String videoCode, String video_tpl, TransactionCallback<Subtitle> callback);

    void fetchSubtitleFile(String url, String tag, TransactionCallback<String> callback);

    /**
     * The local variant keeps both fetch methods and adds saving a subtitle and reading or
     * updating per-video subtitle settings.
     */
    interface Local extends SubtitleDataSource {

        void saveSubtitle(Subtitle.Local localSubtitle);

        void fetchSubtitleSetting(String videoCode, TransactionCallback<Subtitle.Local> callback);

        void updateSubtitleSetting(ContentValues values, String v);
    }
}
