package com.draritra.automation_common.integration.exceptions;

/**
 * No credential of the needed types was found.
 */
public class NoCredentialsException extends AutomationAuthenticationException {

    public NoCredentialsException(String message) {
        // Subclass of AutomationAuthenticationException, so that handler also covers finding no
        // credentials.
        super(message);
    }
}
