/*
 * Builds an SFTP rename command from a current path and a new path, validated at construction.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class SFTPRenameCommand extends SFTPCommandBase {
	
	public SFTPRenameCommand() {
		
		super();
	}
	
	public SFTPRenameCommand (String host,
			                        int port,
			                        String credentialID,
									   String credentialTag,
			                        String path,
			                        String newPath) throws InvalidComponentParameterException {
		
		super();
		// set params
		fParameters.put("source", host);
		fParameters.put("port", Integer.toString(port));
		fParameters.put("fixed_credential_id", credentialID);
		fParameters.put("credential_tag", credentialTag);
		fParameters.put("path", path);
		// The new name sits under "new_path" beside the current one under "path"; the base
		// validation checks only the latter, so a nil newPath is stored without error.
		fParameters.put("new_path", newPath);
		validateParameters();
	}
}
