/*
 * Shared keys for request authentication: credential attribute names for the key pair, session
 * token, expiry and reset outcome. Dotted keys are built under the auth_algorithm prefix, and an
 * enum records how a credential reset ended.
 */
package com.draritra.core_automation_common.auth;

public interface AuthConstants {
	public static final String ACCESS_KEY = "access_key";
	public static final String SECRET_KEY = "secret_key";
	public static final String SESSION_TOKEN = "session_token";
	public static final String EXPIRATION = "expiration";
	public static final String CREDENTIAL_RESET_STATUS = "credential_reset_status";
	public static final String CREDENTIAL_RESET_DETAIL = "credential_reset_detail";
	public static final String DOUBLE_URL_ENCODE = "double_url_encode";
	public static final String AUTH_ALGORITHM = "auth_algorithm";
	public static final String GLIDE_SCRIPT_FIELD = "glide_script";
	public static final String AGENT_SCRIPT_FIELD = "agent_script";
	public static final String ALGORITHM = "algorithm";
	
	/**
	 * Built by concatenation, so SUPPORTED_ALGORITHM is "auth_algorithm.algorithm";
	 * AuthUtil.getAlgorithm reads this key.
	 */
	public static final String SUPPORTED_ALGORITHM = AUTH_ALGORITHM + "." + ALGORITHM;
	public static final String GLIDE_SCRIPT = AUTH_ALGORITHM + "." + GLIDE_SCRIPT_FIELD;
	public static final String AGENT_SCRIPT_NAME = AUTH_ALGORITHM + "." + AGENT_SCRIPT_FIELD;

	public static final String NAME_FILED = "name";
	public static final String DISCOVERY_CREDENTIALS_TABLE = "discovery_credentials";
	public static final String DEFAULT_SIGNING_SCRIPT = "AWS_Signing";
	public static final String AUTH_METHOD = "generateAuth";
	public static final String IHUB_REST_STEP_GENERATE_AUTH = "ihub.rest.step.generate.auth";
	
	/**
	 * The AWS signer writes these as text into CREDENTIAL_RESET_STATUS: unmodified before trying,
	 * updated on success, failed on an exception.
	 */
	public enum TOKEN_RESET_STATUS {
		updated, unmodified, failed
	};
}
