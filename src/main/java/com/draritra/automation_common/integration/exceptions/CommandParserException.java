package com.draritra.automation_common.integration.exceptions;

/**
 * The parser did not produce a usable result.
 */
public class CommandParserException extends CommandException {

    public CommandParserException(String message) {
        // Takes only a message; callers that pass e.getMessage() lose the original stack trace.
        super(message);
    }
}
