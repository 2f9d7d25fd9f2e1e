/*
 * Builds an FTP delete command by writing its arguments into the inherited parameter map as
 * strings; validation and typed parsing are left to the FTPCommand methods.
 */
package com.draritra.core_automation_common.pipeline.command;

public class FTPDeleteCommand extends FTPCommand {
	
	public FTPDeleteCommand() {
		
		super();
	}
	
	public FTPDeleteCommand(String host,
			                int port,
			                String credentialID,
			                String path,
			                boolean passive,
			                boolean isDirectory,
			                boolean forceDeletion) {
		
		super();
		
		// set parameters
		fParameters.put("source", host);
		// Numbers and flags are stored as text, e.g. port 21 becomes "21" and forceDeletion true
		// becomes "true" under the "filesystem_recursive" key.
		fParameters.put("port", Integer.toString(port));
		fParameters.put("fixed_credential_id", credentialID);
		fParameters.put("path", path);
		fParameters.put("passive", Boolean.toString(passive));
		fParameters.put("is_directory", Boolean.toString(isDirectory));
		fParameters.put("filesystem_recursive", Boolean.toString(forceDeletion));
	}
	
	public FTPDeleteCommand(String host,
			                int port,
			                String credentialID,
			                String path) {
		
		// Defaults passive, isDirectory and forceDeletion to false.
		this(host, port, credentialID, path, false, false, false);
	}
}
