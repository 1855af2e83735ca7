package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.model.api.ApiGenerator;

/**
 * Points every API host of the app at a closed loopback port until closed, so the requests made
 * meanwhile fail as they do when the backend cannot be reached.
 */
public final class HostsDown implements AutoCloseable {
    private final String[] mHosts = {ApiGenerator.BASE_URL_AAA, ApiGenerator.BASE_URL_AAA_KUBO,
            ApiGenerator.BASE_URL_EPG, ApiGenerator.BASE_SEARCH_URL};

    public HostsDown() {
        ApiGenerator.BASE_URL_AAA = ApiGenerator.BASE_URL_AAA_KUBO = ApiGenerator.BASE_URL_EPG =
                ApiGenerator.BASE_SEARCH_URL = "http://127.0.0.1:9/";
    }

    @Override
    public void close() {
        ApiGenerator.BASE_URL_AAA = mHosts[0];
        ApiGenerator.BASE_URL_AAA_KUBO = mHosts[1];
        ApiGenerator.BASE_URL_EPG = mHosts[2];
        ApiGenerator.BASE_SEARCH_URL = mHosts[3];
    }
}
