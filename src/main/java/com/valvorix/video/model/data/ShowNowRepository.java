/*
 * Show-now repository that holds the remote message source it receives through injection; the
 * class body declares only that field and the constructor.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.MessageDataSource;
import com.valvorix.video.model.data.contract.ShowNowDataSource;
import com.valvorix.video.model.di.Remote;

import javax.inject.Inject;

public class ShowNowRepository implements ShowNowDataSource {

    private final MessageDataSource mUrds;

    @Inject
    public ShowNowRepository(@Remote MessageDataSource remote) {
        mUrds = remote;
    }

}
