/*
 * Holds shared static constants in a class that cannot be instantiated.
 */
package com.valvorix.video.model;

import java.util.concurrent.TimeUnit;

/**
 * Global consts
 */
public final class Consts {
    private Consts() {

    }

    /**
     * Five minutes in milliseconds: 300000.
     */
    public static final long DEFAULT_CACHE_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(5);

}
