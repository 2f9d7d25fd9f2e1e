/*
 * The two-argument constructor keeps the underlying security or decoding error as the cause.
 */
package com.draritra.automation_common.integration.exceptions;

/**
 * A value could not be encrypted.
 */
public class EncryptionException extends AAutomationException {

    public EncryptionException(String message) {
        super(message);
    }

    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
