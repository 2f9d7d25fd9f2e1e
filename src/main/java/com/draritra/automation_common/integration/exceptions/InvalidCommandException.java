package com.draritra.automation_common.integration.exceptions;

/**
 * The command's pipeline is not a valid combination of components.
 */
public class InvalidCommandException extends CommandException {

    public InvalidCommandException(String message) {
        // Caught by CommandException handlers; it carries a message only, with no cause.
        super(message);
    }
}
