/*
 * Read access to a connection record: its raw data, extended attributes and their types, and its
 * credential, with typed lookups of common fields and the retry policy. ConnectionInfo implements
 * it.
 */
package com.draritra.core_automation_common.connections;

import com.draritra.automation_common.integration.creds.Credential;

import java.util.Map;

public interface IConnectionInfo {

    Map<String, String> getDataMap();

    Map<String, String> getExtendedAttributes();

    Map<String, String> getExtendedAttributeTypes();

    String getCredentialSysId();

    Credential getCredential();

    String getName();

    int getConnectionRetries();

    int getConnectionTimeout();

    String getHost();

    int getPort();

    String getProtocol();

    String getAttribute(String name);

    boolean isMidEnabled();

    String getCapabilities();

    String getApplication();

    RetryInfo getRetryInfo();
}
