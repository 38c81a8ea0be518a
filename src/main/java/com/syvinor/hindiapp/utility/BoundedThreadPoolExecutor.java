/*
 * Fixed-size thread pool on ThreadPoolExecutor with an unbounded LinkedBlockingQueue. Tasks beyond
 * the running threads wait in the queue rather than starting extra threads. One constructor can
 * cap the backlog by discarding the oldest waiting task once more than 20 are queued.
 */
package com.syvinor.hindiapp.utility;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BoundedThreadPoolExecutor extends ThreadPoolExecutor {
    private static final int CORE_POOL_SIZE = 10;
    private static final int MAXIMUM_POOL_SIZE = 10;
    private static final int KEEP_ALIVE_TIME = 1000;
    private static final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;

    /**
     * Ten threads. Core and maximum sizes are equal, so the pool never grows past ten.
     */
    public BoundedThreadPoolExecutor() {
        super(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TIME_UNIT,
                new LinkedBlockingQueue<Runnable>());
    }

    public BoundedThreadPoolExecutor(int poolSize) {
        this(poolSize, false);
    }

    public BoundedThreadPoolExecutor(final int poolSize, final boolean limitQueue) {

        super(poolSize, poolSize, KEEP_ALIVE_TIME, TIME_UNIT,
                new LinkedBlockingQueue<Runnable>() {
                    @Override
                    public boolean offer(@NonNull Runnable runnable) {
                        if (limitQueue) {
                            // The new task is queued first, so trimming never rejects it and the
                            // executor always sees success. The polled head task is discarded and
                            // never run.
                            boolean isWorking = super.offer(runnable);

                            // Drop the oldest task once the queue grows past 20
                            if (this.size() > 20) {
                                this.poll();
                            }
                            return isWorking;
                        }
                        return super.offer(runnable);
                    }
                });


    }
}
