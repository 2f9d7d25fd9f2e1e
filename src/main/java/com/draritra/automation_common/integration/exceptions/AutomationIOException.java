package com.draritra.automation_common.integration.exceptions;

/**
 * Reading from or writing to a target failed.
 */
public class AutomationIOException extends AAutomationException {

    public AutomationIOException(String message) {
        // Message-only form; the Throwable form keeps the original IOException as the cause.
        super(message);
    }

    public AutomationIOException(Throwable cause) {
        super(cause);
    }
}
