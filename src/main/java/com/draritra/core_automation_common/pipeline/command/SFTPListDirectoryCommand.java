/*
 * Builds an SFTP directory listing command, either for a path alone or with include and exclude
 * file entries and a recursion flag; each argument constructor validates host and path before
 * returning.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class SFTPListDirectoryCommand extends SFTPCommandBase {

	public SFTPListDirectoryCommand() {
		
		super();
	}
	
	public SFTPListDirectoryCommand(String host,
								       int port,
								       String credentialID,
								       String credentialTag,
								       String path) throws InvalidComponentParameterException {
		
		super();
		
		// set parameters
		fParameters.put("source", host);
		// Port is kept as decimal text, e.g. 22 as "22".
		fParameters.put("port", Integer.toString(port));
		fParameters.put("fixed_credential_id", credentialID);
		fParameters.put("credential_tag", credentialTag);
		fParameters.put("path", path);
		validateParameters();
	}

	public SFTPListDirectoryCommand(String host,
			   					      int port,
			   					      String credentialID,
								       String credentialTag,
			   					      String path,
			   					      String includeFiles,
			   					      String excludeFiles,
			   					      boolean recursively) throws InvalidComponentParameterException {
	
		super();
	
		// set parameters
		fParameters.put("source", host);
		fParameters.put("port", Integer.toString(port));
		fParameters.put("fixed_credential_id", credentialID);
		fParameters.put("credential_tag", credentialTag);
		fParameters.put("path", path);
		// The include and exclude strings are stored as given, null included, since validation
		// does not look at them.
		fParameters.put("include_files", includeFiles);
		fParameters.put("exclude_files", excludeFiles);
		// The recursion flag becomes "true" or "false"; the shorter constructor writes no such key
		// at all.
		fParameters.put("list_dir_recursively", Boolean.toString(recursively));
		validateParameters();
	}
}
