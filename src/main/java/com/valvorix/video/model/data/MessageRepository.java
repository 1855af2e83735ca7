/*
 * Sends user messages by forwarding them to the single remote MessageDataSource and translating
 * its callback for the caller.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.MessageDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Message;

import javax.inject.Inject;

public class MessageRepository implements MessageDataSource {
    private final MessageDataSource mUrds;

    @Inject
    public MessageRepository(@Remote MessageDataSource remote) {
        mUrds = remote;
    }

    @Override
    public void postMessage(String userToken, Message message, final TransactionCallback<Boolean> callback) {
        mUrds.postMessage(userToken, message, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The caller always gets true on success, whatever Boolean the remote source
                // delivered, so a false or null result still reads as success. Failure is
                // signalled only through onFail.
                callback.onSuccess(true);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

}
