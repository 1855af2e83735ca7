/*
 * Reads and rewrites the locally stored channel list through the content provider's channel table,
 * where each row holds one channel as a string in the "channel" column. fetchUserChannels and
 * updateLocalChannel each run their provider work on a background task started through
 * ThreadManager. Both get the ContentResolver from the lazily cached getter at the bottom of the
 * class. fetchUserChannels parses each stored string back with Channel.objectFromData, and
 * updateLocalChannel writes strings produced by Channel.objectToString.
 */
package com.valvorix.video.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.contract.ChannelsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.Region;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChannelsLocalDataSource implements ChannelsDataSource {

    private final Context mContext;

    /**
     * Stays null until getContentresolver first runs, then holds the context's resolver for reuse.
     */
    private ContentResolver mContentResolver;

    @Inject
    public ChannelsLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void fetchUserChannels(String regionId, final TransactionCallback<List<Channel>> callback,
                                  TransactionCallback<List<Region>> regionsCallback) {
        // The callback goes to the Task and is also captured by the anonymous class; doRun reports
        // through the captured reference rather than its cb parameter.
        ThreadManager.startTask(new Task<List<Channel>>(callback) {

            @Override
            protected void doRun(TransactionCallback<List<Channel>> cb) {
                ContentResolver contentResolver = getContentresolver();
                String[] projection = {"channel"};
                // Only the "channel" column is requested, with no selection or sort, so rows come
                // back in the provider's default order.
                Cursor cursor = contentResolver.query(ProviderContract.Channel.CONTENT_URI, projection, null, null, null);
                try {
                    List<Channel> channelList = new ArrayList<>();
                    // A fresh cursor sits before its first row, so isAfterLast is true here only
                    // when the result has no rows; an empty table is reported as failure code
                    // 1025, not as an empty list.
                    if (cursor == null || cursor.isAfterLast()) {
                        LogUtils.LOGD(getClass().getSimpleName(), "There is no channels in the database");

                        callback.onFail(new com.valvorix.video.api.Error(1025));
                        return;
                    }
                    // moveToNext from the starting position visits each row once, so the list
                    // keeps the cursor's row order.
                    while (cursor.moveToNext()) {
                        String channels = cursor
                                .getString(cursor.getColumnIndex("channel"));
                        Channel channel = Channel.objectFromData(channels);
                        channelList.add(channel);
                    }
                    callback.onSuccess(channelList);
                } finally {
                    // The finally block closes the cursor on every path, including the early
                    // return after onFail.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    @Override
    public void saveChannels(List<Channel> channels) {
    }

    @Override
    public void removeChannel(Channel channel) {

    }

    @Override
    public void updateLocalChannel(final List<Channel> channels) {
        // The task gets a null callback, so the caller is never told whether the rewrite finished.
        ThreadManager.startTask(new Task<Object>(null) {
            @Override
            protected void doRun(TransactionCallback<Object> callback) {
                ContentResolver contentResolver = getContentresolver();
                String[] projection = {"channel"};
                Cursor cursor = contentResolver.query(ProviderContract.Channel.CONTENT_URI, projection, null, null, null);
                // If the query returns null, nothing is deleted or inserted.
                if (cursor != null) {
                    // Clear the stored channels before writing the new ones
                    switch (cursor.isAfterLast() ? 0 : 1) {
                        case 0:
                            break;
                        case 1:
                            // A null selection asks the provider to delete every channel row; the
                            // call is issued while stepping through the rows of the earlier query.
                            while (cursor.moveToNext()) {
                                contentResolver.delete(ProviderContract.Channel.CONTENT_URI, null, null);
                            }
                            break;
                        default:
                            return;
                    }

                    // One ContentValues is reused; each put replaces the "channel" value, so every
                    // insert carries only the current channel, and rows are inserted in list
                    // order.
                    ContentValues cv = new ContentValues();
                    for (Channel channel : channels) {
                        String json = Channel.objectToString(channel);
                        cv.put("channel", json);
                        contentResolver.insert(ProviderContract.Channel.CONTENT_URI, cv);
                    }
                    cursor.close();
                }
            }
        });
    }

    /**
     * Resolves the resolver on first call and returns the cached instance afterwards.
     */
    private ContentResolver getContentresolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }
}
