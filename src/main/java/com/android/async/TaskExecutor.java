package com.android.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a fixed pool of background threads.
 */
public class TaskExecutor {
    /**
     * Created when the executor is constructed; threads must be at least 1, or newFixedThreadPool
     * throws.
     */
    private final ExecutorService pool;

    public TaskExecutor(int threads) {
        pool = Executors.newFixedThreadPool(threads);
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
