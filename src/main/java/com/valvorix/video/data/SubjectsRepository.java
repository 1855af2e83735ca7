/*
 * Subjects repository that returns the remote source's RxJava Observable of subjects for a region
 * directly.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.SubjectsDataSource;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Subject;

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
    public Observable<List<Subject>> fetchSubjects(String regionId) {

        // The Observable is returned as is, so scheduling, retries and error handling are left to
        // whoever subscribes.
        return mRemoteDS.fetchSubjects(regionId);
    }
}
