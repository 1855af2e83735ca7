package com.valvorix.video.model.api;

import com.google.gson.JsonSyntaxException;
import com.valvorix.video.model.api.response.ApiResponse;

import java.io.IOException;

/**
 * Wise Me Errors.
 */
public class Error {

    /**
     * Unknown Error
     */
    public static final int ERROR = 1011;

    /**
     * Local Error
     */
    public static final int ERROR_LOCAL = 1043;

    /**
     * Content Load Error
     */
    public static final int ERROR_EMPTY_CONTENT = 1012;

    /**
     * Followings User List Load Error
     */
    public static final int ERROR_EMPTY_FOLLOWINGS = 1013;

    /**
     * Fans User List Load Error
     */
    public static final int ERROR_EMPTY_FANS = 1014;

    /**
     * Recommended User List Load Error
     */
    public static final int ERROR_EMPTY_RECOMMENDED_USERS = 1015;

    /**
     * Shared Videos List Load Error
     */
    public static final int ERROR_EMPTY_VIDEOS_SHARED = 1016;

    /**
     * Recommended Videos List Load Error
     */
    public static final int ERROR_EMPTY_RECOMMENDED_VIDEOS = 1017;

    /**
     * Local video List Load Error
     */
    public static final int ERROR_EMPTY_VIDEOS = 1018;

    /**
     * Local Download Folder List Load Error
     */
    public static final int ERROR_EMPTY_DOWNLOADS = 1019;

    /**
     * Collection Folder List Load Error
     */
    public static final int ERROR_EMPTY_COLLECTIONS = 1020;

    /**
     * History List Load Error
     */
    public static final int ERROR_EMPTY_HISTORY = 1021;

    /**
     * Search Results Load Error
     */
    public static final int ERROR_EMPTY_SEARCH_RESULTS = 1022;

    /**
     * Sync Failure
     */
    public static final int ERROR_SYNC_FAILURE = 1023;

    /**
     * Download Folder List Load Error
     */
    public static final int ERROR_EMPTY_DOWNLOADING = 1026;

    /**
     * Comment List Load Error
     */
    public static final int ERROR_EMPTY_COMMENT = 1027;

    /**
     * Incompatible Error
     */
    public static final int ERROR_INCOMPATIBLE = 1028;

    /**
     * Delete Videos Error
     */
    public static final int ERROR_INCOMPATIBLE_DELETE_VIDEO = 1029;

    /**
     * Downloading Handle Error
     */
    public static final int ERROR_INCOMPATIBLE_DOWNLOADING_HANDLE = 1030;

    /**
     * Server Error
     */
    public static final int ERROR_SERVER = 1031;

    /**
     * Bad Network Connection Error
     */
    public static final int ERROR_CONNECTIVITY = 1024;

    /**
     * Mobile Connection Error
     */
    public static final int ERROR_MOBILE_CONNECTIVITY = 1025;

    /**
     * No Notice Error
     */
    public static final int ERROR_NO_NOTICE = 1010;

    /**
     * Media Play Error
     */
    @Deprecated
    public static final int ERROR_MEDIA_PLAY = 1008;

    /**
     * Media Replay Error
     */
    @Deprecated
    public static final int ERROR_MEDIA_REPLAY = 1009;

    /**
     * Shortage Storage Error
     */
    public static final int ERROR_SHORTAGE_STORAGE = 1032;

    /**
     * DB Item Not Exist Error
     */
    public static final int ERROR_DB_ITEM_NOT_EXIST = 1033;

    /**
     * Load Video Details Error
     */
    public static final int ERROR_LOAD_VIDEO_DETAILS = 1034;

    /**
     * Register Error
     */
    public static final int ERROR_REGISTER = 1035;

    /**
     * Play Video Get Source Url
     */
    public static final int ERROR_PLAY_GET_SOURCE_URL = 1036;

    /**
     * Play Video Get Local Path
     */
    public static final int ERROR_PLAY_GET_LOCAL_PATH = 10361;

    /**
     *  Token Expired Error
     */
    public static final int ERROR_TOKEN_EXPIRED = 1038;

    /**
     * Device Need Login Error
     */
    public static final int ERROR_DEVICE_NEED_LOGIN = 1039;

    /**
     * Login Error, Username or Password Failed
     */
    public static final int ERROR_USERNAME_PASSWORD = 1040;

    /**
     * User Not Exist Error
     */
    public static final int ERROR_USER_NOT_EXIST = 1041;

    /**
     * Third-party Register Error
     */
    public static final int ERROR_THIRD_REGISTER = 1042;

    /**
     * Data Null Error
     */
    public static final int ERROR_DATA_NULL = 1044;


    /**
     * Fixed at construction. It holds either one of the constants above or, through adapt(Result),
     * the server's status as received.
     */
    private final int mStatusCode;

    /**
     * Set only by adapt(Throwable); null for errors built any other way.
     */
    public String mRawErrorCause;

    public Error(int statusCode) {
        mStatusCode = statusCode;
    }

    /**
     * Every throwable maps to ERROR_SYNC_FAILURE (1023) except JsonSyntaxException, which maps to
     * ERROR_SERVER. Only the IOException branch fills in a raw cause.
     */
    public static Error adapt(Throwable throwable) {
        int code = 1023;
        String message = null; //Unknown cause
        if (throwable instanceof IOException) {
            if (throwable.getCause() != null) {
                // Uses the cause's message, not the IOException's own. With no cause the message
                // stays null.
                message = throwable.getCause().getMessage();
            }
            code = ERROR_SYNC_FAILURE;
        } else if (throwable instanceof JsonSyntaxException) {
            code = ERROR_SERVER;
        }

        Error error = new Error(code);
        error.mRawErrorCause = message;
        return error;
    }


    /**
     * The status is passed through as is. No mapping onto the constants is done and no raw cause
     * is kept.
     */
    public static Error adapt(ApiResponse.Result result) {
        return new Error(result.getStatus());
    }

    public int errorCode() {
        return mStatusCode;
    }

    /**
     * Only these two codes ask the user to log in again. ERROR_USERNAME_PASSWORD and
     * ERROR_USER_NOT_EXIST do not.
     */
    public boolean shouldUserRelogin() {
        return (mStatusCode == Error.ERROR_TOKEN_EXPIRED ||
                mStatusCode == Error.ERROR_DEVICE_NEED_LOGIN);
    }

    private String getRawErrorCause() {
        return mRawErrorCause;
    }

    /**
     * The raw cause is left out, so two errors with the same code print the same.
     */
    @Override
    public String toString() {
        return "Error{" +
                "mStatusCode=" + mStatusCode +
                '}';
    }
}
