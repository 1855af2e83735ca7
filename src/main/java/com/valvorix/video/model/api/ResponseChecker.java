/*
 * Checks a finished Retrofit call and, on failure, reports exactly one Error through the caller's
 * callback and returns true, so the caller can stop. On success the callback is not touched and
 * false is returned. The three checks differ in what counts as success: the first also maps server
 * status codes, the second tests only the body's own success flag, and the third requires only a
 * non-null body.
 */
package com.valvorix.video.model.api;

import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse2;
import com.valvorix.video.model.data.contract.TransactionCallback;

import retrofit2.Response;

public class ResponseChecker {

    /**
     * Returns true on any failure and reports it through callback.onFail. A transport failure, or
     * a missing body or result, becomes ERROR_SYNC_FAILURE.
     */
    public static <T> boolean handleErrorResponse(
            Response<? extends ApiResponse> response, TransactionCallback<T> callback) {
        // Starts true so the transport-failure branch returns true without setting it again.
        boolean hasError = true;
        if (response == null || !response.isSuccessful()
                || response.body() == null || response.body().getResult() == null) {
            callback.onFail(new Error(Error.ERROR_SYNC_FAILURE));
        } else {
            ApiResponse result = response.body();

            // A successful HTTP call can still carry a failed result, and only then is the status
            // examined.
            hasError = !result.isSuccessful();

            if (hasError) {
                int status = result.statusCode();
                // These server status values map onto local codes, each reported once; any other
                // status that forces a new login (101) gives ERROR_TOKEN_EXPIRED and the rest
                // ERROR_SYNC_FAILURE. Example: 400 gives ERROR_TOKEN_EXPIRED.
                if (status == 103) {
                    callback.onFail(new Error(Error.ERROR_USER_NOT_EXIST));
                } else if (status == 102) {
                    callback.onFail(new Error(Error.ERROR_USERNAME_PASSWORD));
                } else if (status == 100) {
                    callback.onFail(new Error(Error.ERROR_DEVICE_NEED_LOGIN));
                } else if (status == 400 || result.shouldRelogin()) {
                    callback.onFail(new Error(Error.ERROR_TOKEN_EXPIRED));
                } else {
                    callback.onFail(new Error(Error.ERROR_SYNC_FAILURE));
                }
            }
        }

        return hasError;
    }

    public static <T extends BaseResponse2> boolean handleErrorResponse2(
            Response<T> response, TransactionCallback callback) {
        boolean hasError = false;
        // Every kind of failure, including a body that reports failure, collapses into
        // ERROR_SYNC_FAILURE with no status mapping.
        if (response == null || !response.isSuccessful()
                || response.body() == null || !response.body().isSuccessful()) {
            callback.onFail(new Error(Error.ERROR_SYNC_FAILURE));
            hasError = true;
        }

        return hasError;
    }

    public static boolean handleResponseIfError(
            Response response, TransactionCallback callback) {
        boolean hasError = false;
        if (response == null || !response.isSuccessful()) {
            callback.onFail(new Error(Error.ERROR_SYNC_FAILURE));
            hasError = true;
        } else {
            // A successful call with no body is told apart from a transport failure by using
            // ERROR_EMPTY_CONTENT.
            if (response.body() == null) {
                callback.onFail(new Error(Error.ERROR_EMPTY_CONTENT));
                hasError = true;
            }
        }

        return hasError;
    }
}
