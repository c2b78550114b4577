// Stand-in for xUtils 2's PriorityExecutor (com.lidroid.xutils.task.PriorityExecutor): a fixed pool of loader threads.
package com.lidroid.xutils.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PriorityExecutor implements Executor {
    private final ExecutorService pool;

    public PriorityExecutor(int poolSize) {
        pool = Executors.newFixedThreadPool(poolSize);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
