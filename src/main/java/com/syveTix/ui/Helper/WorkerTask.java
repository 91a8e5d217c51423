/*
 * Background body of a BackgroundTask. It marks the owner invoked, lowers the thread to background
 * priority, runs doInBackground with the stored params and returns whatever postResult gives back
 * for the result.
 */
package com.syveTix.ui.Helper;

import android.os.Process;

final class WorkerTask extends AbstractWorkerTask {
    final BackgroundTask owner;

    WorkerTask(BackgroundTask task) {
        super((byte) 0);
        owner = task;
    }

    @Override
    public final Object call() {
        owner.invoked.set(true);
        Object result = null;
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        result = owner.doInBackground(params);
        return owner.postResult(result);
    }
}
