/*
 * Keeps the user's channel list in the app's content provider, with each channel stored as one
 * serialized string in a "channel" column. `fetchUserChannels` reads every row on a background
 * task, rebuilds each `Channel` and passes the list to the caller's callback. `updateLocalChannel`
 * replaces whatever is stored with a list of channels from the server. Both go through one lazily
 * created `ContentResolver`, and the constructor only keeps the `Context`.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.TagsChannelsResponse;
import com.valvorix.video.model.background.Task;
import com.valvorix.video.model.background.ThreadManager;
import com.valvorix.video.model.data.contract.ChannelsDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class ChannelsLocalDataSource implements ChannelsDataSource {

    /**
     * Created on first use by `getContentresolver` and then reused.
     */
    private ContentResolver mContentResolver;
    private final Context mContext;

    @Inject
    public ChannelsLocalDataSource(Context context) {
        mContext = context;
    }

    /**
     * Only `callback` is used; `area`, `isCentralRegion`, `dash` and `regionMenusCallback` play no
     * part in the local read.
     */
    @Override
    public void fetchUserChannels(String area,
                                  boolean isCentralRegion,
                                  String dash,
                                  TransactionCallback<List<Region>> regionMenusCallback,
                                  TransactionCallback<List<Channel>> callback) {
        ThreadManager.startTask(new Task<List<Channel>>(callback) {

            @Override
            protected void doRun(TransactionCallback<List<Channel>> cb) {

                ContentResolver cr = getContentresolver();

                // Only the serialized channel column is needed, because the whole `Channel` is
                // rebuilt from that one string.
                String[] projection = {"channel",};

                Cursor cursor = cr.query(
                        ProviderContract.Channel.CONTENT_URI,
                        projection,
                        null,
                        null,
                        null);

                try {
                    List<Channel> channelList = new ArrayList<>();

                    // A cursor that has not moved yet reports `isAfterLast()` as true only when it
                    // holds no rows, so both a null cursor and an empty table end with an
                    // `ERROR_LOCAL` failure.
                    if (cursor == null || cursor.isAfterLast()) {
                        callback.onFail(new Error(Error.ERROR_LOCAL));
                        return;
                    }

                    // The cursor starts before the first row, so `moveToNext` visits every row
                    // exactly once.
                    while (cursor.moveToNext()) {
                        String channels = cursor.getString(cursor.getColumnIndex("channel"));
                        channelList.add(Channel.objectFromData(channels));
                    }

                    callback.onSuccess(channelList);
                } finally {
                    // The finally block closes the cursor after the early return on an empty table
                    // as well as after success.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    @Override
    public Observable<TagsChannelsResponse> fetchUserTagsChannels(String zone) {
        return null;
    }

    @Override
    public void updateLocalChannel(List<Channel> serverChannel) {
        // No callback is given, so the caller gets no word of success or failure.
        ThreadManager.startTask(new Task<Object>(null) {

            @Override
            protected void doRun(TransactionCallback<Object> cb) {
                ContentResolver cr = getContentresolver();

                String[] projection = {"channel",};

                Cursor cursor = cr.query(
                        ProviderContract.Channel.CONTENT_URI,
                        projection,
                        null,
                        null,
                        null);
                // Without a cursor the method returns before deleting or inserting anything.
                if (cursor == null) {
                    return;
                }
                // Existing rows are cleared before the server channels are stored
                boolean deleteChannels = !cursor.isAfterLast();
                // Case 1 has no `break`, so it falls through into case 0: a table that already has
                // rows is cleared and then refilled, and an empty table is simply filled.
                switch (deleteChannels ? 1 : 0) {
                    case 1://delete
                        while (cursor.moveToNext()) {
                            // A null selection removes every row of the channel table.
                            cr.delete(ProviderContract.Channel.CONTENT_URI, null, null);
                        }
                    case 0://insert
                        // One `ContentValues` object is reused; each `put` overwrites the
                        // "channel" key, so every insert carries exactly one channel.
                        ContentValues cv = new ContentValues();
                        for (Channel channel : serverChannel) {
                            cv.put("channel", Channel.objectToString(channel));
                            cr.insert(ProviderContract.Channel.CONTENT_URI, cv);
                        }
                        break;
                    default:
                }

                cursor.close();
            }
        });
    }

    /**
     * Lazily fetches the resolver from the stored context and caches it in `mContentResolver`.
     */
    private ContentResolver getContentresolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }

}
