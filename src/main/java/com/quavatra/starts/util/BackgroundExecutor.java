/*
 * Hands each runnable to one shared cached thread pool, which reuses idle threads and makes new
 * ones when all are busy; callers get no handle to wait or cancel.
 */
package com.quavatra.starts.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread; results come back through App.runOnMainThread.
 */
public class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
