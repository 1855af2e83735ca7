/*
 * Subtitle contract with two layers: the base interface lists available subtitles and downloads
 * one file by language and code. Local adds per-video settings, whose updateSubtitleSetting takes
 * ContentValues and a where clause in the form of a SQLite update.
 */
package com.valvorix.video.model.data.contract;

import android.content.ContentValues;

import com.valvorix.video.model.vo.Subtitle;

public interface SubtitleDataSource {

    void fetchAvailableSubtitles(String token, TransactionCallback<Subtitle> callback);

    void fetchSubtitleFile(String lang, String code, TransactionCallback<String> callback);

    interface Local extends SubtitleDataSource {

        void fetchSubtitleSetting(String videoCode, TransactionCallback<Subtitle.Local> callback);

        void saveSubtitle(Subtitle.Local subtitle);

        void updateSubtitleSetting(ContentValues values, String whereClause);
    }

}
