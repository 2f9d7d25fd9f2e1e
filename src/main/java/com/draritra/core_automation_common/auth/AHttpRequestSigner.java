/*
 * Holds the request data and credential passed at construction and hands them back through the
 * authenticator getters. Subclasses supply generateAuth, and error builds a "not implemented"
 * message naming an API.
 */
package com.draritra.core_automation_common.auth;

import java.text.MessageFormat;
import java.util.Map;

/**
 * An abstract class implementing {@link IRequestAuthenticator} interface to
 * provide default behavior for AHttpRequestSigner
 *
 */
public abstract class AHttpRequestSigner implements IRequestAuthenticator {
	private static final String ERROR_MESSAGE = "API {0} is not implemented in Java.";
	protected HttpRequestData fData;
	protected AuthCredential fCredential;

	/**
	 * A null argument throws IllegalArgumentException, so fData and fCredential are both non-null
	 * once construction succeeds.
	 */
	public AHttpRequestSigner(HttpRequestData data, AuthCredential credential) {
		if (data == null || credential == null) {
			throw new IllegalArgumentException("input data or credential is null.");
		}
		this.fData = data;
		this.fCredential = credential;
	}

	@Override
	public abstract HttpRequestAuthedData generateAuth();

	@Override
	public HttpRequestData getHttpRequestData() {
		return fData;
	}

	@Override
	public AuthCredential getAuthCredential() {
		return fCredential;
	}

	protected String error(String apiName) {
		return MessageFormat.format(ERROR_MESSAGE, apiName);
	}

	public Map<String, String> getQueryParamMap() {
		return fData.getQueryParamMap();
	}

}
