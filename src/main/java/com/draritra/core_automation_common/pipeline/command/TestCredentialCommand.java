/*
 * Describes a credential test against a target host and port. The credential data goes through
 * encryptAndPut, while target and port are stored as given, and the getters read the same keys
 * back. Both direct execution and filter optimization throw InvalidOperationException.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.EncryptionException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.ACommand;
import com.draritra.core_automation_common.pipeline.IFilter;

import java.util.Map;

public class TestCredentialCommand extends ACommand {
	// Parameter definitions
	private static final String CREDENTIAL_DATA = "credential_data";
	
	protected TestCredentialCommand() {}
	
	public TestCredentialCommand(String credentialData, String target, String port) throws EncryptionException {
		// Storing the credential uses encryptAndPut, which may throw EncryptionException.
		// getCredentialData reads the value back with a plain get.
		fParameters.encryptAndPut(CREDENTIAL_DATA, credentialData);
		fParameters.put("source", target);
		fParameters.put("port", port);
	}
	
	public TestCredentialCommand(String credentialData, String target, String port, Map<String, String> params) throws EncryptionException {
		this(credentialData, target, port);
		// The three fixed entries are written first and params is added after them, so this order
		// matters when params repeats one of those keys.
		fParameters.putAll(params);
	}
	
	public String getTarget() {
		return fParameters.get("source");
	}
	
	public String getCredentialData() {
		return fParameters.get(CREDENTIAL_DATA);
	}
	
	public String getPort() {
		return fParameters.get("port");
	}
	
	@Override
	public boolean optimizeFilter(IFilter filter) throws AAutomationException {
		throw new InvalidOperationException("Illegal operation");
	}

	@Override
	public String executeRawCommand() throws AAutomationException {
		throw new InvalidOperationException("Illegal operation");
	}
}
