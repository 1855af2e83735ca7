package com.valvorix.video;

import com.valvorix.backend.BackendServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the backend stand-in (stubs/server) once for the test run, on a free loopback port (or on
 * -Dbackend.port), and points the app at it through the valvorix.backend setting that ApiGenerator
 * reads.
 */
public class BackendListener extends RunListener {
    private static BackendServer sServer;

    @Override
    public synchronized void testRunStarted(Description description) {
        if (sServer == null) {
            sServer = BackendServer.start(Integer.getInteger("backend.port", 0));
            System.setProperty("valvorix.backend", sServer.baseUrl());
        }
    }
}
