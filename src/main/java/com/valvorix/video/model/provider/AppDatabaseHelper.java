/*
 * Owns the SQLite database named watchme at schema version 10. onCreate builds the video,
 * subtitles, play_histories and channels tables, and onUpgrade brings older installs forward step
 * by step. A version-1 install is rebuilt instead: the current tables are created, and
 * moveDataToNewTable and buildContentValues copy rows from the legacy episodes and metadatas
 * tables into video. Every create statement uses "if not exists", so onDowngrade and several
 * upgrade steps can run them again without failing on tables that already exist.
 */
package com.valvorix.video.model.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class AppDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "watchme";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version as
     * oldVersion. A matching step is then needed there, and the create statements must be updated
     * too, so that fresh and upgraded installs end up with the same columns.
     */
    private static final int DATABASE_VERSION = 10;

    /**
     * New installs run only this statement, so every column that an onUpgrade step adds is also
     * listed here: mime, bitrate, cookie, modified_time, template, download_resolution and
     * episode_no_str.
     */
    private static final String SQL_CREATE_VIDEO =
            "create table if not exists video ( " +
                    "_id integer primary key autoincrement, " +
                    "code text, " +             //code
                    "type integer, " +          //type of content
                    "episode_no integer," +     //episode number
                    "episode_no_str text," +     //episode number string
                    "status integer," +         //status
                    "tag integer," + //tag of content
                    "episodes integer," +     //episode count
                    "imdb text," + //imdb link
                    "title text," +             //title
                    "summary text," +         //summary
                    "genre text," +             //genre
                    "duration text," +             //duration
                    "rating text," +             //rating
                    "director text," +             //director
                    "cast text," +             //cast
                    "region text," +             //region
                    "release_date text," +     //release date
                    "language text," +             //language
                    "video_picture text," +        //small image
                    "parent_code text," +         //Series/Season Code
                    "parent_title text," +          //Series title
                    "parent_picture text," +          //Series picture
                    "download_status integer," +         //Download state
                    "download_progress integer," +    //Download percent
                    "size integer," +       //Size of video
                    "local_url text," +//Local url
                    "url text, " +     //remote m3u8 url
                    "bitrate text, " + //bitrate
                    "mime text, " +     //mime type
                    "modified_time integer, " +     //modified time
                    "template text, " +             //template
                    "download_resolution text, " +  //download resolution
                    "cookie text " +
                    ");";

    private static final String SQL_CREATE_SUBTITLES =
            "create table if not exists subtitles ( " +
                    "_id integer primary key autoincrement, " +
                    "code text, " +         //video code
                    "subtitle_on integer, " +
                    "position integer, " +
                    "language_code text, " +
                    "timeline_offset integer, " +
                    "path text " +
                    "); ";

    /**
     * Already includes parent_code and modified_time, which is why the version-8 step skips adding
     * them for installs that got this table from the version-4 step.
     */
    private static final String SQL_CREATE_PLAY_HISTORY =
            "create table if not exists play_histories ( " +
                    "_id integer primary key autoincrement, " +
                    "code text, " +         //video code
                    "parent_code text, " + // parent code, series/movie
                    "play_position integer, " +
                    "modified_time integer , " +
                    "rate text" + //rate
                    "); ";

    private static final String SQL_CREATE_CHANNEL =
            "create table if not exists channels (" +
                    "_id integer primary key autoincrement, " +
                    "_count integer," +
                    "channel text" +
                    ");";

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // foreign_keys is a per-connection SQLite setting, so it is set again on each open rather
        // than once in onCreate.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON; ");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        initDatabaseTables(db);
    }

    private void initDatabaseTables(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_VIDEO);
        db.execSQL(SQL_CREATE_SUBTITLES);
        db.execSQL(SQL_CREATE_PLAY_HISTORY);
        db.execSQL(SQL_CREATE_CHANNEL);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is dropped or altered here: existing tables keep their columns and only missing
        // tables get created. Overriding also replaces SQLiteOpenHelper's default, which throws on
        // downgrade.
        initDatabaseTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("WatchMe", "older version " + oldVersion + ", newVersion " + newVersion);
        // The blocks are cumulative, with no else, so an install above version 1 runs every step
        // from its old version up. For example, oldVersion 7 runs the <=7, <=8 and <=9 blocks in that order.
        // Later steps alter tables created by earlier ones, so the order has to stay.
        if (oldVersion <= 1) {
            //should recreate the new table and move the old table's data to new
            // A version-1 install gets every table with the current schema, so the later steps are skipped.
            initDatabaseTables(db);
            // Runs after initDatabaseTables because the video table that receives the rows must
            // already exist.
            moveDataToNewTable(db);
            return;
        }

        if (oldVersion <= 2) {
            db.execSQL("ALTER TABLE video ADD COLUMN mime TEXT ");
        }

        if (oldVersion <= 3) {
            db.execSQL(SQL_CREATE_SUBTITLES);
        }

        if (oldVersion <= 4) {
            db.execSQL(SQL_CREATE_PLAY_HISTORY);
            db.execSQL(SQL_CREATE_CHANNEL);
        }

        if (oldVersion <= 5) {
            // For installs at 4 or below, channels was just created by the previous step, so this
            // run does nothing. It only has an effect for version 5.
            db.execSQL(SQL_CREATE_CHANNEL);
        }

        if (oldVersion <= 6) {
            db.execSQL("ALTER TABLE video ADD COLUMN bitrate TEXT ");
        }

        if (oldVersion <= 7) {
            db.execSQL("ALTER TABLE video ADD COLUMN cookie TEXT ");
        }

        if (oldVersion <= 8) {
            db.execSQL("ALTER TABLE video ADD COLUMN modified_time INTEGER ");
            db.execSQL("ALTER TABLE video ADD COLUMN template TEXT ");

            // Installs at version 4 or below got play_histories with these columns from the <=4
            // step.
            if (oldVersion > 4) {
                // Without the oldVersion > 4 guard, these ALTERs would fail with a
                // duplicate-column error on tables built from the current SQL_CREATE_PLAY_HISTORY.
                db.execSQL("ALTER TABLE play_histories ADD COLUMN modified_time INTEGER");
                db.execSQL("ALTER TABLE play_histories ADD COLUMN parent_code TEXT");
            }
            db.execSQL("ALTER TABLE video ADD COLUMN download_resolution TEXT");
        }

        if (oldVersion <= 9) {
            db.execSQL("ALTER TABLE video ADD COLUMN episode_no_str TEXT");
        }
    }

    private void moveDataToNewTable(SQLiteDatabase db) {
        Cursor cursor = null;

        try {
            // Both legacy tables have code and title, so those columns are aliased with e_ and m_
            // prefixes, and the trailing * still brings every other column that buildContentValues
            // reads by name. The left join keeps episodes that have no metadatas row, and for
            // those m_code and m_title come back null.
            cursor = db.rawQuery("select e.code as e_code, e.title as e_title, m.code as m_code, "
                            + "m.title as m_title,  * from episodes e "
                            + " left join metadatas m "
                            + " on m._ID = e.metadata_id",
                    null);
        } catch (Exception e) {
            // If a legacy table is missing, the query throws. The exception is printed and cursor
            // stays null, so the upgrade ends with the new tables empty.
            e.printStackTrace();
        }

        if (cursor == null) {
            return;
        }

        try {
            // Checking the count first lets the do-while assume that moveToFirst landed on a row.
            if (cursor.getCount() == 0) {
                return;
            }

            cursor.moveToFirst();

            ContentValues cv;
            do {
                //insert data to new Table;
                cv = buildContentValues(cursor);
                // SQLiteDatabase.insert returns -1 instead of throwing on a failed row, so that
                // row is skipped and the loop goes on.
                db.insert("video", null, cv);
            } while (cursor.moveToNext());
        } finally {
            // Closes the cursor both on the early empty return and on any exception thrown while
            // copying.
            cursor.close();
        }
    }

    /**
     * Maps one legacy row onto video columns. Most keep their names, but e_code, e_title, m_code,
     * m_title, episode_poster, data_1 and m3u8_url become code, title, parent_code, parent_title,
     * video_picture, local_url and url. Columns not put here, such as status or mime, stay null in
     * the inserted row.
     */
    private ContentValues buildContentValues(Cursor c) {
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
        cv.put("video_picture", c.getString(c.getColumnIndex("episode_poster")));
        cv.put("parent_code", c.getString(c.getColumnIndex("m_code")));
        cv.put("parent_title", c.getString(c.getColumnIndex("m_title")));
        cv.put("download_status", c.getInt(c.getColumnIndex("download_status")));
        cv.put("download_progress", c.getInt(c.getColumnIndex("download_progress")));
        cv.put("size", c.getLong(c.getColumnIndex("size")));
        cv.put("local_url", c.getString(c.getColumnIndex("data_1")));
        cv.put("url", c.getString(c.getColumnIndex("m3u8_url")));
        return cv;
    }
}
