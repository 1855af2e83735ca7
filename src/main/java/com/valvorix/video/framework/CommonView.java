package com.valvorix.video.framework;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * Represents the interface for {@link android.app.Activity} or {@link
 * android.support.v4.app.Fragment} to interact with the UI toolkit.
 */
public interface CommonView {
    /**
     * Distinct codes for the connection state, starting at 1.
     */
    public static final int NETWORK_TYPE_UNCONNECTED = 1;
    public static final int NETWORK_TYPE_MOBILE = 2;
    public static final int NETWORK_TYPE_WIFI = 3;

    Context getContext();

    /**
     * @return {@code true} if current view is not in active state.
     */
    boolean isInactive();

    /**
     * The error may be null, so implementations need their own fallback message.
     */
    void showError(@Nullable com.valvorix.video.model.api.Error error);
}
