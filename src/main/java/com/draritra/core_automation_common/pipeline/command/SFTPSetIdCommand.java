/*
 * Builds an SFTP command carrying a user id and a group id to set on a path, validated for host
 * and path at construction.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class SFTPSetIdCommand extends SFTPCommandBase {
	
	public SFTPSetIdCommand() {
		
		super();
	}
	
	public SFTPSetIdCommand(String host,
						       int port,
						       String credentialID,
							   String credentialTag,
						       String path,
						       int uid,
						       int gid) throws InvalidComponentParameterException {
	
		super();
	
		// set parameters
		fParameters.put("source", host);
		fParameters.put("port", Integer.toString(port));
		fParameters.put("fixed_credential_id", credentialID);
		fParameters.put("credential_tag", credentialTag);
		fParameters.put("path", path);
		// Ids are stored as decimal text, e.g. uid 1000 becomes "1000", and are not range-checked
		// here, so negative values pass through.
		fParameters.put("attribute_uid", Integer.toString(uid));
		fParameters.put("attribute_gid", Integer.toString(gid));
		validateParameters();
	}
}
