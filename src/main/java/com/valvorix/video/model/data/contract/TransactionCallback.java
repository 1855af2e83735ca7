package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.api.Error;

/**
 * Result of a data source transaction: exactly one of the two methods reports its outcome.
 */
public interface TransactionCallback<T> {

    void onSuccess(T data);

    void onFail(Error error);
}
