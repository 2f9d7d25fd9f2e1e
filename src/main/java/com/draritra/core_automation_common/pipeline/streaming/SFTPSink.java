/*
 * Describes an SFTP write target as host, port, credential sys_id, optional credential tag and
 * path, stored in the component parameters. Each public constructor stores its values and then
 * validates them, so an instance it builds has a path, a host, and credentials or a tag. The
 * buffered copy, its buffer size and its max_length cap come from AStreamEndpoint.execute, which
 * calls getSinkStream.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;

import java.io.OutputStream;

public class SFTPSink extends AStreamEndpoint {

	/**
	 * Stores and checks nothing, unlike the public constructors.
	 */
	protected SFTPSink() {
		
	}

	/**
	 * Sets no credential_tag, so the credential sys_id alone must be non-empty.
	 */
	public SFTPSink(String aHost, int aPort, String aCredsId, String aFilePath) throws InvalidComponentParameterException {
		fParameters.put("path", aFilePath);
		fParameters.put("connection.host", aHost);
		// Held as decimal text, so 22 becomes "22" and getPort parses it back to 22.
		fParameters.put("connection.port", String.valueOf(aPort));
		fParameters.put("credentials", aCredsId);
		// Called last because it reads every value back from the parameters.
		validateParameters();
	}
	
	public SFTPSink(String aHost, int aPort, String aCredsId, String aCredentialTag, String aFilePath) throws InvalidComponentParameterException {
		fParameters.put("path", aFilePath);
		fParameters.put("connection.host", aHost);
		fParameters.put("connection.port", String.valueOf(aPort));
		fParameters.put("credentials", aCredsId);
		fParameters.put("credential_tag", aCredentialTag);
		validateParameters();
	}

	public String getCredentials() {
		return fParameters.get("credentials");
	}
	
	public String getCredentialTag() {
		return fParameters.get("credential_tag");
	}

	public String getHost() {
		return fParameters.get("connection.host");
	}
	
	public int getPort() {
		return Integer.parseInt(fParameters.get("connection.port"));
	}
	
	public String getPath() {
		return fParameters.get("path");
	}
	
	@Override
	protected void validateParameters() throws InvalidComponentParameterException {
		// Path comes first, so when both path and host are empty the path error is the one thrown;
		// the port is never checked.
		if (StringUtil.nil(fParameters.get("path"))) {
			throw new InvalidComponentParameterException("The target sftp path cannot be null or empty.");
		}
		if (StringUtil.nil(fParameters.get("connection.host"))) {
			throw new InvalidComponentParameterException("The target sftp host cannot be null or empty.");
		}
		// Passes when either is set: null credentials with tag "ops" are accepted, and only both
		// empty are rejected.
		if (StringUtil.nil(fParameters.get("credentials")) && StringUtil.nil(fParameters.get("credential_tag"))) {
			throw new InvalidComponentParameterException("The target sftp credentials or credential tag cannot be null or empty.");
		}
	}
	
	/**
	 * Not supported by this component.
	 * 
	 * @throws InvalidOperationException always
	 */
	@Override
	protected OutputStream getSinkStream() throws AutomationAuthenticationException, AutomationIOException, AutomationComponentException {
		// execute opens the source first, so this exception ends execute before any byte is read,
		// and the open source stream is closed by try-with-resources.
		throw new InvalidOperationException("Illegal operation");
	}
		
}
