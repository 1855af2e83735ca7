/*
 * Exposes subject fetching as an RxJava Observable that emits each response's subjects as one
 * list. The EPG base URL is set when fetchSubjects is called, not when the Observable is
 * subscribed to. A host change made between those two moments would therefore apply to this
 * request.
 */
package com.valvorix.video.data.remote;

import android.support.annotation.NonNull;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.response.SubjectsResponse;
import com.valvorix.video.data.contract.SubjectsDataSource;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Subject;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@Remote
public class SubjectsRemoteDataSource implements SubjectsDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public SubjectsRemoteDataSource(@NonNull ApiService apiService, @NonNull HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public Observable<List<Subject>> fetchSubjects(final String regionId) {
        // This runs right away at call time, before any subscriber exists.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // flatMap together with from(...).toList() re-emits each response's subjects as a single
        // List; an empty subject list becomes an empty List.
        return mApiService.fetchSubjects(regionId)
                .flatMap((SubjectsResponse subjectsResponse) ->
                                Observable.from(subjectsResponse.getSubjects())
                                        .toList()
                );
    }
}
