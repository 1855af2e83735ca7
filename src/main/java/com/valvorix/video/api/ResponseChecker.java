/*
 * Three checks for Retrofit responses that report a failure to a TransactionCallback and return
 * true when the caller should stop. handleErrorResponse also reads the body's own status and maps
 * it to specific codes, handleErrorResponse2 reduces every failure to sync failure, and
 * handleResponseIfError only checks HTTP success and whether a body exists. In each of them onFail
 * runs exactly once on failure and never on success.
 */
package com.valvorix.video.api;

import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.BaseResponse2;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.LogUtils;

import retrofit2.Response;

/**
 * Parsing the error of the response.
 */
public class ResponseChecker {

    /**
     * Example: HTTP 200 whose body reports status 102 calls onFail with ERROR_USERNAME_PASSWORD
     * and returns true. HTTP 200 with a successful body returns false and calls nothing.
     */
    public static <T extends BaseResponse> boolean handleErrorResponse(Response<T> response,
            TransactionCallback callback) {

        // Starts as true so that every branch except the single success branch returns true.
        boolean error = true;
        if (response != null && response.isSuccessful() && response.body() != null) {
            T bRes = response.body();
            if (!bRes.isSuccessful()) {
                int statusCode = bRes.statusCode();
                LogUtils.LOGD(ResponseChecker.class.getSimpleName(), "status code " + statusCode);
                // Maps server statuses: 103 to user-not-exist, 102 to wrong credentials, 100 to
                // device-needs-login and 400 to token-expired, each reported once. Any other status
                // that forces a new login gives token-expired, the rest sync failure.
                if (statusCode == 103) {
                    callback.onFail(new Error(Error.ERROR_USER_NOT_EXIST));
                } else if (statusCode == 102) {
                    callback.onFail(new Error(Error.ERROR_USERNAME_PASSWORD));
                } else if (statusCode == 100) {
                    callback.onFail(new Error(Error.ERROR_DEVICE_NEED_LOGIN));
                } else if (statusCode == 400 || bRes.shouldRelogin()) {
                    callback.onFail(new Error(Error.ERROR_TOKEN_EXPIRED));
                } else {
                    callback.onFail(new Error(Error.ERROR_SYNC_FAILURE));
                }
            } else {
                error = false;
            }
        } else {
            // Reached for a null response, a non-2xx HTTP status or a missing body.
            callback.onFail(new Error(Error.ERROR_SYNC_FAILURE));
        }

        return error;
    }

    /**
     * Uses only the body's isSuccessful flag, with no status mapping, so a relogin status from the
     * server is also reported as ERROR_SYNC_FAILURE.
     */
    public static <T extends BaseResponse2> boolean handleErrorResponse2(Response<T> response,
            TransactionCallback callback) {
        boolean error = true;
        if (response == null || !response.isSuccessful() || response.body() == null || !response.body()
                .isSuccessful()) {
            callback.onFail(new Error(Error.ERROR_SYNC_FAILURE));
        } else {
            error = false;
        }
        return error;
    }

    /**
     * Accepts any body type. HTTP 200 with a null body gives ERROR_EMPTY_CONTENT rather than sync
     * failure.
     */
    public static boolean handleResponseIfError(Response response, TransactionCallback callback) {
        boolean error = true;
        if (response == null || !response.isSuccessful()) {
            callback.onFail(new Error(Error.ERROR_SYNC_FAILURE));
        } else if (response.body() == null) {
            callback.onFail(new Error(Error.ERROR_EMPTY_CONTENT));
        } else {
            error = false;
        }
        return error;
    }
}
