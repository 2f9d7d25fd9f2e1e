/*
 * Checks ConnectionInfo, built from a flat string map, a Credential and extended attributes.
 * Numeric fields parse from text or fall back to Integer.MIN_VALUE, and retry settings come from
 * keys under the sys_alias.sys_retry_policy prefix. Jackson round trips keep the data and extended
 * attributes but leave the credential out, keeping only its sys_id. The last test checks how
 * RetryInfo picks its count and matches its strategy.
 */
package com.draritra.core_automation_common.connections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.draritra.automation_common.integration.creds.Credential;
import com.draritra.core_automation_common.connections.RetryInfo.RetryStrategy;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ConnectionInfoTest {

    /**
     * Shared fixture: "soon" is not a number, so connection_timeout covers the unparseable case,
     * and the three retry keys form a full policy.
     */
    private static final Map<String, String> DATA = Map.of("name", "conn", "port", "8443", "connection_timeout", "soon",
            "sys_alias.sys_retry_policy.retry_strategy", "exponential_backoff", "sys_alias.sys_retry_policy.count", "3",
            "sys_alias.sys_retry_policy.interval", "500");

    private static ConnectionInfo info(Map<String, String> data) {
        return new ConnectionInfo(data, new Credential(Map.of("sys_id", "cred1", "password", "pw")), Map.of("x", "1"));
    }

    @Test
    void numbersParseOrMarkAsUnset() {
        ConnectionInfo info = info(DATA);
        assertEquals(8443, info.getPort());
        // The timeout text fails to parse and no retries key exists at all; both cases give
        // Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, info.getConnectionTimeout());
        assertEquals(Integer.MIN_VALUE, info.getConnectionRetries());
        // The data map handed out must reject writes.
        assertThrows(UnsupportedOperationException.class, () -> info.getDataMap().put("port", "1"));
        // Even with all-null constructor arguments, the extended attribute types come back as an
        // empty map, not null.
        assertEquals(Map.of(), new ConnectionInfo(null, null, null).getExtendedAttributeTypes());
    }

    @Test
    void retryInfoOnlyWithAStrategy() {
        RetryInfo retry = info(DATA).getRetryInfo();
        assertEquals(RetryStrategy.EXPONENTIAL_BACKOFF, retry.getRetryStrategy());
        assertEquals(3, retry.getRetryCount());
        assertEquals(500L, retry.getStartingInterval());
        // A count without a retry_strategy key yields no RetryInfo at all.
        assertNull(info(Map.of("sys_alias.sys_retry_policy.count", "3")).getRetryInfo());
    }

    @Test
    void jsonLeavesTheCredentialOut() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(info(DATA));
        // The password "pw" must not appear anywhere in the JSON.
        assertFalse(json.contains("pw"));

        ConnectionInfo copy = mapper.readValue(json, ConnectionInfo.class);
        assertEquals(DATA, copy.getDataMap());
        assertEquals(Map.of("x", "1"), copy.getExtendedAttributes());
        // The credential object is gone after reading back, but its sys_id "cred1" survives.
        assertEquals("cred1", copy.getCredentialSysId());
        assertNull(copy.getCredential());
    }

    @Test
    void retryCountDefaultsToTheSettingAndStrategiesMatchExactly() {
        // A blank or null count falls back to this system property; it is cleared in finally so
        // later tests see it unset.
        System.setProperty("glide.fdih.retry.max_count", "5");
        try {
            assertEquals(5, new RetryInfo("fixed_time_interval", " ", null, null).getRetryCount());
            assertEquals(5, new RetryInfo(RetryStrategy.FIXED_TIME_INTERVAL, null, null, null).getRetryCount());
        } finally {
            System.clearProperty("glide.fdih.retry.max_count");
        }
        // With the property cleared and no count given, the count is 0.
        assertEquals(0, new RetryInfo("fixed_time_interval", null, null, null).getRetryCount());
        assertEquals(RetryStrategy.FIXED_TIME_INTERVAL, RetryStrategy.findByValue("fixed_time_interval"));
        // Strategy lookup is case-sensitive against the lower-case values, so the upper-case name
        // gives null.
        assertNull(new RetryInfo("FIXED_TIME_INTERVAL", "1", null, null).getRetryStrategy());
    }
}
