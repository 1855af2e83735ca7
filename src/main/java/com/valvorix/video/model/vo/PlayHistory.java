/*
 * Carries one saved playback record for a video code: position in seconds, a rate string, a
 * modification time and an optional parent code. A record is built either from a code plus chained
 * setters or from a database cursor row. toContentValues turns it back into column values for
 * writing.
 */
package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class PlayHistory {
    private String code;
    private int position;
    private String rate;
    private long mModifiedTime;
    private String mParentCode;

    public PlayHistory(@NonNull String code) {
        this.code = code;
    }

    /**
     * Reads the columns code, play_position, rate, modified_time and parent_code from the cursor's
     * current row, so the query must select all five and the cursor must already be positioned on
     * a row.
     */
    public PlayHistory(@NonNull Cursor c) {
        code = c.getString(c.getColumnIndex("code"));
        position = c.getInt(c.getColumnIndex("play_position"));
        rate = c.getString(c.getColumnIndex("rate"));
        mModifiedTime = c.getLong(c.getColumnIndex("modified_time"));
        mParentCode = c.getString(c.getColumnIndex("parent_code"));
    }

    public PlayHistory position(int positionInSecs) {
        position = positionInSecs;
        return this;
    }

    public PlayHistory rate(String rate) {
        this.rate = rate;
        return this;
    }

    public PlayHistory parentCode(@Nullable String parentCode) {
        mParentCode = parentCode;
        return this;
    }

    public PlayHistory modifiedTime(long modifiedTime) {
        this.mModifiedTime = modifiedTime;
        return this;
    }

    /**
     * An empty or null code yields an empty ContentValues. Otherwise a position of 0 or less and
     * an empty rate are left out, and parent_code is written even when null. modified_time is set
     * from the current clock, not from mModifiedTime.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(code)) {
            cv.put("code", code);
            if (position > 0) {
                cv.put("play_position", position);
            }
            if (!TextUtils.isEmpty(rate)) {
                cv.put("rate", rate);
            }
            cv.put("modified_time", System.currentTimeMillis());
            cv.put("parent_code", mParentCode);
        }
        return cv;
    }

    public String getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public String getRate() {
        return rate;
    }

    public long getModifiedTime() {
        return mModifiedTime;
    }

    public String getParentCode() {
        return mParentCode;
    }

    @Override
    public String toString() {
        return "PlayHistory{" +
                "code='" + code + '\'' +
                ", position=" + position +
                ", rate='" + rate + '\'' +
                ", mModifiedTime=" + mModifiedTime +
                ", mParentCode='" + mParentCode + '\'' +
                '}';
    }
}
