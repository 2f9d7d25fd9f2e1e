/*
 * Builds an SFTP make-directory command from host, port, credentials and path. It stores them as
 * strings and throws InvalidComponentParameterException at construction when host or path is
 * missing.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class SFTPMakeDirectoryCommand extends SFTPCommandBase {
	
	public SFTPMakeDirectoryCommand() {
		
		super();
	}
	
	public SFTPMakeDirectoryCommand(String host,
							     		  int port,
							     		  String credentialID,
									       String credentialTag,
							     		  String path) throws InvalidComponentParameterException {
		
		super();
	
		// set parameters
		fParameters.put("source", host);
		fParameters.put("port", Integer.toString(port));
		fParameters.put("fixed_credential_id", credentialID);
		fParameters.put("credential_tag", credentialTag);
		fParameters.put("path", path);
		// Must run after all puts, because it reads the map just filled.
		validateParameters();
	}
}
