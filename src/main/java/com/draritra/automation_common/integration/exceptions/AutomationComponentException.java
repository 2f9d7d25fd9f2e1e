package com.draritra.automation_common.integration.exceptions;

/**
 * A pipeline component is misconfigured or was used in a way it does not support.
 */
public class AutomationComponentException extends AAutomationException {

    public AutomationComponentException(String message) {
        // Parent of the invalid parameter and invalid operation exceptions; the second constructor
        // keeps the cause.
        super(message);
    }

    public AutomationComponentException(String message, Throwable cause) {
        super(message, cause);
    }
}
