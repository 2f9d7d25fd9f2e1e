/*
 * Builds an SFTP command that sets both the access and modification times of a remote path. The
 * times are stored with the connection fields before validateParameters runs.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class SFTPSetTimeCommand extends SFTPCommandBase {
    public SFTPSetTimeCommand() { }

    public SFTPSetTimeCommand(String host, int port, String credentialID, String credentialTag, String path, int atime, int mtime) throws InvalidComponentParameterException {

        fParameters.put("source", host);
        fParameters.put("port", Integer.toString(port));
        fParameters.put("fixed_credential_id", credentialID);
        fParameters.put("credential_tag", credentialTag);
        fParameters.put("path", path);
        // Both times are plain ints, so both keys are always present as decimal text, unlike the
        // optional times in the stats command.
        fParameters.put("attribute_atime", Integer.toString(atime));
        fParameters.put("attribute_mtime", Integer.toString(mtime));

        validateParameters();
    }
}
