/*
 * Builds an FTP directory-creation command by storing host, port, credential id, path and passive
 * flag as strings in the inherited parameter map.
 */
package com.draritra.core_automation_common.pipeline.command;

public class FTPMkdirCommand extends FTPCommand {
	
	public FTPMkdirCommand() {
		
		super();
	}
	
	public FTPMkdirCommand(String host,
			               int port,
			               String credentialID,
			               String path) {
		
		// Delegates with passive set to false, the same value init assigns when no passive entry
		// exists.
		this(host, port, credentialID, path, false);
	}
	
	public FTPMkdirCommand(String host,
            			   int port,
            			   String credentialID,
            			   String path,
            			   boolean passive) {
	
		super();
	
		// set parameters
		fParameters.put("source", host);
		fParameters.put("port", Integer.toString(port));
		fParameters.put("fixed_credential_id", credentialID);
		fParameters.put("path", path);
		fParameters.put("passive", Boolean.toString(passive));
	}
}
