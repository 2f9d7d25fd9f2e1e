package com.draritra.automation_common.integration.exceptions;

/**
 * Wraps an unexpected failure that has no automation exception type of its own.
 */
public class UnknownException extends AAutomationException {

    public UnknownException(Throwable cause) {
        // Cause only: under Exception(Throwable) the message becomes cause.toString().
        super(cause);
    }
}
