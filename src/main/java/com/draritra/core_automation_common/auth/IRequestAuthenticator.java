/*
 * Defines how authentication data is produced for a request, with access to the request data and
 * credential it uses and a way to reset that credential.
 */
package com.draritra.core_automation_common.auth;

public interface IRequestAuthenticator {

    /**
     * Generate authentication data
     */
    HttpRequestAuthedData generateAuth();

    HttpRequestData getHttpRequestData();

    AuthCredential getAuthCredential();

    void resetAuthCredential();

}
