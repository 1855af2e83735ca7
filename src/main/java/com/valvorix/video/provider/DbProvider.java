/*
 * Serves the app database to content resolvers. Every operation names its table by the first URI
 * path segment and runs on one writable connection, opened on first use and kept for the
 * provider's life. query and insert pass the caller's arguments through. delete and update consult
 * the UriMatcher to decide which rows they touch.
 */
package com.valvorix.video.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.valvorix.video.util.LogUtils;

import java.util.List;

/**
 * Serves the app database under the com.qualevia.watchmee.provider authority; the matcher codes only
 * shape the selection, while the table name comes from the path.
 */
public class DbProvider extends ContentProvider {
    private static final int CODE_TABLE_EPISODE_ALL = 1;
    private static final int CODE_TABLE_EPISODE_SINGLE = 2;
    private static final int CODE_TABLE_METADATA_ALL = 3;
    private static final int CODE_TABLE_METADATA_SINGLE = 4;
    private static final int CODE_TABLE_VIDEO_SINGLE = 5;
    private static final int CODE_TABLE_VIDEO_MULTIPLE = 6;
    private static final int CODE_TABLE_SUBTITLE_SINGLE = 7;
    private static final int CODE_TABLE_SUBTITLE_MULTIPLE = 8;
    /**
     * Numeric "#" segments mark single-row URIs. A URI matching no pattern gives NO_MATCH, which
     * no switch case handles, so the caller's selection is used unchanged.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "episodes", CODE_TABLE_EPISODE_ALL);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "episodes/#", CODE_TABLE_EPISODE_SINGLE);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "metadatas", CODE_TABLE_METADATA_ALL);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "metadatas/#", CODE_TABLE_METADATA_SINGLE);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "video", CODE_TABLE_VIDEO_MULTIPLE);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "video/#", CODE_TABLE_VIDEO_SINGLE);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "subtitles/#", CODE_TABLE_SUBTITLE_SINGLE);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "subtitles", CODE_TABLE_SUBTITLE_MULTIPLE);
    }

    private AppDatabaseHelper mOpenHelper;
    /**
     * Cached by getWritableDb; stays null until the first operation.
     */
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is not opened or upgraded until the first
        // query, insert, update or delete.
        this.mOpenHelper = new AppDatabaseHelper(getContext());
        return true;
    }

    @Override
    @Nullable
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any exception, including one from opening or upgrading the database, is printed and null
        // is returned instead of a cursor. The matcher is not consulted, so an id in the path does
        // not narrow the rows; only the caller's selection does.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDb();
            String table =  getTableName(uri);
            cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    private SQLiteDatabase getWritableDb() {
        // The first call may trigger the helper's onCreate or onUpgrade; every later call returns
        // the same connection.
        if (mDb != null) { return mDb; }

        mDb = mOpenHelper.getWritableDatabase();
        return mDb;
    }

    @Override
    @Nullable
    public String getType(Uri uri) {
        // Returns null for every URI; no MIME type is declared.
        return null;
    }

    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = getWritableDb();
        String table =  getTableName(uri);
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        long id = db.insert(table, null, values);
        // The new row id is appended even when it is -1. For example, a row stored with id 12 via
        // .../video yields .../video/12, but observers hear of it only when the id is not -1.
        Uri resultUri = ContentUris.withAppendedId(uri, id);
        if (id != -1) {
            getContext().getContentResolver().notifyChange(resultUri, null);
        }

        return resultUri;
    }

    private String getTableName(Uri uri) {
        List<String> paths = uri.getPathSegments();
        // A URI with no path segments makes get(0) throw.
        String table = paths.get(0);

        // Wraps the segment as an SQL quoted identifier, doubling any embedded double quote, so
        // "video" becomes "\"video\"".
        return "\"" + table.replace("\"", "\"\"") + "\"";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDb();
        String table =  getTableName(uri);

        // Collection URIs drop the caller's selection, so every row goes; codes with no case here,
        // such as all subtitles, keep the caller's selection and arguments.
        switch (sUriMatcher.match(uri)) {
            case CODE_TABLE_EPISODE_ALL:
                selection = null;
                break;

            case CODE_TABLE_EPISODE_SINGLE:
                // Forces a match on the id in the path. A caller array with entries is reused and
                // its first slot overwritten; any extra entries remain and are passed along.
                // Example: .../episodes/42 deletes with "_id = ? " and ["42"].
                selection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;

            case CODE_TABLE_METADATA_ALL:
                selection = null;
                break;

            case CODE_TABLE_METADATA_SINGLE:
                selection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;

            // Video and subtitle id URIs share the same _id handling as the episode and metadata
            // id cases.
            case CODE_TABLE_VIDEO_SINGLE:
            case CODE_TABLE_SUBTITLE_SINGLE:
                selection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_VIDEO_MULTIPLE:
                selection = null;
                break;
        }

        // Returns the number of rows removed; exceptions are not caught here.
        int count = db.delete(table, selection, selectionArgs);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDb();
        String table =  getTableName(uri);
        int rows = 0;

        // Collection URIs refuse to run without both a non-empty selection and at least one
        // argument, returning -1 so a whole-table update cannot happen by accident. Id URIs force
        // "_id = ?" on the last path segment, as in delete.
        switch (sUriMatcher.match(uri)) {
            case CODE_TABLE_EPISODE_ALL:
                if (!TextUtils.isEmpty(selection) && selectionArgs != null && selectionArgs.length != 0) {
                    // do nothing
                } else {
                    return -1;
                }
                break;
            case CODE_TABLE_EPISODE_SINGLE:
                selection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_METADATA_ALL:
                if (!TextUtils.isEmpty(selection) && selectionArgs != null && selectionArgs.length != 0) {
                    // do nothing
                } else {
                    return -1;
                }
                break;
            case CODE_TABLE_METADATA_SINGLE:
                selection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;

            case CODE_TABLE_VIDEO_SINGLE:
                selection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_VIDEO_MULTIPLE:
                if (!TextUtils.isEmpty(selection) && selectionArgs != null && selectionArgs.length != 0) {
                    // do nothing
                } else {
                    return -1;
                }
                break;
            case CODE_TABLE_SUBTITLE_MULTIPLE:
                if (!TextUtils.isEmpty(selection) && selectionArgs != null && selectionArgs.length != 0) {
                    // do nothing
                } else {
                    return -1;
                }
                break;
            case CODE_TABLE_SUBTITLE_SINGLE:
                selection = "_id = ?";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;
        }

        try {
            rows = db.update(table, values, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WM", "update table error ");
        }
        LogUtils.LOGI(getClass().getSimpleName(), " update rows is " + rows);
        // Returns -1 for a refused collection update, otherwise the count from SQLite, or 0 after
        // an exception.
        return rows;
    }
}
