package com.draritra.automation_common.integration.creds;

/**
 * Request data handed to an authenticator.
 */
public interface IHttpRequestData {
}
