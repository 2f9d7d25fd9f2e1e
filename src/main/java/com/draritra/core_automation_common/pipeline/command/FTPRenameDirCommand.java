/*
 * Builds an FTP directory rename from an old and a new path, and adds checks for the
 * rename-specific entries on top of the FTPCommand host and path checks.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class FTPRenameDirCommand extends FTPCommand {
	
	public FTPRenameDirCommand() {
		
		super();
	}
	
	public FTPRenameDirCommand(String host,
							      int port,
							      String credentialID,
							      String oldNamePath,
							      String newNamePath,
							      boolean passive,
							      boolean combine,
							      boolean overwrite) {
		
		super();
		
		// set parameters
		fParameters.put("source", host);
		fParameters.put("port", Integer.toString(port));
		fParameters.put("fixed_credential_id", credentialID);
		fParameters.put("path", oldNamePath);
		fParameters.put("new_path", newNamePath);
		fParameters.put("passive", Boolean.toString(passive));
		// Both strategy flags are always written as "true" or "false", so a command built through
		// this constructor always passes the combine and overwrite checks below.
		fParameters.put("combine_dir", Boolean.toString(combine));
		fParameters.put("over_write", Boolean.toString(overwrite));
	}
	
	/**
	 * Validate FTPRenameDirCommand parameters.
	 * Error will be thrown if parameters haven't been specified.
	 * @exception InvalidComponentParameterException
	 */
	@Override
	protected void validateParameters() throws InvalidComponentParameterException {
		
		// Runs the base checks first, so a missing host or path is reported before any
		// rename-specific entry.
		super.validateParameters();
		String newPath = fParameters.get("new_path");
		if (StringUtil.nil(newPath))
			throw new InvalidComponentParameterException("Unspecified destination path");
		String combine = fParameters.getParameter("combine_dir");
		if (StringUtil.nil(combine))
			throw new InvalidComponentParameterException("Unspecified directory combine strategy");
		String overwrite = fParameters.getParameter("over_write");
		// Overwrite is needed only when combining: with combine_dir "true" and no over_write the
		// call throws, while combine_dir "false" skips the overwrite check.
		if (Boolean.parseBoolean(combine) && StringUtil.nil(overwrite))
			throw new InvalidComponentParameterException("Unspecified overwrite strategy");
	}
}
