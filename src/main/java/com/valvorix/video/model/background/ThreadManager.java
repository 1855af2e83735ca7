package com.valvorix.video.model.background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background tasks of the model layer on a shared pool of worker threads.
 */
public final class ThreadManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static void startTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
