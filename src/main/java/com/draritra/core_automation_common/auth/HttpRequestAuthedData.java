/*
 * Holds the outcome of signing a request: headers and query parameters to add, a directive, a
 * status and a status message. It converts to and from JSON through Jackson using the property
 * names on the fields. A fresh instance starts SKIPPED with a null message and null directive. The
 * string setters map text onto enums through AuthUtil, falling back to HEADER or SKIPPED for blank
 * or unknown text.
 */
package com.draritra.core_automation_common.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.draritra.automation_common.integration.creds.AuthDirective;
import com.draritra.automation_common.integration.creds.AuthStatus;
import com.draritra.automation_common.integration.creds.IHttpRequestAuthedData;
import com.glide.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Http Request authed data defines the authentication header and query parameter map
 * for http request.
 * It also provides authDirective and status attributes, status attribute keep the auth
 * generation status and statusMessage attribute barries the error message.
 *
 */
public class HttpRequestAuthedData implements IHttpRequestAuthedData {
	
	/**
	 * The JSON names differ from the field names, and fromJSON and toJSON depend on these
	 * annotations, so renaming one changes the JSON shape.
	 */
	@JsonProperty("headerMap")
	private Map<String, String> fHeaderMap = new HashMap<String, String>();
	@JsonProperty("queryParameterMap")
	private Map<String, String> fQueryMap = new HashMap<String, String>();
	@JsonProperty("directive")
	private AuthDirective fDirective;
	@JsonProperty("status")
	private AuthStatus fStatus;
	@JsonProperty("statusMessage")
	private String fStatusMessage;

	public HttpRequestAuthedData() {
		this(AuthStatus.SKIPPED, null);
	}

	public HttpRequestAuthedData(AuthStatus status, String statusMessage) {
		this.fStatus = status;
		this.fStatusMessage = statusMessage;
	}

	/**
	 * Returns the live map, so changes made by callers appear in toJSON.
	 */
	public Map<String, String> getHeaderMap() {
		return fHeaderMap;
	}

	public void addHeader(String key, String value) {
		fHeaderMap.put(key, value);
	}

	public String getHeader(String key) {
		return fHeaderMap.get(key);
	}

	public Map<String, String> getQueryParameterMap() {
		return fQueryMap;
	}

	public AuthDirective getDirective() {
		return fDirective;
	}

	public void setDirective(AuthDirective directive) {
		this.fDirective = directive;
	}

	/**
	 * Matching ignores case; blank or unmatched text gives HEADER.
	 */
	public void setDirective(String directive) {
		this.fDirective = AuthUtil.getAuthDirective(directive);
	}

	public AuthStatus getStatus() {
		return this.fStatus;
	}

	public void setStatus(AuthStatus status) {
		this.fStatus = status;
	}

	/**
	 * Matching ignores case; blank or unmatched text gives SKIPPED.
	 */
	public void setStatus(String status) {
		this.fStatus = AuthUtil.getAuthStatus(status);
	}

	/**
	 * Same value as getStatusMessage; kept out of the JSON, which carries it as statusMessage.
	 */
	@JsonIgnore
	public String getDetail() {
		return fStatusMessage;
	}

	public String getStatusMessage() {
		return fStatusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.fStatusMessage = statusMessage;
	}

	/**
	 * Blank input raises IOException before Jackson is called; each call builds a new
	 * ObjectMapper.
	 */
	public static HttpRequestAuthedData fromJSON(String input) throws IOException {
		if (StringUtil.nil(input)) {
			throw new IOException("Input is null or empty");
		}
		return new ObjectMapper().readValue(input, HttpRequestAuthedData.class);
	}

	public String toJSON() throws IOException {
		return new ObjectMapper().writeValueAsString(this);
	}

}
