/*
 * Fetches paged post summaries filtered by tag, path and region, entirely through the remote
 * PostSummariesDataSource, and returns its Observable.
 */
package com.valvorix.video.model.data;

import android.support.annotation.IntRange;

import com.valvorix.video.model.data.contract.PostSummariesDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.PostSummary;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class PostSummariesRepository implements PostSummariesDataSource {

    private final PostSummariesDataSource mRemoteDS;

    @Inject
    public PostSummariesRepository(@Remote PostSummariesDataSource remoteDS) {
        mRemoteDS = remoteDS;
    }

    /**
     * The range on pageFrom, starting at 1, is a lint hint only. Values are not checked here, and
     * all four arguments reach the remote source unchanged.
     */
    @Override
    public Observable<List<PostSummary>> fetchPostSummaries(@IntRange(from = 1, to = Integer.MAX_VALUE) final int pageFrom,
                                                            final String tagId, final String pathWithParameters,
                                                            final String regionId) {
        return mRemoteDS.fetchPostSummaries(pageFrom, tagId, pathWithParameters, regionId);
    }
}
