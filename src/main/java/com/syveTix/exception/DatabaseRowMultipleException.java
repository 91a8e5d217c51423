/*
 * Unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package com.syveTix.exception;

public class DatabaseRowMultipleException extends RuntimeException {
    private static final long serialVersionUID = -6918102130713967318L;

    public DatabaseRowMultipleException(String message) {
        super(message);
    }
}
