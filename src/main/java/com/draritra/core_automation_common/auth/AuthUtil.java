package com.draritra.core_automation_common.auth;

import com.glide.util.GlideProperties;
import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.creds.AuthDirective;
import com.draritra.automation_common.integration.creds.AuthStatus;
import com.draritra.automation_common.integration.creds.Credential;

/**
 * Util for authentication
 *
 */
public class AuthUtil implements AuthConstants {

	public static enum SupportedAlgorithmEnum {
		AWSV4_SIGNING("AWSV4Signing"), CUSTOM_AUTH("CustomAuth");
		private String fType;

		SupportedAlgorithmEnum(String type) {
			this.fType = type;
		}

		public String getType() {
			return fType;
		}
	}

	/**
	 * If the generate auth property is disabled or if auth algorithm isn't
	 * selected on the credential, then request authentication wont happen
	 */
	public static boolean isRequestAuthRequired(Credential credential) {

		// The property defaults to true, so auth is generated unless it is explicitly disabled.
		if (GlideProperties.getBoolean(IHUB_REST_STEP_GENERATE_AUTH, true) != true)
			return false;
		

		if (StringUtil.nil(credential.getAttribute(AuthConstants.AUTH_ALGORITHM)))
			return false;
		return true;
	}

	/**
	 * If authCredential was set and has corresponding authentication attribute
	 * and auth algorithm script field not null according to the operation type
	 * (glide/agent) then return true, otherwise, return false;
	 * 
	 * @param authCredential
	 *            AuthCrendential
	 * @param isMID
	 *            if true, then check agent_script field, otherwise, check
	 *            glide_script filed
	 * @return
	 */
	public static boolean isValidAuthCredentialConfig(AuthCredential authCredential, boolean isMID) {
		// A null wrapper or wrapped credential is treated as an invalid configuration.
		if (authCredential == null || authCredential.getCredential() == null) {
			return false;
		}
		return isValidCredentialConfig(authCredential.getCredential(), isMID);
	}

	/**
	 * If credential has corresponding auth algorithm attribute and script field
	 * then return true, otherwise, return false;
	 * 
	 * @param credential
	 *            SNC Credential
	 * @param isMID
	 *            if true, then check agent_script field, otherwise, check
	 *            glide_script filed
	 * @return
	 */
	public static boolean isValidCredentialConfig(Credential credential, boolean isMID) {
		if (StringUtil.nil(credential.getAttribute(AUTH_ALGORITHM))) {
			return false;
		}

		// MID operations need the agent script field; all others need the glide script field.
		if (isMID) {// if MID
			return StringUtil.notNil(credential.getAttribute(AGENT_SCRIPT_NAME));
		}
		// if ECC, check glide script field
		return StringUtil.notNil(credential.getAttribute(GLIDE_SCRIPT));
	}

	/**
	 * Empty or unrecognised values fall back to HEADER; matching is case-insensitive on enum
	 * names.
	 */
	public static AuthDirective getAuthDirective(String directive) {
		if (StringUtil.nil(directive)) {
			return AuthDirective.HEADER;
		}

		for (AuthDirective value : AuthDirective.values()) {
			if (value.toString().equalsIgnoreCase(directive)) {
				return value;
			}
		}
		return AuthDirective.HEADER;
	}

	/**
	 * Empty or unrecognised values fall back to SKIPPED.
	 */
	public static AuthStatus getAuthStatus(String status) {
		if (StringUtil.nil(status)) {
			return AuthStatus.SKIPPED;
		}

		for (AuthStatus value : AuthStatus.values()) {
			if (value.toString().equalsIgnoreCase(status)) {
				return value;
			}
		}

		return AuthStatus.SKIPPED;

	}

	/**
	 * Matches on the type string, e.g. "AWSV4Signing"; null credential, missing or unknown values
	 * all give CUSTOM_AUTH.
	 */
	public static SupportedAlgorithmEnum getAlgorithm(AuthCredential credential) {
		if (credential == null) {
			return SupportedAlgorithmEnum.CUSTOM_AUTH;
		}

		String algorithm = credential.getAttribute(SUPPORTED_ALGORITHM);
		for (SupportedAlgorithmEnum supported : SupportedAlgorithmEnum.values()) {
			if (supported.getType().toString().equalsIgnoreCase(algorithm)) {
				return supported;
			}
		}
		return SupportedAlgorithmEnum.CUSTOM_AUTH;
	}
}
