/*
 * Exposes the AppDatabaseHelper tables through the ContentProvider interface. Each operation takes
 * its table from the first path segment of the URI and rejects names outside TABLE_NAMES. Only
 * delete and update consult the UriMatcher, to spot routes that end in a numeric id and narrow the
 * selection to that row's _id. All operations share one writable database that is opened on first
 * use. Insert notifies observers of the new row's URI, while query, update and delete send no
 * notification.
 */
package com.valvorix.video.model.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbProvider extends ContentProvider {

    /**
     * Tables reachable through this provider
     */
    private static final Set<String> TABLE_NAMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("episodes", "metadatas", "video", "subtitles",
                    "play_histories", "channels")));

    /**
     * URI ID for route: /episodes
     */
    private static final int CODE_TABLE_EPISODE_ALL = 1;

    /**
     * URI ID for route: /episodes/#
     */
    private static final int CODE_TABLE_EPISODE_SINGLE = 2;

    /**
     * URI ID for route: /metadatas
     */
    private static final int CODE_TABLE_METADATA_ALL = 3;

    /**
     * URI ID for route: /metadatas/#
     */
    private static final int CODE_TABLE_METADATA_SINGLE = 4;

    /**
     * URI ID for route: /video/#
     */
    private static final int CODE_TABLE_VIDEO_SINGLE = 5;

    /**
     * URI ID for route: /video
     */
    private static final int CODE_TABLE_VIDEO_MULTIPLE = 6;

    /**
     * URI ID for route: /subtitles/#
     */
    private static final int CODE_TABLE_SUBTITLE_SINGLE = 7;

    /**
     * URI ID for route: /subtitles
     */
    private static final int CODE_TABLE_SUBTITLE_MULTIPLE = 8;

    /**
     * URI matcher
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // A # matches only a numeric segment, so a path like video/abc gives NO_MATCH while
        // getTableName still accepts video. play_histories and channels have no routes and always
        // give NO_MATCH.
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "episodes", CODE_TABLE_EPISODE_ALL);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "episodes/#", CODE_TABLE_EPISODE_SINGLE);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "metadatas", CODE_TABLE_METADATA_ALL);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "metadatas/#", CODE_TABLE_METADATA_SINGLE);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "video", CODE_TABLE_VIDEO_MULTIPLE);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "video/#", CODE_TABLE_VIDEO_SINGLE);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "subtitles/#", CODE_TABLE_SUBTITLE_SINGLE);
        sUriMatcher.addURI("com.qualevia.watchmee.provider", "subtitles", CODE_TABLE_SUBTITLE_MULTIPLE);
    }

    /**
     * Filled by getWritableDb on first use and shared by every operation. Nothing in this class
     * closes it.
     */
    private SQLiteDatabase mDb;

    private AppDatabaseHelper mOpenHelper;

    public DbProvider() {
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper. SQLiteOpenHelper opens the database file later, on first access.
        mOpenHelper = new AppDatabaseHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = getWritableDb();
            String table = getTableName(uri);
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(table);
            // In strict mode SQLiteQueryBuilder checks the selection for extra SQL before running
            // the query.
            builder.setStrict(true);
            cursor = builder.query(db, projection, selection, selectionArgs,
                    null, null, sortOrder);
        } catch (Exception e) {
            // Any failure here, including an unknown table from getTableName, is printed, and the
            // method returns null instead of throwing.
            e.printStackTrace();
        }
        return cursor;
    }

    private SQLiteDatabase getWritableDb() {
        // getWritableDatabase is what triggers onCreate or onUpgrade in AppDatabaseHelper. Later
        // calls reuse the cached instance.
        return mDb != null ? mDb : (mDb = mOpenHelper.getWritableDatabase());
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        final SQLiteDatabase db = getWritableDb();
        // Unlike query, an unknown table here passes the IllegalArgumentException on to the
        // caller.
        String table = getTableName(uri);
        long rowId = db.insert(table, null, values);
        // When the insert fails, rowId is -1, the returned URI ends in -1 and no change is
        // announced.
        Uri result = ContentUris.withAppendedId(uri, rowId);
        if (rowId != -1) {
            getContext().getContentResolver().notifyChange(result, null);
        }
        return result;
    }

    // the first path segment is the table name
    private String getTableName(Uri uri) {
        // An empty path, or a first segment outside TABLE_NAMES, throws. Only the first segment
        // counts, so video/42 and video/42/x both give video.
        List<String> segments = uri.getPathSegments();
        String table = segments.isEmpty() ? null : segments.get(0);
        if (table == null || !TABLE_NAMES.contains(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = getWritableDb();
        String table = getTableName(uri);
        String mSelection = selection;
        String[] mSelectionArgs = selectionArgs;

        // Single-row routes discard the caller's selection and use "_id = ?" bound to the last
        // path segment, so a path video/42 deletes only _id 42. A non-empty selectionArgs from the
        // caller is reused, with its first slot overwritten by the id. Other routes, NO_MATCH
        // included, use the caller's selection as given, and a null selection there deletes every
        // row.
        final int code = sUriMatcher.match(uri);
        switch (code) {
            case CODE_TABLE_VIDEO_SINGLE:
                mSelection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    mSelectionArgs = new String[1];
                }
                mSelectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_EPISODE_SINGLE:
                mSelection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    mSelectionArgs = new String[1];
                }
                mSelectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_METADATA_SINGLE:
            case CODE_TABLE_SUBTITLE_SINGLE:
                mSelection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    mSelectionArgs = new String[1];
                }
                mSelectionArgs[0] = uri.getLastPathSegment();
                break;
            default:
                break;
        }

        return db.delete(table, mSelection, mSelectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        final SQLiteDatabase db = getWritableDb();
        String table = getTableName(uri);
        String mSelection = selection;
        String[] mSelectionArgs = selectionArgs;

        // Routes with no match, such as play_histories or channels, go through the switch
        // unchanged and update with the caller's selection.
        final int code = sUriMatcher.match(uri);
        switch (code) {
            case CODE_TABLE_VIDEO_SINGLE:
                mSelection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    mSelectionArgs = new String[1];
                }
                mSelectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_EPISODE_SINGLE:
                mSelection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    mSelectionArgs = new String[1];
                }
                mSelectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_METADATA_SINGLE:
                mSelection = "_id = ? ";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    mSelectionArgs = new String[1];
                }
                mSelectionArgs[0] = uri.getLastPathSegment();
                break;

            case CODE_TABLE_VIDEO_MULTIPLE:
            case CODE_TABLE_METADATA_ALL:
            case CODE_TABLE_EPISODE_ALL:
            case CODE_TABLE_SUBTITLE_MULTIPLE:
                //don't update all the table
                if (TextUtils.isEmpty(selection) || selectionArgs == null
                        || selectionArgs.length == 0) {
                    // Returns -1 without touching the database, because a null or empty selection
                    // would update every row.
                    return -1;
                }
                break;
            case CODE_TABLE_SUBTITLE_SINGLE:
                mSelection = "_id = ?";
                if (selectionArgs == null || selectionArgs.length == 0) {
                    mSelectionArgs = new String[1];
                }
                mSelectionArgs[0] = uri.getLastPathSegment();
                break;
        }

        int rows = 0;
        try {
            // Database errors are logged and leave rows at 0, so callers see them the same way as
            // a selection that matched nothing.
            rows = db.update(table, values, mSelection, mSelectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WM", "update table error ");
        }
        Log.d(getClass().getSimpleName(), " update rows is " + rows);
        return rows;
    }

}
