package com.valvorix.video.framework;

/**
 * Marks a presenter whose work ends with its requests, so it holds no subscriptions to drop.
 */
public interface BasePresenter {
}
