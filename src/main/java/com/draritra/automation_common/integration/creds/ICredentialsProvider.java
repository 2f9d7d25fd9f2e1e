package com.draritra.automation_common.integration.creds;

/**
 * Looks credentials up by id, or iterates over those that fit a target; the caller hands one in.
 */
public interface ICredentialsProvider {

    Credential getCredentialByID(String id);

    /**
     * Takes the same four values that CredentialsDebugInfo.addConnectionParameters records for
     * debugging.
     */
    ICredentialsIterator iterator(CredentialType[] types, String target, String affinityCredentialId, String tag);
}
