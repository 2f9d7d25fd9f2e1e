package com.draritra.core_automation_common.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Blacklists items for a specified amount of time to prevent those items from
 * being retried for a length of time
 *
 * @param <K> Connection key for the items that are blacklisted
 */
class Blacklist<K> {
    /**
     * Entries expire 300,000 ms (5 minutes) after they were last added.
     */
    private final static long DEFAULT_MAX_AGE = 1000 * 60 * 5;  // 5 minutes
    private long fMaxAge = DEFAULT_MAX_AGE;
    private final Map<K, Long> fTargets = new LinkedHashMap<K, Long>();

    public synchronized boolean isBlacklisted(K key) {
        discardExpiredTargets();
        return fTargets.containsKey(key);
    }

    public synchronized void add(K key) {
        // Remove from the blacklist, so that we update access order
        fTargets.remove(key);
        fTargets.put(key, System.currentTimeMillis());
    }

    public synchronized void remove(K key) {
        discardExpiredTargets();
        fTargets.remove(key);
    }

    public synchronized void clear() {
        fTargets.clear();
    }

    public synchronized void setMaxAge(long maxAge) {
        fMaxAge = maxAge;
    }

    /**
     * Callers hold the lock. The scan stops at the first entry still within maxAge, because every
     * later entry was added at the same time or after it.
     */
    private void discardExpiredTargets() {
        Long oldestAcceptableTime = System.currentTimeMillis() - fMaxAge;
        Iterator<Map.Entry<K, Long>> i = fTargets.entrySet().iterator();

        while (i.hasNext()) {
            Map.Entry<K, Long> entry = i.next();

            // An entry exactly maxAge old is kept; only strictly older ones are dropped.
            if (entry.getValue() >= oldestAcceptableTime) {
                break;
            }

            i.remove();
        }
    }
}
