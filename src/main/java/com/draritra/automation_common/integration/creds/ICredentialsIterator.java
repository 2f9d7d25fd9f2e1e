package com.draritra.automation_common.integration.creds;

/**
 * Credentials in the order they should be tried.
 */
public interface ICredentialsIterator {

    /**
     * Loop hasNext and next, then call worked(probeId) once a credential connects.
     */
    boolean hasNext();

    Credential next();

    /**
     * Reports that the credential last returned by next() worked.
     */
    void worked(String probeId);
}
