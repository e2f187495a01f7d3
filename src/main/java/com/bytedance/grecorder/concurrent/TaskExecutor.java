/*
 * Runs tasks on one static pool of two threads; extra tasks wait in the pool's queue.
 */
package com.bytedance.grecorder.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void submit(Runnable runnable) {
        // The Future is dropped, so a task's exception stays inside it unreported.
        executor.submit(runnable);
    }
}
