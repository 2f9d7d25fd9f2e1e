package com.draritra.core_automation_common.util;

import com.draritra.automation_common.integration.creds.Credential;
import com.draritra.core_automation_common.logging.Logger;
import com.draritra.core_automation_common.logging.LoggerFactory;

/**
 * Connection Wrapper for Generic type T which is the connection
 */
public class ConnectionWrapper<T> {
    /**
     * Holds a pooled connection, its credential, or the exception hit while creating it; a wrapper
     * carrying an exception always fails validation.
     */
    private static final Logger fLogger = LoggerFactory.getLogger(ConnectionWrapper.class);
    private T fConnection;
    private Exception fException;
    private Credential fCredential;

    /**
     *
     * @param connection
     *  The connection used.
     */
    public ConnectionWrapper(final T connection) {
        setConnection(connection);
    }

    /**
     *
     * @param connection
     *  The connection used.
     * @param e
     *  The exception encountered.
     */
    public ConnectionWrapper(final T connection, final Exception e) {
        setConnection(connection);
        fException = e;
    }

    /**
     *
     * @param connection
     *  The connection used.
     * @param credential
     *  The associated credential.
     */
    public ConnectionWrapper(final T connection, final Credential credential) {
        setConnection(connection);
        setCredential(credential);
    }

    /**
     *
     * @param connection
     *  The connection used.
     * @param credential
     *  The associated credential.
     * @param e
     *  The exception encountered.
     */
    public ConnectionWrapper(final T connection, final Credential credential, final Exception e) {
        setConnection(connection);
        setCredential(credential);
        fException = e;
    }

    /**
     *
     * @return
     *  The connection used.
     */
    public T getConnection() {
        return fConnection;
    }

    /**
     *
     * @return
     *  The associated credential.
     */
    public Credential getCredential() {
        return fCredential;
    }

    /**
     *
     * @param connection
     */
    private void setConnection(final T connection) {
        fConnection = connection;
    }

    /**
     *
     * @param credential
     */
    private void setCredential(final Credential credential) {
        fCredential = credential;
    }

    /**
     * Validate the connection wrapper. Sub-classes should override for actual validation work on the connection object.
     * This will throw an exception when a validation error occurs. So the subclass may throw the appropriate exceptions.
     *
     * @throws Exception
     */
    public void validate() throws Exception {
        // If the connection had an error, we will throw the exception.
        if (fException != null) {
            fLogger.debug("connection validation error: " + fException.getClass().getName() + " - " + fException.getMessage());
            // The stored exception is rethrown on every validation, so this wrapper can never pass
            // activation.
            throw fException;
        }

        // Can only check validity of instance of validatable
        if (fConnection instanceof IValidation) {
            ((IValidation) fConnection).validate();
        }

        fLogger.debug("connection validated");
    }

    @Override
    public String toString() {
        final String newLine = System.getProperty("line.separator");
        return "ConnectionWrapper {" +
                "Connection: " + fConnection + newLine +
                "Exception:" + fException + "}";
    }

}
