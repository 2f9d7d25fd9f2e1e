/*
 * Builds an SFTP delete command whose constructor stores its arguments as strings in the parameter
 * map and then validates them, so construction fails fast on a missing host or path.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class SFTPDeleteCommand extends SFTPCommandBase {
	
	
	public SFTPDeleteCommand() {
		
		super();
	}
	
	public SFTPDeleteCommand(String host,
							    int port,
							    String credentialID,
								String credentialTag,
								String path,
							    boolean isDirectory,
							    boolean forceDelete) throws InvalidComponentParameterException {
	
		super();
	
		// set parameters
		fParameters.put("source", host);
		fParameters.put("port", Integer.toString(port));
		fParameters.put("fixed_credential_id", credentialID);
		fParameters.put("credential_tag", credentialTag);
		fParameters.put("path", path);
		fParameters.put("is_directory", Boolean.toString(isDirectory));
		fParameters.put("filesystem_recursive", Boolean.toString(forceDelete));
		// Only host and path are checked by SFTPCommandBase; credential entries and flags are not.
		validateParameters();
	}
}
