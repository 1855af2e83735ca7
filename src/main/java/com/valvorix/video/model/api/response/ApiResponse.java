/*
 * Generic envelope that Gson fills from a response holding a result block plus one payload object
 * whose key changes by endpoint. Subclasses fix T or add their own fields, so the data field gets
 * a concrete type. The status helpers below all read the same nested result. A cache flag that the
 * caller sets sits alongside the parsed data.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    /**
     * Whichever one of these keys is in the payload fills this field; if several appear, the last
     * one read wins.
     */
    @SerializedName(value = "uploader",
            alternate = {"article", "comment", "category", "play", "detail", "video", "action",
                    "member", "profile",
                    "message", "favorite"
            })
    private T mData;

    @SerializedName("result")
    private Result mResult;

    /**
     * Has no annotation, so Gson binds it only to a key spelled exactly like the field;
     * setFromCache is how callers set it.
     */
    private boolean mIsFromCache;

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    public T getData() {
        return mData;
    }

    public boolean isFromCache() {
        return mIsFromCache;
    }

    public void setFromCache(boolean fromCache) {
        mIsFromCache = fromCache;
    }

    public boolean isSuccessful() {
        // A missing result block yields false here rather than an exception, and only status 0
        // counts as success.
        return mResult != null && mResult.getStatus() == 0;
    }

    public String responseMessage() {
        return mResult.getMsg();
    }

    public int statusCode() {
        // Reads straight from the result block, so callers need it present; isSuccessful is the
        // check that allows it to be missing.
        return mResult.getStatus();
    }

    /**
     * @return true or false -  强制登录，重新登录
     */
    public boolean shouldRelogin() {
        int statusCode = statusCode();
        // Any other code, including the success status 0, returns false.
        return statusCode == 100 || statusCode == 101 || statusCode == 400;
    }

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    public static class Result {
        @SerializedName("status")
        private int mStatus;

        @SerializedName("message")
        private String mMsg;

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        public boolean isSuccStatus() {
            return "0".equals(String.valueOf(mStatus));
        }

        public String getMsg() {
            return mMsg;
        }

        public void setMsg(String msg) {
            mMsg = msg;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "mStatus=" + mStatus +
                    ", mMsg='" + mMsg + '\'' +
                    '}';
        }
    }

    public static class RefreshCount {
        public int count;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "mResult=" + mResult +
                '}';
    }
}
