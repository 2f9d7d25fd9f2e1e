/*
 * Describes an SCP write target as host, port, credential sys_id, optional credential tag, path
 * and expected file size, all kept as text parameters. Each public constructor stores its values
 * and then validates them, so an instance built that way has a path, a host, credentials or a tag,
 * and a file size. The copy itself is inherited from AStreamEndpoint, whose execute calls
 * getSinkStream.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;

import java.io.OutputStream;

public class SCPSink extends AStreamEndpoint {

	/**
	 * Stores and checks nothing, unlike the public constructors.
	 */
	protected SCPSink() {

	}

	/**
	 * Sets no credential_tag, so aCredsId must be non-empty for validation to pass.
	 */
	public SCPSink(String aHost, int aPort, String aCredsId, String aFilePath, String aFileSize)
			throws InvalidComponentParameterException {
		fParameters.put("path", aFilePath);
		fParameters.put("connection.host", aHost);
		fParameters.put("connection.port", String.valueOf(aPort));
		fParameters.put("credentials", aCredsId);
		// The size is kept as the caller's text and is never parsed here, so "abc" passes
		// validation just as "1024" does.
		fParameters.put("file_size", aFileSize);
		// Runs after every put because it reads the values back from the parameters.
		validateParameters();
	}
	
	public SCPSink(String aHost, int aPort, String aCredsId, String aCredentialTag, String aFilePath, String aFileSize)
			throws InvalidComponentParameterException {
		fParameters.put("path", aFilePath);
		fParameters.put("connection.host", aHost);
		fParameters.put("connection.port", String.valueOf(aPort));
		fParameters.put("credentials", aCredsId);
		fParameters.put("credential_tag", aCredentialTag);
		fParameters.put("file_size", aFileSize);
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
		// The port was stored with String.valueOf, so 22 is stored as "22" and parsing returns the
		// same int.
		return Integer.parseInt(fParameters.get("connection.port"));
	}

	public String getPath() {
		return fParameters.get("path");
	}
	
	public String getFileSize() {
		return fParameters.get("file_size");
	}

	/**
	 * Validate the parameters are set properly
	 * @throws InvalidComponentParameterException if invalid parameters set
	 */
	@Override
	protected void validateParameters() throws InvalidComponentParameterException {
		if (StringUtil.nil(fParameters.get("path"))) {
			throw new InvalidComponentParameterException("The target scp path cannot be null or empty.");
		}
		if (StringUtil.nil(fParameters.get("connection.host"))) {
			throw new InvalidComponentParameterException("The target scp host cannot be null or empty.");
		}
		// Either value is enough: null credentials with tag "ops" pass, and only both empty fail.
		if (StringUtil.nil(fParameters.get("credentials")) && StringUtil.nil(fParameters.get("credential_tag"))) {
			throw new InvalidComponentParameterException(
					"The target scp credentials or credential tag cannot be null or empty.");
		}
		// Checked last, so a missing path, host or credential is reported before a missing size.
		if (StringUtil.nil(fParameters.get("file_size"))) {
			throw new InvalidComponentParameterException("Target file size can not be null or empty.");
		}
	}

	/**
	 * Not supported by this component.
	 * 
	 * @throws InvalidOperationException always
	 */
	@Override
	protected OutputStream getSinkStream() throws AutomationAuthenticationException, AutomationIOException, AutomationComponentException {
		throw new InvalidOperationException("Illegal operation");
	}

}
