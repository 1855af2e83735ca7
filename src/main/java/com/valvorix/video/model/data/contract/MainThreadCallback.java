/*
 * Adapts TransactionCallback so that results delivered on any thread are re-posted to the main
 * looper before subclass code runs. Subclasses implement onMTSuccess and onMTException, and the
 * final overrides stop them from skipping that hop.
 */
package com.valvorix.video.model.data.contract;

import android.os.Handler;
import android.os.Looper;

import com.valvorix.video.model.api.Error;

public abstract class MainThreadCallback<T> implements TransactionCallback<T> {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public final void onSuccess(T data) {
        HANDLER.post(() -> onMTSuccess(data));
    }

    @Override
    public final void onFail(Error error) {
        HANDLER.post(() -> onMTException(error));
    }

    protected abstract void onMTSuccess(T data);

    protected abstract void onMTException(Error error);
}
