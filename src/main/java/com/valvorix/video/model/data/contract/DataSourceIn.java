package com.valvorix.video.model.data.contract;

/**
 * Main interface for the lifecycle of basic data source.
 */
public interface DataSourceIn {
    /**
     * Lifecycle hook that implementations must provide. NewChannelsDataSource inherits it.
     */
    void cancelAll();
}
