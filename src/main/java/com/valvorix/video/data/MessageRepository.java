/*
 * Message repository that posts a user's message through the remote source without a connectivity
 * check. A wrapper callback forwards failures unchanged but turns every success into true.
 */
package com.valvorix.video.data;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.MessageDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Message;

import javax.inject.Inject;

public class MessageRepository implements MessageDataSource {

    private final MessageDataSource mUrds;

    @Inject
    public MessageRepository(@Remote MessageDataSource remote) {
        mUrds = remote;
    }

    @Override
    public void postMessage(String userToken, Message message,
            final TransactionCallback<Boolean> callback) {
        mUrds.postMessage(
                userToken,
                message,
                new TransactionCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The remote's Boolean is ignored: a false or null value from the remote
                        // still reaches the caller as true. Callers can therefore detect a failure
                        // only through onFail.
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFail(Error error) {
                        callback.onFail(error);
                    }
                }
        );
    }
}
