/*
 * Tests credential handling in two kinds of factory: the keyed factory, which works from a pool
 * key, and the plain factory, which takes a provider on each call. A stub provider serves its
 * credentials in order and counts iterator requests, so a test can tell whether iteration ran at
 * all. The stub factories accept only the password "good". The cases cover a fixed credential id,
 * iteration past failures with the attempts recorded as debug info on a worker thread, and
 * blacklisting after every credential failed until onCredentialUpdate is called. They also cover
 * the no-credential error and the unauthenticated fallback.
 */
package com.draritra.core_automation_common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draritra.automation_common.integration.creds.Credential;
import com.draritra.automation_common.integration.creds.CredentialType;
import com.draritra.automation_common.integration.creds.ICredentialsIterator;
import com.draritra.automation_common.integration.creds.ICredentialsProvider;
import com.draritra.automation_common.integration.exceptions.AuthenticationFailedException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.NoCredentialsException;
import com.draritra.commons.ConfigParameters;
import com.draritra.core_automation_common.util.AKeyedConnectionPoolTest.Key;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ConnectionFactoryTest {

    private static final CredentialType[] TYPES = { CredentialType.SNMP_COMMUNITY };

    /**
     * The id is used as both sys_id and name.
     */
    private static Credential cred(String id, String password) {
        return new Credential(Map.of("sys_id", id, "name", id, "password", password, "type", "snmp_community"));
    }

    /** Serves its credentials in order; records each iterator asked for and what worked. */
    static class Provider implements ICredentialsProvider {
        final List<Credential> fCreds;
        final List<String> fWorked = new ArrayList<String>();
        /**
         * Counts iterator calls; a value of 0 after a call means the credentials were never
         * iterated.
         */
        int fIterators;

        Provider(Credential... creds) {
            fCreds = List.of(creds);
        }

        @Override
        public Credential getCredentialByID(String id) {
            return fCreds.stream().filter(c -> c.getID().equals(id)).findFirst().orElse(null);
        }

        @Override
        public ICredentialsIterator iterator(CredentialType[] types, String target, String affinityCredentialId, String tag) {
            fIterators++;
            Iterator<Credential> it = fCreds.iterator();
            return new ICredentialsIterator() {
                public boolean hasNext() {
                    return it.hasNext();
                }

                public Credential next() {
                    return it.next();
                }

                // Records the probe id passed in, so a test can see which probe a working
                // credential was reported for.
                public void worked(String probeId) {
                    fWorked.add(probeId);
                }
            };
        }
    }

    /** Connects when the password is "good"; with fallback, connects without a credential. */
    static class KeyedFactory extends AKeyedConnectionFactory<Key, ConnectionWrapper<String>> {
        final boolean fFallback;
        boolean fClosed;

        KeyedFactory(ICredentialsProvider provider, boolean fallback) {
            super(provider);
            fFallback = fallback;
        }

        @Override
        protected Closeable getUnauthorizedConnection(Key key) {
            // The returned Closeable only sets fClosed, which lets tests see that the factory
            // closed the unauthorized connection.
            return () -> fClosed = true;
        }

        @Override
        protected CredentialType[] getCredentialTypes() {
            return TYPES;
        }

        @Override
        protected boolean enableUnauthenticationFallback() {
            return fFallback;
        }

        @Override
        protected ConnectionWrapper<String> getConnection(Closeable unauthConn, Key key, Credential credential) throws AuthenticationFailedException {
            // A null credential connects only with fallback on; otherwise a null credential, or
            // any password but good, throws AuthenticationFailedException.
            if (credential == null && fFallback) {
                return new ConnectionWrapper<String>("anonymous");
            }
            if (credential == null || !"good".equals(credential.getPassword())) {
                throw new AuthenticationFailedException("rejected");
            }
            // A success carries the credential and reads target:id, for example host1:c2.
            return new ConnectionWrapper<String>(key.getTarget() + ":" + credential.getID(), credential);
        }
    }

    /**
     * host1 is the target, and probe1 is the probe id reported to worked.
     */
    private static final Key KEY = new Key(Map.of("source", "host1", "probe", "probe1"));

    @Test
    void fixedCredentialIdIsTheOnlyOneTried() throws Exception {
        Provider provider = new Provider(cred("c1", "bad"), cred("c2", "good"));
        KeyedFactory factory = new KeyedFactory(provider, false);
        // With fixed_credential_id c2, only c2 is tried and fIterators stays 0.
        assertEquals("host1:c2", factory.getConnection(new Key(Map.of("source", "host1", "fixed_credential_id", "c2"))).getConnection());
        assertEquals(0, provider.fIterators);
        assertThrows(AuthenticationFailedException.class, () -> factory.getConnection(new Key(Map.of("source", "host1", "fixed_credential_id", "c1"))));
        // An id the provider does not know, c9, also ends in AuthenticationFailedException.
        assertThrows(AuthenticationFailedException.class, () -> factory.getConnection(new Key(Map.of("source", "host1", "fixed_credential_id", "c9"))));
    }

    @Test
    void iteratesPastFailingCredentialsAndRecordsTheAttemptsOnTheWorker() throws Exception {
        Provider provider = new Provider(cred("c1", "bad"), cred("c2", "good"));
        AtomicReference<Object> result = new AtomicReference<Object>();
        AtomicReference<JSONObject> debugInfo = new AtomicReference<JSONObject>();
        // Runs on a MIDWorkerThread because debug info is kept only there; exceptions are caught
        // into result so they surface in the assertions after join.
        MIDWorkerThread worker = new MIDWorkerThread(() -> {
            try {
                result.set(new KeyedFactory(provider, false).getConnection(KEY).getConnection());
            } catch (Exception e) {
                result.set(e);
            }
            debugInfo.set(ExecutionContext.getCurrentDebugInfo());
        });
        worker.start();
        worker.join();

        assertEquals("host1:c2", result.get());
        // Only the working credential is reported, once, for probe1.
        assertEquals(List.of("probe1"), provider.fWorked);
        // Attempts are filed under debug_info[0] by the target host1: first c1's failure, then c2.
        JSONObject attempts = debugInfo.get().getJSONArray("debug_info").getJSONObject(0).getJSONObject("host1");
        assertEquals("host1", attempts.getJSONObject("connection_parameters").getString("target"));
        assertEquals(2, attempts.getJSONArray("attempts").length());
        assertEquals(false, attempts.getJSONArray("attempts").getJSONObject(0).getBoolean("success"));
        assertEquals("c2", attempts.getJSONArray("attempts").getJSONObject(1).getString("credential_id"));
    }

    @Test
    void aKnownCredentialThatFailsClosesTheUnauthorizedConnection() throws Exception {
        KeyedFactory factory = new KeyedFactory(new Provider(), false);
        // A known credential that fails must still close the unauthorized connection.
        assertThrows(AuthenticationFailedException.class, () -> factory.getConnectionWithKnownCredential(KEY, cred("c1", "bad")));
        assertTrue(factory.fClosed);
    }

    @Test
    void noCredentialsAtAllIsItsOwnError() {
        // An empty provider with fallback off gives NoCredentialsException, not an authentication
        // failure.
        assertThrows(NoCredentialsException.class, () -> new KeyedFactory(new Provider(), false).getConnection(KEY));
    }

    @Test
    void blacklistsAKeyAfterEveryCredentialFailedUntilCredentialsChange() throws Exception {
        Provider provider = new Provider(cred("c1", "bad"));
        KeyedFactory factory = new KeyedFactory(provider, false);
        // After c1 fails, the message names the type by its display text, and the unauthorized
        // connection is closed.
        assertTrue(assertThrows(AuthenticationFailedException.class, () -> factory.getConnection(KEY)).getMessage()
                .contains("for type [SNMP Community]"));
        assertTrue(factory.fClosed);

        // A key for the same target that differs only in credential_id fails without a second
        // iterator, so the failed key is blacklisted.
        assertThrows(AuthenticationFailedException.class, () -> factory.getConnection(new Key(Map.of("source", "host1", "credential_id", "c1"))));
        assertEquals(1, provider.fIterators);

        // Calling this class method lets the next call iterate again, so fIterators reaches 2.
        AKeyedConnectionFactory.onCredentialUpdate();
        assertThrows(AuthenticationFailedException.class, () -> factory.getConnection(KEY));
        assertEquals(2, provider.fIterators);
    }

    @Test
    void fallsBackToNoCredentialWhenAllowed() throws Exception {
        // With fallback on, both a failing credential and an empty provider end in the anonymous
        // connection.
        assertEquals("anonymous", new KeyedFactory(new Provider(cred("c1", "bad")), true).getConnection(KEY).getConnection());
        assertEquals("anonymous", new KeyedFactory(new Provider(), true).getConnection(KEY).getConnection());
    }

    /** Connects when the password is "good". */
    static class Factory extends AConnectionFactory<String> {
        Factory() {
            super(new ConfigParameters());
        }

        @Override
        protected CredentialType[] getCredentialTypes() {
            return TYPES;
        }

        @Override
        protected String getConnection(Credential cred) throws AuthenticationFailedException {
            if (!"good".equals(cred.getPassword())) {
                throw new AuthenticationFailedException("rejected");
            }
            return "conn:" + cred.getID();
        }
    }

    @Test
    void connectionFactoryUsesTheIdOrTheFirstCredentialThatConnects() throws Exception {
        Provider provider = new Provider(cred("c1", "bad"), cred("c2", "good"));
        // With the id c1 and no tag, only the bad c1 is tried, so the call fails and no iterator
        // is requested.
        assertThrows(AuthenticationFailedException.class, () -> new Factory().getConnection(provider, null, "c1", null));
        assertEquals(0, provider.fIterators);

        // Adding a tag makes the factory iterate the provider's credentials; c2 connects, and one
        // worked call is recorded.
        assertEquals("conn:c2", new Factory().getConnection(provider, null, "c1", "tag"));
        assertEquals(1, provider.fWorked.size());
        // With no id, no tag and only a bad credential, the call gives AutomationIOException.
        assertThrows(AutomationIOException.class, () -> new Factory().getConnection(new Provider(cred("c1", "bad")), null, null, null));
    }
}
