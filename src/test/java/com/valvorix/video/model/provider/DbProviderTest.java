package com.valvorix.video.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DbProviderTest {

    private ContentResolver mResolver;

    @Before
    public void setUp() {
        // The provider is registered from the manifest's <provider> entry.
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static ContentValues video(String code, String title) {
        ContentValues cv = new ContentValues();
        cv.put(ProviderContract.Video.CODE, code);
        cv.put(ProviderContract.Video.TITLE, title);
        return cv;
    }

    private String titleOf(String code) {
        try (Cursor c = mResolver.query(ProviderContract.Video.CONTENT_URI,
                new String[]{ProviderContract.Video.TITLE}, "code = ?", new String[]{code}, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void rowUriRoutesInsertQueryUpdateAndDelete() {
        Uri row = mResolver.insert(ProviderContract.Video.CONTENT_URI, video("c1", "first"));
        mResolver.insert(ProviderContract.Video.CONTENT_URI, video("c2", "second"));
        assertTrue(ContentUris.parseId(row) > 0);
        assertTrue(Shadows.shadowOf(mResolver).getNotifiedUris().get(0).uri.equals(row));
        assertEquals("first", titleOf("c1"));

        // The id in the path replaces the caller's selection.
        assertEquals(1, mResolver.update(row, video("c1", "renamed"), "code = ?", new String[]{"c2"}));
        assertEquals("renamed", titleOf("c1"));
        assertEquals("second", titleOf("c2"));

        assertEquals(1, mResolver.delete(row, null, null));
        assertNull(titleOf("c1"));
        assertEquals("second", titleOf("c2"));
    }

    @Test
    public void wholeTableUpdateNeedsASelection() {
        mResolver.insert(ProviderContract.Video.CONTENT_URI, video("c1", "first"));
        assertEquals(-1, mResolver.update(ProviderContract.Video.CONTENT_URI, video("c1", "x"), null, null));
        assertEquals("first", titleOf("c1"));
        assertEquals(1, mResolver.update(ProviderContract.Video.CONTENT_URI, video("c1", "x"),
                "code = ?", new String[]{"c1"}));
        assertEquals("x", titleOf("c1"));
    }

    @Test
    public void aVersionTwoDatabaseUpgradesAndKeepsItsRows() {
        // The video table as version 2 had it, before mime and the later columns.
        SQLiteDatabase old = RuntimeEnvironment.getApplication()
                .openOrCreateDatabase("watchme", Context.MODE_PRIVATE, null);
        old.execSQL("create table video ( _id integer primary key autoincrement, code text, type integer,"
                + " episode_no integer, status integer, tag integer, episodes integer, imdb text, title text,"
                + " summary text, genre text, duration text, rating text, director text, cast text,"
                + " region text, release_date text, language text, video_picture text, parent_code text,"
                + " parent_title text, parent_picture text, download_status integer,"
                + " download_progress integer, size integer, local_url text, url text)");
        old.insert("video", null, video("c1", "kept"));
        old.setVersion(2);
        old.close();

        assertEquals("kept", titleOf("c1"));
        mResolver.insert(ProviderContract.Video.CONTENT_URI, video("c2", "new"));
        assertEquals("new", titleOf("c2"));
    }

    @Test
    public void otherTablesAreReachableAndUnknownOnesRefused() {
        ContentValues history = new ContentValues();
        history.put("code", "c1");
        history.put("play_position", 42);
        Uri histories = Uri.parse("content://" + ProviderContract.AUTHORITY + "/play_histories");
        mResolver.insert(histories, history);
        try (Cursor c = mResolver.query(histories, null, "code = ?", new String[]{"c1"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(42, c.getInt(c.getColumnIndex("play_position")));
        }

        Uri unknown = Uri.parse("content://" + ProviderContract.AUTHORITY + "/users");
        assertNull(mResolver.query(unknown, null, null, null, null));
        try {
            mResolver.insert(unknown, history);
            fail("insert into an unknown table must throw");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void subtitleRowUriDeletesThatRowOnly() {
        Uri subtitles = Uri.parse("content://" + ProviderContract.AUTHORITY + "/subtitles");
        ContentValues subtitle = new ContentValues();
        subtitle.put("code", "c1");
        Uri first = mResolver.insert(subtitles, subtitle);
        mResolver.insert(subtitles, subtitle);

        assertEquals(1, mResolver.delete(first, null, null));
        try (Cursor c = mResolver.query(subtitles, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }
}
