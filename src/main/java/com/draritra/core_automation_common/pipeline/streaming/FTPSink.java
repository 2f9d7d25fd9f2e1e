package com.draritra.core_automation_common.pipeline.streaming;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;

import java.io.OutputStream;

/**
 * Holds FTP connection parameters; the port is kept as a string and parsed again on each getPort
 * call.
 */
public class FTPSink extends AStreamEndpoint {

	/**
	 * Skips validation, so required parameters may be missing until set another way.
	 */
	protected FTPSink() {
	}

	/**
	 * @param aHost
	 *	the ftp host
	 * @param aPort
	 *	the ftp port
	 * @param aCredsId
	 *	the ftp credential sys_id to use for authentication
	 * @param aFilePath
	 *	the full file path to be written
	 */
	public FTPSink(String aHost, int aPort, String aCredsId, String aFilePath) throws InvalidComponentParameterException {
		// All values are stored before validateParameters runs, because validation reads them from
		// fParameters.
		fParameters.put("path", aFilePath);
		fParameters.put("connection.host", aHost);
		fParameters.put("connection.port", String.valueOf(aPort));
		fParameters.put("credentials", aCredsId);
		validateParameters();
	}

	/**
	 * Same as the four-argument form, plus a credential tag that can stand in for a missing
	 * credentials sys_id.
	 */
	public FTPSink(String aHost, int aPort, String aCredsId, String aCredentialTag, String aFilePath)
			throws InvalidComponentParameterException {
		fParameters.put("path", aFilePath);
		fParameters.put("connection.host", aHost);
		fParameters.put("connection.port", String.valueOf(aPort));
		fParameters.put("credentials", aCredsId);
		fParameters.put("credential_tag", aCredentialTag);
		validateParameters();
	}

	/**
	 * Retrieves the sys_id of the glide record to use for authentication
	 */
	public String getCredentials() {
		return fParameters.get("credentials");
	}

	public String getCredentialTag() {
		return fParameters.get("credential_tag");
	}

	/**
	 * Retrieves the ip address or name of the target system
	 */
	public String getHost() {
		return fParameters.get("connection.host");
	}

	/**
	 * Retrieves the ftp port to communicate on
	 * @return the port for ftp communication
	 */
	public int getPort() {
		// Throws NumberFormatException if "connection.port" is absent or not numeric, which can
		// happen after the protected constructor.
		return Integer.parseInt(fParameters.get("connection.port"));
	}

	/**
	 * Retrieves the full file path on the target system to be written to
	 */
	public String getPath() {
		return fParameters.get("path");
	}

	/**
	 * Not supported by this component.
	 * 
	 * @throws InvalidOperationException always
	 */
	@Override
	protected OutputStream getSinkStream() throws AutomationAuthenticationException, AutomationComponentException, AutomationIOException {
		throw new InvalidOperationException("Illegal operation");
	}

	/**
	 * Validate the parameters are set properly
	 * @throws InvalidComponentParameterException if invalid parameters set
	 */
	@Override
	protected void validateParameters() throws InvalidComponentParameterException {
		// The port is not checked here; it is always a valid int when set through the public
		// constructors.
		if (StringUtil.nil(fParameters.get("path"))) {
			throw new InvalidComponentParameterException("The target ftp path sink cannot be null or empty.");
		}
		if (StringUtil.nil(fParameters.get("connection.host"))) {
			throw new InvalidComponentParameterException("The target ftp host cannot be null or empty.");
		}
		// At least one of credentials or credential tag must be non-empty; either one alone is
		// enough.
		if (StringUtil.nil(fParameters.get("credentials")) && StringUtil.nil(fParameters.get("credential_tag"))) {
			throw new InvalidComponentParameterException(
					"The target ftp credentials or credential tag cannot be null or empty.");
		}
	}

}
