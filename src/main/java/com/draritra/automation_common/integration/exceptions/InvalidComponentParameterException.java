package com.draritra.automation_common.integration.exceptions;

/**
 * A component parameter is missing or invalid, or the component could not be created.
 */
public class InvalidComponentParameterException extends AutomationComponentException {

    public InvalidComponentParameterException(String message) {
        super(message);
    }

    /**
     * Use this form when creating the component failed, so the original exception is kept as the
     * cause.
     */
    public InvalidComponentParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
