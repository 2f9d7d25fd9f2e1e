package com.draritra.automation_common.integration.exceptions;

/**
 * The credential is not of a type the connector accepts.
 */
public class InvalidCredentialsTypeException extends AutomationAuthenticationException {

    public InvalidCredentialsTypeException(String message) {
        // Subclass of AutomationAuthenticationException; it carries a message only, with no cause.
        super(message);
    }
}
