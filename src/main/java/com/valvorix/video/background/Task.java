/*
 * Runnable base that passes the callback given at construction, possibly null, to the subclass's
 * doRun on whichever thread runs it.
 */
package com.valvorix.video.background;

import android.support.annotation.Nullable;

import com.valvorix.video.model.data.contract.TransactionCallback;

public abstract class Task<T> implements Runnable {

    private final TransactionCallback<T> mCallback;

    public Task(@Nullable TransactionCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        doRun(mCallback);
    }

    protected abstract void doRun(TransactionCallback<T> callback);
}
