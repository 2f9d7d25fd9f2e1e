package com.draritra.core_automation_common.caching;

/**
 * Source of truth that Cache calls on a miss; null means no value and is not cached.
 */
public interface ICacheProvider<K, V> {

    /**
     * Fetches a value of type V from an external source identified by the given key
     *
     * @param key
     *            the key to look for
     * @return the desired value or null if not found
     */
    V get(K key);
}
