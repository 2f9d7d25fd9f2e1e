package com.draritra.core_automation_common.util;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.creds.Credential;
import com.draritra.automation_common.integration.creds.CredentialType;
import com.draritra.automation_common.integration.creds.ICredentialsIterator;
import com.draritra.automation_common.integration.creds.ICredentialsProvider;
import com.draritra.automation_common.integration.exceptions.AuthenticationFailedException;
import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.CommandException;
import com.draritra.automation_common.integration.exceptions.NoCredentialsException;
import com.draritra.automation_common.integration.exceptions.UnknownException;
import com.draritra.commons.credentials.CredentialsDebugInfo;
import com.draritra.core_automation_common.logging.Logger;
import com.draritra.core_automation_common.logging.LoggerFactory;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Creates connections for a key using a credential provider, either with a fixed credential id
 * or by iterating over the matching credentials. Keys for which no credential worked are
 * blacklisted for a while.
 *
 * @param <K> Connection pool key holding the target, port, credential options and ConfigParameters
 * @param <T> Generic Connection class
 */
public abstract class AKeyedConnectionFactory<K extends AConnectionPoolKey, T extends ConnectionWrapper<?>> {
    /**
     * Opens connections for a pool key, either with the key's fixed credential or by trying
     * credentials in iterator order, and blacklists keys for which nothing authenticated.
     */
    private static final Logger fLogger = LoggerFactory.getLogger(AKeyedConnectionFactory.class);

    private final Blacklist<K> fTargetBlackList;

    /**
     * Registry of every factory's blacklist so onCredentialUpdate can clear them all; weak
     * references let a factory's blacklist be collected together with the factory.
     */
    protected static final List<WeakReference<Blacklist<? extends AConnectionPoolKey>>> fBlacklists = new LinkedList<WeakReference<Blacklist<? extends AConnectionPoolKey>>>();

    private final ICredentialsProvider fCredProvider;

    //--------------------------------------------------------------------------
    protected AKeyedConnectionFactory(ICredentialsProvider credentialsProvider) {
        fCredProvider = credentialsProvider;
        fTargetBlackList = new Blacklist<K>();

        // The list is static and shared across threads, so every access locks on it.
        synchronized (fBlacklists) {
            fBlacklists.add(new WeakReference<Blacklist<? extends AConnectionPoolKey>>(fTargetBlackList));
        }
    }

    // Methods needed in user subclass
    protected abstract Closeable getUnauthorizedConnection(K key) throws AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException;
    protected abstract CredentialType[] getCredentialTypes();

    //--------------------------------------------------------------------------
    /**
     * <p>Get the endpoint to set in the credentials debugger when creating a connection.
     * <p>By default, return null.
     * <p>Override in a subclass to return a value and have it shown in the debugger.
     *
     * @param cred	The credential.
     *
     * @return	The endpoint, or null if not available.
     */
    protected String getConnectionEndpoint(Credential cred) {
        return null;
    }

    //--------------------------------------------------------------------------
    /**
     * Method which executes the connection logic for the connector which cannot be shared
     * @param unauthConn
     * @param key
     * @param credential
     * @return
     * @throws AutomationIOException
     * @throws AutomationAuthenticationException
     * @throws CommandException
     * @throws UnknownException
     */
    protected abstract T getConnection(Closeable unauthConn, K key, Credential credential) throws AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException;
    //--------------------------------------------------------------------------
    /**
     * Will allow connection creation without an authenticated connection
     * This option should not be used unless the feature truly should allow
     * creating connections with unauthenticated ones.
     * @return
     */
    protected boolean enableUnauthenticationFallback() { return false; } // subclass may optionally override to return true

    //--------------------------------------------------------------------------
    /**
     * Preferred method, tries to read target, affinity id and tag properties
     * from connection options, and then uses the iterator to open connection
     * @param key
     * @return
     * @throws CommandException
     * @throws UnknownException
     * @throws AutomationAuthenticationException
     * @throws AutomationIOException
     */
    public T getConnection(K key) throws CommandException, AutomationIOException, AutomationAuthenticationException, UnknownException {
        return getConnection(key, fCredProvider);
    }

    //--------------------------------------------------------------------------
    /**
     * Will use the provided affinity id to find credentials and create connection
     * @param key
     * @param affinityCredentialId
     * @return
     * @throws CommandException
     * @throws UnknownException
     * @throws AutomationAuthenticationException
     * @throws AutomationIOException
     */
    public T getConnection(K key, String affinityCredentialId) throws CommandException, AutomationIOException, AutomationAuthenticationException, UnknownException {
        return getConnection(key, affinityCredentialId, fCredProvider);
    }

    //--------------------------------------------------------------------------
    /**
     * <p>Try to get a connection for the given connection options, using the iterator or the fixed credential.
     *
     * @param key		The connection options.
     * @param credProvider		The credentials provider used to find credentials.
     *
     * @return The T object, or null.
     *
     * @throws AutomationIOException If the auth. is not successful and a credential is used; if no other net error.
     * @throws AutomationAuthenticationException If a "no credential" connection cannot be created successfully.
     * @throws CommandException If there is a command exception.
     * @throws UnknownException If an unexpected exception is thrown.
     */
    public T getConnection(K key, ICredentialsProvider credProvider) throws AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException {
        return getConnection(key, key.getAffinityCredentialId(), credProvider);
    }

    //--------------------------------------------------------------------------
    /**
     * <p>Try to get a connection for the given connection options, using the iterator or the fixed credential.
     * <p>If the key has a fixed credential id, only that credential is used.
     *
     * @param key		The connection options.
     * @param affinityCredentialId The credential id to try first.
     * @param credProvider		The credentials provider used to find credentials.
     *
     * @return The T object, or null.
     *
     * @throws AutomationIOException If the auth. is not successful and a credential is used; if no other net error.
     * @throws AutomationAuthenticationException If a "no credential" connection cannot be created successfully.
     * @throws CommandException If there is a command exception.
     * @throws UnknownException If an unexpected exception is thrown.
     */
    public T getConnection(K key, String affinityCredentialId, ICredentialsProvider credProvider) throws AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException {
        // Created before any credential is tried and shared by every attempt; it is closed only
        // when the whole call fails.
        Closeable unauthConn = getUnauthorizedConnection(key);
        if (unauthConn != null) {
            debug("unauthorized connection %s created for key %s", unauthConn.getClass().getSimpleName(), key);
        }

        try {
            // An empty fixed credential id selects the iterator path; any other value makes the
            // fixed credential the only one tried.
            return StringUtil.nil(key.getFixedCredentialId()) ?
                    getConnectionIterateOverCreds(key, affinityCredentialId, credProvider, unauthConn)
                            : getConnectionFixedID(key, credProvider, unauthConn);

        } catch (Exception ex) {
            // Closes the shared connection on any failure, then rethrows the four declared types
            // unchanged and wraps anything else.
            closeUnauthorizedConnection(unauthConn);
            if (ex instanceof AutomationIOException) throw (AutomationIOException) ex;
            if (ex instanceof AutomationAuthenticationException) throw (AutomationAuthenticationException) ex;
            if (ex instanceof CommandException) throw (CommandException)ex;
            if (ex instanceof UnknownException) throw (UnknownException) ex;

            throw new UnknownException(ex);
        }
    }

    //--------------------------------------------------------------------------
    /**
     * <p>Try to get a connection for the given connection options with a "known" credential.
     *
     * <p>NOTE: This does not use the affinity credential id or the credential tag.
     *
     * @param key		The connection options.
     * @param cred		The credential to use.
     *
     * @return The T object.
     *
     * @throws AutomationIOException If the auth. is not successful and a credential is used; if no other net error.
     * @throws AutomationAuthenticationException If a "no credential" connection cannot be created successfully.
     * @throws CommandException If there is a command exception.
     * @throws UnknownException If an unexpected exception is thrown.
     */
    public T getConnectionWithKnownCredential(K key, Credential cred) throws AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException {
        // If we are not passed a credential, then throw an exception, as the iterator logic is not used
        if (cred == null) {
            // Rejected before any unauthorized connection is opened, so nothing needs closing
            // here.
            throw new AuthenticationFailedException("No credential were provided");
        }
        // As in the main getConnection, this connection is closed if the attempt below fails.
        Closeable unauthConn = getUnauthorizedConnection(key);
        String fixedCredentialId = key.getFixedCredentialId();
        CredentialsDebugInfo debugInfo = new CredentialsDebugInfo().addConnectionParameterFixedCredentialId(fixedCredentialId);
        debugInfo.addConnectionParameterEndpoint(getConnectionEndpoint(null));
        try {
            return getConnectionUseOneCred(key, unauthConn, cred, debugInfo);
        } catch (Exception ex) {
            closeUnauthorizedConnection(unauthConn);
            throw ex;
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Closes the unauthorized connection of a failed attempt, if there is one; a failure to close
     * is only logged.
     */
    private void closeUnauthorizedConnection(Closeable unauthConn) {
        if (unauthConn != null) {
            try {
                unauthConn.close();
            } catch (IOException closeEx) {
                fLogger.warn(this.getClass().getSimpleName() + ": Cannot close unauthorized connection: %s",  closeEx.getMessage());
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
     * <p>Try to get a connection for the given connection options, trying each credential.
     *
     * <p>NOTE: The iterator is obtained using the getCredentialTypes method and the key's tag.
     *
     * @param key		The connection options.
     * @param credProvider		The credentials provider used to find credentials.
     *
     * @return The T object.
     *
     * @throws AutomationIOException If the auth. is not successful and a credential is used; if no other net error.
     * @throws CommandException If there is a command exception.
     * @throws UnknownException If an unexpected exception is thrown.
     * @throws AuthenticationFailedException No valid credential found was found or connection was attempted before with current key
     * 			and failure was  to connection authentication error
     * @throws NoCredentialsException No credentials needed were found
     */
    private T getConnectionIterateOverCreds(K key, String affinityCredentialId, ICredentialsProvider credProvider, Closeable unauthConn) throws NoCredentialsException, AutomationIOException, CommandException, UnknownException, AuthenticationFailedException {
        CredentialsDebugInfo debugInfo = new CredentialsDebugInfo();
        debugInfo.addConnectionParameterEndpoint(getConnectionEndpoint(null));
        ICredentialsIterator iter = getCredentialsIterator(key, affinityCredentialId, credProvider, debugInfo);

        while (iter.hasNext()) {
            Credential cred = iter.next();

            try {
                T connection = getConnectionUseOneCred(key, unauthConn, cred, debugInfo);
                debug("connection created for key %s with credential %s", key, cred.getName());
                // Only the winning credential is reported to the iterator, together with the probe
                // id taken from the key.
                iter.worked(key.getProbeId());
                return connection;
            } catch (AutomationAuthenticationException e) {
                debug("connection failed authentication for key %s with credential %s", key, cred.getName());
            }
        }

        // The no-credential attempt runs only after every credential has failed authentication.
        if (enableUnauthenticationFallback()) {
            try {
                T connection = getConnectionUseNoCred(key, unauthConn, debugInfo);
                debug("connection created for key %s with no credential", key);
                return connection;
            } catch (AutomationAuthenticationException e) {
                debug("connection failed authentication for key %s with no credential", key);
            }
        }

        // Reached only when every credential failed authentication, so repeat calls for the same
        // key fail fast until the entry expires.
        addTargetToBlacklist(key, debugInfo);
        ExecutionContext.appendCurrentDebugInfo(key.getTarget(), debugInfo.getJSON());
        throw new AuthenticationFailedException(formatErrorMessage("Adding target to blacklist.  No valid credential found", key));
    }

    //--------------------------------------------------------------------------
    /**
     * Adds the given key to the defined blacklist
     * @param key
     * @param debugInfo
     */
    private void addTargetToBlacklist(K key, CredentialsDebugInfo debugInfo) {
        fTargetBlackList.add(key);
        debug("Authentication failure. Blacklisting key %s", key.toString());
        debugInfo.tryPut("adding_key_to_target_blacklist", true);
    }

    //--------------------------------------------------------------------------
    /**
     * Gets a new credential iterator from a given cred provider and key so that we can iterate over credential
     * attempting to create a connection
     * @param key
     * @param affinityCredentialId
     * @param credProvider
     * @param debugInfo
     * @return
     * @throws AuthenticationFailedException
     * @throws NoCredentialsException
     */
    private ICredentialsIterator getCredentialsIterator(K key, String affinityCredentialId,  ICredentialsProvider credProvider, CredentialsDebugInfo debugInfo)
            throws AuthenticationFailedException, NoCredentialsException {

        debugInfo.addConnectionParameters(getCredentialTypes(), key.getTarget(), affinityCredentialId, key.getCredentialTag());
        // The blacklist is checked before the provider is asked for credentials, so a blacklisted
        // key costs no credential lookup.
        if (fTargetBlackList.isBlacklisted(key)) {
            debug("Skipping connection attempt for blacklisted key %s", key.toString());
            debugInfo.tryPut("skip_key_in_target_blacklist", true);
            ExecutionContext.appendCurrentDebugInfo(key.getTarget(), debugInfo.getJSON());
            throw new AuthenticationFailedException(formatErrorMessage("Target is blacklisted.  No valid credential found", key));
        }

        ICredentialsIterator iter = credProvider.iterator(getCredentialTypes(), key.getTarget(), affinityCredentialId, key.getCredentialTag());
        // An empty iterator is allowed only when the unauthenticated fallback can still be tried.
        if (!iter.hasNext() && !enableUnauthenticationFallback()) {
            ExecutionContext.appendCurrentDebugInfo(key.getTarget(), debugInfo.getJSON());
            throw new NoCredentialsException(formatErrorMessage("No credential found", key));
        }
        return iter;
    }

    //--------------------------------------------------------------------------
    /**
     * <p>Get the connection using the remote unauthorized connection, key and credential passed
     * @param key
     * @param unauthConn The remote session
     * @param debugInfo Debug info updated with each connection attempt to track connection details
     * @return The T object, or null.
     * @throws AutomationIOException If the auth. is not successful and a credential is used; if no other net error.
     * @throws AutomationAuthenticationException If a "no credential" connection cannot be created successfully.
     * @throws CommandException If there is a command exception.
     * @throws UnknownException If an unexpected exception is thrown.
     */
    private T getConnectionUseOneCred(K key, Closeable unauthConn, Credential cred, CredentialsDebugInfo debugInfo) throws AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException {
        try {
            T connection = getConnection(unauthConn, key, cred);
            // The outcome of each attempt is added to the debug info, and success also publishes
            // it to the execution context.
            debugInfo.tryAddOneCredential(cred, key.getAffinityCredentialId(), true, getConnectionEndpoint(cred));
            ExecutionContext.appendCurrentDebugInfo(key.getTarget(), debugInfo.getJSON());
            return connection;
        } catch (Exception e) {
            debugInfo.tryAddOneCredential(cred, key.getAffinityCredentialId(), false, getConnectionEndpoint(cred));
            // On failure the debug info is only published once the caller gives up; the exception
            // is rethrown unchanged.
            throw e;
        }
    }

    //--------------------------------------------------------------------------
    /**
     * <p>Get the connection using the remote unauthorized connection and key, without a credential
     * @param key
     * @param unauthConn The remote session
     * @param debugInfo Debug info updated with each connection attempt to track connection details
     * @return The T object, or null.
     * @throws AutomationIOException If the auth. is not successful and a credential is used; if no other net error.
     * @throws AutomationAuthenticationException If a "no credential" connection cannot be created successfully.
     * @throws CommandException If there is a command exception.
     * @throws UnknownException If an unexpected exception is thrown.
     */
    private T getConnectionUseNoCred(K key, Closeable unauthConn, CredentialsDebugInfo debugInfo) throws AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException {
        try {
            T connection = getConnection(unauthConn, key, null);
            debugInfo.tryAddNoCredential(true);
            ExecutionContext.appendCurrentDebugInfo(key.getTarget(), debugInfo.getJSON());
            return connection;
        } catch (Exception e) {
            debugInfo.tryAddNoCredential(false);
            throw e;
        }
    }

    //--------------------------------------------------------------------------
    /**
     * <p>Try to get a connection for the given connection options with the fixed credential id of the key.
     *
     * <p>NOTE: This does not use the affinity credential id or the credential tag.
     *
     * @param key		The connection options.
     * @param credProvider		The credentials provider used to look up the fixed credential.
     *
     * @return The T object.
     *
     * @throws AuthenticationFailedException If no credential exists for the fixed credential id.
     * @throws AutomationIOException If the auth. is not successful and a credential is used; if no other net error.
     * @throws AutomationAuthenticationException If a "no credential" connection cannot be created successfully.
     * @throws CommandException If there is a command exception.
     * @throws UnknownException If an unexpected exception is thrown.
     */
    private T getConnectionFixedID(K key, ICredentialsProvider credProvider, Closeable unauthConn) throws AuthenticationFailedException, AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException {
        String fixedCredentialId = key.getFixedCredentialId();
        CredentialsDebugInfo debugInfo = new CredentialsDebugInfo().addConnectionParameterFixedCredentialId(fixedCredentialId);
        debugInfo.addConnectionParameterEndpoint(getConnectionEndpoint(null));
        // A fixed credential is not blacklisted on failure and does not use the affinity id or
        // tag.
        Credential cred = credProvider.getCredentialByID(fixedCredentialId);
        if (cred == null) {
            throw new AuthenticationFailedException("No credential found for fixed credential id: " + fixedCredentialId);
        }

        T connection = getConnectionUseOneCred(key, unauthConn, cred, debugInfo);
        debug("connection created for fixed credential %s", fixedCredentialId);
        return connection;
    }

    //--------------------------------------------------------------------------
    private String formatErrorMessage(final String msgPrefix, final K key) {
        String forType;

        final CredentialType[] types = getCredentialTypes();

        // With no types the message has no type suffix; with one type it says "type", with several
        // "types" and a comma-separated list.
        switch (types.length) {
            case 0:
                forType = "";
                break;

            case 1:
                forType = String.format(" for type [%s]", types[0].getName());
                break;

            default:
                final List<String> typeNames = new ArrayList<String>();

                for (final CredentialType type : types) {
                    typeNames.add(type.getName());
                }

                forType = String.format(" for types [%s]", StringUtil.join(typeNames, ","));
                break;
        }

        final String credentialTag = key.getCredentialTag();

        return StringUtil.nil(credentialTag) ? String.format("%s%s", msgPrefix, forType) : String.format("%s%s with credential tag [%s]", msgPrefix, forType, credentialTag);
    }

    //--------------------------------------------------------------------------
    public static void onCredentialUpdate() {
        synchronized(fBlacklists) {
            for (WeakReference<Blacklist<? extends AConnectionPoolKey>> ref : fBlacklists) {
                Blacklist<? extends AConnectionPoolKey> blacklist = ref.get();
                if (blacklist != null)
                    blacklist.clear();

            }
        }
    }

    //--------------------------------------------------------------------------
    protected void debug(String messageFormat, Object... args) {
        fLogger.debug(this.getClass().getSimpleName() + ": " + messageFormat, args);
    }

}
