/*
 * Bundles a single-thread background executor with one that posts work to the Android main thread,
 * so a task can run off the UI thread and hand its result back to it. A ready flag is kept
 * alongside for package code to read through isReady.
 */
package com.ralnevio.documentreader.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class AsyncExecutors {

    /**
     * Starts false by Java default; nothing in this class sets it, and isReady only reads it.
     */
    protected boolean ready;

    private final Executor background;
    private final Executor mainThread;

    public AsyncExecutors() {
        // One worker thread, so background tasks run one at a time in the order they were
        // submitted.
        background = Executors.newSingleThreadExecutor();
        mainThread = new MainThreadExecutor();
    }

    public Executor getBackgroundExecutor() {
        return background;
    }

    public Executor getMainThreadExecutor() {
        return mainThread;
    }

    boolean isReady() {
        return ready;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        //runs the command on the main thread
        @Override
        public void execute(Runnable command) {
            // post returns at once and the command runs later on the main looper, so execute never
            // blocks the caller.
            mainThreadHandler.post(command);
        }
    }
}
