package com.draritra.automation_common.integration.creds;

/**
 * Authentication generated for a request.
 */
public interface IHttpRequestAuthedData {
}
