package com.draritra.automation_common.integration.exceptions;

/**
 * A JSON transformer failed to map its input.
 */
public class CommandKeyMapperException extends CommandException {

    public CommandKeyMapperException(String message) {
        // Subclass of CommandException, so command-level handlers catch mapping failures too.
        super(message);
    }
}
