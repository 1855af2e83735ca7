/*
 * Provides the local side of the collection data source, but both methods have empty bodies, so
 * neither reads storage nor calls its callback. Only the injected `Context` is kept.
 */
package com.valvorix.video.model.data.local;

import android.content.Context;

import com.valvorix.video.model.data.contract.CollectionDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class CollectionLocalDataSource implements CollectionDataSource {

    private final Context mContext;

    @Inject
    public CollectionLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void fetchMyCollectionsByUser(String userToken, TransactionCallback<List<Video>> callback) {

    }

    @Override
    public void deleteCollectionVideo(String userToken, String videoId, TransactionCallback<String> callback) {

    }
}
