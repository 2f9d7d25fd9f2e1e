package com.draritra.core_automation_common.pipeline.command;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.ACommand;
import com.draritra.core_automation_common.pipeline.IFilter;

/**
 * Command to copy files between the source and target remote servers.
 *
 */

public class SFTPCopyFileCommand extends ACommand {

	/**
	 * Source host name
	 */
	private static final String SOURCE_HOST = "source_host";

	/**
	 * Source port number
	 */
	private static final String SOURCE_PORT = "source_port";

	/**
	 * Source file path
	 */
	private static final String SOURCE_FILE_PATH = "source_file_path";

	/**
	 * Target host name
	 */
	private static final String TARGET_HOST = "target_host";

	/**
	 * Target port number
	 */
	private static final String TARGET_PORT = "target_port";

	/**
	 * Target file path
	 */
	private static final String TARGET_FILE_PATH = "target_file_path";

	/**
	 * Source credential tag
	 */
	private static final String SOURCE_CREDENTIALS_TAG = "source_credential_tag";

	/**
	 * Target credential tag
	 */
	private static final String TARGET_CREDENTIALS_TAG = "target_credential_tag";

	/**
	 * Builds an empty command; nothing is checked until validateParameters() is called.
	 */
	public SFTPCopyFileCommand() {

	}

	/**
	 * Each side has its own host, port, path and credential tag, and everything is checked on
	 * construction.
	 */
	public SFTPCopyFileCommand(String sourceHost, int sourcePort, String sourceFilePath, String targetHost, int targetPort, String targetFilePath, String sourceCredentialTag, String targetCredentialTag) throws InvalidComponentParameterException {

		fParameters.put(SOURCE_HOST, sourceHost);
		// Ports are kept as decimal text, such as 22 becoming "22".
		fParameters.put(SOURCE_PORT, Integer.toString(sourcePort));
		fParameters.put(SOURCE_FILE_PATH, sourceFilePath);
		fParameters.put(TARGET_HOST, targetHost);
		fParameters.put(TARGET_PORT, Integer.toString(targetPort));
		fParameters.put(TARGET_FILE_PATH, targetFilePath);
		fParameters.put(SOURCE_CREDENTIALS_TAG, sourceCredentialTag);
		fParameters.put(TARGET_CREDENTIALS_TAG, targetCredentialTag);
		// Runs last, so every value is in the map before checking; any null or empty string throws
		// here.
		validateParameters();
	}

	@Override
	protected void validateParameters() throws InvalidComponentParameterException {

		// Guards against a command built without a parameter map.
		if (fParameters == null) {
			throw new InvalidComponentParameterException("Command has no parameters.");
		}

		// Check for source host
		if (StringUtil.nil(fParameters.get(SOURCE_HOST))) {
			throw new InvalidComponentParameterException("Unspecified source host");
		}
		// check for source port
		if (StringUtil.nil(fParameters.get(SOURCE_PORT))) {
			throw new InvalidComponentParameterException("Unspecified source port");
		}
		// check for source file path
		if (StringUtil.nil(fParameters.get(SOURCE_FILE_PATH))) {
			throw new InvalidComponentParameterException("Unspecified source file path");
		}
		// check for source credential tag
		if (StringUtil.nil(fParameters.get(SOURCE_CREDENTIALS_TAG))) {
			throw new InvalidComponentParameterException("Unspecified source credential tag");
		}

		// check for target host
		if (StringUtil.nil(fParameters.get(TARGET_HOST))) {
			throw new InvalidComponentParameterException("Unspecified target host");
		}
		// check for target port
		if (StringUtil.nil(fParameters.get(TARGET_PORT))) {
			throw new InvalidComponentParameterException("Unspecified target port");
		}
		// check for target file path
		if (StringUtil.nil(fParameters.get(TARGET_FILE_PATH))) {
			throw new InvalidComponentParameterException("Unspecified target file path");
		}
		// check for target credential tag
		if (StringUtil.nil(fParameters.get(TARGET_CREDENTIALS_TAG))) {
			throw new InvalidComponentParameterException("Unspecified target credential tag");
		}
	}

	@Override
	public boolean optimizeFilter(IFilter filter) throws AAutomationException {
		// No filter is supported for copy commands.
		throw new InvalidOperationException("Illegal operation");
	}

	@Override
	public String executeRawCommand() throws AAutomationException {
		// No raw command form exists, so this always throws.
		throw new InvalidOperationException("Illegal operation");
	}

	/**
	 * Get source host.
	 * @return source host
	 */
	protected String getSourceHost() {
		return fParameters.get(SOURCE_HOST);
	}

	/**
	 * Get source port.
	 * @return source port
	 */
	protected String getSourcePort() {
		// Returns the port as text; the caller parses it.
		return fParameters.get(SOURCE_PORT);
	}

	/**
	 * Get source file path.
	 * @return source file path
	 */
	protected String getSourceFilePath() {
		return fParameters.get(SOURCE_FILE_PATH);
	}

	/**
	 * Get target host.
	 * @return target host
	 */
	protected String getTargetHost() {
		return fParameters.get(TARGET_HOST);
	}

	/**
	 * Get target port.
	 * @return target port
	 */
	protected String getTargetPort() {
		return fParameters.get(TARGET_PORT);
	}

	/**
	 * Get target file path.
	 * @return target file path
	 */
	protected String getTargetFilePath() {
		return fParameters.get(TARGET_FILE_PATH);
	}

	/**
	 * Get source credential tag.
	 * @return source credential tag
	 */
	protected String getSourceCredentialsTag() {
		return fParameters.get(SOURCE_CREDENTIALS_TAG);
	}

	/**
	 * Get target credential tag.
	 * @return target credential tag
	 */
	protected String getTargetCredentialsTag() {
		return fParameters.get(TARGET_CREDENTIALS_TAG);
	}
}
