package com.syveTix.ui.Helper;

import java.util.concurrent.Callable;

/**
 * A callable that holds the parameters passed to a background task.
 */
abstract class AbstractWorkerTask implements Callable
{	
    /**
     * The parameters passed to the task.
     */
    Object[] params;

    private AbstractWorkerTask() {
    }

    /**
     * The byte argument is ignored. It only selects this package-visible constructor.
     */
    AbstractWorkerTask(byte byte0) {
        this();
    }
}
