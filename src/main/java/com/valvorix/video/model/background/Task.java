/*
 * A Runnable base whose run hands the callback given at construction, which may be null, to the
 * subclass's doRun on each execution.
 */
package com.valvorix.video.model.background;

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
