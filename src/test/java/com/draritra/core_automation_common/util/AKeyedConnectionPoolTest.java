/*
 * Exercises the keyed connection pool with a factory that yields a text connection per target and
 * fails for the target "down". The tests check that a returned connection is reused. They also
 * check that a creation failure reaches the borrower as the same exception object, and which key
 * fields decide equality.
 */
package com.draritra.core_automation_common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.commons.ConfigParameters;

import java.util.Map;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.junit.jupiter.api.Test;

class AKeyedConnectionPoolTest {

    static class Key extends AConnectionPoolKey {
        Key(Map<String, String> values) {
            // Every key gets 22 as the second constructor argument.
            super(params(values), 22);
        }
    }

    private static ConfigParameters params(Map<String, String> values) {
        ConfigParameters params = new ConfigParameters();
        params.putAll(values);
        return params;
    }

    /**
     * The instance is shared so the test can use assertSame to check that the pool passes it on
     * unwrapped.
     */
    private static final AutomationIOException UNREACHABLE = new AutomationIOException("unreachable");

    /** Connects to any target but "down". */
    static class Factory extends AConnectionPoolFactory<Key, ConnectionWrapper<String>> {
        @Override
        protected ConnectionWrapper<String> createConnection(Key key) throws Exception {
            if ("down".equals(key.getTarget())) {
                throw UNREACHABLE;
            }
            // The target is the key's source value, so source up gives conn:up.
            return new ConnectionWrapper<String>("conn:" + key.getTarget());
        }

        @Override
        protected ConnectionWrapper<String> createBadConnection(Exception e) {
            return new ConnectionWrapper<String>(null, e);
        }

        @Override
        public PooledObject<ConnectionWrapper<String>> wrap(ConnectionWrapper<String> value) {
            return new DefaultPooledObject<ConnectionWrapper<String>>(value);
        }
    }

    static class Pool extends AKeyedConnectionPool<Key, ConnectionWrapper<String>> {
        Pool() {
            super(new Factory());
        }
    }

    @Test
    void borrowedConnectionsReturnToThePool() throws Exception {
        try (Pool pool = new Pool()) {
            Key key = new Key(Map.of("source", "up"));
            ConnectionWrapper<String> first = pool.borrowConnection(key);
            assertEquals("conn:up", first.getConnection());
            pool.returnConnection(key, first);
            // The second key adds only credential_id, yet it receives the same wrapper, so
            // credential_id plays no part in pool lookup.
            assertSame(first, pool.borrowConnection(new Key(Map.of("source", "up", "credential_id", "other"))));
        }
    }

    @Test
    void aFailedCreationReachesTheBorrower() {
        try (Pool pool = new Pool()) {
            assertSame(UNREACHABLE, assertThrows(AutomationIOException.class, () -> pool.borrowConnection(new Key(Map.of("source", "down")))));
        }
    }

    @Test
    void keysIgnoreTheAffinityIdAndCanBeMadeUnique() {
        Key key = new Key(Map.of("source", "h", "port", "0", "credential_tag", "t"));
        // Port 0 against port 22, plus an added credential_id, still compare equal with equal hash
        // codes.
        Key sameButAffinity = new Key(Map.of("source", "h", "port", "22", "credential_tag", "t", "credential_id", "c1"));
        assertEquals(key, sameButAffinity);
        assertEquals(key.hashCode(), sameButAffinity.hashCode());
        assertNotEquals(key, new Key(Map.of("source", "h", "credential_tag", "u")));
        // A different credential_tag or a credentials_debug flag makes the keys differ.
        assertNotEquals(key, new Key(Map.of("source", "h", "credential_tag", "t", "credentials_debug", "true")));

        Key unique = new Key(Map.of("source", "h", "credential_tag", "t"));
        // makeUnique makes a key that would equal key compare unequal.
        unique.makeUnique();
        assertNotEquals(key, unique);
    }
}
