/*
 * Describes an SFTP endpoint as string parameters. The constructors store the host, port, path and
 * credential identifiers into the inherited fParameters map, then call validateParameters to check
 * them. The getters read the same map, with the port converted back to an int. No connection is
 * made here, and getDataStream refuses every call.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;

import java.io.InputStream;

/**
 * Represents a source of a stream connected to a remote SFTP site.
 *
 */
public class SFTPSource extends AStreamSource {

    protected SFTPSource() {
    }

    /**
     * Without a credential tag, credentialSysId alone must pass the credential check, so a nil sys
     * id makes this constructor throw.
     */
    public SFTPSource(String host, int port, String credentialSysId, String filePath) throws InvalidComponentParameterException {
        fParameters.put(StreamingConstants.STREAMING_PATH, filePath);
        fParameters.put(StreamingConstants.STREAMING_HOST, host);
        // The port is kept as decimal text, so 22 is stored as "22" and getPort parses it back;
        // validation does not range-check it, so zero or negative ports are accepted.
        fParameters.put(StreamingConstants.STREAMING_PORT, String.valueOf(port));
        fParameters.put(StreamingConstants.STREAMING_CREDENTIALS, credentialSysId);
        // Validation runs after all the puts, so it sees the complete parameter set.
        validateParameters();
    }

    public SFTPSource(String host, int port, String credentialSysId, String credentialTag, String filePath) throws InvalidComponentParameterException {
        fParameters.put(StreamingConstants.STREAMING_PATH, filePath);
        fParameters.put(StreamingConstants.STREAMING_HOST, host);
        fParameters.put(StreamingConstants.STREAMING_PORT, String.valueOf(port));
        fParameters.put(StreamingConstants.STREAMING_CREDENTIALS, credentialSysId);
        fParameters.put(StreamingConstants.STREAMING_CREDENTIALS_TAG, credentialTag);
        validateParameters();
    }

    public String getCredentials(){
        return fParameters.get(StreamingConstants.STREAMING_CREDENTIALS);
    }

    public String getCredentialTag(){
        return fParameters.get(StreamingConstants.STREAMING_CREDENTIALS_TAG);
    }

    public String getHost() {

        return fParameters.get(StreamingConstants.STREAMING_HOST);
    }

    public int getPort() {

        // Integer.parseInt throws NumberFormatException if the stored text is not a decimal
        // integer.
        return Integer.parseInt(fParameters.get(StreamingConstants.STREAMING_PORT));
    }

    public String getPath() {

        return fParameters.get(StreamingConstants.STREAMING_PATH);
    }

    @Override
    public InputStream getDataStream() throws AutomationAuthenticationException, AutomationIOException, AutomationComponentException {
        // Throws InvalidOperationException on every call; this class never opens a stream itself.
        throw new InvalidOperationException("Illegal operation");
    }

    @Override
    protected void validateParameters() throws InvalidComponentParameterException {
        // The checks run in the order path, host, credentials, so the first missing one decides
        // the message.
        if(StringUtil.nil(fParameters.get(StreamingConstants.STREAMING_PATH)))
            throw new InvalidComponentParameterException("The target sftp path cannot be null or empty.");

        if(StringUtil.nil(fParameters.get(StreamingConstants.STREAMING_HOST)))
            throw new InvalidComponentParameterException("The target sftp host cannot be null or empty.");

        // Either identifier is enough; the exception is thrown only when both are nil per
        // StringUtil.nil.
        if(StringUtil.nil(fParameters.get(StreamingConstants.STREAMING_CREDENTIALS)) && StringUtil.nil(fParameters.get(StreamingConstants.STREAMING_CREDENTIALS_TAG)))
            throw new InvalidComponentParameterException("The target sftp credentials or credential tag cannot be null or empty.");
    }
}
