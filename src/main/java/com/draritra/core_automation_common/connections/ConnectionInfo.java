/*
 * Holds one connection record: a flat string data map keyed by the IConnectionInfoConstants field
 * names, extended attributes and their types, and the linked credential. The four-argument
 * constructor wraps each map as unmodifiable, or puts an empty map in place of null, and copies
 * the credential's ID. The typed getters parse values out of the data map on each call. The no-arg
 * constructor leaves fDataMap null until setDataMap is called, so the getters that read it need it
 * set first. @JsonIgnoreProperties keeps the credential object out of JSON and only its sys ID is
 * carried, so a deserialized instance needs setCredential to get the credential back.
 */
package com.draritra.core_automation_common.connections;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.creds.Credential;
import com.draritra.automation_common.integration.creds.ICredentialConstants;

import java.util.Collections;
import java.util.Map;

@JsonIgnoreProperties("credential")
public class ConnectionInfo implements IConnectionInfo, IConnectionInfoConstants, ICredentialConstants {
    private Map<String, String> fDataMap;
    private Map<String, String> fExtendedAttributes;
    private Map<String, String> fExtendedAttributeTypes;
    private Credential fCredential;
    private String fCredentialSysId;

    public ConnectionInfo() {
    }

    public ConnectionInfo(Map<String, String> dataMap, Credential credential, Map<String, String> extendedAttributes) {
        this(dataMap, credential, extendedAttributes, null);
    }

    public ConnectionInfo(Map<String, String> dataMap, Credential credential, Map<String, String> extendedAttributes,
        Map<String, String> extendedAttributeTypes) {
        // unmodifiableMap is a view, so later changes to the caller's map still show through, but
        // this class cannot change it.
        fDataMap = dataMap == null ? Collections.emptyMap() : Collections.unmodifiableMap(dataMap);
        fCredential = credential;
        // The ID is captured once here. A later setCredential does not update fCredentialSysId.
        fCredentialSysId = credential != null ? credential.getID() : null;

        fExtendedAttributes = extendedAttributes == null ? Collections.emptyMap()
            : Collections.unmodifiableMap(extendedAttributes);
        fExtendedAttributeTypes = extendedAttributeTypes == null ? Collections.emptyMap()
            : Collections.unmodifiableMap(extendedAttributeTypes);
    }

    public Map<String, String> getDataMap() {
        return fDataMap;
    }

    public Map<String, String> getExtendedAttributes() {
        return fExtendedAttributes;
    }

    public Map<String, String> getExtendedAttributeTypes() {
        return fExtendedAttributeTypes;
    }

    public String getCredentialSysId() {
        return fCredentialSysId;
    }

    @JsonIgnore
    public Credential getCredential() {
        return fCredential;
    }

    @JsonIgnore
    public String getName() {
        // Reads the literal key "name", which is not among the shared constants.
        return fDataMap.get("name");
    }

    @JsonIgnore
    public int getConnectionRetries() {
        // A missing or non-numeric value gives Integer.MIN_VALUE rather than 0, so callers must
        // check for that value before using it.
        return getIntValue(CONNECTION_RETRIES);
    }

    @JsonIgnore
    public int getConnectionTimeout() {
        return getIntValue(CONNECTION_TIMEOUT);
    }

    @JsonIgnore
    public String getHost() {
        return fDataMap.get(IConnectionInfoConstants.HOST);
    }

    @JsonIgnore
    public int getPort() {
        return getIntValue(IConnectionInfoConstants.PORT);
    }

    @JsonIgnore
    public String getProtocol() {
        return fDataMap.get(IConnectionInfoConstants.PROTOCOL);
    }

    @JsonIgnore
    public String getAttribute(String name) {
        return fDataMap.get(name);
    }

    @JsonIgnore
    public boolean isMidEnabled() {
        // Only the text "true", in any case, gives true; a missing value gives false.
        return Boolean.parseBoolean(fDataMap.get(IConnectionInfoConstants.USE_MID));
    }

    @JsonIgnore
    public String getCapabilities() {
        return fDataMap.get(IConnectionInfoConstants.CAPABILITIES);
    }

    @JsonIgnore
    public String getApplication() {
        return fDataMap.get(IConnectionInfoConstants.APPLICATION);
    }

    @JsonIgnore
    public RetryInfo getRetryInfo () {
        // A blank or missing strategy means no retry policy, and null is returned. The count,
        // interval and conditions are read only when a strategy is present.
        if (StringUtil.isWhiteSpace(fDataMap.get(IConnectionInfoConstants.SYS_ALIAS_RETRY_POLICY_RETRY_STRATEGY))) {
            return null;
        }

        String retryStrategyString = fDataMap.get(IConnectionInfoConstants.SYS_ALIAS_RETRY_POLICY_RETRY_STRATEGY);
        String countString = fDataMap.get(IConnectionInfoConstants.SYS_ALIAS_RETRY_POLICY_COUNT);
        String intervalString = fDataMap.get(IConnectionInfoConstants.SYS_ALIAS_RETRY_POLICY_INTERVAL);
        String conditionsString = fDataMap.get(IConnectionInfoConstants.SYS_ALIAS_RETRY_POLICY_CONDITIONS);

        // RetryInfo parses the count and interval strings here, so non-numeric text in those
        // fields fails at this point.
        return new RetryInfo(retryStrategyString, countString, intervalString, conditionsString);
    }

    private int getIntValue(String key) {
        String value = fDataMap.get(key);
        // For example, "30" gives 30, while null or "abc" gives Integer.MIN_VALUE.
        return StringUtil.isNumeric(value) ? Integer.parseInt(value) : Integer.MIN_VALUE;
    }

    public void setDataMap(Map<String, String> dataMap) {
        // These setters store maps as given, without wrapping and possibly null, unlike the
        // constructor.
        fDataMap = dataMap;
    }

    public void setExtendedAttributes(Map<String, String> extendedAttributes) {
        fExtendedAttributes = extendedAttributes;
    }

    public void setExtendedAttributeTypes(Map<String, String> extendedAttributeTypes) {
        fExtendedAttributeTypes = extendedAttributeTypes;
    }

    public void setCredentialSysId(String credentialSysId) {
        this.fCredentialSysId = credentialSysId;
    }

    @JsonIgnore
    public void setCredential(Credential credential) {
        fCredential = credential;
    }
}
