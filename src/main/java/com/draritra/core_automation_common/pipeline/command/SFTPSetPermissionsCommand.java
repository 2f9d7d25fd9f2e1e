/*
 * Builds an SFTP command that sets the permissions of a remote path. The constructor stores the
 * host, port, credential fields, path and permission value as string parameters, then runs
 * validateParameters, which may throw InvalidComponentParameterException.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class SFTPSetPermissionsCommand extends SFTPCommandBase {
    public SFTPSetPermissionsCommand() { }

    public SFTPSetPermissionsCommand(String host, int port, String credentialID, String credentialTag, String path, int permissions) throws InvalidComponentParameterException {

        fParameters.put("source", host);
        fParameters.put("port", Integer.toString(port));
        fParameters.put("fixed_credential_id", credentialID);
        fParameters.put("credential_tag", credentialTag);
        fParameters.put("path", path);
        // The permission int is written as decimal text, so 420 is stored as "420".
        fParameters.put("attribute_permissions", Integer.toString(permissions));

        validateParameters();
    }
}
