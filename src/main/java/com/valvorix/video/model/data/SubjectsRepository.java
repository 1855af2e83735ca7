/*
 * Subjects repository that returns the remote subject source's Observables untouched, one for the
 * subject list and one for a column's videos; it holds no state beyond that injected source.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.response.ColumnVideosResponse;
import com.valvorix.video.model.data.contract.SubjectsDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Subject;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SubjectsRepository implements SubjectsDataSource {

    private final SubjectsDataSource mRemoteDS;

    @Inject
    public SubjectsRepository(@Remote SubjectsDataSource remoteDS) {
        mRemoteDS = remoteDS;
    }

    @Override
    public Observable<List<Subject>> fetchSubjects(String pathWithQueries, String regionId) {
        // Both arguments go to the remote source as given; no region filtering happens here.
        return mRemoteDS.fetchSubjects(pathWithQueries, regionId);
    }

    @Override
    public Observable<ColumnVideosResponse> fetchColumnVideos(String cid) {
        return mRemoteDS.fetchColumnVideos(cid);
    }
}
