/*
 * Unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package com.syveTix.exception;

public class DatabaseRowNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 7895583780802937266L;

    public DatabaseRowNotFoundException(String message) {
        super(message);
    }
}
