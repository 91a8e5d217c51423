/*
 * Pairs a BackgroundTask with the values a handler message carries for it.
 */
package com.syveTix.ui.Helper;

final class MessagePayload {
    final Object[] data;
    final BackgroundTask task;

    MessagePayload(BackgroundTask task, Object... data) {
        super();
        this.task = task;
        this.data = data;
    }
}
