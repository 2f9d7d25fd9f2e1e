/*
 * Tests AWSRequestSignerBase through a small subclass. Its IAM-role step stores the fetched token
 * body on the credential, and its assume-role step always fails, so each reset outcome can be
 * observed. The tests cover how service and region are derived from the endpoint host, the
 * required signing keys, expiry defaults and bounds, case-insensitive action lookup, reset status
 * recording, and fetching an IAM role token from a local HTTP server.
 */
package com.draritra.core_automation_common.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class AWSRequestSignerBaseTest {

    /** The caller's signer: the IAM role fetches the token body, assume-role is refused. */
    static class Signer extends AWSRequestSignerBase {
        Signer(HttpRequestData data, AuthCredential credential) {
            super(data, credential);
        }

        @Override
        public HttpRequestAuthedData generateAuth() {
            return new HttpRequestAuthedData();
        }

        @Override
        protected void executeIAMRole(AuthCredential credential) throws AuthException {
            // Stores the fetched body under a key known only to this test, so a test can read what
            // getTemporaryTokenUsingIAMRole returned after a reset.
            credential.setAttribute(SESSION_TOKEN_BODY, getTemporaryTokenUsingIAMRole(credential));
        }

        @Override
        protected void executeAssumeRole(AuthCredential credential) throws AuthException {
            // This message comes back as the reset detail, as resetRecordsItsStatus checks.
            throw new AuthException("assume role denied");
        }

        /**
         * Left empty, so resetting a credential with the session-token action succeeds without any
         * network call.
         */
        @Override
        protected void executeSessionToken(AuthCredential credential) {
        }
    }

    private static final String SESSION_TOKEN_BODY = "token_body";

    /**
     * AuthCredential accepts a null base credential here; every attribute the signer needs is set
     * directly on it.
     */
    private static AuthCredential awsCredential(String action) {
        AuthCredential cred = new AuthCredential(null);
        cred.setAttribute(AuthConstants.ACCESS_KEY, "AKID");
        cred.setAttribute(AuthConstants.SECRET_KEY, "secret");
        cred.setAttribute(AuthConstants.SUPPORTED_ALGORITHM, "AWSV4Signing");
        cred.setAttribute(AWSRequestSignerBase.ACTION, action);
        return cred;
    }

    private static Signer signer(String endpoint) {
        HttpRequestData data = new HttpRequestData();
        data.setEndpoint(endpoint);
        // Every signer built through this helper uses the session-token action, whose override
        // does nothing.
        return new Signer(data, awsCredential("aws_sessionToken"));
    }

    @Test
    void serviceAndRegionComeFromTheEndpoint() {
        // Service and region come from the host. s3-us-west-2.amazonaws.com gives s3 and
        // us-west-2, and ec2.eu-west-1.amazonaws.com gives ec2 and eu-west-1. A host without a
        // region keeps its first label as the service and falls back to us-east-1, as does the
        // global sts host.
        Signer s3 = signer("https://s3-us-west-2.amazonaws.com/bucket");
        assertEquals("s3", s3.getServiceName());
        assertEquals("us-west-2", s3.getRegionName());
        Signer ec2 = signer("https://ec2.eu-west-1.amazonaws.com/");
        assertEquals("ec2", ec2.getServiceName());
        assertEquals("eu-west-1", ec2.getRegionName());
        Signer bare = signer("https://localhost/");
        assertEquals("localhost", bare.getServiceName());
        assertEquals("us-east-1", bare.getRegionName());
        assertEquals("us-east-1", bare.getRegionFromEndpoint("https://sts.amazonaws.com"));

        Signer explicit = signer("https://ec2.eu-west-1.amazonaws.com/");
        // Service and region set on the request data take precedence over what the endpoint
        // implies.
        explicit.getHttpRequestData().setService("iam");
        explicit.getHttpRequestData().setRegion("ap-south-1");
        assertEquals("iam", explicit.getServiceName());
        assertEquals("ap-south-1", explicit.getRegionName());
    }

    @Test
    void signingKeysAreRequired() {
        AuthCredential noSecret = awsCredential("aws_sessionToken");
        // An empty secret key is rejected when the signer is constructed, before any signing.
        noSecret.setAttribute(AuthConstants.SECRET_KEY, "");
        assertThrows(IllegalArgumentException.class, () -> new Signer(new HttpRequestData(), noSecret));
    }

    @Test
    void expiryAndExpirationRules() {
        Signer signer = signer("https://s3.amazonaws.com");
        // Taken before getExpiryDate, so the difference is at least the expiry; the one-second
        // upper margin absorbs run time.
        long start = System.currentTimeMillis();
        long defaultExpiry = signer.getExpiryDate().getTime() - start;
        // With no expiry set, the date is 300 seconds ahead. setExpiry counts seconds, so 10 gives
        // 10,000 ms.
        assertTrue(defaultExpiry >= 300_000 && defaultExpiry < 301_000, String.valueOf(defaultExpiry));
        signer.getHttpRequestData().setExpiry(10);
        long expiry = signer.getExpiryDate().getTime() - start;
        assertTrue(expiry >= 10_000 && expiry < 11_000, String.valueOf(expiry));

        // getExpiration bounds seconds to 900..43200: 60 rises to 900, 50000 falls to 43200, 1000
        // stays, and text that is not a number gives 900. getSessionTokenExpiration defaults to
        // 3600 but keeps 60, so it has no 900 floor.
        assertEquals(900, signer.getExpiration("60"));
        assertEquals(43200, signer.getExpiration("50000"));
        assertEquals(1000, signer.getExpiration("1000"));
        assertEquals(900, signer.getExpiration("soon"));
        assertEquals(3600, signer.getSessionTokenExpiration("soon"));
        assertEquals(60, signer.getSessionTokenExpiration("60"));
    }

    @Test
    void actionTypeMatchesAnyCase() throws Exception {
        // The action name matches ignoring case; an unknown name raises AuthException.
        assertEquals(AWSRequestSignerBase.ACTION_TYPE.aws_iamRole, AWSRequestSignerBase.getActionType(awsCredential("AWS_IAMROLE")));
        assertThrows(AuthException.class, () -> AWSRequestSignerBase.getActionType(awsCredential("aws_magic")));
    }

    @Test
    void resetRecordsItsStatus() {
        // A session-token reset succeeds. An assume-role reset throws and records its message as
        // the detail. A CustomAuth credential is left untouched, with status "unmodified" and no
        // detail, even though its assume-role action would fail.
        Signer updated = signer("https://s3.amazonaws.com");
        updated.resetAuthCredential();
        assertEquals("updated", updated.getAuthCredential().getAttribute(AuthConstants.CREDENTIAL_RESET_STATUS));

        Signer failed = new Signer(new HttpRequestData(), awsCredential("aws_assumeRole"));
        failed.resetAuthCredential();
        assertEquals("failed", failed.getAuthCredential().getAttribute(AuthConstants.CREDENTIAL_RESET_STATUS));
        assertEquals("assume role denied", failed.getAuthCredential().getAttribute(AuthConstants.CREDENTIAL_RESET_DETAIL));

        AuthCredential custom = awsCredential("aws_assumeRole");
        custom.setAttribute(AuthConstants.SUPPORTED_ALGORITHM, "CustomAuth");
        Signer unmodified = new Signer(new HttpRequestData(), custom);
        unmodified.resetAuthCredential();
        assertEquals("unmodified", custom.getAttribute(AuthConstants.CREDENTIAL_RESET_STATUS));
        assertNull(custom.getAttribute(AuthConstants.CREDENTIAL_RESET_DETAIL));
    }

    @Test
    void iamRoleTokenIsFetchedFromTheRoleUrl() throws Exception {
        // Port 0 lets the system pick a free port on the loopback interface.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/creds/", exchange -> {
            // Only the "reader" role path returns a token; any other path gets a 404 with a
            // plain-text body.
            boolean known = exchange.getRequestURI().getPath().equals("/creds/reader");
            byte[] body = (known ? "{\"Token\":\"t1\"}" : "no such role").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The role name is appended to this URL, so with IAM_ROLE "reader" the request reaches
            // /creds/reader.
            String roleUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/creds/";
            AuthCredential cred = awsCredential("aws_iamRole");
            cred.setAttribute(AWSRequestSignerBase.IAM_ROLE_URL, roleUrl);
            cred.setAttribute(AWSRequestSignerBase.IAM_ROLE, "reader");
            Signer signer = new Signer(new HttpRequestData(), cred);
            signer.resetAuthCredential();
            assertEquals("updated", cred.getAttribute(AuthConstants.CREDENTIAL_RESET_STATUS));
            // The response body is stored exactly as received, without parsing.
            assertEquals("{\"Token\":\"t1\"}", cred.getAttribute(SESSION_TOKEN_BODY));

            cred.setAttribute(AWSRequestSignerBase.IAM_ROLE, "writer");
            // The 404 for an unknown role surfaces as AuthException.
            assertThrows(AuthException.class, () -> signer.getTemporaryTokenUsingIAMRole(cred));
        } finally {
            // Runs even when an assertion fails, so the server does not keep running after the
            // test; 0 means no wait for open exchanges.
            server.stop(0);
        }
    }
}
