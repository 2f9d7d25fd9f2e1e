package com.draritra.automation_common.integration.exceptions;

/**
 * No credential authenticated against the target.
 */
public class AuthenticationFailedException extends AutomationAuthenticationException {

    public AuthenticationFailedException(String message) {
        // Subclass of AutomationAuthenticationException, so catching that also catches this
        // failure.
        super(message);
    }
}
