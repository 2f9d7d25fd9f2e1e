/*
 * Checked base type for authentication failures; catching it also catches its narrower subclasses.
 */
package com.draritra.automation_common.integration.exceptions;

/**
 * Authentication against a target failed.
 */
public class AutomationAuthenticationException extends AAutomationException {

    public AutomationAuthenticationException(String message) {
        super(message);
    }
}
