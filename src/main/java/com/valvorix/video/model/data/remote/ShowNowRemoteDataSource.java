/*
 * Remote show-now data source that only takes a Context, the API service and the host-selection
 * interceptor through its injected constructor and keeps them in final fields.
 */
package com.valvorix.video.model.data.remote;

import android.content.Context;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.data.contract.ShowNowDataSource;
import com.valvorix.video.model.di.Remote;

import javax.inject.Inject;

@Remote
public class ShowNowRemoteDataSource implements ShowNowDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;
    private final Context mContext;

    @Inject
    public ShowNowRemoteDataSource(Context context,
                                   ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
        mContext = context;
    }

}
