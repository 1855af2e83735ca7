package com.valvorix.video.model.data.contract;

/**
 * Main entry point for the show-now data; it declares no operation yet.
 */
public interface ShowNowDataSource {
}
