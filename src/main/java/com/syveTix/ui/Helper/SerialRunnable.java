/*
 * Wraps a command so that SerialExecutor starts its next queued task after the command ends.
 */
package com.syveTix.ui.Helper;

final class SerialRunnable implements Runnable
{
    /**
     * The executor to notify when the command has finished.
     */
    final SerialExecutor serial;
    private final Runnable command;

    SerialRunnable(final SerialExecutor executor, final Runnable worker) {
        serial = executor;
        command = worker;
    }

    @Override
	public final void run()
    {
        try {
        	command.run();
        }
        finally {
            // This call sits in finally so the queue keeps draining even when the command throws.
            serial.scheduleNext();
        }
    }
}
