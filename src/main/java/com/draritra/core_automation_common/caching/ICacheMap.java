package com.draritra.core_automation_common.caching;

/**
 * Backing store for Cache; null from get is read as a miss, so null values cannot be cached.
 */
public interface ICacheMap<K, V> {

    /**
     * Fetch a value for the given key from the cache map.
     *
     * @param key
     *            the key to look for
     * @return the desired value or null if not found
     */
    V get(K key);

    /**
     * Insert a new value into the cache
     *
     * @param key
     *            the entry key
     * @param value
     *            the entry value
     */
    void put(K key, V value);

    /**
     * Remove the value looked up by the given key from the cache
     *
     * @param key
     *            the key to look for
     */
    void remove(K key);

    /**
     * Get the cache statistics
     *
     * @return statistics as a string
     */
    String cacheStats();
}
