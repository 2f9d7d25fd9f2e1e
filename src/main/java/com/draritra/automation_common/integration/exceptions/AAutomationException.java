package com.draritra.automation_common.integration.exceptions;

/**
 * Root of the checked exceptions thrown by automation components.
 */
public abstract class AAutomationException extends Exception {

    /**
     * Abstract, so throw a subclass; the constructors mirror Exception's message, cause and
     * combined forms.
     */
    public AAutomationException(String message) {
        super(message);
    }

    public AAutomationException(String message, Throwable cause) {
        super(message, cause);
    }

    public AAutomationException(Throwable cause) {
        super(cause);
    }
}
