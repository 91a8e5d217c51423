package com.syveTix.ui.Helper;

/**
 * The state of a background task.
 */
public enum TaskStatus
{
    /**
     * Posted when the object has not yet started executing.
     */
    PENDING,
    /**
     * Posted while the object is running.
     */
    RUNNING,
    /**
     * Posted when the object has finished.
     */
    FINISHED
    ;
}
