/*
 * Sends comment requests to the remote API on the AAA host: fetching a page of comments, posting a
 * comment or a report, liking a comment and deleting one. Each method sets the
 * HostSelectionInterceptor's base URL, enqueues a Retrofit call, and turns the response into the
 * TransactionCallback's success value. If ResponseChecker handles an error response, the method
 * returns early, and any transport failure is passed on through Error.adapt.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.CommentResponse;
import com.valvorix.video.api.response.UserCommentResponse;
import com.valvorix.video.data.contract.CommentDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Comment;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentRemoteDataSource implements CommentDataSource {
	private ApiService mApiService;
	private HostSelectionInterceptor mInterceptor;

	@Inject
	public CommentRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
		mApiService = apiService;
		mInterceptor = interceptor;
	}

	@Override
	public void fetchCommentDetail(String token, String code, int pageIndex, boolean isUserComment,
	                               final TransactionCallback<List<Comment>>
			                               callback) {
		// The AAA base URL is set before either branch, so both comment calls go to the same host.
		mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
		// The flag picks the endpoint. Without it, comments for the given code are fetched. With
		// it, the user's own comment list is fetched by page only, and code is not sent.
		if (!isUserComment) {
			Call<CommentResponse> dataService = mApiService
					.fetchDetailComment(code, pageIndex);
			dataService.enqueue(new Callback<CommentResponse>() {
				@Override
				public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
					if (ResponseChecker.handleErrorResponse(response, callback)) return;
					// CommentResponse converts its own value into Comment objects, while the user
					// endpoint already holds them and returns them with getComments.
					List<Comment> comments = response.body().valueResponseAsComment();
					callback.onSuccess(comments);
				}

				@Override
				public void onFailure(Call<CommentResponse> call, Throwable t) {
					callback.onFail(Error.adapt(t));
				}
			});
		} else {
			Call<UserCommentResponse> userCommentService = mApiService
					.fetchUserCommentListData(pageIndex);
			userCommentService.enqueue(new Callback<UserCommentResponse>() {
				@Override
				public void onResponse(Call<UserCommentResponse> call, Response<UserCommentResponse> response) {
					if (ResponseChecker.handleErrorResponse(response, callback)) return;
					List<Comment> comments = response.body().getComments();
					callback.onSuccess(comments);
				}

				@Override
				public void onFailure(Call<UserCommentResponse> call, Throwable t) {
					callback.onFail(Error.adapt(t));
				}
			});
		}
	}

	@Override
	public void uploadComment(String userToken, String code,
	                          String suid, String title, String content,
	                          String reply_id, String reply_uid,
	                          String quote, final TransactionCallback<Boolean>
			                          callback) {
		// All seven reply and quote fields are passed straight to the API. Success carries only
		// true, and nothing from the body is returned.
		mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
		Call<BaseResponse> call = mApiService
				.uploadComment(code, suid,
						title, content,
						reply_id, reply_uid, quote);
		call.enqueue(new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				if (ResponseChecker.handleErrorResponse(response, callback)) return;
				callback.onSuccess(true);
			}

			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				callback.onFail(Error.adapt(t));
			}
		});
	}

	@Override
	public void uploadReportComment(String userToken, String comment_id, String uId,
	                                String reason, String content, String code, final TransactionCallback<Boolean> callback) {
		// A report carries the comment id, user id, reason, content and video code. Only the HTTP
		// outcome matters to the caller.
		mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

		Call<BaseResponse> call = mApiService
				.uploadReportComment(comment_id, uId, reason, content, code);
		call.enqueue(new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				if (ResponseChecker.handleErrorResponse(response, callback)) return;
				callback.onSuccess(true);
			}

			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				callback.onFail(Error.adapt(t));
			}
		});
	}

	@Override
	public void uploadLike(String userToken, String comment_id, TransactionCallback<Boolean> callback) {
		// A like sends just the comment id. The userToken parameter is not passed to the call.
		mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
		Call<BaseResponse> call = mApiService.uploadLikeComment(comment_id);
		call.enqueue(new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				if (ResponseChecker.handleErrorResponse(response, callback)) return;
				callback.onSuccess(true);
			}

			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				callback.onFail(Error.adapt(t));
			}
		});
	}

	@Override
	public void uploadDeleteComment(String userToken, String comment_id, String code, TransactionCallback<Boolean> callback) {
		mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
		// A delete sends the comment id together with the video code, and success is reported as
		// true.
		Call<BaseResponse> call = mApiService.uploadDeleteCommend(comment_id, code);
		call.enqueue(new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				if (ResponseChecker.handleErrorResponse(response, callback)) return;
				callback.onSuccess(true);
			}

			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				callback.onFail(Error.adapt(t));
			}
		});
	}
}
