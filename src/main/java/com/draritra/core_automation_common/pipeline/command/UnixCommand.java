/*
 * Holds a shell command string as its single parameter. getCommand returns that string, and direct
 * execution is refused with InvalidOperationException.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.ACommand;

/**
 * Defines a command that may be executed in a *nix environment.
 *
 */
public class UnixCommand extends ACommand {
	protected UnixCommand() {
		
	}
	
	public UnixCommand(String command) {
		// The command text is stored unchanged; nothing here quotes or checks it.
		fParameters.put("command", command);
	}
	
	public String getCommand() {
		return fParameters.get("command");
	}

	@Override
	public String executeRawCommand() throws AAutomationException {
		throw new InvalidOperationException("Illegal operation");
	}
}
