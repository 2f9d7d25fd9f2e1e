package com.draritra.core_automation_common.pipeline.command;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.ACommand;
import com.draritra.core_automation_common.pipeline.IFilter;

/**
 * Base class for the SFTP command components. E.g. SFTPListDirectoryCommand and SFTPDeleteCommand 
 */
public abstract class SFTPCommandBase extends ACommand {
	
	/**
	 * target file or directory name
	 */
	protected String fPath;
	
	/**
	 * SFTP server name
	 */
	protected String fHost;
	
	/**
	 * port no
	 */
	protected int fPort;
	
	/**
	 * credentials ID
	 */
	protected String fCredentialsID;
	
	/**
	 * Validate SFTP command parameters.
	 * Error will be thrown if parameters haven't been specified.
	 * @exception InvalidComponentParameterException
	 */
	@Override
	protected void validateParameters() throws InvalidComponentParameterException {
		
		// Checked first, so the key lookups below never run against a missing map.
		if (fParameters == null)
			throw new InvalidComponentParameterException("Command has no parameters.");
		
		if (StringUtil.nil(fParameters.get("source")))
			throw new InvalidComponentParameterException("Unspecified host");
		
		if (StringUtil.nil(fParameters.get("path")))
			throw new InvalidComponentParameterException("Unspecified path");
	}
	
	/**
	 * Reads the host from "source", the key all SFTP subclass constructors write.
	 */
	public String getHost() {
	   	return fParameters.get("source");
	}
	
	public String getPath() {
		return fParameters.get("path");
	}
	
	/**
	 * Reads the credential id from "fixed_credential_id", the key all SFTP constructors write.
	 */
	public String getCredentials() {
		return fParameters.get("fixed_credential_id");
	}
	
	public String getCredentialTag() {
		return fParameters.get("credential_tag");
	}

	/**
	 * No filter is supported for SFTP commands.
	 */
	@Override
	public boolean optimizeFilter(IFilter filter) throws AAutomationException {

		throw new InvalidOperationException("Illegal operation");
	}

	@Override
	public String executeRawCommand() throws AAutomationException {

		// No raw command form exists, so this always throws.
		throw new InvalidOperationException("Illegal operation");
	}
}
