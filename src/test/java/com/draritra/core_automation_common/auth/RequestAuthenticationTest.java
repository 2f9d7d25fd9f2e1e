/*
 * Tests how AuthUtil decides whether request authentication is required and correctly configured.
 * Its lookups match names ignoring case and fall back to defaults. The tests also cover how
 * AuthCredential overlays its own attributes on a base Credential. They check JSON round trips of
 * HttpRequestData and HttpRequestAuthedData, including endpoint normalisation and the charset used
 * for content. Tests that change system properties restore them in finally blocks.
 */
package com.draritra.core_automation_common.auth;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draritra.automation_common.integration.creds.AuthDirective;
import com.draritra.automation_common.integration.creds.AuthStatus;
import com.draritra.automation_common.integration.creds.Credential;
import com.draritra.core_automation_common.auth.AuthUtil.SupportedAlgorithmEnum;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RequestAuthenticationTest {

    /**
     * Sets an algorithm and an agent-side script only. It is shared by all tests, so each test
     * leaves it unchanged, and one test checks that an overlay does not write through to it.
     */
    private static final Credential AGENT_CRED = new Credential(Map.of("auth_algorithm", "alg1", "auth_algorithm.agent_script", "sign"));

    @Test
    void authIsRequiredWhenEnabledAndAnAlgorithmIsSet() {
        // Auth is required when an algorithm is set, unless the ihub.rest.step.generate.auth
        // property says false. The property is global, so it is cleared in finally.
        assertTrue(AuthUtil.isRequestAuthRequired(AGENT_CRED));
        assertFalse(AuthUtil.isRequestAuthRequired(new Credential(Map.of())));
        System.setProperty("ihub.rest.step.generate.auth", "false");
        try {
            assertFalse(AuthUtil.isRequestAuthRequired(AGENT_CRED));
        } finally {
            System.clearProperty("ihub.rest.step.generate.auth");
        }
    }

    @Test
    void configIsValidForTheSideWhoseScriptIsSet() {
        // AGENT_CRED sets only the agent script, so it is valid when the flag is true and not when
        // it is false. A null credential gives false instead of throwing, and a script without
        // auth_algorithm is not valid.
        assertTrue(AuthUtil.isValidAuthCredentialConfig(new AuthCredential(AGENT_CRED), true));
        assertFalse(AuthUtil.isValidAuthCredentialConfig(new AuthCredential(AGENT_CRED), false));
        assertFalse(AuthUtil.isValidAuthCredentialConfig(null, true));
        assertFalse(AuthUtil.isValidCredentialConfig(new Credential(Map.of("auth_algorithm.agent_script", "sign")), true));
    }

    @Test
    void lookupsMatchAnyCaseAndFallBack() {
        // Names match ignoring case. An unknown or null directive falls back to HEADER, and an
        // unknown or empty status falls back to SKIPPED.
        assertEquals(AuthDirective.QUERY_PARAMETER, AuthUtil.getAuthDirective("query_parameter"));
        assertEquals(AuthDirective.HEADER, AuthUtil.getAuthDirective("body"));
        assertEquals(AuthDirective.HEADER, AuthUtil.getAuthDirective(null));
        assertEquals(AuthStatus.FAILURE, AuthUtil.getAuthStatus("failure"));
        assertEquals(AuthStatus.SKIPPED, AuthUtil.getAuthStatus("maybe"));
        assertEquals(AuthStatus.SKIPPED, AuthUtil.getAuthStatus(""));

        AuthCredential aws = new AuthCredential(null);
        // The algorithm is read from "auth_algorithm.algorithm" ignoring case. A credential
        // without it, and a null credential, both give CUSTOM_AUTH.
        aws.setAttribute("auth_algorithm.algorithm", "awsv4signing");
        assertEquals(SupportedAlgorithmEnum.AWSV4_SIGNING, AuthUtil.getAlgorithm(aws));
        assertEquals(SupportedAlgorithmEnum.CUSTOM_AUTH, AuthUtil.getAlgorithm(new AuthCredential(AGENT_CRED)));
        assertEquals(SupportedAlgorithmEnum.CUSTOM_AUTH, AuthUtil.getAlgorithm(null));
    }

    @Test
    void authCredentialOverlaysItsOwnAttributes() {
        AuthCredential cred = new AuthCredential(AGENT_CRED);
        // Setting null masks the base value rather than falling back to "sign", and the base
        // credential keeps "alg1".
        cred.setAttribute("auth_algorithm", "alg2");
        cred.setAttribute("auth_algorithm.agent_script", null);
        assertEquals("alg2", cred.getAttribute("auth_algorithm"));
        assertNull(cred.getAttribute("auth_algorithm.agent_script"));
        assertEquals("alg1", AGENT_CRED.getAttribute("auth_algorithm"));
    }

    @Test
    void requestDataRoundTripsThroughJson() throws Exception {
        HttpRequestData data = new HttpRequestData();
        // The endpoint carries a port, a "." segment and a query, so the base URL and path checks
        // below have something to strip.
        data.setEndpoint("https://api.example.test:8443/a/./b?x=1");
        data.setHttpMethod("post");
        data.setDirective("query_parameter");
        data.setHeaderMap(Map.of("h", "v"));
        data.setQueryParamMap(Map.of("q", "1"));
        data.setRegion("eu-west-1");
        data.setExpiry(60);
        data.setContent("body");

        // Each field set above must survive toJSON followed by fromJson; the directive string
        // comes back as the enum.
        HttpRequestData copy = HttpRequestData.fromJson(data.toJSON());
        assertEquals(data.getEndpoint(), copy.getEndpoint());
        assertEquals("post", copy.getHttpMethod());
        assertEquals(AuthDirective.QUERY_PARAMETER, copy.getDirective());
        assertEquals(Map.of("h", "v"), copy.getHeaderMap());
        assertEquals(Map.of("q", "1"), copy.getQueryParamMap());
        assertEquals("eu-west-1", copy.getRegion());
        assertEquals(60, copy.getExpiry());
        assertEquals("body", copy.getContent());

        // The base URL keeps scheme, host and port only. The path drops the "." segment and the
        // query, so "/a/./b?x=1" gives "/a/b".
        assertEquals("https://api.example.test:8443", copy.getEndpointBaseURL().toString());
        assertEquals("/a/b", copy.getEndpointPath());
    }

    @Test
    void contentStreamUsesTheConfiguredEncoding() throws Exception {
        HttpRequestData data = new HttpRequestData();
        data.setContent("h\u00e9");
        // By default é encodes as two UTF-8 bytes, three bytes in all. With no content, the stream
        // is empty rather than null.
        assertArrayEquals("h\u00e9".getBytes(StandardCharsets.UTF_8), data.getContentAsInputStream().readAllBytes());
        assertEquals(0, new HttpRequestData().getContentAsInputStream().readAllBytes().length);

        // The property is global, so the object is created after setting it and the property is
        // cleared in finally. ISO-8859-1 writes é as the single byte 0xe9.
        System.setProperty(HttpRequestData.CONTENT_ENCODING, "ISO-8859-1");
        try {
            HttpRequestData latin = new HttpRequestData();
            latin.setContent("h\u00e9");
            assertArrayEquals(new byte[] { 'h', (byte) 0xe9 }, latin.getContentAsInputStream().readAllBytes());
        } finally {
            System.clearProperty(HttpRequestData.CONTENT_ENCODING);
        }
    }

    @Test
    void authedDataRoundTripsThroughJson() throws Exception {
        HttpRequestAuthedData authed = new HttpRequestAuthedData(AuthStatus.FAILURE, "denied");
        authed.setDirective(AuthDirective.QUERY_PARAMETER);
        authed.addHeader("Authorization", "sig");
        // getQueryParameterMap returns the live map, since this put survives the round trip.
        authed.getQueryParameterMap().put("X-Token", "t");

        HttpRequestAuthedData copy = HttpRequestAuthedData.fromJSON(authed.toJSON());
        assertEquals(AuthStatus.FAILURE, copy.getStatus());
        assertEquals("denied", copy.getStatusMessage());
        assertEquals(AuthDirective.QUERY_PARAMETER, copy.getDirective());
        assertEquals("sig", copy.getHeader("Authorization"));
        assertEquals(Map.of("X-Token", "t"), copy.getQueryParameterMap());
        // An empty JSON string is reported as IOException.
        assertThrows(IOException.class, () -> HttpRequestAuthedData.fromJSON(""));
    }
}
