/*
 * Builds an FTP file rename from an old and a new path. Beyond the inherited host and path checks,
 * it requires a destination path.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class FTPRenameFileCommand extends FTPCommand {
	
	public FTPRenameFileCommand() {
		
		super();
	}
	
	public FTPRenameFileCommand(String host,
							      int port,
							      String credentialID,
							      String oldNamePath,
							      String newNamePath,
							      boolean passive,
							      boolean overWrite) {
		
		super();
		
		// set parameters
		fParameters.put("source", host);
		fParameters.put("port", Integer.toString(port));
		fParameters.put("fixed_credential_id", credentialID);
		// The old path goes under the shared "path" key, so the base validation and init treat it
		// as the target, while the new path has its own "new_path" key.
		fParameters.put("path", oldNamePath);
		fParameters.put("new_path", newNamePath);
		fParameters.put("passive", Boolean.toString(passive));
		fParameters.put("over_write", Boolean.toString(overWrite));
	}
	
	public FTPRenameFileCommand(String host,
            					  int port,
            					  String credentialID,
            					  String oldNamePath,
            					  String newNamePath,
            					  boolean overWrite) {
	
		// Same as the full constructor with passive fixed to false.
		this(host, port, credentialID, oldNamePath, newNamePath, false, overWrite);
	}
	
	/**
	 * Validate FTPRenameFileCommand parameters.
	 * Error will be thrown if parameters haven't been specified.
	 * @exception InvalidComponentParameterException
	 */
	@Override
	protected void validateParameters() throws InvalidComponentParameterException {
		
		super.validateParameters();
		// A null newNamePath passed to a constructor is stored as is and rejected only here.
		String newPath = fParameters.get("new_path");
		if (StringUtil.nil(newPath))
			throw new InvalidComponentParameterException("Unspecified destination path");
	}
}
