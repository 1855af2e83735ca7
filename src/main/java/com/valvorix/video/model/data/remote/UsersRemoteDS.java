/*
 * Serves the home page's recommended users as an RxJava Observable from the EPG host, unwrapping
 * the member list from each API response before it reaches subscribers.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.data.contract.UsersDS;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Member;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@Remote
public class UsersRemoteDS implements UsersDS {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public UsersRemoteDS(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public Observable<List<Member>> requestHomeRecommendedUsers() {
        // The host is set when this method runs, not when the returned Observable is subscribed,
        // so a later request that changes it first can affect this one.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        return mApiService.fetchHomeRecommendedUsers()
                .map(listApiResponse -> listApiResponse.getData());
    }
}
