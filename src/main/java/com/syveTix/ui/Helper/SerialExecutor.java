package com.syveTix.ui.Helper;

import android.annotation.TargetApi;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the submitted tasks one after the other, in FIFO order, on the
 * background task thread pool.
 */
@TargetApi(11)
final class SerialExecutor implements Executor
{
    /**
     * Queue of the tasks that are awaiting execution.
     */
    final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();

    /**
     * A reference the task that is currently being executed.
     */
    Runnable active;

    private SerialExecutor() {
    }

    SerialExecutor(byte b) {
        this();
    }

    @Override
    public final synchronized void execute(final Runnable worker) {
    	
        // Wrap the worker so the next task is scheduled once it finishes
    	tasks.offer(new SerialRunnable(this, worker));

        // A chain starts only when nothing is active. Otherwise the running task's SerialRunnable
        // schedules the next one when it completes.
        if (active == null) {
            scheduleNext();
        }
    }

    /**
     * Takes the next queued task, if any, and hands it to the thread pool.
     */
    protected final synchronized void scheduleNext()
    {	        
    	// active becomes null once the queue is empty, which lets the next execute call restart
    	// the chain.
    	if ((active = tasks.poll()) != null) {
            BackgroundTask.THREAD_POOL_EXECUTOR.execute(active);
        }    
    }
}
