/*
 * executeOnExecutor moves status from PENDING to RUNNING, runs onPreExecute on the calling thread,
 * stores params in the worker and submits the FutureTask; execute does the same on
 * SERIAL_EXECUTOR. Results go through postResult to the shared handler, and finish picks the
 * callback from the cancelled flag. done posts a result only while invoked is still false.
 */
package com.syveTix.ui.Helper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a pool thread and hands its result to onPostExecute on the main thread,
 * or to onCancelled once the task has been cancelled.
 */
public abstract class BackgroundTask
{
    /**
     * Sizes are 5 core threads, 128 maximum threads and a 10-slot queue; extra threads idle for 1
     * second end. Threads beyond 5 are added only once the queue is full. A task is rejected with
     * an exception when 128 threads are busy and the queue is full.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10));

    /** Runs the tasks one at a time, in the order they were submitted. */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor((byte) 0);

    private static final InternalHandler handler = new InternalHandler((byte) 0);

    private final WorkerTask worker;
    private final FutureTask future;
    /**
     * volatile, so a status written on one thread is seen by getStatus on another.
     */
    private volatile TaskStatus status = TaskStatus.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    final AtomicBoolean invoked = new AtomicBoolean();

    public BackgroundTask()
    {
        worker = new WorkerTask(this);
        future = new FutureTask(worker) {
            @Override
            protected void done()
            {
                Object result = null;
                try {
                    // get does not block here because done runs after the future completes. A
                    // cancelled future throws CancellationException and leaves result null.
                    result = get();
                } catch (InterruptedException e) {
                } catch (ExecutionException e) {
                    // An exception thrown by doInBackground is rethrown as a RuntimeException
                    // wrapping its cause, on the thread running done.
                    throw new RuntimeException(e.getCause());
                } catch (CancellationException e) {
                }
                // A task cancelled before it ran still gets its finish call.
                if (!invoked.get())
                    postResult(result);
            }
        };
    }

    protected abstract Object doInBackground(Object[] params);

    protected void onPreExecute()
    {
    }

    protected void onPostExecute(Object result)
    {
    }

    protected void onCancelled(Object result)
    {
    }

    static void onProgressUpdate()
    {
    }

    final Object postResult(Object result)
    {
        // Queues a MessagePayload holding this task and the result on the shared handler, and
        // returns result at once without waiting for finish.
        handler.obtainMessage(1, new MessagePayload(this, result)).sendToTarget();
        return result;
    }

    final void finish(Object result)
    {
        // The flag set by cancel is read here, so a cancel after doInBackground ends but before
        // this runs still leads to onCancelled.
        if (isCancelled())
            onCancelled(result);
        else
            onPostExecute(result);
        // FINISHED is set only after the callback, so getStatus reports RUNNING inside
        // onPostExecute or onCancelled.
        status = TaskStatus.FINISHED;
    }

    public final TaskStatus getStatus()
    {
        return status;
    }

    public final boolean isCancelled()
    {
        return cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning)
    {
        // The flag is set even when the future has already completed, in which case future.cancel
        // returns false.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final BackgroundTask execute(Object... params)
    {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    /**
     * A task runs once: a second call throws IllegalStateException.
     */
    public final BackgroundTask executeOnExecutor(Executor executor, Object... params)
    {
        if (status != TaskStatus.PENDING)
            throw new IllegalStateException("Cannot execute task: " + status);
        status = TaskStatus.RUNNING;
        onPreExecute();
        // params are stored before submission so the worker has them when the executor runs it.
        worker.params = params;
        executor.execute(future);
        return this;
    }
}
