package com.lorvevel.app;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors for work that must stay off the main thread.
 */
public class AppExecutors {

    private final Executor diskIO = Executors.newSingleThreadExecutor();

    /**
     * One thread, so disk tasks run one at a time in the order they were given.
     */
    public Executor diskIO() {
        return diskIO;
    }
}
