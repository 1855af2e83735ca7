/*
 * Wraps an integer status code into an error value that is handed to callbacks, with two adapt
 * factories that build one from a thrown exception or from a server result. The code is a plain
 * int, so it is either one of the constants below or a raw server status passed through
 * adapt(Result). shouldUserRelogin reads that same code to decide whether the user must sign in
 * again.
 */
package com.valvorix.video.api;

import com.google.gson.JsonSyntaxException;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.util.LogUtils;

import java.io.IOException;

/**
 * The class indicates an Error.
 */
public class Error {

    /**
     * Generic failure code. The codes from here to ERROR_DATA_NULL are not contiguous: 1019 to
     * 1021 and 1023 to 1024 are skipped.
     */
    public static final int ERROR = 1012;
    public static final int ERROR_EMPTY_CONTENT = 1013;
    public static final int ERROR_REGISTER = 1014;
    public static final int ERROR_TOKEN_EXPIRED = 1015;
    public static final int ERROR_DEVICE_NEED_LOGIN = 1016;
    public static final int ERROR_USERNAME_PASSWORD = 1017;
    /**
     * Username not exist
     */
    public static final int ERROR_USER_NOT_EXIST = 1018;
    public static final int ERROR_THIRD_REGISTER = 1022;
    public static final int ERROR_LOCAL = 1025;
    public static final int ERROR_DATA_NULL = 1030;

    /**
     * Failure videos to play.
     */
    public static final int ERROR_MEDIA_PLAY = 1008;

    /**
     * Failure videos to play again.
     */
    public static final int ERROR_MEDIA_REPLAY = 1009;

    /**
     * No notice to user.
     */
    public static final int ERROR_NO_NOTICE = 1010;

    /**
     * Counts down from 10142 to 10131, one code for each empty or failed screen state.
     */
    public static final int ERROR_CONNECTIVITY = 10142;
    public static final int ERROR_SYNC_FAILURE = 10141;
    public static final int ERROR_EMPTY_SEARCH_RESULTS = 10140;
    public static final int ERROR_EMPTY_HISTORY = 10139;
    public static final int ERROR_EMPTY_COLLECTIONS = 10138;
    public static final int ERROR_EMPTY_DOWNLOADS = 10137;
    public static final int ERROR_EMPTY_VIDEOS = 10136;
    public static final int ERROR_EMPTY_RECOMMENDED_VIDEOS = 10135;
    public static final int ERROR_EMPTY_VIDEOS_SHARED = 10134;
    public static final int ERROR_EMPTY_RECOMMENDED_USERS = 10133;
    public static final int ERROR_EMPTY_FANS = 10132;
    public static final int ERROR_EMPTY_FOLLOWINGS = 10131;

    /**
     * These share values: 10144 is held by ERROR_SERVER, ERROR_EMPTY_COMMENT and
     * ERROR_INCOMPATIBLE_DELETE_VIDEO, and 10143 by the two on the next lines, so comparing
     * errorCode() against any one of them matches them all.
     */
    public static final int ERROR_SERVER = 10144;
    public static final int ERROR_EMPTY_DOWNLOADING = 10143;
    public static final int ERROR_INCOMPATIBLE = 10143;
    public static final int ERROR_EMPTY_COMMENT = 10144;
    public static final int ERROR_INCOMPATIBLE_DELETE_VIDEO = 10144;

    /**
     * 10145 is shared by ERROR_SHORTAGE_STORAGE and ERROR_INCOMPATIBLE_DOWNLOADING_HANDLE.
     */
    public static final int ERROR_DB_ITEM_NOT_EXIST = 10146;
    public static final int ERROR_SHORTAGE_STORAGE = 10145;
    public static final int ERROR_INCOMPATIBLE_DOWNLOADING_HANDLE = 10145;

    private final int mStatusCode;

    /**
     * Accepts any int without checking it; ResponseChecker calls this directly with the constants.
     */
    public Error(int statusCode) {
        mStatusCode = statusCode;
    }

    /**
     * Logs the throwable and prints its stack trace first. An IOException becomes
     * ERROR_SYNC_FAILURE, a JsonSyntaxException becomes ERROR_SERVER, and any other throwable
     * keeps the ERROR_SYNC_FAILURE default.
     */
    public static Error adapt(Throwable throwable) {
        LogUtils.LOGE(Error.class.getSimpleName(), "throwable is " + throwable.toString());
        throwable.printStackTrace();
        int errorCode = ERROR_SYNC_FAILURE;
        if (throwable instanceof IOException) {
            errorCode = ERROR_SYNC_FAILURE;
            if (throwable.getCause() != null) {
                throwable.getCause().getMessage();
            }
        } else if (throwable instanceof JsonSyntaxException) {
            errorCode = ERROR_SERVER;
        }
        return new Error(errorCode);
    }

    /**
     * The server status is copied unchanged, so the result is true from shouldUserRelogin only if
     * that status is exactly 1015 or 1016.
     */
    public static Error adapt(BaseResponse.Result result) {
        return new Error(result.getStatus());
    }


    public int errorCode() {
        return mStatusCode;
    }

    /**
     * ResponseChecker produces these two codes from server statuses 400 and 100 respectively.
     */
    public boolean shouldUserRelogin() {
        return mStatusCode == ERROR_TOKEN_EXPIRED || mStatusCode == ERROR_DEVICE_NEED_LOGIN;
    }

    @Override
    public String toString() {
        return "Error{" +
                "mStatusCode=" + mStatusCode +
                '}';
    }
}
