package com.draritra.core_automation_common.util;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.creds.Credential;
import com.draritra.automation_common.integration.creds.CredentialType;
import com.draritra.automation_common.integration.creds.ICredentialsIterator;
import com.draritra.automation_common.integration.creds.ICredentialsProvider;
import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.CommandException;
import com.draritra.automation_common.integration.exceptions.InvalidCredentialsTypeException;
import com.draritra.automation_common.integration.exceptions.UnknownException;
import com.draritra.commons.ConfigParameters;

/**
 * Base for connectors that open one connection from a credential, either a given credential id or
 * the first credential from the provider's iterator that connects.
 */
public abstract class AConnectionFactory<T> {
    protected ConfigParameters fParameters = null;

    public AConnectionFactory(final ConfigParameters params) {
        fParameters = params;
    }

    /**
     * Implement this to list credential types that should be used 
     * @return credentialTypes
     */
    protected abstract CredentialType[] getCredentialTypes();

    /**
     * Implement this to create a connection specific to this connector
     * @param cred
     * @return connection
     * @throws InvalidCredentialsTypeException
     * @throws AutomationIOException
     * @throws AutomationAuthenticationException
     * @throws CommandException
     * @throws UnknownException
     */
    protected abstract T getConnection(Credential cred) throws InvalidCredentialsTypeException, AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException;

    /**
     * <p>Gets the connection given a credential provider, affinityId, credential id, and credential tag.
     * <p>If a credential id is provided and a credential tag is not, then get connection with that credential.
     * <p>Otherwise, iterate through valid credentials to find one that successfully connects.
     * <p>If a credential tag is provided, the iterator will start with the credentials matching the tag.
     * @param credentialsProvider
     * @param affinityId
     * @param credentialId
     * @param credentialTag
     * @return
     * @throws AutomationAuthenticationException
     * @throws InvalidCredentialsTypeException
     * @throws AutomationIOException
     * @throws CommandException
     * @throws UnknownException
     */
    public T getConnection(final ICredentialsProvider credentialsProvider, final String affinityId, final String credentialId, final String credentialTag) throws AutomationAuthenticationException, InvalidCredentialsTypeException, AutomationIOException, CommandException, UnknownException {
        // If credential id is supplied, and a tag is not, then skip iterator
        if (StringUtil.notNil(credentialId) && StringUtil.nil(credentialTag)) {
            // With an id and no tag the iterator is skipped entirely, so a failure here propagates
            // to the caller instead of falling through to other credentials.
            return getConnection(credentialsProvider.getCredentialByID(credentialId));
        }

        final ICredentialsIterator iter = credentialsProvider.iterator(getCredentialTypes(), affinityId, credentialId, credentialTag);

        Credential cred = null;

        // Every exception from a credential attempt is swallowed, so only the final
        // AutomationIOException reaches the caller and the individual failure causes are lost.
        while (iter.hasNext()) {
            cred = iter.next();
            try {
                final T connection = getConnection(cred);
                // Mark the credential as working; no probe id is passed here
                iter.worked(null);
                return connection;
            } catch (final Exception e) {
                // connection failure, try next credential
            }
        }

        // Also reached when the iterator is empty; the message shows "null" when no tag was given.
        throw new AutomationIOException("No valid credential found with credential tag: " + credentialTag);
    }

    public ConfigParameters getParameters() {
        return fParameters;
    }

}
