package com.draritra.automation_common.integration.creds;

/**
 * Kinds of credential; the database string is the value stored under a credential's "type".
 */
public enum CredentialType {
    /**
     * getType matches stored "type" values against "snmp_community", so changing it stops existing
     * records from resolving.
     */
    SNMP_COMMUNITY("snmp_community", "SNMP Community");

    private final String fDbString;
    private final String fName;

    CredentialType(String dbString, String name) {
        fDbString = dbString;
        fName = name;
    }

    public String getDbString() {
        return fDbString;
    }

    public String getName() {
        return fName;
    }
}
