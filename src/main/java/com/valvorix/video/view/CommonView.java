/*
 * A view that callers can ask whether it is inactive, get its Context from, and pass an optional
 * error to show.
 */
package com.valvorix.video.view;

import android.content.Context;
import android.support.annotation.Nullable;

public interface CommonView {

    int NETWORK_TYPE_UNCONNECTED = 1;
    int NETWORK_TYPE_MOBILE = 2;
    int NETWORK_TYPE_WIFI = 3;

    boolean isInactive();

    Context getContext();

    void showError(@Nullable final com.valvorix.video.model.api.Error error);
}
