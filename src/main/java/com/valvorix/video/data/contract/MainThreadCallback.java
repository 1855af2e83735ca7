/*
 * Turns TransactionCallback outcomes into posted work: success and failure are each queued as a
 * Runnable on WatchMeApplication.M_CALLBACK and later run as onMTSuccess or onMTException.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.api.Error;

public abstract class MainThreadCallback<T> implements TransactionCallback<T> {

    /**
     * Final, so subclasses cannot skip the posting step and implement only the two MT methods.
     */
    @Override
    public final void onSuccess(final T t) {
        WatchMeApplication.M_CALLBACK.post(new Runnable() {
            @Override
            public void run() {
                onMTSuccess(t);
            }
        });

    }

    @Override
    public final void onFail(final Error error) {
        WatchMeApplication.M_CALLBACK.post(new Runnable() {
            @Override
            public void run() {
                onMTException(error);
            }
        });
    }

    protected abstract void onMTSuccess(T t);
    protected abstract void onMTException(Error error);
}
