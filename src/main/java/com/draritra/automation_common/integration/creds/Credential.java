/*
 * Holds a credential as a private string map and reads well-known keys through named getters, with
 * getType turning the stored "type" string back into a CredentialType. The nested builder writes
 * the same keys those getters read, so a map from build() passed to the constructor yields a
 * credential whose getters return the builder's values. The builder also writes "sys_domain",
 * which no named getter reads; it is reachable only through getAttribute.
 */
package com.draritra.automation_common.integration.creds;

import java.util.HashMap;
import java.util.Map;

/**
 * A credential record held as a map of attribute names to values.
 */
public class Credential {
    /**
     * A copy of the constructor argument, so later changes to the caller's map and to this
     * credential do not reach each other. A null argument throws NullPointerException from the
     * HashMap constructor.
     */
    private final Map<String, String> fAttributes;

    public Credential(Map<String, String> attributes) {
        fAttributes = new HashMap<String, String>(attributes);
    }

    public String getAttribute(String key) {
        // An absent key and a key stored with a null value both give null.
        return fAttributes.get(key);
    }

    public void setAttribute(String key, String value) {
        fAttributes.put(key, value);
    }

    public String getUsername() {
        return getAttribute("user_name");
    }

    public String getPassword() {
        return getAttribute("password");
    }

    public String getKey() {
        return getAttribute("ssh_private_key");
    }

    public String getPassPhrase() {
        return getAttribute("ssh_passphrase");
    }

    public String getClassification() {
        return getAttribute("classification");
    }

    public String getTag() {
        return getAttribute("tag");
    }

    public String getName() {
        return getAttribute("name");
    }

    public String getID() {
        return getAttribute("sys_id");
    }

    /**
     * The type whose database string is stored under "type", or null when none matches.
     */
    public CredentialType getType() {
        // Compares each constant's database string against the stored value, e.g. "snmp_community"
        // gives SNMP_COMMUNITY. Because equals is called on the constant's string, a missing
        // "type" yields null rather than an exception.
        String type = getAttribute("type");
        for (CredentialType value : CredentialType.values()) {
            if (value.getDbString().equals(type)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Builds the attribute map of a credential from its typed fields.
     */
    public static class CredentialDataMapBuilder {
        /**
         * Shared by all with* calls, and a repeated key keeps the last value. build copies this
         * map, so maps already built do not change when the builder is used again.
         */
        private final Map<String, String> fData = new HashMap<String, String>();

        public CredentialDataMapBuilder withType(CredentialType type) {
            // A null type throws NullPointerException here.
            return with("type", type.getDbString());
        }

        public CredentialDataMapBuilder withUserName(String userName) {
            return with("user_name", userName);
        }

        public CredentialDataMapBuilder withPassword(String password) {
            return with("password", password);
        }

        public CredentialDataMapBuilder withSSHPrivateKey(String key) {
            return with("ssh_private_key", key);
        }

        public CredentialDataMapBuilder withSSHPassphrase(String passPhrase) {
            return with("ssh_passphrase", passPhrase);
        }

        public CredentialDataMapBuilder withClassification(String classification) {
            return with("classification", classification);
        }

        public CredentialDataMapBuilder withTag(String tag) {
            return with("tag", tag);
        }

        public CredentialDataMapBuilder withSysDomain(String sysDomain) {
            return with("sys_domain", sysDomain);
        }

        private CredentialDataMapBuilder with(String key, String value) {
            fData.put(key, value);
            return this;
        }

        /**
         * Returns a new mutable map, so the caller may add to it.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>(fData);
        }
    }
}
