/*
 * Builds an SFTP command that sets the size of a remote file. Every argument is stored as a string
 * parameter before validateParameters checks the completed set.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class SFTPSetSizeCommand extends SFTPCommandBase {
    public SFTPSetSizeCommand() {

    }

    public SFTPSetSizeCommand(String host, int port, String credentialID, String credentialTag, String path, long size) throws InvalidComponentParameterException {

        fParameters.put("source", host);
        fParameters.put("port", Integer.toString(port));
        fParameters.put("fixed_credential_id", credentialID);
        fParameters.put("credential_tag", credentialTag);
        fParameters.put("path", path);
        // The long size is written as decimal text, so 1048576 is stored as "1048576".
        fParameters.put("attribute_size", Long.toString(size));

        validateParameters();
    }
}
