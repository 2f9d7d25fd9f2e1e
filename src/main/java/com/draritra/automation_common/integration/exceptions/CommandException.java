package com.draritra.automation_common.integration.exceptions;

/**
 * A command failed or is configured wrongly.
 */
public class CommandException extends AAutomationException {

    public CommandException(String message) {
        // Parent of the key mapper, parser and invalid command exceptions.
        super(message);
    }
}
