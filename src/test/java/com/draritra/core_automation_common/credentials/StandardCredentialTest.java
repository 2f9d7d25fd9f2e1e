/*
 * Checks StandardCredential, which keeps its attributes in a string data map. The field
 * constructor fills that map under fixed keys, storing protocols by their display strings. The map
 * constructor reads values through an encode/decode Transform pair. getPublicSNMP and isOneOf
 * cover the built-in SNMP community credential and type checks, and PrivProtocol.fromString is
 * tried with both display strings and enum constant names.
 */
package com.draritra.core_automation_common.credentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draritra.automation_common.integration.creds.Credential;
import com.draritra.automation_common.integration.creds.CredentialType;
import com.draritra.core_automation_common.credentials.SnmpV3SecurityProtocol.AuthProtocol;
import com.draritra.core_automation_common.credentials.SnmpV3SecurityProtocol.PrivProtocol;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StandardCredentialTest {

    /**
     * ENCODE adds the four-character prefix "enc:" and DECODE strips the first four characters, so
     * decoding an encoded value gives it back and null passes through both.
     */
    private static final StandardCredential.Transform ENCODE = v -> v == null ? null : "enc:" + v;
    private static final StandardCredential.Transform DECODE = v -> v == null ? null : v.substring(4);

    @Test
    void buildsTheDataMapFromFields() {
        StandardCredential cred = new StandardCredential(CredentialType.SNMP_COMMUNITY, "user", "pw", "key", "phrase", "snmp", "tag",
                "authkey", AuthProtocol.SHA, "privkey", PrivProtocol.AES_128);

        // Constructor fields land under attribute keys: the user name under user_name, the private
        // key under ssh_private_key.
        assertEquals("user", cred.getAttributeByName("user_name"));
        assertEquals("key", cred.getAttributeByName("ssh_private_key"));
        // sys_id comes from the type, giving "snmp_community" for SNMP_COMMUNITY.
        assertEquals("snmp_community", cred.getAttributeByName("sys_id"));
        assertEquals("SHA", cred.getAttribute("authentication_protocol"));
        assertEquals(AuthProtocol.SHA, cred.getAuthProtocol());
        // The attribute holds the display form "AES128", while the getter returns the enum
        // constant.
        assertEquals("AES128", cred.getAttribute("privacy_protocol"));
        assertEquals(PrivProtocol.AES_128, cred.getPrivProtocol());
        // No applies-to value was passed, and the test expects "all".
        assertEquals("all", cred.getAppliesTo());
        assertEquals(CredentialType.SNMP_COMMUNITY, cred.getType());
    }

    @Test
    void serializesAllButPlainTextAttributes() {
        // A mutable copy, so the test can check that the caller's map is not rewritten; mid_list
        // has a blank item between its commas.
        Map<String, String> data = new HashMap<String, String>(Map.of("password", "pw", "tag", "t", "mid_list", "m1, ,m2", "authentication_protocol", "md5"));
        StandardCredential cred = new StandardCredential(data, ENCODE, DECODE);

        // After construction the caller's map still holds the plain password.
        assertEquals("pw", data.get("password"));
        assertEquals("pw", cred.getPassword());
        assertEquals("t", cred.getTag());
        assertEquals(AuthProtocol.MD5, cred.getAuthProtocol());
        // "m1, ,m2" is split on commas and trimmed, and the blank item is dropped.
        assertEquals(List.of("m1", "m2"), cred.getMIDList());

        // setAttribute changes what the getters return, for plain and secret attributes alike.
        cred.setAttribute("tag", "x");
        cred.setAttribute("password", "secret");
        assertEquals("x", cred.getTag());
        assertEquals("secret", cred.getPassword());
        // The single-argument constructor also turns lower-case "md5" into MD5.
        assertEquals(AuthProtocol.MD5, new StandardCredential(Map.of("authentication_protocol", "md5")).getAuthProtocol());
    }

    @Test
    void publicSnmpAndTypeChecks() {
        StandardCredential cred = StandardCredential.getPublicSNMP();
        assertEquals("public", cred.getPassword());
        assertEquals("global", cred.getAttribute("sys_domain"));
        // A null type array accepts any type, while an empty array accepts none.
        assertTrue(cred.isOneOf(null));
        assertTrue(cred.isOneOf(new CredentialType[] { CredentialType.SNMP_COMMUNITY }));
        assertFalse(cred.isOneOf(new CredentialType[0]));
        assertFalse(new StandardCredential(Map.of("type", "ssh")).isOneOf(new CredentialType[] { CredentialType.SNMP_COMMUNITY }));
        // For type "ssh", the base Credential reports no type.
        assertNull(new Credential(Map.of("type", "ssh")).getType());
    }

    @Test
    void privProtocolFromStringOrConstantName() {
        // The lower-case display string and the constant name "AES_256_EXT" both resolve.
        assertEquals(PrivProtocol.AES_256, PrivProtocol.fromString("aes256"));
        assertEquals(PrivProtocol.AES_256_EXT, PrivProtocol.fromString("AES_256_EXT"));
        assertEquals(PrivProtocol.TRIPLE_DES, PrivProtocol.fromString("3des"));
        assertEquals(PrivProtocol.TRIPLE_DES, PrivProtocol.fromString("TRIPLE_DES"));
        // Unknown names and null give null rather than an exception.
        assertNull(PrivProtocol.fromString("rot13"));
        assertNull(PrivProtocol.fromString(null));
    }
}
