/*
 * Reads and writes video comments through the remote API: listing a video's comments or the user's
 * own, posting, reporting, liking and deleting comments, and paging a user's comments as an
 * Observable. Each callback method sets the interceptor to the AAA base URL, enqueues a Retrofit
 * call and answers through the TransactionCallback. onFail is fed either by the response check or
 * by a transport failure. The four write operations ignore the response body and report plain true
 * on success. getUserComments returns an Observable instead, so nothing is sent until it is
 * subscribed.
 */
package com.valvorix.video.model.data.remote;

import android.net.Uri;
import android.support.annotation.IntRange;
import android.text.TextUtils;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.CommentResponse;
import com.valvorix.video.model.api.response.UserCommentResponse;
import com.valvorix.video.model.data.contract.CommentDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Comment;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class CommentRemoteDataSource implements CommentDataSource {

    private ApiService mApiService;
    private HostSelectionInterceptor mInterceptor;

    @Inject
    public CommentRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchCommentDetail(String code, int page, boolean isUser, TransactionCallback<List<Comment>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // isUser chooses between two endpoints with different response shapes. A video's comments
        // need code and page, while the user's own comments need only page.
        if (!isUser) {
            Call<CommentResponse> call = mApiService.fetchDetailComment(code, page);
            call.enqueue(new Callback<CommentResponse>() {
                @Override
                public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                    if (!ResponseChecker.<List<Comment>>handleErrorResponse(response, callback)) {
                        // This response converts its items with valueResponseAsComment, while the
                        // user branch reads getComments directly.
                        List<Comment> comments = response.body().valueResponseAsComment();
                        callback.onSuccess(comments);
                    }
                }

                @Override
                public void onFailure(Call<CommentResponse> call, Throwable t) {
                    callback.onFail(Error.adapt(t));
                }
            });
        } else {
            Call<UserCommentResponse> call = mApiService.fetchUserCommentListData(page);
            call.enqueue(new Callback<UserCommentResponse>() {

                @Override
                public void onResponse(Call<UserCommentResponse> call, Response<UserCommentResponse> response) {
                    if (!ResponseChecker.<List<Comment>>handleErrorResponse(response, callback)) {
                        List<Comment> comments = response.body().getComments();
                        callback.onSuccess(comments);
                    }
                }

                @Override
                public void onFailure(Call<UserCommentResponse> call, Throwable t) {
                    callback.onFail(Error.adapt(t));
                }
            });
        }
    }

    @Override
    public void uploadComment(String userToken, String code, String suid, String title, String content, String reply_id, String reply_uid, String quote, TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // All seven values go into the request exactly as given, and none of them is checked here.
        Call<ApiResponse> call = mApiService.uploadComment(code, suid, title, content, reply_id, reply_uid, quote);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!ResponseChecker.<Boolean>handleErrorResponse(response, callback)) {
                    // The body is not read. Reaching this line means the error check passed, so
                    // the caller just gets true.
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void uploadReportComment(String userToken, String comment_id, String uId, String reason, String content, String code, TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // The report is built from comment_id, uId, reason, content and code, in that order.
        Call<ApiResponse> call = mApiService.uploadReportComment(comment_id, uId, reason, content, code);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!ResponseChecker.<Boolean>handleErrorResponse(response, callback)) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });

    }

    @Override
    public void uploadLike(String userToken, String comment_id, TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        Call<ApiResponse> call = mApiService.uploadLikeComment(comment_id);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!ResponseChecker.<Boolean>handleErrorResponse(response, callback)) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });

    }

    @Override
    public void uploadDeleteComment(String userToken, String comment_id, String code, TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Deletion sends comment_id together with code.
        Call<ApiResponse> call = mApiService.uploadDeleteCommend(comment_id, code);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!ResponseChecker.<Boolean>handleErrorResponse(response, callback)) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<List<Comment>> getUserComments(String pathWithQueries, @IntRange(from = 1) int pageIndex) {
        // A null or empty path yields an Observable that completes at once. No request is made and
        // subscribers see no items.
        if (TextUtils.isEmpty(pathWithQueries)) {
            return Observable.empty();
        }
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // The relative path is joined to the EPG base only so that Uri can split it. The request
        // gets the joined URI's full path without its leading slash, and the mid query value is
        // passed separately. For example, with pathWithQueries x/y?mid=7 the call gets mid 7, and
        // a path without mid passes null.
        Uri uri = Uri.parse(ApiGenerator.BASE_URL_EPG + pathWithQueries);
        // Each ApiResponse is unwrapped to its data list, so subscribers receive only the
        // comments.
        return mApiService.fetchUserComments(uri.getPath().substring(1),
                uri.getQueryParameter("mid"), pageIndex).map(listApiResponse -> listApiResponse.getData());
    }
}
