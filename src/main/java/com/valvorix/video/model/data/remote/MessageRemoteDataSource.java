/*
 * Sends a user's feedback message to the remote API. postMessage sets the interceptor to the AAA
 * base URL and sends the token with the message's email, content and images. It reports true once
 * the response passes the error check, or an adapted Error if the call fails.
 */
package com.valvorix.video.model.data.remote;

import android.content.Context;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.contract.MessageDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Message;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Remote
public class MessageRemoteDataSource implements MessageDataSource {
    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;
    private final Context mContext;

    @Inject
    public MessageRemoteDataSource(Context context, ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
        mContext = context;
    }

    @Override
    public void postMessage(String userToken, Message message, final TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // The Message object is split into fields here, so the server receives them as separate
        // parameters rather than as one object.
        Call<ApiResponse> call = mApiService.sendMessageToServer(
                userToken, message.getEmail(), message.getContent(), message.getImages());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!ResponseChecker.<Boolean>handleErrorResponse(response, callback)) {
                    // The response body is not read. True only signals that the error check found
                    // nothing.
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
