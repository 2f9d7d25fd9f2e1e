/*
 * Read-through cache. get first checks the cache map and on a miss asks the provider, storing any
 * non-null result. With no cache map, every get goes straight to the provider. The debug flag only
 * adds log lines.
 */
package com.draritra.core_automation_common.caching;

import com.glide.util.Log;

public class Cache<K, V> {

    protected ICacheProvider<K, V> fProvider;
    protected ICacheMap<K, V> fCacheMap;

    private Boolean fDebug;

    public Cache(ICacheProvider<K, V> provider, ICacheMap<K, V> cacheMap, boolean debug) {
        this.fProvider = provider;
        this.fCacheMap = cacheMap;
        this.fDebug = debug;
    }

    public V get(K key) {
        if (fCacheMap == null) {
            return fProvider.get(key);
        }

        V value = fCacheMap.get(key);
        if (value == null) {
            value = fProvider.get(key);
            // Null results are not stored, because the map treats null as a miss. A key whose
            // provider value is absent is fetched again on every call.
            if (value != null) {
                if (fDebug)
                    Log.info("Inserting into cache: {" + key + ", " + value + "}");
                fCacheMap.put(key, value);
            } else {
                if (fDebug)
                    Log.warn("Provider returned null value for: " + key);
            }
        }
        return value;
    }

    public void remove(K key) {
        if (fCacheMap == null || key == null)
            return;

        if (fDebug)
            Log.info("Removing from cache: " + key);
        fCacheMap.remove(key);
    }

    public void setDebug(boolean debug) {
        this.fDebug = debug;
    }

    public String cacheStats() {
        return fCacheMap.cacheStats();
    }
}
