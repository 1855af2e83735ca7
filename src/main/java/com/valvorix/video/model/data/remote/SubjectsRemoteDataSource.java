/*
 * Fetches subject lists and column videos from the EPG host, pointing the interceptor at that host
 * before each request. fetchSubjects appends the caller's path and query string to the EPG base
 * URL and parses them. It sends the path without its leading slash, the "mid" parameter, the
 * region and a fixed "2", then re-collects the response's subjects into one list.
 * fetchColumnVideos returns the column response unchanged.
 */
package com.valvorix.video.model.data.remote;

import android.net.Uri;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.response.ColumnVideosResponse;
import com.valvorix.video.model.data.contract.SubjectsDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Subject;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

@Remote
public class SubjectsRemoteDataSource implements SubjectsDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public SubjectsRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Observable<List<Subject>> fetchSubjects(String pathWithQueries, String regionId) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // Stays empty, completing with no items, if the URI cannot be parsed.
        Observable<List<Subject>> observable = Observable.empty();
        Uri uri = Uri.parse(ApiGenerator.BASE_URL_EPG + pathWithQueries);
        if (uri != null) {
            Timber.d("path %s, query parameter %s", uri.getPath().substring(1), pathWithQueries);
            // flatMap with toList emits the subjects as a single List, once per response.
            observable = mApiService.fetchSubjects(uri.getPath().substring(1), uri.getQueryParameter("mid"),
                    regionId, String.valueOf(2))
                    .flatMap(subjectsResponse -> Observable.from(subjectsResponse.getSubjects()).toList());
        }
        return observable;
    }

    @Override
    public Observable<ColumnVideosResponse> fetchColumnVideos(String cid) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // Unlike fetchSubjects, the full response is returned without unwrapping.
        return mApiService.fetchColumnVideos(cid);
    }

}
