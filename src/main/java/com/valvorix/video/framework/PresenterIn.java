package com.valvorix.video.framework;

/**
 * A presenter that holds subscriptions; its view calls onUnsubscribe when it goes away.
 */
public interface PresenterIn {

    /**
     * Drops the pending requests so that no result reaches a view that is gone.
     */
    void onUnsubscribe();
}
