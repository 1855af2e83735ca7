/*
 * Generic envelope whose payload sits under "datas" and whose success is judged from result text.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Generic API response.
 *
 * @param <T> the typed response
 */
public class BaseResponse2<T> {


    private String result;
    private String count;
    private String total;
    @SerializedName(value = "datas", alternate = {})
    private T mData;

    public T getData() {
        return mData;
    }

    public boolean isSuccessful() {
        // A result of "OK", or any text containing it, counts as success; null does not.
        return result != null && result.contains("OK");
    }
}
