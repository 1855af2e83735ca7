/*
 * Creates and migrates the app's SQLite database. onCreate builds the four current tables (video,
 * subtitles, play_histories, channels) in one pass. onUpgrade instead runs one step per
 * old-version range, so an older file gains the tables and columns added after its version. The
 * step from version 1 or below also copies rows from the older episodes and metadatas tables into
 * video, through moveDataToNewTable and buildContentValues. onOpen turns on foreign key
 * enforcement for writable connections.
 */
package com.valvorix.video.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valvorix.video.util.LogUtils;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "watchme";
    /**
     * Raising this value makes the helper call onUpgrade with the stored and new versions, so each
     * new step in onUpgrade must be gated on the version it introduces.
     */
    private static final int DATABASE_VERSION = 7;
    private static final String SQL_CREATE_CHANNEL =
            "create table if not exists channels (_id integer primary key autoincrement, _count integer,channel text);";
    public static final String SQL_CREATE_PLAY_HISTORY =
            "create table if not exists play_histories ( _id integer primary key autoincrement, code text, play_position integer, rate text); ";
    public static final String SQL_CREATE_SUBTITLES =
            "create table if not exists subtitles ( _id integer primary key autoincrement, code text, subtitle_on integer, position integer, language_code text, timeline_offset integer, path text ); ";

    /**
     * Unlike the other tables it has no "if not exists", so it is run only where the table cannot
     * yet exist: onCreate and the upgrade from version 1 or below. It already includes the mime
     * and bitrate columns that later steps add to older tables.
     */
    private static final String SQL_CREATE_VIDEO =
            "create table video ( _id integer primary key autoincrement, code text, type integer, episode_no integer,"
                    + "status integer,tag integer,episodes integer,imdb text,title text,summary text,genre text,"
                    + "duration text,rating text,director text,cast text,region text,release_date text,language text,"
                    + "video_picture text,parent_code text,parent_title text,parent_picture text,download_status integer,"
                    + "download_progress integer,size integer,local_url text,url text, bitrate text, mime text);";

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON; ");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.LOGE(getClass().getSimpleName(), "oncreate()");
        // Builds the latest schema directly, so no onUpgrade step runs on a fresh install.
        db.execSQL(SQL_CREATE_VIDEO);
        db.execSQL(SQL_CREATE_SUBTITLES);
        db.execSQL(SQL_CREATE_PLAY_HISTORY);
        db.execSQL(SQL_CREATE_CHANNEL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(getClass().getSimpleName(), "older version " + oldVersion + ", newVersion " + newVersion);
        // Example, 1 to 7: creates video with its full column set and copies the old rows in, then
        // creates subtitles, play_histories and channels. The mime and bitrate steps are skipped
        // because oldVersion is not above 1.
        if (oldVersion <= 1 && newVersion > 1) {
            db.execSQL(SQL_CREATE_VIDEO);
            moveDataToNewTable(db);
        }
        if (oldVersion > 1 && oldVersion <= 2 && newVersion > 2) {
            // Runs only when upgrading from exactly version 2; a version 3 file does not get this
            // column added here.
            db.execSQL("ALTER TABLE video ADD COLUMN mime TEXT ");
        }
        if (oldVersion <= 3 && newVersion > 3) {
            db.execSQL(SQL_CREATE_SUBTITLES);
        }
        if (oldVersion <= 4 && newVersion > 4) {
            db.execSQL(SQL_CREATE_PLAY_HISTORY);
            db.execSQL(SQL_CREATE_CHANNEL);
        }
        // Example, 4 to 7: the step above already created channels, so this repeat is a no-op
        // thanks to "if not exists". The bitrate step below then also runs.
        if (oldVersion <= 5 && newVersion > 5) {
            db.execSQL(SQL_CREATE_CHANNEL);
        }
        // The oldVersion > 1 guard avoids adding bitrate to a video table that the first step has
        // just created with that column.
        if (oldVersion > 1 && oldVersion <= 6 && newVersion > 6) {
            db.execSQL("ALTER TABLE video ADD COLUMN bitrate TEXT ");
        }
    }

    // Copies rows of the old episodes/metadatas tables into the video table
    private void moveDataToNewTable(SQLiteDatabase db) {
        Cursor c = null;
        // If the old tables are absent the query throws; the trace is printed and the copy is
        // skipped, while onUpgrade goes on with its later steps.
        try {
            String sql =
                    "select e.code as e_code, e.title as e_title, " +
                            "m.code as m_code, m.title as m_title, " +
                            " * from episodes e " +
                            " left join metadatas m " +
                            " on m._ID = e.metadata_id";

            c = db.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // An empty result copies nothing; moveToFirst is called before the do-while so the first
        // row is included.
        if (c != null && c.getCount() != 0) {
            c.moveToFirst();
            do {
                ContentValues cv = buildContentValues(c);
                db.insert("video", null, cv);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
    }

    private ContentValues buildContentValues(Cursor c) {
        // Columns not read here, such as status, tag, episodes, imdb, parent_picture, bitrate and
        // mime, are left out of the row, so the insert leaves them to their defaults.
        ContentValues cv = new ContentValues();
        cv.put("code", c.getString(c.getColumnIndex("e_code")));
        cv.put("type", c.getInt(c.getColumnIndex("type")));
        cv.put("episode_no", c.getInt(c.getColumnIndex("episode_no")));
        cv.put("title", c.getString(c.getColumnIndex("e_title")));
        cv.put("summary", c.getString(c.getColumnIndex("summary")));
        cv.put("genre", c.getString(c.getColumnIndex("genre")));
        cv.put("duration", c.getString(c.getColumnIndex("duration")));
        cv.put("rating", c.getString(c.getColumnIndex("rating")));
        cv.put("director", c.getString(c.getColumnIndex("director")));
        cv.put("cast", c.getString(c.getColumnIndex("cast")));
        cv.put("region", c.getString(c.getColumnIndex("region")));
        cv.put("release_date", c.getString(c.getColumnIndex("release_date")));
        cv.put("language", c.getString(c.getColumnIndex("language")));
        // Several video columns come from differently named old columns: video_picture from
        // episode_poster, local_url from data_1, url from m3u8_url.
        cv.put("video_picture", c.getString(c.getColumnIndex("episode_poster")));
        cv.put("parent_code", c.getString(c.getColumnIndex("m_code")));
        cv.put("parent_title", c.getString(c.getColumnIndex("m_title")));
        cv.put("download_status", c.getInt(c.getColumnIndex("download_status")));
        cv.put("download_progress", c.getInt(c.getColumnIndex("download_progress")));
        // size is read as a long, unlike the other numeric fields, which are read as ints.
        cv.put("size", c.getLong(c.getColumnIndex("size")));
        cv.put("local_url", c.getString(c.getColumnIndex("data_1")));
        cv.put("url", c.getString(c.getColumnIndex("m3u8_url")));
        return cv;
    }
}
