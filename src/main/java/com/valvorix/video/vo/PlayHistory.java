/*
 * Row model for a playback history table: the Cursor constructor reads, and toContentValues
 * writes, the same three columns code, play_position and rate, so a column rename must be made in
 * both places.
 */
package com.valvorix.video.vo;

import android.content.ContentValues;
import android.database.Cursor;

public class PlayHistory {

    public String code;
    public int position;
    public String rate;

    public PlayHistory() {}

    public PlayHistory(Cursor c) {
        code = c.getString(c.getColumnIndex("code"));
        // The column is play_position while the field is position.
        position = c.getInt(c.getColumnIndex("play_position"));
        rate = c.getString(c.getColumnIndex("rate"));
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("code", code);
        cv.put("play_position", position);
        cv.put("rate", rate);
        return cv;
    }

    @Override
    public String toString() {
        return "PlayHistory{" +
                "code='" + code + '\'' +
                ", position=" + position +
                ", rate='" + rate + '\'' +
                '}';
    }
}
