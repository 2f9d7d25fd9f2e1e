/*
 * Checks a read-through cache: Cache asks its provider only when its map has no value for the key,
 * keeps non-null results in the map, drops entries on remove, and with a null map sends every read
 * to the provider. The two stub classes count provider calls and expose the backing map, so each
 * test can check both sides of a read.
 */
package com.draritra.core_automation_common.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CacheTest {

    /** Values are the key in upper case, except "none"; counts its calls. */
    static class Provider implements ICacheProvider<String, String> {
        /**
         * Number of get calls; tests compare it to tell map hits apart from provider reads.
         */
        int fCalls;

        @Override
        public String get(String key) {
            fCalls++;
            // Returning null for "none" lets a test check that null results are not stored.
            return "none".equals(key) ? null : key.toUpperCase();
        }
    }

    static class MapCache implements ICacheMap<String, String> {
        final Map<String, String> fMap = new HashMap<String, String>();

        @Override
        public String get(String key) {
            return fMap.get(key);
        }

        @Override
        public void put(String key, String value) {
            fMap.put(key, value);
        }

        @Override
        public void remove(String key) {
            fMap.remove(key);
        }

        @Override
        public String cacheStats() {
            // A test asserts on this exact text to confirm the cache passes stats through from the
            // map.
            return "size=" + fMap.size();
        }
    }

    @Test
    void readsThroughAndKeepsWhatItRead() {
        Provider provider = new Provider();
        MapCache map = new MapCache();
        Cache<String, String> cache = new Cache<String, String>(provider, map, true);

        assertEquals("A", cache.get("a"));
        assertEquals("A", cache.get("a"));
        // The second read of "a" was answered from the map, so the provider ran only once.
        assertEquals(1, provider.fCalls);
        assertEquals(Map.of("a", "A"), map.fMap);

        cache.remove("a");
        // After remove the map no longer holds "a", so this read goes back to the provider and the
        // count becomes 2.
        assertEquals("A", cache.get("a"));
        assertEquals(2, provider.fCalls);
    }

    @Test
    void nullsAreNotCached() {
        Provider provider = new Provider();
        MapCache map = new MapCache();
        Cache<String, String> cache = new Cache<String, String>(provider, map, false);
        assertNull(cache.get("none"));
        assertNull(cache.get("none"));
        // Nothing was stored for the null result, so both reads reached the provider and the map
        // stays at size 0.
        assertEquals(2, provider.fCalls);
        assertEquals("size=0", cache.cacheStats());
    }

    @Test
    void withoutAMapEveryReadGoesToTheProvider() {
        Provider provider = new Provider();
        // With a null map, remove must not fail and both reads reach the provider: 2 calls.
        Cache<String, String> cache = new Cache<String, String>(provider, null, false);
        cache.get("a");
        cache.remove("a");
        cache.get("a");
        assertEquals(2, provider.fCalls);
    }
}
