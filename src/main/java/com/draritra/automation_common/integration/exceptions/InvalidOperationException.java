package com.draritra.automation_common.integration.exceptions;

/**
 * The component does not implement the requested operation.
 */
public class InvalidOperationException extends AutomationComponentException {

    public InvalidOperationException(String message) {
        // Subclass of AutomationComponentException; it carries a message only, with no cause.
        super(message);
    }
}
