package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.Message;

public interface MessageDataSource {
    /**
     * The outcome comes back as a Boolean through the callback.
     */
    void postMessage(String tag, Message message, TransactionCallback<Boolean> callback);
}
