/*
 * Builds one SFTP command that can set several attributes of a remote path at once. The connection
 * and path fields are always stored, but each attribute parameter is stored only when its boxed
 * argument is non-null. validateParameters runs last, once the whole set is in place.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class SFTPSetStatsCommand extends SFTPCommandBase {
    public SFTPSetStatsCommand() { }

    public SFTPSetStatsCommand(String host, int port, String credentialID, String credentialTag, String path, Long size,  Integer uid, Integer gid, Integer permissions, Integer atime, Integer mtime) throws InvalidComponentParameterException {

        fParameters.put("source", host);
        fParameters.put("port", Integer.toString(port));
        fParameters.put("fixed_credential_id", credentialID);
        fParameters.put("credential_tag", credentialTag);
        fParameters.put("path", path);
        // A null argument leaves its key absent instead of storing an empty value, so passing only
        // mtime yields just attribute_mtime beside the connection fields.
        if (size != null)        fParameters.put("attribute_size", size.toString());
        if (uid != null)         fParameters.put("attribute_uid", uid.toString());
        if (gid != null)         fParameters.put("attribute_gid", gid.toString());
        if (permissions != null) fParameters.put("attribute_permissions", permissions.toString());
        if (atime != null)       fParameters.put("attribute_atime", atime.toString());
        if (mtime != null)       fParameters.put("attribute_mtime", mtime.toString());

        validateParameters();
    }
}
