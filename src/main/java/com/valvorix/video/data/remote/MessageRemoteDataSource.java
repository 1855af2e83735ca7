/*
 * Posts a user message, made of email, content and images taken from a Message object, to the
 * server on the AAA host. The request is enqueued asynchronously. A response that
 * ResponseChecker.handleErrorResponse does not flag as an error is reported as onSuccess(true),
 * and a transport failure goes to onFail after Error.adapt. Instances are built by injection
 * through the @Inject constructor.
 */
package com.valvorix.video.data.remote;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.data.contract.MessageDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Message;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Remote
public class MessageRemoteDataSource implements MessageDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;
    /**
     * The context is kept alongside the API service and interceptor, but postMessage does not read
     * it.
     */
    private final Context mContext;

    @Inject
    public MessageRemoteDataSource(@NonNull Context context
            , @NonNull ApiService apiService
            , @NonNull HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
        mContext = context;
    }

    @Override
    public void postMessage(String userToken, Message message, final TransactionCallback<Boolean> callback) {
        // The base URL must be switched before the call is built, so the request goes to the AAA
        // host.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // The message is split into separate fields for the request; a null message would throw
        // here before anything is sent.
        Call<BaseResponse> call = mApiService.sendMessageToServer(userToken,
                message.getEmail(), message.getContent(), message.getImages());

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // This uses handleErrorResponse, the variant that takes a BaseResponse, rather
                // than handleResponseIfError.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // No data from the body is passed on; success is just the boolean true.
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
