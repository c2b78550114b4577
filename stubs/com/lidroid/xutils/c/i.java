// Stand-in for xUtils 2's PriorityExecutor (obfuscated com.lidroid.xutils.c.i): a fixed pool of loader threads.
package com.lidroid.xutils.c;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class i implements Executor {
    private final ExecutorService pool;

    public i(int poolSize) {
        pool = Executors.newFixedThreadPool(poolSize);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
